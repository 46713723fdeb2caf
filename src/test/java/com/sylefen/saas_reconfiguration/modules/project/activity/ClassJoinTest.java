/*
 * Covers joining a class: finding it in the company tab's class list, opening
 * ProjectClassInfoActivity, filling ClassApplicationFormEditActivity, and being sent to
 * PayActivity. HomeFixture supplies the home screen and the server. Before each test, classPaths
 * resolves the endpoint paths all tests share and stubs the role check and the can-join check, so
 * a join attempt gets past both. Tests stub the detail, form and submit responses, open screens
 * through openInfo or openForm, click views, then check sent requests with awaitRequest and screen
 * changes with nextStarted, latestDialog and latestToast. The helpers text, tips and gender pick
 * fieldViews by position, so they rely on FORM's field order.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;
import com.sylefen.saas_reconfiguration.modules.order.activity.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CompanyFragment;
import app.classaction.ClassInfoFragment;
import app.classes.statistics.ClassListFragment;
import app.classes.statistics.ClassTabsFragment;
import app.common.core.module.project.field.GenderField;
import app.common.core.module.project.field.TextField;
import app.dialog.ConfirmDialog;
import server.StandInServer;

/**
 * Find a project class in the company tab's class list, open its information, apply with
 * the application form; joining without a form, payment and the join rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJoinTest extends HomeFixture {

    /**
     * Form 300 has Name, Mobile and Gender marked required and Invoice optional. The indices 0 to
     * 3 of fieldViews follow this list order, which is why index 2 is the gender field.
     */
    static final String FORM = "{\"id\":300,\"mainId\":300,\"appsName\":\"Sign-up\",\"appsFieldList\":["
            + "{\"id\":1,\"title\":\"Name\",\"fieldType\":\"Name\",\"isRequired\":1},"
            + "{\"id\":2,\"title\":\"Mobile\",\"fieldType\":\"Mobile\",\"isRequired\":1},"
            + "{\"id\":3,\"title\":\"Gender\",\"fieldType\":\"Gender\",\"isRequired\":1},"
            + "{\"id\":4,\"title\":\"Invoice\",\"fieldType\":\"Invoice\"}]}";

    /**
     * Paths filled by classPaths before each test, used both for stubbing responses and for
     * matching awaited requests.
     */
    String detail;
    String role;
    String join;
    String form;
    String submit;

    @Before
    public void classPaths() {
        detail = path(ApiEndpoints.getClassDetailUrl());
        role = path(ApiEndpoints.getCheckClassRoleUrl());
        join = path(ApiEndpoints.getCheckCanJoinClassUrl());
        form = path(ApiEndpoints.getAppsFormUrl());
        submit = path(ApiEndpoints.getSubmitAppsInfoUrl());
        // The role check answers with an empty object and the can-join check with an empty body.
        // Tests that must be refused set their own detail instead.
        server.putResult(role, "{}");
        server.putResult(join, "");
    }

    @Test
    public void aProjectClassIsFoundAndAppliedForWithTheForm() throws Exception {
        module("V4M001", "C");
        module("V4M041", "B");
        String classes = path(ApiEndpoints.getAllowJoinClassListUrl());
        server.putResult(classes, "[{\"classId\":21,\"className\":\"Leaders\",\"classType\":2,\"joinStateV2\":0}]");
        server.putResult(detail, "{\"classId\":21,\"name\":\"Leaders\",\"limitUserCount\":-1,\"enrollFormFlag\":1,"
                + "\"enrollFormMailId\":300,\"joinStateV2\":0}");
        server.putResult(form, FORM);
        server.putResult(submit, "1");

        HomeActivity home = openHome();
        // The first home fragment is cast to CompanyFragment and its first page to
        // ClassTabsFragment. Reordering the home fragments or pages breaks these casts.
        ClassTabsFragment tabs = (ClassTabsFragment) ((CompanyFragment) home.fragments.get(0)).pages.get(0);
        // the second tab lists the classes one can join
        tabs.tabSelector.selectTab(1, true);
        awaitRequest(classes);
        final ClassListFragment list = (ClassListFragment) tabs.fragments.get(1);
        // The list fills only after the response is handled, so the test waits on the list
        // contents rather than just on the request.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !list.classes.isEmpty();
            }
        });
        assertEquals(1, list.classes.size());
        // getView with a null convertView builds the row the user would tap, and clicking it
        // starts ProjectClassInfoActivity.
        list.adapter.getView(0, null, list.listView).performClick();
        Intent opened = nextStarted();
        assertEquals(ProjectClassInfoActivity.class.getName(), opened.getComponent().getClassName());

        ClassInfoFragment info = openInfo(opened);
        assertEquals("Leaders", info.titleText.getText().toString());
        assertEquals(View.VISIBLE, info.joinBigButton.getVisibility());
        // The detail has enrollFormFlag 1 and enrollFormMailId 300. So the join click first calls
        // the can-join check with classId 21, then opens the form editor instead of submitting.
        info.joinBigButton.performClick();
        assertEquals("21", awaitRequest(join).params.get("classId"));
        opened = nextStarted();
        assertEquals(ClassApplicationFormEditActivity.class.getName(), opened.getComponent().getClassName());

        ClassApplicationFormEditActivity screen = launch(ClassApplicationFormEditActivity.class, opened);
        // The form is fetched with mainId "300", the enrollFormMailId handed on from the class
        // detail.
        assertEquals("300", awaitRequest(form).params.get("mainId"));
        assertEquals(4, screen.fieldViews.size());
        text(screen, 0).setText("Ann");
        text(screen, 1).setText("13800138000");
        // Child 1 of the sex layout is picked, which the submit body carries as "2" in the third
        // field. The next test picks child 0 and reads back "1".
        gender(screen).getChildAt(1).performClick();
        // Drops the requests recorded so far, so awaitRequest(submit) matches the one sent after
        // confirming.
        server.takeRequests();
        // Submitting a valid form only opens a ConfirmDialog; the request is sent when its
        // mTvSureSmall button is clicked.
        screen.submitText.performClick();
        ((ConfirmDialog) latestDialog()).findViewById(R.id.mTvSureSmall).performClick();

        StandInServer.Request sent = awaitRequest(submit);
        // The class id travels as the appsId parameter. The form id goes as mainId in the JSON
        // body, with fieldList values in form order.
        assertEquals("21", sent.params.get("appsId"));
        JSONObject submitInfo = new JSONObject(sent.body);
        assertEquals(300, submitInfo.getLong("mainId"));
        JSONArray fields = submitInfo.getJSONArray("fieldList");
        assertEquals("Ann", fields.getJSONObject(0).getString("value"));
        assertEquals("13800138000", fields.getJSONObject(1).getString("value"));
        assertEquals("2", fields.getJSONObject(2).getString("value"));
        assertTrue(screen.isFinishing());
        // the class page reloads once the form is sent
        assertEquals("21", awaitRequest(detail).params.get("classId"));
    }

    @Test
    public void theFormKeepsEmptyAndMalformedFieldsBack() throws Exception {
        server.putResult(form, FORM);
        ClassApplicationFormEditActivity screen = openForm();

        // With nothing filled, no confirm dialog opens and the required tip appears under the name
        // and gender fields.
        screen.submitText.performClick();
        assertFalse(latestDialog() instanceof ConfirmDialog);
        String required = screen.getString(R.string.class_application_form_edit_activity_003);
        assertEquals(required, tips(screen, 0).getText().toString());
        assertEquals(required, tips(screen, 2).getText().toString());

        text(screen, 0).setText("Ann");
        // The mobile field is filled with "12345", so it is no longer empty yet fails with a
        // different tip. Filling the name hides that field's tip.
        text(screen, 1).setText("12345");
        gender(screen).getChildAt(0).performClick();
        screen.submitText.performClick();
        assertFalse(latestDialog() instanceof ConfirmDialog);
        assertEquals(View.GONE, tips(screen, 0).getVisibility());
        assertEquals(screen.getString(R.string.class_application_form_edit_activity_004),
                tips(screen, 1).getText().toString());
        assertEquals(View.VISIBLE, tips(screen, 1).getVisibility());
        assertEquals("1", ((GenderField) screen.fieldViews.get(2)).getSubmitVo().getValue());
        // Neither attempt sent the form, because validation stopped both before the confirm
        // dialog.
        assertNull(server.lastRequest(submit));
    }

    @Test
    public void aFieldTypeTheFormDoesNotKnowClosesIt() throws Exception {
        // A field of type CheckBox makes the screen show a ConfirmDialog. Its mTvSureBig button
        // finishes the editor.
        server.putResult(form, "{\"id\":300,\"appsFieldList\":[{\"id\":1,\"title\":\"Vote\",\"fieldType\":\"CheckBox\"}]}");
        ClassApplicationFormEditActivity screen = openForm();
        ConfirmDialog dialog = (ConfirmDialog) latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mTvSureBig).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void joiningWithoutAFormThatAwaitsPaymentOpensThePayment() throws Exception {
        // No enrollFormFlag, so the join click submits at once. The detail has joinPriceType 1, a
        // joinPrice of 990 and an orderInfoVo whose orderSn is "SN-21".
        server.putResult(detail, "{\"classId\":21,\"limitUserCount\":-1,\"joinStateV2\":0,\"joinPriceType\":1,"
                + "\"joinPrice\":990,\"orderInfoVo\":{\"orderSn\":\"SN-21\"}}");
        // Submit answers "3". After that the detail is fetched again, and PayActivity starts with
        // the orderSn from that detail.
        server.putResult(submit, "3");
        ClassInfoFragment info = openInfo(null);
        info.joinBigButton.performClick();
        StandInServer.Request sent = awaitRequest(submit);
        assertEquals("21", sent.params.get("appsId"));
        // the detail is loaded again with its order, then the payment starts
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return count(detail) == 2;
            }
        });
        awaitRequest(detail);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SN-21", pay.getStringExtra("orderSn"));
    }

    @Test
    public void aRejectedApplicationShowsTheReasonAndTheRejectedButton() throws Exception {
        server.putResult(detail, "{\"classId\":21,\"limitUserCount\":-1,\"joinStateV2\":0}");
        // Submit answers "2", which becomes the class's joinStateV2. The join button then gives
        // way to the reject button, and no screen is started.
        server.putResult(submit, "2");
        ClassInfoFragment info = openInfo(null);
        info.joinBigButton.performClick();
        awaitRequest(submit);
        assertEquals(2, info.classDefine.getJoinStateV2());
        assertEquals(View.VISIBLE, info.joinRejectButton.getVisibility());
        assertEquals(View.GONE, info.joinBigButton.getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void aFullClassOrOneClosedToApplicationsSendsNothing() throws Exception {
        // limitUserCount 30 with remainUserCount 0 is refused with a toast. The limitUserCount of
        // -1 used in the other tests does not stop a join.
        server.putResult(detail, "{\"classId\":21,\"limitUserCount\":30,\"remainUserCount\":0,\"joinStateV2\":0}");
        ClassInfoFragment info = openInfo(null);
        info.joinBigButton.performClick();
        assertEquals(info.getString(R.string.class_introduction_activity_040), latestToast());

        // joinStateV2 5 is refused with a different toast. Neither refusal reaches the can-join
        // request.
        server.putResult(detail, "{\"classId\":21,\"limitUserCount\":-1,\"joinStateV2\":5}");
        info = openInfo(null);
        info.joinBigButton.performClick();
        assertEquals(info.getString(R.string.project_class_info_activity_028), latestToast());
        assertNull(server.lastRequest(join));
    }

    /** ProjectClassInfoActivity as the class list opens it (or with this intent), once loaded. */
    ClassInfoFragment openInfo(Intent intent) throws Exception {
        // Without an intent, builds the one the class list sends, with classId 21 as a long extra.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), ProjectClassInfoActivity.class);
            intent.putExtra("classId", 21L);
        }
        // Drops earlier requests so the awaits below match this launch's detail and role requests.
        server.takeRequests();
        ProjectClassInfoActivity activity = launch(ProjectClassInfoActivity.class, intent);
        awaitRequest(detail);
        awaitRequest(role);
        // The fragment is looked up in mLayoutContainer only after both requests were seen, so its
        // views hold the loaded class.
        return (ClassInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
    }

    /**
     * Opens the editor directly with classId 21 and formMainId 300, and returns once the form
     * request has been sent.
     */
    ClassApplicationFormEditActivity openForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassApplicationFormEditActivity.class);
        intent.putExtra("classId", 21L);
        intent.putExtra("formMainId", 300L);
        ClassApplicationFormEditActivity screen = launch(ClassApplicationFormEditActivity.class, intent);
        awaitRequest(form);
        return screen;
    }

    /**
     * The cast to TextField holds only for text fields, which in FORM means indices 0 and 1.
     */
    static EditText text(ClassApplicationFormEditActivity screen, int index) {
        return ((TextField) screen.fieldViews.get(index)).contentEdit;
    }

    /**
     * Every field view has its own mTvCheckedTips view, holding that field's validation message.
     */
    static TextView tips(ClassApplicationFormEditActivity screen, int index) {
        return (TextView) screen.fieldViews.get(index).getView().findViewById(R.id.mTvCheckedTips);
    }

    /**
     * Index 2 is fixed because that is the Gender field's position in FORM.
     */
    static LinearLayout gender(ClassApplicationFormEditActivity screen) {
        return (LinearLayout) screen.fieldViews.get(2).getView().findViewById(R.id.mLayoutSex);
    }
}
