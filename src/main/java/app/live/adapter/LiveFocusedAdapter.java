/*
 * Shows followed live users as rows of avatar and name; tapping a row opens LiveManageActivity for
 * that user's LiveUserId and waits for its result. The context given to the constructor must be an
 * Activity, because the click handler casts it in order to start the activity for a result.
 */
package app.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.ImageLoader;

import java.util.List;

public class LiveFocusedAdapter extends BaseListAdapter<LiveUserDetailVo> {
	
	public LiveFocusedAdapter(Context context, List<LiveUserDetailVo> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_live_my_focused_item, null);

		ImageView mUserHead = (ImageView)ViewFinder.findView(convertView, R.id.mUserHead);
		TextView mUserName = (TextView)ViewFinder.findView(convertView, R.id.mUserName);
		
		LiveUserDetailVo userVo = getItem(position);
		ImageLoader.displayAvatar(mUserHead, userVo.getAvatarUrl(), userVo.getGender());
		mUserName.setText(userVo.getName());
		
		// The listener is replaced on each bind, so a reused row opens the user it now shows.
		convertView.setOnClickListener(new FocusedClickListener(position));

		return convertView;
	}
	
	private class FocusedClickListener implements View.OnClickListener {

		private int position;
		
		public FocusedClickListener(int position) {
			this.position = 0;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The fromWhere extra is sent as the string "1", and request code 3102 is the code the
			// calling Activity receives with the result.
			Intent detailIntent = new Intent(context, LiveManageActivity.class);
			detailIntent.putExtra("fromWhere", "1");
			detailIntent.putExtra("LiveUserId", getItem(position).getLiveUserId());
			((Activity)context).startActivityForResult(detailIntent, 3102);
		}
	}
}
