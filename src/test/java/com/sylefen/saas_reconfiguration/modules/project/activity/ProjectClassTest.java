/*
 * Exercises ProjectClassActivity and the screens it opens against StandInServer. @Before registers
 * canned answers for class 21: its detail, a student role, one notice, no active dates, a single
 * SIGN event and an empty sign-in reply. Tests override entries with putResult or putError before
 * calling open(). open() clears the request log, launches the screen with classId 21 and waits for
 * the event list and role requests. onClassWifi fakes the location permission, a connected Wi-Fi
 * and its BSSID through Robolectric shadows. tapEvent clicks a row of the action tab, and the
 * outcome is read from dialogs, toasts and the server's request log.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.base.BaseActivity;
import app.classaction.ClassActionFragment;
import app.classaction.ClassInteractiveFragment;
import app.classaction.ClassNoticeFragment;
import app.course.util.CourseReadTimeUtils;
import app.dialog.DateTimePickerDialog;
import app.dialog.LoadingDialog;
import app.workstation.submit.PostQuestionDialog;
import app.workstation.submit.SignFailDialog;
import app.workstation.submit.SignSuccessDialog;
import app.workstation.submit.SignTipDialog;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A project class as the class list opens it for a member: Wi-Fi sign-in on the action tab,
 * the interactive tab's questions and a new vote, the notice tab; and the sign-in rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectClassTest extends StandInScreenTest {

    /**
     * Event 61 with wifiFlag 1, timeState 2 and finishFlag 1 is the combination the first test
     * sees reach the sign-in request; the refusal test changes timeState or finishFlag one at a
     * time around it.
     */
    static final String SIGN = "{\"eventCode\":\"SIGN\",\"eventObjId\":61,\"eventName\":\"Morning\",\"wifiFlag\":1,"
            + "\"timeState\":2,\"finishFlag\":1}";

    String events;
    String role;
    String sign;

    @Before
    public void aClassOfOneMember() {
        events = path(ApiEndpoints.getClassEventListUrl());
        role = path(ApiEndpoints.getCheckClassRoleUrl());
        sign = path(ApiEndpoints.getSignInClassViaWifiUrl());
        // classId 21 matches the extra that open() passes and the classId that the sign-in request
        // is expected to carry.
        server.putResult(path(ApiEndpoints.getClassDetailUrl()), "{\"classId\":21,\"name\":\"Leaders\",\"state\":2}");
        server.putResult(role, "{\"studentFlag\":1}");
        server.putResult(path(ApiEndpoints.getQueryNoticeUrl()),
                "[{\"id\":1,\"classId\":21,\"title\":\"Bring laptops\",\"content\":\"Room 2\",\"pubTime\":1700000000000}]");
        server.putResult(path(ApiEndpoints.getClassActiveDateUrl()), "[]");
        server.putResult(events, "[" + SIGN + "]");
        // An empty result for sign-in counts as success in the first test and leads to
        // SignSuccessDialog.
        server.putResult(sign, "");
    }

    @Test
    public void aMemberSignsInOverWifiAndReadsQuestionsAndNotices() throws Exception {
        onClassWifi("aa:bb:cc:dd:ee:01");
        // onClassWifi granted the location permission, so it is denied again here to force the
        // first tap to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ProjectClassActivity screen = open();
        ClassActionFragment action = (ClassActionFragment) screen.fragments.get(0);
        assertEquals("Leaders", action.titleText.getText().toString());

        // the first tap asks for the location; allowed at the prompt, the answer reaches the fragment
        tapEvent(action, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Robolectric shows no prompt, so the grant is set on the application shadow and the
        // result is passed to the activity by hand, with the request code it asked with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        StandInServer.Request sent = awaitRequest(sign);
        assertEquals("21", sent.params.get("classId"));
        assertEquals("61", sent.params.get("eventObjId"));
        // The mac parameter carries the BSSID that onClassWifi set on the connection info.
        assertEquals("aa:bb:cc:dd:ee:01", sent.params.get("mac"));
        assertTrue(latestDialog() instanceof SignSuccessDialog);
        // A successful sign-in moves the event's finishFlag from 1 to 2.
        assertEquals(2, action.eventList.get(0).getFinishFlag());

        // the interactive tab: a question opens its detail
        String subjects = path(ApiEndpoints.getRecentClassMindsUrl());
        server.putResult(subjects, "[{\"subjectId\":81,\"type\":\"CL04\",\"title\":\"Which tool?\","
                + "\"content\":\"For the reports\"}]");
        // tabViews and fragments are indexed alike: 0 is action, 1 is interactive and 2 is
        // notices.
        screen.tabViews.get(1).performClick();
        assertEquals("21", awaitRequest(subjects).params.get("classId"));
        ClassInteractiveFragment interactive = (ClassInteractiveFragment) screen.fragments.get(1);
        // Passing a null convertView makes the adapter build a new row, and clicking it starts the
        // question detail with subjectId 81 as a long extra.
        interactive.adapter.getView(0, null, interactive.listView).performClick();
        Intent question = nextStarted();
        assertEquals(ClassQuestionInfoActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(81L, question.getLongExtra("subjectId", 0));

        // the notice tab
        server.takeRequests();
        screen.tabViews.get(2).performClick();
        awaitRequest(path(ApiEndpoints.getQueryNoticeUrl()));
        ClassNoticeFragment notices = (ClassNoticeFragment) screen.fragments.get(2);
        View row = notices.adapter.getView(0, null, notices.listView);
        assertEquals("Bring laptops", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("Room 2", ((TextView) row.findViewById(R.id.mTvContent)).getText().toString());
    }

    @Test
    public void aVoteIsPostedWithTheEndTimePicked() throws Exception {
        String post = path(ApiEndpoints.getPostClassVoteQuestionUrl());
        server.putResult(post, "");
        server.putResult(path(ApiEndpoints.getRecentClassMindsUrl()), "[]");
        ProjectClassActivity screen = open();
        screen.tabViews.get(1).performClick();
        awaitRequest(path(ApiEndpoints.getRecentClassMindsUrl()));
        ClassInteractiveFragment interactive = (ClassInteractiveFragment) screen.fragments.get(1);
        interactive.postButton.performClick();
        ((PostQuestionDialog) latestDialog()).findViewById(R.id.mTvPostVote).performClick();
        // The post-vote entry of the dialog only records an intent for ClassPostVoteActivity, so
        // the test launches that activity itself with the same intent.
        Intent opened = nextStarted();
        assertEquals(ClassPostVoteActivity.class.getName(), opened.getComponent().getClassName());

        ClassPostVoteActivity vote = launch(ClassPostVoteActivity.class, opened);
        vote.titleEdit.setText("Where do we meet?");
        vote.choiceItems.get(0).contentEdit.setText("Room 1");
        vote.choiceItems.get(1).contentEdit.setText("Room 2");
        vote.endTimeView.performClick();
        // The main looper is idled so the picker dialog is shown before latestDialog() reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DateTimePickerDialog picker = (DateTimePickerDialog) latestDialog();
        DateTime inTwoDays = new DateTime().plusDays(2);
        // DatePicker months count from 0, while Joda's getMonthOfYear counts from 1 to 12, hence
        // the minus 1; March, for example, is passed as 2.
        picker.datePicker.updateDate(inTwoDays.getYear(), inTwoDays.getMonthOfYear() - 1, inTwoDays.getDayOfMonth());
        picker.timePicker.setHour(15);
        picker.timePicker.setMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The expected text is the picked day two days ahead at 15:30, in the pattern yyyy-MM-dd
        // HH:mm.
        String chosen = inTwoDays.withTime(15, 30, 0, 0).toString("yyyy-MM-dd HH:mm");
        assertEquals(chosen, vote.endTimeText.getText().toString());

        // The header's right-hand view is the submit action of the vote screen.
        vote.findViewById(R.id.mHeaderTvRight).performClick();
        StandInServer.Request sent = awaitRequest(post);
        assertEquals("21", sent.params.get("classId"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Where do we meet?", body.getString("title"));
        assertEquals(2, body.getJSONArray("voteItems").length());
        // The body carries endTime as epoch milliseconds of the same local time, with seconds and
        // milliseconds at zero.
        assertEquals(inTwoDays.withTime(15, 30, 0, 0).getMillis(), body.getLong("endTime"));
        assertTrue(vote.isFinishing());
    }

    @Test
    public void aFailedImageUploadClosesTheLoading() throws Exception {
        // The vote's image upload first asks this endpoint, and a 500 here must stop the post.
        String token = path(ApiEndpoints.getAssumeRoleAuthorizationUrl());
        server.putError(token, 500, "upload refused");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real 40×40 PNG is written to the cache directory so that the image path points to an
        // existing file.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPostVoteActivity.class);
        intent.putExtra("classId", 21L);
        ClassPostVoteActivity vote = launch(ClassPostVoteActivity.class, intent);
        vote.titleEdit.setText("Which room suits us?");
        vote.choiceItems.get(0).contentEdit.setText("Room 1");
        vote.choiceItems.get(1).contentEdit.setText("Room 2");
        // A non-empty imagePaths list makes submitting go through the token request.
        vote.imagePaths.add(picture.getPath());

        vote.findViewById(R.id.mHeaderTvRight).performClick();
        awaitRequest(token);
        assertEquals("upload refused", latestToast());
        // The loading dialog is still the latest dialog, but it is no longer showing, so the
        // failure closed it.
        assertTrue(latestDialog() instanceof LoadingDialog);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void signInIsRefusedBeforeAnythingIsSent() throws Exception {
        onClassWifi("aa:bb:cc:dd:ee:01");
        // Three events each break one rule: finishFlag 2 (already done), timeState 3 and timeState
        // 1. Index i of messages is the toast expected for event i.
        server.putResult(events, "[{\"eventCode\":\"SIGN\",\"wifiFlag\":1,\"timeState\":2,\"finishFlag\":2},"
                + "{\"eventCode\":\"SIGN\",\"wifiFlag\":1,\"timeState\":3,\"finishFlag\":1},"
                + "{\"eventCode\":\"SIGN\",\"wifiFlag\":1,\"timeState\":1,\"finishFlag\":1}]");
        ClassActionFragment action = (ClassActionFragment) open().fragments.get(0);
        int[] messages = {R.string.class_matter_activity_011, R.string.class_matter_activity_010,
                R.string.class_matter_activity_013};
        for (int i = 0; i < messages.length; i++) {
            tapEvent(action, i);
            assertEquals(action.getString(messages[i]), latestToast());
        }

        // someone who is not a student of the class
        server.putResult(role, "{\"teacherFlag\":1}");
        // The single valid SIGN is restored so that only the non-student role can cause the
        // refusal.
        server.putResult(events, "[" + SIGN + "]");
        action = (ClassActionFragment) open().fragments.get(0);
        tapEvent(action, 0);
        assertEquals(action.getString(R.string.class_matter_activity_021), latestToast());
        // The log was cleared by the last open(), so this shows that the non-student tap sent no
        // sign-in request.
        assertNull(server.lastRequest(sign));
    }

    @Test
    public void withoutWifiOrWithARefusalTheScannerIsOffered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ClassActionFragment action = (ClassActionFragment) open().fragments.get(0);
        // Permission is granted, but no Wi-Fi network has been set up, so the tap shows
        // SignTipDialog and sends nothing.
        tapEvent(action, 0);
        assertTrue(latestDialog() instanceof SignTipDialog);
        assertNull(server.lastRequest(sign));

        onClassWifi("aa:bb:cc:dd:ee:01");
        // A 400 answer leads to SignFailDialog, and finishFlag stays at 1.
        server.putError(sign, 400, "not the class Wi-Fi");
        tapEvent(action, 0);
        awaitRequest(sign);
        Dialog failed = latestDialog();
        assertTrue(failed instanceof SignFailDialog);
        assertEquals(1, action.eventList.get(0).getFinishFlag());
    }

    @Test
    public void backOnAReadItemKeepsThePageOpenUntilTheEventIsAnswered() throws Exception {
        String finish = path(ApiEndpoints.getClassLessonResFinishUrl());
        server.putResult(finish, "");
        DisplayHtml5Activity html5 = launch(DisplayHtml5Activity.class, resourceIntent(DisplayHtml5Activity.class));
        // Both pages get exactly the minimum read time, elapsedSeconds directly and the private
        // readCount by reflection, so each counts as read.
        html5.elapsedSeconds = CourseReadTimeUtils.getMinReadTime();
        ShowImgActivity image = launch(ShowImgActivity.class, resourceIntent(ShowImgActivity.class));
        ReflectionHelpers.setField(image, "readCount", CourseReadTimeUtils.getMinReadTime());
        for (BaseActivity page : new BaseActivity[] {html5, image}) {
            server.takeRequests();
            page.onBackPressed();
            // Back alone does not close the page: it first sends the finish request, with
            // eventResId 71 sent as eventRefId, and the page is finishing only once that request
            // has gone out.
            assertFalse(page.isFinishing());
            assertEquals("71", awaitRequest(finish).params.get("eventRefId"));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void leavingAVideoBeforeItPlaysFinishesNoEvent() throws Exception {
        String finish = path(ApiEndpoints.getClassLessonResFinishUrl());
        server.putResult(finish, "");
        final ShowVideoActivity video = launch(ShowVideoActivity.class, resourceIntent(ShowVideoActivity.class));
        // on mobile data the video waits for a yes; the member declines and leaves
        latestDialog().findViewById(R.id.mTvCancel).performClick();
        // Finishing is polled for, because the cancel click closes the video screen only at some
        // later point.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return video.isFinishing();
            }
        });
        // Since the video never played, no finish request was sent.
        assertNull(server.lastRequest(finish));
    }

    /** ProjectClassActivity as the class list opens it for a member, once its action tab loaded. */
    ProjectClassActivity open() throws Exception {
        // The log is cleared so the awaits below match this launch's requests and not those of an
        // earlier screen.
        server.takeRequests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectClassActivity.class);
        intent.putExtra("classId", 21L);
        ProjectClassActivity screen = launch(ProjectClassActivity.class, intent);
        // The method returns once both the event list and role requests have reached the server.
        awaitRequest(events);
        awaitRequest(role);
        return screen;
    }

    /** A resource of the class as its task list opens it: event 71 of class 21, which the member may finish. */
    Intent resourceIntent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("title", "Week 1");
        intent.putExtra("classId", 21L);
        intent.putExtra("eventResId", 71L);
        intent.putExtra("canFinishItem", true);
        intent.putExtra("resUrl", server.url() + "/res/week1");
        return intent;
    }

    static void tapEvent(ClassActionFragment action, int index) {
        // With a null convertView the adapter builds a new row each time, and the click goes to
        // mLayoutItem inside it.
        action.adapter.getView(index, null, action.listView).findViewById(R.id.mLayoutItem).performClick();
    }

    /** Location allowed, connected to a Wi-Fi whose access point has this BSSID. */
    static void onClassWifi(String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The connection info carries the given BSSID, which the sign-in sends as mac.
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadow.<ShadowWifiInfo>extract(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
