/*
 * Renders each chat room user as a row with avatar, nickname and a remove button, and passes taps
 * on that button to the PositionListener given at construction as the row's list position. The
 * adapter never changes its own list; what happens after a tap is decided by the listener.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.live.listener.PositionListener;
import app.util.ImageLoader;
import app.util.ViewTint;

import java.util.List;

public class BannedPostUserAdapter extends BaseListAdapter<ChatRoomUserVo> {
	
	private PositionListener listener;

	public BannedPostUserAdapter(Context context, 
			List<ChatRoomUserVo> dataList, PositionListener listener) {
		super(context, dataList);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when the list hands back a convertView, so every bind below rewrites
		// each child view.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_banned_post_user_item1, null);

		ImageView mUserHead = (ImageView)ViewFinder.findView(convertView, R.id.mUserHead);
		TextView mUserName = (TextView)ViewFinder.findView(convertView, R.id.mUserName);
		TextView mRemoveBanned = (TextView)ViewFinder.findView(convertView, R.id.mRemoveBanned);
		
		ViewTint.setDefaultBackground(mRemoveBanned);

		ChatRoomUserVo userVo = getItem(position);
		ImageLoader.displayAvatar(mUserHead, userVo.getAvatarUrl(), userVo.getSex());
		
		mUserName.setText(userVo.getNickName());
		// A fresh listener on each bind captures this call's position, so a recycled row reports
		// the index it shows now, not the one it first showed.
		mRemoveBanned.setOnClickListener(new RemoveClickListener(position));

		return convertView;
	}
	
	private class RemoveClickListener implements View.OnClickListener {

		private int position;
		
		public RemoveClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			listener.onPositionChanged(position);
		}
	}
}
