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
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageWorkRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationHistoryActivity;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.base.log.AnimationFactory;
import app.notice.data.NoticeDispatcher;
import app.notice.data.RedPointManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作提醒页面
 */
public class WorkNoticeActivity extends BaseActivity {

    @BindView(id = R.id.mLayoutHeader)
    public View                                             layoutHeader;

    @BindView(id = R.id.mIvBack)
    public View                                             ivBack;

    @BindView(id = R.id.mIvHistory)
    public View                                             ivHistory;

    @BindView(id = R.id.mIvWorkstation)
    public View                                             ivWorkstation;

    @BindView(id = R.id.mRecyclerView)
    public RecyclerView                                     recyclerView;

    @BindView(id = R.id.mViewNullDate)
    public View                                             viewNullDate;

    @BindView(id = R.id.mLayoutNewNoticeCount)
    public ColorLinearLayout                                layoutNewNoticeCount;

    @BindView(id = R.id.mTvNewNoticeCount)
    public TextView                                         tvNewNoticeCount;

    public int                                              pageIndex      = 0;
    public int                                              pageSize       = 0;
    public boolean                                          hasMore        = false;
    public String                                           lastUuid       = "";
    public String                                           direction      = "";
    public int                                              scrollPosition = 0;

    public RecordAdapter                                    adapter;
    public List<MessageWorkRecordVo>                        records        = new ArrayList<>();
    public List<RedPointVo>                                 redPoints;

    public LinearLayoutManager layoutManager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WorkNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.work_notice_activity);
    }

    public final void requestNotices() {
        showLoading();

        ApiRequests.fetchPointList(pageIndex, pageSize, lastUuid, direction, new JsonCallback() {

            @Override
            public void onFailure(int errCode, String msg) {
                if (pageIndex > 1) {
                    pageIndex--;
                }

                updateEmptyState();
                showError(msg);
            }

            @Override
            public void onSuccess(final String t, int errCode, String errMsg) {
                List<MessageWorkRecordVo> temp = JsonUtils.parseArray(t, MessageWorkRecordVo[].class);
                if (pageIndex == 0) {
                    // 首次从未读消息处加载，随后继续加载历史消息
                    pageIndex++;
                    pageSize = 20;
                    direction = "up";
                    records.clear();

                    records.addAll(temp);
                    scrollPosition = records.size();

                    requestNotices();
                } else {
                    if (temp.size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    records.addAll(temp);
                    adapter.notifyDataSetChanged();
                    if(pageIndex == 1){
                        recyclerView.scrollToPosition(0);
                    }
                    updateEmptyState();
                }
            }
        });
    }

    public final void initViews() {
        ThemeUtils.applyBackground(layoutHeader);

        ivBack.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivWorkstation.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(this, records);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                if (adapter.getItem(lastItemPosition) != null
                        && adapter.getItem(lastItemPosition).getUuid().equals(lastUuid)) {
                    layoutNewNoticeCount.setVisibility(View.GONE);
                }

                // 接近列表末端时加载下一页
                if (hasMore && lastItemPosition >= (layoutManager.getItemCount() - 3)) {
                    pageIndex++;
                    pageSize = 20;
                    direction = "up";
                    requestNotices();
                }
            }

        });

        // 点击采用动画跳转
        layoutNewNoticeCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                layoutNewNoticeCount.startAnimation(AnimationFactory.createAnimation(300));
                layoutNewNoticeCount.setVisibility(View.GONE);

                if (scrollPosition > 10) {
                    recyclerView.post(new Runnable() {

                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(scrollPosition - 5);
                            recyclerView.smoothScrollToPosition(scrollPosition);
                        }
                    });
                } else {
                    recyclerView.smoothScrollToPosition(scrollPosition);
                }
            }
        });

        redPoints = RedPointManager.queryMessageUseByTopLevel(new String[]{"WORK_NOTICE"});

        if (!CommonUtils.isEmpty(redPoints)) {
            lastUuid = redPoints.get(0).getMsgUuid();
            direction = "down";

            if (redPoints.size() > 5) {
                tvNewNoticeCount.setText(getString(R.string.notice_center_001, redPoints.size()));
                layoutNewNoticeCount.setVisibility(View.VISIBLE);
            }
        } else {
            pageIndex = 1;
            pageSize = 20;
            direction = "up";
        }

        requestNotices();
        RedPointManager.markMessageRead(redPoints);
    }

    public class RecordAdapter extends RecyclerListAdapter<MessageWorkRecordVo> {

        public RecordAdapter(Context mContext, List<MessageWorkRecordVo> mItems) {
            super(mContext, mItems);
        }

        @Override
        public void bindItem(ItemViewHolder viewHolder, final MessageWorkRecordVo item, int position) {
            LinearLayout newLineLayout = (LinearLayout) viewHolder.findView(R.id.mLayoutNewLine);
            LinearLayout classNoticeLayout = (LinearLayout) viewHolder.findView(R.id.mLayoutClassNotice);
            ImageView iconView = (ImageView) viewHolder.findView(R.id.mIvIcon);
            TextView typeView = (TextView) viewHolder.findView(R.id.mTvNoticeType);
            TextView timeView = (TextView) viewHolder.findView(R.id.mTvTime);
            TextView titleView = (TextView) viewHolder.findView(R.id.mTvNoticeTitle);
            TextView contentView = (TextView) viewHolder.findView(R.id.mTvNoticeContent);
            View lineView = viewHolder.findView(R.id.mViewLine);
            TextView enterTextView = (TextView) viewHolder.findView(R.id.mTvEnterText);
            View bottomView = viewHolder.findView(R.id.mViewBottom);

            if (position == 0) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }

            if (item.getUuid().equals(lastUuid)) {
                newLineLayout.setVisibility(View.VISIBLE);
            } else {
                newLineLayout.setVisibility(View.GONE);
            }

            iconView.setBackgroundColor(ThemeUtils.getAccentColor());
            typeView.setText(item.getTypeName());
            timeView.setText(TimeUtils.formatShortDate(WorkNoticeActivity.this.activity, item.getSendTime(), true));
            titleView.setText(item.getMsgTitle());
            contentView.setText(item.getMsgContent());

            if (NoticeDispatcher.isWorkNotice(item.getSecondLevelType())) {
                if (TextUtils.isEmpty(item.getMsgTail())) {
                    enterTextView.setText(WorkNoticeActivity.this.getString(R.string.notice_center_002));
                } else {
                    enterTextView.setText(item.getMsgTail());
                }
                lineView.setVisibility(View.VISIBLE);
                enterTextView.setVisibility(View.VISIBLE);
                classNoticeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NoticeDispatcher.openWorkNotice(RecordAdapter.this.context, item.getTaskId(), item.getDetailId(),
                                item.getSecondLevelType());
                    }
                });
            } else {
                lineView.setVisibility(View.GONE);
                enterTextView.setVisibility(View.GONE);
                classNoticeLayout.setOnClickListener(null);
            }
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.lv_work_notice_item;
        }

    }

    public final void updateEmptyState() {
        dismissLoading();
        if (CommonUtils.isEmpty(records)) {
            viewNullDate.setVisibility(View.VISIBLE);
        } else {
            viewNullDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == ivBack) {
            finish();
        } else if (v == ivHistory) {
            WorkstationHistoryActivity.start(activityContext);
        } else if (v == ivWorkstation) {
            WorkstationActivity.start(activityContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
