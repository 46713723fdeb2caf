/*
 * Shows one submitted workstation form in read-only mode, along with its sender, grading or
 * reading recipients, copied users, annotation and a paged comment list, and offers actions such
 * as comment, refuse, score, recall, re-edit and annotate. The record comes either as an
 * AppsInfoVo passed in the intent or from a network fetch by submitId. In the fetch path,
 * loadAppDetail stores the result in appsInfo, and buildFormFields, bindAppInfo, loadAnnotation
 * and loadComments then render it into a header view that sits above the comment list. Results
 * from child screens come back through onActivityResult, which reloads the record, switches to
 * another submission or updates the annotation in place.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsUserAuthVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchMarkInfoVo;

import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.circle.util.AnonymousNames;
import app.workstation.adapter.CommentAdapter;
import app.form.element2.AutoComputeElement;
import app.form.element2.BaseFieldHolder;
import app.form.element2.ChoiceElement;
import app.form.element2.DateElement;
import app.form.element2.GradeRadioFieldHolder;
import app.form.element2.NumberFieldHolder;
import app.form.element2.PhotoFieldHolder;
import app.form.element2.PicElement;
import app.form.element2.TextElement;
import app.form.element2.TextInputHolder;
import app.form.element2.UserSelectHolder;
import app.form.element2.VideoElementHolder;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentAdapter.OnCommentReplyListener so that tapping a comment row in the list opens
 * the reply dialog through onCommentClick.
 */
public class WorkstationAppDetailActivity extends BaseActivity implements CommentAdapter.OnCommentReplyListener {

    /**
     * The ids marked click = true here are the same five ids that the switch in onClick handles.
     * The re-edit button also has this activity set as its click listener in bindAppInfo.
     */
    @BindView(id = R.id.mHeader)
    public HeaderActions      header;
    @BindView(id = R.id.mTvRefuseReason, click = true)
    public TextView           refuseReasonView;
    @BindView(id = R.id.mXListView)
    public RefreshListView    listView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout       bottomLayout;
    @BindView(id = R.id.mTvReEditor, click = true)
    public ColorTextView      reEditorView;
    @BindView(id = R.id.mLayoutOperation)
    public LinearLayout       operationLayout;
    @BindView(id = R.id.mTvComment, click = true)
    public TextView           commentView;
    @BindView(id = R.id.mViewOperation)
    public View               operationView;
    @BindView(id = R.id.mTvRefuse, click = true)
    public TextView           refuseView;
    @BindView(id = R.id.mTvScore, click = true)
    public TextView           scoreView;
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView      commentHintView;
    /**
     * This field and the plain view fields below it are not annotated. initViews fills them by
     * looking up children of the inflated page header, so they stay null until initViews has run.
     */
    public View               headerView;
    public LinearLayout       userInfoLayout;
    /**
     * Holds the record currently shown. initData, loadAppDetail and refreshAppInfo each replace
     * it, and almost every binding and click handler reads it.
     */
    public AppsInfoVo         appsInfo;
    public TextView           typeView, userNameView, sendTimeView, scoreTips1View, scoreTips2View, notDataView, tab1View, tab2View, rescindedView;
    public LinearLayout       formLayout, scoreContentLayout, scoreLayout, remarksLayout, remarkContentLayout, receiveUserLayout, readUserList, receiveUserTab1,
            receiveUserTab2, scoreTips1Layout, copyUserLayout, scoreTips2Layout, averageScoreLayout, scoreUserList, copyUserListLayout;
    public View               viewTab1, viewTab2;
    public TextView           notScoreView, scoreNumView, scoreUnitView, notRemarkView, moreRemarkView, allReceiveUser;
    public TextView           notAverageScoreView, averageScoreView, sendUserTips, copyUserTips, moreReceiveUser, copyUserTitle, allCopyUser, commentTitle, scoreRank1View, scoreRank2View;
    public ImageView          userHeadImage;
    public CommentDialog      commentDialog;
    /**
     * One holder per rendered form field, in field order. buildFormFields clears and refills it
     * together with formLayout so the two stay in step.
     */
    public List<BaseFieldHolder> fieldHolders       = new ArrayList<BaseFieldHolder>();
    /**
     * Identifies the submission for every request made here. switchSubmit and the re-edit result
     * can replace it while the screen is open.
     */
    public long                  submitId;
    public CommentAdapter        commentAdapter;
    /**
     * Chooses which detail endpoint loadAppDetail and refreshAppInfo call. It is forced back to
     * false after a re-edit result.
     */
    public boolean               isReadOther        = false;
    /**
     * pageIndex is 1-based and counts comment pages. Load-more increments it, a failed later page
     * rolls it back, and every full reload resets it to 1.
     */
    public int                   pageIndex          = 1, pageSize = 20;
    public List<CommentVo>       commentList        = new ArrayList<CommentVo>();
    /**
     * True when the user may only comment. Opening and cancelling the comment dialog use it to
     * decide whether to hide and restore the hint bar or the operation bar.
     */
    public boolean               showCommentHint    = false;
    /**
     * Recomputed in bindAppInfo. It gates the re-edit button and the hiding of grades from the
     * submitter.
     */
    public boolean               isCreator          = false;
    /**
     * Last known annotation. loadAnnotation fills it, the annotation editor result updates it, and
     * openAnnotationEditor uses it to prefill.
     */
    public WorkbenchMarkInfoVo   markInfo;
    public LinearLayout          annotationLayout;
    public TextView              annotationContentView;

