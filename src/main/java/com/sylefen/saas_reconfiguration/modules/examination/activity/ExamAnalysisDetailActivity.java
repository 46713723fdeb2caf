/*
 * Shows one question from the analysis list together with the user's answer. It reads the
 * ExamQuestionVo passed under "questionBean" and builds a single ExamSubmitBean: the ids of
 * options that carry a result, plus the question's own result. It hands the question and that
 * one-element list to ExamQuestionHelper, which renders them into mLayoutContainer. The helper is
 * reset in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.update.model.LabelItem;
import app.audio.player.ExamQuestionHelper;
import app.util.EventPoster;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 试卷分析 题目详情
 *
 */
public class ExamAnalysisDetailActivity extends BaseActivity {
    /**
     * Created in initListener and null before that, hence the null check in onDestroy.
     */
    public ExamQuestionHelper questionView;
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_exam_analysis_detail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != questionView) {
            questionView.resetAll();
        }
    }

    public void onEventMainThread(LabelItem item) {
        EventPoster.postCourseEvent(item.getName());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Unlike ExamAnalysisActivity, this screen registers for events here rather than in
        // initData.
        registerEventBus();
        headerView.initHeader(getString(R.string.exam_analysis_detail_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        // This activity expects the "questionBean" extra; without it question is null and the
        // reads below fail.
        ExamQuestionVo question = (ExamQuestionVo) getIntent().getSerializableExtra("questionBean");

        questionView = new ExamQuestionHelper(activityContext, (ViewGroup) findViewById(R.id.mLayoutContainer));

        ExamSubmitBean submitBean = new ExamSubmitBean(0);
        List<ExamQuestionOptionVo> questionOptionVos = question.getExamQuestionOptionVos();
        // When the question has no option list, userAnswer is left unset and only the result text
        // below is passed on.
        if (questionOptionVos != null) {
            HashSet<Long> userAnswers = new HashSet<Long>();
            for (ExamQuestionOptionVo questionOptionVo : questionOptionVos) {
                // An option counts as chosen when its result is non-empty; the HashSet keeps each
                // option id once even if it repeats.
                if (!TextUtils.isEmpty(questionOptionVo.getResult())) {
                    userAnswers.add(questionOptionVo.getId());
                }
            }
            submitBean.setUserAnswer(userAnswers);
        }
        submitBean.setProbResult((question.getResult()));

        List<ExamSubmitBean> submitList = new ArrayList<>();
        submitList.add(submitBean);

        // The helper receives exactly one submit bean, the one matching this single question.
        questionView.bindQuestion(question, submitList);
        questionView.setAllEditable(true);
    }

}
