/*
 * Routes taps on in-app notices to the matching screens, keyed mostly on a second-level type
 * string. Each group pairs an is*Notice predicate, which tests the type against a fixed set of
 * constants, with an open* method that either starts a screen directly or first fetches data from
 * the server. Fetching paths show a shared loading dialog before the request and dismiss it at the
 * start of both the failure and success callbacks, then pick a screen from the parsed response.
 * Certificate notices from several groups all go through openCertificate with a group-specific
 * type code. The predicates reject null or empty types, while most open methods call equals on the
 * type directly and so need a non-null value.
 */
package app.notice.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageReportRecordVo;
import com.sylefen.saas_reconfiguration.modules.order.activity.IncomeReportDetailActivity;
import com.sylefen.saas_reconfiguration.modules.order.activity.InvoiceDetailActivity;
import com.sylefen.saas_reconfiguration.modules.order.activity.OrderInfoActivity;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.AnnualReportVo;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppSummaryActivity;

import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.activity.router.ActivityRouter;
import app.live.LiveLauncher;
import app.common.ui.UpdateManager;

import java.io.Serializable;

/**
 * 消息跳转工具类
 *
 */
public class NoticeDispatcher {

    /**
     * 平台公告
     */
    // 判断是否是平台公告
    public static boolean isPlatformNotice(String type, int msgType) {
        // Both conditions must hold: msgType 1 or 2 and one of the two platform types. For
        // example, msgType 3 with PLATFORM_OPEN_NOTICE returns false. TextUtils.isEmpty treats
        // null and "" alike, so a null type is rejected before equals is reached.
        return (msgType == 1 || msgType == 2) && !TextUtils.isEmpty(type)
                && (type.equals("PLATFORM_UPDATE_NOTICE") || type.equals("PLATFORM_OPEN_NOTICE"));
    }

    // 平台公告：平台更新公告、平台开通公告
    public static void openPlatformNotice(Context context, String type, int msgType, String msgTitle, String msgContent) {
        // type.equals would throw on a null type, so the caller must pass a non-null type. An
        // update notice ignores msgType, title and content and only runs the update check.
        if (type.equals("PLATFORM_UPDATE_NOTICE")) {
            checkForUpdate(context);
        } else {
            // For an open notice, msgType decides how msgContent is read. With 1 it is passed
            // under the "resContent" extra, and with 2 under "resUrl", to the same HTML screen.
            // Any other msgType starts nothing.
            if (msgType == 1) {
                Intent intent = new Intent(context, DisplayHtmlActivity.class);
                intent.putExtra("title", msgTitle);
                intent.putExtra("resContent", msgContent);
                context.startActivity(intent);
            } else if (msgType == 2) {
                Intent intent1 = new Intent(context, DisplayHtmlActivity.class);
                intent1.putExtra("title", msgTitle);
                intent1.putExtra("resUrl", msgContent);
                context.startActivity(intent1);
            }
        }
    }

    /**
     * 巡查：巡查任务完成通知
     */
    public static boolean isInspectorFinishNotice(String type) {
        // Matches exactly one type, so the open method below only has one case to handle.
        return !TextUtils.isEmpty(type) && type.equals("INSPECTORS_FINISH_NOTICE");
    }

    public static void openInspectorFinishNotice(Context context, MessageNoticeRecordVo vo) {
        // The record's second-level type is checked again here and must be non-null. The task
        // detail screen receives both the record's detail id and its task id.
        if (vo.getSecondLevelType().equals("INSPECTORS_FINISH_NOTICE")) {
            SuperviseStudyTaskInfoActivity.start(context, vo.getDetailId(), vo.getTaskId());
        }
    }

    /**
     * 任务通知
     */
    public static boolean isTaskNotice(String type) {
        // Eleven types are accepted. Of these, only TASK_RECEIVE_CERT_NOTICE and
        // TASK_MARKED_NOTICE get their own branches in openTaskNotice; the rest share the generic
        // task screens.
        return !TextUtils.isEmpty(type) && (type.equals("TASK_NEWS_NOTICE")
                || type.equals("TASK_PASS_STU_NOTICE")
                || type.equals("TASK_PASSED_1_STU_NOTICE")
                || type.equals("TASK_MARKED_NOTICE")        // 批卷通知
                || type.equals("TASK_HAND_NOTICE")
                || type.equals("TASK_PASS_ANCHOR_NOTICE")
                || type.equals("TASK_PASSED_ANCHOR_NOTICE")
                || type.equals("TASK_FINISH_0_ANCHOR_NOTICE")
                || type.equals("TASK_FINISH_1_ANCHOR_NOTICE")
                || type.equals("TASK_TO_MARK_NOTICE")
                || type.equals("TASK_RECEIVE_CERT_NOTICE"));
    }

