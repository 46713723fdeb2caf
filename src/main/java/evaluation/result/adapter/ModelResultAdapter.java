package evaluation.result.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqComResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

/**
 * Binds first-level evaluation results: for each CpCpqModelResultVo a row shows the model name,
 * the score, the level name, optionally the previous score, and a description and advice line when
 * present. Each row holds a nested list of the item's second-level results, bound through a new
 * ComResultAdapter built with the same showLastScore flag, so both levels show or hide the
 * previous score together.
 */
public class ModelResultAdapter extends BaseListAdapter<CpCpqModelResultVo> {

    /** 最近测评结果展示显示上次分数 */
    public boolean showLastScore = true;

    public ModelResultAdapter(Context context, List<CpCpqModelResultVo> data, boolean showLastScore) {
        super(context, data);

        this.showLastScore = showLastScore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to reuse; reused rows are fully rebound
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_evaluation_result_new_old_item, null);
        }

        CpCpqModelResultVo data = getItem(position);

        // 层级一
        TextView mTvTitle = (TextView) ViewFinder.findView(convertView, R.id.mTvTitle);
        mTvTitle.setText(data.getCpqModelName());

        TextView mTvScore1 = (TextView) ViewFinder.findView(convertView, R.id.mTvScore1);
        mTvScore1.setText(data.getScore());

        TextView mTvScore3 = (TextView) ViewFinder.findView(convertView, R.id.mTvScore3);
        // The third score slot shows the level name, not a number.
        mTvScore3.setText(data.getCpqLevelName());

        View mLayoutScore2 = ViewFinder.findView(convertView, R.id.mLayoutScore2);
        TextView mTvScore2 = (TextView) ViewFinder.findView(convertView, R.id.mTvScore2);

        String lastScore = data.getLastScore();

        if (!showLastScore) {// 不显示
            mLayoutScore2.setVisibility(View.GONE);
        } else {
            // Shown explicitly because a reused row may have been hidden earlier.
            mLayoutScore2.setVisibility(View.VISIBLE);
            mTvScore2.setText(lastScore);
        }

        TextView mTvMode = (TextView) ViewFinder.findView(convertView, R.id.mTvMode);
        String cpqModelDesc = data.getCpqModelDesc();

        // The description line is hidden when empty; otherwise it uses the same formatted string
        // resource as the second-level description.
        if (TextUtils.isEmpty(cpqModelDesc)) {
            mTvMode.setVisibility(View.GONE);
        } else {
            mTvMode.setVisibility(View.VISIBLE);
            mTvMode.setText(context.getString(R.string.evaluation_result_new_adapter_001, cpqModelDesc));
        }

        TextView mTvAdvise = (TextView) ViewFinder.findView(convertView, R.id.mTvAdvise);
        String cpqLevelDesc = data.getCpqLevelDesc();

        // Advice is hidden when empty, otherwise formatted with the advice string resource.
        if (TextUtils.isEmpty(cpqLevelDesc)) {
            mTvAdvise.setVisibility(View.GONE);
        } else {
            mTvAdvise.setVisibility(View.VISIBLE);
            mTvAdvise.setText(context.getString(R.string.evaluation_result_new_adapter_002, cpqLevelDesc));
        }

        List<CpCpqComResultVo> cpCpqComResultVos = data.getCpCpqComResultVos();

        ListView mLvLevelTwo = (ListView) ViewFinder.findView(convertView, R.id.mLvLevelTwo);

        // With a null or empty list the adapter is cleared, so a recycled row does not keep the
        // nested list of the item it showed before.
        if (!(cpCpqComResultVos == null || cpCpqComResultVos.isEmpty())) {// 显示
            // A fresh adapter is created on every bind, so the nested list always shows this
            // item's own results.
            mLvLevelTwo.setAdapter(new ComResultAdapter(context, cpCpqComResultVos, showLastScore));
        } else {
            mLvLevelTwo.setAdapter(null);
        }

        return convertView;
    }
}
