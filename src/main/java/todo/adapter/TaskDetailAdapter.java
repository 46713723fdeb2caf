/*
 * List adapter for a task's detail items. Each row shows a required tag when requireLevel is 1,
 * the item's name, and a type label chosen from the item's objType. Rows reuse convertView when
 * one is given, and views are looked up through ViewFinder.
 */
package todo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

/**
 * 任务详情
 *
 */
public class TaskDetailAdapter extends BaseListAdapter<TaskDetailItemVo> {

	public TaskDetailAdapter(Context context, List<TaskDetailItemVo> data) {
		super(context, data);
	}

	/**
	 * Type 1 shows one string when columnName is empty, or a prefix string followed by the column
	 * name. Types 2 to 13 and 22 each show one fixed string, and any other type hides the label.
	 * Example: objType 1 with columnName "A" shows the prefix string followed by "A".
	 */
	public void bindObjType(TextView tv, TaskDetailItemVo itemVo) {
		// 根据对象类型显示类型标签，未知类型隐藏
		switch (itemVo.getObjType()) {
		case 1:
			String columnName = itemVo.getColumnName();
			if (TextUtils.isEmpty(columnName)) {
				tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_001));
			} else {
				tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_002) + columnName);
			}
			break;
		case 2:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_003));
			break;
		case 3:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_004));
			break;
		case 4:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_005));
			break;
		case 5:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_006));
			break;
		case 6:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_007));
			break;
		case 7:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_008));
			break;
		case 8:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_009));
			break;
		case 9:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_010));
			break;
		case 10:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_011));
			break;
		case 11:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_012));
			break;
		case 12:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_013));
			break;
		case 13:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_014));
			break;
		case 22:
			tv.setText(tv.getContext().getString(R.string.todo_task_detail_adapter_015));
			break;
		default:
			tv.setVisibility(View.GONE);
			break;

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_taskdetail_item, parent, false);
		}

		TextView tvTag = (TextView) ViewFinder.findView(convertView, R.id.tv_tag);
		TextView tvName = (TextView) ViewFinder.findView(convertView, R.id.tv_title);
		TextView tvType = (TextView) ViewFinder.findView(convertView, R.id.tv_type);

		TaskDetailItemVo taskDetailItemVo = getItem(position);
		// A null item returns the view unchanged, so a recycled row keeps whatever it showed
		// before.
		if (taskDetailItemVo != null) {
			int requireLevel = taskDetailItemVo.getRequireLevel(); // 是否必须完成, 1:是
			// Only requireLevel 1 shows the tag; every other value hides it.
			if (requireLevel == 1) {
				tvTag.setVisibility(View.VISIBLE);
			} else {
				tvTag.setVisibility(View.GONE);
			}
			tvName.setText(taskDetailItemVo.getObjName());
			// Reset before bindObjType because its default case hides the label; without this, a
			// recycled row hidden for an unknown type would stay hidden for a known one.
			tvType.setVisibility(View.VISIBLE);
			bindObjType(tvType, taskDetailItemVo);
		}
		return convertView;
	}
}
