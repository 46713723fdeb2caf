/*
 * Builds a personal "mine" screen: a profile header, a block of study shortcuts and a grid of
 * action items, all configured from string values in ModulePrefs. In those strings, each character
 * picks the entry for the slot at the same position. loadData gathers the fixed sets of slot views
 * into parallel lists, then starts a permissions request and a profile request. The permissions
 * callback sets groupEnabled and rebuilds the grid, and the profile callback stores userInfo and
 * redraws the header. Most click handlers record a statistics event and, when
 * UserPrefs.isUvkEnabled() is true, open LoginActivity instead of the target screen. The download
 * entry's red dot is driven by RedPointManager and refreshed from EventBus events, which the
 * fragment registers for in loadData and unregisters from in onDestroy.
 */
package app.celebrity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.order.activity.IncomeReportListActivity;
import com.sylefen.saas_reconfiguration.modules.order.activity.OrderListActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.GroupUpdateActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HadLearnCourseActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCommentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyIntegralActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.OnlineServiceActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.RankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;

import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.base.CancellableFragment;
import app.course.util.CourseUtils;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.ui.holder.UserInfoHolder;
import app.tracking.StatisticsUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment acts as click listener only for the background header view. Every grid and study
 * slot gets its own anonymous listener, replaced each time that slot is refreshed.
 */
public class HomeMineFragment extends CancellableFragment implements View.OnClickListener {

    /**
     * Root scroll view; loadData makes it visible after wiring the slots, and initData resets its
     * scroll position.
     */
    public ScrollView scrollRoot;

    /**
     * Header views filled by refreshUserInfoView; initView hides the level and points views when
     * UserPrefs.isUvkEnabled() is true.
     */
    public TextView    levelNo;
    public TextView    levelName;
    public ImageView   avatar;
    public TextView    pointsLabel;
    public TextView    points;
    public TextView    userName;
    public TextView    userSign;
    /**
     * Container for the four study slots; refreshStudyItems hides it when the study config string
     * is empty.
     */
    public LinearLayout studyLayout;

    /**
     * Parallel study-slot lists: index i of the layouts, icons and texts belong to the same slot,
     * and refreshStudyItems fills slot i from character i of the "V4M067" value.
     */
    public List<View>     studyItemLayouts;
    public List<ImageView> studyItemIcons;
    public List<TextView>  studyItemTexts;

    /**
     * Six row containers of three action slots each, shown or hidden by refreshActionItems
     * according to how many characters the grid config has.
     */
    public List<View>     actionItemSets;
    /**
     * Eighteen-entry parallel action-slot lists (layout, icon, red dot, text), where index i in
     * each refers to the same slot. refreshActionItems indexes them by character position without
     * a bound check, so the filtered "V4M051" value must be at most 18 characters long.
     */
    public List<View>     actionItemLayouts;
    public List<ImageView> actionItemIcons;
    public List<ColorView> redPoints;
    public List<TextView> actionItemTexts;

    /**
     * Prompt shown only when UvkEnabled is false and userInfo reports incomplete info; see
     * refreshUserInfoView.
     */
    public View addInfoTag;

    /**
     * Slot index of the 'F' download entry, assigned while the grid is built. -1 means no download
     * slot has been placed, and both red-dot methods skip their work in that case.
     */
    public int downloadItemIndex = -1;
    /**
     * Outcome of the permissions request: true on success, false on any failure. When false, every
     * 'Q' is removed from the grid config before slots are assigned.
     */
    public boolean groupEnabled;

    /**
     * Profile from the simple-config request or from a UserInfoHolder event, null until one of
     * them arrives; refreshUserInfoView and the 'M' handler check for null before reading it.
     */
    public UserInfoVo userInfo;

    /**
     * Layout resource that must contain every view id looked up in initView and loadData.
     */
    @Override
    public int getLayoutId() {
        return R.layout.home_mine_fragment;
    }

