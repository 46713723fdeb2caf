/*
 * Tests the quest result screen under Robolectric. Each test gives the server answers for saving
 * the result, the game, the quest and the round. openFromGaming then has a bare activity call
 * GameResultActivity.launch and builds the page from the intent that call queued. Saving the
 * result must carry the quest instance id. The tests check the score shown, the certificate
 * request and its dialog, which opens the picture viewer. They also check that a half-typed
 * discussion comment survives a pause and resume.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassAnalysisVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.api.request.ApiEndpoints;
import app.common.core.module.game.dialog.CertificateDialog;
import server.StandInServer;

import java.util.ArrayList;

/**
 * The end of a quest: the result page that GamingActivity opens after the last page, and the
 * cards (CertificateDialog) the quest gives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResultActivityTest extends StandInScreenTest {

    /**
     * Both currScore and bestScore are "90", the text the score view is later checked against;
     * isPass is true, so this answer describes a passed quest.
     */
    static final String PASSED = "{\"isPass\":true,\"currScore\":\"90\",\"starNum\":3,\"beatNum\":80,\"bestScore\":\"90\","
            + "\"currCorrectNum\":\"9\",\"bestCorrectNum\":\"9\"}";

    /** The result page as GamingActivity opens it when the last page is handed in. */
    private GameResultActivity openFromGaming() throws Exception {
        // The four answers are put in place before the page exists, since it may ask for any of
        // them while starting.
        server.putResult(path(ApiEndpoints.getSaveQuestResultUrl()), PASSED);
        server.putResult(path(ApiEndpoints.getMyGamesByIdUrl()), "{\"gameId\":\"G1\",\"passCount\":2}");
        server.putResult(path(ApiEndpoints.getQuestResultNewUrl()), "{\"gameId\":\"G1\",\"questId\":\"Q11\"}");
        server.putResult(path(ApiEndpoints.getRoundVoByIdUrl()), "{\"gameId\":\"G1\",\"questId\":\"Q11\"}");
        // Any activity can be the caller, since launch only needs something to start from.
        // Robolectric records the started intent rather than opening it.
        Activity gaming = Robolectric.buildActivity(Activity.class).setup().get();
        GameResultActivity.launch(gaming, "G1", "Q11", "GI1", "QI1",
                new ArrayList<PassAnalysisVo>(), null, true);
        Intent intent = shadowOf(gaming).getNextStartedActivity();
        // Building the page from the recorded intent means it receives exactly the extras
        // GameResultActivity.launch put in.
        GameResultActivity page = launch(GameResultActivity.class, intent);
        StandInServer.Request saved = awaitRequest(path(ApiEndpoints.getSaveQuestResultUrl()));
        // The fourth id passed to launch, "QI1", is the one sent as questInstId, not the game
        // instance id "GI1".
        assertEquals("QI1", saved.params.get("questInstId"));
        return page;
    }

    @Test
    public void aPassedQuestShowsItsScoreAndTheCardsItGave() throws Exception {
        // The picture is served by the same server so the certificate's picPath below points at
        // something real.
        server.putRaw("/files/starter.png", "image/png", new byte[] {1, 2, 3});
        // One obtained certificate with code 0; the no-card test answers code 2 with an empty list
        // instead.
        server.putResult(path(ApiEndpoints.getCertificateUrl()), "{\"code\":0,\"certificateList\":["
                + "{\"certificateId\":1,\"certificateName\":\"Starter\",\"certificatePicPath\":\"" + server.url()
                + "/files/starter.png\",\"isObtain\":1}]}");

        GameResultActivity page = openFromGaming();
        assertEquals("90", page.scoreText.getText().toString());
        StandInServer.Request asked = awaitRequest(path(ApiEndpoints.getCertificateUrl()));
        // The certificate request uses the quest id "Q11", the second launch argument.
        assertEquals("Q11", asked.params.get("questId"));
        assertTrue(latestDialog() instanceof CertificateDialog);
        CertificateDialog cards = (CertificateDialog) latestDialog();
        assertTrue(cards.isShowing());
        assertEquals(1, cards.listView.getAdapter().getCount());

        ListView list = cards.listView;
        // Clicking a freshly made row view at position 0 fires the list's item-click handling, as
        // a tap on the first card would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent picture = nextStarted();
        assertEquals(PictureViewerActivity.class.getName(), picture.getComponent().getClassName());
        // The viewer receives the card's picture URL as the first entry of its "urlList" extra.
        assertEquals(server.url() + "/files/starter.png", picture.getStringArrayListExtra("urlList").get(0));
    }

    @Test
    public void noCardIsShownWhenTheQuestGaveNone() throws Exception {
        server.putResult(path(ApiEndpoints.getCertificateUrl()), "{\"code\":2,\"certificateList\":[]}");
        openFromGaming();
        // Waiting for the certificate request makes the dialog check run after the page has asked.
        awaitRequest(path(ApiEndpoints.getCertificateUrl()));
        // This also holds when no dialog was ever shown, since instanceof is false for null.
        assertFalse(latestDialog() instanceof CertificateDialog);
    }

    @Test
    public void anUnsentCommentOutlivesAPauseOfTheDiscussion() throws Exception {
        server.putResult(path(ApiEndpoints.getCertificateUrl()), "{\"code\":2,\"certificateList\":[]}");
        server.putResult(path(ApiEndpoints.getCommentListUrl()), "[]");
        GameResultActivity page = openFromGaming();
        page.discussText.performClick();
        // The controller is kept so the same discussion activity can be paused and resumed later;
        // setup runs it through create, start and resume.
        ActivityController<GameDiscussActivity> discuss = Robolectric.buildActivity(GameDiscussActivity.class, nextStarted()).setup();
        // The comment list is requested with the quest id as objectId.
        assertEquals("Q11", awaitRequest(path(ApiEndpoints.getCommentListUrl())).params.get("objectId"));
        discuss.get().commentHint.performClick();
        discuss.get().replyDialog.contentEdit.setText("Half a thought");

        // After a pause and resume on the same instance, the reply dialog must still be open with
        // the typed text.
        discuss.pause().resume();
        assertTrue(discuss.get().replyDialog.isShowing());
        assertEquals("Half a thought", discuss.get().replyDialog.getContentText());
    }
}