    /**
     * Two ids play different roles. detailId is sent to the finishTask request, while taskDetailId
     * becomes the certificate id or the exam-result id. The certificate case returns early, so no
     * task request is made for it.
     */
    public static void openTaskNotice(Context context, long detailId, long taskDetailId, String secondLevelType) {
        if (secondLevelType.equals("TASK_RECEIVE_CERT_NOTICE")) {
            openCertificate(context, taskDetailId, 5);
            return;
        }

        // The dialog stays up until one of the callbacks below dismisses it. Each callback does so
        // before anything else, so the dialog closes even if no screen opens.
        MessageUtils.showLoading(context);
        ApiRequests.finishTask(String.valueOf(detailId), new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                ToDoTaskVo vo = JsonUtils.fromJsonOrEmpty(response, ToDoTaskVo.class);
                // When parsing yields null, the dialog has already been dismissed and nothing else
                // happens.
                if (vo != null) {
                    // The execute state is checked before the notice type. A TASK_MARKED_NOTICE
                    // whose task has state 1 therefore opens TaskDetailInfoActivity rather than
                    // the exam result. The task id is turned into a string by concatenation.
                    if (vo.getTaskExecuteState() == 1) {
                        TaskDetailInfoActivity.launch(context, vo.getTaskId() + "", true);
                    } else {
                        if (secondLevelType.equals("TASK_MARKED_NOTICE")) {
                            Intent intent = new Intent(context, ExamResultActivity.class);
                            intent.putExtra("id", taskDetailId);
                            intent.putExtra("fromWhere", 8);    // 如果由消息跳转，key为fromWhere，value为8
                            context.startActivity(intent);
                        } else {
                            // Any state other than 1 for a non-marking notice lands here, and the
                            // whole parsed task object travels as the "taskVo" extra.
                            Intent intent = new Intent(context, TaskDetailActivity.class);
                            intent.putExtra("taskVo", vo);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 工作台
     */
    public static boolean isWorkNotice(String type) {
        // Ten types are accepted. They split into per-item notices, statistics notices and one
        // certificate notice, matching the three branches of openWorkNotice.
        return !TextUtils.isEmpty(type) && (type.equals("WORK_READ_NOTICE")
                || type.equals("WORK_TO_MARK_NOTICE")
                || type.equals("WORK_CC_NOTICE")
                || type.equals("WORK_READ_STATISTICS_NOTICE")
                || type.equals("WORK_MARK_STATISTICS_NOTICE")
                || type.equals("WORK_CC_STATISTICS_NOTICE")
                || type.equals("WORK_REJECT_NOTICE")
                || type.equals("WORK_REWARD_NOTICE")
                || type.equals("WORK_MARKED_NOTICE")
                || type.equals("WORK_RECEIVE_CERT_NOTICE"));
    }

    public static void openWorkNotice(Context context, long appsVerInfoId, long detailId, String secondLevelType) {
        // A String switch throws on null, and a type outside the listed cases falls through
        // without starting anything. Only the statistics cases use appsVerInfoId; every other case
        // uses detailId.
        switch (secondLevelType) {
            case "WORK_READ_NOTICE":
            case "WORK_TO_MARK_NOTICE":
            case "WORK_CC_NOTICE":
            case "WORK_REJECT_NOTICE":
            case "WORK_REWARD_NOTICE":
            case "WORK_MARKED_NOTICE":
                WorkstationAppDetailActivity.start(context, detailId);
                break;
            case "WORK_READ_STATISTICS_NOTICE":
            case "WORK_MARK_STATISTICS_NOTICE":
            case "WORK_CC_STATISTICS_NOTICE":
                // The statistics type itself is forwarded, so one summary screen serves all three
                // statistics notices.
                WorkstationAppSummaryActivity.start(context, appsVerInfoId, secondLevelType);
                break;
            case "WORK_RECEIVE_CERT_NOTICE":
                // Work certificates use certificate type 4 with the detail id as the certificate
                // id.
                openCertificate(context, detailId, 4);
                break;
        }
    }

    /**
     * 活动开始通知
     */
    public static boolean isActivityStartNotice(String type) {
        // Single-type check paired with openActivityList.
        return !TextUtils.isEmpty(type) && type.equals("ACTIVITY_START_NOTICE");
    }

    public static void openActivityList(Context context, long detailId) {
        // The detail id is sent as a decimal string, together with the fixed "ACTLIST" value and
        // an empty last argument.
        ActivityRouter.loadActivityDetail(context, String.valueOf(detailId), "ACTLIST", "");
    }

    /**
     * context is declared final so the anonymous callback can capture it for the dismiss toast.
     */
    public static void checkForUpdate(final Context context) {
        // Of the four callbacks, only onError and onDismiss show a toast. Accepting or finishing
        // the update is left entirely to UpdateManager.
        UpdateManager.checkUpdate(context, true, new UpdateManager.UpdateCallback() {
            @Override
            public void onError(String errorMessage) {
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onAccept() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onDismiss() {
                MessageUtils.showToast(context.getString(R.string.more_activity_005));
            }
        });
    }

    /**
     * 圈子问答通知，点击跳转问答详情
     */
    public static boolean isCircleAnswerNotice(String type) {
        // Three circle answer types are accepted; openCircleAnswerNotice repeats exactly this set.
        return !TextUtils.isEmpty(type) && (type.equals("CIRCLE_ANSWER_NOTICE")
                || type.equals("CIRCLE_ANSWER_TOP_NOTICE")
                || type.equals("CIRCLE_ANSWER_ADOPT_NOTICE"));
    }

    public static void openCircleAnswerNotice(Context context, String secondLevelType, long detailId, long answerId) {
        // Unlike most open methods, this one re-tests the type in a null-safe way, so a null or
        // unknown type simply does nothing. The answer detail screen is opened by answerId.
        if (!TextUtils.isEmpty(secondLevelType) && (secondLevelType.equals("CIRCLE_ANSWER_NOTICE")
                || secondLevelType.equals("CIRCLE_ANSWER_TOP_NOTICE")
                || secondLevelType.equals("CIRCLE_ANSWER_ADOPT_NOTICE"))) {
            AnswerDetailActivity.startAnswerDetail(context, answerId);
        }
    }

    /**
     * 培训班级
     */
    public static boolean isClassNotice(String type) {
        // Seventeen class types are accepted. Routing then also depends on classType in
        // openClassNotice, so a type passing here may still open nothing.
        return !TextUtils.isEmpty(type)
                && (type.equals("CLASS_CAN_APPLY_NOTICE")
                || type.equals("CLASS_JOIN_MEMBER_NOTICE")
                || type.equals("CLASS_AUTH_1_NOTICE")
                || type.equals("CLASS_MARKED_NOTICE")
                || type.equals("CLASS_RECEIVE_CERT_NOTICE")
                || type.equals("CLASS_SIGN_NOTICE")
                || type.equals("CLASS_PREPARE_NOTICE")
                || type.equals("CLASS_WORKER_NOTICE")
                || type.equals("CLASS_EXAM_NOTICE")
                || type.equals("CLASS_SURVEY_NOTICE")
                || type.equals("CLASS_QUESTION_NOTICE")
                || type.equals("CLASS_NEW_TP_NOTICE")
                || type.equals("CLASS_END_NOTICE")
                || type.equals("CLASS_DAY_STATE_NOTICE")
                || type.equals("CLASS_NEED_MARK_NOTICE")
                || type.equals("CLASS_NOTICE_NOTICE")
                || type.equals("CLASS_AUTH_2_NOTICE"));
    }

    public static void openClassNotice(Context context, long classId, long detailId, int classType, String secondLevelType) {
        // The certificate check comes first and ignores classType, using certificate type 1. After
        // that, only classType 1 or 2 is routed; any other value starts nothing. For example,
        // CLASS_NEW_TP_NOTICE with classType 1 goes to openTrainingClass, because the vote screen
        // is only reached for classType 2.
        if (secondLevelType.equals("CLASS_RECEIVE_CERT_NOTICE")) {
            // 领取证书
            openCertificate(context, detailId, 1);
        } else if (classType == 1) {
            // 培训班
            if (secondLevelType.equals("CLASS_QUESTION_NOTICE")) {
                // For training classes, a question notice treats detailId as the discussion
                // subject id.
                openClassQa(context, detailId);
            } else {
                // classId is converted to a string because the training-class request and its
                // screens take the id as a string.
                openTrainingClass(context, String.valueOf(classId), detailId, secondLevelType);
            }
        } else if (classType == 2) {
            // 项目化班级
            if (secondLevelType.equals("CLASS_QUESTION_NOTICE")) {
                // 问答
                ClassQuestionInfoActivity.start(context, classId, detailId);
            } else if (secondLevelType.equals("CLASS_NEW_TP_NOTICE")) {
                // 投票
                ClassVoteInfoActivity.launch(context, classId, detailId);
            } else {
                // Every remaining project-class type, CLASS_MARKED_NOTICE included, goes through
                // the attendance lookup.
                openProjectClass(context, classId, detailId, secondLevelType);
            }
        }
    }

    /**
     * 游戏证书待领取
     */
    public static boolean isGameNotice(String type) {
        // Single-type check; openGameNotice maps it to certificate type 3.
        return !TextUtils.isEmpty(type)
                && type.equals("GAME_RECEIVE_CERT_NOTICE");
    }

    public static void openGameNotice(Context context, MessageNoticeRecordVo vo) {
        // The record's detail id serves as the certificate id, and the record must carry a
        // non-null second-level type.
        if (vo.getSecondLevelType().equals("GAME_RECEIVE_CERT_NOTICE")) {
            openCertificate(context, vo.getDetailId(), 3);
        }
    }

    /**
     * 打开证书页
     */
    public static void openCertificate(Context context, long certificateId, int certificateType) {
        // The certificate type codes used by callers are 1 for class, 2 for organisation, 3 for
        // game, 4 for work and 5 for task notices. Each is sent together with the id in a single
        // award request.
        MessageUtils.showLoading(context);
        ApiRequests.queryAwardModule(certificateId, certificateType, new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                // Unlike the fromJson callers, there is no null check here, so the viewer opens
                // with whatever thumb URL the parsed object holds.
                UserCertificateVo certificateVo = JsonUtils.fromJsonOrEmpty(response, UserCertificateVo.class);
                // 查看证书
                PictureViewerActivity.startViewer(context, certificateVo.getThumbUrl());
            }
        });
    }

    /**
     * The parameters are final so the anonymous callback can read them. Join status 2 is the only
     * value treated as joined here; project classes use a different field and value.
     */
    public static void openTrainingClass(final Context context, final String classid, final long detailId, final String secondLevelType) {
        MessageUtils.showLoading(context);
        ApiRequests.queryClassInfo(classid, new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                TrainingClassVo trainingClassVo =
                        JsonUtils.fromJson(response, TrainingClassVo.class);
                // A null parse result shows a resource message instead of opening any screen.
                if (trainingClassVo == null) {
                    MessageUtils.showToast(context.getString(R.string.notice_utils_002));
                } else {
                    // For a marking notice, the exam result opens only when joinStatus is 2, with
                    // detailId as the result id. Any other status shows a resource message.
                    if (secondLevelType.equals("CLASS_MARKED_NOTICE")) {
                        // 批卷通知，点击跳转至考试成绩界面
                        if (trainingClassVo.getJoinStatus() != 2) {
                            MessageUtils.showToast(context.getString(R.string.notice_utils_001));
                        } else {
                            Intent intent1 = new Intent(context, ExamResultActivity.class);
                            intent1.putExtra("id", detailId);
                            intent1.putExtra("fromWhere", 8);    // 如果由消息跳转，key为fromWhere，value为8
                            context.startActivity(intent1);
                        }
                    } else {
                        // 如果是已加入状态，进入班级首页
                        if (trainingClassVo.getJoinStatus() != 2) {
                            // Any status other than 2 opens the introduction screen, and status 2
                            // opens the class detail screen. Both receive the same "classid"
                            // string extra.
                            Intent intent2 = new Intent(context, ClassIntroductionActivity.class);
                            intent2.putExtra("classid", classid);
                            context.startActivity(intent2);
                        } else {
                            Intent intent3 = new Intent(context, ClassDetailActivity.class);
                            intent3.putExtra("classid", classid);
                            context.startActivity(intent3);
                        }
                    }
                }
            }
        });
    }

    /**
     * The subject id is detailId. On success, the parsed subject is always forwarded, with no null
     * check.
     */
    public static void openClassQa(final Context context, long detailId) {
        MessageUtils.showLoading(context);
        ApiRequests.getSubjectInfo(detailId, new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                Intent intent = new Intent(context, ClassQaActivity.class);
                DiscussSubjectMiniVo q = JsonUtils.fromJsonOrEmpty(response, DiscussSubjectMiniVo.class);
                // The cast to Serializable is checked at run time and would throw
                // ClassCastException if the parsed type did not implement it.
                intent.putExtra("Qaclass", (Serializable) q);  // 帖子
                context.startActivity(intent);
            }
        });
    }