    /**
     * Uses only whether the permissions call succeeded, not its response body, to set
     * groupEnabled. Both outcomes rebuild the action grid, so the action slots are first
     * configured only once this request completes.
     */
    public final void checkGroupEnabled() {
        ApiRequests.fetchUserPermissions(new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                groupEnabled = false;
                refreshActionItems();
            }

            @Override
            public void onSuccess(String responseJsonString, int errorCode, String responseMessage) {
                groupEnabled = true;
                refreshActionItems();
            }
        });
    }

    /**
     * Fetches the simple config, parses it into UserInfoVo and redraws the header. Both outcomes
     * dismiss the loading indicator started in loadData; a failure only shows the error message
     * and leaves userInfo unchanged.
     */
    public final void loadUserInfo() {
        ApiRequests.fetchSimpleConfig(new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String responseJsonString, int errorCode, String responseMessage) {
                // If parsing yields null, refreshUserInfoView returns early and the header keeps
                // its previous contents.
                userInfo = JsonUtils.fromJson(responseJsonString, UserInfoVo.class);
                dismissLoading();
                refreshUserInfoView();
            }
        });
    }

    /**
     * Hides the red dot at pos and ignores any pos outside 0..size-1, including the -1 default of
     * downloadItemIndex. For the download slot it also clears the "DOWNLOADED_NOTICE" entry in
     * RedPointManager and posts a RedPointSummary built with 1 and null to the default EventBus,
     * which this fragment also listens to.
     */
    public final void hideRedPoint(int pos) {
        // Example: with 18 dots, pos 17 passes, while pos 18 or -1 fails the check and nothing
        // happens.
        if (0 <= pos && pos <= redPoints.size() - 1) {
            redPoints.get(pos).setVisibility(View.GONE);
            if (pos == downloadItemIndex) {
                RedPointManager.clearLocationBitsBySecondLevel(100663296L, new String[]{"DOWNLOADED_NOTICE"});
                EventBus.getDefault().post(new RedPointSummary(1, null));
            }
        }
    }

    /**
     * Rebuilds the action grid from the "V4M051" string, where character i sets the icon, label,
     * visibility and click target of slot i. Each label is the ModulePrefs value for its key,
     * falling back to a bundled string resource. Slots are only made visible here, never hidden,
     * so a slot with an unknown character, or an 'E' with no lecturer config, keeps whatever
     * visibility it had before.
     */
    public final void refreshActionItems() {
        String actionItems = ModulePrefs.getStringValue("V4M051", "");
        // An empty or missing config returns before anything changes, so the study shortcuts, row
        // visibility and red dot are also left as they were.
        if (TextUtils.isEmpty(actionItems)) return;

        // Study shortcuts are refreshed only when this flag is true, and only once the grid config
        // is known to be non-empty.
        if (ModulePrefs.getBooleanValue("V4M053", false)) {
            refreshStudyItems();
        }

        // Removing 'Q' shifts every later character left by one. For example, "BCQF" becomes
        // "BCF", so the download entry lands in slot 2 instead of 3, and downloadItemIndex records
        // 2.
        if (!groupEnabled) {
            actionItems = actionItems.replaceAll("Q", "");
        }

        // The slot index equals the character's position in the filtered string, so "BF" puts the
        // 'B' entry in slot 0 and the download entry in slot 1.
        for (int i = 0; i < actionItems.length(); i++) {
            char item = actionItems.charAt(i);
            // Like most entries below, the 'B' handler records a statistics event, then opens
            // LoginActivity when UserPrefs.isUvkEnabled() is true and the entry's own screen
            // otherwise.
            if ('B' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_cut);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M055", getString(R.string.home_mine_fragment_001)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_人群切换");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            startActivity(new Intent(getContext(), GroupUpdateActivity.class));
                        }
                    }
                });
            } else if ('C' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_collect);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M056", getString(R.string.home_mine_fragment_002)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_我的收藏");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            startActivity(new Intent(getContext(), MyCollectionActivity.class));
                        }
                    }
                });
            } else if ('D' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_comment);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M057", getString(R.string.home_mine_fragment_003)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_我的评论");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            startActivity(new Intent(getContext(), MyCommentActivity.class));
                        }
                    }
                });
            } else if ('E' == item) {
                // The 'E' entry needs a non-empty "V4M080" value. Without one, the loop skips this
                // slot, but the character still counts toward rowCount below.
                String lecturerConfig = ModulePrefs.getStringValue("V4M080", "");
                if (TextUtils.isEmpty(lecturerConfig)) continue;
                // The value handed to H5Activity is the "themeColor" parameter that
                // CommonUtils.getStringParam reads from that config, falling back to the theme's
                // primary colour hex. It is made final so the click handler can capture it.
                final String url = CommonUtils.getStringParam(lecturerConfig, "themeColor",
                        ThemeUtils.getPrimaryColorHex());
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_lecturer);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M058", getString(R.string.home_mine_fragment_004)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_讲师约");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            H5Activity.startWithHeaderOption(context, url, false);
                        }
                    }
                });
            } else if ('F' == item) {
                // Records this slot so refreshDownloadRedPoint and hideRedPoint can find its red
                // dot. The click handler reads the field when clicked, not the loop index i.
                downloadItemIndex = i;
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_download);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M059", getString(R.string.home_mine_fragment_005)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download entry has no UvkEnabled check: it always opens
                        // DownloadActivity and then hides the red dot at downloadItemIndex.
                        StatisticsUtils.recordEvent(getContext(), "我的_离线下载");
                        startActivity(new Intent(getContext(), DownloadActivity.class));
                        hideRedPoint(downloadItemIndex);
                    }
                });
            } else if ('H' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_integral);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M061", getString(R.string.home_mine_fragment_006)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_我的积分");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            MyIntegralActivity.start(context);
                        }
                    }
                });
            } else if ('I' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_service);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M062", getString(R.string.home_mine_fragment_007)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The online-service entry has no UvkEnabled check either. It passes
                        // userInfo as a serializable extra, which is null if the profile has not
                        // loaded yet.
                        StatisticsUtils.recordEvent(getContext(), "我的_在线客服");
                        Intent intent = new Intent(getContext(), OnlineServiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userInfoVo", userInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else if ('J' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_draw);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M063", getString(R.string.home_mine_fragment_008)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_抽奖历史");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            startActivity(new Intent(getContext(), RaffleHistoryActivity.class));
                        }
                    }
                });
            } else if ('K' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_coin);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M064", getString(R.string.home_mine_fragment_009)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_我的金币");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            // Query parameters are added in a fixed order: orgCode, orgId, userId,
                            // accessToken, coinName, and then coinIconUrl only when
                            // CompanyPrefs.getCompanyIcon("") is not blank.
                            StringBuilder url = new StringBuilder(ApiEndpoints.getMemberCurrencyUrl()).append("?");
                            url.append(String.format("orgCode=%s", CompanyPrefs.getCompanyAddress())).append("&");
                            url.append(String.format("orgId=%s", CompanyPrefs.getCompanyVersion())).append("&");
                            url.append(String.format("userId=%s", UserPrefs.getUserId())).append("&");
                            url.append(String.format("accessToken=%s", UserPrefs.getAccessToken())).append("&");
                            url.append(String.format("coinName=%s", CompanyPrefs.getCompanyDefaultIcon()));
                            if (!CommonUtils.isBlank(CompanyPrefs.getCompanyIcon(""))) {
                                url.append(String.format("&coinIconUrl=%s", CompanyPrefs.getCompanyIcon("")));
                            }
                            H5Activity.startWithHeaderOption(context, url.toString(), false);
                        }
                    }
                });
                // Replaces the static coin icon set above with an image loaded without cache from
                // CourseUtils.getAccountKey(), passing the coin drawable for both fallback
                // arguments.
                ImageLoader.displayNoCache(actionItemIcons.get(i),
                        CourseUtils.getAccountKey(),
                        R.drawable.v4_pic_personal_icon_coin,
                        R.drawable.v4_pic_personal_icon_coin);
            } else if ('L' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_live);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M065", getString(R.string.home_mine_fragment_010)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_直播管理");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            // LiveManageActivity receives "fromWhere" as the string "0".
                            Intent intent = new Intent(getContext(), LiveManageActivity.class);
                            intent.putExtra("fromWhere", "0");
                            startActivity(intent);
                        }
                    }
                });
            } else if ('M' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_more);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M066", getString(R.string.home_mine_fragment_011)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_更多");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            Intent intent = new Intent(getContext(), MoreActivity.class);
                            // When the profile has not loaded, an empty string is sent as "mobile"
                            // instead of null.
                            intent.putExtra("mobile", userInfo != null ? userInfo.getMobile() : "");
                            startActivity(intent);
                        }
                    }
                });
            } else if ('N' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_my_icon_superintendent);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M119", getString(R.string.home_mine_fragment_012)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_督学看板");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            SuperviseStudyActivity.launch(context);
                        }
                    }
                });
            } else if ('O' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.v4_pic_my_icon_examination);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M132", getString(R.string.home_mine_fragment_013)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_交卷记录");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            ExamSubmitRecordActivity.start(context);
                        }
                    }
                });
            } else if ('P' == item) {
                // The 'P' and 'Q' entries record no statistics event but keep the UvkEnabled
                // check.
                actionItemIcons.get(i).setImageResource(R.drawable.personal_invoice_icon);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M144", getString(R.string.home_mine_fragment_022)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            OrderListActivity.start(context);
                        }
                    }
                });
            } else if ('Q' == item) {
                actionItemIcons.get(i).setImageResource(R.drawable.personal_income_icon);
                actionItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M147", getString(R.string.home_mine_fragment_023)));
                actionItemLayouts.get(i).setVisibility(View.VISIBLE);
                actionItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            IncomeReportListActivity.start(context);
                        }
                    }
                });
            }
        }
        // Each row set holds three slots, so the row count is the length divided by 3, rounded up.
        // A 7-character string gives (7+2)/3 = 3, which shows sets 0 to 2 and hides 3 to 5; 18
        // characters gives 6 and shows all sets.
        int rowCount = (actionItems.length() + 2) / 3;
        for (int i = 0; i < actionItemSets.size(); i++) {
            actionItemSets.get(i).setVisibility(i < rowCount ? View.VISIBLE : View.GONE);
        }
        // Runs last so the dot lookup uses the downloadItemIndex assigned during this pass.
        refreshDownloadRedPoint();
    }

    /**
     * Fills the four study slots from the "V4M067" string, one character per slot, and tints each
     * used icon's background with the theme accent colour. Unused trailing slots are hidden, and
     * the whole study block is hidden when the string is empty. The string must be at most four
     * characters, since the lists hold four slots.
     */
    public final void refreshStudyItems() {
        String statStudy = ModulePrefs.getStringValue("V4M067", "");
        int accentColor = ThemeUtils.getAccentColor();
        for (int i = 0; i < statStudy.length(); i++) {
            char item = statStudy.charAt(i);
            if ('A' == item) {
                studyItemIcons.get(i).setBackgroundColor(accentColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_course);
                studyItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M068", getString(R.string.home_mine_fragment_014)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_已学课程");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            HadLearnCourseActivity.start(context);
                        }
                    }
                });
            } else if ('B' == item) {
                studyItemIcons.get(i).setBackgroundColor(accentColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_ranking);
                studyItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M069", getString(R.string.home_mine_fragment_015)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_学习排行");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            Intent intent = new Intent(getContext(), RankActivity.class);
                            // RankActivity gets its title from a string resource, not from the
                            // "V4M069" label shown in the slot.
                            intent.putExtra("title", getString(R.string.home_mine_fragment_019));
                            startActivity(intent);
                        }
                    }
                });
            } else if ('C' == item) {
                studyItemIcons.get(i).setBackgroundColor(accentColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_statistics);
                studyItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M070", getString(R.string.home_mine_fragment_016)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_学习统计");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            startActivity(new Intent(getContext(), StudyStatisticalActivity.class));
                        }
                    }
                });
            } else if ('D' == item) {
                studyItemIcons.get(i).setBackgroundColor(accentColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_integral2);
                studyItemTexts.get(i).setText(ModulePrefs.getStringValue("V4M071", getString(R.string.home_mine_fragment_017)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtils.recordEvent(getContext(), "我的_我的积分");
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(getContext(), true);
                        } else {
                            MyIntegralActivity.start(context);
                        }
                    }
                });
            }
        }

        // Example: "AC" fills slots 0 and 1, shows studyLayout and hides slots 2 and 3. An
        // unrecognized character at position 0 leaves slot 0 as it was, because only the slots
        // past the string's length are hidden.
        if (statStudy.length() == 0) {
            studyLayout.setVisibility(View.GONE);
        } else {
            studyLayout.setVisibility(View.VISIBLE);
            for (int i = statStudy.length(); i < studyItemLayouts.size(); i++) {
                studyItemLayouts.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies userInfo into the header views and does nothing while userInfo is null.
     */
    public final void refreshUserInfoView() {
        if (userInfo == null) return;
        // Example: a level of 3 is shown as "Lv.3".
        levelNo.setText("Lv." + userInfo.getLevel());
        levelName.setText(userInfo.getLevelName());
        ImageLoader.displayAvatar(avatar, userInfo.getAvasterURL(), userInfo.getSex());
        // The add-info tag is visible only when UvkEnabled is false and infoIsComplete() returns
        // false.
        addInfoTag.setVisibility(UserPrefs.isUvkEnabled() || userInfo.infoIsComplete() ? View.GONE : View.VISIBLE);
        points.setText(userInfo.getIntegralAmountStr());
        // When UvkEnabled is true, the name and signature keep the placeholder strings set by
        // initView.
        if (!UserPrefs.isUvkEnabled()) {
            userName.setText(userInfo.getNickName());
            userSign.setText(userInfo.getRemark());
        }
    }

    /**
     * Shows the download slot's red dot when RedPointManager returns at least one red point for
     * this location value, and hides it otherwise. It does nothing when downloadItemIndex is -1 or
     * not below the dot list size.
     */
    public final void refreshDownloadRedPoint() {
        if (downloadItemIndex > -1 && downloadItemIndex < redPoints.size()) {
            redPoints.get(downloadItemIndex).setVisibility(
                    RedPointManager.queryRedPointsByLocation(67108864L).size() > 0
                            ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the header views and sets their visibility from UserPrefs.isUvkEnabled(); the slot
     * lists are built later, in loadData.
     */
    @Override
    public void initView() {
        scrollRoot = (ScrollView) findViewById(R.id.mLayoutRoot);

        levelNo = (TextView) findViewById(R.id.mTvLevelNo);
        levelName = (TextView) findViewById(R.id.mTvLevelName);
        avatar = (ImageView) findViewById(R.id.mIvAvatar);
        points = (TextView) findViewById(R.id.mTvPoints);
        pointsLabel = (TextView) findViewById(R.id.mTvPointsLabel);
        userName = (TextView) findViewById(R.id.mTvUserName);
        userSign = (TextView) findViewById(R.id.mTvUserSign);
        studyLayout = (LinearLayout) findViewById(R.id.mLayoutStudy);
        addInfoTag = findViewById(R.id.mTvAddInfoTag);

        // When UvkEnabled is true, level and points are hidden and the name and signature get
        // fixed placeholder texts; otherwise all four views are set visible explicitly.
        if (UserPrefs.isUvkEnabled()) {
            levelNo.setVisibility(View.GONE);
            levelName.setVisibility(View.GONE);
            points.setVisibility(View.GONE);
            pointsLabel.setVisibility(View.GONE);
            userName.setText(getString(R.string.home_mine_fragment_020));
            userSign.setText(getString(R.string.home_mine_fragment_021));
        } else {
            levelNo.setVisibility(View.VISIBLE);
            levelName.setVisibility(View.VISIBLE);
            points.setVisibility(View.VISIBLE);
            pointsLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the loading indicator, registers with EventBus, builds the slot lists and then fires
     * both requests. The lists must be filled before the requests, because their callbacks index
     * into them through refreshActionItems.
     */
    @Override
    public void loadData() {
        // 加载新用户基本资料
        showLoading();
        // Paired with the unregister in onDestroy; the onEventMainThread methods below receive
        // events only while the fragment is registered.
        EventBus.getDefault().register(this);

        // The background image is the only view whose clicks go to this fragment's onClick.
        findViewById(R.id.mIvBackground).setOnClickListener(this);

        // 学习数据相关控件
        studyItemLayouts = new ArrayList<View>();
        studyItemLayouts.add(findViewById(R.id.mLayoutStudyItem01));
        studyItemLayouts.add(findViewById(R.id.mLayoutStudyItem02));
        studyItemLayouts.add(findViewById(R.id.mLayoutStudyItem03));
        studyItemLayouts.add(findViewById(R.id.mLayoutStudyItem04));

        studyItemIcons = new ArrayList<ImageView>();
        studyItemIcons.add((ImageView) findViewById(R.id.mIvStudyItem01));
        studyItemIcons.add((ImageView) findViewById(R.id.mIvStudyItem02));
        studyItemIcons.add((ImageView) findViewById(R.id.mIvStudyItem03));
        studyItemIcons.add((ImageView) findViewById(R.id.mIvStudyItem04));

        studyItemTexts = new ArrayList<TextView>();
        studyItemTexts.add((TextView) findViewById(R.id.mTvStudyItem01));
        studyItemTexts.add((TextView) findViewById(R.id.mTvStudyItem02));
        studyItemTexts.add((TextView) findViewById(R.id.mTvStudyItem03));
        studyItemTexts.add((TextView) findViewById(R.id.mTvStudyItem04));

        // 行为数据相关控件
        actionItemSets = new ArrayList<View>();
        // Six row sets of three slots each match the eighteen slot views collected next.
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet01));
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet02));
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet03));
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet04));
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet05));
        actionItemSets.add(findViewById(R.id.mLayoutActionItemSet06));

        actionItemLayouts = new ArrayList<View>();
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem01));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem02));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem03));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem04));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem05));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem06));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem07));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem08));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem09));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem10));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem11));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem12));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem13));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem14));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem15));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem16));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem17));
        actionItemLayouts.add(findViewById(R.id.mLayoutActionItem18));

        actionItemIcons = new ArrayList<ImageView>();
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem01));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem02));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem03));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem04));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem05));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem06));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem07));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem08));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem09));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem10));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem11));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem12));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem13));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem14));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem15));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem16));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem17));
        actionItemIcons.add((ImageView) findViewById(R.id.mIvActionItem18));

        redPoints = new ArrayList<ColorView>();
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint01));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint02));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint03));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint04));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint05));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint06));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint07));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint08));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint09));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint10));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint11));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint12));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint13));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint14));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint15));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint16));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint17));
        redPoints.add((ColorView) findViewById(R.id.mViewRedPoint18));

        actionItemTexts = new ArrayList<TextView>();
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem01));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem02));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem03));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem04));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem05));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem06));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem07));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem08));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem09));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem10));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem11));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem12));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem13));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem14));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem15));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem16));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem17));
        actionItemTexts.add((TextView) findViewById(R.id.mTvActionItem18));

        // dismissLoading is called only from loadUserInfo's callbacks, so the indicator stays up
        // until the profile request finishes, whatever the permissions request does.
        checkGroupEnabled();
        loadUserInfo();

        // 刷新布局
        scrollRoot.setVisibility(View.VISIBLE);
        // Changes the dot only if a download slot has already been assigned; while
        // downloadItemIndex is still -1 the call returns without effect.
        refreshDownloadRedPoint();
    }

    /**
     * Resets the scroll view to its start position after the base class's initData has run.
     */
    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetScrollPosition(scrollRoot);
    }

    /**
     * Opening the profile requires UvkEnabled to be false, and the statistics event is recorded
     * only in that branch, whereas the grid entries record before checking.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvBackground) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(getContext(), true);
            } else {
                StatisticsUtils.recordEvent(getContext(), "我的_个人信息");
                // userInfo may still be null here if the profile request has not finished or has
                // failed.
                UserInfoActivity.start(getContext(), userInfo);
            }
        }
    }

    /**
     * Unregisters after the base class's onDestroy, so EventBus stops delivering events to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so these handlers can update
     * views directly. This one replaces userInfo with the holder's profile and redraws the header.
     */
    public void onEventMainThread(UserInfoHolder holder) {
        userInfo = holder.getUserInfo();
        refreshUserInfoView();
    }

    /**
     * Refreshes the download dot only when the list carries at least one red point; a null list or
     * an empty list is ignored.
     */
    public void onEventMainThread(RedPointList list) {
        if (list != null && !CommonUtils.isEmpty(list.getRedPoints())) {
            refreshDownloadRedPoint();
        }
    }

    /**
     * Refreshes the download dot only for summaries whose total is 1; null events and other totals
     * are ignored.
     */
    public void onEventMainThread(RedPointSummary event) {
        if (event != null && event.getTotal() == 1) {
            refreshDownloadRedPoint();
        }
    }

}
