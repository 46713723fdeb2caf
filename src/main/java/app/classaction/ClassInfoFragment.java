/*
 * Shows a class's detail page and drives the join, cancel, quit and pay actions for the signed-in
 * user. loadData starts two requests that do not wait for each other: one for the class
 * definition, which renderClassInfo draws into the bound views, and one for the user's role in the
 * class. Both results are kept in fields, and updateJoinButtons does nothing until both are
 * present, then picks the action bar from the server's join state. Clicks go through one onClick
 * dispatcher that opens the login screen when UserPrefs.isUvkEnabled() is true and otherwise opens
 * a confirm dialog or starts a request. A pending payment runs a one-second countdown that reloads
 * the class once it passes zero, and the join, quit and cancel outcomes post a course refresh
 * event before closing or redrawing.
 */
package app.classaction;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassApplicationFormEditActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassMemberListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResourceFileVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.classes.model.ClassStateEvent;
import app.classroom.adapter.ClassEnclosureAdapter;
import app.style.ViewStyler;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.ConfirmDialog;
import app.order.state.PayLauncher;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 课程班级信息页
 */
public class ClassInfoFragment extends CancellableFragment implements View.OnClickListener {

    /**
     * Set from the class's disclaimer flag in renderClassInfo. When true, the default join branch
     * shows the small layout with the agree box instead of the big button, and applyJoinClass
     * refuses to submit until that box is selected.
     */
    public boolean    disclaimerAgreed;                              // 免除声明，默认为false
    /**
     * Read from the fragment arguments under "classId", and 0 when the arguments are absent or
     * lack it. Every request and every screen launched from here uses this id.
     */
    public long                         classId;
    /**
     * Read from the arguments and false by default. When false, any join state other than 1 to 4
     * hides every action view, because those four states are checked first in
     * updateJoinButtonState.
     */
    public boolean   canShowJoinButton;

    /**
     * Tapping this image finishes the host activity directly, without the login check that the
     * other buttons go through.
     */
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView                    headerLeftImage;        // 头部左边按键

    /** 课程详情 */
    public ClassDefineVo                classDefine;

    /** 当前登录用户在当前课程中的角色 */
    public ClassRoleVo                  classRole;

    @BindView(id = R.id.mIvClassCover)
    public ImageView                    classCoverImage;        // 课程封面
    @BindView(id = R.id.mTvTitle)
    public TextView                     titleText;               // 课程标题

    /**
     * Always made visible by renderClassInfo, with the begin and end dates formatted by
     * formatDotDate and joined with a dash.
     */
    @BindView(id = R.id.mLayoutClassTime)
    public LinearLayout                 classTimeLayout;        // 课程有效时间
    @BindView(id = R.id.mTvClassTime)
    public TextView                     classTimeText;
    /**
     * Shown only when both the lesson begin time and the lesson end time are positive; if either
     * is 0 or negative the whole row is gone.
     */
    @BindView(id = R.id.mLayoutAttendClassTime)
    public LinearLayout                 attendClassTimeLayout; // 可上课时间
    @BindView(id = R.id.mTvAttendClassTime)
    public TextView                     attendClassTimeText;

    /**
     * The text takes one of three labels: state 3 in grey, state 2 in red, and any other value in
     * the theme colour.
     */
    @BindView(id = R.id.mLayoutState)
    public LinearLayout                 stateLayout;             // 课程状态
    @BindView(id = R.id.mTvState)
    public TextView                     stateText;
    @BindView(id = R.id.mLayoutPeopleNumber)
    public LinearLayout                 peopleNumberLayout;     // 课程人数
    @BindView(id = R.id.mTvPeopleNumber)
    public TextView                     peopleNumberText;
    /**
     * Hidden until loadClassRole finds the user is a teacher, manager or student in the class,
     * after which tapping it opens the member list. A failed role request hides it again.
     */
    @BindView(id = R.id.mTvAllPeople)
    public TextView                     allPeopleText;
    /**
     * Shown only while the user has not joined (join state not 4) and the class has a limit (limit
     * not -1); it then reads either the remaining count or a full label.
     */
    @BindView(id = R.id.mTvRemaining)
    public TextView                     remainingText;

