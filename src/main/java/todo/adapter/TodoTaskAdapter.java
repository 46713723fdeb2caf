/*
 * Binds to-do task rows. Each row shows a red dot when redPoints holds an entry whose objId equals
 * the task id, the title, a date range, and a round progress indicator whose colours follow the
 * task's state and execute state. Tapping a row removes its red point from redPoints, refreshes
 * the list and calls RedPointManager.clearRedPoint. It then opens TaskDetailInfoActivity for
 * execute state 1, or TaskDetailActivity with the whole task otherwise. redPoints is the list
 * object passed to the constructor, so the click handler's removal changes the caller's list too.
 */
package todo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.TimeUtils;

import java.util.List;

/**
 * 待办任务
 *
 */
public class TodoTaskAdapter extends BaseViewHolderAdapter<ToDoTaskVo> {
	/**
	 * Read by hasRedPoint during binding and shrunk by TaskClickListener; null or empty means no
	 * row shows a dot.
	 */
	public List<RedPointVo> redPoints;
	
	public TodoTaskAdapter(Context context, List<ToDoTaskVo> data, List<RedPointVo> redPoints) {
		super(context, data, R.layout.lv_todotask_item);
		this.redPoints = redPoints;
	}

	
	
	@Override
	public void bindView(ViewHolder holder, final ToDoTaskVo task, int position) {
		View mLayoutItem = holder.findView(R.id.mLayoutItem); // 整个项目区域
		ColorView mViewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint); // 小红点
		TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle); // 标题
		TextView mTvState = (TextView) holder.findView(R.id.mTvState); // 状态提示
		TextView mTvTimeOut  = (TextView) holder.findView(R.id.mTvTimeOut); // 任务过期的标签
		TextView mTvTime = (TextView) holder.findView(R.id.mTvTime); // 时间
		TextView mTvPercent = (TextView) holder.findView(R.id.mTvPercent); // 图中的百分比
		TextView mTvPercentMark = (TextView) holder.findView(R.id.mTvPercentMark); // 图中的%
		V4_RoundProgressView mV4_RoundProgressView = (V4_RoundProgressView) holder.findView(R.id.mV4_RoundProgressView); // 圆圈进度
		
		
		// 是否有小红点
		boolean hasRedPoint = hasRedPoint(task.getTaskId());
		// The dot is set on every bind, so a recycled row never keeps another task's dot.
		mViewRedPoint.setVisibility(hasRedPoint?View.VISIBLE:View.GONE);
		
		mTvTitle.setText(task.getTitle()); // 标题
		
		// A fresh listener per bind captures this row's task, so a recycled view opens the task it
		// now shows.
		mLayoutItem.setOnClickListener(new TaskClickListener(task)); // 监听器
		
		// The top divider shows only on position 0 and is hidden on every other row.
		holder.setVisible(R.id.mViewDividerAtFirst, position==0); // 第一项显示顶部的分割线
		
		// 时间
		String timeStr = TimeUtils.formatDotDate(task.getBeginTime()) + " - " + TimeUtils.formatDotDate(task.getEndTime());
		// Hidden up front because rows are recycled; only the execute state 3 branch with
		// doAfterExpire 1 shows it again.
		mTvTimeOut.setVisibility(View.GONE); // 任务过期的标签
		// State 1 shows the state badge and computes real progress. Every other state hides the
		// badge, shows 100, and prefixes the time text.
		if(task.getState() == 1) {
			mTvState.setVisibility(View.VISIBLE);
			mTvTime.setText(timeStr);
			// Execute states 1, 2 and 3 each set their own badge text, badge background, and
			// title, percent and ring colours.
			if(task.getTaskExecuteState() == 1) {
				mTvState.setText(context.getString(R.string.todo_task_fragment_adapter_001));
				mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
				mTvState.setBackgroundResource(R.drawable.v3_dra_bd_ffb300_2dp); // 背景
				mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111)); // 标题
				mTvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3)); // 百分比
				mTvPercentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3)); // %
				mV4_RoundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3)); // 圆圈边颜色
				
			} else if(task.getTaskExecuteState() == 2) {
				mTvState.setText(context.getString(R.string.todo_task_fragment_adapter_002));
				mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
				mTvState.setBackgroundResource(R.drawable.v3_dra_bd_25c97c_2dp);
				mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
				mTvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 百分比
				mTvPercentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // %
				mV4_RoundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 圆圈边颜色
			} else if(task.getTaskExecuteState() == 3) {
				// This branch uses the same green styling and text as execute state 2, but also
				// shows the timeout tag.
				if(task.getDoAfterExpire() == 1) { // 任务到期后允许做该项目
					mTvState.setText(context.getString(R.string.todo_task_fragment_adapter_002));
					mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
					mTvState.setBackgroundResource(R.drawable.v3_dra_bd_25c97c_2dp);
					mTvTimeOut.setVisibility(View.VISIBLE);
					mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
					mTvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 百分比
					mTvPercentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // %
					mV4_RoundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 圆圈边颜色
				} else {
					mTvState.setText(context.getString(R.string.todo_task_fragment_adapter_003));
					mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
					mTvState.setBackgroundResource(R.drawable.v3_dra_bd_9b9ea4_2dp);
					mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
					mTvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4)); // 百分比
					mTvPercentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4)); // %
					mV4_RoundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4)); // 圆圈边颜色
				}
			}
			
			// Float math keeps the fraction before rounding: 3 of 7 gives 300/7 = 42.86, which
			// rounds to 43, while int division would give 42.
			int percent = Math.round(task.getTaskItemFinishedCount()*100f/task.getTaskItemCount());
			mTvPercent.setText(percent + "");
			mV4_RoundProgressView.setRoundProgress(percent);
			
		} else {
			mTvState.setVisibility(View.GONE);
			
			// Progress is fixed at 100 here regardless of the item counts.
			mTvPercent.setText("100");
			mV4_RoundProgressView.setRoundProgress(100);
			
			mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
			mTvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 百分比
			mTvPercentMark.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // %
			mV4_RoundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c)); // 圆圈边颜色
			// In this branch only states 2 and 3 write mTvTime, each with a different prefix
			// string before the date range.
			if(task.getState() == 2) {
				mTvTime.setText(context.getString(R.string.todo_task_fragment_adapter_004) + timeStr);
			} else if(task.getState() == 3) {
				mTvTime.setText(context.getString(R.string.todo_task_fragment_adapter_005) + timeStr);
			}
		}
	}
	
	/**
	 * Linear scan that returns the first entry whose objId equals id, or null when the list is
	 * null, empty or has no match.
	 */
	public final RedPointVo findRedPointById(long id) {
		if(!CommonUtils.isEmpty(redPoints)) {
			for(RedPointVo u : redPoints) {
				if(id == u.getObjId()) {
					return u;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same scan as findRedPointById, so it equals findRedPointById(id) != null.
	 */
	public final boolean hasRedPoint(long id) {
		if(!CommonUtils.isEmpty(redPoints)) {
			for(RedPointVo u : redPoints) {
				if(id == u.getObjId()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public class TaskClickListener implements View.OnClickListener {
		public ToDoTaskVo task;
		
		public TaskClickListener(ToDoTaskVo task) {
			this.task = task;
		}
		
		@Override
		public void onClick(View v) {
			// A null task does nothing at all, neither clearing a dot nor navigating.
			if(task == null) {
				return;
			}
			RedPointVo redPoint = findRedPointById(task.getTaskId()); // 小红点
			if(redPoint != null) {
				// The exact matched object is removed, and notifyDataSetChanged rebinds the rows
				// so the dot disappears at once, before RedPointManager is told.
				redPoints.remove(redPoint);
				notifyDataSetChanged();
				RedPointManager.clearRedPoint(redPoint);
			}
			// Execute state 1 opens TaskDetailInfoActivity with the task id as a string; every
			// other value opens TaskDetailActivity.
			if(task.getTaskExecuteState()==1) { // 查看详情
				TaskDetailInfoActivity.launch(context, task.getTaskId() + "", true);
			} else {
				Intent i = new Intent(context, TaskDetailActivity.class); // 任务详情
				// The whole task is passed under the key "taskVo".
				i.putExtra("taskVo", task);
				context.startActivity(i);
			}
		}
	}
}
