/*
 * Shows a per-question analysis of an exam paper. initData reads the paper id, result id and
 * student id from the Intent. initListener then shows a loading indicator and sends one of three
 * requests chosen from those ids, so it relies on initData having already run. On success,
 * ExamUtils.getQuestions turns the returned paper sections into one question list. A tips banner
 * appears if any question waits for marking, and QuestionAdapter gives each row a state icon, a
 * score or an unanswered label. Tapping a row opens ExamAnalysisDetailActivity with that question.
 * A failed request shows the error and a dialog whose button closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.update.model.LabelItem;
import app.audio.player.ExamUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;

import java.util.List;
import java.util.regex.Matcher;

/**
 * 试卷分析
 *
 */
public class ExamAnalysisActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mLayoutTips)
    public View tipsLayout;
    @BindView(id = R.id.mListView)
    public ListView listView;
    /**
     * The id defaults stay 0 unless initData finds the extras. studentUserId is overwritten there
     * with getStringExtra, which gives null when the extra is absent; the TextUtils.isEmpty check
     * below accepts both null and empty.
     */
    public long paperId = 0;
    public long examResultId = 0;
    public String studentUserId = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_analysis_activity);
    }

    /**
     * Called only on request failure. It hides the loading indicator before showing a
     * single-button dialog whose confirm closes the activity; cancel does nothing.
     */
    public void showFinishDialog() {
        dismissLoading();
        ConfirmDialog dialog = new ConfirmDialog(activityContext,
                getString(R.string.exam_analysis_activity_002), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setKeepOpen(true);
        dialog.setSingleButton();
        dialog.show();
    }

    /**
     * Receives LabelItem events once registerEventBus has run in initData and forwards the item's
     * name through EventPoster.postCourseEvent.
     */
    public void onEventMainThread(LabelItem item) {
        EventPoster.postCourseEvent(item.getName());
    }

    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        paperId = getIntent().getLongExtra("id", 0);
        examResultId = getIntent().getLongExtra("examResultId", 0);
        studentUserId = getIntent().getStringExtra("studentUserId");
    }

    @Override
    public void initListener() {
        super.initListener();
        headerView.initHeader(getString(R.string.exam_analysis_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        // Both outcomes clear this indicator: success calls dismissLoading directly, and failure
        // calls it through showFinishDialog.
        showLoading();

        JsonCallback callback = new JsonCallback() {

            @Override
            public void onSuccess(String data, int totalCount, String expand) {
                dismissLoading();
                List<ExamPaperQuestionsVo> examPaperQuestionsVos = JsonUtils.parseArray(data, ExamPaperQuestionsVo[].class);

                List<ExamQuestionVo> questions = ExamUtils.getQuestions(examPaperQuestionsVos);

                // 有待批改的题目
                for (ExamQuestionVo question : questions) {
                    if (question.getEqrState() == 1) {
                        tipsLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                listView.setAdapter(new QuestionAdapter(activityContext, questions));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                showFinishDialog();
            }

        };

        // A non-empty studentUserId takes priority and loads that student's answers. Otherwise a
        // positive examResultId loads that result, and anything else loads by paperId alone.
        // Example: studentUserId null and examResultId 0 calls getActivityDetail(paperId,
        // callback).
        if (TextUtils.isEmpty(studentUserId)) {
            if (examResultId > 0) {
                ApiRequests.findExamResultById(examResultId, paperId, callback);
            } else {
                ApiRequests.getActivityDetail(paperId, callback);
            }
        } else {
            ApiRequests.submitActivityStudent(paperId, studentUserId, callback);
        }
    }

    public class QuestionAdapter extends BaseViewHolderAdapter<ExamQuestionVo> {

        public QuestionAdapter(Context context, List<ExamQuestionVo> items) {
            super(context, items, R.layout.exam_analysis_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final ExamQuestionVo question, int position) {
            // Rows are numbered from 1, so position 0 shows "1. ". The question text that follows
            // has every literal $spaces$ replaced by two underscores: quoteReplacement escapes the
            // dollar signs, so the pattern matches the placeholder literally. getContent must not
            // be null there.
            holder.setText(R.id.mTvIndex, (position + 1) + ". ");
            // 题目
            holder.setText(R.id.mTvItem, question.getContent().replaceAll(Matcher.quoteReplacement("$spaces$"),
                    "__"));
            TextView scoreText = (TextView) holder.findView(R.id.mTvScore);
            ImageView scoreStateImageView = (ImageView) holder.findView(R.id.mIvScoreState);
            TextView unansweredText = (TextView) holder.findView(R.id.mTvUnanswered);

            // eqrState 1 shows the wait icon, 2 shows a score or a right/wrong icon, and 3 shows
            // the unanswered label. Any other value, including 0, falls to default and shows the
            // error icon. Each branch sets all three views' visibility, so a row bound earlier in
            // another state does not keep stale views.
            switch (question.getEqrState()) {
                default:
                    scoreText.setVisibility(View.GONE);
                    scoreStateImageView.setVisibility(View.VISIBLE);
                    unansweredText.setVisibility(View.GONE);
                    scoreStateImageView.setImageResource(R.drawable.v4_pic_mission_icon_error);
                    break;
                case 1:
                    scoreText.setVisibility(View.GONE);
                    scoreStateImageView.setVisibility(View.VISIBLE);
                    unansweredText.setVisibility(View.GONE);
                    scoreStateImageView.setImageResource(R.drawable.v4_pic_mission_icon_wait);
                    break;
                case 2:
                    // Question types 4 and 5 show the numeric user score. Other types are right
                    // only when userScore equals the full score: with score 5, userScore 5 gives
                    // the right icon and userScore 3 the error icon, so partial credit counts as
                    // wrong.
                    switch (question.getQuestionTypeId()) {
                        case 5:
                        case 4:
                            scoreText.setVisibility(View.VISIBLE);
                            scoreText.setText(question.getUserScore() + "");
                            scoreStateImageView.setVisibility(View.GONE);
                            unansweredText.setVisibility(View.GONE);
                            break;
                        default:
                            scoreText.setVisibility(View.GONE);
                            scoreStateImageView.setVisibility(View.VISIBLE);
                            unansweredText.setVisibility(View.GONE);
                            boolean userRight = question.getUserScore() == question.getScore();
                            scoreStateImageView
                                    .setImageResource(userRight ? R.drawable.v4_pic_mission_icon_right
                                            : R.drawable.v4_pic_mission_icon_error);
                            break;
                    }
                    break;
                case 3:
                    scoreText.setVisibility(View.GONE);
                    scoreStateImageView.setVisibility(View.GONE);
                    unansweredText.setVisibility(View.VISIBLE);
                    break;
            }
            // A new listener is set on every bind and captures this row's question, because the
            // row view may be bound to different items.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, ExamAnalysisDetailActivity.class);
                    // The question travels as a Serializable extra, and ExamAnalysisDetailActivity
                    // reads it back under this same key.
                    intent.putExtra("questionBean", question);
                    startActivity(intent);
                }
            });

        }

    }

}
