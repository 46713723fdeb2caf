/*
 * Combined list for several kinds of notice. Unlike the other NoticeRecordActivity subclasses, it
 * fetches through ApiRequests.getPointList with the base class's paging fields and type codes, and
 * it swaps in an adapter that also shows a cover image. canOpen accepts a record when any of nine
 * NoticeDispatcher tests matches. open runs the same tests in the same order to pick the target
 * screen, so the two must be changed together.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.notice.data.NoticeDispatcher;
import app.ui.recycler.ItemViewHolder;
import app.util.ImageLoader;

import java.util.List;

/**
 * 通知消息页面（组织、平台、圈子、活动、游戏、巡查、PK、订单、发票通知）
 */
public class MoreNoticeActivity extends NoticeRecordActivity<MessageNoticeRecordVo> {

    public MoreNoticeActivity() {
        // Nine type codes and three further codes are handed to NoticeRecordActivity.
        super(MessageNoticeRecordVo[].class, new String[]{
                    "ORG_NOTICE",
                    "PLATFORM_NOTICE",
                    "CIRCLE_NOTICE",
                    "ACTIVITY_NOTICE",
                    "GAME_NOTICE",
                    "INSPECTORS_NOTICE",
                    "PK_NOTICE",
                    "ORDER_NOTICE",
                    "INVOICE_NOTICE"
                },
                new String[]{
                    "ACTIVITY_START_NOTICE",
                    "PK_START_NOTICE",
                    "PK_END_NOTICE"
                });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MoreNoticeActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.more_notice_activity);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.more_notice_activity_001);
    }

    @Override
    public void requestRecords(JsonCallback callback) {
        // topLevelTypes is sent as one comma-separated string, for example
        // "ORG_NOTICE,PLATFORM_NOTICE"; page, pageSize, lastUuid and direction are the base
        // class's paging state, passed as they stand.
        ApiRequests.getPointList(page, pageSize, lastUuid, direction, TextUtils.join(",", topLevelTypes), callback);
    }

    @Override
    public RecordAdapter createAdapter() {
        // Returning the subclass keeps the base row binding and adds the cover image on top.
        return new MoreNoticeAdapter(this, records);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.lv_more_notice_item;
    }

    @Override
    public int getItemRootId() {
        return R.id.mLayoutMoreNotice;
    }

    @Override
    public boolean canOpen(MessageNoticeRecordVo vo) {
        String type = vo.getSecondLevelType();
        // Each test here has a matching branch in open; a new notice kind needs its test added to
        // both, or canOpen would accept records that open ignores.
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
    @Override
    public void open(MessageNoticeRecordVo vo) {
        String type = vo.getSecondLevelType();
        // Tests run top to bottom and the first match wins, so a type that passes several tests
        // goes to the earliest screen. The last check, isOrgNotice, takes the whole record rather
        // than the type.
        if (NoticeDispatcher.isPlatformNotice(type, vo.getContentType())) {
            NoticeDispatcher.openPlatformNotice(this, type, vo.getContentType(), vo.getMsgTitle(), vo.getMsgContent());
        } else if (NoticeDispatcher.isInspectorFinishNotice(type)) {
            NoticeDispatcher.openInspectorFinishNotice(this, vo);
        } else if (NoticeDispatcher.isActivityStartNotice(type)) {
            NoticeDispatcher.openActivityList(this, vo.getDetailId());
        } else if (NoticeDispatcher.isCircleAnswerNotice(type)) {
            NoticeDispatcher.openCircleAnswerNotice(this, type, vo.getTaskId(), vo.getDetailId());
        } else if (NoticeDispatcher.isGameNotice(type)) {
            NoticeDispatcher.openGameNotice(this, vo);
        } else if (NoticeDispatcher.isOrderNotice(type)) {
            NoticeDispatcher.openOrderDetail(this, vo);
        } else if (NoticeDispatcher.isInvoiceProgressNotice(type)) {
            NoticeDispatcher.openInvoiceDetail(this, vo);
        } else if (NoticeDispatcher.isPkNotice(type)) {
            NoticeDispatcher.openPkHome(this);
        } else if (NoticeDispatcher.isOrgNotice(vo)) {
            NoticeDispatcher.openOrgNotice(this, vo);
        }
    }

    /**
     * 通知可带封面图
     */
    public class MoreNoticeAdapter extends RecordAdapter {
        public MoreNoticeAdapter(Context context, List<MessageNoticeRecordVo> data) {
            super(context, data);
        }

        @Override
        public void bindItem(ItemViewHolder holder, MessageNoticeRecordVo item, int position) {
            // The base binding runs first; only the cover image is handled here.
            super.bindItem(holder, item, position);
            ImageView ivCover = (ImageView) holder.findView(R.id.mIvCover);
            // Visibility is set in both directions because rows are reused; an empty or null cover
            // URL hides the image.
            if (TextUtils.isEmpty(item.getCoverUrl())) {
                ivCover.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(ivCover, item.getCoverUrl());
            }
        }
    }
}