    @BindView(id = R.id.mLayoutAddress)
    public LinearLayout                 addressLayout;           // 上课地址
    @BindView(id = R.id.mTvAddress)
    public TextView                     addressText;

    /**
     * Hidden when the total score string equals "0"; any other value is shown as it is.
     */
    @BindView(id = R.id.mLayoutCredits)
    public LinearLayout                 creditsLayout;              // 课程分值
    @BindView(id = R.id.mTvCreditsLabel)
    public TextView                     creditsLabelText;        // 根据后台配置动态设置学分名称
    @BindView(id = R.id.mTvCredits)
    public TextView                     creditsText;

    /**
     * Hidden when the course name is empty, otherwise showing the name.
     */
    @BindView(id = R.id.mLayoutCourse)
    public LinearLayout                 courseLayout;           // 课包
    @BindView(id = R.id.mTvCourse)
    public TextView                     courseTextView;

    /**
     * Visible only when the course count is above zero; tapping it opens the course list for this
     * class.
     */
    @BindView(id = R.id.mTvAllCourse)
    public TextView                     allCourseTextView;

    @BindView(id = R.id.mLayoutIntroduction)
    public LinearLayout                 introductionLayout;   // 课程介绍
    @BindView(id = R.id.mTvIntroduction)
    public TextView                     introductionText;

    /**
     * Shown with a new adapter over the resource file list when that list is not empty, and gone
     * otherwise.
     */
    @BindView(id = R.id.mLayoutRes)
    public View                         resourceLayout;        // 资源列表
    @BindView(id = R.id.mEnclosureList)
    public ListView                     enclosureList;

    /**
     * Shown only when a join QR code URL exists; tapping the image opens that URL in the picture
     * viewer.
     */
    @BindView(id = R.id.mLayoutQRCode)
    public LinearLayout                 qrCodeLayout;          // 课程二维码
    @BindView(id = R.id.mIvQRCode)
    public ImageView                    qrCodeImage;

    // 加入课程按钮（大）
    @BindView(id = R.id.mTvJoinClassBig)
    public ColorTextView                joinBigButton;
    // 被拒绝后显示的按钮
    @BindView(id = R.id.mTvJoinClassReject)
    public ColorTextView                joinRejectButton;

    /**
     * Holds the agree box and the small join button, and is shown in place of the big join button
     * when the disclaimer flag is set.
     */
    @BindView(id = R.id.mLayoutJoinClassSmall)
    public View                         joinSmallLayout;

    /**
     * Tapping toggles the agree image's selected state, which is the agreement state
     * applyJoinClass reads.
     */
    @BindView(id = R.id.mLayoutAgreeGet)
    public View                         agreeGetLayout;
    @BindView(id = R.id.mIvAgreeGet)
    public ColorImageView               agreeGetImage;
    @BindView(id = R.id.mTvJoinClassSmall)
    public ColorTextView                joinSmallButton;

    /**
     * Visible only in join state 4, and then only when updateJoinButtons decided the user may
     * quit.
     */
    @BindView(id = R.id.mTvQuitClass)
    public TextView                     quitClassText;

    /**
     * Shown for join state 1; its button asks whether to cancel the pending application.
     */
    @BindView(id = R.id.mLayoutChecking)
    public View                         checkingLayout;
    @BindView(id = R.id.mTvCheckingCancel)
    public ColorTextView                checkingCancelButton;

    // 待支付
    @BindView(id = R.id.mLayoutWaitPay)
    public RelativeLayout               waitPayLayout;
    /** 取消订单 */
    @BindView(id = R.id.mLayoutCancelOrder)
    public LinearLayout                 cancelOrderLayout;
    /** 剩余支付时间 */
    @BindView(id = R.id.mTvRemainingTime)
    public TextView                     remainingTimeText;
    /** 立即支付 */
    @BindView(id = R.id.mLayoutPay)
    public LinearLayout                         payLayout;
    /**支付金额*/
    @BindView(id = R.id.mTvPayAmount)
    public TextView                     payAmountText;