    /**
     * 打开详情页
     * 
     * @param activityContext
     * @param submitId
     */
    public static void start(Context activityContext, long submitId){
        // Opens the screen by id only. initData then reads isReadOther with a default of false, so
        // the getSubmitDetail2 endpoint is used.
        Intent intent = new Intent(activityContext, WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", submitId);
        activityContext.startActivity(intent);
    }

    /**
     * 打开详情页
     * 
     * @param activityContext
     * @param submitId
     */
    public static void start(Context activityContext, long submitId, boolean isReadOther){
        // Same as the id-only overload, but it also passes the flag that makes loads use
        // querySubmitDetail instead of getSubmitDetail2.
        Intent intent = new Intent(activityContext, WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("isReadOther", isReadOther);
        activityContext.startActivity(intent);
    }

    /**
     * 打开详情页
     * 
     * @param activityContext
     * @param appsInfo
     */
    public static void start(Context activityContext, AppsInfoVo appsInfo){
        // Passes a complete record. initData takes submitId from it, and initListener binds it
        // directly through onDetailLoaded without any detail request.
        Intent intent = new Intent(activityContext, WorkstationAppDetailActivity.class);
        intent.putExtra("appsInfoVo", appsInfo);
        activityContext.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_app_detail_activity);
    }

    /**
     * 加载评论列表
     */
    public final void loadComments(){
        // Requests one page of comments for submitId. Page 1 replaces commentList and later pages
        // append to it. Every outcome ends in finishLoading, which also stops the spinner that
        // loadAppDetail started.
        ApiRequests.queryExamSubmitPage(pageIndex, pageSize, submitId, new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed load-more undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page again. A failed first page leaves pageIndex at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int totalCount, String msg) {
                List<CommentVo> mlist = JsonUtils.parseArray(result, CommentVo[].class);
                // Clearing only for page 1 lets a reload, such as after posting a comment, replace
                // stale rows, while load-more pages accumulate.
                if (pageIndex == 1) {
                    commentList.clear();
                }
                // Load-more stays enabled only when a full page came back. With pageSize 20, a
                // response of 13 items turns it off, and exactly 20 keeps it on, even if that was
                // the last page.
                listView.setLoadMoreAble((mlist.size() < pageSize) ? false : true);
                commentList.addAll(mlist);
                commentAdapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * 加载详情
     */
    public final void loadAppDetail(){
        // Fetches the record and renders it. The spinner started here is dismissed by
        // finishLoading along whichever branch succeeds, or directly on failure.
        showLoading();
        JsonCallback callback = new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
                // Without a record there is nothing to show, so a failed detail request closes the
                // screen after the toast.
                finish();
            }

            @Override
            public void onSuccess(String result, int totalCount, String msg) {
                appsInfo = JsonUtils.fromJsonOrEmpty(result, AppsInfoVo.class);
                // The form is built first because an unknown field type makes buildFormFields
                // return false after showing the invalid dialog. In that case no further binding
                // or loading happens.
                if (buildFormFields()) {
                    // 初始化界面
                    bindAppInfo();
                    // 批注加载
                    loadAnnotation();
                    // Comments are fetched only when the user's auth allows commenting. Otherwise
                    // the spinner is stopped here because loadComments will not run.
                    if (appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsAllowComment() == 1) {
                        loadComments();
                    } else {
                        finishLoading();
                    }
                } else {
                    finishLoading();
                }
            }
        };
        // Both endpoints share the same callback, so the record is parsed and rendered the same
        // way whichever one answers.
        if (isReadOther) {
            ApiRequests.querySubmitDetail(submitId, callback);
        } else {
            ApiRequests.getSubmitDetail2(submitId, callback);
        }
    }
    
    /**
     * 绑定已有详情
     */
    public final void onDetailLoaded(){
        // Renders a record already handed over in the intent. Unlike loadAppDetail, this path does
        // not request the annotation and does not call finishLoading when comments are not
        // allowed.
        if (buildFormFields()) {
            // 初始化界面
            bindAppInfo();
            if (appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsAllowComment() == 1) {
                loadComments();
            }
        }
    }
    
    /**
     * 批注加载
     */
    public final void loadAnnotation(){
        // Fetches the annotation separately from the detail. A failure only shows a toast and
        // leaves the annotation area as it was.
        ApiRequests.querySubmitDetail2(submitId, new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int totalCount, String msg) {
                // markInfo is replaced by the parsed value even when it is null. A null result or
                // blank content hides the annotation block.
                markInfo = JsonUtils.fromJson(result, WorkbenchMarkInfoVo.class);
                if (markInfo != null && !TextUtils.isEmpty(markInfo.getContent())) {
                    annotationContentView.setText(markInfo.getContent());
                    annotationLayout.setVisibility(View.VISIBLE);
                } else {
                    annotationLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 绑定应用内容
     */
    public final void bindAppInfo(){
        // The logged-in user id is a String, so the creator's id is converted with String.valueOf
        // before comparing. A missing creator counts as not the creator.
        UserInfoVo creator = appsInfo.getCreator();
        if (creator != null && UserPrefs.getUserId().equals(String.valueOf(creator.getId()))) {            
            isCreator = true;
        } else {
            isCreator = false;
        }
        // The header's right action is cleared before it is set again, so a rebind after a reload
        // never keeps a recall or annotate action the new auth no longer grants.
        header.setRightImage(0);
        header.setRightText("");
        header.setRightClickListener(null);
        if (appsInfo.getUserAuth() != null) {
            // The recall permission takes precedence over annotating. When both are granted,
            // annotating moves into the more menu as its second entry instead of being a header
            // button.
            if (appsInfo.getUserAuth().getRecall() == 1) {
                header.setRightImage(R.drawable.v4_pic_details_iocn_more);
                header.setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showMoreMenu();
                    }
                });
            } else if (appsInfo.getUserAuth().getIsShowMark() == 1) {
                header.setRightText(getString(R.string.workstation_app_detail_activity_049));
                header.setRightClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        openAnnotationEditor();
                    }
                });
            }
        }
        
        // The refuse-reason banner appears only for submit state 4 with a non-empty reason.
        // Tapping it opens the full text through onClick.
        if (appsInfo.getSubmitState() == 4 && !TextUtils.isEmpty(appsInfo.getCurrRefuseReason())) {
            refuseReasonView.setText(getString(R.string.workstation_app_detail_activity_002, appsInfo.getCurrRefuseReason()));
            refuseReasonView.setVisibility(View.VISIBLE);
        } else {            
            refuseReasonView.setVisibility(View.GONE);
        }
        typeView.setText(appsInfo.getAppsName());
        UserInfoVo senderInfoVo = appsInfo.getCreator();
        if (senderInfoVo == null) {
            userInfoLayout.setVisibility(View.GONE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            // Anonymous senders get a generated avatar keyed by the submission id as a string, so
            // the same submission always shows the same avatar, together with a fixed anonymous
            // label.
            if (senderInfoVo.getIsAnonymous() == 1) {
                userHeadImage.setImageResource(AnonymousNames.getAnonymousProfile(activityContext, appsInfo.getSubmitId() + "").getAvatarResId());
                userNameView.setText(getString(R.string.workstation_app_detail_activity_003));
            } else {
                ImageLoader.displayAvatar(userHeadImage, senderInfoVo.getAvatar(), senderInfoVo.getSex());
                // A blank real name falls back to a generic placeholder string. The same fallback
                // is used for copied users, recipients, scorers and reply hints.
                if (TextUtils.isEmpty(senderInfoVo.getRealName())) {
                    userNameView.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    userNameView.setText(senderInfoVo.getRealName());
                }
            }
            sendTimeView.setText(TimeUtils.formatDashDateTime(appsInfo.getCreateTime()));
        }
        // State 1 is the value recallSubmit writes after a successful recall, and it is shown with
        // the rescinded label.
        if (appsInfo.getSubmitState() == 1) {
            rescindedView.setVisibility(View.VISIBLE);
        } else {            
            rescindedView.setVisibility(View.GONE);
        }
        // receiveType 2 uses the scoring layout and 1 uses the reading layout. Any other value
        // shows the invalid dialog, but the rest of this method still runs.
        if (appsInfo.getReceiveType() == 2) {
            setupScoreTabs();
        } else if (appsInfo.getReceiveType() == 1) {
            setupReadTabs();
        } else {
            dismissLoading();
            showInvalidDialog();
        }
        // Copied users are bound for every receive type. bindCcUsers itself decides whether the
        // section appears.
        bindCcUsers();
        listView.setVisibility(View.VISIBLE);
        // In states 1 and 4 the bottom bar is hidden unless the viewer is the creator and has edit
        // permission. In that case the bar holds only the re-edit button.
        if (appsInfo.getSubmitState() == 1 || appsInfo.getSubmitState() == 4) {
            bottomLayout.setVisibility(View.GONE);
            if (appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsShowEdit() == 1 && isCreator) {
                reEditorView.setOnClickListener(this);
                reEditorView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.GONE);
                commentHintView.setVisibility(View.GONE);
            } else {
                reEditorView.setVisibility(View.GONE);
            }
        } else {
            reEditorView.setVisibility(View.GONE);
            AppsUserAuthVo auth = appsInfo.getUserAuth();
            // The bottom bar appears only if at least one of comment, score, refuse or re-score is
            // granted. With none granted it is hidden entirely.
            if (auth != null && (auth.getIsAllowComment() != 0 || auth.getIsShowScore() != 0 || auth.getIsShowRefuse() != 0 || auth.getIsShowReScore() != 0)) {
                // With comment as the only permission, the compact hint bar is used instead of the
                // button row. For example, comment 1 with score, refuse and re-score all 0 takes
                // this branch.
                if (auth.getIsAllowComment() == 1 && auth.getIsShowScore() == 0 && auth.getIsShowRefuse() == 0 && auth.getIsShowReScore() == 0) {
                    // 只有评论权限，使用评论框风格
                    showCommentHint = true;
                    // 草稿显示
                    CommentDraftUtils.showDraft(commentHintView, submitId + "");
                    commentHintView.setVisibility(View.VISIBLE);
                    operationLayout.setVisibility(View.GONE);
                } else {
                    showCommentHint = false;
                    commentHintView.setVisibility(View.GONE);
                    if (auth.getIsAllowComment() == 1) {
                        commentView.setVisibility(View.VISIBLE);
                    } else {
                        commentView.setVisibility(View.GONE);
                    }
                    if (auth.getIsShowRefuse() == 1) {
                        refuseView.setVisibility(View.VISIBLE);
                    } else {
                        refuseView.setVisibility(View.GONE);
                    }
                    // The divider between the comment and refuse buttons is shown only when both
                    // buttons are visible.
                    if (auth.getIsAllowComment() == 1 && auth.getIsShowRefuse() == 1) {
                        operationView.setVisibility(View.VISIBLE);
                    } else {
                        operationView.setVisibility(View.GONE);
                    }
                    // Re-score takes precedence over score. Both use the same button, only the
                    // label differs, and onClick opens the same scoring screen either way.
                    if (auth.getIsShowReScore() == 1) {
                        scoreView.setText(getString(R.string.workstation_app_detail_activity_050));
                        scoreView.setVisibility(View.VISIBLE);
                    } else if (auth.getIsShowScore() == 1) {                        
                        scoreView.setText(getString(R.string.workstation_app_detail_activity_032));
                        scoreView.setVisibility(View.VISIBLE);
                    } else {
                        scoreView.setVisibility(View.GONE);
                    }

                    operationLayout.setVisibility(View.VISIBLE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定抄送人
     */
    public final void bindCcUsers(){
        // Fills the copied-users row. Named users are shown when the list is non-empty and copy is
        // not anonymous. Otherwise a count-only line or nothing is shown, depending on the copy
        // total and receive type.
        List<UserInfoVo> ccList = appsInfo.getCcList();
        if (!CommonUtils.isEmpty(ccList) && appsInfo.getIsCcAnonymous() != 1) {
            // 抄送到人
            copyUserTips.setVisibility(View.GONE);
            copyUserListLayout.removeAllViews();
            // The row always holds five equal-width cells. Up to five users fill slots directly,
            // and 3 users give 3 visible cells plus 2 invisible placeholders. With 8 users, 4
            // users are shown and the fifth cell is the more tile.
            for (int i = 0; i < (ccList.size() > 5 ? 4 : 5); i++) {
                View ccItemview = LayoutInflater.from(activityContext).inflate(R.layout.workstation_read_user_item, null);
                // Zero width with weight 1 makes each cell take an equal share of the row, which
                // the invisible placeholders preserve.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if (i < ccList.size()) {
                    UserInfoVo user = ccList.get(i);
                    ImageView ccItemHead = (ImageView) findViewIn(ccItemview, R.id.mIvUserHeadPortrait);
                    TextView ccItemName = (TextView) findViewIn(ccItemview, R.id.mTvUserName);
                    ImageLoader.displayAvatar(ccItemHead, user.getAvatar(), user.getSex());
                    if (TextUtils.isEmpty(user.getRealName())) {
                        ccItemName.setText(getString(R.string.worker_select_user_list_activity_004));
                    } else {
                        ccItemName.setText(user.getRealName());
                    }
                    ccItemview.setVisibility(View.VISIBLE);
                } else {
                    ccItemview.setVisibility(View.INVISIBLE);
                }
                copyUserListLayout.addView(ccItemview, params);
            }
            // Only lists longer than five get the more tile. Exactly five users fill all five
            // slots with no tile.
            if (ccList.size() > 5) {
                View ccItemview = LayoutInflater.from(activityContext).inflate(R.layout.workstation_read_user_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                ImageView ccItemHead = (ImageView) findViewIn(ccItemview, R.id.mIvUserHeadPortrait);
                TextView ccItemName = (TextView) findViewIn(ccItemview, R.id.mTvUserName);
                ccItemHead.setImageResource(R.drawable.v4_pic_details_icon_more);
                ccItemName.setText(getString(R.string.workstation_app_detail_activity_014));
                ccItemview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openCopyUsers();
                    }
                });
                copyUserListLayout.addView(ccItemview, params);
            }
            allCopyUser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openCopyUsers();
                }
            });
            copyUserLayout.setVisibility(View.VISIBLE);
        } else if (appsInfo.getCcInfo() != null && appsInfo.getCcInfo().getTotal() > 0 && appsInfo.getReceiveType() == 1) {
            // 抄送匿名
            copyUserTips.setText(getString(R.string.workstation_app_detail_activity_017, appsInfo.getCcInfo().getTotal()));
            // Reached when no named copy list is shown, the copy total is positive and receiveType
            // is 1. Only the count text is displayed, and the see-all link is made invisible
            // rather than removed so the layout keeps its place.
            allCopyUser.setVisibility(View.INVISIBLE);
            copyUserListLayout.setVisibility(View.GONE);
            copyUserTips.setVisibility(View.VISIBLE);
            copyUserLayout.setVisibility(View.VISIBLE);
        } else {            
            // 没有抄送
            copyUserLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * 创建信息填报表单
     */
    public final boolean buildFormFields(){
        // Clearing both the holders and the container first keeps a reload from duplicating the
        // form views.
        fieldHolders.clear();
        formLayout.removeAllViews();
        // A missing record or an empty field list counts as success, so the rest of the screen
        // still binds with an empty form.
        if (appsInfo == null || CommonUtils.isEmpty(appsInfo.getAppsFieldList())) {
            return true;
        }

        List<AppsFieldVo> formList = appsInfo.getAppsFieldList();
        for (int i = 0; i < formList.size(); i++) {
            AppsFieldVo field = formList.get(i);
            BaseFieldHolder element = null;
            // Each supported type gets its own holder, set to read-only, whose view is appended to
            // formLayout and whose holder is appended to fieldHolders in the same order.
            switch (field.getFieldType()) {// 根据字段类型加载不同的字段
            case "TextArea":// 文本框
                element = new TextInputHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "Number":// 数字
                element = new NumberFieldHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            // RadioButton and the CheckBox case below use the same ChoiceElement holder. Likewise
            // Date and DateTime share DateElement.
            case "RadioButton":// 单选
                element = new ChoiceElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "CheckBox":// 复选
                element = new ChoiceElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "Date":// 日期
                element = new DateElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "DateTime":// 日期时间
                element = new DateElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "Image":// 图片
                element = new PhotoFieldHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "Video":// 视频
                element = new VideoElementHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                // The creator's certification photo URL is attached to the video holder only when
                // the module flag is on (default false) and the URL is non-empty.
                if (ModulePrefs.getBooleanValue("V4M122", false) && appsInfo.getCreator() != null && !TextUtils.isEmpty(appsInfo.getCreator().getCertifyPhotoUrl())) {                    
                    ((VideoElementHolder) element).setTag(appsInfo.getCreator().getCertifyPhotoUrl());
                }
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "DescText":// 描述性文字
                element = new TextElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "GradeRadio":// 评级
                element = new GradeRadioFieldHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "AutoCompute":// 自动计算
                element = new AutoComputeElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            // Single-user and multi-user selections fall through to the same holder.
            case "SelectOneUser":// 单个用户选择
            case "SelectMultiUser":// 多个用户选择
                element = new UserSelectHolder(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            case "DescPic":// 描述性图片
                element = new PicElement(activityContext, field.getId(), field);
                element.setEditable(false);
                formLayout.addView(element.getView());
                fieldHolders.add(element);
                break;
            // An unrecognised type stops the build and returns false, after the invalid dialog is
            // shown. Fields already added before it stay in formLayout.
            default:
                dismissLoading();
                showInvalidDialog();
                return false;
            }
        }
        return true;
    }
    
    /**
     * 通报模式
     */
    public final void setupReadTabs(){
        // 通报
        scoreContentLayout.setVisibility(View.GONE);
        // The reading layout has no score, remarks, tips or average panels, so all of them are
        // hidden before the read and unread tabs are set up.
        remarkContentLayout.setVisibility(View.GONE);
        scoreTips1Layout.setVisibility(View.GONE);
        scoreTips2Layout.setVisibility(View.GONE);
        notAverageScoreView.setVisibility(View.GONE);
        averageScoreLayout.setVisibility(View.GONE);
        // 已阅读用户
        tab1View.setText(getString(R.string.workstation_app_detail_activity_011, appsInfo.getReadNum()));
        // The read tab starts selected. Its underline is visible and the unread tab's underline is
        // invisible, and the click guards below test these underlines to tell which tab is active.
        viewTab1.setVisibility(View.VISIBLE);
        receiveUserTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, which avoids rebuilding
                // the same user row.
                if (viewTab1.getVisibility() == View.VISIBLE) {
                    return;
                }
                tab1View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_373d49));
                viewTab1.setVisibility(View.VISIBLE);
                tab2View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_aaaaaa));
                viewTab2.setVisibility(View.INVISIBLE);
                // Switching tabs darkens the chosen label, greys the other one, moves the
                // underline and rebinds the row with that tab's list.
                bindReadUsers(appsInfo.getReadUserList(), true);
            }
        });
        // 未阅读用户
        tab2View.setText(getString(R.string.workstation_app_detail_activity_012, appsInfo.getUnReadNum()));
        viewTab2.setVisibility(View.INVISIBLE);
        receiveUserTab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewTab2.getVisibility() == View.VISIBLE) {
                    return;
                }
                tab2View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_373d49));
                viewTab2.setVisibility(View.VISIBLE);
                tab1View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_aaaaaa));
                viewTab1.setVisibility(View.INVISIBLE);
                bindReadUsers(appsInfo.getUnReadUserList(), false);
            }
        });
        scoreUserList.setVisibility(View.GONE);
        // The initial binding matches the default selection, which is the read list.
        bindReadUsers(appsInfo.getReadUserList(), true);
        readUserList.setVisibility(View.VISIBLE);
        allReceiveUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openReadUsers();
            }
        });
        // The reading layout never shows the extra more link. Its see-all link opens the read user
        // list with both counts.
        moreReceiveUser.setVisibility(View.GONE);
        receiveUserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 评分模式
     */
    public final void setupScoreTabs(){
        // With anonymous recipients, individual scorers are not listed. The user sees only the
        // overall grade and the remarks, plus an optional tip and ranking link.
        if (appsInfo.getIsToAnonymous() == 1) {
            // 接收人员匿名
            scoreTips2Layout.setVisibility(View.GONE);
            receiveUserLayout.setVisibility(View.GONE);
            notDataView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(appsInfo.getScoreTip())) {
                scoreTips1Layout.setVisibility(View.GONE);
            } else {
                scoreTips1View.setText(appsInfo.getScoreTip());
                scoreTips1Layout.setVisibility(View.VISIBLE);
            }
            // The ranking link appears only when rankInfo exists and its show flag is 1. The
            // hidden-grade case below hides it again.
            if (appsInfo.getRankInfo() != null && appsInfo.getRankInfo().getIsShowRanking() == 1) {
                scoreRank1View.setVisibility(View.VISIBLE);
                scoreRank1View.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openScoreRank();
                    }
                });
            } else {
                scoreRank1View.setVisibility(View.GONE);
            }
            if (appsInfo.getGradeInfo() != null) {
                if (appsInfo.getGradeInfo().getIsFinishGrade() == 1) {
                    // When grades are hidden from the creator and the viewer is the creator, fixed
                    // placeholder texts replace the score and remarks. The early return skips the
                    // rest of the grade binding.
                    if (isCreator && appsInfo.getIsHideGradeToCreator() == 1) {
                        // 对创建人隐藏评分
                        scoreRank1View.setVisibility(View.GONE);
                        notScoreView.setText(getString(R.string.workstation_app_detail_activity_051));
                        notScoreView.setVisibility(View.VISIBLE);
                        scoreContentLayout.setVisibility(View.VISIBLE);
                        notRemarkView.setText(getString(R.string.workstation_app_detail_activity_052));
                        notRemarkView.setVisibility(View.VISIBLE);
                        remarksLayout.setVisibility(View.GONE);
                        remarkContentLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    notScoreView.setVisibility(View.GONE);
                    // The grade is shown with at most one decimal. For example, 90.0 shows as "90"
                    // and 87.46 as "87.5".
                    scoreNumView.setText(new DecimalFormat("#.#").format(appsInfo.getGradeInfo().getScore()));
                    scoreLayout.setVisibility(View.VISIBLE);
                } else {
                    notScoreView.setText(getString(R.string.workstation_app_detail_activity_037));
                    notScoreView.setVisibility(View.VISIBLE);
                    scoreLayout.setVisibility(View.GONE);
                }
                scoreContentLayout.setVisibility(View.VISIBLE);
                // An empty or missing grade list shows the no-remarks text and hides both the list
                // and its more link.
                if (CommonUtils.isEmpty(appsInfo.getGradeInfo().getGradeList())) {
                    notRemarkView.setText(getString(R.string.workstation_app_detail_activity_039));
                    notRemarkView.setVisibility(View.VISIBLE);
                    remarksLayout.setVisibility(View.GONE);
                    moreRemarkView.setVisibility(View.GONE);
                } else {
                    notRemarkView.setVisibility(View.GONE);
                    remarksLayout.removeAllViews();
                    List<ScoreUserInfoVo> gradeList = appsInfo.getGradeInfo().getGradeList();
                    // 最多显示3条评语
                    for (int i = 0; i < Math.min(3, gradeList.size()); i++) {
                        // At most three remarks are previewed, numbered from 1 through the
                        // formatted string.
                        ScoreUserInfoVo grade = gradeList.get(i);
                        View remarkItemView = LayoutInflater.from(activityContext).inflate(R.layout.workstation_remark_item, null);
                        TextView remarkContent = (TextView) findViewIn(remarkItemView, R.id.mTvRemarkContent);
                        TextView remarkTime = (TextView) findViewIn(remarkItemView, R.id.mTvSendTime);
                        View itemLine = findViewIn(remarkItemView, R.id.mBottomView);
                        remarkContent.setText(getString(R.string.workstation_app_detail_activity_004, i + 1, grade.getContent()));
                        remarkTime.setText(TimeUtils.formatDashDateTime(grade.getScoreTime()));
                        // Only the last previewed remark drops its divider, and only when there
                        // are fewer than four remarks. With 2 remarks the second has no line. With
                        // 5, all three keep lines above the more link.
                        if (gradeList.size() < 4 && i == Math.min(3, gradeList.size()) - 1) {
                            itemLine.setVisibility(View.GONE);
                        } else {
                            itemLine.setVisibility(View.VISIBLE);
                        }
                        remarksLayout.addView(remarkItemView);
                    }
                    remarksLayout.setVisibility(View.VISIBLE);
                    // The more-remarks link depends on the server's hasMore flag, not on how many
                    // remarks were previewed.
                    if (appsInfo.getGradeInfo().getHasMore() == 1) {
                        moreRemarkView.setVisibility(View.VISIBLE);
                        moreRemarkView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                WorkRemarkActivity.start(activityContext, appsInfo.getSubmitId());
                            }
                        });
                    } else {
                        moreRemarkView.setVisibility(View.GONE);
                    }
                }
                remarkContentLayout.setVisibility(View.VISIBLE);
            } else {
                // Without gradeInfo both panels show their empty texts, as if no grade and no
                // remarks existed.
                notScoreView.setText(getString(R.string.workstation_app_detail_activity_037));
                notScoreView.setVisibility(View.VISIBLE);
                scoreLayout.setVisibility(View.GONE);
                scoreContentLayout.setVisibility(View.VISIBLE);
                remarkContentLayout.setVisibility(View.VISIBLE);
                notRemarkView.setText(getString(R.string.workstation_app_detail_activity_039));
                notRemarkView.setVisibility(View.VISIBLE);
                remarksLayout.setVisibility(View.GONE);
                moreRemarkView.setVisibility(View.GONE);
            }
        } else {
            // 接收人员非匿名
            notScoreView.setVisibility(View.GONE);
            // With named recipients, the personal grade panels are hidden and the tabs list scored
            // and unscored users instead.
            scoreLayout.setVisibility(View.GONE);
            scoreContentLayout.setVisibility(View.GONE);
            remarkContentLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(appsInfo.getScoreTip())) {
                scoreTips2Layout.setVisibility(View.GONE);
            } else {
                scoreTips2View.setText(appsInfo.getScoreTip());
                scoreTips2Layout.setVisibility(View.VISIBLE);
            }
            scoreTips1Layout.setVisibility(View.GONE);
            // 已打分用户
            tab1View.setText(getString(R.string.workstation_app_detail_activity_005, appsInfo.getScoreNum()));
            // Scored users form the default tab, with the same underline-based selection as the
            // reading layout.
            viewTab1.setVisibility(View.VISIBLE);
            receiveUserTab1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewTab1.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    tab1View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_373d49));
                    viewTab1.setVisibility(View.VISIBLE);
                    tab2View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_aaaaaa));
                    viewTab2.setVisibility(View.INVISIBLE);
                    bindScoreUsers(appsInfo.getScoreUserList(), true);
                }
            });
            // 未打分用户
            tab2View.setText(getString(R.string.workstation_app_detail_activity_006, appsInfo.getUnScoreNum()));
            viewTab2.setVisibility(View.INVISIBLE);
            receiveUserTab2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewTab2.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    tab2View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_sup_373d49));
                    viewTab2.setVisibility(View.VISIBLE);
                    tab1View.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_aaaaaa));
                    viewTab1.setVisibility(View.INVISIBLE);
                    bindScoreUsers(appsInfo.getUnScoreUserList(), false);
                }
            });
            readUserList.setVisibility(View.GONE);
            // The row is first filled with scored users, to match the default tab.
            bindScoreUsers(appsInfo.getScoreUserList(), true);
            allReceiveUser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openScoreRecords();
                }
            });
            // The preview shows at most two scorers, so the more link appears once more than two
            // exist. With scoreNum 3, one scorer is reachable only through the link.
            if (appsInfo.getScoreNum() > 2) {
                moreReceiveUser.setVisibility(View.VISIBLE);
                moreReceiveUser.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openScoreRecords();
                    }
                });
            } else {
                moreReceiveUser.setVisibility(View.GONE);
            }
            // When grades are hidden from the creator, the average and ranking are replaced by the
            // placeholder text. The section is still made visible before the early return.
            if (isCreator && appsInfo.getIsHideGradeToCreator() == 1) {
                // 对创建人隐藏评分
                notAverageScoreView.setText(getString(R.string.workstation_app_detail_activity_051));
                notAverageScoreView.setVisibility(View.VISIBLE);
                averageScoreLayout.setVisibility(View.GONE);
                scoreRank2View.setVisibility(View.GONE);
                receiveUserLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The average is shown only once grading is finished, using the same one-decimal
            // format as the personal grade.
            if (appsInfo.getGradeInfo() != null && appsInfo.getGradeInfo().getIsFinishGrade() == 1) {
                averageScoreView.setText(new DecimalFormat("#.#").format(appsInfo.getGradeInfo().getScore()));
                notAverageScoreView.setVisibility(View.GONE);
                averageScoreLayout.setVisibility(View.VISIBLE);
            } else {
                notAverageScoreView.setText(getString(R.string.workstation_app_detail_activity_043));
                notAverageScoreView.setVisibility(View.VISIBLE);
                averageScoreLayout.setVisibility(View.GONE);
            }
            if (appsInfo.getRankInfo() != null && appsInfo.getRankInfo().getIsShowRanking() == 1) {
                scoreRank2View.setVisibility(View.VISIBLE);
                scoreRank2View.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openScoreRank();
                    }
                });
            } else {
                scoreRank2View.setVisibility(View.GONE);
            }
            receiveUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    public final void initViews(){
        // Wires the header back action, looks up the header children, styles the action buttons
        // and attaches the comment adapter. Everything that binds the record needs these views to
        // exist.
        header.setBackAction(getString(R.string.workstation_app_detail_activity_001), new HeaderActions.OnBackListener() {
            
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // The detail content is a header view of the comment list, so the form, users and remarks
        // scroll together with the comments.
        headerView = LayoutInflater.from(activityContext).inflate(R.layout.workstation_app_detail_page_header, null);
        annotationLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnnotation);
        annotationContentView = (TextView) findViewIn(headerView, R.id.mTvAnnotationContent);
        typeView = (TextView) findViewIn(headerView, R.id.mTvType);
        userInfoLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutUserInfo);
        userHeadImage = (ImageView) findViewIn(headerView, R.id.mIvUserHeadPortrait);
        userNameView = (TextView) findViewIn(headerView, R.id.mTvUserName);
        rescindedView = (TextView) findViewIn(headerView, R.id.mTvRescinded);
        sendTimeView = (TextView) findViewIn(headerView, R.id.mTvSendTime);
        formLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutForm);
        scoreContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreContent);
        notScoreView = (TextView) findViewIn(headerView, R.id.mTvNotScore);
        scoreLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutScore);
        scoreNumView = (TextView) findViewIn(headerView, R.id.mTvScoreNum);
        scoreUnitView = (TextView) findViewIn(headerView, R.id.mTvScoreUnit);
        remarkContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutRemarkContent);
        notRemarkView = (TextView) findViewIn(headerView, R.id.mTvNotRemark);
        remarksLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutRemarks);
        moreRemarkView = (TextView) findViewIn(headerView, R.id.mTvMoreRemark);
        receiveUserLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutReceiveUser);
        readUserList = (LinearLayout) findViewIn(headerView, R.id.mLayoutReadUserList);
        scoreTips1Layout = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreTips1);
        scoreTips1View = (TextView) findViewIn(headerView, R.id.mTvScoreTips1);
        scoreTips2Layout = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreTips2);
        scoreTips2View = (TextView) findViewIn(headerView, R.id.mTvScoreTips2);
        receiveUserTab1 = (LinearLayout) findViewIn(headerView, R.id.mReceiveUserTab1);
        tab1View = (TextView) findViewIn(headerView, R.id.mTvTab1);
        viewTab1 = findViewIn(headerView, R.id.mViewTab1);
        receiveUserTab2 = (LinearLayout) findViewIn(headerView, R.id.mReceiveUserTab2);
        tab2View = (TextView) findViewIn(headerView, R.id.mTvTab2);
        viewTab2 = findViewIn(headerView, R.id.mViewTab2);
        allReceiveUser = (TextView) findViewIn(headerView, R.id.mTvAllReceiveUser);
        notAverageScoreView = (TextView) findViewIn(headerView, R.id.mTvNotAverageScore);
        averageScoreLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutAverageScore);
        averageScoreView = (TextView) findViewIn(headerView, R.id.mTvAverageScore);
        sendUserTips = (TextView) findViewIn(headerView, R.id.mTvSendUserTips);
        scoreUserList = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreUserList);
        notDataView = (TextView) findViewIn(headerView, R.id.mTvNotData);
        copyUserTips = (TextView) findViewIn(headerView, R.id.mTvCopyUserTips);
        moreReceiveUser = (TextView) findViewIn(headerView, R.id.mTvMoreReceiveUser);
        copyUserLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCopyUser);
        copyUserTitle = (TextView) findViewIn(headerView, R.id.mTvCopyUserTitle);
        allCopyUser = (TextView) findViewIn(headerView, R.id.mTvAllCopyUser);
        copyUserListLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCopyUserList);
        commentTitle = (TextView) findViewIn(headerView, R.id.mTvCommentTitle);
        scoreRank1View = (TextView) findViewIn(headerView, R.id.mTvScoreRank1);
        scoreRank2View = (TextView) findViewIn(headerView, R.id.mTvScoreRank2);
        
        // The re-edit and score buttons take the theme's accent color.
        ViewStyler.applyStyle(reEditorView, ThemeUtils.getAccentColor(), true);
        scoreView.setBackgroundColor(ThemeUtils.getAccentColor());
        commentAdapter = new CommentAdapter(activityContext, commentList);
        commentAdapter.setListener(this);
        listView.setAdapter(commentAdapter);
        // Only load-more does anything. Pull-to-refresh is disabled below, so onRefresh is left
        // empty.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });
        listView.setRefreshAble(false);
        listView.addHeaderView(headerView);
    }
    
    /**
     * 加载完毕
     */
    public final void finishLoading(){
        // Ends both list loading states and hides the comments title when commentList is empty,
        // for example when commenting is not allowed or no comments exist.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        commentTitle.setVisibility(CommonUtils.isEmpty(commentList) ? View.GONE : View.VISIBLE);
    }
    
    /**
     * 撤回提交
     */
    public final void recallSubmit(){
        // Recalls the submission on the server, then updates the screen locally. On failure
        // nothing changes except the toast.
        showLoadingWithText(getString(R.string.workstation_app_detail_activity_025));
        ApiRequests.recallSubmit(submitId, new JsonCallback() {
            
            @Override
            public void onSuccess(String result, int totalCount, String msg) {
                dismissLoading();
                showToast(getString(R.string.workstation_app_detail_activity_026));
                // The local state is set to 1 and the recall permission is dropped, so a later
                // bindAppInfo would show the rescinded label and no more menu.
                appsInfo.setSubmitState(1);
                if (appsInfo.getUserAuth() != null) {                    
                    appsInfo.getUserAuth().setRecall(0);
                }
                rescindedView.setVisibility(View.VISIBLE);
                reEditorView.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.GONE);
                commentHintView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                header.setRightImage(0);
                header.setRightClickListener(null);
                
                // Other screens are notified through these events. The like event is posted with
                // 0L.
                EventPoster.postCircleRefreshEvent();
                EventPoster.postLikeEvent(0L);
                
                // Fetches the record again to replace appsInfo. That method does not rebind the
                // views, so the local changes above stay as shown.
                refreshAppInfo();
            }
            
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }
    
    /**
     * 显示评论弹窗
     * 
     * @param commentVo
     */
    public final void showCommentDialog(final CommentVo commentVo){
        // A null commentVo posts a top-level comment, and a non-null one posts a reply to it. A
        // new dialog is created on every call and kept in commentDialog so the callbacks can close
        // it.
        commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {

            @Override
            public void onSend(String text, List<String> pictures, List<CourseItemBean> courses, List<Long> users, boolean isAnonymous) {
                // Texts shorter than five characters are rejected with a toast, and the dialog
                // stays open with its content.
                if (text.length() < 5) {
                    showToast(getString(R.string.workstation_app_detail_activity_020));
                    return;
                }
                showLoadingWithText(getString(R.string.workstation_app_detail_activity_021));
                JsonCallback callback = new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result, int totalCount, String msg) {
                        // After a successful post, the draft is deleted and comments reload from
                        // page 1 so the new entry appears. The dialog is emptied and cancelled
                        // only if it is still showing.
                        CommentDraftUtils.deleteDraft(submitId + "");
                        pageIndex = 1;
                        loadComments();
                        dismissLoading();
                        if (commentDialog != null && commentDialog.isShowing()) {
                            commentDialog.clearContent();
                            commentDialog.cancel();
                        }
                    }
                };
                // Only the text and the anonymous choice are sent. The pictures, courses and users
                // offered by the dialog are not used here.
                SubmitCommentVo commentReq = new SubmitCommentVo();
                commentReq.setContent(text);
                commentReq.setIs_anonymous(isAnonymous ? 1 : 0);
                // A reply carries the target comment's id and goes to a separate endpoint.
                if (commentVo == null) {
                    ApiRequests.submitComment(submitId, commentReq, callback);
                } else {
                    commentReq.setCommentId(commentVo.getId());
                    ApiRequests.submitComment2(submitId, commentReq, callback);
                }
            }
        });
        // This dialog allows anonymous posting. The chosen value is sent as 1 or 0 in the request.
        commentDialog.enableAnonymous();
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, a non-empty text is saved as the draft for this submission and an
                // empty one deletes it. The hint bar then shows the result, and whichever bar was
                // hidden on open is shown again.
                String draft = commentDialog.getContentText();
                if (TextUtils.isEmpty(draft)) {
                    CommentDraftUtils.deleteDraft(submitId + "");
                } else {
                    CommentDraftUtils.saveDraft(submitId + "", draft);
                }
                CommentDraftUtils.setDraftView(commentHintView, draft);
                if (showCommentHint) {
                    commentHintView.setVisibility(View.VISIBLE);
                } else {
                    operationLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // While the dialog is open, the bottom control that would sit under it is hidden, chosen
        // by showCommentHint.
        commentDialog.show();
        if (showCommentHint) {
            commentHintView.setVisibility(View.GONE);
        } else {
            operationLayout.setVisibility(View.GONE);
        }
        // Replies get a hint naming the target. Anonymous authors get a generated name keyed by
        // the comment id, and a blank real name uses the generic placeholder.
        if (commentVo != null) {
            if (commentVo.getIsAnonymous() == 1) {
                commentDialog.setHint(getString(R.string.scho_reply) + AnonymousNames.getAnonymousProfile(activityContext, String.valueOf(commentVo.getId())).getName());
            } else {
                commentDialog.setHint(getString(R.string.scho_reply) + (TextUtils.isEmpty(commentVo.getRealName()) ? getString(R.string.worker_select_user_list_activity_004) : commentVo.getRealName()));
            }
        }
        // The draft is keyed by submitId only, so top-level comments and replies share and prefill
        // the same draft.
        String draft = CommentDraftUtils.getDraft(submitId + "");
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }
    
    /**
     * 显示更多菜单
     */
    public final void showMoreMenu(){
        // Builds the more menu shown when recall is allowed. The first entry is always recall, and
        // a second entry for annotating is added when annotating is also allowed.
        if (appsInfo != null) {
            String[] menus = null;
            if (appsInfo.getUserAuth().getIsShowMark() == 1) {
                menus = new String[] {
                        getString(R.string.workstation_app_detail_activity_023),
                        getString(R.string.workstation_app_detail_activity_049)
                };
            } else {
                menus = new String[] {
                        getString(R.string.workstation_app_detail_activity_023)
                };
            }
            
            new BottomMenuDialog(activityContext, menus, new Integer[] {
                R.color.v4_sup_fb4e4e
            }, new BottomMenuDialog.ItemClickListener() {

                @Override
                public void onItemSelected(int index) {
                    // Index 0 asks for confirmation before recalling, and index 1 opens the
                    // annotation editor. Index 1 exists only in the two-entry menu.
                    if (index == 0) {
                        new ConfirmDialog(activityContext, getString(R.string.workstation_app_detail_activity_024), new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                recallSubmit();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                    if (index == 1) {
                        openAnnotationEditor();
                    }
                }
            }).show();
        }
    }

    /**
     * 切换同级提交人
     * 
     * @param submitId
     */
    public final void switchSubmit(final long submitId){
        // Any spinner is stopped so the confirmation is not covered. Declining keeps the current
        // submission.
        dismissLoading();
        new ConfirmDialog(activityContext, getString(R.string.workstation_app_detail_activity_028), new ConfirmDialog.ConfirmListener() {
            
            @Override
            public void onConfirm() {
                // The parameter shadows the field, so the outer field is assigned explicitly
                // before reloading from page 1.
                WorkstationAppDetailActivity.this.submitId = submitId;
                pageIndex = 1;
                loadAppDetail();
            }
            
            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * 显示无效消息弹窗
     */
    public final void showInvalidDialog(){
        // A single-button dialog that stays open. Its button closes the whole screen, so the user
        // cannot remain on an unusable record.
        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.workstation_app_detail_activity_018), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        ((ConfirmDialog) dialog).setSingleButton();
        ((ConfirmDialog) dialog).setConfirmText(getString(R.string.workstation_app_detail_activity_019));
        ((ConfirmDialog) dialog).setKeepOpen(true);
        ((ConfirmDialog) dialog).show();
    }

    /**
     * 打开添加批注页面
     */
    public final void openAnnotationEditor(){
        // The editor is prefilled with the current annotation, or with an empty string when none
        // has been loaded.
        String markContent = "";
        if (markInfo != null && !TextUtils.isEmpty(markInfo.getContent())) {
            markContent = markInfo.getContent();
        }
        WorkstationAddAnnotationActivity.startForResult(activity, appsInfo, markContent);
    }
    
    /**
     * 打开抄送人列表
     */
    public final void openCopyUsers(){
        // The copy list screen is told whether copy is anonymous, so it can decide how to show the
        // users.
        CopyUserListActivity.start(activityContext, submitId, appsInfo.getIsCcAnonymous() == 1);
    }
    
    /**
     * 打开阅读用户列表
     */
    public final void openReadUsers(){
        // Passes both counts and the anonymity flag for the full read and unread list.
        ReadUserListActivity.start(activityContext, submitId, appsInfo.getReadNum(), appsInfo.getUnReadNum(), appsInfo.getIsToAnonymous()==1);
    }
    
    /**
     * 打开评分排行
     */
    public final void openScoreRank(){
        // Ranking is looked up by the record's main id together with this submission id.
        WorkScoreRankActivity.start(activityContext, appsInfo.getMainId(), submitId);
    }
    
    /**
     * 打开打分记录
     */
    public final void openScoreRecords(){
        // Passes the scored and unscored counts and the anonymity flag for the full scoring list.
        ScoreRecordActivity.start(activityContext, submitId, appsInfo.getScoreNum(), appsInfo.getUnScoreNum(), appsInfo.getIsToAnonymous()==1);
    }
    
    @Override
    public void onCommentClick(CommentVo vo) {
        // Callback from CommentAdapter. Tapping a comment opens the dialog in reply mode for that
        // comment.
        showCommentDialog(vo);
    }

    /**
     * 刷新应用内容
     */
    public final void refreshAppInfo(){
        // Reloads appsInfo from whichever endpoint isReadOther selects. Unlike loadAppDetail, it
        // does not rebuild the form or rebind any view.
        showLoading();
        JsonCallback callback = new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result, int totalCount, String msg) {
                dismissLoading();
                appsInfo = JsonUtils.fromJsonOrEmpty(result, AppsInfoVo.class);
            }
        };
        if (isReadOther) {            
            ApiRequests.querySubmitDetail(submitId, callback);
        } else {
            ApiRequests.getSubmitDetail2(submitId, callback);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled child screens leave this screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Results for code 2222 and from the refuse editor reload the record from page 1. A
            // returned next-grade object with hasMore 1 then offers to move to the next
            // submission.
            if (requestCode == 2222 || requestCode == RefuseReasonEditorActivity.REQUEST_CODE) {
                pageIndex = 1;
                loadAppDetail();
                if (data != null) {                    
                    // The next-grade object is optional. A missing extra or hasMore other than 1
                    // keeps the user on the current submission.
                    AppsNextGradeVo nextGrade = (AppsNextGradeVo) data.getSerializableExtra("appsNextGradeVo");
                    if (nextGrade != null && nextGrade.getHasMore() == 1) {
                        switchSubmit(nextGrade.getSubmitId());
                    }
                }
            } else if (requestCode == 3000) {
                // 重新编辑后保存成功
                reEditorView.setVisibility(View.GONE);
                if (data != null) {                    
                    // A successful re-edit returns the new submission id, or 0 if the extra is
                    // absent. The list scrolls to the top and reloads with the default detail
                    // endpoint.
                    submitId = data.getLongExtra("submitId", 0);
                    isReadOther = false;
                    listView.setSelection(0);
                    pageIndex = 1;
                    loadAppDetail();
                }
                EventPoster.postCircleRefreshEvent();
            } else if (requestCode == 2333) {
                // 批注
                if (data != null) {                    
                    // The annotation editor returns the new text. Blank text hides the block,
                    // otherwise it is shown, and markInfo is created or updated so reopening the
                    // editor prefills it.
                    String content = data.getStringExtra("annotationContent");
                    if (TextUtils.isEmpty(content)) {
                        annotationLayout.setVisibility(View.GONE);
                    } else {
                        annotationContentView.setText(content);
                        annotationLayout.setVisibility(View.VISIBLE);
                    }
                    if (markInfo == null) {
                        markInfo = new WorkbenchMarkInfoVo();
                        markInfo.setContent(content);
                    } else {
                        markInfo.setContent(content);
                    }
                    // After annotating, the header's right action becomes the annotate text
                    // button, replacing a more menu icon if one was set.
                    header.setRightText(getString(R.string.workstation_app_detail_activity_049));
                    header.setRightClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            openAnnotationEditor();
                        }
                    });
                    // The list is refreshed so that header height changes from the annotation
                    // block are applied.
                    CommonUtils.refreshList(listView);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is intercepted when the submission is in state 3 or 5 and the user both needs to
        // and may score. A confirmation must then be accepted before the screen closes.
        if (appsInfo != null) {            
            AppsUserAuthVo auth = appsInfo.getUserAuth();
            if ((appsInfo.getSubmitState() == 3 || appsInfo.getSubmitState() == 5) && auth != null && auth.getIsNeedScore() == 1 && auth.getIsShowScore() == 1) {
                // 需要打分时，退出前给提示
                new ConfirmDialog(activityContext, getString(R.string.workstation_app_detail_activity_027), new ConfirmDialog.ConfirmListener() {
                    
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    
                    @Override
                    public void onCancel() {
                    }
                }).show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a record exists, so buttons tapped during the initial load do
        // nothing.
        super.onClick(v);
        if (appsInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvComment:
            case R.id.mCommentHint:
                showCommentDialog(null);
                break;
            case R.id.mTvRefuse:
                RefuseReasonEditorActivity.start(activityContext, submitId);
                break;
            case R.id.mTvScore:
                WorkScoreActivity.start(activityContext, appsInfo);
                break;
            case R.id.mTvReEditor:
                WorkstationAppEditorActivity.startForResult(this, "WorkstationAppDetailActivity", submitId);
                break;
            case R.id.mTvRefuseReason:
                RefuseReasonActivity.start(activityContext, appsInfo.getCurrRefuseReason());
                break;
        }
    }

    /**
     * 绑定阅读人员
     */
    public final void bindReadUsers(List<ReadUserInfoVo> readUserList, boolean isReadUser){
        // With anonymous recipients, the tabs, lists and see-all link are hidden and only the
        // recipient total is shown, which is 0 when toInfo is missing or not positive.
        if (appsInfo.getIsToAnonymous() == 1) {
            // 接收人员匿名
            int total = 0;
            if (appsInfo.getToInfo() != null && appsInfo.getToInfo().getTotal() > 0) {
                total = appsInfo.getToInfo().getTotal();
            }
            receiveUserTab1.setVisibility(View.INVISIBLE);
            receiveUserTab2.setVisibility(View.INVISIBLE);
            allReceiveUser.setVisibility(View.INVISIBLE);
            notDataView.setVisibility(View.GONE);
            scoreUserList.setVisibility(View.GONE);
            this.readUserList.setVisibility(View.GONE);
            sendUserTips.setText(getString(R.string.workstation_app_detail_activity_013, total));
            sendUserTips.setVisibility(View.VISIBLE);
        } else {
            // 接收人员非匿名
            receiveUserTab1.setVisibility(View.VISIBLE);
            receiveUserTab2.setVisibility(View.VISIBLE);
            allReceiveUser.setVisibility(View.VISIBLE);
            sendUserTips.setVisibility(View.GONE);
            // 阅读人员列表
            scoreUserList.setVisibility(View.GONE);
            // A non-empty list is drawn as five equal cells, using the same slot and more-tile
            // rule as the copied-users row. An empty list shows a message chosen by which tab is
            // active.
            if (!CommonUtils.isEmpty(readUserList)) {
                notDataView.setVisibility(View.GONE);
                this.readUserList.removeAllViews();
                // For example, 2 users give 2 filled cells and 3 invisible ones, and 7 users give
                // 4 filled cells plus the more tile.
                for (int i = 0; i < (readUserList.size() > 5 ? 4 : 5); i++) {
                    View readUserItemView = LayoutInflater.from(activityContext).inflate(R.layout.workstation_read_user_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    if (i < readUserList.size()) {
                        ReadUserInfoVo user = readUserList.get(i);
                        ImageView readUserHead = (ImageView) findViewIn(readUserItemView, R.id.mIvUserHeadPortrait);
                        TextView readUserNAme = (TextView) findViewIn(readUserItemView, R.id.mTvUserName);
                        if (appsInfo.getIsToAnonymous() == 1) {
                            readUserHead.setImageResource(AnonymousNames.getAnonymousProfile(activityContext, user.getId() + "").getAvatarResId());
                            readUserNAme.setText("***");
                        } else {
                            ImageLoader.displayAvatar(readUserHead, user.getAvatar(), user.getSex());
                            if (TextUtils.isEmpty(user.getRealName())) {
                                readUserNAme.setText(getString(R.string.worker_select_user_list_activity_004));
                            } else {
                                readUserNAme.setText(user.getRealName());
                            }
                        }
                        readUserItemView.setVisibility(View.VISIBLE);
                    } else {
                        readUserItemView.setVisibility(View.INVISIBLE);
                    }
                    this.readUserList.addView(readUserItemView, params);
                }

                // The more tile opens the full read list, just like the see-all link.
                if (readUserList.size() > 5) {
                    View readUserItemView = LayoutInflater.from(activityContext).inflate(R.layout.workstation_read_user_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    ImageView readUserHead = (ImageView) findViewIn(readUserItemView, R.id.mIvUserHeadPortrait);
                    TextView readUserNAme = (TextView) findViewIn(readUserItemView, R.id.mTvUserName);
                    readUserHead.setImageResource(R.drawable.v4_pic_details_icon_more);
                    readUserNAme.setText(getString(R.string.workstation_app_detail_activity_014));
                    readUserItemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openReadUsers();
                        }
                    });
                    this.readUserList.addView(readUserItemView, params);
                }
                this.readUserList.setVisibility(View.VISIBLE);
            } else {
                this.readUserList.setVisibility(View.GONE);
                // The empty message tells apart "no one has read" from "everyone has read", based
                // on the tab that asked.
                if (isReadUser) {                    
                    notDataView.setText(getString(R.string.workstation_app_detail_activity_015));
                } else {
                    notDataView.setText(getString(R.string.workstation_app_detail_activity_016));
                }
                notDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定打分人员
     */
    public final void bindScoreUsers(List<ScoreUserInfoVo> scoreUsers, boolean isScoredUser){
        // Fills the scorer preview, which shows at most two rows and hides the read row. Rows for
        // users who have not scored show only the avatar and name.
        readUserList.setVisibility(View.GONE);
        if (!CommonUtils.isEmpty(scoreUsers)) {
            scoreUserList.removeAllViews();
            scoreUserList.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
            // The two-row limit matches setupScoreTabs, which shows the more link once more than
            // two users have scored.
            for (int i = 0; i < Math.min(2, scoreUsers.size()); i++) {
                ScoreUserInfoVo item = scoreUsers.get(i);
                View scoreItemView = LayoutInflater.from(activityContext).inflate(R.layout.workstation_score_user_item, null);
                ImageView userHead = (ImageView) findViewIn(scoreItemView, R.id.mIvUserHeadPortrait);
                TextView userName = (TextView) findViewIn(scoreItemView, R.id.mTvUserName);
                TextView userTime = (TextView) findViewIn(scoreItemView, R.id.mTvSendTime);
                TextView userScore = (TextView) findViewIn(scoreItemView, R.id.mTvScore);
                View itemLine = findViewIn(scoreItemView, R.id.mBottomView);
                ImageLoader.displayAvatar(userHead, item.getAvatar(), item.getSex());
                if (TextUtils.isEmpty(item.getRealName())) {
                    userName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    userName.setText(item.getRealName());
                }
                if (item.getIsScore() == 1) {
                    userTime.setText(TimeUtils.formatDashDateTime(item.getScoreTime()));
                    // When the grade is hidden, the score is replaced by asterisks and so is any
                    // remark. Otherwise score 8 with remark "good" shows 8, then the remark label,
                    // then "good".
                    if (item.getIsHideGrade() == 1) {
                        if (TextUtils.isEmpty(item.getContent())) {
                            userScore.setText("**" + getString(R.string.workstation_app_detail_activity_007));
                        } else {                            
                            userScore.setText("**" + getString(R.string.workstation_app_detail_activity_008) + "***");
                        }
                    } else {
                        if (TextUtils.isEmpty(item.getContent())) {
                            userScore.setText(item.getScore() + getString(R.string.workstation_app_detail_activity_007));
                        } else {                            
                            userScore.setText(item.getScore() + getString(R.string.workstation_app_detail_activity_008) + item.getContent());
                        }
                    }
                } else {
                    userTime.setVisibility(View.GONE);
                    userScore.setVisibility(View.GONE);
                }
                // Only the last row drops its divider, and only when fewer than three users exist.
                // With 2 users the second row has none, and with 4 both preview rows keep it.
                if (scoreUsers.size() < 3 && i == Math.min(2, scoreUsers.size()) - 1) {                    
                    itemLine.setVisibility(View.GONE);
                } else {
                    itemLine.setVisibility(View.VISIBLE);
                }
                scoreUserList.addView(scoreItemView);
            }
        } else {
            scoreUserList.setVisibility(View.GONE);
            if (isScoredUser) {
                notDataView.setText(getString(R.string.workstation_app_detail_activity_009));
            } else {                
                notDataView.setText(getString(R.string.workstation_app_detail_activity_010));
            }
            notDataView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void initData() {
        super.initData();
        // A passed record takes priority. Only without one are the id and the endpoint flag read
        // from the extras, with defaults 0 and false.
        appsInfo = (AppsInfoVo) getIntent().getSerializableExtra("appsInfoVo");
        if (appsInfo == null) {
            // 根据id获取应用信息
            submitId = getIntent().getLongExtra("submitId", 0);
            isReadOther = getIntent().getBooleanExtra("isReadOther", false);
        } else {            
            // submitId always mirrors the passed record, so comments, drafts and actions use the
            // same id.
            submitId = appsInfo.getSubmitId();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Views and the adapter must exist before anything is bound, so initViews runs before
        // either loading path.
        initViews();
        // Without a record the detail is fetched, and with one it is rendered straight away.
        if (appsInfo == null) {
            loadAppDetail();
        } else {
            onDetailLoaded();
        }
    }

}
