/*
 * Lists sign-in statistics for one class, whose id is read from the fragment arguments. loadSigns
 * fetches the whole list in one response and replaces `signs`, so load-more is always off. Tapping
 * a row opens SignDetailActivity for that row's sign and the same class id. The inner SignAdapter
 * draws the total, signed, late and unsigned counts for each sign as progress views with text.
 */
package app.classes.statistics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.SignDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.SignDefineVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级统计 - 签到统计
 *
 */
public class SignStatisticsFragment extends CancellableFragment {

    public RefreshListView listView;
    public SignAdapter adapter;
    /**
     * Passed to SignAdapter in its constructor, so it must be changed in place.
     */
    public List<SignDefineVo> signs = new ArrayList<>();
    public String classId;

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mXListView);

        Bundle bundle = getArguments();
        // Requires arguments to be set before the view is built; StatisticsFragment passes its own
        // bundle here.
        classId = bundle.getString("classId");

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole list. onLoadMore does nothing because this data is
                // not paged.
                loadSigns();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new SignAdapter(context);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Row positions from the list view count header rows too, so the header count is
                // subtracted. For example, with one header, position 1 maps to signs[0]. Taps on
                // headers or footers fall outside the range and are ignored.
                int position = i - listView.getHeaderViewsCount();
                if (position >= 0 && position < signs.size()) {
                    //跳转到详情
                    SignDetailActivity.launch(getActivity(), signs.get(position), classId);
                }
            }
        });
    }

    @Override
    public void loadData() {
        loadSigns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_statistics_fragment_sign;
    }

    public final void loadSigns() {
        ApiRequests.getSignStatisticsList(classId, new JsonCallback() {
            @Override
            public void onSuccess(String result, int total, String message) {
                List<SignDefineVo> list = JsonUtils.parseArray(result, SignDefineVo[].class);
                // The list is cleared before the null check, so a null parse result leaves it
                // empty and lets the empty view show.
                signs.clear();
                if (list != null) {
                    signs.addAll(list);
                }
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                stopRefreshing();
            }
        });
    }

    public final void stopRefreshing() {
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        // Load-more is turned off every time because the response holds the full list.
        listView.setLoadMoreAble(false);
        listView.updateEmptyViewLayout();
    }

    /**
     * Non-static inner class, so it reads the enclosing fragment's `signs` and `context`.
     */
    public class SignAdapter extends BaseViewHolderAdapter<SignDefineVo> {
        public SignAdapter(Context context) {
            super(context, signs, R.layout.class_statistics_fragment_sign_item);
        }

        @Override
        public void convert(ViewHolder holder, SignDefineVo sign, int position) {
            holder.setText2(R.id.mTvTitle, sign.getName());
            holder.setText2(R.id.mTvTime, TimeUtils.formatDotDateTime(sign.getBeginTime()) + " - " + TimeUtils.formatDotDateTime(sign.getEndTime()));

            V4_LineProgressView v4_lineProgressView = (V4_LineProgressView) holder.findView(R.id.mLineProgressViewTotal);
            int totalCount = sign.getTotalCount();
            // The total bar is drawn full whenever the class has any members and empty when the
            // total is 0.
            v4_lineProgressView.setLineProgress(totalCount > 0 ? 100 : 0);
            v4_lineProgressView.postInvalidate();
            holder.setText2(R.id.mTvTotal, totalCount + context.getString(R.string.class_statistics_fragment_sign_001));

            int signCount = sign.getSignCount();
            // Each category fills a pair of views: one with its own count and one with the rest of
            // the total. For example, a total of 30 with 18 signed passes 18 and 12.
            CommonUtils.setProgressValue(holder.findView(R.id.mLineProgressViewSigned), signCount);
            CommonUtils.setProgressValue(holder.findView(R.id.mViewSigned), totalCount - signCount);
            holder.setText2(R.id.mTvSigned, signCount + context.getString(R.string.class_statistics_fragment_sign_001));

            int lateCount = sign.getLateCount();
            CommonUtils.setProgressValue(holder.findView(R.id.mLineProgressViewLate), lateCount);
            CommonUtils.setProgressValue(holder.findView(R.id.mViewLate), totalCount - lateCount);
            holder.setText2(R.id.mTvLate, lateCount + context.getString(R.string.class_statistics_fragment_sign_001));

            int unSignCount = sign.getUnSignCount();
            CommonUtils.setProgressValue(holder.findView(R.id.mLineProgressViewNotSign), unSignCount);
            CommonUtils.setProgressValue(holder.findView(R.id.mViewNotSign), totalCount - unSignCount);
            holder.setText2(R.id.mTvNotSign, unSignCount + context.getString(R.string.class_statistics_fragment_sign_001));

            // The rate is formatted through CommonUtils.formatPercent using the string resource as
            // a template.
            holder.setText2(R.id.mTvSignRate, CommonUtils.formatPercent(context.getString(R.string.class_statistics_fragment_sign_002), sign.getSignInRate()));

            holder.setText2(R.id.mTvEndTime, context.getString(R.string.class_statistics_fragment_sign_003) + TimeUtils.formatDotDateTime(sign.getLatestUpdateTime()));
        }
    }


}
