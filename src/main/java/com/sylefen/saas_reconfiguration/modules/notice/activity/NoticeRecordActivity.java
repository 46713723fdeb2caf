package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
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
import com.sylefen.saas_reconfiguration.modules.notice.bean.NoticeRecord;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.AnimationFactory;
import app.network.header.ApiHeadersCallback;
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
 * 提醒消息列表页面（任务、班级、报表、通知）：有未读消息时先从第一条未读消息加载，随后分页加载历史消息；
 * 新的红点到达时重新加载。子类给出布局、标题、记录请求，以及哪些消息可以打开、怎样打开。
 */
public abstract class NoticeRecordActivity<T extends NoticeRecord> extends BaseActivity {

    public V4_HeaderViewDark header;
    public RecyclerView recyclerView;
    public View emptyView;
    public ColorLinearLayout newNoticeLayout;//新提醒消息提示
    public TextView newNoticeCountView;//新提醒消息数

    public LinearLayoutManager layoutManager;
    public int page = 0;
    public int pageSize = 0;
    public boolean hasMore = false;
    public String lastUuid = "";//未读提醒中第一条消息的uuid
    public String direction = "";//分页方向,up或down
    public int loadedCount = 0;//记录数据加载数量

    public final Class<T[]> recordType;
    public final String[] topLevelTypes;//提醒一级类型
    public final String[] redPointTypes;//带红点位置的提醒二级类型，为null时不记红点
    public List<RedPointVo> noticeList;//提醒消息列表
    public List<RedPointVo> redPointList = new ArrayList<>();//提醒红点列表

    public RecordAdapter adapter;
    public List<T> records = new ArrayList<>();

    public NoticeRecordActivity(Class<T[]> recordType, String[] topLevelTypes, String[] redPointTypes) {
        this.recordType = recordType;
        this.topLevelTypes = topLevelTypes;
        this.redPointTypes = redPointTypes;
    }

    public abstract String getNoticeTitle();

    /**
     * 按当前的 page、pageSize、lastUuid 和 direction 请求一页记录
     */
    public abstract void requestRecords(JsonCallback callback);

    public abstract int getItemLayoutId();

    /**
     * 列表项中点击后打开消息的布局
     */
    public abstract int getItemRootId();

    /**
     * 是否有可跳转的落地页
     */
    public abstract boolean canOpen(T record);

    /**
     * 打开消息的落地页
     */
    public abstract void open(T record);

    public RecordAdapter createAdapter() {
        return new RecordAdapter(this, records);
    }

    /**
     * 以表单提交分页参数的记录请求
     */
    public final void postPage(String url, JsonCallback callback) {
        ApiHeadersCallback params = new ApiHeadersCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.addParam("lastUuid", lastUuid);
        params.addParam("direction", direction);
        ApiRequests.postForm(url, params, callback);
    }

    public final void loadRecords() {
        showLoading();
        requestRecords(new JsonCallback() {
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
                List<T> list = JsonUtils.parseArray(response, recordType);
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
        header = (V4_HeaderViewDark) findViewById(R.id.mHeader);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyView = findViewById(R.id.mViewNullDate);
        newNoticeLayout = (ColorLinearLayout) findViewById(R.id.mLayoutNewNoticeCount);
        newNoticeCountView = (TextView) findViewById(R.id.mTvNewNoticeCount);
        header.setTitleWithListener(getNoticeTitle(), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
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

        if (redPointTypes != null) {
            redPointList = RedPointManager.queryBySecondLevelType(redPointTypes);
        }
        noticeList = RedPointManager.queryMessageUseByTopLevel(topLevelTypes);
        if (CommonUtils.isEmpty(noticeList)) {
            page = 1;
            pageSize = 20;
            direction = "up";
        } else {
            lastUuid = noticeList.get(0).getMsgUuid();
            direction = "down";
            if (noticeList.size() > 5) {
                newNoticeCountView.setText(getString(R.string.notice_center_001, noticeList.size()));
                newNoticeLayout.setVisibility(View.VISIBLE);
            }
        }
        loadRecords();
        RedPointManager.markMessageRead(noticeList);
    }

    /**
     * 打开一条消息时清除它的位置红点
     */
    public final void clearRedPoint(String msgUuid) {
        for (RedPointVo redPointVo : redPointList) {
            if (redPointVo.getLocation() > 0 && redPointVo.getMsgUuid().equals(msgUuid)) {
                RedPointManager.clearRedPoint(redPointVo);
                break;
            }
        }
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
                if (redPointTypes != null) {
                    this.redPointList.addAll(RedPointManager.filterBySecondLevelType(list, redPointTypes));
                }
                noticeList.addAll(list);
                if (TextUtils.isEmpty(lastUuid)) {
                    lastUuid = noticeList.get(0).getMsgUuid();
                }
                page = 0;
                pageSize = 0;
                direction = "down";
                loadRecords();
                RedPointManager.markMessageRead(list);
            }
        }
    }

    public class RecordAdapter extends RecyclerListAdapter<T> {
        public RecordAdapter(Context context, List<T> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return getItemLayoutId();
        }

        @Override
        public void bindItem(ItemViewHolder holder, final T item, int position) {
            LinearLayout layoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);
            LinearLayout layoutRoot = (LinearLayout) holder.findView(getItemRootId());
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
            tvTime.setText(TimeUtils.formatShortDate(activity, item.getSendTime(), true));
            tvNoticeTitle.setText(item.getMsgTitle());
            tvNoticeContent.setText(item.getMsgContent());
            if (canOpen(item)) {
                tvEnter.setText(TextUtils.isEmpty(item.getMsgTail()) ? getString(R.string.notice_center_002) : item.getMsgTail());
                viewLine.setVisibility(View.VISIBLE);
                tvEnter.setVisibility(View.VISIBLE);
                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearRedPoint(item.getUuid());
                        open(item);
                    }
                });
            } else {
                viewLine.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                layoutRoot.setOnClickListener(null);
            }
        }
    }
}
