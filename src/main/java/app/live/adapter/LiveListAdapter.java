package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.view.ColumnarUpAndDownView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.live.LiveLauncher;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Live list row showing cover, state badge, presenter, tag, start time and a red-point marker. The
 * redPoints list is shared with the caller and gets shortened here when a marked live is opened.
 */
public class LiveListAdapter extends BaseListAdapter<LiveSimpleVo> {
	
	private List<RedPointVo> redPoints;
	
	public LiveListAdapter(Context context, List<LiveSimpleVo> data, List<RedPointVo> redPoints) {
		super(context, data);
		
		this.redPoints = redPoints;
	}
	
	/**
	 * Linear scan matching liveId against getObjId. A null or empty redPoints list yields null.
	 * When several entries share an id, the first one wins.
	 */
	private RedPointVo findRedPoint(long liveId) {
		if (!CommonUtils.isListEmpty(redPoints)) {
			for (RedPointVo point : redPoints) {
				if (liveId == point.getObjId())
					return point;
			}
		}
		
		return null;
	}
	
	/**
	 * Same match as findRedPoint, used only to toggle the marker while binding.
	 */
	private boolean hasRedPoint(long liveId) {
		if (!CommonUtils.isListEmpty(redPoints)) {
			for (RedPointVo point : redPoints) {
				if (liveId == point.getObjId())
					return true;
			}
		}
		
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_live_item, null);

		ImageView mLiveCover = (ImageView)ViewFinder.findView(convertView, R.id.mLiveCover);
		LinearLayout mLiveStateLayout = (LinearLayout)ViewFinder.findView(convertView, R.id.mLiveStateLayout);
		ColumnarUpAndDownView mLivingView = (ColumnarUpAndDownView)ViewFinder.findView(convertView, R.id.mLivingView);
		TextView mLiveStateText = (TextView)ViewFinder.findView(convertView, R.id.mLiveStateText);
		TextView mLivePerson = (TextView)ViewFinder.findView(convertView, R.id.mLivePerson);
		TextView mLiveLabel = (TextView)ViewFinder.findView(convertView, R.id.mLiveLabel);
		ImageView mDateIcon = (ImageView)ViewFinder.findView(convertView, R.id.mDateIcon);
		TextView mLookNumber = (TextView)ViewFinder.findView(convertView, R.id.mLookNumber);
		TextView mLiveName = (TextView)ViewFinder.findView(convertView, R.id.mLiveIntroduction);
		ColorView mViewRedPoint = (ColorView)ViewFinder.findView(convertView, R.id.mViewRedPoint);
		
		//初始化数据
		final LiveSimpleVo live = getItem(position);
		// A null item or state -1 returns the row without rebinding. A recycled row in that case
		// still shows the previous item's content and click handler.
		if (live == null || live.getState() == -1) {
			return convertView;
		}
		
		//封面
		if (!CommonUtils.isEmptyString(live.getImageUrl())) {
			// Falls back to the presenter's image when the live has no cover URL of its own.
			ImageLoader.displayWithLoading(mLiveCover, live.getImageUrl());
		} else {
			ImageLoader.displayWithLoading(mLiveCover, live.getLiveUserImageUrl());
		}
		mViewRedPoint.setVisibility(hasRedPoint(live.getLiveId()) ? View.VISIBLE : View.GONE);
		if (CommonUtils.isEmptyString(live.getLiveName())) {
			mLiveName.setVisibility(View.GONE);
		} else {
			mLiveName.setVisibility(View.VISIBLE);
			mLiveName.setText(live.getLiveName());
		}
		//主讲人
		mLivePerson.setText(context.getString(R.string.live_adapter_001, live.getLiveUserName()));
		//标签
		mLiveLabel.setText(live.getLiveTag());
		//直播状态
		DateTime date = new DateTime(live.getBeginTime());
		// State 2 shows the animated live indicator and hides the time. States 1, 3, 4 and any
		// other value show the start time and differ only in label and background.
		switch (live.getState()) {
		case 1:
			mLivingView.setVisibility(View.GONE);
			mLiveStateText.setText(context.getString(R.string.live_adapter_002));
			mLiveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_2);
			mDateIcon.setVisibility(View.VISIBLE);
			// The year is dropped when the start falls in the current year. For example, a start
			// on 5 March 14:30 this year shows "03-05 14:30", and one from last year shows the
			// full date.
			if (date.getYear() == new DateTime().getYear()) {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
			} else {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
			}
			mLookNumber.setVisibility(View.VISIBLE);
			break;
		case 2://正在进行
			mLivingView.setVisibility(View.VISIBLE);
			mLiveStateText.setText(context.getString(R.string.live_adapter_003));
			mLiveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_1);
			mDateIcon.setVisibility(View.GONE);
			mLookNumber.setVisibility(View.GONE);
			break;
		case 3:
			mLivingView.setVisibility(View.GONE);
			mLiveStateText.setText(context.getString(R.string.live_adapter_004));
			mLiveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_4);
			mDateIcon.setVisibility(View.VISIBLE);
			if (date.getYear() == new DateTime().getYear()) {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
			} else {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
			}
			mLookNumber.setVisibility(View.VISIBLE);
			break;
		case 4:
			mLivingView.setVisibility(View.GONE);
			mLiveStateText.setText(context.getString(R.string.recommend_fragment_019));
			mLiveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
			mDateIcon.setVisibility(View.VISIBLE);
			if (date.getYear() == new DateTime().getYear()) {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
			} else {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
			}
			mLookNumber.setVisibility(View.VISIBLE);
			break;
		default:
			mLivingView.setVisibility(View.GONE);
			mLiveStateText.setText(context.getString(R.string.live_adapter_005));
			mLiveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
			mDateIcon.setVisibility(View.VISIBLE);
			if (date.getYear() == new DateTime().getYear()) {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
			} else {
				mLookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
			}
			mLookNumber.setVisibility(View.VISIBLE);
			break;
		}
		
		//跳转监听
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//处理小红点
				RedPointVo point = findRedPoint(live.getLiveId());
				if (point != null) {
					// The point is removed from the shared list and the rows are refreshed before
					// the clear is sent, so the marker disappears right away.
					redPoints.remove(point);
					notifyDataSetChanged();
					RedPointManager.clearRedPoint(point);
				}
				//进入直播
				LiveLauncher.enterLive(context, live);
			}
		});

		return convertView;
	}
}
