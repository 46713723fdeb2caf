/*
 * Exercises CourseInfoActivity under Robolectric, with StandInServer answering the course detail,
 * comment list and action endpoints. @Before clears two static database handles and queues a free
 * text course and an empty comment list; tests that need another course queue a new detail before
 * launching. The page requests detail first and asks for comments only once it has shown the
 * course, which is why open waits on the comment request. The tests then tap like, collect, delete
 * and comment controls and check both the captured request parameters and the resulting view
 * state. count tallies captured requests for one path, which awaitRequest alone cannot show.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.request.ApiEndpoints;
import app.comment.dialog.CommentDialog;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.dialog.ConfirmDialog;
import server.StandInServer;

/**
 * Opening a course and studying it, and liking, collecting, sending and deleting a comment: CourseInfoActivity
 * opened as the course lists open it (extras courseId and flag), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest extends StandInScreenTest {

    /**
     * resTypeId 7 is the type the first test treats as a text course. hasAppraised and hasFavrited
     * are false, so the first tap on like or collect sends a request. appraiseNum 3 is the count
     * before any like.
     */
    private static final String COURSE = "{\"courseId\":\"5\",\"title\":\"Fire safety\",\"resTypeId\":\"7\","
            + "\"contents\":\"Know the exits\",\"appraiseNum\":\"3\",\"hasAppraised\":false,\"hasFavrited\":false}";

    private String detail;
    private String comments;

    @Before
    public void course() {
        // the databases of an earlier test are gone with its files
        DbHelper.dbUtils = null;
        AppDatabase.liteOrm = null;
        detail = path(ApiEndpoints.getCourseDetailUrl());
        comments = path(ApiEndpoints.getCommentListUrl());
        // Defaults for every test; a later putResult on detail before launch replaces this course.
        server.putResult(detail, COURSE);
        server.putResult(comments, "[]");
    }

    private CourseInfoActivity open(long courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        // flag "study" is sent as the course lists send it. The paid and unknown-type tests leave
        // it out and still get a detail request.
        intent.putExtra("flag", "study");
        CourseInfoActivity activity = launch(CourseInfoActivity.class, intent);
        // Waiting on comments rather than detail means the detail answer has been handled and the
        // page has got far enough to load comments.
        awaitRequest(comments);
        return activity;
    }

    @Test
    public void aTextCourseIsShownAndItsReadingIsTimed() throws Exception {
        CourseInfoActivity activity = open(5L);

        // The long extra 5L reaches the server as the string "5".
        assertEquals("5", server.lastRequest(detail).params.get("courseId"));
        assertEquals("Fire safety", activity.titleText.getText().toString());
        assertEquals("Know the exits", activity.contentText.getText().toString());
        assertEquals(View.VISIBLE, activity.contentText.getVisibility());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        // a text course starts its reading timer as soon as it is shown
        assertTrue(activity.startReadTime > 0L);
        // The comment list is asked for with the course id as objectId.
        assertEquals("5", server.lastRequest(comments).params.get("objectId"));
    }

    @Test
    public void withoutACourseIdNothingIsRequested() throws Exception {
        launch(CourseInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class));
        // No request can be awaited when none is expected, so a fixed sleep gives a stray request
        // time to arrive before the null check.
        Thread.sleep(300);

        assertNull(server.lastRequest(detail));
    }

    @Test
    public void anUnknownResourceTypeClosesThePage() throws Exception {
        // resTypeId 42 is not one the page shows, so it finishes as soon as the detail arrives.
        server.putResult(detail, "{\"courseId\":\"5\",\"title\":\"Odd\",\"resTypeId\":\"42\",\"appraiseNum\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 5L);
        final CourseInfoActivity activity = launch(CourseInfoActivity.class, intent);
        awaitRequest(detail);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPricedCourseOpensOnlyAfterPayingWithCoins() throws Exception {
        // price2Str 20 with courseShowFlag PNCR makes the page ask for payment first; the same 20
        // later goes out as exchangeCode.
        server.putResult(detail, "{\"courseId\":\"5\",\"title\":\"Paid\",\"resTypeId\":\"7\","
                + "\"price2Str\":\"20\",\"courseShowFlag\":\"PNCR\",\"appraiseNum\":\"0\"}");
        String spend = path(ApiEndpoints.getSpendCoinForObjectUrl());
        server.putResult(spend, "SUCCESS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 5L);
        CourseInfoActivity activity = launch(CourseInfoActivity.class, intent);
        awaitRequest(detail);

        // nothing is shown before the exchange is confirmed
        assertNull(server.lastRequest(comments));
        // The payment question is the latest dialog, and mTvSureSmall is its confirm button.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mTvSureSmall).performClick();
        StandInServer.Request request = awaitRequest(spend);
        // The spend is sent with objectType GMKC and the course id as objectId.
        assertEquals("GMKC", request.params.get("objectType"));
        assertEquals("5", request.params.get("objectId"));
        assertEquals("20", request.params.get("exchangeCode"));
        // Comments are requested only after the spend succeeds, and the title is shown by then.
        awaitRequest(comments);
        assertEquals("Paid", activity.titleText.getText().toString());
    }

    @Test
    public void aPricedCourseWhosePaymentIsDeclinedCloses() throws Exception {
        server.putResult(detail, "{\"courseId\":\"5\",\"title\":\"Paid\",\"resTypeId\":\"7\","
                + "\"price2Str\":\"20\",\"courseShowFlag\":\"PNCR\",\"appraiseNum\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 5L);
        CourseInfoActivity activity = launch(CourseInfoActivity.class, intent);
        awaitRequest(detail);

        // Cancelling the payment dialog finishes the page without any spend request.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick();

        assertTrue(activity.isFinishing());
        assertNull(server.lastRequest(path(ApiEndpoints.getSpendCoinForObjectUrl())));
    }

    @Test
    public void aCourseIsLikedOnce() throws Exception {
        String like = path(ApiEndpoints.getMarkStarUrl());
        // The like result 4 is the count the label shows after the tap, one above the course's
        // appraiseNum of 3.
        server.putResult(like, "4");
        CourseInfoActivity activity = open(5L);

        activity.likeLayout.performClick();
        assertEquals("5", awaitRequest(like).params.get("courseId"));
        assertEquals("4", activity.likeNumberText.getText().toString());
        assertTrue(activity.likeIcon.isSelected());

        // a second tap sends nothing
        activity.likeLayout.performClick();
        // There is nothing to await for a request that must not happen. A short sleep lets one
        // arrive if it would, then count proves there is still exactly one like request.
        Thread.sleep(200);
        assertEquals(1, count(like));
    }

    @Test
    public void collectingTogglesTheFavourite() throws Exception {
        String collect = path(ApiEndpoints.getCollectUrl());
        String cancel = path(ApiEndpoints.getCancelCollectUrl());
        // Both endpoints answer with an empty body, so only the icon state and which path was hit
        // show what ran.
        server.putResult(collect, "");
        server.putResult(cancel, "");
        CourseInfoActivity activity = open(5L);

        activity.collectLayout.performClick();
        StandInServer.Request request = awaitRequest(collect);
        assertEquals("5", request.params.get("objectId"));
        // A course favourite is sent with objectType "3".
        assertEquals("3", request.params.get("objectType"));
        assertTrue(activity.collectIcon.isSelected());

        activity.collectLayout.performClick();
        awaitRequest(cancel);
        assertFalse(activity.collectIcon.isSelected());
    }

    @Test
    public void ownCommentIsDeletedAfterTheServerAgrees() throws Exception {
        // A single comment, so onDelete(0) always targets c1.
        server.putResult(comments, "[{\"commentId\":\"c1\",\"userId\":\"1001\",\"userName\":\"me\","
                + "\"commentRemark\":\"good course\"}]");
        String delete = path(ApiEndpoints.getDeleteBasicCourseCommentUrl());
        // The first delete is refused with code 7, and the comment must stay in commentList
        // afterwards.
        server.putError(delete, 7, "not yours");
        CourseInfoActivity activity = open(5L);
        assertEquals(1, activity.commentList.size());

        // a refused delete keeps the comment
        activity.onDelete(0);
        awaitRequest(delete);
        assertEquals(1, activity.commentList.size());

        // Replacing the queued error with an empty success lets the second onDelete go through.
        server.putResult(delete, "");
        activity.onDelete(0);
        // awaitRequest(delete) could return the refused request already captured. Waiting until
        // count reaches 2 makes sure the second delete was really made.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return count(path(ApiEndpoints.getDeleteBasicCourseCommentUrl())) == 2;
            }
        });
        awaitRequest(delete);
        assertEquals("c1", server.lastRequest(delete).params.get("commentId"));
        // Only the accepted delete removes the comment from the list.
        assertTrue(activity.commentList.isEmpty());
    }

    @Test
    public void aSentCommentIsNotKeptAsADraft() throws Exception {
        String publish = path(ApiEndpoints.getPublishCommentUrl());
        server.putResult(publish, "\"c2\"");
        CourseInfoActivity activity = open(5L);

        // Tapping the hint opens a CommentDialog, which is then the latest dialog.
        activity.commentHint.performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        dialog.contentEdit.setText("Clear and useful course.");
        dialog.findViewById(R.id.mTvSend).performClick();
        awaitRequest(publish);
        // After a successful send the hint text is emptied, showing the typed comment is not kept
        // as a draft.
        assertEquals("", activity.commentHint.getText().toString());
    }

    /**
     * Scans every captured request for an exact path match. It is used where awaitRequest cannot
     * tell one request from two.
     */
    private int count(String path) {
        int n = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
