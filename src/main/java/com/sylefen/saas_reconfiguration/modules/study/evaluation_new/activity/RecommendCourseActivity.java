/*
 * Lists the recommended ability courses from a CpCpqResultVo passed as a serializable extra under
 * EvaluationResultActivity.RESULT_EXTRA_KEY. Only the models of the first exam relation are shown.
 * Tapping a row opens AbilityCourseActivity with the overall level and evaluation id, plus that
 * row's level item id and result id. If the extra is missing, a toast is shown and the list gets
 * no adapter.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqExamRelationResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.base.BaseActivity;
import evaluation.result.adapter.RecommendCourseAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseActivity extends BaseActivity {

    @BindView(id = R.id.mNormalHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvTips)
    public TextView tipsText;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public CpCpqResultVo result;
    /**
     * Rows of the list, taken from the first exam relation, or empty when there are no relations.
     */
    public List<CpCpqModelResultVo> models;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_evaluation_recommend_course);
    }

    /**
     * index must be a valid models index, since no bounds check is made; comLevel and cpId come
     * from the overall result, while itemId and resultId come from the selected row.
     */
    public final void openAbilityCourse(int index) {
        CpCpqModelResultVo vo = models.get(index);
        Intent intent = new Intent(activityContext, AbilityCourseActivity.class);
        intent.putExtra("comLevel", result.getComLevel());
        intent.putExtra("itemId", vo.getCpqLevelItemId());
        intent.putExtra("resultId", vo.getId());
        intent.putExtra("cpId", result.getCpqId());
        startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        header.init(getString(R.string.evaluation_recommend_course_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        tipsText.setText(getString(R.string.evaluation_recommend_course_activity_002, UserPrefs.getNickname()));

        result = (CpCpqResultVo) getIntent().getSerializableExtra(EvaluationResultActivity.RESULT_EXTRA_KEY);
        if (result == null) {
            showToast(getString(R.string.evaluation_recommend_course_activity_003));
            // Returning here leaves the list without an adapter or click listener.
            return;
        }
        List<CpCpqExamRelationResultVo> vos = result.getCpCpqExamRelationResultVos();
        // A null or empty relation list gives an empty models list, so the adapter still receives
        // a non-null list.
        if (vos == null || vos.isEmpty()) {
            models = new ArrayList<CpCpqModelResultVo>();
        } else {
            models = vos.get(0).getCpCpqModelResultVos();
        }

        listView.setAdapter(new RecommendCourseAdapter(activityContext, models));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as a models index, because no header views are
                // added to this list.
                openAbilityCourse(position);
            }
        });
    }
}
