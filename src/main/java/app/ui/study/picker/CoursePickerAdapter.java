/*
 * Adapter for picked courses. Each position shows either a course icon with a delete button or,
 * when the item there is null, an add button. Clicks go to onDeleteClick with the row position and
 * to onAddClick.
 */
package app.ui.study.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.util.ImageLoader;
import app.base.BaseListAdapter;
import app.base.ViewFinder;

import java.util.List;

public class CoursePickerAdapter extends BaseListAdapter<CourseItemBean> {

	public CoursePickerAdapter(Context context, List<CourseItemBean> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Rows are reused, so both branches below set the visibility of all three views.
			convertView = inflater.inflate(R.layout.item_course_picker, null);
		}
		CourseItemBean item = getItem(position);
		final ImageView iconView = (ImageView) ViewFinder.findView(convertView, R.id.iv_icon);
		final ImageView deleteView = (ImageView) ViewFinder.findView(convertView, R.id.iv_delete);
		final LinearLayout mAddLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.mAddLayout);
		
		// The listener is set again on every bind, so a reused row reports its current position
		// and not the one it was first created for.
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteClick(position);
			}
		});
		// A null item is drawn as the add slot, with the icon and delete button hidden and the add
		// layout shown.
		if (null == item) {
			mAddLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAddClick();
				}
			});
			iconView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			mAddLayout.setVisibility(View.VISIBLE);
		} else {
			convertView.setOnClickListener(null);
			ImageLoader.displayWithLoading(iconView, item.getSmallIcon());
			iconView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			mAddLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/** 删除监听 */
	public void onDeleteClick(int position) {
		throw null;
	}
	/** 添加监听 */
	public void onAddClick() {
        throw null;

	}
}
