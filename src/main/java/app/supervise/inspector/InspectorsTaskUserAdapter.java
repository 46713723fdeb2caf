/*
 * Binds one row per InspectorsTaskUserVo: an avatar, user and task names, an optional category
 * tag, a completion percentage with a ring, and status tags whose text and colors depend on the
 * user and execution states. The three colors are read once when the adapter is built.
 * showTopLine, set through setShowTopLine, decides whether the first row shows a top divider.
 * Tapping a row opens SuperviseStudyTaskInfoActivity for that row's user and task.
 */
package app.supervise.inspector;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.ImageLoader;
import app.util.TimeUtils;
import app.style.ViewStyler;

import java.util.List;

import org.joda.time.DateTime;

public class InspectorsTaskUserAdapter extends BaseViewHolderAdapter<InspectorsTaskUserVo> {
    public boolean showTopLine = false;
    /**
     * Field initializers run after the super constructor call, so each color is resolved once per
     * adapter, not once per row.
     */
    public int colorGreen = ContextCompat.getColor(context, R.color.v4_sup_25c97c);
    public int colorRed = ContextCompat.getColor(context, R.color.v4_sup_fb4e4e);
    public int colorGray = ContextCompat.getColor(context, R.color.v4_sup_9b9ea4);

    public InspectorsTaskUserAdapter(Context context, List<InspectorsTaskUserVo> items) {
        super(context, items, R.layout.lv_inspectors_task_user_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final InspectorsTaskUserVo item, int position) {
        View mViewTopLine = holder.findView(R.id.mViewTopLine);
        RoundedImageView mIvHeader = (RoundedImageView) holder.findView(R.id.mIvHeader);
        TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);
        TextView mTvTaskName = (TextView) holder.findView(R.id.mTvTaskName);
        TextView mTvTaskTag = (ColorTextView) holder.findView(R.id.mTvTaskTag);
        ColorTextView mTvDoingTag = (ColorTextView) holder.findView(R.id.mTvDoingTag);
        ColorTextView mTvTimeoutTag = (ColorTextView) holder.findView(R.id.mTvTimeoutTag);
        TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
        V4_RoundProgressView mV4_RoundProgressView = (V4_RoundProgressView) holder.findView(R.id.mV4_RoundProgressView);
        TextView mTvPercent = (TextView) holder.findView(R.id.mTvPercent);
        TextView mTvPercentMark = (TextView) holder.findView(R.id.mTvPercentMark);
        // The divider shows only above position 0, and only when showTopLine is on; every other
        // row hides it, since rows are reused.
        if (showTopLine) {
            if (position == 0) {
                mViewTopLine.setVisibility(View.VISIBLE);
            } else {
                mViewTopLine.setVisibility(View.GONE);
            }
        } else {
            mViewTopLine.setVisibility(View.GONE);
        }
        ImageLoader.displayAvatar(mIvHeader, item.getAvatar(), item.getSex());
        mTvUserName.setText(item.getRealName());
        mTvTaskName.setText(item.getTaskName());
        // Only type 1 shows the tag, with its classifyName, or a fixed text when that name is
        // empty.
        if (item.getType() == 1) {
            if (TextUtils.isEmpty(item.getClassifyName())) {
                mTvTaskTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_001));
            } else {
                mTvTaskTag.setText(item.getClassifyName());
            }
            mTvTaskTag.setVisibility(View.VISIBLE);
        } else {
            mTvTaskTag.setVisibility(View.GONE);
        }
        // Defaults to 0 when there are no items, which also avoids dividing by zero; otherwise the
        // finished share is floored, e.g. 2 of 3 gives floor(66.67) = 66.
        int percent = 0;
        if (item.getTaskItemCount() > 0) {
            percent = (int) Math.floor((item.getTaskItemFinishedCount() * 100f) / item.getTaskItemCount());
        }
        mTvPercent.setText(percent + "");
        mV4_RoundProgressView.setRoundProgress(percent);
        // When the user state is 1, the execution state picks the look. State 1 gives a gray tag
        // with no time, state 2 a green tag with the remaining time, and any other state depends
        // on doAfterExpire.
        if (item.getTaskUserState() == 1) {
            if (item.getTaskExecuteState() == 1) {
                mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_009));
                ViewStyler.applyTextColor(mTvDoingTag, colorGray, true);
                ViewStyler.applyBorderColor(mTvDoingTag, colorGray, true);
                mTvDoingTag.setVisibility(View.VISIBLE);
                mTvTimeoutTag.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
            } else if (item.getTaskExecuteState() == 2) {
                mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_002));
                ViewStyler.applyTextColor(mTvDoingTag, colorGreen, true);
                ViewStyler.applyBorderColor(mTvDoingTag, colorGreen, true);
                mTvDoingTag.setVisibility(View.VISIBLE);
                mTvTimeoutTag.setVisibility(View.GONE);

                // The remaining duration comes from getTimeRemainingDiff, formatted by
                // TimeUtils.formatDurationFull into the string resource.
                mTvTime.setText(context.getString(R.string.inspectors_task_user_list_adapter_003, TimeUtils.formatDurationFull(context, item.getTimeRemainingDiff())));
                mTvTime.setVisibility(View.VISIBLE);

                mTvPercent.setTextColor(colorGreen);
                mTvPercentMark.setTextColor(colorGreen);
                mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
            } else {
                // When doAfterExpire is 1, it shows a green status tag, a red timeout tag and the
                // getTimeOutDiff duration. Otherwise it shows a gray tag with no time and gray
                // progress colors.
                if (item.getDoAfterExpire() == 1) {
                    mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_004));
                    ViewStyler.applyTextColor(mTvDoingTag, colorGreen, true);
                    ViewStyler.applyBorderColor(mTvDoingTag, colorGreen, true);
                    mTvDoingTag.setVisibility(View.VISIBLE);

                    mTvTimeoutTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_005));
                    ViewStyler.applyTextColor(mTvTimeoutTag, colorRed, true);
                    ViewStyler.applyBorderColor(mTvTimeoutTag, colorRed, true);
                    mTvTimeoutTag.setVisibility(View.VISIBLE);

                    mTvTime.setText(context.getString(R.string.inspectors_task_user_list_adapter_006, TimeUtils.formatDurationFull(context, item.getTimeOutDiff())));
                    mTvTime.setVisibility(View.VISIBLE);

                    mTvPercent.setTextColor(colorGreen);
                    mTvPercentMark.setTextColor(colorGreen);
                    mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
                } else {
                    mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_007));
                    ViewStyler.applyTextColor(mTvDoingTag, colorGray, true);
                    ViewStyler.applyBorderColor(mTvDoingTag, colorGray, true);
                    mTvDoingTag.setVisibility(View.VISIBLE);
                    mTvTimeoutTag.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);

                    mTvPercent.setTextColor(colorGray);
                    mTvPercentMark.setTextColor(colorGray);
                    mV4_RoundProgressView.setRoundForegroundColor(colorGray);
                }
            }
        } else {
            // For any user state other than 1, the tag is gray and the finish time is shown. A
            // gray timeout tag appears unless the state is 2.
            mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_008));
            ViewStyler.applyTextColor(mTvDoingTag, colorGray, true);
            ViewStyler.applyBorderColor(mTvDoingTag, colorGray, true);
            mTvDoingTag.setVisibility(View.VISIBLE);
            if (item.getTaskUserState() == 2) {
                mTvTimeoutTag.setVisibility(View.GONE);
            } else {
                mTvTimeoutTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_005));
                ViewStyler.applyTextColor(mTvTimeoutTag, colorGray, true);
                ViewStyler.applyBorderColor(mTvTimeoutTag, colorGray, true);
                mTvTimeoutTag.setVisibility(View.VISIBLE);
            }
            // Joda DateTime formats the finish time in the device's default time zone with the
            // pattern year.month.day hour:minute.
            mTvTime.setText((new DateTime(item.getFinishTime()).toString("yyyy.MM.dd HH:mm")));
            mTvTime.setVisibility(View.VISIBLE);

            mTvPercent.setTextColor(colorGreen);
            mTvPercentMark.setTextColor(colorGreen);
            mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
        }
        // The listener is set again on every bind, so a reused row opens the item it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperviseStudyTaskInfoActivity.start(context, item.getUserId(), item.getTaskId());
            }
        });
    }

    /**
     * Takes effect only when rows are next bound, e.g. after notifyDataSetChanged.
     */
    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }
}