    /**
     * Class membership here comes from the attendance request, and joinStateV2 value 4 is the only
     * one that counts as joined.
     */
    public static void openProjectClass(final Context context, final long classId, final long detailId, final String secondLevelType) {
        MessageUtils.showLoading(context);
        ApiRequests.getClassAttendance(classId, new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                // 如果是已加入，进入班级首页，未加入进入班级介绍界面
                ClassDefineVo classDefineVo = JsonUtils.fromJson(response, ClassDefineVo.class);
                if (classDefineVo == null) {
                    MessageUtils.showToast(context.getString(R.string.notice_utils_002));
                } else {
                    if (secondLevelType.equals("CLASS_MARKED_NOTICE")) {
                        // 批卷通知，点击跳转到考试成绩界面
                        if (classDefineVo.getJoinStateV2() == 4) {
                            Intent intent1 = new Intent(context, ExamResultActivity.class);
                            intent1.putExtra("classId", classId);
                            intent1.putExtra("id", detailId);
                            intent1.putExtra("fromWhere", 8);    // 如果由消息跳转，key为fromWhere，value为8
                            context.startActivity(intent1);
                        } else {
                            MessageUtils.showToast(context.getString(R.string.notice_utils_001));
                        }
                    } else {
                        if (classDefineVo.getJoinStateV2() == 4) {
                            // 进入班级首页
                            ProjectClassActivity.start(context, classDefineVo.getClassId());
                        } else {
                            ProjectClassInfoActivity.start(context, classDefineVo.getClassId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 报表通知（点击查看收入报表明细）
     */
    public static boolean isReportNotice(String type) {
        // Three report types are accepted, and all of them lead to the same income report detail.
        return !TextUtils.isEmpty(type) && (type.equals("REPORT_CONFIRM_NOTICE")
                || type.equals("REPORT_REFUND_NOTICE")
                || type.equals("REPORT_CC_NOTICE"));
    }

    public static void openReportDetail(Context context, MessageReportRecordVo vo) {
        // The report record's task id is used as the report id, with no network call beforehand.
        IncomeReportDetailActivity.start(context, vo.getTaskId());
    }

    /**
     * 开票审核进度
     */
    public static boolean isInvoiceProgressNotice(String type) {
        // Single-type check paired with openInvoiceDetail.
        return !TextUtils.isEmpty(type) && type.equals("INVOICE_PROGRESS_NOTICE");
    }

    public static void openInvoiceDetail(final Context context, MessageNoticeRecordVo vo) {
        MessageUtils.showLoading(context);
        // The order is looked up by the notice's detail id, but the screen is opened by the order
        // serial number taken from the response.
        ApiRequests.fetchOrderById(vo.getDetailId(), new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                OrderInfoVo orderInfoVo = JsonUtils.fromJson(response, OrderInfoVo.class);
                // A null parse result leaves no screen open after the dialog has been dismissed.
                if (orderInfoVo != null) {
                    InvoiceDetailActivity.start(context, orderInfoVo.getOrderSn());
                }
            }
        });
    }

    /**
     * 直播
     */
    public static boolean isLiveNotice(String type) {
        // Five live types are accepted, and all of them go through openLive with the same
        // handling.
        return !TextUtils.isEmpty(type) && (type.equals("LIVE_NEWS_NOTICE")
                || type.equals("LIVE_START_STU_NOTICE")
                || type.equals("LIVE_REPLAY_NOTICE")
                || type.equals("LIVE_START_ANCHOR_NOTICE")
                || type.equals("LIVE_LIVE_NOTICE"));
    }

    public static void openLive(final Context context, long detailId) {
        MessageUtils.showLoading(context);
        // The live id is sent as a decimal string. The parsed summary is handed to LiveLauncher as
        // it is.
        ApiRequests.getLiveSimpleInfo(String.valueOf(detailId), new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                LiveSimpleVo vo = JsonUtils.fromJsonOrEmpty(response, LiveSimpleVo.class);
                LiveLauncher.enterLive(context, vo);
            }
        });
    }

    /**
     * 组织通知
     */
    public static boolean isOrgNotice(MessageNoticeRecordVo msg) {
        // Unlike the other predicates, this takes the whole record. A content type of 1 or 2
        // qualifies regardless of the second-level type, and the constant-first equals keeps a
        // null type from throwing. The record itself must be non-null.
        int contentType = msg.getContentType();
        return contentType == 1
                || contentType == 2
                || "ORG_ANNUAL_REPORT".equals(msg.getSecondLevelType())
                || "ORG_RECEIVE_CERT_NOTICE".equals(msg.getSecondLevelType());
    }

    public static void openOrgNotice(Context context, MessageNoticeRecordVo msg) {
        // The two named types are checked before the content type. A record of type
        // ORG_ANNUAL_REPORT with contentType 1 therefore opens the annual report, not the HTML
        // page.
        if ("ORG_ANNUAL_REPORT".equals(msg.getSecondLevelType())) {
            // 年度报告
            openAnnualReport(context, msg.getDetailId());
        } else if ("ORG_RECEIVE_CERT_NOTICE".equals(msg.getSecondLevelType())) {
            // 领取证书
            openCertificate(context, msg.getDetailId(), 2);
        } else {
            // This mirrors openPlatformNotice. Content type 1 passes the message content as inline
            // "resContent", and 2 passes it as the "resUrl" address; any other value starts
            // nothing.
            if (msg.getContentType() == 1) {
                Intent intent = new Intent(context, DisplayHtmlActivity.class);
                intent.putExtra("title", msg.getMsgTitle());
                intent.putExtra("resContent", msg.getMsgContent());
                context.startActivity(intent);
            } else if (msg.getContentType() == 2) {
                Intent intent1 = new Intent(context, DisplayHtmlActivity.class);
                intent1.putExtra("title", msg.getMsgTitle());
                intent1.putExtra("resUrl", msg.getMsgContent());
                context.startActivity(intent1);
            }
        }
    }

    /**
     * 查看年度报告
     */
    public static void openAnnualReport(final Context activityContext, long id) {
        // No loading dialog is shown on this path, so neither callback dismisses one.
        ApiRequests.submitReport(id, new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                // The entrance value from the parsed report is opened in the web screen, with a
                // title taken from a string resource. A null parse result does nothing.
                AnnualReportVo vo = JsonUtils.fromJson(response, AnnualReportVo.class);
                if (vo != null) {
                    // 进入年度报告页面
                    H5Activity.start(activityContext, vo.getEntrance(),
                            activityContext.getString(R.string.recommend_fragment_007));
                }
            }
        });
    }

