/*
 * Shows a read-only analysis of an exam paper's questions with answers revealed, plus a count
 * fetched by a follow-up request. initListener reads the paper id, result id, action type and
 * optional student user id from the intent, and sets titles for action types 4 and 5. It then
 * loads questions from one of three requests: by student when a student id is present, by result
 * when the result id is positive, otherwise by paper id. On success the questions become submit
 * beans that treat options with a non-empty result as chosen. These are bound to the helper, and
 * loadFinishedCount then fills the count view; on failure an exit dialog is offered.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.update.model.LabelItem;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NotExamAnalysisActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    private V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTvTitle)
    private TextView titleView;

    @BindView(id = R.id.mTvCount)
    private TextView countView;

    @BindView(id = R.id.mLayoutContainer)
    private LinearLayout container;

    /**
     * Renders the questions into container; it is created in initListener and reset in onDestroy.
     */
    private ExamQuestionHelper analysisView;

    /**
     * Set from the first successful load; the submit list bound with it has one entry per question
     * in the same order.
     */
    private List<ExamQuestionVo> questions;

    private long examPaperId;

    private long examResultId;

    /**
     * Replaced in initListener by the intent extra, which is null when absent. TextUtils.isEmpty
     * treats null and "" alike, so both lead to the non-student requests.
     */
    private String studentUserId = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.not_exam_analysis_activity);
    }

    /**
     * Uses the same student-id rule as initListener to choose the request. It shows the finished
     * user count of the last parsed result, or "0" when the list is empty; with three results, the
     * third one's count is shown.
     */
    public void loadFinishedCount() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String response, int dataCount, String extra) {
                List<ExamResultVo> results = JsonUtils.parseArray(response, ExamResultVo[].class);
                if (results.isEmpty()) {
                    NotExamAnalysisActivity.this.countView.setText("0");
                } else {
                    ExamResultVo result = (ExamResultVo) results.get(results.size() - 1);
                    NotExamAnalysisActivity.this.countView.setText(result.getFinishedUserCount() + "");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                NotExamAnalysisActivity.this.showToast(errorDesc);
            }
        };
        if (TextUtils.isEmpty(this.studentUserId)) {
            ApiRequests.updateTaskState(this.examPaperId, callback);
        } else {
            ApiRequests.updateStudentState(this.examPaperId, this.studentUserId, callback);
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it closes any dialog MessageUtils
     * holds, then shows a single-button confirm whose confirm action finishes the activity and
     * whose cancel does nothing.
     */
    public void showExitDialog() {
        if (!isFinishing()) {
            MessageUtils.dismissDialog();
            ConfirmDialog dialog = new ConfirmDialog(this.activityContext, getString(R.string.not_exam_analysis_activity_005), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    NotExamAnalysisActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setKeepOpen(true);
            dialog.setSingleButton();
            dialog.show();
        }
    }

    /**
     * The helper exists only after initListener has run, hence the null check before resetting it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.analysisView != null) {
            this.analysisView.resetAll();
        }
    }

    /**
     * Forwards each LabelItem event's name through EventPoster.postCourseEvent.
     */
    public void onEventMainThread(LabelItem event) {
        EventPoster.postCourseEvent(event.getName());
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus();
        this.headerView.setup("", new HeaderActions.Callback() {
            @Override
            public void onBack() {
                NotExamAnalysisActivity.this.finish();
            }
        });
        // Missing extras default to 0 for both ids and -1 for the type. Any type other than 4 or 5
        // keeps the empty header title and the layout's own title text.
        this.examPaperId = getIntent().getLongExtra("id", 0L);
        this.examResultId = getIntent().getLongExtra("examResultId", 0L);
        int actionType = getIntent().getIntExtra("type", -1);
        this.studentUserId = getIntent().getStringExtra("studentUserId");
        if (actionType == 4) {
            this.headerView.setTitle(getString(R.string.not_exam_analysis_activity_001));
            this.titleView.setText(getString(R.string.not_exam_analysis_activity_002));
        } else if (actionType == 5) {
            this.headerView.setTitle(getString(R.string.not_exam_analysis_activity_003));
            this.titleView.setText(getString(R.string.not_exam_analysis_activity_004));
        }

        this.analysisView = new ExamQuestionHelper(this.activityContext, this.container);
        // Answers are turned on before any binding, so bound questions show them.
        this.analysisView.setShowAnswer(true);
        this.showLoading();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String response, int dataCount, String extra) {
                NotExamAnalysisActivity.this.dismissLoading();
                // Loading is dismissed first; the question list comes from ExamUtils.getQuestions
                // applied to the parsed paper list.
                NotExamAnalysisActivity.this.questions = ExamUtils.getQuestions(JsonUtils.parseArray(response, ExamPaperQuestionsVo[].class));
                List<ExamSubmitBean> submits = new ArrayList();
                for (ExamQuestionVo question : NotExamAnalysisActivity.this.questions) {
                    // Each question gets one bean. Options with a non-empty result string go into
                    // its answer set, and a question with no option list gets no answer set, only
                    // its result.
                    ExamSubmitBean submit = new ExamSubmitBean(0L);
                    List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
                    if (options != null) {
                        HashSet<Long> answers = new HashSet();
                        for (ExamQuestionOptionVo option : options) {
                            if (!TextUtils.isEmpty(option.getResult())) {
                                answers.add(option.getId());
                            }
                        }
                        submit.setUserAnswer(answers);
                    }
                    submit.setProbResult(question.getResult());
                    submits.add(submit);
                }
                NotExamAnalysisActivity.this.analysisView.bindQuestions(NotExamAnalysisActivity.this.questions, submits);
                // The count request starts only after questions are bound, so a failed question
                // load never fetches the count.
                NotExamAnalysisActivity.this.loadFinishedCount();
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                NotExamAnalysisActivity.this.dismissLoading();
                NotExamAnalysisActivity.this.showToast(errorDesc);
                // After a failed load there is nothing to show, so the dialog offers to leave the
                // screen.
                NotExamAnalysisActivity.this.showExitDialog();
            }
        };
        if (TextUtils.isEmpty(this.studentUserId)) {
            // A positive result id chooses the result-based request; 0, the default when the extra
            // is absent, falls back to the paper request.
            if (this.examResultId > 0) {
                ApiRequests.findExamResultById(this.examResultId, this.examPaperId, callback);
            } else {
                ApiRequests.getActivityDetail(this.examPaperId, callback);
            }
        } else {
            ApiRequests.submitActivityStudent(this.examPaperId, this.studentUserId, callback);
        }
    }

}
