/*
 * Backs a two-level list in which each group is a course stage and each child is an item within
 * that stage. A stage row shows its name with the item count, a start–end date range, and a state
 * tag colored by state. An item row shows a type tag, the title and a compulsory marker. When an
 * item is tapped, CourseItemClickListener checks that the stage has begun and that CourseUtils
 * accepts the earlier compulsory items. Only then does it open a screen chosen by the item's
 * resource type. Rows are reused without a holder; views are found through ViewFinder on each
 * bind.
 */
package app.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;

import app.base.ViewFinder;
import app.course.util2.CourseUtils;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.util.TimeUtils;

import java.util.List;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {
	public Context context;
	/**
	 * Indexed directly by group position; each group's getCourseItems list supplies its children.
	 */
	public List<CourseGroupVo> groups;
	
	/**
	 * 课程扩展
	 */
	public CourseExpandableAdapter(Context context,List<CourseGroupVo> groups){
		this.context=context;
		this.groups=groups;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getCourseItems().get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(null==convertView){
			convertView=LayoutInflater.from(context).inflate(
					R.layout.lv_childercoures_items, null);
		}
		
		final CourseItemVo item=(CourseItemVo)getChild(groupPosition, childPosition);
		TextView mTvTitle=(TextView)ViewFinder.findView(convertView, R.id.mTvTitle);
		TextView mTvRequired=(TextView)ViewFinder.findView(convertView, R.id.mTvRequired);
		TextView mTvTag=(TextView)ViewFinder.findView(convertView, R.id.mTvTag);
		
		// Resource types 1 to 5 and 8 get their own tag text. Type 1 adds the column name after a
		// prefix when one is present.
		int type=item.getResourceType();
		if(type==1){
			String columnName=item.getColumnName();
			if(TextUtils.isEmpty(columnName)){
				mTvTag.setText(context.getString(R.string.course_expandable_adapter_001));
			}else{
				mTvTag.setText(context.getString(R.string.course_expandable_adapter_002)+columnName);
			}
		}else if(type==2){
			mTvTag.setText(context.getString(R.string.course_expandable_adapter_003));
		}else if(type==3){
			mTvTag.setText(context.getString(R.string.course_expandable_adapter_004));
		}else if(type==4){
			mTvTag.setText(context.getString(R.string.course_expandable_adapter_005));
		}else if(type==5){
			mTvTag.setText(context.getString(R.string.course_expandable_adapter_006));
		}else if(type==8){	//文档
			mTvTag.setText(context.getString(R.string.course_expandable_adapter_007));
		}
		
		mTvTitle.setText(item.getResourceName());
		// The required marker shows only when isCompulsory equals "Y"; any other value, including
		// null, hides it.
		mTvRequired.setVisibility(CommonUtils.isEqual("Y", item.getIsCompulsory())?View.VISIBLE:View.GONE);
		
		//状态：0 新建，1已开放，2已关闭，3 预览, 4结课
		int state=item.getState();
		// State 2 gets the lighter 999999 text color; states 0, 1, 3 and 4 share txt_grey_1.
		mTvTitle.setTextColor(ContextCompat.getColor(context, state==2?R.color.v4_text_999999:R.color.txt_grey_1));
		
		// A new listener on each bind carries this row's group index and item, so recycled rows
		// never open a stale item.
		convertView.setOnClickListener(new CourseItemClickListener(groupPosition, item));
		
		return convertView;
	}

	
	/**
	 * Uses the adapter's groups list and context, so it reads the stage data as it stands when the
	 * tap happens.
	 */
	public class CourseItemClickListener implements View.OnClickListener {
		public int groupIndex;
		public CourseItemVo courseItem;

		public CourseItemClickListener(int groupIndex, CourseItemVo courseItem) {
			this.groupIndex = groupIndex;
			this.courseItem = courseItem;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View arg0) {
			// 如果课程阶段还没开始，则这个时间段的课程不能去学习
			if (System.currentTimeMillis() < groups.get(groupIndex).getStartTime()) {
				String msg=context.getString(R.string.course_expandable_adapter_008, TimeUtils.formatDateTimeResource(context, groups.get(groupIndex).getStartTime()));
				ConfirmDialog dialog = new ConfirmDialog(context, msg, null);
				dialog.setSingleButton();
				dialog.show();
				return;
			}

			// A false result stops here; the check receives the whole groups list and this stage's
			// index.
			if (!CourseUtils.checkPreviousCompulsoryDone(context, groupIndex,
					groups))
				return;
			
			int type=courseItem.getResourceType();
			// Type 1 opens the course page in classmanager mode. Types 2 to 5 open the task detail
			// screen with the item's state and title. Type 8 and unknown types open nothing.
			switch (type) {
			case 1:	//课堂
				Intent courseIntent = new Intent(context, CourseInfoActivity.class);
				courseIntent.putExtra("flag", "classmanager");
				courseIntent.putExtra("courseItemId", courseItem.getId());
				courseIntent.putExtra("courseId", courseItem.getResourceId());
				context.startActivity(courseIntent);
				break;
			case 2:	//全局测试
			case 3:	//阶段测试
			case 4:	//问卷
			case 5:	//作业
				Intent personIntent = new Intent(context, TaskAndClassDetailActivity.class);
				personIntent.putExtra("objId", courseItem.getResourceId());
				personIntent.putExtra("examType", courseItem.getResourceType());
				// The value 2 is passed as fromWhere to tell the detail screen where it was opened
				// from.
				personIntent.putExtra("fromWhere", 2);
				personIntent.putExtra("courseItemId", courseItem.getId());
				personIntent.putExtra("classState", courseItem.getState());
				personIntent.putExtra("examTitle", courseItem.getResourceName());
				context.startActivity(personIntent);
				break;
			}

		}

	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty groups list gives 0 children; otherwise CommonUtils.sizeOf counts the stage's
		// items.
		return CommonUtils.isListEmpty(groups)?0:CommonUtils.sizeOf(groups.get(groupPosition).getCourseItems());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(null==convertView){
			convertView=LayoutInflater.from(context).inflate(
					R.layout.course_expandable_item, null);
		}
		CourseGroupVo group=groups.get(groupPosition);
		TextView mTvTitle=(TextView)ViewFinder.findView(convertView, R.id.mTvTitle);
		// For example, a stage named Basics with three items is shown as "Basics (3)".
		mTvTitle.setText(group.getCourseStageName()+" ("+group.getCourseItemsCount()+")");
		
		String timeStr=TimeUtils.formatDotDateTime(group.getStartTime())+" - "+TimeUtils.formatDotDateTime(group.getEndTime());
		TextView mTvTime=(TextView)ViewFinder.findView(convertView, R.id.mTvTime);
		mTvTime.setText(timeStr);
		/*
		 * 1开始 2进行中 3预览 4结束
		 */
		TextView mTvTag = (TextView)ViewFinder.findView(convertView,R.id.mTvTag);
		mTvTag.setText(group.getStateName());
		// State 4 gets the fb4e4e background, 2 the 00cc82, 1 the feb518 and 3 the bcc1cc. Other
		// values leave the background unchanged.
		if (4 == group.getState()) {
			mTvTag.setBackgroundResource(R.drawable.v3_dra_bg_fb4e4e_1dp);
		}else if( 2 == group.getState()) {
			mTvTag.setBackgroundResource(R.drawable.v3_dra_bg_00cc82_1dp);
		}else if( 1 == group.getState()) {
			mTvTag.setBackgroundResource(R.drawable.v3_dra_bg_feb518_1dp);
		} else if (3 == group.getState()) {
			mTvTag.setBackgroundResource(R.drawable.v3_dra_bg_bcc1cc_1dp);
		}
		
		View mViewDivider=ViewFinder.findView(convertView, R.id.mViewDivider);
		ImageView mIvArrow=(ImageView)ViewFinder.findView(convertView, R.id.mIvArrow);
		// An expanded stage with items hides the divider, since its children follow directly.
		// Collapsed or empty stages keep it.
		if (isExpanded) {
			mIvArrow.setImageResource(R.drawable.evaluation_icon_up);
			mViewDivider.setVisibility(getChildrenCount(groupPosition)>0?View.GONE:View.VISIBLE);
		}else{
			mIvArrow.setImageResource(R.drawable.evaluation_icon_down);
			mViewDivider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable through the list. Navigation relies only on the click
		// listener attached to each child row in getChildView.
		return false;
	}

}
