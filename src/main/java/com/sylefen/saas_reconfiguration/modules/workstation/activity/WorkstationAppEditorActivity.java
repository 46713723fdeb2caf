/*
 * Drives a form screen that either creates a new submission for an app template, identified by
 * mainId, or edits an existing submission, identified by submitId. Edit mode is chosen when
 * fromTag is "WorkstationAppDetailActivity". Once storage permission is granted, initViews loads
 * the template or the submission, and buildForm turns each field into a holder view with restored
 * values and then sets up the "to" and "cc" user grids. Field edits come back through the
 * ElementCallback methods, which recalculate dependent auto-compute fields and save a draft.
 * Submit validates, asks for confirmation and hands everything to a SubmitDialog.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.workstation.editor.SubmitTracker;
import app.usertag.dialog.SubmitDialog;
import app.form.element2.AutoComputeElement;
import app.form.element2.BaseFieldHolder;
import app.form.element2.ChoiceElement;
import app.form.element2.DateElement;
import app.form.element2.ElementCallback;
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
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.image.ViewHolder;
import app.dialog.ConfirmDialog;
import app.media.model.PathGroup;
import app.permission.PermissionRequester;
import app.video.model.VideoGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 台站表单编辑
 */
public class WorkstationAppEditorActivity extends BaseActivity implements ElementCallback, View.OnClickListener {

    @BindView(id = R.id.mHeader)              public HeaderActions header;
    @BindView(id = R.id.mTopTips)             public TextView topTips;
    @BindView(id = R.id.mScrollView)          public ScrollView scrollView;
    @BindView(id = R.id.mLayoutForm)          public LinearLayout formLayout;
    @BindView(id = R.id.mLayoutSendUser)      public LinearLayout sendUserLayout;
    @BindView(id = R.id.mTvSendUserTips)      public TextView sendUserTips;
    @BindView(id = R.id.mGridViewSendUserList)public GridView sendUserList;
    @BindView(id = R.id.mLayoutCopyUser)      public LinearLayout copyUserLayout;
    @BindView(id = R.id.mTvCopyUserRequired)  public View copyUserRequired;
    @BindView(id = R.id.mTvCopyUserTips)      public TextView copyUserTips;
    @BindView(id = R.id.mGridViewCopyUserList)public GridView copyUserList;
    @BindView(id = R.id.mTvSubmit)            public ColorTextView submitButton;

    /**
     * Selects the mode for the whole screen: the exact string "WorkstationAppDetailActivity" means
     * editing an existing submission, and anything else, including the empty default, means a new
     * one; initListener, initViews, buildForm, confirmExit and submitApp all branch on it.
     */
    public String fromTag;
    /**
     * Starts empty, so the header built in initViews has a blank title until a load succeeds and
     * calls setTitle.
     */
    public String title = "";
    /**
     * Only read in edit mode, where initListener rejects values below 1.
     */
    public long submitId;
    /**
     * Template id: taken from the intent in new-entry mode, and copied from the loaded submission
     * in edit mode.
     */
    public long mainId;
    public AppsInfoVo appsInfo;
    public UserListAdapter toUserAdapter;
    public UserListAdapter copyUserAdapter;
    public PermissionRequester permissionHelper;
    /**
     * Holders in the same order as the template's field list; validation, auto-compute, draft
     * saving and the submit dialog all walk this list.
     */
    public List<BaseFieldHolder> fieldViews = new ArrayList<BaseFieldHolder>();
    /**
     * Earlier values matched to fields by list position, not by field id: in edit mode built from
     * the loaded submission, in new-entry mode replaced by a cached draft when one exists.
     */
    public List<AppsSubmitFieldVo> submitFields = new ArrayList<>();
    /**
     * The adapters wrap toList and ccList directly, so once they exist these lists are changed in
     * place with clear and addAll, keeping adapter and activity on the same list object.
     */
    public List<UserInfoVo> toList = new ArrayList<>();
    public List<UserInfoVo> ccList = new ArrayList<>();
    /**
     * The field last reported through onElementRefreshed; activity results and photo or video
     * events are forwarded to it.
     */
    public BaseFieldHolder currentField;
    /**
     * Created in initListener with the no-argument constructor, so posted work runs on that
     * thread's looper; it stays null when initListener finished early, and scheduleFieldRefresh
     * then does nothing.
     */
    public Handler handler;
    /**
     * False while buildForm runs and after it stops on an unknown field type, which keeps
     * collectFieldValues from saving anything in those states.
     */
    public boolean fieldsLoaded = false;

