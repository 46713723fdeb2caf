/*
 * Fills in and submits a form app through the editor screen, with the form definition and the
 * submit reply registered on the test server per endpoint path. openEditor serves the definition
 * from form() with a given recipient list, launches the editor for main id 7 and waits for the
 * form request. Every editor launched is remembered so that releaseEditors can release its field
 * views after the test. Pickers started for a result are driven by taking the started intent,
 * launching or faking the picker, and handing its result back to the editor. Picked videos instead
 * arrive as EventBus posts keyed by the field. submit taps submit, confirms, and returns whichever
 * dialog shows next.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.api.request.ApiEndpoints;
import app.form.element2.AutoComputeElement;
import app.form.element2.ChoiceElement;
import app.form.element2.NumberFieldHolder;
import app.form.element2.TextInputHolder;
import app.form.element2.UserSelectHolder;
import app.form.element2.VideoElementHolder;
import app.usertag.dialog.SubmitDialog;
import app.video.model.VideoGroup;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A form app is opened from the study tab's workstation entry, filled in and submitted. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationFormTest extends HomeFixture {

    /**
     * Seven fields in display order, indexed by position in fieldViews. They are a required text
     * of at most 50 characters, two numbers, and a computed field over fields 12 and 13. Then come
     * a two-item radio choice, a single-user picker, and a video field limited to one clip.
     */
    private static final String FIELDS = "["
            + "{\"id\":11,\"title\":\"Reason\",\"fieldType\":\"TextArea\",\"isRequired\":1,\"limitLength\":50},"
            + "{\"id\":12,\"title\":\"Days\",\"fieldType\":\"Number\"},"
            + "{\"id\":13,\"title\":\"Extra\",\"fieldType\":\"Number\"},"
            + "{\"id\":14,\"title\":\"Total\",\"fieldType\":\"AutoCompute\",\"expr\":{\"computeType\":1,\"operandList\":[12,13]}},"
            + "{\"id\":15,\"title\":\"Kind\",\"fieldType\":\"RadioButton\",\"fieldItemList\":[{\"id\":1,\"itemTitle\":\"Sick\"},{\"id\":2,\"itemTitle\":\"Annual\"}]},"
            + "{\"id\":16,\"title\":\"Deputy\",\"fieldType\":\"SelectOneUser\"},"
            + "{\"id\":17,\"title\":\"Clip\",\"fieldType\":\"Video\",\"limitNum\":1}]";

    /**
     * Wraps the fields into a form for main id 7 whose recipients may be edited, up to 5. toList
     * is the JSON array of preset recipients and is empty for the no-recipient case.
     */
    private static String form(String toList) {
        return "{\"id\":3,\"mainId\":7,\"ver\":1,\"appsName\":\"Leave\",\"isAllowEditTo\":1,\"toMax\":5,"
                + "\"toList\":" + toList + ",\"appsFieldList\":" + FIELDS + "}";
    }

    private String formPath;
    private String submitPath;
    private final List<WorkstationAppEditorActivity> editors = new ArrayList<>();

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        formPath = path(ApiEndpoints.getAppsFormUrl());
        submitPath = path(ApiEndpoints.getSubmitAppsInfoUrl());
    }

    /** The fields' save timers run on their own threads until the editor is destroyed. */
    @After
    public void releaseEditors() {
        for (WorkstationAppEditorActivity editor : editors) {
            editor.releaseFieldViews();
        }
        // Idling after the release runs whatever it posted to the main thread before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkstationAppEditorActivity openEditor(String toList) throws Exception {
        server.putResult(formPath, form(toList));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", 7L);
        intent.putExtra("taskItemId", 0L);
        WorkstationAppEditorActivity editor = launch(WorkstationAppEditorActivity.class, intent);
        // Recorded before the wait, so the editor is still released if the form request never
        // arrives and the test fails.
        editors.add(editor);
        awaitRequest(formPath);
        return editor;
    }

    /** Taps submit and confirms the question that follows; returns the dialog then showing. */
    private Dialog submit(WorkstationAppEditorActivity editor) {
        editor.submitButton.performClick();
        // Confirming the question that follows submit is what sends the form. Idling lets the send
        // and the dialog it shows happen before the latest dialog is returned.
        latestDialog().findViewById(R.id.mTvSureSmall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    @Test
    public void aFormIsFilledInAndSubmittedToItsRecipients() throws Exception {
        // the study tab's shortcut grid holds the workstation entry
        Intent opened = openStudyShortcut("FUN_STUDY_COURSE_PAGE_SHOTCUT_WORK", "Work");
        assertEquals(WorkstationActivity.class.getName(), opened.getComponent().getClassName());

        String list = path(ApiEndpoints.getAppsListUrl());
        server.putResult(list, "[{\"id\":3,\"mainId\":7,\"appsName\":\"Leave\"}]");
        WorkstationActivity apps = launch(WorkstationActivity.class, opened);
        awaitRequest(list);
        apps.adapter.getView(0, null, apps.listView).performClick();
        opened = nextStarted();
        assertEquals(WorkstationAppEditorActivity.class.getName(), opened.getComponent().getClassName());
        // The list row passes the app's main id, 7, which the editor then sends to fetch its form.
        assertEquals(7L, opened.getLongExtra("mainId", 0));

        server.putResult(formPath, form("[{\"id\":5,\"realName\":\"Boss\"}]"));
        WorkstationAppEditorActivity editor = launch(WorkstationAppEditorActivity.class, opened);
        editors.add(editor);
        awaitRequest(formPath);
        // One field view is built per entry in FIELDS, in the same order.
        assertEquals(7, editor.fieldViews.size());

        ((TextInputHolder) editor.fieldViews.get(0)).editText.setText("Family visit");
        ((NumberFieldHolder) editor.fieldViews.get(1)).editText.setText("3");
        ((NumberFieldHolder) editor.fieldViews.get(2)).editText.setText("1.5");
        // The update recomputes the total: computeType 1 over operands 12 and 13 gives 3 plus 1.5,
        // which is 4.5.
        editor.onElementUpdated(editor.fieldViews.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.5", ((AutoComputeElement) editor.fieldViews.get(3)).getSubmitVo().getValue());

        // the choice list answers with the item the user tapped
        ChoiceElement kind = (ChoiceElement) editor.fieldViews.get(4);
        kind.valueView.performClick();
        ShadowActivity.IntentForResult choosing = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ChoiceItemListActivity.class.getName(), choosing.intent.getComponent().getClassName());
        ChoiceItemListActivity choices = launch(ChoiceItemListActivity.class, choosing.intent);
        // Position 1 is the second item, so the field receives item id 2.
        choices.listView.performItemClick(null, 1, 1);
        assertTrue(choices.isFinishing());
        shadowOf(editor).receiveResult(choosing.intent, Activity.RESULT_OK, shadowOf(choices).getResultIntent());
        assertEquals("Annual", kind.valueView.getText().toString());

        // the user picker is asked for one person and answers with the chosen one
        UserSelectHolder deputy = (UserSelectHolder) editor.fieldViews.get(5);
        deputy.valueView.performClick();
        ShadowActivity.IntentForResult picking = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(WorkerSelectActivity.class.getName(), picking.intent.getComponent().getClassName());
        // The picker is asked for at most one user, matching the SelectOneUser field.
        assertEquals(1, picking.intent.getIntExtra("max", 0));
        UserInfoVo chosen = new UserInfoVo();
        chosen.setId(42);
        chosen.setRealName("Dana");
        // The picker is not launched; its result is faked as a list under the result key, holding
        // one user with id 42.
        shadowOf(editor).receiveResult(picking.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Collections.singletonList(chosen))));
        assertEquals("Dana", deputy.valueView.getText().toString());

        server.putResult(submitPath, "{\"submitId\":88}");
        // A successful submit leaves a SubmitDialog showing.
        assertTrue(submit(editor) instanceof SubmitDialog);
        JSONObject sent = new JSONObject(awaitRequest(submitPath).body);
        // Accepts the form either wrapped in submitInfo or at the top level of the body.
        JSONObject info = sent.has("submitInfo") ? sent.getJSONObject("submitInfo") : sent;
        assertEquals(7, info.getLong("mainId"));
        assertEquals(1, info.getInt("submitType"));
        // The preset recipient's id, 5, is sent in toList.
        assertEquals(5, info.getJSONArray("toList").getLong(0));
        JSONArray fields = info.getJSONArray("fieldList");
        assertEquals("Family visit", fields.getJSONObject(0).getString("value"));
        assertEquals("4.5", fields.getJSONObject(3).getString("value"));
        // Choice and user fields send their picks by id in valueList: item 2 for the radio field
        // and user 42 for the deputy.
        assertEquals(2, fields.getJSONObject(4).getJSONArray("valueList").getJSONObject(0).getLong("id"));
        assertEquals(42, fields.getJSONObject(5).getJSONArray("valueList").getJSONObject(0).getLong("id"));

        // After success the editor opens the detail for the returned submit id 88 and finishes.
        Intent detail = nextStarted();
        assertEquals(WorkstationAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(88L, detail.getLongExtra("submitId", 0));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anEmptyRequiredFieldOrNoRecipientStopsTheSubmit() throws Exception {
        WorkstationAppEditorActivity editor = openEditor("[{\"id\":5,\"realName\":\"Boss\"}]");
        // With the required text empty, submit stops with toast _009 before any confirmation.
        editor.submitButton.performClick();
        assertEquals(editor.getString(R.string.workstation_app_editor_activity_009), latestToast());

        editor = openEditor("[]");
        ((TextInputHolder) editor.fieldViews.get(0)).editText.setText("   ");
        editor.submitButton.performClick();
        assertEquals(editor.getString(R.string.workstation_app_editor_activity_009), latestToast());
        ((TextInputHolder) editor.fieldViews.get(0)).editText.setText("Family visit");
        editor.submitButton.performClick();
        // With the text filled but no recipients, toast _010 is shown instead; neither case
        // reached the submit endpoint.
        assertEquals(editor.getString(R.string.workstation_app_editor_activity_010), latestToast());
        assertNull(server.lastRequest(submitPath));
    }

    @Test
    public void aFailedSubmitOffersARetryThatSendsItAgain() throws Exception {
        WorkstationAppEditorActivity editor = openEditor("[{\"id\":5,\"realName\":\"Boss\"}]");
        ((TextInputHolder) editor.fieldViews.get(0)).editText.setText("Family visit");
        // A 500 error reply shows the server's message as a toast and leaves the retry action
        // visible in the dialog that submit returns.
        server.putError(submitPath, 500, "busy");
        Dialog dialog = submit(editor);
        awaitRequest(submitPath);
        assertEquals("busy", latestToast());
        View retry = dialog.findViewById(R.id.mTvSubmitRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        server.takeRequests();
        server.putResult(submitPath, "{\"submitId\":89}");
        // Retrying sends the form again and, on success, opens the detail for the new id 89.
        retry.performClick();
        awaitRequest(submitPath);
        assertEquals(89L, nextStarted().getLongExtra("submitId", 0));
    }

    @Test
    public void whatWasTypedIsKeptAsADraftForTheNextVisit() throws Exception {
        WorkstationAppEditorActivity editor = openEditor("[{\"id\":5,\"realName\":\"Boss\"}]");
        TextInputHolder reason = (TextInputHolder) editor.fieldViews.get(0);
        reason.editText.setText("Half written");
        // Notifying the editor and then idling lets the draft be saved before a second editor for
        // the same main id opens and restores it.
        editor.onElementUpdated(reason);
        shadowOf(Looper.getMainLooper()).idle();

        WorkstationAppEditorActivity again = openEditor("[{\"id\":5,\"realName\":\"Boss\"}]");
        assertEquals("Half written", ((TextInputHolder) again.fieldViews.get(0)).editText.getText().toString());
    }

    @Test
    public void aPickedVideoReachesTheVideoFieldTheUserTapped() throws Exception {
        WorkstationAppEditorActivity editor = openEditor("[{\"id\":5,\"realName\":\"Boss\"}]");
        VideoElementHolder clip = (VideoElementHolder) editor.fieldViews.get(6);
        clip.pickVideo();
        assertEquals(VideoElementHolder.REQUEST_CODE_PICK_VIDEO,
                shadowOf(editor).getNextStartedActivityForResult().requestCode);

        Video video = new Video("/sdcard/clip.mp4", null, 65000);
        // A group posted under another key is ignored, so only the field whose eventKey matches
        // receives the video.
        EventBus.getDefault().post(new VideoGroup("another field", Collections.singletonList(video)));
        assertTrue(clip.videos.isEmpty());
        EventBus.getDefault().post(new VideoGroup(clip.eventKey, Collections.singletonList(video)));
        assertEquals("/sdcard/clip.mp4", clip.getSubmitVo().getValueList().get(0).getUrl());
        assertEquals("mp4", clip.getSubmitVo().getValueList().get(0).getFileType());
        // The Video was built with 65000 and the field reports 65, so the duration is divided by
        // 1000; the file type comes from the path's extension.
        assertEquals(65, clip.getSubmitVo().getValueList().get(0).getTime());

        // limitNum 1: a second video is refused
        EventBus.getDefault().post(new VideoGroup(clip.eventKey, Collections.singletonList(video)));
        assertEquals(1, clip.videos.size());
        // The refusal toast is formatted with the limit, 1.
        assertEquals(editor.getString(R.string.video_element_view_holder_001, 1), latestToast());
    }
}
