/*
 * Lets a user fill in and submit a class registration form whose fields are defined by the server.
 * The class id and form id come from the intent. Once the clicks are wired, loadAppsInfo fetches
 * the form definition and renderForm builds one field holder per server field, adding its view to
 * the form layout and to fieldViews. Submit validates every holder, asks for confirmation, then
 * hands classId, the form data and the holders to SubmitDialog; on success a person event is
 * posted and the page closes. Leaving by back or the header icon always goes through a confirm
 * dialog.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.base.BaseActivity;
import app.common.core.module.project.field.GenderField;
import app.workstation.field.ImageField;
import app.form.element3.ImageListField;
import app.form.element3.InvoiceHeadElement;
import app.common.core.module.project.field.TextField;
import app.workstation.submit.SubmitDialog;
import app.form.element2.BaseFieldHolder;
import app.form.element2.ElementCallback;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级报名表信息编辑
 */
public class ClassApplicationFormEditActivity extends BaseActivity implements ElementCallback{

    @BindView(id = R.id.mLayoutHeader)       public LinearLayout  headerLayout;
    @BindView(id = R.id.mHeaderIvLeft)       public ImageView     headerBackIcon;
    @BindView(id = R.id.mTvTitle)            public TextView      titleView;
    // custom components
    @BindView(id = R.id.mScrollView)         public ScrollView    scrollView;
    @BindView(id = R.id.mTvFromName)         public TextView      fromNameText;
    @BindView(id = R.id.mTvFromDesc)         public TextView      fromDescText;
    @BindView(id = R.id.mLayoutForm)         public LinearLayout  formLayout;
    @BindView(id = R.id.mTvSubmit)           public TextView      submitText;

    /**
     * Read from the intent in initData (default 0) and passed to SubmitDialog on submit.
     */
    public long classId;
    /**
     * Id of the form definition that loadAppsInfo requests.
     */
    public long formMainId;

    /**
     * Parsed form definition; it stays null until loadAppsInfo succeeds, and both renderForm and
     * submitForm read it.
     */
    public AppsInfoVo             appsInfo;
    /**
     * One holder per rendered field, in server order; validateFields walks this list and
     * submitForm passes it to SubmitDialog.
     */
    public List<BaseFieldHolder>  fieldViews = new ArrayList<>();
    /**
     * The field that last called onElementRefreshed; onActivityResult forwards results to it.
     */
    public BaseFieldHolder        currentField;

    @Override
    public void initContentView(){
        setContentView(R.layout.class_application_form_edit_activity);
    }

