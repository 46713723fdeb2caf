/*
 * Binds recommended model rows, one per CpCpqModelResultVo, showing the model name and score, plus
 * a tag whose text and background depend on the item's compulsory level. The tag is hidden for any
 * value other than the two handled ones.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

public class RecommendCourseAdapter extends BaseListAdapter<CpCpqModelResultVo> {

    public RecommendCourseAdapter(Context context, List<CpCpqModelResultVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no row is given to reuse.
            convertView = inflater.inflate(R.layout.act_evaluation_recommend_course_item, null);
        }

        CpCpqModelResultVo data = getItem(position);

        TextView mTvName = (TextView) ViewFinder.findView(convertView, R.id.mTvName);
        mTvName.setText(data.getCpqModelName());

        TextView mTvScore = (TextView) ViewFinder.findView(convertView, R.id.mTvScore);
        mTvScore.setText(data.getScore());

        TextView mTvTypeTag = (TextView) ViewFinder.findView(convertView, R.id.mTvTypeTag);

        // A value of 1 picks the first tag string and its background; visibility is set each time
        // because a reused row may have hidden the tag.
        if (data.getCpqLevelIsCompulsory() == 1) {
            mTvTypeTag.setText(context.getString(R.string.evaluation_history_adapter_001));
            mTvTypeTag.setVisibility(View.VISIBLE);
            mTvTypeTag.setBackgroundResource(R.drawable.dra_v2_act_evaluation_result_required);
        } else if (data.getCpqLevelIsCompulsory() == 2) {
            mTvTypeTag.setText(context.getString(R.string.evaluation_history_adapter_002));
            mTvTypeTag.setVisibility(View.VISIBLE);
            mTvTypeTag.setBackgroundResource(R.drawable.dra_v2_act_evaluation_result_required_no);
        } else {
            // Any other value, 0 or 3 for example, hides the tag.
            mTvTypeTag.setVisibility(View.GONE);
        }

        return convertView;
    }
}
