/*
 * Shows a user's exam submission records as list rows and opens the matching result screen when a
 * row is tapped. bindItem picks which time, score and spacer views are visible from the record
 * type, the score-display flag and the marking state, and highlights the shared keyword in the
 * title when one is set. Each row gets its own RecordClickListener holding that row's record. A
 * tap shows a loading dialog, requests the exam result by exam id and result id, parses the reply,
 * and starts one of two result activities with extras copied from the record.
 */
package app.exam.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.image.ViewHolder;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import java.util.List;

public class ExamSubmitRecordAdapter extends BaseViewHolderAdapter<ExamSubmitRecordVo> {

    /**
     * Read on every bind, so a new value only shows on rows that are bound again afterwards.
     */
    public String keyword;

    public ExamSubmitRecordAdapter(Context context, List<ExamSubmitRecordVo> items) {
        super(context, items, R.layout.lv_exam_submit_record_item);
    }

    @Override
    public void bindItem(final ViewHolder vh, final ExamSubmitRecordVo item, int position) {
        View spaceAtTop = vh.findView(R.id.mViewSpaceAtTop);
        TextView titleTextView = (TextView) vh.findView(R.id.mTvTitle);
        TextView contentTextView = (TextView) vh.findView(R.id.mTvContent);
        View layoutTime = vh.findView(R.id.mLayoutTime);
        TextView timeTextView = (TextView) vh.findView(R.id.mTvTime);
        View viewSpace = vh.findView(R.id.mViewSpace);
        View layoutScore = vh.findView(R.id.mLayoutScore);
        TextView scoreTypeTextView = (TextView) vh.findView(R.id.mTvScoreLabel);
        TextView scoreTextView = (TextView) vh.findView(R.id.mTvScore);
        ColorTextView startTextView = (ColorTextView) vh.findView(R.id.mTvStart);

        titleTextView.setText(item.getExamName());
        contentTextView.setText(item.getDisplayName());
        if (!TextUtils.isEmpty(keyword)) {
            CommonUtils.highlightKeyword(titleTextView, keyword);
        }
        // Only the first row gets the extra top space; the else branch hides it again on recycled
        // views that were once row 0.
        spaceAtTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ViewStyler.applyThemeColor(startTextView, ThemeUtils.getAccentColor(), true);

        // A new listener is set on every bind so a recycled row opens the record it now shows, not
        // the one it showed before.
        vh.getConvertView().setOnClickListener(new RecordClickListener(item));
        // Type 2 shows time and score without the spacer; types 3 and 4 show only the time; every
        // other type, 1 included, shows time, score and spacer.
        if (item.getType() == 2) {
            layoutScore.setVisibility(View.VISIBLE);
            layoutTime.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            timeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_001, TimeUtils.formatDotDate(item.getSubmitTime())));
            // Score is shown only when the flag equals 1. If markState is 1 the row shows a label
            // with an empty score; otherwise it shows the numeric score coloured by passFlag (1
            // uses one colour, any other value uses the second).
            if (item.getAllowShowScore() == 1) {
                if (item.getMarkState() == 1) {
                    scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_002));
                    // Cleared because a recycled row may still hold an earlier record's score.
                    scoreTextView.setText("");
                } else {
                    scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_003));
                    // Concatenating with "" turns the int into text, since TextView.setText(int)
                    // would look the number up as a string resource id.
                    scoreTextView.setText("" + item.getScore());
                    scoreTextView.setTextColor(ContextCompat.getColor(context, item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
            } else {
                scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_007));
                scoreTextView.setText("");
            }
        } else if (item.getType() == 3) {
            layoutScore.setVisibility(View.GONE);
            layoutTime.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            timeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_001, TimeUtils.formatDotDate(item.getSubmitTime())));
        } else if (item.getType() == 4) {
            layoutScore.setVisibility(View.GONE);
            layoutTime.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            timeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_001, TimeUtils.formatDotDate(item.getSubmitTime())));
        } else {
            layoutScore.setVisibility(View.VISIBLE);
            layoutTime.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.VISIBLE);
            timeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_001, TimeUtils.formatDotDate(item.getSubmitTime())));
            if (item.getAllowShowScore() == 1) {
                if (item.getMarkState() == 1) {
                    scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_002));
                    scoreTextView.setText("");
                } else {
                    // Same logic as the type 2 branch; only the label resource for a marked score
                    // differs.
                    scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_005));
                    scoreTextView.setText("" + item.getScore());
                    scoreTextView.setTextColor(ContextCompat.getColor(context, item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
                }
            } else {
                scoreTypeTextView.setText(context.getString(R.string.exam_submit_record_list_adapter_007));
                scoreTextView.setText("");
            }
        }
    }

    /**
     * Only stores the value; the caller must refresh the list for rows already on screen to pick
     * it up.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Captures one record per row so the tap handler can read its ids, name, score and type when
     * the reply arrives.
     */
    public class RecordClickListener implements View.OnClickListener {

        public ExamSubmitRecordVo item;

        public RecordClickListener(ExamSubmitRecordVo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Both callbacks dismiss this dialog, so it closes on success, on failure and when the
            // type matches no screen.
            MessageUtils.showLoading(context);
            ApiRequests.getExamResult(item.getExamId(), item.getExamResultId(), new JsonCallback() {
                @Override
                public void onFailure(int errorType, String message) {
                    MessageUtils.dismissDialog();
                    MessageUtils.showToast(message);
                }

                @Override
                public void onSuccess(String t, int totalCount, String message) {
                    MessageUtils.dismissDialog();
                    // A reply that parses to null shows an error toast, and no screen opens.
                    ExamResultVo resultVo = JsonUtils.fromJson(t, ExamResultVo.class);
                    if (resultVo != null) {
                        Bundle params = new Bundle();
                        params.putLong("id", item.getExamId());
                        params.putString("examTitle", item.getExamName());
                        // These three extras are sent on every navigation, whatever the record
                        // type.
                        params.putInt("fromWhere", 13);
                        // For type 4 records this value is overwritten with false further down,
                        // because that later put uses the same key.
                        if (item.getModuleType() == 9) {
                            params.putBoolean("showHistory", true);
                        }
                        // Record types 1 and 2 open the scored result screen, 3 and 4 the result screen without score
                        Intent intent = null;
                        // The record type maps to the "type" extra by adding one: 1 to 2, 2 to 3,
                        // 3 to 4, 4 to 5. Only types 1 and 2 pass the parsed result and the user's
                        // score.
                        if (item.getType() == 1) {
                            intent = new Intent(context, ExamResultActivity.class);
                            params.putSerializable("mExamResultVo", resultVo);
                            params.putInt("userScore", item.getScore());
                            params.putInt("type", 2);
                        } else if (item.getType() == 2) {
                            intent = new Intent(context, ExamResultActivity.class);
                            params.putSerializable("mExamResultVo", resultVo);
                            params.putInt("userScore", item.getScore());
                            params.putInt("type", 3);
                        } else if (item.getType() == 3) {
                            // The result screen without score gets the result id instead of the
                            // parsed result object.
                            intent = new Intent(context, NotExamResultActivity.class);
                            params.putInt("type", 4);
                            params.putLong("examResultId", item.getExamResultId());
                        } else if (item.getType() == 4) {
                            intent = new Intent(context, NotExamResultActivity.class);
                            params.putInt("type", 5);
                            params.putLong("examResultId", item.getExamResultId());
                            params.putBoolean("showHistory", false);
                        }
                        // A record type outside 1 to 4 leaves intent null, so the tap ends with
                        // the dialog dismissed and no screen opened.
                        if (intent != null) {
                            intent.putExtras(params);
                            context.startActivity(intent);
                        }
                    } else {
                        MessageUtils.showToast(context.getString(R.string.exam_submit_record_list_adapter_006));
                    }
                }
            });
        }
    }
}
