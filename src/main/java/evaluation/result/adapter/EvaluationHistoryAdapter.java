/*
 * Backs an expandable list of past evaluations. Each group is one evaluation result showing its
 * name and an expanded or collapsed marker, and its children are that result's model entries with
 * name, compulsory tag and score. Tapping a child opens the ability-course screen for that entry.
 * The last child of a group carries a report button that shows the loading dialog and passes the
 * group's evaluation and result IDs to EvaluationResultLauncher with no fallback, so the launcher
 * closes that dialog when the request finishes.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.AbilityCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpSimResultModelVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpSimResultVo;

import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.evaluation.EvaluationResultLauncher;

import java.util.List;

/**
 *
 * @description 能力测评历史adapter
 */
public class EvaluationHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * The inflater is created once from the context in the constructor and reused for every group
     * and child view.
     */
    public LayoutInflater inflater;
    public List<CpSimResultVo> groupList;
    public Context context;

    public EvaluationHistoryAdapter(Context context, List<CpSimResultVo> groupList) {
        this.groupList = groupList;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

        @Override
    public int getGroupCount() {
        // groupList must be non-null, because its size is read directly.
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose model list is null reports zero children instead of failing.
        List<CpSimResultModelVo> children = groupList.get(groupPosition).getModelList();
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This reads the model list without a null check; that holds because a group with a null
        // list reports no children.
        return groupList.get(groupPosition).getModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as IDs for both groups and children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_evaluation_history_item_group, null);
        }
        final CpSimResultVo cpSimResultVo = (CpSimResultVo) getGroup(groupPosition);
        ImageView groupTag = ViewFinder.findView(convertView, R.id.mIvGroupTag);
        ImageView groupArrow = ViewFinder.findView(convertView, R.id.mIvGroupArrow);

        // Expansion state swaps both the tag drawable and the arrow, so a recycled group view
        // always matches its current state.
        if (isExpanded) {
            groupTag.setBackgroundResource(R.drawable.evaluation_img_point1);
            groupArrow.setImageResource(R.drawable.evaluation_icon_up);
        } else {
            groupTag.setBackgroundResource(R.drawable.evaluation_img_point4);
            groupArrow.setImageResource(R.drawable.evaluation_icon_down);
        }
        TextView mTvGroupName = ViewFinder.findView(convertView, R.id.mTvGroupName);
        mTvGroupName.setText(cpSimResultVo.getCpqName());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_evaluation_history_item_child, null);
        }

        final CpSimResultModelVo cpSimResultModelVo = (CpSimResultModelVo) getChild(groupPosition, childPosition);

        ImageView icon = ViewFinder.findView(convertView, R.id.mIvChildTag);
        TextView title = ViewFinder.findView(convertView, R.id.mTvChildName);
        TextView tagName = ViewFinder.findView(convertView, R.id.mTvChildTypeTag);

        TextView score = ViewFinder.findView(convertView, R.id.mTvChildScore);
        RelativeLayout mLayoutCheckReport = ViewFinder.findView(convertView, R.id.mLayoutCheckReport);
        TextView mBtnCheckReport = ViewFinder.findView(convertView, R.id.mBtnCheckReport);

        int length = getChildrenCount(groupPosition);

        // A lone child and the last child get the point3 image and every other child gets point2;
        // e.g. with three children, positions 0 and 1 get point2 and position 2 gets point3.
        if (length == 1) {
            icon.setBackgroundResource(R.drawable.evaluation_img_point3);
        } else {
            // 最后一排特殊处理
            if (isLastChild) {
                icon.setBackgroundResource(R.drawable.evaluation_img_point3);
            } else {
                icon.setBackgroundResource(R.drawable.evaluation_img_point2);
            }
        }

        title.setText(cpSimResultModelVo.getName());

        // Value 1 and value 2 each show their own tag text and background, and any other value
        // hides the tag.
        if (cpSimResultModelVo.getLevelIsCompulsory() == 1) {
            tagName.setText(context.getString(R.string.evaluation_history_adapter_001));
            tagName.setVisibility(View.VISIBLE);
            tagName.setBackgroundResource(R.drawable.dra_v2_act_evaluation_result_required);
        } else if (cpSimResultModelVo.getLevelIsCompulsory() == 2) {
            tagName.setText(context.getString(R.string.evaluation_history_adapter_002));
            tagName.setVisibility(View.VISIBLE);
            tagName.setBackgroundResource(R.drawable.dra_v2_act_evaluation_result_required_no);
        } else {
            tagName.setVisibility(View.GONE);
        }
        ViewFinder.findView(convertView, R.id.mLayoutItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is read again at click time, and the extras come from its model list
                // at the captured child position.
                CpSimResultVo entity = (CpSimResultVo) getGroup(groupPosition);
                List<CpSimResultModelVo> history = entity.getModelList();
                // A null or empty model list makes the tap do nothing.
                if (history == null || history.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(context, AbilityCourseActivity.class);
                // The ability-course screen gets the group's level and evaluation ID plus the
                // child's item ID and result ID.
                intent.putExtra("comLevel", entity.getComLevel());
                intent.putExtra("itemId",
                        history.get(childPosition).getLevelItemId());
                intent.putExtra("resultId",
                        history.get(childPosition).getResultId());
                intent.putExtra("cpId",
                        entity.getCpqId());
                context.startActivity(intent);

            }
        });

        score.setText(cpSimResultModelVo.getScore());

        // Only the last child shows the report area, so each group has one report button.
        if (isLastChild) {
            mLayoutCheckReport.setVisibility(View.VISIBLE);
        } else {
            mLayoutCheckReport.setVisibility(View.GONE);
        }

        mBtnCheckReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpSimResultVo entity = (CpSimResultVo) getGroup(groupPosition);
                // Loading is shown first because the launcher, given no fallback, dismisses it
                // when the request finishes.
                MessageUtils.showLoading(context);
                // Passing false keeps this history screen open under the result screen.
                EvaluationResultLauncher.startEvaluation(context,
                        false, entity.getCpqId(),entity.getExamResultId(), null);

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so taps reach the item listeners.
        return true;
    }
}
