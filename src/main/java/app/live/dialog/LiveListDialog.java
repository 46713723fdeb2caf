/*
 * Bottom sheet listing the user's live sessions; tapping a row closes the sheet and reports that
 * session to OnItemClickListener. onCreate first scans the list for any session in state 2 and
 * records the result in hasLiveNow, and the adapter reads that flag for every row. A row in state
 * 2 is always tappable and gets its own label. Other rows get a different label and are tappable
 * only when no session is in state 2.
 */
package app.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import java.util.List;

import app.base.BaseViewHolderAdapter;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

/**
 * 我的直播安排底部弹出对话框
 */
public class LiveListDialog extends BaseDialog<LiveListDialog> implements View.OnClickListener {

    /**
     * Iterated directly in onCreate, so it must be non-null before the dialog is shown.
     */
    public List<LiveDetailVo> liveList;
    public OnItemClickListener listener;
    /**
     * Set once in onCreate before the adapter is attached, so every row binding sees the final
     * value.
     */
    public boolean hasLiveNow;

    public LiveListDialog(Context context, List<LiveDetailVo> liveList) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.liveList = liveList;
    }

    /**
     * Returns this so the call can be chained after the constructor; if it is never called, row
     * taps only close the sheet.
     */
    public LiveListDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvClose) {
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }
        setContentView(R.layout.my_live_list_dialog);

        // 是否有正在直播的场次
        for (LiveDetailVo vo : liveList) {
            // The scan stops at the first match; an empty list leaves hasLiveNow false.
            if (vo.getState() == 2) {
                hasLiveNow = true;
                break;
            }
        }

        ListView mListView = (ListView) findViewById(R.id.mListView);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        mListView.setAdapter(new LiveListAdapter(context, liveList));
        CommonUtils.limitListHeight(mListView, 3);
    }

    public class LiveListAdapter extends BaseViewHolderAdapter<LiveDetailVo> {

        public LiveListAdapter(Context context, List<LiveDetailVo> mDatas) {
            super(context, mDatas, R.layout.my_live_list_dialog_item);
        }

        @Override
        public void convert(ViewHolder holder, final LiveDetailVo item, final int position) {
            holder.setVisible(R.id.mTvStartLive, true);
            holder.setVisible(R.id.mTvTitle, true);
            // The cover image is used when present; a blank one falls back to the host's image
            // URL.
            if(!CommonUtils.isBlank(item.getImageUrl())) {
                //如果封面图不为空则正常显示
                ImageLoader.displayWithLoading((ImageView) holder.findView(R.id.mIvCover), item.getImageUrl());
            } else {
                ImageLoader.displayWithLoading((ImageView) holder.findView(R.id.mIvCover), item.getLiveUserImageUrl());
            }
            boolean enableClick;
            // Example: with sessions in states 2 and 1, the state 2 row is enabled and the state 1
            // row is disabled because hasLiveNow is true; with states 1 and 1, both rows are
            // enabled.
            if (item.getState() == 2) {
                holder.setVisible(R.id.mTvTrail, false);
                holder.setVisible(R.id.mLayoutLiving, true);
                holder.setText2(R.id.mTvStartLive, LiveListDialog.this.getContext().getString(R.string.my_live_list_003));
                holder.setViewEnabled(R.id.mTvStartLive, true);
                enableClick = true;
            } else {
                holder.setVisible(R.id.mTvTrail, true);
                holder.setVisible(R.id.mLayoutLiving, false);
                holder.setText2(R.id.mTvStartLive, LiveListDialog.this.getContext().getString(R.string.my_live_list_002));
                holder.setViewEnabled(R.id.mTvStartLive, !hasLiveNow);
                enableClick = !hasLiveNow;
            }
            holder.setViewEnabled(R.id.mTvStartLive, enableClick);
            holder.setText2(R.id.mTvTime, TimeUtils.formatDateTimeSmart(item.getBeginTime()));
            holder.setText2(R.id.mTvTitle, item.getName());
            // Rows are recycled, so a listener set on an earlier bind is removed here when the
            // row is disabled.
            if (enableClick) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the sheet before notifying, passing the bound item and its
                        // adapter position.
                        cancel();
                        if (listener != null) {
                            listener.onItemClick(item, position);
                        }
                    }
                });
            } else {
                holder.getConvertView().setOnClickListener(null);
                holder.getConvertView().setClickable(false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LiveDetailVo item, int position);
    }
}
