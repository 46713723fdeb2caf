/*
 * Renders the same banned user rows as the first banned list but with the second item layout: an
 * avatar built from avatar URL and sex, the nickname, and a remove button whose taps pass the row
 * position to the supplied PositionListener. No list change happens here; removal is left to the
 * listener.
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

public class BannedPostUserAltAdapter extends BaseListAdapter<ChatRoomUserVo> {
	
	private PositionListener listener;

	public BannedPostUserAltAdapter(Context context, List<ChatRoomUserVo> dataList, PositionListener listener) {
		super(context, dataList);
		
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so the second banned item layout is
		// inflated; otherwise the old row is rebound.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_banned_post_user_item2, null);

		ImageView mUserHead = (ImageView)ViewFinder.findView(convertView, R.id.mUserHead);
		TextView mUserName = (TextView)ViewFinder.findView(convertView, R.id.mUserName);
		TextView mRemoveBanned = (TextView)ViewFinder.findView(convertView, R.id.mRemoveBanned);
		
		ViewTint.setDefaultBackground(mRemoveBanned);

		ChatRoomUserVo userVo = getItem(position);
		ImageLoader.displayAvatar(mUserHead, userVo.getAvatarUrl(), userVo.getSex());
		
		mUserName.setText(userVo.getNickName());
		// Replacing the click listener on every bind keeps the reported position in step with the
		// row this view now shows.
		mRemoveBanned.setOnClickListener(new RemoveAltClickListener(position));

		return convertView;
	}
	
	private class RemoveAltClickListener implements View.OnClickListener {

		private int position;
		
		public RemoveAltClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			listener.onPositionChanged(position);
		}
	}
}
