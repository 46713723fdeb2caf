/*
 * Lists courses for single selection: a tap on a row shows its check icon and enables the confirm
 * button, and a second tap on the same row clears it. The selection is held in three fields, the
 * course id, the visible check icon and the position, which getView and the click listener keep in
 * step and which reset clears. Callers read the choice through getSelectedPosition.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.course.util.CourseUtils;
import app.util.ImageLoader;

import java.util.List;

public class LiveCourseAdapter extends BaseListAdapter<CourseVo> {
	
	/** 选中的课程ID*/
	private String selectedCourseId = "";
	/** 选中的图标*/
	private ImageView selectedIcon;
	/** 选中的位置*/
	private int selectedPosition = -1;
	
	/** 确认按钮*/
	private TextView confirmButton;

	public LiveCourseAdapter(Context context, List<CourseVo> dataList, TextView confirmButton) {
		super(context, dataList);
		
		this.confirmButton = confirmButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.lv_live_course_item, null);
		
		ImageView mIvIcon = (ImageView)ViewFinder.findView(convertView, R.id.mIvIcon);
		TextView mTvTitle = (TextView)ViewFinder.findView(convertView, R.id.mTvTitle);
		ImageView mSelectTrue = (ImageView)ViewFinder.findView(convertView, R.id.mSelectTrue);
		TextView mTvDesc = (TextView)ViewFinder.findView(convertView, R.id.mTvDesc);
		
		CourseVo course = getItem(position);
		
		ImageLoader.displayWithLoading(mIvIcon, course.getMiddleIcon());
		mTvTitle.setText(course.getTitle());
		// Matching by course id rather than by position lets the check follow the course through
		// rebinds; the matching row also becomes the stored icon, so a later tap on another row
		// can hide it.
		if (selectedCourseId.equals(course.getCourseId())) {
			mSelectTrue.setVisibility(View.VISIBLE);
			this.selectedIcon = mSelectTrue;
			this.selectedPosition = position;
		} else {
			mSelectTrue.setVisibility(View.INVISIBLE);
		}
		CourseUtils.showCompetencyPath(mTvDesc, course.getColumnName(), course.getCompyVoLs());
		
		convertView.setOnClickListener(new CourseClickListener(position, mSelectTrue));

		return convertView;
	}
	
	/**
	 * 返回当前选中的位置
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}


	private class CourseClickListener implements View.OnClickListener {

		private int position;
		private ImageView icon;
		
		public CourseClickListener(int position, ImageView icon) {
			this.position = position;
			this.icon = icon;
		}
		
		@Override
		public void onClick(View v) {
			CourseVo courseVo = getItem(position);
			
			// Example: with row 0 selected, tapping row 2 hides row 0's icon, shows row 2's,
			// stores position 2 and enables confirm; tapping row 2 again takes this branch, hiding
			// its icon, setting the id to "" and the position to -1 and disabling confirm.
			if (selectedCourseId.equals(courseVo.getCourseId())) {
				icon.setVisibility(View.INVISIBLE);
				
				selectedCourseId = "";
				selectedIcon = null;
				selectedPosition = -1;
				
				confirmButton.setEnabled(false);
			} else {
				if (selectedIcon != null) {
					selectedIcon.setVisibility(View.INVISIBLE);
				}
				icon.setVisibility(View.VISIBLE);
				
				selectedCourseId = courseVo.getCourseId();
				selectedIcon = icon;
				selectedPosition = position;
				
				confirmButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Clears the selection and disables confirm without touching any icon; check icons change only
	 * on the next getView.
	 */
	public void reset() {
		selectedCourseId = "";
		selectedIcon = null;
		selectedPosition = -1;
		
		confirmButton.setEnabled(false);
	}
}
