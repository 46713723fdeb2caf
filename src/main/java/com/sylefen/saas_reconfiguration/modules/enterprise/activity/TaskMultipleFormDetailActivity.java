/*
 * Shows one task item's multi-field form, lets the user fill it in while the item is still open,
 * and sends it back. initData reads the ids and deadline from the launching Intent, decides
 * whether the form is editable, and starts loadTaskFormDefinition. Its success callback parses the
 * JSON into formDefinition and calls renderFormViews, which builds one element per supported field
 * and records it in fieldViews. On submit, every element is validated and then asked to submit
 * with one shared listener that counts confirmations in pendingSubmitCount. The last confirmation
 * copies the element beans back into formDefinition and uploads it, while a cancel travels over
 * the default EventBus as a StopSubmitEvent.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean.ContainerBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.form.element.FormElement;
import app.form.element.FormElementListener;
import app.form.element.FormValue;
import app.form.element.MultipleChooserElement;
import app.form.element.PhotoElement;
import app.form.element.SingleChooserElement;
import app.form.element.SingleTextFormElement;
import app.form.element.TextElement;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class TaskMultipleFormDetailActivity extends BaseActivity {

    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.tv_multiple_form_title)
    public TextView titleView;
    @BindView(id = R.id.tv_task_description_content)
    public TextView descriptionView;
    @BindView(id = R.id.task_form_content)
    public LinearLayout formContainer;
    @BindView(id = R.id.btn_submit, click = true)
    public ColorTextView submitButton;

    /**
     * Ids come from Intent extras and are -1 when absent; loadTaskFormDefinition refuses to load
     * if any of the three is negative.
     */
    public long taskId;
    public long taskItemId;
    public long objId;
    /**
     * Filled from the server response. renderFormViews reads it, and the submit path writes each
     * element's bean back into its containers before sending the whole object.
     */
    public TaskFormDefinitionBean formDefinition;
    public List<ContainerBean> containers;
    /**
     * Maps field id to rendered element, for the supported field types only. A later field with an
     * id already in use replaces the earlier entry here, although both views stay on screen.
     * ArrayMap does not keep insertion order, so validation and submission need not follow
     * on-screen order.
     */
    public ArrayMap<String, FormElement> fieldViews = new ArrayMap<>();
    /**
     * True only when canFinishTaskItem is set and the current time is before expiredTime; it shows
     * the submit button and gates every element's enabled state.
     */
    public boolean editable;
    /**
     * Deadline in epoch milliseconds, compared with System.currentTimeMillis; the default 0 makes
     * the form read-only.
     */
    public long expiredTime;
    public boolean canFinishTaskItem = true;
    /**
     * Elements that have not yet confirmed in the current submission; the confirmation that brings
     * it to 0 triggers the upload.
     */
    public int pendingSubmitCount = 0;
    /**
     * Set through a StopSubmitEvent when an element cancels, and checked before each element is
     * asked to submit.
     */
    public boolean submitCancelled = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_task_multiple_form_detail);

    }

    /**
     * Synchronized so that concurrent confirmations each remove exactly one from the count.
     */
    public synchronized void decrementPendingSubmitCount() {
        pendingSubmitCount--;
    }

    /**
     * Checks the ids, fetches the form definition for the item, task and object triple, and hands
     * a non-empty result to renderFormViews. A load error only shows a toast, and an empty
     * response closes the screen.
     */
    public final void loadTaskFormDefinition() {
        if (taskId < 0 || taskItemId < 0 || objId < 0) {
            showToast(getString(R.string.task_multiple_form_detail_activity_003));
            finish();
            return;
        }
        showLoading();
        // Ids are sent as decimal strings, so a taskItemId of 42 becomes "42".
        ApiRequests.submitTaskObject(taskItemId+"", taskId+"", objId+"", new LegacyJsonCallback() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoading();
            }

            @Override
            public void onError(int error, String message) {
                super.onError(error, message);
                showLoadError(TaskMultipleFormDetailActivity.this, message);
            }

            @Override
            public void onObjectResultWithMsg(JSONObject result, String useless) {
                // A JSON object with no keys counts as no form: the user is told and the activity
                // finishes instead of rendering.
                if (result.length() <= 0) {
                    showEmptyFormError(TaskMultipleFormDetailActivity.this, getString(R.string.task_multiple_form_detail_activity_004));
                    finish();
                    return;
                }
                formDefinition = JsonUtils.fromJson(result.toString(), TaskFormDefinitionBean.class);
                onFormDataLoaded(TaskMultipleFormDetailActivity.this);
            }
        });
    }

    /**
     * Must run after formDefinition is set. Title, description and submit button are set before
     * the container check, so a form without fields still shows its header and, if editable, the
     * submit button.
     */
    public final void renderFormViews() {
        titleView.setText(formDefinition.getName());
        descriptionView.setText(formDefinition.getRemarks());
        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(editable);
        containers = formDefinition.getContainers();
        if (containers == null || containers.size() == 0) {
            return;
        }
        for (ContainerBean container : containers) {
            FormElementsBean bean = container.getField();
            if (bean == null) {
                continue;
            }
            // Only types 1, 2, 3, 4 and 8 produce an element. Types 5, 6, 7 and any unknown type
            // are neither shown, validated nor submitted, though their containers still travel
            // with formDefinition.
            switch (bean.getType()) {
                case "1":
                    SingleTextFormElement singleTextElement = new SingleTextFormElement(activityContext, formContainer, bean.getId(), bean);
                    // An element is editable only when the whole form is editable and the field's
                    // readonly value is exactly "0"; null or any other value disables it.
                    singleTextElement.setEnabled(editable && "0".equals(bean.getReadonly()));
                    formContainer.addView(singleTextElement.getRootView());
                    fieldViews.put(bean.getId(), singleTextElement);
                    break;

                case "2":
                    TextElement textElement = new TextElement(activityContext, formContainer, bean.getId(), bean);
                    textElement.setEnabled(editable && "0".equals(bean.getReadonly()));
                    formContainer.addView(textElement.getRootView());
                    fieldViews.put(bean.getId(), textElement);
                    break;
                case "3":
                    SingleChooserElement singleChooserElement = new SingleChooserElement(activityContext, bean.getId(), formContainer, bean);
                    singleChooserElement.setEnabled(editable && "0".equals(bean.getReadonly()));
                    formContainer.addView(singleChooserElement.getRootView());
                    fieldViews.put(bean.getId(), singleChooserElement);
                    break;
                case "4":
                    MultipleChooserElement multipleChooserElement = new MultipleChooserElement(activityContext, bean.getId(), formContainer, bean);
                    multipleChooserElement.setEnabled(editable && "0".equals(bean.getReadonly()));
                    formContainer.addView(multipleChooserElement.getRootView());
                    fieldViews.put(bean.getId(), multipleChooserElement);
                    break;
                case "8":
                    PhotoElement photoElement = new PhotoElement(activityContext, bean.getId(), formContainer, bean);
                    photoElement.setEnabled(editable && "0".equals(bean.getReadonly()));
                    // Photo elements expose their view through getContentView rather than
                    // getRootView.
                    formContainer.addView(photoElement.getContentView());
                    fieldViews.put(bean.getId(), photoElement);
                    break;
                case "5":
                case "6":
                case "7":
                default:
                    break;
            }
        }
    }

    /**
     * Submitting has two phases. A validation pass stops at the first failing element with a toast
     * and no loading indicator. An asynchronous submit pass is then driven by the shared listener
     * below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                for (FormElement element : fieldViews.values()) {
                    // A field counts as required only when its required value is exactly "1".
                    if (!element.validate("1".equals(element.getBean().getRequired()))) {
                        showToast(getString(R.string.task_multiple_form_detail_activity_002));
                        return;
                    }
                }
                showLoading();
                // With zero fields, one direct confirmation below sends the form as loaded.
                submitCancelled = false;
                // With three elements, the count starts at 3 and confirmations take it to 2, 1 and
                // then 0; only the third confirmation uploads the form.
                pendingSubmitCount = fieldViews.size();
                FormElementListener submitListener = new FormElementListener() {
                        @Override
                        public void onCancel() {
                            // The cancel is broadcast, so onEventMainThread(StopSubmitEvent) sets
                            // submitCancelled and the submit loop stops asking further elements.
                            EventBus.getDefault().post(new StopSubmitEvent(true));
                            dismissLoading();
                        }

                        @Override
                        public void onConfirm() {
                            decrementPendingSubmitCount();
                            if (pendingSubmitCount == 0) {
                                // Copies each element's bean into the container whose field has
                                // the same id, so the upload carries the values the elements hold.
                                // Containers with no field or no rendered element keep their
                                // original bean.
                                for (ContainerBean container : formDefinition.getContainers()) {
                                    if (container.getField() == null) {
                                        continue;
                                    }
                                    String id = container.getField().getId();
                                    if (fieldViews.get(id) == null) {
                                        continue;
                                    }
                                    container.setField(fieldViews.get(id).getBean());
                                }
                                showLoading();
                                ApiRequests.submitTaskForm(formDefinition, new LegacyJsonCallback() {

                                    @Override
                                    public void onError(int error, String message) {
                                        super.onError(error, message);
                                        dismissLoading();
                                        showSubmitError(TaskMultipleFormDetailActivity.this, message);
                                    }

                                    @Override
                                    public void onStringResultWithMsg(String useless, String message) {
                                        super.onStringResultWithMsg(useless, message);
                                        dismissLoading();
                                        showSubmitSuccessMessage(TaskMultipleFormDetailActivity.this, message);
                                        // On success the task item id is broadcast before the
                                        // screen closes.
                                        EventPoster.postLikeEvent(getTaskItemId(TaskMultipleFormDetailActivity.this));
                                        finish();
                                    }
                                });
                            }
                        }
                    };
                // Setting the count to 1 before the direct call makes the listener's own decrement
                // land on 0.
                if (pendingSubmitCount == 0) {
                    pendingSubmitCount = 1;
                    submitListener.onConfirm();
                }
                for (FormElement element : fieldViews.values()) {
                    // Checked before each element, so a cancel seen mid-loop leaves the remaining
                    // elements unsubmitted and hides the loading indicator.
                    if(submitCancelled){
                        dismissLoading();
                        break;
                    }
                    element.submit(submitListener);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        objId = getIntent().getLongExtra("objId", -1L);
        taskId = getIntent().getLongExtra("taskId", -1L);
        taskItemId = getIntent().getLongExtra("taskItemId", -1L);
        expiredTime = getIntent().getLongExtra("expiredTime", 0L);
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
        // With canFinishTaskItem true and expiredTime one hour ahead, this gives true. An expired
        // or missing deadline, or canFinishTaskItem false, gives false.
        editable = canFinishTaskItem ? System.currentTimeMillis() < expiredTime : false;
        loadTaskFormDefinition();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        // The header's confirm action simply closes the screen.
        headerView.init(getString(R.string.task_multiple_form_detail_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        ViewStyler.apply(submitButton, ThemeUtils.getAccentColor(), false);
    }

    public static long getTaskItemId(TaskMultipleFormDetailActivity activity) {
        return activity.taskItemId;
    }

    public static void onFormDataLoaded(TaskMultipleFormDetailActivity activity) {
        activity.renderFormViews();

    }

    /**
     * This and the following message helpers each show the given text as a toast on the passed
     * activity.
     */
    public static void showLoadError(TaskMultipleFormDetailActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showEmptyFormError(TaskMultipleFormDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showSubmitError(TaskMultipleFormDetailActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showSubmitSuccessMessage(TaskMultipleFormDetailActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Joins with commas and drops the trailing one: ["a", "b"] gives "a,b", and an empty list
     * gives "".
     */
    public static String joinStrings(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String string : list) {
            sb.append(string).append(",");
        }
        if (sb.length() > 0) {
            return sb.toString().substring(0, sb.length() - 1);
        }
        return "";
    }

    public static TaskFormDefinitionBean getFormDefinition(TaskMultipleFormDetailActivity activity) {
        return activity.formDefinition;
    }

    public void onEventMainThread(FormValue value) {
        String text = value.value;
    }

    /**
     * EventBus delivers this on the main thread; it stores the event's flag so the submit loop can
     * stop.
     */
    public void onEventMainThread(StopSubmitEvent stopSubmitEvent) {
        submitCancelled = stopSubmitEvent.stop;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing activity.
     */
    public class StopSubmitEvent {
        public boolean stop;

        public StopSubmitEvent(boolean bool) {
            stop = bool;
        }
    }

    /**
     * Replaces the activity's form definition and returns the new value.
     */
    public static TaskFormDefinitionBean setFormDefinition(TaskMultipleFormDetailActivity activity, TaskFormDefinitionBean bean) {
        activity.formDefinition = bean;
        return activity.formDefinition;
    }

    /**
     * Returns the activity's own map, not a copy, typed as a raw ArrayMap.
     */
    public static ArrayMap getFieldViews(TaskMultipleFormDetailActivity activity) {
        return activity.fieldViews;
    }

}
