/*
 * Renders a list of exam questions for review, rebuilds the answers already chosen for each
 * question from the question data, and scrolls to the question at a chosen index. launch packs the
 * index and the list into the intent. initListener reads them back, builds one ExamSubmitBean per
 * question and binds both lists to an ExamQuestionHelper, which fills layoutContainer. onDestroy
 * resets that helper.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewLight;

import app.base.BaseActivity;
import app.audio.player.ExamItemView;
import app.audio.player.ExamQuestionHelper;
import app.update.model.LabelItem;
import app.util.EventPoster;
import app.ui.widget.HeaderActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameResultAnalysisActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewLight headerView;

    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout layoutContainer;

    public ExamQuestionHelper adapter;

    /**
     * The list is cast to Serializable before it goes into the bundle, so the caller must pass a
     * serializable list such as an ArrayList. index picks the question view that is scrolled into
     * sight once the screen opens.
     */
    public static void launch(Context context, int index, List<ExamQuestionVo> questionsList) {
        Intent i = new Intent(context, GameResultAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("questionsList", (Serializable) questionsList);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_result_analysis_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // adapter stays null when initListener closes the screen early because the question list
        // is missing, so the reset is guarded.
        if (adapter != null) {
            adapter.resetAll();
        }
    }

    /**
     * Label events arrive over the event bus registered in initListener and are passed on as
     * course events by their name.
     */
    public void onEventMainThread(LabelItem mLabelItem) {
        EventPoster.postCourseEvent(mLabelItem.getName());
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus();

        headerView.initHeader(getString(R.string.game_result_analysis_activity_001), new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // index falls back to 0 when the extra is absent, which scrolls to the first question.
        final int index = GameResultAnalysisActivity.this.getIntent().getExtras().getInt("index", 0);
        List<ExamQuestionVo> questionsList = (List<ExamQuestionVo>) GameResultAnalysisActivity.this
                .getIntent().getExtras().getSerializable("questionsList");
        final List<ExamSubmitBean> examSubmitBeans = new ArrayList<>();

        // With no question list there is nothing to show, so the screen closes after a toast. The
        // return stops the helper from being built on a finishing activity.
        if (questionsList == null) {
            this.showToast(getString(R.string.game_result_analysis_activity_002));
            finish();
            return;
        }

        adapter = new ExamQuestionHelper(activityContext, layoutContainer);
        for (ExamQuestionVo questionVo : questionsList) {
            ExamSubmitBean examSubmitBean = new ExamSubmitBean(0L);
            List<ExamQuestionOptionVo> options = questionVo.getExamQuestionOptionVos();
            if (options != null) {
                // An option counts as chosen when its result text is non-empty, and the ids of
                // such options form the answer set. For example, options 11, 12 and 13 with
                // results only on 12 and 13 give {12, 13}. A question with a null option list gets
                // no answer set at all.
                HashSet<Long> ids = new HashSet<>();
                for (ExamQuestionOptionVo option : options) {
                    if (!TextUtils.isEmpty(option.getResult())) {
                        ids.add(option.getId());
                    }
                }
                examSubmitBean.setUserAnswer(ids);
            }
            // The question-level result holds the text answer for question types that have no
            // options.
            examSubmitBean.setProbResult(questionVo.getResult());
            examSubmitBeans.add(examSubmitBean);
        }

        // examSubmitBeans lines up with questionsList by position, one bean per question.
        adapter.bindQuestions(questionsList, examSubmitBeans);
        adapter.setAllEditable(true);
        // Posting delays the scroll until after layout, when getTop of the target view has its
        // real value. index must lie within the question view list.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                int pos = ((ExamItemView) adapter.getQuestionViewList().get(index)).getView().getTop();
                scrollView.smoothScrollTo(0, pos);
            }
        });
    }
}
