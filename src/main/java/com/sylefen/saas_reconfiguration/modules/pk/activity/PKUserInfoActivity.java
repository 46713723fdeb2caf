/*
 * Shows a player's profile for one PK season above a paged list of that player's season records.
 * start passes a season id as an extra. initListener inflates a list header, caches its views,
 * then fires two requests: the season summary fills the header through bindSeasonInfo, and
 * loadUserSeasons pages records into the seasons list that UserSeasonAdapter renders. pageNo ties
 * the paging together: refresh resets it and only a full page advances it. Both request paths end
 * by dismissing the loading indicator.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import d.j.a.e.o.level.LevelIcons;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PKUserInfoActivity extends BaseActivity {

	/**
	 * Builds the launch intent with the id under the key seasonId, which initListener reads back
	 * with 0 as the default when it is absent.
	 */
	public static void start(Context context, long seasonId) {
		Intent intent = new Intent(context, PKUserInfoActivity.class);
		intent.putExtra("seasonId", seasonId);
		context.startActivity(intent);
	}

	@BindView(id = R.id.mIvBack)
	public View backButton;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	/**
	 * Unlike the two annotated views above, these header fields are assigned by hand in
	 * initListener, from the inflated header layout.
	 */
	public ImageView avatarView;
	public TextView nameView;
	public TextView coinView;
	public TextView notJoinedView;
	public View levelInfoLayout;
	public ImageView levelIconView;
	public TextView levelNameView;
	public PKStarView starView;
	public View seasonInfoLayout;
	public TextView totalNumView;
	public TextView winNumView;
	public TextView winRateView;
	public TextView rankView;
	public TextView historyView;

	public UserSeasonAdapter adapter;
	/**
	 * This is the list handed to the adapter, so loadUserSeasons changes it in place and then
	 * notifies the adapter.
	 */
	public List<PkUserSeasonVo> seasons;
	/**
	 * Next page to request, starting at 1; it advances only when a page comes back full.
	 */
	public int pageNo = 1;

	@Override
	public void initContentView() {
		setContentView(R.layout.pk_user_info_activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		backButton.setOnClickListener(this);
		// The header is a separate layout, so its views are found on the inflated header rather
		// than on the activity, and they must be assigned here before either request callback
		// writes to them.
		View header = getLayoutInflater().inflate(R.layout.pk_user_info_activity_header, null);
		listView.addHeaderView(header, null, false);
		avatarView = (ImageView) header.findViewById(R.id.mIvAvatar);
		nameView = (TextView) header.findViewById(R.id.mTvName);
		coinView = (TextView) header.findViewById(R.id.mTvCoin);
		notJoinedView = (TextView) header.findViewById(R.id.mTvNotJoined);
		levelInfoLayout = header.findViewById(R.id.mLayoutLevelInfo);
		levelIconView = (ImageView) header.findViewById(R.id.mIvLevel);
		levelNameView = (TextView) header.findViewById(R.id.mTvLevelName);
		starView = (PKStarView) header.findViewById(R.id.mStarView);
		seasonInfoLayout = header.findViewById(R.id.mLayoutSeasonInfo);
		totalNumView = (TextView) header.findViewById(R.id.mTvTotalNum);
		winNumView = (TextView) header.findViewById(R.id.mTvWinNum);
		winRateView = (TextView) header.findViewById(R.id.mTvWinRate);
		rankView = (TextView) header.findViewById(R.id.mTvRank);
		historyView = (TextView) header.findViewById(R.id.mTvHistory);

		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 so that the success callback clears the old rows
				// first.
				pageNo = 1;
				loadUserSeasons();
			}

			@Override
			public void onLoadMore() {
				// Load more reuses pageNo as the previous full page already advanced it.
				loadUserSeasons();
			}
		});
		// Both gestures start disabled; loadUserSeasons turns load more on only after a full page
		// arrives.
		listView.setLoadMoreAble(false);
		listView.setRefreshAble(false);
		seasons = new ArrayList<PkUserSeasonVo>();
		adapter = new UserSeasonAdapter(activityContext, seasons);
		listView.setAdapter(adapter);

		// Falls back to 0 when the extra is missing, and that value is sent as is.
		long seasonId = getIntent().getLongExtra("seasonId", 0);
		showLoadingCancelable(false);
		ApiRequests.getSeasonSummary(seasonId, new JsonCallback() {
			@Override
			public void onSuccess(String json, int flag, String msg) {
				dismissLoading();
				bindSeasonInfo(json);
			}
			
			@Override
			public void onFailure(int errCode, String errMessage) {
				dismissLoading();
				showToast(errMessage);
			}
		});

		// Issued straight after the summary request without waiting for it, so the two callbacks
		// can arrive in either order.
		loadUserSeasons();
	}

	/**
	 * Requests page pageNo with a page size of 20. On success it parses the array, clears the list
	 * only on page 1, decides whether more pages exist, appends the rows and notifies the adapter.
	 * Example: a first page of 20 rows sets pageNo to 2 and enables load more; a second page of 7
	 * rows brings the list to 27, disables load more and leaves pageNo at 2.
	 */
	public final void loadUserSeasons() {
		ApiRequests.getPagedList(pageNo, 20, new JsonCallback() {
			@Override
			public void onSuccess(String json, int flag, String msg) {
				List<PkUserSeasonVo> userSeasons = JsonUtils.parseArray(json, PkUserSeasonVo[].class);
				// Checked before pageNo is advanced below, so the clearing applies to the page
				// that was just fetched.
				if (pageNo == 1) {
					seasons.clear();
				}
				// a full page means more may follow
				if (userSeasons.size() == 20) {
					// The 20 here must equal the page size sent in the request; if the two differ,
					// a full page is no longer recognised.
					pageNo++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				// Appended after the page check, so an empty page adds nothing and only turns load
				// more off.
				seasons.addAll(userSeasons);
				adapter.notifyDataSetChanged();
				finishLoading();
			}

			@Override
			public void onFailure(int errCode, String errMessage) {
				// On failure pageNo is left unchanged, so the next load more retries the same
				// page.
				showToast(errMessage);
				finishLoading();
			}
		});
	}

	/**
	 * Common final step for both outcomes: it dismisses loading, tells the list that both gestures
	 * have finished, and hides the history label while there are no rows.
	 */
	public final void finishLoading() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		historyView.setVisibility(seasons.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Parses the summary as a PkUserSeasonVo and fills the header. If the body or its user info is
	 * missing, it returns early and leaves the header as the layout defines it.
	 */
	public final void bindSeasonInfo(String json) {
		PkUserSeasonVo userSeason = JsonUtils.fromJson(json, PkUserSeasonVo.class);
		if (userSeason == null || userSeason.getUserInfo() == null) {
			return;
		}
		PkUserInfoVo userInfo = userSeason.getUserInfo();
		ImageLoader.displayAvatar(avatarView, userInfo.getAvatar(), userInfo.getSex());
		nameView.setText(userInfo.getNickName());
		coinView.setText(getString(R.string.pk_home_activity_003, userInfo.getCoin(), CompanyPrefs.getCompanyDefaultIcon(), userInfo.getPoint()));
		// A total count above 0 shows the level and season stats. A count of 0 or less shows only
		// the not-joined label and hides both info blocks.
		if (userInfo.getTotalNum() > 0) {
			notJoinedView.setVisibility(View.GONE);
			levelInfoLayout.setVisibility(View.VISIBLE);
			seasonInfoLayout.setVisibility(View.VISIBLE);
			// The local drawable chosen by level is passed twice, next to the remote icon URL.
			int icon = LevelIcons.iconForLevel(userInfo.getLv());
			ImageLoader.displayWithOptions(levelIconView, userInfo.getLvInfo().getIcon(), icon, icon);
			levelNameView.setText("Lv." + userInfo.getLv() + " " + userInfo.getLvInfo().getName());
			starView.setLevel(userInfo.getLv());
			starView.setStarNumber(userInfo.getStar());
			totalNumView.setText(userInfo.getTotalNum() + "");
			winNumView.setText(userInfo.getWinNum() + "");
			// The win rate text is the helper's result with a percent sign appended.
			winRateView.setText(CommonUtils.calculateWinRate(userInfo.getWinNum(), userInfo.getTotalNum()) + "%");
			rankView.setText(userInfo.getRank() + "");
		} else {
			notJoinedView.setVisibility(View.VISIBLE);
			levelInfoLayout.setVisibility(View.GONE);
			seasonInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds one row per season record. Each row branches on the user's total count, as the header
	 * does, and every branch sets the last-award background and both of its texts.
	 */
	public class UserSeasonAdapter extends BaseViewHolderAdapter<PkUserSeasonVo> {
		public UserSeasonAdapter(Context context, List<PkUserSeasonVo> datas) {
			super(context, datas, R.layout.pk_user_info_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, PkUserSeasonVo userSeason, int position) {
			// Both nested objects are used without null checks, so each record must carry season
			// info and user info.
			PkSeasonVo season = userSeason.getSeasonInfo();
			PkUserInfoVo user = userSeason.getUserInfo();
			holder.setText(R.id.mTvTitle, season.getTitle());
			holder.setText(R.id.mTvSubTitle, season.getSubTitle());
			// Looked up before the branch because all three outcomes write to these views.
			View lastAwardLayout = holder.findView(R.id.mLayoutLastAward);
			TextView lastAwardTv1 = (TextView) holder.findView(R.id.mTvLastAwardPart1);
			TextView lastAwardTv2 = (TextView) holder.findView(R.id.mTvLastAwardPart2);
			if (user.getTotalNum() > 0) {
				holder.setVisible(R.id.mTvNotJoined, false);
				holder.setVisible(R.id.mLayoutSeasonInfo, true);
				holder.setText(R.id.mTvTotalNum, getString(R.string.pk_home_activity_022, user.getTotalNum()));
				holder.setText(R.id.mTvWinNum, getString(R.string.pk_home_activity_023, user.getWinNum()));
				holder.setText(R.id.mTvWinRate, getString(R.string.pk_home_activity_024, CommonUtils.calculateWinRate(user.getWinNum(), user.getTotalNum())) + "%");
				holder.setText(R.id.mTvRank, getString(R.string.pk_home_activity_025, user.getRank()));

				int icon = LevelIcons.iconForLevel(user.getLv());
				ImageLoader.displayWithOptions((ImageView) holder.findView(R.id.mIvLevelIcon), user.getLvInfo().getIcon(), icon, icon);
				holder.setText(R.id.mTvLevelName, "Lv." + user.getLv() + " " + user.getLvInfo().getName());
				PKStarView starView = (PKStarView) holder.findView(R.id.mStarView);
				starView.setLevel(user.getLv());
				starView.setStarNumber(user.getStar());

				// Level 6 or above gets the congratulation background and an award amount; lower
				// levels get the not-congratulated background and fixed texts. Example: settlement
				// type 1 with 50 settlement points gives 50 followed by the pk_home_activity_006
				// string. Any other type uses the settlement coins followed by the company default
				// icon.
				if (user.getLv() >= 6) {
					String suffix = user.getSettlementType() == 1 ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getCompanyDefaultIcon();
					int awardCount = user.getSettlementType() == 1 ? user.getSettlementPoint() : user.getSettlementCoin();
					lastAwardLayout.setBackgroundResource(R.drawable.v4_pic_answer_icon_personal_congratulation_pic);
					lastAwardTv1.setText(getString(R.string.pk_home_activity_049));
					lastAwardTv2.setText(getString(R.string.pk_home_activity_050, awardCount + suffix));
				} else {
					lastAwardLayout.setBackgroundResource(R.drawable.v4_pic_answer_icon_personal_not_congratulation_pic);
					lastAwardTv1.setText(getString(R.string.pk_home_activity_047));
					lastAwardTv2.setText(getString(R.string.pk_home_activity_048));
				}
			} else {
				holder.setVisible(R.id.mTvNotJoined, true);
				holder.setVisible(R.id.mLayoutSeasonInfo, false);
				// For a season not joined, the suffix follows the season type rather than the
				// settlement type, and the text shows the season's rewards followed by that
				// suffix.
				String suffix = season.getType() == 1 ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getCompanyDefaultIcon();
				lastAwardLayout.setBackgroundResource(R.drawable.v4_pic_answer_icon_presonal_miss_pic);
				lastAwardTv1.setText(getString(R.string.pk_home_activity_045, season.getRewards() + suffix));
				lastAwardTv2.setText(getString(R.string.pk_home_activity_046));
			}
		}
	}
}