    /**
     * 订单超时、管理员执行订单已支付、管理员执行订单已作废
     */
    public static boolean isOrderNotice(String type) {
        // Three order types are accepted, and all of them share openOrderDetail.
        return !TextUtils.isEmpty(type) && (type.equals("ORDER_EXPIRED_NOTICE")
                || type.equals("ORDER_SET_PAID_NOTICE")
                || type.equals("ORDER_SET_VOID_NOTICE"));
    }

    public static void openOrderDetail(final Context context, MessageNoticeRecordVo vo) {
        MessageUtils.showLoading(context);
        // This is the same order lookup as openInvoiceDetail. Only the destination differs: the
        // order info screen, opened by the serial number from the response.
        ApiRequests.fetchOrderById(vo.getDetailId(), new JsonCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                MessageUtils.dismissDialog();
                OrderInfoVo orderInfoVo = JsonUtils.fromJson(response, OrderInfoVo.class);
                if (orderInfoVo != null) {
                    OrderInfoActivity.start(context, orderInfoVo.getOrderSn());
                }
            }
        });
    }

    /**
     * pk游戏
     */
    public static boolean isPkNotice(String secondLevelType) {
        // Two PK types are accepted; openPkHome does not distinguish between them.
        return !TextUtils.isEmpty(secondLevelType)
                && (secondLevelType.equals("PK_END_NOTICE")
                || secondLevelType.equals("PK_START_NOTICE"));
    }

    public static void openPkHome(Context context) {
        // No notice data is passed, so every PK notice lands on the same home screen.
        PKHomeActivity.start(context);
    }
}
