/*
 * Scans a QR code and routes the decoded text by its form. Plain text and http links with no scho
 * version go to a result page, scho=2 links open in a web page, and scho=3 links start a live
 * session. scho=1 links are sent to the server, whose typed answer picks a class, task, course,
 * game or exam flow. Most server-backed paths show a loading state, chain one or two HttpApi
 * calls, and end by starting another screen and finishing this one. On failure the user gets
 * either a retry dialog or a toast.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import c.a.a.a.f_2;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.OtherParams;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.QrCodeVo;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveVisitorResultVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;

import app.util.CommonUtils;
import app.util.JsonUtils;
import base.lib.core.common.UserInfoManager;
import base.lib.core.common.net.HttpApi;
import app.http.HttpCallback;
import base.lib.core.config.app.AppInfo;
import app.base.BaseActivity;
import app.audio.player.ExamUtils;
import app.live.LiveLauncher;
import base.lib.core.module.project.event.ProjectClassEvent;
import app.lib.core.view.HeaderView;
import base.lib.core.widget.dialog.CommonDialog;
import base.lib.core.widget.permission.PermissionHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself with the scanner view through setDelegate in onCreate and overrides f() and h()
 * from f_2.c_2; h() holds all routing of a decoded result.
 */
public class ScanQRCodeActivity extends BaseActivity implements f_2.c_2 {

    @BindView(id = R.id.mHeader)
    public HeaderView mHeader;

    @BindView(id = R.id.mZXingView)
    public ZXingView mZXingView;
    /**
     * Read from the "classId" extra and used only by the header's right action; it stays null when
     * the screen is opened through launch, which sets no class id.
     */
    public String mClassId;
    /**
     * Entry mode from the "fromType" extra, defaulting to 2 as the intent lookup does; it picks
     * the header text, gates openWebPage and showScanResult to mode 1, and is forwarded to
     * AttenHistoryActivity after class sign-ins.
     */
    public int mFromType = 2;
    /**
     * Replaced with a new helper on every onStart, so permission results are always forwarded to
     * the most recent request.
     */
    public PermissionHelper mPermissionHelper;

    @Override
    public void initContentView() {
        setContentView(R.layout.scan_qr_code_activity);
    }

