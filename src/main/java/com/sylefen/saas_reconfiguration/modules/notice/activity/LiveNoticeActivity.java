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
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageLiveRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.base.log.AnimationFactory;
import app.notice.model.RedPointList;
import app.notice.data.NoticeDispatcher;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mRecyclerView)
    public RecyclerView recyclerView;
    @BindView(id = R.id.mViewNullDate)
    public View emptyView;
    @BindView(id = R.id.mLayoutNewNoticeCount)
    public ColorLinearLayout newNoticeLayout;//新直播提醒消息提示
    @BindView(id = R.id.mTvNewNoticeCount)
    public TextView newNoticeCountView;//新直播提醒消息数

    public LinearLayoutManager layoutManager;
    public int page = 0;
    public int pageSize = 0;
    public boolean hasMore = false;
    public String lastUuid = "";//未读直播提醒中第一条消息的uuid
    public String direction = "";//分页方向,up或down
    public int loadedCount = 0;//记录数据加载数量

    public List<RedPointVo> liveNoticeList;//直播提醒消息列表
    public List<RedPointVo> redPointList;//直播提醒红点列表
    public String[] liveNoticeTypes = new String[]{
            "LIVE_NEWS_NOTICE"//直播提醒
    };//直播提醒二级类型

    public LiveNoticeAdapter adapter;
    public List<MessageLiveRecordVo> records = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.live_notice_activity);
    }

    public final void loadRecords() {
        showLoading();
        ApiRequests.getPointPage(page, pageSize, lastUuid, direction, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (page > 1) {
                    page--;
                }
                updateEmptyView();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int statusCode, String statusMsg) {
                List<MessageLiveRecordVo> list = JsonUtils.parseArray(response, MessageLiveRecordVo[].class);
                if (page == 0) {
                    //首次加载后继续加载下一页
                    page++;
                    pageSize = 20;
                    direction = "up";
                    records.clear();
                    records.addAll(list);
                    loadedCount = records.size();
                    loadRecords();
                } else {
                    if (list.size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }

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
        header.initWithRightIcon(getString(R.string.live_notice_activity_001),
                R.drawable.v4_pic_live_icon_more,
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        startActivity(new Intent(LiveNoticeActivity.this.activityContext, LiveListActivity.class));
                    }
                });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveNoticeAdapter(this, records);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                if (adapter.getItem(lastVisiblePos) != null) {
                    if (adapter.getItem(lastVisiblePos).getUuid().equals(lastUuid)) {
                        newNoticeLayout.setVisibility(View.GONE);
                    }
                }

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

        redPointList = RedPointManager.queryBySecondLevelType(liveNoticeTypes);
        liveNoticeList = RedPointManager.queryMessageUseByTopLevel(new String[]{
                "LIVE_NOTICE"});
        if (CommonUtils.isEmpty(liveNoticeList)) {
            page = 1;
            pageSize = 20;
            direction = "up";
        } else {
            lastUuid = liveNoticeList.get(0).getMsgUuid();
            direction = "down";
            if (liveNoticeList.size() > 5) {
                newNoticeCountView.setText(getString(R.string.notice_center_001, liveNoticeList.size()));
                newNoticeLayout.setVisibility(View.VISIBLE);
            }
        }
        loadRecords();
        RedPointManager.markMessageRead(liveNoticeList);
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
            List<RedPointVo> list = RedPointManager.filterByTopLevelType(redPointList.getRedPoints(), new String[]{"LIVE_NOTICE"});
            if (!CommonUtils.isEmpty(list)) {
                this.redPointList.addAll(list);
                liveNoticeList.addAll(list);
                if (TextUtils.isEmpty(lastUuid)) {
                    lastUuid = liveNoticeList.get(0).getMsgUuid();
                }
                page = 0;
                pageSize = 0;
                direction = "down";
                loadRecords();
                RedPointManager.markMessageRead(list);
            }
        }
    }

    public class LiveNoticeAdapter extends RecyclerListAdapter<MessageLiveRecordVo> {
        public LiveNoticeAdapter(Context context, List<MessageLiveRecordVo> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.lv_live_notice_item;
        }

        @Override
        public void bindItem(ItemViewHolder holder, final MessageLiveRecordVo item, int position) {
            LinearLayout layoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);
            LinearLayout layoutLiveNotice = (LinearLayout) holder.findView(R.id.mLayoutLiveNotice);
            ImageView ivIcon = (ImageView) holder.findView(R.id.mIvIcon);
            TextView tvNoticeType = (TextView) holder.findView(R.id.mTvNoticeType);
            TextView tvTime = (TextView) holder.findView(R.id.mTvTime);
            TextView tvNoticeTitle = (TextView) holder.findView(R.id.mTvNoticeTitle);
            TextView tvNoticeContent = (TextView) holder.findView(R.id.mTvNoticeContent);
            View viewLine = holder.findView(R.id.mViewLine);
            TextView tvEnter = (TextView) holder.findView(R.id.mTvEnter);
            View mViewBottom = holder.findView(R.id.mViewBottom);
            if (position == 0) {
                mViewBottom.setVisibility(View.VISIBLE);
            } else {
                mViewBottom.setVisibility(View.GONE);
            }

            if (item.getUuid().equals(lastUuid)) {
                layoutNewLine.setVisibility(View.VISIBLE);
            } else {
                layoutNewLine.setVisibility(View.GONE);
            }


            ivIcon.setBackgroundColor(ThemeUtils.getAccentColor());
            tvNoticeType.setText(item.getTypeName());
            tvTime.setText(TimeUtils.formatShortDate(activity, item.getSendTime(), true));
            tvNoticeTitle.setText(item.getMsgTitle());
            tvNoticeContent.setText(item.getMsgContent());
            if (NoticeDispatcher.isLiveNotice(item.getSecondLevelType())) {
                tvEnter.setText(TextUtils.isEmpty(item.getMsgTail()) ? getString(R.string.notice_center_002) : item.getMsgTail());
                viewLine.setVisibility(View.VISIBLE);
                tvEnter.setVisibility(View.VISIBLE);
                layoutLiveNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (RedPointVo redPointVo : redPointList) {
                            if (redPointVo.getLocation() > 0
                                    && redPointVo.getMsgUuid().equals(item.getUuid())) {
                                RedPointManager.clearRedPoint(redPointVo);
                                break;
                            }
                        }
                        NoticeDispatcher.openLive(context, item.getTaskId());
                    }
                });
            } else {
                viewLine.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                layoutLiveNotice.setOnClickListener(null);
            }
        }
    }
}
