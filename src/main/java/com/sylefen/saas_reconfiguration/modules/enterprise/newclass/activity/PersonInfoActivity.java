/*
 * Shows a user's profile and learning statistics, then the certificates that user holds.
 * initListener takes the target user id from the Intent, shows a loading indicator and calls
 * loadStudyStatistic with the "all" analysis type. Its parsed result is kept in studyStatistic and
 * rendered by showStudyInfo, which in turn starts loadCertificates with the user and organization
 * ids from that result. The loading indicator is dismissed when either request fails, when the
 * statistics are null, or when the certificate list arrives. Tapping the info block opens a more
 * detailed profile page only when the loaded orgId equals loginUserId.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStatisticVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.CommonUtils;
import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;

import java.util.List;

public class PersonInfoActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mScrollView)
    public View scrollView;

    //个人信息
    @BindView(id = R.id.mLayoutInfo)
    public View layoutInfo;
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatar;
    @BindView(id = R.id.mTvName)
    public TextView nameText;
    @BindView(id = R.id.mLayoutTag)
    public FlexboxLayout tagLayout;
    @BindView(id = R.id.mTvLevel)
    public TextView levelText;

    //学习历程
    @BindView(id = R.id.mTvLeanTime)
    public TextView leanTimeText;
    @BindView(id = R.id.mTvCourseCount)
    public TextView courseCountText;
    @BindView(id = R.id.mTvCourseComment)
    public TextView courseCommentText;
    @BindView(id = R.id.mTvCourseLike)
    public TextView courseLikeText;
    @BindView(id = R.id.mTvPassCount)
    public TextView passCountText;
    @BindView(id = R.id.mTvPassStar)
    public TextView passStarText;
    @BindView(id = R.id.mTvPassScore)
    public TextView passScoreText;
    @BindView(id = R.id.mTvTopicCount)
    public TextView topicCountText;
    @BindView(id = R.id.mTvTopicReply)
    public TextView topicReplyText;
    @BindView(id = R.id.mTvTopicLike)
    public TextView topicLikeText;

    //我的班级
    @BindView(id = R.id.mTvMyClass)
    public TextView tvMyClass;
    //我的证书
    @BindView(id = R.id.mTvCertificate)
    public TextView tvCertificate;
    @BindView(id = R.id.mGvCertificate)
    public GridView gvCertificate;

    //我的学分
    @BindView(id = R.id.mTvCreditsCountLabel)
    public TextView creditsCountLabel;
    @BindView(id = R.id.mTvCreditsCount)
    public TextView creditsCountText;
    @BindView(id = R.id.mTvCreditsCountFirst)
    public TextView creditsCountFirstText;
    @BindView(id = R.id.mTvCreditsCountSecond)
    public TextView creditsCountSecondText;

    //我的积分
    @BindView(id = R.id.mTvMyScore)
    public TextView myScoreText;

    /**
     * Last parsed statistics response. showStudyInfo reads both its vo parameter and this field,
     * which are the same object when called from loadStudyStatistic.
     */
    public StudyStatisticVo studyStatistic;
    /**
     * Read from CompanyPrefs and compared with orgId in onClick, to decide whether the info block
     * opens the detail page.
     */
    public String loginUserId;
    public String userId = "";

    /**
     * Organization id from the latest statistics, as a string. It keeps its initial value until
     * showStudyInfo runs.
     */
    public String orgId="";

    @Override
    public void initContentView() {
        setContentView(R.layout.person_info_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        loginUserId = CompanyPrefs.getCompanyVersion();

        userId = getIntent().getStringExtra("userId");
        header.initHeader(getString(R.string.person_info_activity_001),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
        // Clicks are handled by this activity's onClick.
        layoutInfo.setOnClickListener(this);

        showLoading();
        loadStudyStatistic("all");
    }

    /**
     * 获取统计信息
     */
    public void loadStudyStatistic(final String analyseType) {
        // analyseType is sent with this request and carried on to the certificate request, so both
        // use the same analysis type.
        ApiRequests.getYearStatistics(userId, analyseType, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String responseBody, int statusCode, String responseString) {
                // Content becomes visible as soon as statistics arrive, before certificates load.
                // The loading indicator stays up until the second request finishes.
                scrollView.setVisibility(View.VISIBLE);
                studyStatistic = JsonUtils.fromJson(responseBody, StudyStatisticVo.class);
                showStudyInfo(studyStatistic, analyseType);
            }
        });
    }

    public void showStudyInfo(StudyStatisticVo vo, String analyseType) {
        // A null statistics object stops the chain here, so no certificate request is made and
        // only the loading indicator is cleared.
        if (vo == null) {
            dismissLoading();
            return;
        }

        // 显示个人信息
        ImageLoader.displayAvatar(avatar, vo.getAvatarURL(), vo.getGender());
        nameText.setText(vo.getUserNickName());
        // Tags are rebuilt from scratch each time, and at most the first 10 are shown, so a list
        // of 13 tags yields 10 chips. Otherwise the tag row is hidden.
        if (!CommonUtils.isEmpty(studyStatistic.getUserTagList())) {
            tagLayout.removeAllViews();
            final List<TagInfoVo> list = studyStatistic.getUserTagList();
            for (int i = 0, size = list.size() > 10 ? 10 : list.size(); i < size; i++) {
                final View view = LayoutInflater.from(activityContext).inflate(R.layout.user_tag_item, null);
                final ColorTextView tag = (ColorTextView) view.findViewById(R.id.mTvTag);
                tag.setText(list.get(i).getTagName());
                tagLayout.addView(view);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Level is shown with an "Lv." prefix, so level 5 reads "Lv.5".
        levelText.setText("Lv." + vo.getLevel());

        //显示学习历程
        leanTimeText.setText(getString(R.string.person_info_activity_002,
                vo.getDaysOnCount(), vo.getMinutesOnCount()));
        // Counts are appended to an empty string to turn them into text. A bare int passed to
        // setText would be taken as a string resource id.
        courseCountText.setText(vo.getCourseOnCount() + "");
        courseCommentText.setText(getString(R.string.person_info_activity_003) + vo.getCourseCommentOnCount());
        courseLikeText.setText(getString(R.string.person_info_activity_004) + vo.getCourseAwasomedOnCount());
        passCountText.setText(vo.getQuestOnCount() + "");
        passStarText.setText(getString(R.string.person_info_activity_005) + vo.getQuestStarOnCount());
        passScoreText.setText(getString(R.string.person_info_activity_006) + vo.getQuestScoreOnCount());
        topicCountText.setText(vo.getSubjectOnCount() + "");
        topicReplyText.setText(getString(R.string.person_info_activity_007) + vo.getSubjectCommentOnCount());
        topicLikeText.setText(getString(R.string.person_info_activity_008) + vo.getSubjectAwasomedOnCount());

        //显示学分统计
        creditsCountLabel.setText(getString(R.string.person_info_activity_009) + studyStatistic.getScoreDisplayName());
        creditsCountText.setText(studyStatistic.getTotalStudyScoreStr() + "");
        // Each level line is the level's name, a full-width colon, then that level's score text.
        creditsCountFirstText.setText(studyStatistic.getScoreLevelFirstName() + "：" + studyStatistic.getTopStudyScoreStr());
        creditsCountSecondText.setText(studyStatistic.getScoreLevelSecondName() + "：" + studyStatistic.getSecondStudyScoreStr());

        myScoreText.setText(studyStatistic.getIntegralTotal() + "");
        tvMyClass.setText(studyStatistic.getClassOnCount() + "");

        //显示证书
        orgId = vo.getOrgId()+"";
        // The certificate request uses the user and organization ids from the statistics response
        // rather than the Intent's userId, turned into strings by concatenation.
        loadCertificates(analyseType, vo.getUserId() + "",""+vo.getOrgId());
    }

    /**
     * Each response installs a fresh adapter on the certificate grid and writes the certificate
     * count into tvCertificate.
     */
    public final void loadCertificates(final String analyseType, String userId, String orgId) {
        ApiRequests.getYearReport(userId, orgId, analyseType, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int statusCode, String responseString) {
                dismissLoading();
                final List<UserCertificateVo> list = JsonUtils.parseArray(responseBody, UserCertificateVo[].class);
                gvCertificate.setAdapter(new CertificateAdapter(activityContext, list));
                scrollView.setVisibility(View.VISIBLE);
                tvCertificate.setText(list.size() + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mLayoutInfo:
                // Opens the detail page only when orgId matches loginUserId. The Intent's userId
                // is forwarded, not the one from the statistics.
                if(orgId.equals(loginUserId)) {
                    Intent intent = new Intent(this, MorePersonInfoActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我的证书
     */
    public class CertificateAdapter extends BaseViewHolderAdapter<UserCertificateVo> {

        public CertificateAdapter(Context context, List<UserCertificateVo> list) {
            super(context, list, R.layout.act_study_statistical_item);
        }

        /**
         * Each cell shows the certificate's thumbnail and name. Tapping the image opens that same
         * thumbnail URL in the single-picture viewer.
         */
        @Override
        public void bindItem(ViewHolder holder, final UserCertificateVo item, int position) {
            final ImageView ivItem = (ImageView) holder.findView(R.id.mIvItem);
            ImageLoader.displayWithLoading(ivItem, item.getThumbUrl());
            holder.setText2(R.id.mTvTitle, item.getCertificateName());
            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startSingleViewer(activityContext, item.getThumbUrl(), false);
                }
            });
        }
    }

}