    /** 待支付超时时间 秒 */
    public long                         payExpireSecond           = 0;
    /** 支付倒计时 */
    public Disposable countdownSubscription;

    /**
     * Reads the arguments and wires every clickable view to onClick, which tells them apart by
     * reference. The accent colour set here is set again on every updateJoinButtonState call.
     */
    @Override
    public void initView() {
        // Subscribes the fragment so that ClassStateEvent reaches onEventMainThread.
        registerEventBus();
        headerLeftImage.setOnClickListener(this);
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0);
            canShowJoinButton = getArguments().getBoolean("canShowJoinButton", false);
        }

        ViewStyler.applyColor(joinBigButton, ThemeUtils.getAccentColor(), false);
        ViewStyler.applyColor(checkingCancelButton, ThemeUtils.getAccentColor(), false);

        agreeGetLayout.setOnClickListener(this);
        joinBigButton.setOnClickListener(this);
        joinRejectButton.setOnClickListener(this);
        joinSmallButton.setOnClickListener(this);
        checkingCancelButton.setOnClickListener(this);
        quitClassText.setOnClickListener(this);
        cancelOrderLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);

        // 根据后台配置动态设置学分名称
        creditsLabelText.setText(getString(R.string.project_class_info_activity_002, CompanyPrefs.getCompanyTitle()));
    }

    /**
     * Starts the detail and role requests together. Whichever returns last draws the action bar,
     * because updateJoinButtons returns early until both classDefine and classRole are set.
     */
    @Override
    public void loadData() {
        loadClassDetail(false);
        loadClassRole();
    }

    /**
     * 退出课程
     */

    public final void quitClass() {

        // Used by the cancel-application dialog. It sends getClassInfo for this class behind a
        // loading indicator; success posts a course refresh event and closes the host activity,
        // and failure shows the server message.
        showLoading();

        ApiRequests.getClassInfo(classId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // Replies can arrive after the fragment is detached, so each callback returns
                // before touching views or resources when isAdded() is false.
                if (!isAdded())
                    return;
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String json, int returnCode, String returnMsg) {
                if (!isAdded())
                    return;
                dismissLoading();
                EventPoster.postCourseRefreshEvent();
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    /**
     * 取消订单
     */

    public final void payOrder() {
        // Bound to the cancel-order dialog. It needs an order with a non-empty order serial
        // number, sends cancelOrder for that serial, and on success shows the cancelled notice,
        // posts a refresh and closes the activity.
        if (classDefine == null || classDefine.getOrderInfoVo() == null
                || TextUtils.isEmpty(classDefine.getOrderInfoVo().getOrderSn())) {
            showToast(getString(R.string.scho_data_error));
            return;
        }

        showLoading();

        ApiRequests.cancelOrder(classDefine.getOrderInfoVo().getOrderSn(), new JsonCallback() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (!isAdded())
                    return;
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String json, int returnCode, String returnMsg) {
                if (!isAdded())
                    return;
                showToast(getString(R.string.class_introduction_activity_039));
                EventPoster.postCourseRefreshEvent();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {

        // Views are matched by reference. Apart from the back image, every branch first checks
        // UserPrefs.isUvkEnabled() and opens LoginActivity instead of acting when it is true.
        if (v == headerLeftImage) {

            if (getActivity() != null)
                getActivity().finish();

        } else if (v == agreeGetLayout) {

            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else if (agreeGetImage.isSelected()) {
                agreeGetImage.setSelected(false);
                ViewStyler.applyColor(joinSmallButton, getResources().getColor(R.color.v4_sup_bdc3d3), false);
            } else {
                agreeGetImage.setSelected(true);
                ViewStyler.applyColor(joinSmallButton, ThemeUtils.getAccentColor(), false);
            }

        } else if (v == joinSmallButton || v == joinBigButton) {

            // Both join buttons run the same checks in applyJoinClass.
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                applyJoinClass();
            }

        } else if (v == checkingCancelButton) { // 取消申请

            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                showCancelCheckingDialog();
            }

        } else if (v == joinRejectButton) { // 被拒绝

            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                // A rejected application only shows a notice here; no request is sent.
                showToast(getString(R.string.project_class_info_activity_030));
            }

        } else if (v == quitClassText) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                showQuitDialog();
            }
        } else if (v == cancelOrderLayout) {
            // 取消订单
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                showCancelOrderDialog();
            }
        } else if (v == payLayout) {
            // 支付
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(context, true);
            } else {
                payOnline();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        // Disposing the countdown stops later ticks from decrementing the counter or reloading the
        // class after the fragment is destroyed.
        super.onDestroy();
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
    }

    /**
     * 收到事件后重新加载课程信息和角色
     *
     * @param resultEvent
     */
    public void onEventMainThread(ClassStateEvent resultEvent) {
        // Reloads both the class and the role, so the page and the action bar are redrawn once
        // both replies arrive.
        if (resultEvent != null) {
            loadClassDetail(false);
            loadClassRole();
        }
    }

    public final void loadClassRole() {
        // Sends getClassCourses and parses the reply as the user's role in this class. Any one of
        // the teacher, manager or student flags equal to 1 reveals the member list link.
        ApiRequests.getClassCourses(classId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (!isAdded())
                    return;
                showToast(errMsg);
                allPeopleText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json, int returnCode, String returnMsg) {
                if (!isAdded())
                    return;
                classRole = JsonUtils.fromJsonOrEmpty(json,ClassRoleVo.class);

                if (classRole.getTeacherFlag()==1 || classRole.getManagerFlag() == 1 || classRole.getStudentFlag() == 1){
                    allPeopleText.setVisibility(View.VISIBLE);
                    allPeopleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClassMemberListActivity.start(context,classId);
                        }
                    });
                }else {
                    allPeopleText.setVisibility(View.GONE);
                }

                // Redraws the action bar with the new role; nothing changes if the class detail
                // has not arrived yet.
                updateJoinButtons();
            }
        });
    }


    /** 加载课程信息 **/
    public final void loadClassDetail(final boolean isAfterJoin) {
        // Sends getClassAttendance and parses the reply as the class definition. The loading
        // indicator shown here is dismissed at the end of renderClassInfo, not in the success
        // callback. With isAfterJoin true, which applyJoinClass passes after a pending-payment
        // reply, payment opens right after the redraw.
        showLoading();
        ApiRequests.getClassAttendance(classId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (! isAdded())
                    return;
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String json, int returnCode, String returnMsg) {
                if (!isAdded())
                    return;

                // Replaces classDefine as a whole, so a join state that applyJoinClass stored
                // locally is overwritten by the server's value.
                classDefine = JsonUtils.fromJson(json, ClassDefineVo.class);
                renderClassInfo();
                if (isAfterJoin){
                    //提示在线支付
                    payOnline();
                }
            }
        });
    }

    /**
     * 在线支付
     */
    public final void payOnline() {
        // Does nothing until the class detail has loaded.
        if (classDefine == null) {
            return;
        }

        // Hands the order serial number to PayLauncher. Success shows a paid notice, posts a
        // refresh, opens the class screen and closes this one; an error shows its message in a
        // single-button dialog; cancelling only shows a notice.
        PayLauncher.launchPay(context, classDefine.getOrderInfoVo().getOrderSn(),new PayLauncher.PayCallback() {
            @Override
            public void onSuccess() {

                showToast(getString(R.string.union_pay_dialog_006));
                EventPoster.postCourseRefreshEvent();

                ProjectClassActivity.start(context,classId);

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.union_pay_dialog_004, errorMsg), null);
                confirmDialog.setSingleButton();
                confirmDialog.show();
            }

            @Override
            public void onCancel() {
                // 支付取消
                showToast(getString(R.string.union_pay_dialog_003));
            }
        });
    }

    /**
     * 更新课程信息
     */
    public final void renderClassInfo() {
        // Fills every detail section from classDefine, then redraws the action bar from the same
        // data.
        if (classDefine == null) {
            showToast(getString(R.string.project_class_info_activity_007));
            return;
        }

        // 是否显示协议框
        disclaimerAgreed = classDefine.getDisclaimerFlag() == 1;

        // The disclaimer flag has to be stored before updateJoinButtons runs at the end, since the
        // default join layout depends on it.
        ImageLoader.displayWithOptions(classCoverImage, classDefine.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        titleText.setText(classDefine.getName());

        String timeString = TimeUtils.formatDotDate(classDefine.getBeginTime()) + "-" + TimeUtils.formatDotDate(classDefine.getEndTime());
        classTimeText.setText(timeString);
        classTimeLayout.setVisibility(View.VISIBLE);

        //开课日期
        if (classDefine.getLessonBeginTime() > 0 && classDefine.getLessonEndTime() > 0) {
            String attendClassTimeTxt = TimeUtils.formatDotDate(classDefine.getLessonBeginTime()) + "-"
                    + TimeUtils.formatDotDate(classDefine.getLessonEndTime());
            attendClassTimeText.setText(attendClassTimeTxt);
            attendClassTimeLayout.setVisibility(View.VISIBLE);
        } else {
            attendClassTimeLayout.setVisibility(View.GONE);
        }

        // 状态
        int classState = classDefine.getState();
        // States 3 and 2 get their own label and colour; every other value, such as 0 or 1, falls
        // to the third label in the theme colour.
        if (classState == 3) {
            stateText.setText(getString(R.string.project_class_info_activity_008));
            stateText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else if (classState == 2) {
            stateText.setText(getString(R.string.project_class_info_activity_009));
            stateText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        } else {
            stateText.setText(getString(R.string.project_class_info_activity_010));
            stateText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
        }
        stateLayout.setVisibility(View.VISIBLE);

        // 显示已报名和具体人数
        if (classDefine.getLimitUserCount() > 0) {
            // A positive limit shows the joined count together with the limit, for example 12 and
            // 30; a limit of 0 or -1 shows only the joined count.
            peopleNumberText.setText(getString(R.string.project_class_info_activity_011, classDefine.getUserCount(),
                    classDefine.getLimitUserCount()));
        } else {
            peopleNumberText.setText(String.valueOf(classDefine.getUserCount()));
        }
        // 剩余数
        if (classDefine.getJoinStateV2() != 4
                && classDefine.getLimitUserCount() != -1) {
            // A remaining count above zero is shown as a number; zero or below shows the full
            // label.
            if (classDefine.getRemainUserCount() > 0) {
                remainingText.setText(getString(R.string.project_class_info_activity_034, classDefine.getRemainUserCount()));
            } else {
                remainingText.setText(getString(R.string.project_class_info_activity_033));
            }
            remainingText.setVisibility(View.VISIBLE);

        } else {
            remainingText.setVisibility(View.GONE);
        }
        peopleNumberLayout.setVisibility(View.VISIBLE);

        // 简介
        if (TextUtils.isEmpty(classDefine.getDescription())) {
            introductionText.setText(getString(R.string.project_class_info_activity_031));
        } else {
            introductionText.setText(classDefine.getDescription());
        }
        introductionLayout.setVisibility(View.VISIBLE);

        // 地址
        if (TextUtils.isEmpty(classDefine.getAddress())) {
            addressText.setText(getString(R.string.project_class_info_activity_012));
        } else {
            addressText.setText(classDefine.getAddress());
        }
        addressLayout.setVisibility(View.VISIBLE);


        // The credits row is hidden only when the score string is exactly "0".
        if (CommonUtils.isSameString("0", classDefine.getTotalStudyScoreStr())) {
            creditsLayout.setVisibility(View.GONE);
        } else {
            creditsText.setText(classDefine.getTotalStudyScoreStr());
            creditsLayout.setVisibility(View.VISIBLE);
        }


        // 课包名称
        if (CommonUtils.isEmptyString(classDefine.getCourseName())) {
            courseLayout.setVisibility(View.GONE);
        } else {
            courseTextView.setText(classDefine.getCourseName());
            courseLayout.setVisibility(View.VISIBLE);
        }

        // 查看全部大于零 才展示
        allCourseTextView.setVisibility(classDefine.getCourseCount() > 0 ? View.VISIBLE : View.GONE);

        // The listener is set on every render, even while the link is hidden.
        allCourseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看全部
                ClassCourseListActivity.start(context, classId);
            }
        });

        // 设置附件
        List<ClassResourceFileVo> fileList = classDefine.getResFileList();
        // An empty or absent file list hides the whole resource section.
        if (!CommonUtils.isEmptyList(fileList)) {
            ClassEnclosureAdapter adapter = new ClassEnclosureAdapter(context, fileList);
            enclosureList.setAdapter(adapter);

            resourceLayout.setVisibility(View.VISIBLE);

        } else {
            resourceLayout.setVisibility(View.GONE);
        }

        // 二维码
        if (TextUtils.isEmpty(classDefine.getJoinQRCodeUrl())) {

            qrCodeLayout.setVisibility(View.GONE);

        } else {
            ImageLoader.displayWithLoading(qrCodeImage, classDefine.getJoinQRCodeUrl());
            qrCodeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The URL is read from classDefine at tap time, so after a reload the tap
                    // opens the newer URL.
                    PictureViewerActivity.startViewer(context, classDefine.getJoinQRCodeUrl());
                }
            });

            qrCodeLayout.setVisibility(View.VISIBLE);
        }

        // 根据状态信息来显示按键
        updateJoinButtons();

        // Dismisses the indicator that loadClassDetail showed.
        dismissLoading();
    }

    /**
     * Called each time join state 3 is drawn. It shows the join price and the order's remaining
     * pay seconds, disposes any running countdown so that only one ticks, then starts a new one
     * while seconds remain.
     */
    public final void startPayCountdown() {

        payAmountText.setText(String.format("¥%s", CommonUtils.formatPrice(classDefine.getJoinPrice())));

        payExpireSecond = classDefine.getOrderInfoVo().getPayExpireSecond();
        remainingTimeText.setText(getString(R.string.project_class_info_activity_037, TimeUtils.formatSecondsShort(payExpireSecond)));

        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        // With zero or fewer seconds no timer starts, and the wait-pay bar stays visible with the
        // initial text.
        if (payExpireSecond > 0) {
            // Emits once per second after a one-second delay, delivered through the scheduler
            // passed to observeOn(). Each tick decrements payExpireSecond before showing it; e.g. 90
            // shows 90 at once, then 89, 88 and so on down to 0.
            countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long counter) {

                            // Ticks that arrive while the fragment is detached are skipped, but
                            // the subscription keeps running until it is disposed.
                            if (ClassInfoFragment.this.isAdded()) {
                                payExpireSecond--;
                                // Trace with 2 seconds: the first two ticks bring it to 1 and then
                                // 0, both shown; the third tick makes it -1, stops the timer,
                                // hides the wait-pay bar and reloads, so 0 stays on screen for one
                                // second.
                                if (payExpireSecond >= 0) {
                                    remainingTimeText.setText(getString(R.string.project_class_info_activity_037, TimeUtils.formatSecondsShort(payExpireSecond)));
                                } else {
                                    countdownSubscription.dispose();
                                    countdownSubscription = null;
                                    waitPayLayout.setVisibility(View.GONE);

                                    // 支付超时后重新加载课程详情
                                    loadClassDetail(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The checks run in order: a free slot (a limit of -1 means unlimited, otherwise at least one
     * remaining), a join state other than 5, and the agree box when the disclaimer applies. Any
     * failure shows a toast and sends nothing.
     */
    public final void applyJoinClass() {

        boolean isRemainSlotBefore;

        if (classDefine.getLimitUserCount() == -1
                || classDefine.getRemainUserCount() >= 1) {
            isRemainSlotBefore = true;
        } else {
            isRemainSlotBefore = false;
        }

        if (!isRemainSlotBefore) {
            showToast(getString(R.string.class_introduction_activity_040));
            return;
        }

        if (classDefine.getJoinStateV2() == 5){
            showToast(getString(R.string.project_class_info_activity_028));
            return;
        }

        if (disclaimerAgreed) {
            if (!agreeGetImage.isSelected()) {
                showToast(getString(R.string.project_class_info_activity_023));
                return;
            }
        }

        showLoading();

        // Sends getClassInfo2 first; its reply body is not read, and only its success lets the
        // join go on.
        ApiRequests.getClassInfo2(classId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (!isAdded())
                    return;
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String json, int returnCode, String returnMsg) {
                // When the class uses an enrolment form, the join continues in the form editor
                // with the form id; otherwise the application is submitted directly with no form
                // data.
                if (classDefine.getEnrollFormFlag() == 1) {
                    //走报名单流程
                    dismissLoading();
                    ClassApplicationFormEditActivity.start(context, classId, classDefine.getEnrollFormMailId());
                } else {
                    //直接提交报名
                    ApiRequests.submitAppsInfo(classId, null, new JsonCallback() {
                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            if (!isAdded())
                                return;
                            dismissLoading();
                            showToast(errMsg);
                        }

                        @Override
                        public void onSuccess(String json, int returnCode, String returnMsg) {
                            if (!isAdded())
                                return;

                            dismissLoading();

                            // 通知刷新课程相关页面
                            EventPoster.postCourseRefreshEvent();

                            // The submit reply body is the new join state as a string. "4" means
                            // joined, so the class screen opens and this one closes.
                            if (CommonUtils.isSameString("4", json)) {
                                // 加入成功
                                ProjectClassActivity.start(context, classId);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                                return;
                            }
                            // Pending payment: reloading with isAfterJoin true draws the wait-pay
                            // bar with its countdown and then opens payment.
                            if (CommonUtils.isSameString("3", json)) {
                                // 待支付

                                //提示 跳转在线支付
                                loadClassDetail(true);
                                return;
                            }
                            // A rejection shows the server message, then falls through to store
                            // the state like any other reply.
                            if (CommonUtils.isSameString("2", json)) {
                                // 被拒绝，提示原因
                                showToast(returnMsg);
                            }

                            // For any other reply, such as "1", the state is stored locally and
                            // the page redrawn, which shows the checking bar.
                            classDefine.setJoinStateV2(Integer.parseInt(json));
                            renderClassInfo();
                        }
                    });
                }


            }
        });
    }

    /**
     * 退出课程的对话框
     */
    public final void showQuitDialog() {
        // On confirm it sends cancelJoinClass; success posts a course refresh and a study event
        // for this class, then closes the activity. Cancelling the dialog does nothing.
        String quit = getString(R.string.scho_tips);
        String content = getString(R.string.project_class_info_activity_029);

        new ConfirmDialog(context, quit, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading();

                ApiRequests.cancelJoinClass(classId, new JsonCallback() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (! isAdded())
                            return;
                        dismissLoading();
                        showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(String json, int returnCode, String returnMsg) {
                        if (!isAdded())
                            return;

                        dismissLoading();
                        // 通知刷新课程相关页面
                        EventPoster.postCourseRefreshEvent();
                        EventPoster.postStudyEvent(classId);
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    /**
     * Confirming runs quitClass; cancelling does nothing.
     */
    public final void showCancelCheckingDialog() {
        new ConfirmDialog(context, getString(R.string.class_introduction_activity_041), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                quitClass();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Confirming runs payOrder, which cancels the order; the dialog's cancel button gets its own
     * label.
     */
    public final void showCancelOrderDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(context,
                getString(R.string.class_introduction_activity_042),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        payOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        confirmDialog.setCancelText(getString(R.string.class_introduction_activity_043));
        confirmDialog.show();
    }

    /**
     * 根据班级和班级用户状态获取按键布局
     */
    public final void updateJoinButtons() {

        // Both the class and the role are needed, and they arrive from separate requests in either
        // order.
        if (classDefine == null || classRole == null) {
            return;
        }

        // For example, a manager who is also a student gets the button and a teacher who is not a
        // student does not; no one gets it unless canQuit is 1.
        boolean needShowQuitClassBtn = false;
        // 学员或非管理员、非讲师，且课程允许退出时显示退出按钮
        if ((classRole.getStudentFlag() == 1 || !(classRole.getManagerFlag() == 1|| classRole.getTeacherFlag() == 1))
                && classDefine.getCanQuit() == 1) {
            needShowQuitClassBtn = true;
        }
        updateJoinButtonState(classDefine.getJoinStateV2(), needShowQuitClassBtn);
    }

    /**
     * 更新加入课程按钮状态
     *
     * @param joinState         api判断的课程加入状态
     * @param needShowQuitClass 是否需要显示退出课程按钮
     */
    public final void updateJoinButtonState(int joinState, boolean needShowQuitClass) {
        //默认课程
        String joinClassName = getString(R.string.project_class_info_activity_006);
        // 收费课程显示价格
        if (classDefine.getJoinPriceType()==1) {
            // A priced class appends the formatted price to the default join label, and the same
            // text goes on both join buttons.
            joinClassName += getString(R.string.class_introduction_activity_038, CommonUtils.formatPrice(classDefine.getJoinPrice()));
        }

        joinBigButton.setText(joinClassName);
        joinSmallButton.setText(joinClassName);

        // Resetting the accent first clears any grey left from an earlier redraw, since the same
        // views are reused every time.
        ViewStyler.applyColor(joinBigButton, ThemeUtils.getAccentColor(), false);
        ViewStyler.applyColor(checkingCancelButton, ThemeUtils.getAccentColor(), false);

        // With a limit and no slots left the big button is greyed but still tappable, and
        // applyJoinClass then refuses with a toast.
        if ((classDefine.getLimitUserCount() != -1)
                && classDefine.getRemainUserCount() < 1) {
            // 名额不足
            ViewStyler.applyColor(joinBigButton,
                    getResources().getColor(R.color.v4_sup_bdc3d3), false);
        }

        // States 4, 3, 2 and 1 are checked before canShowJoinButton, so they show their bars even
        // when the arguments disallow joining.
        if (joinState == 4) { // 已加入

            joinBigButton.setVisibility(View.GONE);
            joinRejectButton.setVisibility(View.GONE);
            joinSmallLayout.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

            // 按需显示退出课程按钮
            CommonUtils.setVisibleByFlag(quitClassText, needShowQuitClass);

        } else if (joinState == 3) { // 待支付

            joinBigButton.setVisibility(View.GONE);
            joinRejectButton.setVisibility(View.GONE);
            joinSmallLayout.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);

            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.VISIBLE);
            // Starts or restarts the pay countdown each time state 3 is drawn.
            startPayCountdown();

        } else if (joinState == 2) { // 被拒绝

            joinBigButton.setVisibility(View.GONE);
            joinRejectButton.setVisibility(View.VISIBLE);
            joinSmallLayout.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);

            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

        } else if (joinState == 1) { // 申请中

            joinBigButton.setVisibility(View.GONE);
            joinRejectButton.setVisibility(View.GONE);
            joinSmallLayout.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.VISIBLE);

            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

        } else if (!canShowJoinButton){
            // 隐藏所有按钮

            joinBigButton.setVisibility(View.GONE);
            joinRejectButton.setVisibility(View.GONE);
            joinSmallLayout.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);

            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

        } else if (joinState == 5) { // 不可报名，置灰加入按钮

            // State 5 keeps the big button visible but grey; a tap reaches applyJoinClass, which
            // stops at its state-5 check unless the slot check fails first.
            joinBigButton.setVisibility(View.VISIBLE);
            ViewStyler.applyColor(joinBigButton, getResources().getColor(R.color.v4_sup_bdc3d3), false);

            joinRejectButton.setVisibility(View.GONE);
            joinSmallLayout.setVisibility(View.GONE);

            checkingLayout.setVisibility(View.GONE);
            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

        } else {

            joinRejectButton.setVisibility(View.GONE);

            checkingLayout.setVisibility(View.GONE);
            quitClassText.setVisibility(View.GONE);
            waitPayLayout.setVisibility(View.GONE);

            // Only in this branch does the disclaimer choose between the small layout with the
            // agree box and the big join button.
            if (disclaimerAgreed) {
                joinBigButton.setVisibility(View.GONE);
                joinSmallLayout.setVisibility(View.VISIBLE);
            } else {
                joinBigButton.setVisibility(View.VISIBLE);
                joinSmallLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout whose views the annotated fields refer to.
        return R.layout.class_info_fragment;
    }
}
