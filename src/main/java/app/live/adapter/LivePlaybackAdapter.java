/*
 * Renders playback entries with cover, name, duration and tag, and enters the live session through
 * LiveLauncher when a row is tapped. The tag gets its stroke and accent color on every bind,
 * before the entry's data is applied.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.live.LiveLauncher;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewTint;

import java.util.List;

public class LivePlaybackAdapter extends BaseListAdapter<LiveSimpleVo> {
	
	public LivePlaybackAdapter(Context context, List<LiveSimpleVo> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_live_playback_item, null);

		ImageView mLiveCover = (ImageView)ViewFinder.findView(convertView, R.id.mLiveCover);
		TextView mLiveName = (TextView)ViewFinder.findView(convertView, R.id.mLiveName);
		TextView mLiveTime = (TextView)ViewFinder.findView(convertView, R.id.mLiveTime);
		TextView mLiveLabel = (TextView)ViewFinder.findView(convertView, R.id.mLiveLabel);

		ViewTint.setDefaultStroke(mLiveLabel);
		mLiveLabel.setTextColor(ThemeUtils.getAccentColor());
		
		//初始化数据
		final LiveSimpleVo live = getItem(position);
		// A null entry, or one with state -1, gets no text or image set here, though the tap
		// listener below is still attached.
		if (live != null && live.getState() != -1) {
			//封面
			if (!CommonUtils.isEmptyString(live.getImageUrl())) {
				ImageLoader.displayWithLoading(mLiveCover, live.getImageUrl());
			} else {
				ImageLoader.displayWithLoading(mLiveCover, live.getLiveUserImageUrl());
			}
			mLiveName.setText(live.getLiveName());
			// timeLimit is multiplied by 1000 before formatting, so a value of 90 is passed as
			// 90000.
			mLiveTime.setText(TimeUtils.formatMinutesSeconds(context, live.getTimeLimit() * 1000));
			mLiveLabel.setText(live.getLiveTag());
		}
		
		//跳转监听
		convertView.setOnClickListener(new PlaybackClickListener(position));

		return convertView;
	}
	
	private class PlaybackClickListener implements View.OnClickListener {

		private int position;
		
		public PlaybackClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The entry is looked up at tap time, so the launch uses whatever item sits at this
			// position when the row is clicked.
			LiveSimpleVo live = getItem(position);
			//进入直播
			LiveLauncher.enterLive(context, live);
		}
	}
}
