/*
 * Fills one list row per ExamActivityBean for one of three listings chosen by mode: 2 and 3 have
 * their own layouts, and any other value uses the third. Every row shows the name and description,
 * highlights the keyword in the title when one is set, and opens the result screen through
 * ExamUtils when tapped. The mode branch then decides which of the time and score blocks show and
 * fills them from the bean's join, marking, pass and limit fields.
 */
package app.exam.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.audio.player.ExamUtils;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ThemeUtils;

import java.util.List;

public class ExamActivityAdapter extends BaseViewHolderAdapter<ExamActivityBean> {
    /**
     * Set by the constructor and also passed to ExamUtils when a row is tapped.
     */
    public int mode;
    /**
     * Null or empty means no highlighting; setHighlightKeyword only stores it, so it affects rows
     * bound after it is set.
     */
    public String highlightKeyword;

    public ExamActivityAdapter(Context context, List<ExamActivityBean> items, int mode) {
        super(context, items, R.layout.exam_lab_activity_item);
        this.mode = mode;
    }

    @Override
    public void convert(ViewHolder holder, ExamActivityBean item, final int position) {
        View mViewSpaceAtTop = holder.findView(R.id.mViewSpaceAtTop);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        TextView mTvContent = (TextView) holder.findView(R.id.mTvContent);
        final View mLayoutTime = holder.findView(R.id.mLayoutTime);
        TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
        View mViewSpace = holder.findView(R.id.mViewSpace);
        final View mLayoutScore = holder.findView(R.id.mLayoutScore);
        TextView mTvScoreLabel = (TextView) holder.findView(R.id.mTvScoreLabel);
        TextView mTvScore = (TextView) holder.findView(R.id.mTvScore);
        final ColorTextView mTvStart = (ColorTextView) holder.findView(R.id.mTvStart);
        final ExamActivityBean examActivityBean = item;
        // The title is set before highlighting, so a recycled row never keeps the highlight of an
        // earlier item.
        mTvTitle.setText(examActivityBean.getName());
        mTvContent.setText(examActivityBean.getDescription());
        if (!TextUtils.isEmpty(highlightKeyword)) {
            CommonUtils.highlightText(mTvTitle, highlightKeyword);
        }
        // The top spacer shows only above the first row.
        mViewSpaceAtTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ViewStyler.applyStyle(mTvStart, ThemeUtils.getAccentColor(), true);
        // A new listener on each bind captures this item, so a recycled row opens the item it now
        // shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamUtils.openExamResult(context, examActivityBean, mode, true, false);
            }
        });

        // Each branch sets the visibility of the time block, the score block and the spacer, so
        // none of them carries over from a recycled row.
        if (mode == 2) {
//            测试
            mLayoutScore.setVisibility(View.VISIBLE);
            mLayoutTime.setVisibility(View.GONE);
            mViewSpace.setVisibility(View.GONE);
            if (examActivityBean.getJoinFlag() == 1) {
//                已经考过
                if (examActivityBean.getMarkState() == 1) {
                    mTvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_001));
                    mTvScore.setText("");
                } else {
                    mTvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_002));
                    mTvScore.setText("" + examActivityBean.getLastScore());
                    // The colour depends only on passFlag: one resource for 1, the other for any
                    // other value.
                    mTvScore.setTextColor(ContextCompat.getColor(context, examActivityBean.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
                mTvStart.setText(context.getString(R.string.exam_lab_adapter_003));
            } else {
                mTvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_004));
                mTvScore.setText("");
                mTvStart.setText(context.getString(R.string.exam_lab_adapter_005));
            }
        } else if (mode == 3) {
//            练习
            mLayoutTime.setVisibility(View.VISIBLE);
            mLayoutScore.setVisibility(View.GONE);
            mViewSpace.setVisibility(View.GONE);
            // limitType 1 to 4 each pick their own string, 2 to 4 also insert limitCount, and any
            // other value falls back to a default string.
            if (examActivityBean.getLimitType() == 1) {
                mTvTime.setText(context.getString(R.string.exam_lab_adapter_006));
            } else if (examActivityBean.getLimitType() == 2) {
                mTvTime.setText(context.getString(R.string.exam_lab_adapter_007, examActivityBean.getLimitCount()));
            } else if (examActivityBean.getLimitType() == 3) {
                mTvTime.setText(context.getString(R.string.exam_lab_adapter_008, examActivityBean.getLimitCount()));
            } else if (examActivityBean.getLimitType() == 4) {
                mTvTime.setText(context.getString(R.string.exam_lab_adapter_009, examActivityBean.getLimitCount()));
            } else {
                mTvTime.setText(context.getString(R.string.exam_lab_adapter_010));
            }
            // The button text changes once limitFinishCount is above zero.
            mTvStart.setText(examActivityBean.getLimitFinishCount() > 0 ? context.getString(R.string.exam_lab_adapter_011) : context.getString(R.string.exam_lab_adapter_012));
        } else {
//            考试
            mLayoutTime.setVisibility(View.VISIBLE);
            // totalTime is divided by 60 before it is formatted into the string.
            mTvTime.setText(context.getString(R.string.exam_lab_adapter_013, examActivityBean.getTotalTime() / 60));
            if (examActivityBean.getJoinFlag() == 1) {
//                参加过考试
                mLayoutScore.setVisibility(View.VISIBLE);
                mViewSpace.setVisibility(View.VISIBLE);
                if (examActivityBean.getMarkState() == 1) {
                    mTvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_014));
                    mTvScore.setText("");
                } else {
                    mTvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_015));
                    mTvScore.setText("" + examActivityBean.getLastScore());
                    mTvScore.setTextColor(ContextCompat.getColor(context, examActivityBean.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
                // Joined items get the same button text as the joined branch of mode 2.
                mTvStart.setText(context.getString(R.string.exam_lab_adapter_003));
            } else {
//                未参加过考试
                mViewSpace.setVisibility(View.GONE);
                mLayoutScore.setVisibility(View.GONE);
                mTvStart.setText(context.getString(R.string.exam_lab_adapter_016));
            }
        }
    }

    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }
}
