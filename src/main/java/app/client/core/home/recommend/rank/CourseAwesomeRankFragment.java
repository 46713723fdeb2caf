/*
 * Shows a paged course ranking in which each row's score slot holds the grade icon and the star
 * count. initView must run first to create the list view, the shared items list and the adapter;
 * loadData then shows the loader and fetches the first page. Pull-to-refresh resets page to 1, and
 * load-more requests the current page. Both paths end in stopRefreshing, which closes every list
 * indicator.
 */
package app.client.core.home.recommend.rank;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.list.CourseRankAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程评分排行（课程评价为打分模式 V4M012 = "M" 时代替点赞排行）
 */
public class CourseAwesomeRankFragment extends CancellableFragment {

    public RefreshListView listView;
    public AwesomeAdapter adapter;
    public List<CourseItemBean> items;
    /**
     * Starts at 1 and is reset to 1 on refresh; requestCourseList reads it when it builds the
     * request params.
     */
    public int page = 1;

    /**
     * 请求当前页，每页20条；只有整页返回时页码才前进，失败时重试同一页
     */
    public final void requestCourseList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        addTask(ApiRequests.postMap(ApiEndpoints.getSearchMoreAppraiseUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String result, int returnCodes, String msg) {
                List<CourseItemBean> list = JsonUtils.parseArray(result, CourseItemBean[].class);
                // Clearing only on page 1 lets a refresh replace the list while load-more appends
                // to it.
                if (page == 1) {
                    items.clear();
                }
                // Example: page 1 returns 20 items, so page becomes 2 and load-more is enabled. If
                // page 2 then returns 7 items, load-more turns off and page stays at 2.
                if (list.size() >= 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        }));
    }

    /**
     * Ends the loading dialog and both the refresh and load-more states, then recomputes the empty
     * view, whichever action started the request.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_rank;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mListView);
        items = new ArrayList<>();
        adapter = new AwesomeAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                requestCourseList();
            }

            @Override
            public void onRefresh() {
                // Resetting the page before the request makes onSuccess clear the old rows.
                page = 1;
                requestCourseList();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        requestCourseList();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.recycleListView(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView has built it; notifying on resume redraws the rows
        // with current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 排行行的分数位显示评分图标和评分
     */
    public class AwesomeAdapter extends CourseRankAdapter {
        public int textColor;

        public AwesomeAdapter(Context context, List<CourseItemBean> items) {
            super(context, items);
            // The color is resolved once per adapter, so every bind reuses the same value.
            textColor = ContextCompat.getColor(context, R.color.v4_text_666666);
        }

        @Override
        public void bindItem(ViewHolder holder, CourseItemBean data, int position) {
            // Runs the shared rank binding first, then overwrites the score icon, text and color
            // with the rating values.
            super.bindItem(holder, data, position);
            holder.setImageRes(R.id.mIvScore, R.drawable.v4_pic_course_icon_grade_hl);
            holder.setText2(R.id.mTvScore, "" + data.getStarNum());
            holder.setTextColor2(R.id.mTvScore, textColor);
        }
    }
}
