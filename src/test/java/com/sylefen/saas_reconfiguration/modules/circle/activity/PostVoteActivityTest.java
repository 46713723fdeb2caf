/*
 * Drives PostVoteActivity against StandInServer. open queues a one-circle list and waits for it,
 * and pickEndTime works the DateTimePickerDialog that the end-time row opens. The tests fill the
 * title and choice fields, tap the header's send button, and read the captured request, the shown
 * end time and the toasts. One test checks the JSON body of a good vote. The other checks that a
 * too-early end time and a blank choice are both refused before anything is sent.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sylefen.manager_jinka.R;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.dialog.DateTimePickerDialog;
import server.StandInServer;

/** A vote with two choices and an end time picked in the date picker. */
@RunWith(RobolectricTestRunner.class)
public class PostVoteActivityTest extends PartScreenTest {

    /** The vote screen with the extras PostVoteActivity.launch gives it from the post menu. */
    private PostVoteActivity open() throws Exception {
        String circles = path(ApiEndpoints.getMyAllGroupsUrl());
        server.putResult(circles, "[{\"groupId\":\"g1\",\"name\":\"Tech\",\"publishType\":\"OPB01\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostVoteActivity.class);
        intent.putExtra("groupId", "g1");
        PostVoteActivity activity = launch(PostVoteActivity.class, intent);
        awaitRequest(circles);
        return activity;
    }

    /** Opens the end time picker, sets the day and time, and confirms. */
    private void pickEndTime(PostVoteActivity activity, DateTime time) {
        // Idling the main looper runs the queued work, so the picker is showing before
        // latestDialog reads it.
        activity.endTimeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DateTimePickerDialog picker = (DateTimePickerDialog) latestDialog();
        // DatePicker months start at zero while Joda months run 1 to 12, hence the minus one; a
        // June end time is set as month 5.
        picker.datePicker.updateDate(time.getYear(), time.getMonthOfYear() - 1, time.getDayOfMonth());
        picker.timePicker.setHour(time.getHourOfDay());
        picker.timePicker.setMinute(time.getMinuteOfHour());
        // Confirming runs the screen's check on the time. The second idle lets the resulting toast
        // or text change finish before the caller looks.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVoteIsPostedWithThePickedEndTime() throws Exception {
        String send = path(ApiEndpoints.getPostVoteSubjectUrl());
        server.putResult(send, "\"v1\"");
        PostVoteActivity activity = open();

        // Seconds and millis are zeroed because the picker only has minute precision, so
        // end.getMillis() can match the endTime sent to the minute.
        DateTime end = new DateTime().plusDays(3).withTime(18, 30, 0, 0);
        pickEndTime(activity, end);
        // The row shows the picked time as yyyy-MM-dd HH:mm, for example the 18:30 of three days
        // ahead.
        assertEquals(end.toString("yyyy-MM-dd HH:mm"), activity.endTimeText.getText().toString());

        activity.titleEdit.setText("Where to meet?");
        // The screen starts with at least two choice rows, since index 1 is used without adding
        // one.
        activity.choices.get(0).contentEdit.setText("Office");
        activity.choices.get(1).contentEdit.setText("Cafe");
        activity.header.mHeaderTvRight.performClick();

        StandInServer.Request sent = awaitRequest(send);
        assertEquals("g1", sent.params.get("groupId"));
        JSONObject vote = new JSONObject(sent.body);
        assertEquals("Where to meet?", vote.getString("title"));
        // endTime is sent as epoch milliseconds of the picked minute.
        assertEquals(end.getMillis(), vote.getLong("endTime"));
        // voteItems keeps the rows in order, so "Cafe" from the second row sits at index 1.
        assertEquals("Cafe", vote.getJSONArray("voteItems").getString(1));
        assertEquals(1, vote.getInt("voteType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEndTimeTooSoonAndAnEmptyChoiceAreRefused() throws Exception {
        PostVoteActivity activity = open();
        // The text shown before picking is kept to prove a refused pick leaves it unchanged.
        String shown = activity.endTimeText.getText().toString();
        // the current minute: the end must be at least a minute ahead
        pickEndTime(activity, new DateTime());
        assertEquals(activity.getString(R.string.post_vote_activity_023), latestToast());
        assertEquals(shown, activity.endTimeText.getText().toString());

        activity.titleEdit.setText("Where to meet?");
        activity.choices.get(0).contentEdit.setText("Office");
        // Only the first of the two choices is filled; the empty second one gives toast 009, and
        // no vote request is made.
        activity.header.mHeaderTvRight.performClick();
        assertEquals(activity.getString(R.string.post_vote_activity_009), latestToast());
        assertNull(server.lastRequest(path(ApiEndpoints.getPostVoteSubjectUrl())));
    }
}
