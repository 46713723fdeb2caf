package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageTaskRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.AnimationFactory;
import app.network.header.ApiHeadersCallback;
import app.notice.data.NoticeDispatcher;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务提醒页面
 */
public class TaskNoticeActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mRecyclerView)
    public RecyclerView recyclerView;
    @BindView(id = R.id.mViewNullDate)
    public View emptyView;
    @BindView(id = R.id.mLayoutNewNoticeCount)
    public ColorLinearLayout newNoticeLayout;//新任务提醒消息提示
    @BindView(id = R.id.mTvNewNoticeCount)
    public TextView newNoticeCountView;//新任务提醒消息数

    public LinearLayoutManager layoutManager;
    public int page = 0;
    public int pageSize = 0;
    public boolean hasMore = false;
    public String lastUuid = "";//未读任务提醒中第一条消息的uuid
    public String direction = "";//分页方向,up或down
    public int loadedCount = 0;//记录数据加载数量

    public List<RedPointVo> taskNoticeList;//任务提醒消息列表
    public List<RedPointVo> redPointList;//任务提醒红点列表
    public String[] taskNoticeTypes = new String[]{
            "TASK_NEWS_NOTICE",//新任务
            "TASK_PASS_STU_NOTICE"
    };//带红点位置的任务提醒二级类型

    public TaskNoticeAdapter adapter;
    public List<MessageTaskRecordVo> records = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.task_notice_activity);
    }

    public final void loadRecords() {
        showLoading();
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.addParam("lastUuid", lastUuid);
        params.addParam("direction", direction);
        ApiRequests.postForm(ApiEndpoints.getNewThreeTaskRecordUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (page > 1) {
                    page--;
                }
                updateEmptyView();
                showToast7(errMsg);
            }

            @Override
            public void onSuccess(String response, int statusCode, String statusMsg) {
                List<MessageTaskRecordVo> list = JsonUtils.parseArray(response, MessageTaskRecordVo[].class);
                if (page == 0) {
                    //首次从未读消息处加载，随后继续加载历史消息
                    page++;
                    pageSize = 20;
                    direction = "up";
                    records.clear();
                    records.addAll(list);
                    loadedCount = records.size();
                    loadRecords();
                } else {
                    hasMore = list.size() >= pageSize;
                    records.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (page == 1 && adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                    updateEmptyView();
                }
            }
        });
    }

    public final void initViews() {
        header.setTitleWithListener(getString(R.string.task_notice_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskNoticeAdapter(this, records);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                if (adapter.getItem(lastVisiblePos) != null
                        && adapter.getItem(lastVisiblePos).getUuid().equals(lastUuid)) {
                    newNoticeLayout.setVisibility(View.GONE);
                }
                // 接近列表末端时加载下一页
                if (hasMore && lastVisiblePos >= (layoutManager.getItemCount() - 3)) {
                    page++;
                    pageSize = 20;
                    direction = "up";
                    loadRecords();
                }
            }
        });
        newNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newNoticeLayout.startAnimation(AnimationFactory.createExitAnimation(300));
                newNoticeLayout.setVisibility(View.GONE);
                if (loadedCount > 10) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(loadedCount - 5);
                            recyclerView.smoothScrollToPosition(loadedCount);
                        }
                    });
                } else {
                    recyclerView.smoothScrollToPosition(loadedCount);
                }
            }
        });

        redPointList = RedPointManager.queryBySecondLevelType(taskNoticeTypes);
        taskNoticeList = RedPointManager.queryMessageUseByTopLevel(new String[]{"TASK_NOTICE"});
        if (CommonUtils.isEmpty(taskNoticeList)) {
            page = 1;
            pageSize = 20;
            direction = "up";
        } else {
            lastUuid = taskNoticeList.get(0).getMsgUuid();
            direction = "down";
            if (taskNoticeList.size() > 5) {
                newNoticeCountView.setText(getString(R.string.notice_center_001, taskNoticeList.size()));
                newNoticeLayout.setVisibility(View.VISIBLE);
            }
        }
        loadRecords();
        RedPointManager.markMessageRead(taskNoticeList);
    }

    public final void updateEmptyView() {
        dismissLoading();
        if (CommonUtils.isEmpty(records)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RedPointList redPointList) {
        if (redPointList != null && !CommonUtils.isEmpty(redPointList.getRedPoints())) {
            List<RedPointVo> list = RedPointManager.filterByTopLevelType(redPointList.getRedPoints(), new String[]{"TASK_NOTICE"});
            if (!CommonUtils.isEmpty(list)) {
                this.redPointList.addAll(RedPointManager.filterBySecondLevelType(list, taskNoticeTypes));
                taskNoticeList.addAll(list);
                if (TextUtils.isEmpty(lastUuid)) {
                    lastUuid = taskNoticeList.get(0).getMsgUuid();
                }
                page = 0;
                pageSize = 0;
                direction = "down";
                loadRecords();
                RedPointManager.markMessageRead(list);
            }
        }
    }

    public class TaskNoticeAdapter extends RecyclerListAdapter<MessageTaskRecordVo> {
        public TaskNoticeAdapter(Context context, List<MessageTaskRecordVo> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.lv_task_notice_item1;
        }

        @Override
        public void bindItem(ItemViewHolder holder, final MessageTaskRecordVo item, int position) {
            LinearLayout layoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);
            LinearLayout layoutTaskNotice = (LinearLayout) holder.findView(R.id.mLayoutTaskNotice);
            ImageView ivIcon = (ImageView) holder.findView(R.id.mIvIcon);
            TextView tvNoticeType = (TextView) holder.findView(R.id.mTvNoticeType);
            TextView tvTime = (TextView) holder.findView(R.id.mTvTime);
            TextView tvNoticeTitle = (TextView) holder.findView(R.id.mTvNoticeTitle);
            TextView tvNoticeContent = (TextView) holder.findView(R.id.mTvNoticeContent);
            View viewLine = holder.findView(R.id.mViewLine);
            TextView tvEnter = (TextView) holder.findView(R.id.mTvEnter);
            View viewBottom = holder.findView(R.id.mViewBottom);
            viewBottom.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            layoutNewLine.setVisibility(item.getUuid().equals(lastUuid) ? View.VISIBLE : View.GONE);

            ivIcon.setBackgroundColor(ThemeUtils.getAccentColor());
            tvNoticeType.setText(item.getTypeName());
            tvTime.setText(TimeUtils.formatShortDate(activity2, item.getSendTime(), true));
            tvNoticeTitle.setText(item.getMsgTitle());
            tvNoticeContent.setText(item.getMsgContent());
            if (NoticeDispatcher.isTaskNotice(item.getSecondLevelType())) {
                tvEnter.setText(TextUtils.isEmpty(item.getMsgTail()) ? getString(R.string.notice_center_002) : item.getMsgTail());
                viewLine.setVisibility(View.VISIBLE);
                tvEnter.setVisibility(View.VISIBLE);
                layoutTaskNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (RedPointVo redPointVo : redPointList) {
                            if (redPointVo.getLocation() > 0
                                    && redPointVo.getMsgUuid().equals(item.getUuid())) {
                                RedPointManager.clearRedPoint(redPointVo);
                                break;
                            }
                        }
                        NoticeDispatcher.openTaskNotice(context, item.getTaskId(), item.getDetailId(),
                                item.getSecondLevelType());
                    }
                });
            } else {
                viewLine.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                layoutTaskNotice.setOnClickListener(null);
            }
        }
    }
}
