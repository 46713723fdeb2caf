/*
 * Shows one class's header (name, start and end time, current stage) above a list of sign-in
 * records for that class. loadClassInfo runs first and always goes on to loadSignList, whether it
 * succeeds or fails, so the header's visibility is set before updateListState decides on the
 * divider. The sign list comes in one request and replaces signList entirely; there is no paging,
 * so load-more stays off. initView reads classId from the arguments, and pull-to-refresh and
 * loadData both start again at loadClassInfo.
 */
package app.classes.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserSignVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计
 */
public class SignStatisticsFragment2 extends CancellableFragment {
    public RefreshListView      refreshListView;
    public SignAdapter          adapter;
    public TextView             titleView;
    public TextView             startTimeView;
    public TextView             endTimeView;
    public TextView             stateView;
    public View                 headerView;
    public View                 dividerView;
    public List<UserSignVo>     signList = new ArrayList<>();
    public String               classId;

    /** 查询班级信息 */
    public final void loadClassInfo() {
        ApiRequests.queryClassInfo(classId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int actionId, String resultMessage) {
                TrainingClassVo vo = JsonUtils.fromJson(responseBody, TrainingClassVo.class);

                // A null parse result hides the header; otherwise every header field is filled
                // from the class object.
                if (null != vo) {
                    headerView.setVisibility(View.VISIBLE);
                    // 班级标题
                    titleView.setText(vo.getClassName());
                    // 开班时间
                    startTimeView.setText(getString(R.string.personal_statistics_fragment_sign_001) + TimeUtils.formatDotDateTime(vo.getStartTime()));
                    // 结束时间
                    endTimeView.setText(getString(R.string.personal_statistics_fragment_sign_002) + TimeUtils.formatDotDateTime(vo.getEndTime()));
                    // 阶段状态
                    stateView.setText(vo.getCurrentStageName());

                    // Stage types 1, 3 and 2 each get their own background; any other value leaves
                    // the background unchanged.
                    if (1 == vo.getCurrentStageType()) {
                        stateView.setBackgroundResource(R.drawable.v3_dra_bg_feb518_1dp);

                    } else if (3 == vo.getCurrentStageType()) {
                        stateView.setBackgroundResource(R.drawable.v3_dra_bg_bcc1cc_1dp);

                    } else if (2 == vo.getCurrentStageType()) {
                        stateView.setBackgroundResource(R.drawable.v3_dra_bg_00cc82_1dp);
                    }

                } else {
                    headerView.setVisibility(View.GONE);
                }

                // The list is requested only after the header's visibility has been set, because
                // updateListState reads that visibility.
                loadSignList();
            }

            @Override
            public void onFailure(int actionId, String errorMessage) {
                showToast(errorMessage);

                // If loading the class fails, the sign list is still loaded, with the header
                // hidden.
                headerView.setVisibility(View.GONE);
                loadSignList();
            }
        });
    }

    /** 签到统计列表 */
    public final void loadSignList() {
        ApiRequests.fetchClassDetailById(classId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int actionId, String resultMessage) {
                List<UserSignVo> list = JsonUtils.parseArray(responseBody, UserSignVo[].class);

                // Cleared before the null check, so a null parse result leaves an empty list
                // instead of the previous rows.
                signList.clear();
                if (null != list) {
                    signList.addAll(list);
                }

                adapter.notifyDataSetChanged();
                updateListState();
            }

            @Override
            public void onFailure(int actionId, String errorMessage) {
                // On failure signList keeps its previous contents; only the indicators and the
                // divider are updated.
                showToast(errorMessage);
                updateListState();
            }
        });
    }

    public final void updateListState() {
        refreshListView.onLoadMoreFinished();
        refreshListView.onRefreshFinished();
        // Load-more stays off because the whole list arrives in one response.
        refreshListView.setLoadMoreAble(false);

        // The divider is in the header, so it is changed only while the header is visible: shown
        // when there are rows, hidden when the list is empty.
        if (headerView.getVisibility() == View.VISIBLE) {
            dividerView.setVisibility(signList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_statistics_fragment_sign;
    }

    @Override
    public void initView() {
        refreshListView = (RefreshListView) findViewById(R.id.mXListView);
        // The parent fragment's arguments supply this; if the key is missing, classId is null and
        // is passed as it is to both requests.
        classId = getArguments().getString("classId");

        // The header layout is inflated once and added to the list, and every header view is
        // looked up inside it.
        View head = LayoutInflater.from(context).inflate(R.layout.personal_statistics_fragment_sign_head, null);
        headerView = head.findViewById(R.id.mLayoutHeader);
        dividerView = head.findViewById(R.id.mViewDivider);
        titleView = (TextView) head.findViewById(R.id.mTvTitle);
        stateView = (TextView) head.findViewById(R.id.mTvState);
        startTimeView = (TextView) head.findViewById(R.id.mTvStartTime);
        endTimeView = (TextView) head.findViewById(R.id.mTvEndTime);
        refreshListView.addHeaderView(head, null, false);
        refreshListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadClassInfo();
            }

            // Left empty because the list is never paged.
            @Override
            public void onLoadMore() {
            }
        });

        adapter = new SignAdapter(context);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadClassInfo();
    }

    /** 条目适配器 */
    public class SignAdapter extends BaseViewHolderAdapter<UserSignVo> {
        /**
         * Uses the fragment's signList, which loadSignList clears and refills before
         * notifyDataSetChanged.
         */
        public SignAdapter(Context context) {
            super(context, signList, R.layout.personal_statistics_fragment_sign_item);
        }

        @Override
        public void bindItem(ViewHolder holder, UserSignVo bean, int position) {
            // 签到标题
            holder.setText2(R.id.mTvTitle, bean.getSignDefineName());

            // 签到时间
            String time = TimeUtils.formatDotDateTime(bean.getStartTime()) + " - " + TimeUtils.formatDotDateTime(bean.getEndTime());
            // The row shows the sign window as start time, a separator, then end time, both
            // formatted by formatDotDateTime.
            holder.setText2(R.id.mTvStartTime, getString(R.string.personal_statistics_fragment_sign_003) + time);

            // These three views are shown or hidden according to the sign state below.
            TextView signTimeView = (TextView) holder.findView(R.id.mTvSignTime);
            View signStateLayout = holder.findView(R.id.mLayoutSignState);
            TextView signStateView = (TextView) holder.findView(R.id.mTvLateTime);

            if (bean.getSignState() == 1) { // 1 — 准时
                // An on-time row shows the sign time and the state layout but hides the late text.
                signTimeView.setVisibility(View.VISIBLE);
                signTimeView.setText(getString(R.string.personal_statistics_fragment_sign_004) + TimeUtils.formatDotDateTime(bean.getSignTime()));

                signStateLayout.setVisibility(View.VISIBLE);
                signStateView.setVisibility(View.GONE);

            } else if (bean.getSignState() == 3) { // 3 — 迟到
                signTimeView.setVisibility(View.VISIBLE);
                signTimeView.setText(getString(R.string.personal_statistics_fragment_sign_004) + TimeUtils.formatDotDateTime(bean.getSignTime()));

                signStateLayout.setVisibility(View.VISIBLE);
                signStateView.setVisibility(View.VISIBLE);
                // Lateness is measured from the window's end time: a signTime 300000 greater than
                // endTime passes 300000 to formatDurationShort, in the same units as the
                // timestamps.
                long minute = bean.getSignTime() - bean.getEndTime();
                signStateView.setText(getString(R.string.personal_statistics_fragment_sign_005) + TimeUtils.formatDurationShort(context, minute));

            } else if (bean.getSignState() == 2) { // 2 — 缺勤
                // An absent row hides both the sign time and the state layout; sign states other
                // than 1, 2 or 3 change no visibility here.
                signTimeView.setVisibility(View.GONE);
                signStateLayout.setVisibility(View.GONE);
            }
        }
    }
}
