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
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.AnimationFactory;
import app.notice.data.NoticeDispatcher;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息页面（组织、平台、圈子、活动、游戏、巡查、PK、订单、发票通知）
 */
public class MoreNoticeActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mRecyclerView)
    public RecyclerView recyclerView;
    @BindView(id = R.id.mViewNullDate)
    public View emptyView;
    @BindView(id = R.id.mLayoutNewNoticeCount)
    public ColorLinearLayout newNoticeLayout;//新通知消息提示
    @BindView(id = R.id.mTvNewNoticeCount)
    public TextView newNoticeCountView;//新通知消息数

    public LinearLayoutManager layoutManager;
    public int page = 0;
    public int pageSize = 0;
    public boolean hasMore = false;
    public String lastUuid = "";//未读通知中第一条消息的uuid
    public String direction = "";//分页方向,up或down
    public int loadedCount = 0;//记录数据加载数量

    public List<RedPointVo> moreNoticeList;//通知消息列表
    public List<RedPointVo> redPointList;//通知红点列表
    public String[] moreNoticeTypes = new String[]{
            "ACTIVITY_START_NOTICE",
            "PK_START_NOTICE",
            "PK_END_NOTICE"
    };//带红点位置的通知二级类型
    public String[] topLevelTypes = new String[]{
            "ORG_NOTICE",
            "PLATFORM_NOTICE",
            "CIRCLE_NOTICE",
            "ACTIVITY_NOTICE",
            "GAME_NOTICE",
            "INSPECTORS_NOTICE",
            "PK_NOTICE",
            "ORDER_NOTICE",
            "INVOICE_NOTICE"
    };//通知消息一级类型

    public MoreNoticeAdapter adapter;
    public List<MessageNoticeRecordVo> records = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MoreNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.more_notice_activity);
    }

    public final void loadRecords() {
        showLoading();
        ApiRequests.getPointList(page, pageSize, lastUuid, direction, TextUtils.join(",", topLevelTypes), new JsonCallback() {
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
                List<MessageNoticeRecordVo> list = JsonUtils.parseArray(response, MessageNoticeRecordVo[].class);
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
        header.setTitleWithListener(getString(R.string.more_notice_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoreNoticeAdapter(this, records);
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

        redPointList = RedPointManager.queryBySecondLevelType(moreNoticeTypes);
        moreNoticeList = RedPointManager.queryMessageUseByTopLevel(topLevelTypes);
        if (CommonUtils.isEmpty(moreNoticeList)) {
            page = 1;
            pageSize = 20;
            direction = "up";
        } else {
            lastUuid = moreNoticeList.get(0).getMsgUuid();
            direction = "down";
            if (moreNoticeList.size() > 5) {
                newNoticeCountView.setText(getString(R.string.notice_center_001, moreNoticeList.size()));
                newNoticeLayout.setVisibility(View.VISIBLE);
            }
        }
        loadRecords();
        RedPointManager.markMessageRead(moreNoticeList);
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
            List<RedPointVo> list = RedPointManager.filterByTopLevelType(redPointList.getRedPoints(), topLevelTypes);
            if (!CommonUtils.isEmpty(list)) {
                this.redPointList.addAll(RedPointManager.filterBySecondLevelType(list, moreNoticeTypes));
                moreNoticeList.addAll(list);
                if (TextUtils.isEmpty(lastUuid)) {
                    lastUuid = moreNoticeList.get(0).getMsgUuid();
                }
                page = 0;
                pageSize = 0;
                direction = "down";
                loadRecords();
                RedPointManager.markMessageRead(list);
            }
        }
    }

    /**
     * 是否有可跳转的落地页
     */
    public static boolean canOpen(MessageNoticeRecordVo vo) {
        String type = vo.getSecondLevelType();
        return NoticeDispatcher.isPlatformNotice(type, vo.getContentType())
                || NoticeDispatcher.isInspectorFinishNotice(type)
                || NoticeDispatcher.isActivityStartNotice(type)
                || NoticeDispatcher.isCircleAnswerNotice(type)
                || NoticeDispatcher.isGameNotice(type)
                || NoticeDispatcher.isOrderNotice(type)
                || NoticeDispatcher.isInvoiceProgressNotice(type)
                || NoticeDispatcher.isPkNotice(type)
                || NoticeDispatcher.isOrgNotice(vo);
    }

    /**
     * 按二级类型打开通知的落地页
     */
    public static void openNotice(Context context, MessageNoticeRecordVo vo) {
        String type = vo.getSecondLevelType();
        if (NoticeDispatcher.isPlatformNotice(type, vo.getContentType())) {
            NoticeDispatcher.openPlatformNotice(context, type, vo.getContentType(), vo.getMsgTitle(), vo.getMsgContent());
        } else if (NoticeDispatcher.isInspectorFinishNotice(type)) {
            NoticeDispatcher.openInspectorFinishNotice(context, vo);
        } else if (NoticeDispatcher.isActivityStartNotice(type)) {
            NoticeDispatcher.openActivityList(context, vo.getDetailId());
        } else if (NoticeDispatcher.isCircleAnswerNotice(type)) {
            NoticeDispatcher.openCircleAnswerNotice(context, type, vo.getTaskId(), vo.getDetailId());
        } else if (NoticeDispatcher.isGameNotice(type)) {
            NoticeDispatcher.openGameNotice(context, vo);
        } else if (NoticeDispatcher.isOrderNotice(type)) {
            NoticeDispatcher.openOrderDetail(context, vo);
        } else if (NoticeDispatcher.isInvoiceProgressNotice(type)) {
            NoticeDispatcher.openInvoiceDetail(context, vo);
        } else if (NoticeDispatcher.isPkNotice(type)) {
            NoticeDispatcher.openPkHome(context);
        } else if (NoticeDispatcher.isOrgNotice(vo)) {
            NoticeDispatcher.openOrgNotice(context, vo);
        }
    }

    public class MoreNoticeAdapter extends RecyclerListAdapter<MessageNoticeRecordVo> {
        public MoreNoticeAdapter(Context context, List<MessageNoticeRecordVo> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.lv_more_notice_item;
        }

        @Override
        public void bindItem(ItemViewHolder holder, final MessageNoticeRecordVo item, int position) {
            LinearLayout layoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);
            LinearLayout layoutMoreNotice = (LinearLayout) holder.findView(R.id.mLayoutMoreNotice);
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
            ImageView ivCover = (ImageView) holder.findView(R.id.mIvCover);
            if (TextUtils.isEmpty(item.getCoverUrl())) {
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(ivCover, item.getCoverUrl());
            }
            if (canOpen(item)) {
                tvEnter.setText(TextUtils.isEmpty(item.getMsgTail()) ? getString(R.string.notice_center_002) : item.getMsgTail());
                viewLine.setVisibility(View.VISIBLE);
                tvEnter.setVisibility(View.VISIBLE);
                layoutMoreNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (RedPointVo redPointVo : redPointList) {
                            if (redPointVo.getLocation() > 0
                                    && redPointVo.getMsgUuid().equals(item.getUuid())) {
                                RedPointManager.clearRedPoint(redPointVo);
                                break;
                            }
                        }
                        openNotice(context, item);
                    }
                });
            } else {
                viewLine.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                layoutMoreNotice.setOnClickListener(null);
            }
        }
    }
}
