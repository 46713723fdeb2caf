/*
 * Shows the signed-in user's learning statistics, either across all years or for one chosen year,
 * and lets the user pick a year, open detail screens and share a summary. initListener wires the
 * header and the tappable sections, shows the loading indicator and calls loadStatistic("all").
 * Its success handler fills every section and, on the first response only, builds yearList and
 * picks the year whose certificates are fetched. loadCertificates then fills the certificate grid
 * and hides the loading indicator. The year popup feeds the chosen key back into loadStatistic;
 * statistic, shareUrl, yearList and selectedYear are the state shared between these steps.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.JoinedClassListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStatisticVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.image.ViewHolder;
import app.share.ShareHelper;
import app.share.ShareParams;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class StudyStatisticalActivity extends BaseActivity {
    /**
     * Last parsed statistics response; shareStatistic reads it, and it stays null until a load
     * succeeds.
     */
    public StudyStatisticVo statistic;
    public String shareUrl;
    /**
     * Null until the first successful statistics load, then built once and never rebuilt; it stays
     * empty when the server sends no used years.
     */
    public List<String> yearList; // 学习年份的列表,第一个元素为"all",其余为年份
    public PopupWindow yearPopup;
    public View yearPicker;
    /**
     * Assigned only when a popup year item is tapped, so it is null before any pick, and that null
     * is what onClick then passes to the credits and class screens.
     */
    public String selectedYear; // "all"或年份

    // 控件
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatar;
    @BindView(id = R.id.mTvName)
    public TextView name;
    @BindView(id = R.id.mLayoutTag)
    public FlexboxLayout tagLayout;
    @BindView(id = R.id.mTvLevel)
    public TextView level;
    @BindView(id = R.id.mTvPercent)
    public TextView percent;
    @BindView(id = R.id.mTvLeanTime)
    public TextView learnTime;
    @BindView(id = R.id.mTvYear)
    public TextView year;
    @BindView(id = R.id.mTvChoose)
    public TextView choose;
    // 课程
    @BindView(id = R.id.mLayoutCourse)
    public View courseLayout;
    @BindView(id = R.id.mTvCourseCount)
    public TextView courseCount;
    @BindView(id = R.id.mTvCourseComment)
    public TextView courseComment;
    @BindView(id = R.id.mTvCourseLike)
    public TextView courseLike;
    // 闯关数据
    @BindView(id = R.id.mTvPassCount)
    public TextView passCount;
    @BindView(id = R.id.mTvPassStar)
    public TextView passStar;
    @BindView(id = R.id.mTvPassScore)
    public TextView passScore;
    // 微课题统计信息
    @BindView(id = R.id.mTvTopicCount)
    public TextView topicCount;
    @BindView(id = R.id.mTvTopicReply)
    public TextView topicReply;
    @BindView(id = R.id.mTvTopicLike)
    public TextView topicLike;
    // 学习积分
    @BindView(id = R.id.mLayoutCreditsCount)
    public View creditsLayout;
    @BindView(id = R.id.mTvCreditsCountLabel)
    public TextView creditsLabel;
    @BindView(id = R.id.mTvCreditsCount)
    public TextView creditsCount;
    @BindView(id = R.id.mTvCreditsCountFirst)
    public TextView creditsCountFirst;
    @BindView(id = R.id.mTvCreditsCountSecond)
    public TextView creditsCountSecond;
    // 我的积分
    @BindView(id = R.id.mLayoutScore)
    public View scoreLayout;
    @BindView(id = R.id.mTvMyScore)
    public TextView myScore;
    // 我的班级
    @BindView(id = R.id.mLayoutMyClass)
    public View myClassLayout;
    @BindView(id = R.id.mTvMyClass)
    public TextView myClass;
    // 获得证书数
    @BindView(id = R.id.mTvCertificate)
    public TextView certificate;
    @BindView(id = R.id.mGvCertificate)
    public GridView certificateGrid;


    @Override
    public void initContentView() {
        setContentView(R.layout.study_statistical_activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matches by view identity against the bound fields; only the five views registered in
        // initListener route here.
        if (v == scoreLayout) { // 我的积分
            MyIntegralActivity.start(this);
        } else if (v == creditsLayout) { // 学习积分
            MyCreditsActivity.launch(this, selectedYear);
        } else if (v == courseLayout) { // 已学课程
            HadLearnCourseActivity.start(this);
        } else if (v == choose) { // 显示选择年份
            showYearPicker();
        } else if (v == myClassLayout) { // 我的班级
            JoinedClassListActivity.launch(activityContext, selectedYear);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The share callback builds the summary text in shareStatistic, and the capture callback
        // scrolls the page back to the top.
        header.initView(getString(R.string.study_statistical_activity_001), R.drawable.v4_pic_statistics_icon_share, new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onShare() {
                super.onShare();
                shareStatistic();
            }

            @Override
            public void onCapture() {
                super.onCapture();
                CommonUtils.scrollToTop(scrollView);
            }
        });
        scoreLayout.setOnClickListener(this);
        creditsLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        choose.setOnClickListener(this);
        myClassLayout.setOnClickListener(this);

        // The indicator stays visible through the statistics call, because its success path never
        // dismisses it; loadCertificates or a failed statistics call dismisses it.
        showLoading();
        loadStatistic("all");
    }

    /**
     * 加载"获得证书"列表
     */

    public final void loadCertificates(String yearKey) {
        // Fetches the certificates for the given key ("all" or a year). On success it replaces the
        // grid adapter, reveals the page and shows the list size as the count; on failure it only
        // hides loading and toasts the message, leaving the grid as it was.
        ApiRequests.getYearReport(UserPrefs.getUserId(), CompanyPrefs.getCompanyVersion(), yearKey, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int errorCode, String msg) {
                dismissLoading();
                // The certificate count shown below comes from this list's size, not from the
                // statistics response.
                List<UserCertificateVo> list = JsonUtils.parseArray(data, UserCertificateVo[].class);
                certificateGrid.setAdapter(new CertificateAdapter(activityContext, list));
                scrollView.setVisibility(View.VISIBLE);
                certificate.setText(list.size() + "");
            }
        });
    }

    /**
     * Grid adapter: each cell shows a certificate thumbnail and its name, and tapping the
     * thumbnail opens the picture viewer on that same thumbnail URL.
     */
    public class CertificateAdapter extends BaseViewHolderAdapter<UserCertificateVo> {
        public CertificateAdapter(Context mContext, List<UserCertificateVo> data) {
            super(mContext, data, R.layout.act_study_statistical_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final UserCertificateVo item, int position) {
            ImageView imageIatem = (ImageView) holder.findView(R.id.mIvItem);
            ImageLoader.displayWithLoading(imageIatem, item.getThumbUrl());
            holder.setText2(R.id.mTvTitle, item.getCertificateName());
            imageIatem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startViewer(activityContext, item.getThumbUrl());
                }
            });
        }
    }

    /**
     * 加载统计数据
     */
    public final void loadStatistic(final String yearKey) {
        // Requests the statistics for yearKey and fills every section of the page from the
        // response. It then chains into loadCertificates, so certificates always load after the
        // statistics have arrived.
        ApiRequests.queryByYear(yearKey, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int errorCode, String msg) {
                statistic = JsonUtils.fromJson(data, StudyStatisticVo.class);
                // An unparseable or empty response closes the screen after a toast instead of
                // showing blank sections.
                if (statistic == null) {
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    return;
                }

                scrollView.setVisibility(View.VISIBLE);
                shareUrl = statistic.getShareUrl();

                // 头部
                name.setText(statistic.getUserRealName());

                if (!CommonUtils.isEmpty(statistic.getUserTagList())) {
                    // Cleared before refilling, so reloading for another year does not stack the
                    // tags twice; when the new list is empty the old tags remain but the layout is
                    // hidden.
                    tagLayout.removeAllViews();
                    // 标签
                    List<TagInfoVo> tagList = statistic.getUserTagList();
                    // Caps the tags at ten: with 13 tags, the loop bound is 10 and tags 0 to 9 are
                    // shown.
                    for (int i = 0; i < (tagList.size() > 10 ? 10 : tagList.size()); i++) {
                        View itemView = LayoutInflater.from(activityContext).inflate(R.layout.user_tag_item, null);
                        // 为控件赋值
                        ((ColorTextView) itemView.findViewById(R.id.mTvTag)).setText(tagList.get(i).getTagName());
                        tagLayout.addView(itemView);
                    }
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }

                // Level is shown as "Lv." plus the number and the beating percent with a "%"
                // suffix, for example 3 and 85 give "Lv.3" and "85%".
                level.setText("Lv." + statistic.getLevel());
                percent.setText(statistic.getBeatingPercent() + "%");
                ImageLoader.displayAvatar(avatar, statistic.getAvatarURL(), statistic.getGender());
                // The formatted string takes the day count and the minute count in that order.
                learnTime.setText(getString(R.string.study_statistical_activity_007, statistic
                        .getDaysOnCount(), statistic.getMinutesOnCount()));

                // 课程
                courseCount.setText(statistic.getCourseOnCount() + "");
                courseComment.setText(getString(R.string.study_statistical_activity_008, statistic
                        .getCourseCommentOnCount()));
                courseLike.setText(getString(R.string.study_statistical_activity_009, statistic
                        .getCourseAwasomedOnCount()));

                // 闯关数据
                passCount.setText(statistic.getQuestOnCount() + "");
                passStar.setText(getString(R.string.study_statistical_activity_010, statistic
                        .getQuestStarOnCount()));
                passScore.setText(getString(R.string.study_statistical_activity_011, statistic
                        .getQuestScoreOnCount()));

                // 微课题信息
                topicCount.setText(statistic.getSubjectOnCount() + "");
                topicReply.setText(getString(R.string.study_statistical_activity_012, statistic
                        .getSubjectCommentOnCount()));
                topicLike.setText(getString(R.string.study_statistical_activity_013, statistic
                        .getSubjectAwasomedOnCount()));

                // 学习积分
                creditsLabel.setText(getString(R.string.study_statistical_activity_014, statistic
                        .getScoreDisplayName()));
                creditsCount.setText(statistic.getTotalStudyScoreStr() + "");
                // Each line joins a level name and its score string with a full-width colon.
                creditsCountFirst.setText(statistic.getScoreLevelFirstName() + "："
                        + statistic.getTopStudyScoreStr());
                creditsCountSecond.setText(statistic.getScoreLevelSecondName() + "："
                        + statistic.getSecondStudyScoreStr());

                // 我的积分
                myScore.setText(statistic.getIntegralTotal() + "");

                // 我的班级
                myClass.setText(statistic.getClassOnCount() + "");

                // The year list is built only on the first successful response; later year
                // switches reuse it, so the popup indices bound in bindYearItem stay valid.
                if (yearList == null) {
                    // 年份列表
                    List<String> usedyear = statistic.getUsedYear();
                    yearList = new ArrayList<String>();
                    if (usedyear != null) {
                        yearList.add("all");
                        yearList.addAll(usedyear);
                    }

                    // 时间
                    if (yearList.size() > 2) {
                        year.setText(getString(R.string.study_statistical_activity_015));
                        loadCertificates("all");
                    } else if (yearList.size() > 1) {
                        year.setText(getString(R.string.study_statistical_activity_016, yearList.get(1)));
                        loadCertificates(yearList.get(1));
                    } else {
                        year.setText(getString(R.string.study_statistical_activity_015));
                        loadCertificates("all");
                    }
                } else {
                    // 按所选年份加载证书
                    loadCertificates(yearKey);
                }
            }
        });
    }

    /**
     * 显示年份选择
     */
    public final void showYearPicker() {
        // The picker view is inflated once and reused; its rows are added only during that first
        // inflation, from whatever yearList holds at that moment.
        if (yearPicker == null) {
            yearPicker = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker, null);
            // 显示列表
            if (yearList != null) {
                LinearLayout container = (LinearLayout) yearPicker.findViewById(R.id.mLayoutContainer);
                // Row i corresponds to yearList index i, so row 0 is the "all" entry.
                for (int i = 0, n = yearList.size(); i < n; i++) {
                    View yearView = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker_item, null);
                    bindYearItem(yearView, i);
                    container.addView(yearView);
                }
            }
        }
        // A new PopupWindow wraps the same picker view on each opening, gets a transparent
        // background and is shown below the choose label.
        yearPopup = PopupUtils.createPopupWindow(activityContext, yearPicker, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        yearPopup.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.color.v4_transparent));
        PopupUtils.showFillBelow(activityContext, yearPopup, choose);
    }

    public final void bindYearItem(View itemView, final int index) {
        // Index 0 is the "all" entry and uses its own label; every other index formats the year
        // into the item text.
        String yearText = index == 0 ? getString(R.string.study_statistical_activity_017) : getString(
                R.string.study_statistical_activity_018, yearList.get(index));
        ((TextView) itemView.findViewById(R.id.mTvItem)).setText(yearText);
        final String label = yearText;
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed and loading shown before the reload, whose callbacks
                // later dismiss the indicator.
                yearPopup.dismiss();
                showLoading();
                // selectedYear is set before the reload, so detail screens opened while it is
                // loading already get the new year.
                selectedYear = yearList.get(index);
                loadStatistic(yearList.get(index));
                // The page's year label follows the same all-or-year rule as the first load, while
                // the choose label uses a separate string for "all" and the item's own text
                // otherwise.
                year.setText(index == 0 ? getString(R.string.study_statistical_activity_015) : getString(
                        R.string.study_statistical_activity_016, yearList.get(index)));
                choose.setText(index == 0 ? getString(R.string.study_statistical_activity_019) : label);
            }
        });
    }

    /**
     * 分享统计信息
     */
    public final void shareStatistic() {
        // Sharing needs a successful load with a non-empty share URL; otherwise the header share
        // tap does nothing.
        if (!TextUtils.isEmpty(shareUrl) && statistic != null) {
            String title = getString(R.string.study_statistical_activity_002, CompanyPrefs.getCompanyLocale());
            StringBuilder b = new StringBuilder();
            // The text is built in three parts: the company and day count, then the weekly minutes
            // sentence, then a fixed closing string.
            b.append(getString(R.string.study_statistical_activity_003, CompanyPrefs.getCompanyLocale(), statistic.getDaysOnCount()));
            // A positive weekly minute count picks the sentence that includes it; zero or a
            // negative count uses the alternative sentence without a number.
            if (statistic.getMinutesOnWeek() > 0) {
                b.append(getString(R.string.study_statistical_activity_004, statistic.getMinutesOnWeek()));
            } else {
                b.append(getString(R.string.study_statistical_activity_005));
            }
            b.append(getString(R.string.study_statistical_activity_006));
            ShareParams params = new ShareParams(shareUrl, title, b.toString(), R.drawable.icon);
            params.titleFromContent = true;
            ShareHelper.showShareDialog(activity, params);
        }
    }
}