    /**
     * 跳转该页面
     * @param context   上下文
     * @param classId   班级id
     * @param formMainId   AppsMainId
     */
    public static void start(Context context, long classId, long formMainId) {
        // These extra keys must match the ones read in initData.
        Intent intent = new Intent(context, ClassApplicationFormEditActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("formMainId", formMainId);
        context.startActivity(intent);
    }

    /** 验证提交文本内容是否合法 */
    public final boolean validateFields(){
        boolean valid = true;
        for(int i = 0; i < fieldViews.size(); i++){
            BaseFieldHolder field = fieldViews.get(i);

            boolean passed = field.isValid();
            // The form scrolls only to the first failing field, because valid is still true only
            // until that field is reached.
            if(valid && !passed){
                scrollView.smoothScrollTo(0, field.getView().getTop());
            }
            // Non-short-circuit & means isValid still runs on every later field, so each one can
            // flag its own error.
            valid = valid & passed;
        }
        return valid;
    }

    /**
     * Back never closes the page directly; only the confirm path of the dialog calls finish.
     */
    @Override
    public void onBackPressed() {
        // 离开要弹窗提示
        confirmExit();

    }
    /** 退出确认 */
    public final void confirmExit(){
        new ConfirmDialog(activityContext,
                getString(R.string.class_application_form_edit_activity_008), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }

        }).show();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        int viewId = v.getId();
        switch(viewId){
            case R.id.mTvTitle:
                // 选择滚到顶端
                scrollView.scrollTo(0, 0);
                break;

            case R.id.mHeaderIvLeft:
                // 离开要弹窗提示
                confirmExit();
                break;

            // Submission needs two steps: every field must be valid, then the user must confirm,
            // before submitForm runs.
            case R.id.mTvSubmit:
                if(validateFields()){
                	new ConfirmDialog(activityContext, getString(R.string.workstation_app_editor_activity_015), new ConfirmDialog.ConfirmListener() {
						
						@Override
						public void onConfirm() {
							submitForm();
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        CommonUtils.releaseView(headerLayout);
    }

    @Override
    public void initData(){
        super.initData();
        // Both ids default to 0 when the extra is missing.
        classId = getIntent().getLongExtra("classId", 0);
        formMainId = getIntent().getLongExtra("formMainId", 0);
    }

    @Override
    public void initListener(){
        super.initListener();
        headerBackIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        submitText.setOnClickListener(this);
        // The fetch uses formMainId, so it needs initData to have read the intent first.
        loadAppsInfo();
    }

    /** 加载报名表 */
    public final void loadAppsInfo(){
        // The loading indicator is dismissed by renderForm on success, or by onFailure here.
        showLoading();
        ApiRequests.queryMainDetail(formMainId, new JsonCallback(){

            @Override
            public void onSuccess(String msg, int code, String rowCount){
                appsInfo = JsonUtils.fromJsonOrEmpty(msg, AppsInfoVo.class);
                renderForm();
            }

            @Override
            public void onFailure(int code, String msg){
                dismissLoading();
                showToast(msg);
            }

        });
    }

    /** 渲染报名表 */
    public final void renderForm(){
        // When the field list is empty, the old field views and holders stay in place, and the
        // form is still revealed at the end.
        fromNameText.setText(appsInfo.getAppsName());
        if(TextUtils.isEmpty(appsInfo.getAppsDesc())){
            fromDescText.setVisibility(View.GONE);
        }
        else{
            fromDescText.setText(appsInfo.getAppsDesc());
            fromDescText.setVisibility(View.VISIBLE);
        }

        if (!CommonUtils.isEmpty(appsInfo.getAppsFieldList())){
            // The views and the holder list are cleared together so that rendering again does not
            // create duplicate fields.
            formLayout.removeAllViews();
            fieldViews.clear();
            List<AppsFieldVo> appsFields = appsInfo.getAppsFieldList();
            for(int i = 0; i < appsFields.size(); i++){
                AppsFieldVo appsField = appsFields.get(i);
                // Dispatch is by type string, and the five text-like types share TextField. Each
                // branch sets this activity as the listener, adds the view and records the holder;
                // a new type needs the same three steps to be validated and submitted.
                switch(appsField.getFieldType()){
                    case "TextArea":
                    case "Name":
                    case "IdCard":
                    case "Email":
                    case "Mobile":
                        TextField textField = new TextField(activityContext, appsField.getId(), appsField);
                        textField.setListener(this);
                        formLayout.addView(textField.getView());
                        fieldViews.add(textField);
                        break;
                        
                    case "Invoice":
                    	InvoiceHeadElement invoiceField = new InvoiceHeadElement(activityContext, appsField.getId(), appsField);
                    	invoiceField.setListener(this);
                    	formLayout.addView(invoiceField.getView());
                    	fieldViews.add(invoiceField);
                    	break;
                    	
                    case "Gender":
                    	GenderField genderField = new GenderField(activityContext, appsField.getId(), appsField);
                    	genderField.setListener(this);
                    	formLayout.addView(genderField.getView());
                    	fieldViews.add(genderField);
                    	break;

                    case "PersonalPhoto":
                        ImageField imageField = new ImageField(activityContext, appsField.getId(), appsField);
                        imageField.setListener(this);
                        formLayout.addView(imageField.getView());
                        fieldViews.add(imageField);
                        break;

                    case "AuditMaterial":
                        ImageListField imageListField = new ImageListField(activityContext, appsField.getId(), appsField);
                        imageListField.setListener(this);
                        formLayout.addView(imageListField.getView());
                        fieldViews.add(imageListField);
                        break;

                    // 不支持的字段类型：提示后退出页面
                    default:
                        // Any other type stops rendering: the return skips the visibility changes
                        // below, and confirming the single-button dialog closes the page.
                        dismissLoading();
                        ConfirmDialog dialog = new ConfirmDialog(activityContext,
                                getString(R.string.class_application_form_edit_activity_002),
                                new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.setSingleButton();
                        dialog.setConfirmText(getString(R.string.workstation_app_editor_activity_003));
                        dialog.setKeepOpen(true);
                        dialog.show();
                        return;
                }
            }
        }

        // This is reached only when every field type was supported, or when there were no fields.
        scrollView.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    @Override
    public void onElementRefreshed(BaseFieldHolder field){
        // Remembered so that a result from a screen opened by this field can be routed back to it.
        currentField = field;
    }

    @Override
    public void onElementUpdated(BaseFieldHolder field){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive before any field has refreshed only if no field opened a screen; in that
        // case nothing is forwarded.
        if(currentField != null){
            currentField.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 提交报名表单 */
    public final void submitForm(){
        // The network submission happens inside SubmitDialog; this activity only reacts to its
        // success.
        SubmitDialog dialog = new SubmitDialog(activity, classId, appsInfo, new SubmitDialog.SubmitSuccessListener(){

            @Override
            public void onSuccess(String joinUid){
                EventPoster.postPersonEvent();
                finish();
            }

        });
        dialog.setFields(fieldViews);
        dialog.show();
    }

}