    /**
     * Reads the launch mode and ids, then asks for storage permission; the form is only built from
     * onGranted, and a denial leads to a dialog that finishes the screen either way.
     */
    @Override
    public void initListener() {
        super.initListener();
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no mode or id to load, so the screen closes at once.
        if (bundle == null) {
            showToast(getString(R.string.workstation_app_editor_activity_001));
            finish();
            return;
        }
        // Registered only after the extras check passes; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        handler = new Handler();
        fromTag = bundle.getString("fromTag", "");
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            submitId = bundle.getLong("submitId", 0L);
            // The default of 0 is returned when the extra is missing, so any value below 1 is
            // treated as absent.
            if (submitId < 1) {
                showToast(getString(R.string.workstation_app_editor_activity_001));
                finish();
                return;
            }
        } else {
            // New-entry mode; a missing extra gives 0 here.
            mainId = bundle.getLong("mainId", 0L);
        }
        permissionHelper = new PermissionRequester(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() { initViews(); }
                    @Override
                    public void onDenied() { showPermissionDialog(); }
                    @Override
                    public void onRequesting() {}
                });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_app_editor_activity);
    }

    /**
     * Runs only after the permission is granted; sets up the header and submit button, then starts
     * exactly one of the two loads, each of which calls buildForm on success.
     */
    public final void initViews() {
        // The right action opens the history screen, and the back action goes through confirmExit
        // just like the system back key.
        header.setRightAction(title, R.drawable.v4_pic_workbench_icon_history, new HeaderActions.ConfirmListener() {
            @Override public void onBackClick() { confirmExit(); }
            @Override public void onHistoryClick() {
                super.onHistoryClick();
                WorkstationHistoryActivity.start(activityContext);
            }
        });
        ViewStyler.applyStyle(submitButton, ThemeUtils.getAccentColor(), true);
        submitButton.setOnClickListener(this);

        // The loading indicator is dismissed by buildForm or by the load's onFailure.
        showLoading();
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            loadSubmitDetail();
        } else {
            loadNewAppsInfo();
        }
    }

    /**
     * Edit mode: fetches the existing submission, takes mainId and the title from it, and builds
     * the form with its stored values. A failed request closes the screen after the server
     * message, and a null parse result closes it with the generic message.
     */
    public final void loadSubmitDetail() {
        ApiRequests.getSubmitDetail2(submitId, new JsonCallback() {
            @Override
            public void onSuccess(String jsonStr, int totalCount, String ext) {
                appsInfo = JsonUtils.fromJsonOrEmpty(jsonStr, AppsInfoVo.class);
                if (appsInfo == null) {
                    showToast(getString(R.string.workstation_app_editor_activity_001));
                    finish();
                    return;
                }
                // Replaces mainId, which is still 0 in this mode at this point.
                mainId = appsInfo.getMainId();
                title = appsInfo.getAppsName();
                header.setTitle(title);
                buildForm();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * New-entry mode: fetches the template by mainId. Unlike the edit path, a failed request only
     * dismisses the loader and shows the message, leaving the screen open without a form.
     */
    public final void loadNewAppsInfo() {
        ApiRequests.queryMainDetail(mainId, new JsonCallback() {
            @Override
            public void onSuccess(String jsonStr, int totalCount, String ext) {
                appsInfo = JsonUtils.fromJsonOrEmpty(jsonStr, AppsInfoVo.class);
                title = appsInfo.getAppsName();
                header.setTitle(title);
                buildForm();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Rebuilds the screen from appsInfo: picks the source of earlier values, creates one holder
     * per field, restores values by index, runs the auto-compute pass, then configures the tips,
     * the two user sections and visibility. fieldsLoaded becomes true only when the whole method
     * completes.
     */
    public final void buildForm() {
        fieldsLoaded = false;
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            // Edit mode: the submission's own field values become the restore source, one entry
            // per field in the same order, so index i lines up with field i.
            submitFields.clear();
            for (AppsFieldVo fieldVo : appsInfo.getAppsFieldList()) {
                AppsSubmitFieldVo submitVo = new AppsSubmitFieldVo();
                submitVo.setId(fieldVo.getId());
                submitVo.setValue(fieldVo.getValue());
                submitVo.setValueList(fieldVo.getValueList());
                submitFields.add(submitVo);
            }
            if (!CommonUtils.isEmpty(appsInfo.getToList())) {
                toList = appsInfo.getToList();
            }
            if (!CommonUtils.isEmpty(appsInfo.getCcList())) {
                ccList = appsInfo.getCcList();
            }
        } else {
            // New-entry mode: looks up the draft with the same id, mainId and version that
            // collectFieldValues stores it under.
            AppsSubmitInfoVo cached = SubmitTracker.querySubmitInfo(appsInfo.getId(), appsInfo.getMainId(), appsInfo.getVer());
            if (cached != null) {
                submitFields = cached.getFieldList();
            }
            if (!CommonUtils.isEmpty(appsInfo.getToList())) {
                toList = appsInfo.getToList();
            }
            if (!CommonUtils.isEmpty(appsInfo.getCcList())) {
                ccList = appsInfo.getCcList();
            }
        }

        // With an empty field list no holders are built, but the tips and user sections below are
        // still set up.
        if (!CommonUtils.isEmpty(appsInfo.getAppsFieldList())) {
            // Clearing both the layout and fieldViews keeps them in step if buildForm runs again.
            formLayout.removeAllViews();
            fieldViews.clear();
            List<AppsFieldVo> fields = appsInfo.getAppsFieldList();
            for (int i = 0; i < fields.size(); i++) {
                AppsFieldVo field = fields.get(i);
                BaseFieldHolder holder = null;
                switch (field.getFieldType()) {
                    case "Number": {
                        NumberFieldHolder h = new NumberFieldHolder(activityContext, field.getId(), field);
                        // Values are restored by position: with 5 fields and a 3-entry draft,
                        // fields 0 to 2 get values and fields 3 and 4 keep their defaults; the
                        // same rule holds in every case below.
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValue(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "TextArea": {
                        TextInputHolder h = new TextInputHolder(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValues(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "Image": {
                        PhotoFieldHolder h = new PhotoFieldHolder(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValue(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "GradeRadio": {
                        GradeRadioFieldHolder h = new GradeRadioFieldHolder(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValue(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    // Date and DateTime share one holder type, as do the two user-select types and
                    // RadioButton with CheckBox further down.
                    case "Date":
                    case "DateTime": {
                        DateElement h = new DateElement(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restore(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "SelectOneUser":
                    case "SelectMultiUser": {
                        UserSelectHolder h = new UserSelectHolder(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValues(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "RadioButton":
                    case "CheckBox": {
                        ChoiceElement h = new ChoiceElement(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restore(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "DescText": {
                        TextElement h = new TextElement(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restore(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "AutoCompute": {
                        AutoComputeElement h = new AutoComputeElement(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restore(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "DescPic": {
                        PicElement h = new PicElement(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restore(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    case "Video": {
                        VideoElementHolder h = new VideoElementHolder(activityContext, field.getId(), field);
                        if (!CommonUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            h.restoreValues(submitFields.get(i));
                        }
                        holder = h;
                        break;
                    }
                    // An unrecognised type stops the build: a one-button dialog closes the screen
                    // on confirm, fieldsLoaded stays false, and no later field, user section or
                    // submit button is set up.
                    default: {
                        dismissLoading();
                        ConfirmDialog d = new ConfirmDialog(activityContext,
                                getString(R.string.workstation_app_editor_activity_002),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override public void onConfirm() { finish(); }
                                    @Override public void onCancel() {}
                                });
                        d.setSingleButton();
                        d.setConfirmText(getString(R.string.workstation_app_editor_activity_003));
                        d.setKeepOpen(true);
                        d.show();
                        return;
                    }
                }
                // The activity becomes each holder's listener, so edits reach onElementRefreshed
                // and onElementUpdated.
                if (holder != null) {
                    holder.setListener(this);
                    formLayout.addView(holder.getView());
                    fieldViews.add(holder);
                }
            }
            // Runs only once all holders exist, because each calculation is given the complete
            // fieldViews list.
            computeAutoFields();
        }

        // The top tips show only when creating a new submission.
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            topTips.setVisibility(View.GONE);
        } else {
            topTips.setVisibility(View.VISIBLE);
        }

        if (!CommonUtils.isEmpty(appsInfo.getToList())) {
            toList = appsInfo.getToList();
        }
        setupToSection();

        // Marks the cc section as required; validateForm enforces the same flag.
        if (appsInfo.isCcNotNull() == 1) {
            copyUserRequired.setVisibility(View.VISIBLE);
        }
        if (!CommonUtils.isEmpty(appsInfo.getCcList())) {
            ccList = appsInfo.getCcList();
        }
        setupCcSection();

        submitButton.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        // Only from here on does collectFieldValues store a draft.
        dismissLoading();
        fieldsLoaded = true;
    }

    /**
     * Shows the recipient grid unless the template rules it out. With no preset recipients and no
     * way to add any (editing off or anonymous), the section is hidden with a toast; anonymous
     * recipients also hide it. Example: an empty preset list, isAllowEditTo 1 and isToAnonymous 0
     * give a visible grid holding only the add cell.
     */
    public final void setupToSection() {
        if (CommonUtils.isEmpty(appsInfo.getToList()) && (appsInfo.getIsAllowEditTo() != 1 || appsInfo.getIsToAnonymous() == 1)) {
            showToast(getString(R.string.workstation_app_editor_activity_004));
            sendUserLayout.setVisibility(View.GONE);
            return;
        }
        // Keeps appsInfo's own list non-null for later readers; the grid itself is bound to
        // toList.
        if (appsInfo.getToList() == null) {
            appsInfo.setToList(new ArrayList<UserInfoVo>());
        }
        if (appsInfo.getIsToAnonymous() == 1) {
            sendUserLayout.setVisibility(View.GONE);
        } else {
            sendUserTips.setVisibility(View.GONE);
            sendUserList.setNumColumns(5);
            // Mode 1 makes the add cell launch the picker with request code 2018.
            toUserAdapter = new UserListAdapter(activityContext, 1, toList);
            toUserAdapter.setMaxCount(appsInfo.getToMax());
            toUserAdapter.setAddEnabled(appsInfo.getIsAllowEditTo() == 1);
            sendUserList.setAdapter(toUserAdapter);
            sendUserList.setVisibility(View.VISIBLE);
            sendUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same shape as setupToSection for cc users, except that the toast appears only when cc is
     * required; an optional, empty cc section that cannot be edited is hidden silently.
     */
    public final void setupCcSection() {
        if (appsInfo.isCcNotNull() == 1 && CommonUtils.isEmpty(appsInfo.getCcList())
                && (appsInfo.getIsAllowEditCc() != 1 || appsInfo.getIsCcAnonymous() == 1)) {
            showToast(getString(R.string.workstation_app_editor_activity_005));
            copyUserLayout.setVisibility(View.GONE);
            return;
        }
        if (appsInfo.isCcNotNull() != 1 && CommonUtils.isEmpty(appsInfo.getCcList())
                && (appsInfo.getIsAllowEditCc() != 1 || appsInfo.getIsCcAnonymous() == 1)) {
            copyUserLayout.setVisibility(View.GONE);
            return;
        }
        if (appsInfo.getCcList() == null) {
            appsInfo.setCcList(new ArrayList<UserInfoVo>());
        }
        if (appsInfo.getIsCcAnonymous() == 1) {
            copyUserLayout.setVisibility(View.GONE);
        } else {
            copyUserTips.setVisibility(View.GONE);
            copyUserList.setNumColumns(5);
            // Mode 2 routes picker results through request code 2019.
            copyUserAdapter = new UserListAdapter(activityContext, 2, ccList);
            copyUserAdapter.setMaxCount(appsInfo.getCcMax());
            copyUserAdapter.setAddEnabled(appsInfo.getIsAllowEditCc() == 1);
            copyUserList.setAdapter(copyUserAdapter);
            copyUserList.setVisibility(View.VISIBLE);
            copyUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes permission results on to the requester so the onGranted or onDenied callback
     * registered in initListener can fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Every result is first offered to the current field holder, whatever its request code; codes
     * 2018 and 2019 then replace the recipient or cc list with the picker's serialized "result"
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentField != null) {
            currentField.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            // Cleared and refilled in place because toUserAdapter holds this same list object; an
            // OK result without data leaves the list empty.
            toList.clear();
            if (data != null) {
                List<UserInfoVo> userList = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (userList != null) toList.addAll(userList);
            }
            toUserAdapter.notifyDataSetChanged();
        } else if (requestCode == 2019 && resultCode == RESULT_OK) {
            ccList.clear();
            if (data != null) {
                List<UserInfoVo> userList = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (userList != null) ccList.addAll(userList);
            }
            copyUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Editing an existing submission asks before leaving. In new-entry mode the screen closes at
     * once, and each earlier field update has already been saved as a draft through
     * collectFieldValues.
     */
    public final void confirmExit() {
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            new ConfirmDialog(activityContext,
                    getString(R.string.workstation_app_editor_activity_016),
                    new ConfirmDialog.ConfirmListener() {
                        @Override public void onConfirm() { finish(); }
                        @Override public void onCancel() {}
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the header and every field holder and drops the event subscription made in
        // initListener.
        super.onDestroy();
        CommonUtils.releaseHeader(header);
        releaseFieldViews();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The header is released on every pause as well as on destroy.
        super.onPause();
        CommonUtils.releaseHeader(header);
    }

    /**
     * Both buttons end the screen, since the form is only built after the permission is granted;
     * confirming first opens the app's settings page.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_002, CompanyPrefs.getCompanyLocale());
        ConfirmDialog d = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {
            @Override public void onConfirm() {
                CommonUtils.openAppSettings(activity);
                finish();
            }
            @Override public void onCancel() { finish(); }
        });
        d.setKeepOpen(true);
        d.setConfirmText(getString(R.string.scho_permission_004));
        d.show();
    }

    /**
     * Called from onDestroy so that every holder created by buildForm gets its release call.
     */
    public final void releaseFieldViews() {
        for (BaseFieldHolder holder : fieldViews) {
            holder.release();
        }
    }

    /**
     * Recalculates every auto-compute field whose expression has an operand list, passing it all
     * holders; unlike scheduleFieldRefresh it does not filter by a changed field.
     */
    public final void computeAutoFields() {
        for (BaseFieldHolder holder : fieldViews) {
            if (holder instanceof AutoComputeElement) {
                AutoComputeElement el = (AutoComputeElement) holder;
                AppsFieldExprVo expr = el.getExpr();
                if (expr != null && expr.getOperandList() != null) {
                    el.calculate(fieldViews);
                }
            }
        }
    }

    /**
     * Holders report here when they become the active field, and that choice decides where
     * activity results and media events are sent.
     */
    @Override
    public void onElementRefreshed(BaseFieldHolder holder) {
        currentField = holder;
    }

    /**
     * A value change leads to dependent recalculation and a draft save through
     * scheduleFieldRefresh.
     */
    @Override
    public void onElementUpdated(BaseFieldHolder holder) {
        final long fieldId = holder.getFieldId();
        scheduleFieldRefresh(fieldId);
    }

    /**
     * Only the submit button is handled: the form must pass validateForm, the user must confirm,
     * and only then does submitApp run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mTvSubmit) {
            if (validateForm()) {
                new ConfirmDialog(activityContext,
                        getString(R.string.workstation_app_editor_activity_015),
                        new ConfirmDialog.ConfirmListener() {
                            @Override public void onConfirm() { submitApp(); }
                            @Override public void onCancel() {}
                        }).show();
            }
        }
    }

    /**
     * Posts with zero delay, so the work runs after the current callback returns. Only
     * auto-compute fields whose operand list contains the changed id are recalculated: if field 42
     * changes, an expression over 42 and 43 is recomputed and one over 50 is not. The draft is
     * saved afterwards so it includes the new results.
     */
    public final void scheduleFieldRefresh(final long fieldId) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (BaseFieldHolder holder : fieldViews) {
                        if (holder instanceof AutoComputeElement) {
                            AutoComputeElement el = (AutoComputeElement) holder;
                            AppsFieldExprVo expr = el.getExpr();
                            if (expr != null && expr.getOperandList() != null
                                    && expr.getOperandList().contains(fieldId)) {
                                el.calculate(fieldViews);
                            }
                        }
                    }
                    collectFieldValues();
                }
            }, 0L);
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: each field in form order, scrolling
     * to it with a separate message for auto-compute fields, then at least one recipient, then cc
     * users when cc is required. Returns true only when all pass.
     */
    public final boolean validateForm() {
        for (int i = 0; i < fieldViews.size(); i++) {
            BaseFieldHolder holder = fieldViews.get(i);
            if (!holder.isValid()) {
                scrollView.smoothScrollTo(0, holder.getView().getTop());
                if (holder instanceof AutoComputeElement) {
                    showToast(getString(R.string.workstation_app_editor_activity_014));
                } else {
                    showToast(getString(R.string.workstation_app_editor_activity_009));
                }
                return false;
            }
        }
        // At least one recipient is needed whatever the template flags say.
        if (CommonUtils.isEmpty(toList)) {
            showToast(getString(R.string.workstation_app_editor_activity_010));
            return false;
        }
        if (appsInfo.isCcNotNull() == 1 && CommonUtils.isEmpty(ccList)) {
            scrollView.smoothScrollTo(0, copyUserLayout.getTop());
            showToast(getString(R.string.workstation_app_editor_activity_011));
            return false;
        }
        return true;
    }

    /**
     * Snapshots each holder's current value, in field order, into a draft keyed by id, mainId and
     * template version; buildForm reads it back with the same key in new-entry mode. Nothing is
     * saved until appsInfo is loaded and the form is fully built.
     */
    public final void collectFieldValues() {
        if (appsInfo == null || !fieldsLoaded) return;
        List<AppsSubmitFieldVo> values = new ArrayList<>();
        for (BaseFieldHolder holder : fieldViews) {
            values.add(holder.getSubmitVo());
        }
        AppsSubmitInfoVo submitInfo = new AppsSubmitInfoVo();
        submitInfo.setId(appsInfo.getId());
        submitInfo.setMainId(appsInfo.getMainId());
        submitInfo.setFieldList(values);
        SubmitTracker.saveSubmitInfo(submitInfo, appsInfo.getVer());
    }

    /**
     * Before the dialog opens, a number or text field still being edited is marked as no longer
     * pending and the values are saved once more. The dialog then gets the holders, both user
     * lists and the optional task id from the launch intent, which is 0 when absent.
     */
    public final void submitApp() {
        if (currentField instanceof NumberFieldHolder) {
            ((NumberFieldHolder) currentField).setPendingChange(false);
            collectFieldValues();
        } else if (currentField instanceof TextInputHolder) {
            ((TextInputHolder) currentField).setDirty(false);
            collectFieldValues();
        }
        SubmitDialog dialog = new SubmitDialog(activity, appsInfo, new SubmitDialog.ResultListener() {
            @Override
            public void onSuccess(long newSubmitId) {
                // Edit mode returns the new id to the caller that used startForResult; new-entry
                // mode opens the detail screen instead. Both finish this screen.
                if (fromTag.equals("WorkstationAppDetailActivity")) {
                    Intent intent = new Intent();
                    intent.putExtra("submitId", newSubmitId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    WorkstationAppDetailActivity.start(activityContext, newSubmitId);
                    finish();
                }
            }
        });
        dialog.setFieldItems(fieldViews);
        dialog.setToUsers(toList);
        dialog.setCcUsers(ccList);
        dialog.setTaskId(getIntent().getLongExtra("taskItemId", 0));
        dialog.show();
    }

    /**
     * New entry without a task: taskItemId is passed as 0.
     */
    public static void startForMain(Context context, long mainId) {
        startEditor(context, mainId, 0L);
    }

    /**
     * No fromTag is set, so the screen opens in new-entry mode.
     */
    public static void startEditor(Context context, long mainId, long taskItemId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("taskItemId", taskItemId);
        context.startActivity(intent);
    }

    /**
     * Edit mode applies only when fromTag is "WorkstationAppDetailActivity"; the result comes back
     * under request code 3000 with a "submitId" extra.
     */
    public static void startForResult(Activity activity, String fromTag, long submitId) {
        Intent intent = new Intent(activity, WorkstationAppEditorActivity.class);
        intent.putExtra("fromTag", fromTag);
        intent.putExtra("submitId", submitId);
        activity.startActivityForResult(intent, 3000);
    }

    /**
     * EventBus calls methods with this name on the main thread; a photo result is passed on only
     * when the current field is a photo field and is otherwise ignored.
     */
    public void onEventMainThread(PathGroup pathGroup) {
        if (currentField instanceof PhotoFieldHolder) {
            ((PhotoFieldHolder) currentField).onEventMainThread(pathGroup);
        }
    }

    /**
     * Video results go only to a current video field, in the same way as photo results.
     */
    public void onEventMainThread(VideoGroup videoGroup) {
        if (currentField instanceof VideoElementHolder) {
            ((VideoElementHolder) currentField).onEventMainThread(videoGroup);
        }
    }

    /**
     * Grid adapter for one user list, recipients or cc, that adds an extra "add" cell while adding
     * is allowed and the list is below maxCount. It is given the activity's own toList or ccList,
     * so picker results applied in onActivityResult show here after notifyDataSetChanged.
     */
    public class UserListAdapter extends BaseViewHolderAdapter<UserInfoVo> {
        public boolean addEnabled = true;
        /**
         * 1 for recipients and 2 for cc; selects the picker title and request code.
         */
        public int mode = 0;
        /**
         * Default cap; setupToSection and setupCcSection replace it with the template's maximum.
         */
        public int maxCount = 200;
        public List<UserInfoVo> mList;

        public UserListAdapter(Context context, int mode, List<UserInfoVo> mList) {
            super(context, mList, R.layout.workstation_add_user_item);
            this.mList = mList;
            this.mode = mode;
        }

        @Override
        public UserInfoVo getItem(int position) {
            // Positions past the end of the list map to null while adding is enabled, which is how
            // bindItem recognises the add cell.
            if (addEnabled && mList != null && position > mList.size() - 1) return null;
            return super.getItem(position);
        }

        // 未达上限时多出一格作为添加入口
        @Override
        public int getCount() {
            // With adding enabled and maxCount 5, three users give one more than the base count,
            // while five users give the base count alone; with adding disabled the base count is
            // returned unchanged.
            return this.addEnabled ? (mList == null ? 0 : mList.size()) < maxCount ? super.getCount() + 1 : super.getCount() : super.getCount();
        }

        /**
         * Three cases: a real user shows avatar and name, with a delete button only when adding is
         * enabled and the user is not locked; a null item with room left becomes the add cell that
         * opens the picker; any other position is hidden.
         */
        @Override
        public void bindItem(ViewHolder holder, final UserInfoVo item, final int position) {
            ImageView photo = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            LinearLayout addLayout = (LinearLayout) holder.findView(R.id.mAddSendUser);
            ImageView deleteBtn = (ImageView) holder.findView(R.id.mIvDelete);
            TextView userName = (TextView) holder.findView(R.id.mTvUserName);

            if (position < getCount() && item != null) {
                ImageLoader.displayAvatar(photo, item.getAvatar(), item.getSex());
                // Falls back to a placeholder name when the real name is empty.
                if (TextUtils.isEmpty(item.getRealName())) {
                    userName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    userName.setText(item.getRealName());
                }
                photo.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                // Locked users cannot be removed, and no user can be removed while the list is
                // read-only.
                if (addEnabled && !item.isLocked()) {
                    deleteBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Removes by the position captured at bind time, then redraws so
                            // positions and the add cell are worked out again.
                            getItems().remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else if (addEnabled && mList.size() < maxCount) {
                photo.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                userName.setText(getString(R.string.workstation_app_editor_activity_006));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The picker gets the current list and the cap, and its result replaces
                        // the list in onActivityResult under the matching code.
                        if (mode == 1) {
                            Intent intent = WorkerSelectActivity.createIntent(activityContext,
                                    getString(R.string.workstation_app_editor_activity_007),
                                    maxCount, mList);
                            startActivityForResult(intent, 2018);
                        } else if (mode == 2) {
                            Intent intent = WorkerSelectActivity.createIntent(activityContext,
                                    getString(R.string.workstation_app_editor_activity_008),
                                    maxCount, mList);
                            startActivityForResult(intent, 2019);
                        }
                    }
                });
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else {
                holder.getConvertView().setVisibility(View.GONE);
            }
        }

        /**
         * Both setters are called before setAdapter, so the first getCount already uses the
         * template's settings.
         */
        public void setAddEnabled(boolean addEnabled) { this.addEnabled = addEnabled; }
        public void setMaxCount(int count) { this.maxCount = count; }
    }
}
