/*
 * Drives the PK home screen from one season request. loadIndex stores the parsed PkIndexVo in
 * index, then fills the season header and level pager, shows either the user's level panel or the
 * join button, and on first load checks last season's reward. getSeason reads the season out of
 * index, so every action that needs a season id does nothing until a load succeeds. Joining posts
 * the season id and then reloads with firstLoad false, so the reward dialog is not offered again.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.h5.WebViewActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkLevelVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import d.j.a.e.o.dialog.AwardDialog;
import d.j.a.e.o.level.LevelIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PK 首页：当前赛季、我的段位和星数、各段位的奖励；加入赛季，进入排行榜、我的战绩和赛季规则。
 * 上个赛季结算到最高段位时弹出奖励弹窗。
 */
public class PKHomeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PKHomeActivity.class);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mIvBack)
    public View backButton;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTvSubTitle)
    public TextView subTitleView;
    @BindView(id = R.id.mTvTime)
    public TextView timeView;
    @BindView(id = R.id.mTvDesc)
    public TextView descView;

    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarView;
    @BindView(id = R.id.mTvName)
    public TextView nameView;
    @BindView(id = R.id.mTvCoin)
    public TextView coinView;
    @BindView(id = R.id.mLayoutLevelInfo)
    public View levelInfoLayout;
    @BindView(id = R.id.mIvLevel)
    public ImageView levelIconView;
    @BindView(id = R.id.mTvLevelName)
    public TextView levelNameView;
    @BindView(id = R.id.mStarView)
    public PKStarView starView;
    @BindView(id = R.id.mTvJoin)
    public TextView joinButton;

    @BindView(id = R.id.mViewPager)
    public ViewPager levelPager;

    @BindView(id = R.id.mTvRank)
    public View rankButton;
    @BindView(id = R.id.mTvRecord)
    public View recordButton;
    @BindView(id = R.id.mTvRule)
    public View ruleButton;

    /**
     * Last parsed season response. It is null before the first successful load and is reassigned
     * on every successful callback, even when parsing yields null.
     */
    public PkIndexVo index;

    @Override
    public void initContentView() {
        setContentView(R.layout.pk_home_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        // The first load starts only after all listeners are set, and it is the only call that
        // passes firstLoad true.
        loadIndex(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvJoin:
                joinSeason();
                break;
            case R.id.mTvRank:
                // Rank, record and rule all depend on a loaded season, so taps made before a load
                // succeeds are ignored.
                if (getSeason() != null) {
                    PKRankActivity.start(activityContext, getSeason().getId());
                }
                break;
            case R.id.mTvRecord:
                if (getSeason() != null) {
                    PKUserInfoActivity.start(activityContext, getSeason().getId());
                }
                break;
            case R.id.mTvRule:
                // bindSeason already hides this button when the rule URL is empty; this check also
                // covers taps while no season is loaded.
                if (getSeason() != null && !TextUtils.isEmpty(getSeason().getRuleUrl())) {
                    WebViewActivity.start(activityContext, getSeason().getRuleUrl(), getString(R.string.pk_home_activity_009));
                }
                break;
            default:
                break;
        }
    }

    public final PkSeasonVo getSeason() {
        return index == null ? null : index.getSeasonInfo();
    }

    /**
     * 加载首页：赛季信息、我的段位、上赛季结算
     *
     * @param firstLoad 首次进入时才提示上赛季的奖励
     */
    public final void loadIndex(final boolean firstLoad) {
        // The loading indicator is dismissed first in both callbacks, so neither an error nor a
        // bad body leaves it showing.
        showLoading();
        ApiRequests.postMap(ApiEndpoints.getPkSeasonUrl(), new HashMap<String, Object>(), new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String resultStr, int size, String message) {
                dismissLoading();
                // index is replaced before validation, so a response without season info clears
                // the earlier data and disables the season actions until a later load succeeds.
                index = JsonUtils.fromJson(resultStr, PkIndexVo.class);
                if (index == null || index.getSeasonInfo() == null) {
                    showToast(getString(R.string.pk_home_activity_005));
                    return;
                }
                // A null season has already returned above, while bindUser handles a null user
                // itself.
                bindSeason(index.getSeasonInfo());
                bindUser(index.getUserInfo());
                if (firstLoad) {
                    showLastSeasonAward(index.getLastUserInfo());
                }
            }
        });
    }

    /**
     * 加入当前赛季，成功后刷新首页
     */
    public final void joinSeason() {
        // Without a loaded season there is no id to send, so the tap is dropped silently.
        if (getSeason() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("seasonId", getSeason().getId());
        showLoading();
        ApiRequests.postMap(ApiEndpoints.getJoinPkSeasonUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String resultStr, int size, String message) {
                dismissLoading();
                // The join response body is ignored. A fresh load picks up the new membership, and
                // bindUser then swaps the join button for the level panel.
                loadIndex(false);
            }
        });
    }

    /**
     * Fills the season header and rebuilds the level pager. A new adapter is set on each call, so
     * a reload replaces all pages rather than adding to them.
     */
    public final void bindSeason(PkSeasonVo season) {
        titleView.setText(season.getTitle());
        subTitleView.setText(season.getSubTitle());
        descView.setText(season.getDescription());
        timeView.setText(getString(R.string.pk_home_activity_004,
                TimeUtils.formatDotDate(season.getStartTime()), TimeUtils.formatDotDate(season.getEndTime())));
        ruleButton.setVisibility(TextUtils.isEmpty(season.getRuleUrl()) ? View.GONE : View.VISIBLE);

        // A null level list gives an empty pager; otherwise there is one page per level, in list
        // order.
        List<View> pages = new ArrayList<View>();
        if (season.getLvList() != null) {
            for (PkLevelVo level : season.getLvList()) {
                pages.add(buildLevelPage(level));
            }
        }
        levelPager.setAdapter(new LevelPagerAdapter(pages));
    }

    /**
     * 我的段位；未加入赛季时只显示"加入赛季"
     */
    public final void bindUser(PkUserInfoVo userInfo) {
        // A null user info means the user has not joined. Only the join button shows, and the
        // hidden level fields keep whatever they held before.
        if (userInfo == null) {
            joinButton.setVisibility(View.VISIBLE);
            levelInfoLayout.setVisibility(View.GONE);
            return;
        }
        joinButton.setVisibility(View.GONE);
        levelInfoLayout.setVisibility(View.VISIBLE);
        ImageLoader.displayAvatar(avatarView, userInfo.getAvatar(), userInfo.getSex());
        nameView.setText(userInfo.getNickName());
        // The format string takes three values in order: the coin count, the company coin unit
        // from CompanyPrefs, and the point count.
        coinView.setText(getString(R.string.pk_home_activity_003, userInfo.getCoin(), CompanyPrefs.getCompanyDefaultIcon(), userInfo.getPoint()));
        // The local level icon serves as both placeholder and error image while the remote icon
        // loads; the remote URL is null when lvInfo is missing.
        int icon = LevelIcons.iconForLevel(userInfo.getLv());
        String iconUrl = userInfo.getLvInfo() == null ? null : userInfo.getLvInfo().getIcon();
        ImageLoader.displayWithOptions(levelIconView, iconUrl, icon, icon);
        // With no lvInfo the label keeps its trailing space; for example, level 3 shows as "Lv.3
        // ".
        levelNameView.setText("Lv." + userInfo.getLv() + " " + (userInfo.getLvInfo() == null ? "" : userInfo.getLvInfo().getName()));
        starView.setLevel(userInfo.getLv());
        starView.setStarNumber(userInfo.getStar());
    }

    /**
     * 上个赛季达到最高段位的奖励：结算类型 1 为积分，其它为企业币
     */
    public final void showLastSeasonAward(PkUserInfoVo lastUserInfo) {
        // Only a last-season level at or above PkLevelVo.MAX opens the dialog; a null record or a
        // lower level shows nothing.
        if (lastUserInfo == null || lastUserInfo.getLv() < PkLevelVo.MAX) {
            return;
        }
        // Any settlement type other than 1 counts as coins; for example, type 2 shows the
        // settlement coin count with the company coin unit.
        boolean isPoint = lastUserInfo.getSettlementType() == 1;
        int count = isPoint ? lastUserInfo.getSettlementPoint() : lastUserInfo.getSettlementCoin();
        String unit = isPoint ? getString(R.string.pk_home_activity_006) : CompanyPrefs.getCompanyDefaultIcon();
        new AwardDialog(activityContext, count, unit).show();
    }

    /**
     * Inflates one pager page with no parent, because the adapter attaches it to the pager later.
     */
    public final View buildLevelPage(PkLevelVo level) {
        View page = getLayoutInflater().inflate(R.layout.pk_home_activity_vp_item, null);
        ImageView iconView = (ImageView) page.findViewById(R.id.mIvLevelIcon);
        TextView nameText = (TextView) page.findViewById(R.id.mTvLevelName);
        TextView awardText = (TextView) page.findViewById(R.id.mTvAward);
        int icon = LevelIcons.iconForLevel(level.getLvNo());
        ImageLoader.displayWithOptions(iconView, level.getIcon(), icon, icon);
        nameText.setText("Lv." + level.getLvNo() + " " + level.getName());

        // 段位奖励：积分、企业币
        PkAwardVo award = level.getAwardInfo();
        // Only positive amounts are listed, with points first and a space before coins. For
        // example, point 10 with coin 5 gives the points label "+10", then the coin unit "+5".
        // With no award, or both amounts at zero, the text view is hidden.
        StringBuilder builder = new StringBuilder();
        if (award != null) {
            if (award.getPoint() > 0) {
                builder.append(getString(R.string.pk_home_activity_006)).append("+").append(award.getPoint());
            }
            if (award.getCoin() > 0) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(CompanyPrefs.getCompanyDefaultIcon()).append("+").append(award.getCoin());
            }
        }
        awardText.setText(builder.toString());
        awardText.setVisibility(builder.length() > 0 ? View.VISIBLE : View.GONE);
        return page;
    }

    /**
     * Serves a fixed list of prebuilt views. Each page object is the view itself, which is why
     * isViewFromObject compares identity and destroyItem casts the object back to a View.
     */
    public static class LevelPagerAdapter extends PagerAdapter {
        public List<View> pages;

        public LevelPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view instance is reused for a position, so destroyItem must detach it
            // before it is added again; a view that still has a parent makes addView throw.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