    /**
     * Hides any loading indicator, then shows the same settings dialog a denied camera request
     * shows, so both paths end in that dialog.
     */
    @Override
    public void f() {
        dismissLoading();
        showPermissionDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before the header is built, because mFromType decides its title and
        // right-side text.
        mClassId = getIntent().getStringExtra("classId");
        mFromType = getIntent().getIntExtra("fromType", 2);

        String title;
        String actionStr = "";
        // Mode 2 gets the history action text, mode 3 the same title with an empty action, and any
        // other mode the alternate title with an empty action.
        if (mFromType == 2) {
            title = getString(R.string.scan_qrcode_activity_001);
            actionStr = getString(R.string.scan_qrcode_activity_002);
        } else if (mFromType == 3) {
            title = getString(R.string.scan_qrcode_activity_001);
        } else {
            title = getString(R.string.scan_qrcode_activity_003);
        }

        mHeader.init(title, actionStr, new HeaderView.OnHeaderClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // The right action opens the attendance history of mClassId, which is null if no
            // classId extra was given.
            @Override
            public void onRightClick() {
                super.onRightClick();
                Intent intent = new Intent(activityContext, AttenHistoryActivity.class);
                intent.putExtra("classId", mClassId);
                startActivity(intent);
            }
        });
        // Without this delegate the overrides f() and h() on this activity are not wired to the
        // scanner view.
        mZXingView.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        // The scanner view call runs before super.onDestroy so it happens while the activity is
        // still intact.
        mZXingView.f();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers a result delivered when onStart has not yet created a helper.
        if (null != mPermissionHelper) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera permission is requested on every start, so returning from the system settings
        // page checks it again.
        requestCameraPermission();
    }

    @Override
    public void onStop() {
        // The scanner view call comes before super.onStop, pairing with the calls made in
        // onGranted after onStart.
        mZXingView.t();
        super.onStop();
    }

    /**
     * Either button ends the activity; confirm first opens this app's system settings so the user
     * can grant the camera permission, and the content text names the app through
     * AppInfo.getAppName().
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_006, AppInfo.getAppName());
        CommonDialog dialog = new CommonDialog(this, title, content, new CommonDialog.Listener() {

            @Override
            public void onConfirm() {
                CommonUtils.openAppSettings(activity);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.setCancelEnabled(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Each call builds a fresh PermissionHelper so the callback below belongs to the current
     * start.
     */
    public final void requestCameraPermission() {
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.request(Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                // Both scanner view calls run only once the camera permission is granted.
                mZXingView.n();
                mZXingView.r();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            // An ignored request shows no dialog and does not finish, leaving the screen as it is.
            @Override
            public void onIgnored() {
            }
        });
    }

    @Override
    public void h(String result) {
        // A 200 millisecond vibration confirms a scan; the null check skips it where no vibrator
        // service is returned.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator) {
            vibrator.vibrate(200);
        }

        // Empty text or text not starting with "http" goes straight to the plain result path with
        // ishttp false, e.g. "hello" is shown as text in mode 1.
        if (TextUtils.isEmpty(result) || !result.startsWith("http")) {
            showScanResult(result, false);
            return;
        }
        String schoVersion = "";
        if (result.contains("scho")) {
            Pattern pattern = Pattern.compile("([&?])scho=([0-9]+)");
            Matcher matcher = pattern.matcher(result);
            if (matcher.find() && matcher.groupCount() > 0) {
                schoVersion = matcher.group(2);
            }
        }
        // The version string picks the route: "1" asks the server, "2" opens a page, "3" handles a
        // live link, empty treats it as an ordinary link, and any other number such as "12" only
        // offers a retry.
        switch (schoVersion) {
            case "1":
              // The scanned URL and the pair "v", "2" are both passed through
              // CommonUtils.addUrlParam to build the key sent to getQrCodeInfo.
              queryQrCode(CommonUtils.addUrlParam(result, "v", "2"));
                break;
            case "2":
                openWebPage(result);
                break;
            case "3":
                handleLiveUrl(result);
                break;
            // An http link with no usable scho version reaches the result page with ishttp true.
            case "":
                showScanResult(result, true);
                break;
            // A scho value with digits but no known route shows message 006 in the retry dialog.
            default:
                showRetryDialog(getString(R.string.scan_qrcode_activity_006));
                break;
        }
    }

    /**
     * 直接显示提示并且重新开启扫描
     *
     * @param msg 提示信息
     */
    public final void showRetryDialog(String msg) {
        // Confirm calls the scanner view's q() and keeps this activity open, while cancel finishes
        // it; many failure paths below share this dialog.
        CommonDialog dialog = new CommonDialog(activityContext, getString(R.string.scan_qrcode_activity_009), msg, new CommonDialog.Listener() {

            @Override
            public void onConfirm() {
                mZXingView.q();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.setCancelEnabled(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_016));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_010));
        dialog.show();
    }

    /**
     * On success the raw response string is passed on with the parsed body so handlers can show
     * the server's own message text.
     */
    public final void queryQrCode(String keyStr) {
        showLoading();
        HttpApi.getQrCodeInfo(keyStr, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                dismissLoading();
                // A body that does not parse becomes a null bean, which handleQrCodeVo turns into
                // the retry dialog.
                handleQrCodeVo(JsonUtils.parseBean(object, QrCodeVo.class), resPonse);
            }
        });
    }

    /**
     * 处理扫描到的二维码内容
     *
     * @param bean      二维码解析成的对象
     * @param errorResp 返回到前台的字符串
     */
    public final void handleQrCodeVo(QrCodeVo bean, String errorResp) {
        // A missing bean, missing params and an unknown type all end in the same message 008 retry
        // dialog.
        if (bean == null) {
            showRetryDialog(getString(R.string.scan_qrcode_activity_008));
            return;
        }
        OtherParams params = bean.getParams();
        if (params == null) {
            showRetryDialog(getString(R.string.scan_qrcode_activity_008));
            return;
        }
        // The server's type string selects the handler; only the class and task handlers receive
        // errorResp, which they use as dialog or toast text.
        switch (bean.getType()) {
            case "JOIN_CLASS":
                handleJoinClass(params, errorResp);
                break;
            case "JOIN_CLASS_AND_SIGN_IN":
                handleJoinClassAndSignIn(params, errorResp);
                break;
            case "CLASS_SIGN_IN":
                handleClassSignIn(params, errorResp);
                break;
            case "DO_TASK":
                handleTask(params, errorResp);
                break;
            case "NEW_SIGN_IN":
                handleNewSignIn(params, errorResp);
                break;
            case "NEW_CLASS_JOIN_IN_CODE":
                handleNewClassJoin(params, errorResp);
                break;
            case "NEW_JOIN_CLASS_AND_SIGN_IN":
                handleNewJoinClassAndSignIn(params, errorResp);
                break;
            case "COURSE_QR_CODE":
                handleCourse(params);
                break;
            case "GAME_QR_CODE":
                handleGame(params);
                break;
            case "EXAM_LIBRARY_QR_CODE":
                handleExamLibrary(params);
                break;
            default:
                showRetryDialog(getString(R.string.scan_qrcode_activity_008));
                break;
        }
    }

    /**
     * Course type 2 opens the package page; every other value opens the single course page with
     * flag "qrCode", and both pass courseId and finish.
     */
    public final void handleCourse(OtherParams params) {
        if (params.getCourseType() == 2) {
            Intent intent = new Intent(activityContext, CoursePackageInfoActivity.class);
            intent.putExtra("courseId", params.getCourseId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(activityContext, CourseInfoActivity.class);
            intent.putExtra("courseId", params.getCourseId());
            intent.putExtra("flag", "qrCode");
            startActivity(intent);
        }
        finish();
    }

    /**
     * 处理闯关类型二维码
     */
    public final void handleGame(OtherParams params) {
        // The game id is turned into a string by concatenating it with "" before being handed to
        // GameMapActivity.startGameMap.
        GameMapActivity.startGameMap(activityContext, params.getGameId() + "");
        finish();
    }

    /**
     * 考试资源库二维码
     */
    public final void handleExamLibrary(OtherParams params) {
        // Unlike most server paths, a failure here only shows a toast, and this activity stays
        // open.
        showLoading();
        HttpApi.getExamLibraryActivities(params.getExamType(), params.getLibraryId(), new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                dismissLoading();
                List<ExamActivityBean> list = JsonUtils.parseList(object, ExamActivityBean[].class);
                // Only the first returned exam activity is opened; an empty list dismisses loading
                // and opens nothing.
                if (!list.isEmpty()) {
                    ExamUtils.openExamResult(activityContext, list.get(0), params.getExamType(), true, false);
                }
            }
        });
    }

    // 处理 DO_TASK 类型
    public void handleTask(OtherParams params, final String response) {
        // The task id is sent as a string, and the response argument is not used on this path.
        showLoading();
        HttpApi.getTaskInfo(params.getTaskId() + "", new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                dismissLoading();
                ToDoTaskVo taskVo = JsonUtils.parseBean(object, ToDoTaskVo.class);
                if (null == taskVo) {
                    showRetryDialog(getString(R.string.scan_qrcode_activity_013));
                    return;
                }
                int taskExecuteState = taskVo.getTaskExecuteState();
                if (taskExecuteState == 1) {
                    TaskDetailInfoActivity.launch(activityContext, taskVo.getTaskId() + "", true);
                    finish();
                } else {
                    Intent i = new Intent(activityContext, TaskDetailActivity.class);
                    i.putExtra("taskVo", taskVo);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    // 处理 JOIN_CLASS 类型
    public final void handleJoinClass(OtherParams params, String response) {
        // Join state 2 opens the class detail page and every other state opens the class
        // introduction; both pass the id under the lowercase key "classid".
        int joinState = params.getJoinStateV2();
        if (joinState == 2) {
            Intent mIntent = new Intent(activityContext, ClassDetailActivity.class);
            mIntent.putExtra("classid", params.getClassId());
            startActivity(mIntent);
            finish();
        } else {
            Intent mIntent = new Intent(activityContext, ClassIntroductionActivity.class);
            mIntent.putExtra("classid", params.getClassId());
            startActivity(mIntent);
            finish();
        }
    }

    // 处理JOIN_CLASS_AND_SIGN_IN类型
    public final void handleJoinClassAndSignIn(final OtherParams params, String response) {
        // The server response becomes the dialog text; confirm starts the two-step join then
        // sign-in, while cancel calls the scanner view's q() and keeps this activity open.
        CommonDialog dialog = new CommonDialog(activityContext, getString(R.string.scan_qrcode_activity_009), response, new CommonDialog.Listener() {

            @Override
            public void onConfirm() {
                // Here the sign id comes from getSignDefineId as a string, unlike the project
                // class path which uses getSignId as a long.
                joinClass(params.getSignDefineId(), params.getClassId());
            }

            @Override
            public void onCancel() {
                mZXingView.q();
            }
        });
        dialog.setCancelEnabled(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    // 处理 CLASS_SIGN_IN 类型
    public final void handleClassSignIn(OtherParams params, String response) {
        // The server response is shown as a toast after the history page is started, and mFromType
        // is carried over to it.
        Intent intent = new Intent(activityContext, AttenHistoryActivity.class);
        intent.putExtra("classId", params.getClassId());
        intent.putExtra("fromType", mFromType);
        startActivity(intent);
        showToast(response);
        finish();
    }

    /**
     * Loading is shown here and left on after a successful join, because signIn dismisses it in
     * both of its callbacks, giving one indicator across both requests.
     */
    public final void joinClass(final String signId, final String classId) {
        showLoading();
        HttpApi.joinClass(classId, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                // User info is refreshed after joining and before signing in, so the sign-in runs
                // only after a successful join.
                UserInfoManager.refresh();
                signIn(signId, classId);
            }
        });
    }

    // 处理 NEW_SIGN_IN 类型
    public void handleNewSignIn(OtherParams params, String response) {
        // An empty server message is replaced with string 014 so the toast always has text.
        String resp = response;
        if (TextUtils.isEmpty(resp)) {
            resp = getString(R.string.scan_qrcode_activity_014);
        }
        showToast(resp);
        // The event is posted before ProjectClassActivity starts, and the class id string is
        // parsed to a long for it.
        EventBus.getDefault().post(new ProjectClassEvent(true));
        ProjectClassActivity.start(activityContext, Long.parseLong(params.getClassId()));
        finish();
    }

    // 处理 NEW_CLASS_JOIN_IN_CODE 类型
    public final void handleNewClassJoin(final OtherParams params, String response) {
        // Confirm opens ProjectClassActivity when join state is 4 and ProjectClassInfoActivity
        // otherwise, then finishes; cancel calls the scanner view's q() and keeps this activity
        // open.
        CommonDialog dialog = new CommonDialog(activityContext, getString(R.string.scan_qrcode_activity_009), response, new CommonDialog.Listener() {

            @Override
            public void onConfirm() {
                if (params.getJoinStateV2() == 4) {
                    ProjectClassActivity.start(activityContext, Long.parseLong(params.getClassId()));
                } else {
                    ProjectClassInfoActivity.start(activityContext, Long.parseLong(params.getClassId()));
                }
                finish();
            }

            @Override
            public void onCancel() {
                mZXingView.q();
            }
        });
        dialog.setCancelEnabled(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_015));
        dialog.show();
    }

    // 处理 NEW_JOIN_CLASS_AND_SIGN_IN 类型
    public final void handleNewJoinClassAndSignIn(final OtherParams params, String response) {
        // Confirm parses the class id to a long and runs joinProjectClass with the long sign id
        // and class name; cancel calls the scanner view's q().
        CommonDialog dialog = new CommonDialog(activityContext, getString(R.string.scan_qrcode_activity_009), response, new CommonDialog.Listener() {

            @Override
            public void onConfirm() {
                long signId = params.getSignId();
                joinProjectClass(signId, Long.parseLong(params.getClassId()), params.getClassName());
            }

            @Override
            public void onCancel() {
                mZXingView.q();
            }
        });
        dialog.setCancelEnabled(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    // 签到成功后进入签到记录页
    public final void signIn(final String signId, final String classId) {
        // No loading is shown here because the caller joinClass already showed it; each callback
        // dismisses it.
        HttpApi.classSignIn(signId, classId, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                dismissLoading();
                showToast(getString(R.string.scan_qrcode_activity_012));
                Intent intent = new Intent(activityContext, AttenHistoryActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("fromType", mFromType);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 先请求班级接口，成功后再签到
     *
     * @param signId       签到id
     * @param classId      班级id
     * @param classContent 班级名称
     */
    public final void joinProjectClass(final long signId, final long classId, final String classContent) {
        // Loading stays on after a successful join and is dismissed by signInProjectClass, so the
        // two requests share one indicator.
        showLoading();
        HttpApi.joinProjectClass(classId, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                // The class name is passed along to signInProjectClass, where it is not used in
                // the request.
                signInProjectClass(signId, classId, classContent);
            }
        });
    }

    /**
     * 签到，成功后进入班级
     *
     * @param signId    签到id
     * @param classId   班级id
     * @param className 班级名称
     */
    public final void signInProjectClass(final long signId, final long classId, final String className) {
        // The class id comes first and the sign id second in this call, the reverse of the
        // method's own parameter order.
        HttpApi.projectClassSignIn(classId, signId, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showRetryDialog(errorMsg);
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                dismissLoading();
                showToast(getString(R.string.scan_qrcode_activity_012));
                // On success the same ProjectClassEvent as handleNewSignIn is posted before the
                // project class page opens.
                EventBus.getDefault().post(new ProjectClassEvent(true));
                ProjectClassActivity.start(activityContext, classId);
                finish();
            }
        });
    }

    // 处理 scho=3 的网址
    public final void handleLiveUrl(String qrResult) {
        String type = null;
        if (qrResult.contains("type")) {
            Pattern pattern = Pattern.compile("([&?])type=([0-9]+)");
            Matcher matcher = pattern.matcher(qrResult);
            if (matcher.find() && matcher.groupCount() > 0) {
                type = matcher.group(2);
            }
        }
        String id = null;
        if (qrResult.contains("key")) {
            // The key allows letters and digits only, so the same example gives id "ab12"; a key
            // with a dash stops at the dash.
            Pattern pattern = Pattern.compile("([&?])key=([0-9a-zA-Z]+)");
            Matcher matcher = pattern.matcher(qrResult);
            if (matcher.find() && matcher.groupCount() > 0) {
                id = matcher.group(2);
            }
        }
        // A missing type or key shows message 008 and finishes rather than offering a retry.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }

        // Only type "1" is a live link; a value like "2" also shows message 008 and finishes.
        if (CommonUtils.isEqual("1", type)) {
            enterLive(id);
        } else {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
        }
    }

    /**
     * Loading shown here stays on through both requests; failures and a null visitor result
     * dismiss it and finish.
     */
    public final void enterLive(String id) {
        showLoading();
        HttpApi.getLiveVisitorInfo(id, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
                finish();
            }

            @Override
            public void onSuccess(String object, int pageCount, String resPonse) {
                LiveVisitorResultVo bean = JsonUtils.parseBean(object, LiveVisitorResultVo.class);
                // An unparseable visitor result ends the screen without a message.
                if (null == bean) {
                    dismissLoading();
                    finish();
                    return;
                }
                // The visitor lookup only gives a live id; the second request fetches the live
                // details that LiveLauncher needs.
                HttpApi.getLiveSimpleInfo(String.valueOf(bean.getLiveId()), new HttpCallback() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(String object, int pageCount, String resPonse) {
                        LiveLauncher.enterLive(activityContext, JsonUtils.parseObject(object, LiveSimpleVo.class));
                        finish();
                    }
                });
            }
        });
    }

    // 处理 scho=2 的网址
    public final void openWebPage(String qrResult) {
        // Only mode 1 opens the scanned link in DisplayHtmlActivity with title 017; other modes
        // get the message 008 retry dialog.
        if (mFromType == 1) {
            Intent intent = new Intent(this, DisplayHtmlActivity.class);
            intent.putExtra("resUrl", qrResult);
            intent.putExtra("title", getString(R.string.scan_qrcode_activity_017));
            startActivity(intent);
            finish();
        } else {
            showRetryDialog(getString(R.string.scan_qrcode_activity_008));
        }
    }

    // 处理普通文本及没有scho参数的网址
    public final void showScanResult(String qrResult, boolean ishttp) {

        // Only mode 1 shows the text on QRCodeResultActivity, with ishttp telling it whether the
        // text was an http link; other modes get the message 008 retry dialog.
        if (mFromType == 1) {
            Intent intent = new Intent(this, QRCodeResultActivity.class);
            intent.putExtra("result", qrResult);
            intent.putExtra("ishttp", ishttp);
            startActivity(intent);
            finish();
        } else {
            showRetryDialog(getString(R.string.scan_qrcode_activity_008));
        }
    }

    /**
     * Sets only fromType, so screens opened this way have a null mClassId.
     */
    public static void launch(Context context, int fromType) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }
}
