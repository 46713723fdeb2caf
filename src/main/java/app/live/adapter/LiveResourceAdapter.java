/*
 * Lists live resource files for single selection in the same way as the course picker: a tap shows
 * a row's check icon and enables the confirm button, and tapping the selected row again clears it.
 * The selected id, the visible icon and the position are shared by getView, the click listener and
 * reset, with id 0 and position -1 meaning nothing is selected.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.CommonUtils;

import java.util.List;

public class LiveResourceAdapter extends BaseListAdapter<LiveResourceVo> {
	
	/** 选中的资源ID*/
	private long selectedId = 0;
	/** 选中的图标*/
	private ImageView selectedIcon;
	/** 选中的位置*/
	private int selectedPosition = -1;
	
	/** 确认按钮*/
	private TextView confirmButton;

	public LiveResourceAdapter(Context context, List<LiveResourceVo> dataList, TextView confirmButton) {
		super(context, dataList);
		
		this.confirmButton = confirmButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.lv_live_resource_item, null);
		
		ImageView mResourceIcon = (ImageView)ViewFinder.findView(convertView, R.id.mResourceIcon);
		TextView mResourceName = (TextView)ViewFinder.findView(convertView, R.id.mResourceName);
		TextView mResourceSize = (TextView)ViewFinder.findView(convertView, R.id.mResourceSize);
		ImageView mSelectTrue = (ImageView)ViewFinder.findView(convertView, R.id.mSelectTrue);
		
		LiveResourceVo file = getItem(position);
		
		// Comparing the stored id lets a rebound row show its check again, and it refreshes the
		// stored icon and position to this view.
		if (selectedId == file.getId()) {
			mSelectTrue.setVisibility(View.VISIBLE);
			this.selectedIcon = mSelectTrue;
			this.selectedPosition = position;
		} else {
			mSelectTrue.setVisibility(View.INVISIBLE);
		}
		// Only file format 4 sets an icon here; every other format leaves the image view as it
		// already is.
		switch (file.getFileFormat()) {
		case 4:
			mResourceIcon.setImageResource(R.drawable.live_file_icon_ppt);
			break;
		default:
			break;
		}
		mResourceName.setText(file.getOriginalName());
		mResourceSize.setText(CommonUtils.formatFileSize(file.getSize()));
		
		convertView.setOnClickListener(new ResourceClickListener(position, mSelectTrue));

		return convertView;
	}
	
	/**
	 * 返回当前选中的位置
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}


	private class ResourceClickListener implements View.OnClickListener {

		private int position;
		private ImageView icon;
		
		public ResourceClickListener(int position, ImageView icon) {
			this.position = position;
			this.icon = icon;
		}
		
		@Override
		public void onClick(View v) {
			LiveResourceVo resourceVo = getItem(position);
			
			// Example: with resource id 7 selected at row 1, tapping row 3 (id 9) hides row 1's
			// icon, stores 9 and position 3 and enables confirm; tapping row 3 again takes this
			// branch, clearing to 0 and -1 and disabling confirm.
			if (selectedId == resourceVo.getId()) {
				icon.setVisibility(View.INVISIBLE);
				
				selectedId = 0;
				selectedIcon = null;
				selectedPosition = -1;
				
				confirmButton.setEnabled(false);
			} else {
				if (selectedIcon != null) {
					selectedIcon.setVisibility(View.INVISIBLE);
				}
				icon.setVisibility(View.VISIBLE);
				
				selectedId = resourceVo.getId();
				selectedIcon = icon;
				selectedPosition = position;
				
				confirmButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Resets the selection fields and disables confirm, but leaves icon visibility to the next
	 * getView.
	 */
	public void reset() {
		selectedId = 0;
		selectedIcon = null;
		selectedPosition = -1;
		
		confirmButton.setEnabled(false);
	}
}
