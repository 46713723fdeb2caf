/*
 * Binds second-level evaluation results to list rows, one per CpCpqComResultVo, showing the name,
 * the current score, optionally the previous score, and the description and advice lines when they
 * are present. Rows are reused, so every branch sets visibility in both directions and a reused
 * row never keeps a state left over from another item.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqComResultVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

public class ComResultAdapter extends BaseListAdapter<CpCpqComResultVo> {

    /** 最近测评结果展示显示上次分数 */
    public boolean showLastScore = true;

    public ComResultAdapter(Context context, List<CpCpqComResultVo> data, boolean showLastScore) {
        super(context, data);

        this.showLastScore = showLastScore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to reuse; otherwise the existing view is rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_evaluation_result_new_old_item_item, null);
        }

        CpCpqComResultVo data = getItem(position);

        // 层级二
        TextView mTvLevelTag = (TextView) ViewFinder.findView(convertView, R.id.mTvLevelTag);
        mTvLevelTag.setText(data.getCpqComName());

        TextView mTvScoreThis = (TextView) ViewFinder.findView(convertView, R.id.mTvScoreThis);
        mTvScoreThis.setText(data.getScore());

        View mLayoutScoreLast = ViewFinder.findView(convertView, R.id.mLayoutScoreLast);

        String lastScore = data.getLastScore();

        if (!showLastScore) {
            mLayoutScoreLast.setVisibility(View.GONE);
        } else {
            // Set to visible again because a reused row could have been hidden before.
            mLayoutScoreLast.setVisibility(View.VISIBLE);

            TextView mTvScoreLast = (TextView) ViewFinder.findView(convertView, R.id.mTvScoreLast);
            mTvScoreLast.setText(lastScore);
        }

        TextView mTvDesc = (TextView) ViewFinder.findView(convertView, R.id.mTvDesc);
        String cpqComDesc = data.getCpqComDesc();

        // An empty or null description hides the line; otherwise the text is wrapped in a string
        // resource format with the description as its argument.
        if (TextUtils.isEmpty(cpqComDesc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(context.getString(R.string.evaluation_result_new_adapter_001, cpqComDesc));
        }

        TextView mTvAdvise = (TextView) ViewFinder.findView(convertView, R.id.mTvAdvise);
        String cpqLevelDesc = data.getCpqLevelDesc();

        // Advice follows the same rule: hidden when empty, otherwise formatted into its own string
        // resource.
        if (TextUtils.isEmpty(cpqLevelDesc)) {
            mTvAdvise.setVisibility(View.GONE);
        } else {
            mTvAdvise.setVisibility(View.VISIBLE);
            mTvAdvise.setText(context.getString(R.string.evaluation_result_new_adapter_002, cpqLevelDesc));
        }

        return convertView;
    }
}
