/*
 * Tests the raffle flow in Robolectric, from an exam result page through RaffleDialog and
 * RaffleResultDialog to the history page. Each test first queues canned answers with
 * server.putResult and then drives the screens by clicks. It reads back the requests the app sent
 * to check their parameters. The clock-paused choreographer from the @Before method and the
 * frame-stepping helpers below must wrap every wait, because the bobbing raffle button would
 * otherwise keep the main looper busy for ever.
 */
package raffle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import app.api.request.ApiEndpoints;
import server.StandInServer;

import java.time.Duration;

/**
 * The raffle of an activity's exam result page (draw, pick a card, the prize) and the raffle
 * history (Mine 'J'), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleDialogTest extends StandInScreenTest {

    /**
     * The result page's raffle button bobs for ever; with frames run as soon as they are asked
     * for, running the main looper would never end, so frames wait for the clock.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the main looper frame by frame (the clock moves 16 ms a step, so the button's frames run
     * one at a time) until the condition holds.
     */
    private void advanceUntil(final String what, Condition condition) throws Exception {
        // The 10-second deadline is wall-clock time, not Robolectric's clock, so a test that never
        // reaches its condition fails after about ten real seconds. The message lists every
        // request the server saw, to show how far the flow got.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; server got " + server.requests());
            }
            // Each step moves the paused main-looper clock by one 16 ms frame and runs only what
            // has become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The short real sleep gives work running off the main looper, such as the server's
            // reply, time to arrive between frames.
            Thread.sleep(5);
        }
    }

    /** The last request to the path, once the app has handled its answer. */
    private StandInServer.Request answered(final String path) throws Exception {
        // This first waits only until the request has been sent, which says nothing yet about
        // whether the reply has been handled.
        advanceUntil(path, new Condition() {
            @Override
            public boolean holds() {
                return server.lastRequest(path) != null;
            }
        });
        // The app then gets a further 300 ms of wall time to handle the reply. That is at most
        // about 60 steps, so at most about 960 ms of looper time, because each step sleeps at
        // least 5 ms.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        // If the path was asked more than once, the last request is returned, not the first.
        return server.lastRequest(path);
    }

    /**
     * Builds a JSON array of count prizes named in order from "Prize 1", each of type 1. For
     * example, awards(2) gives [{"productName":"Prize 1","type":1},{"productName":"Prize
     * 2","type":1}], and a count of 0 gives [].
     */
    static String awards(int count) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            b.append(i == 0 ? "" : ",").append("{\"productName\":\"Prize ").append(i + 1).append("\",\"type\":1}");
        }
        return b.append("]").toString();
    }

    /** The result page of an activity's exam (fromWhere 4) offers the raffle; it is drawn. */
    private RaffleDialog drawFromResultPage() throws Exception {
        // Both answers are queued before the launch, because the page asks for the raffle info as
        // soon as it starts. The lotteryId 9 must come back in the draw request, and the ticket
        // tk-1 must come back in the later card pick.
        server.putResult(path(ApiEndpoints.getAwardOfObjectUrl()), "{\"lotteryId\":9,\"name\":\"Lucky\"}");
        server.putResult(path(ApiEndpoints.getStartAwardUrl()), "{\"lotteryId\":9,\"ticket\":\"tk-1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", 5L);
        intent.putExtra("fromWhere", 4);
        intent.putExtra("activityId_gqbt", "31");
        intent.putExtra("userScore", 80);
        intent.putExtra("ExamActivityBean", new ExamActivityBean());
        ExamResultActivity page = launch(ExamResultActivity.class, intent);
        // The raffle info is asked for the activity: objectType HD, with the activityId_gqbt extra
        // sent as objectId.
        StandInServer.Request info = answered(path(ApiEndpoints.getAwardOfObjectUrl()));
        assertEquals("HD", info.params.get("objectType"));
        assertEquals("31", info.params.get("objectId"));

        // The click on the raffle button is what sends the draw. The dialog only appears once the
        // reply to the draw has been handled, hence the wait below.
        page.raffleLayout.performClick();
        StandInServer.Request draw = answered(path(ApiEndpoints.getStartAwardUrl()));
        assertEquals("9", draw.params.get("lotteryId"));
        advanceUntil("the raffle", new Condition() {
            @Override
            public boolean holds() {
                return latestDialog() instanceof RaffleDialog;
            }
        });
        return (RaffleDialog) latestDialog();
    }

    @Test
    public void aCardIsPickedAndThePrizesAreTurnedOver() throws Exception {
        // resultType 1 means a prize was won. awardResultId 4 must be echoed in the claim, and the
        // eight prizes fill the eight cards.
        server.putResult(path(ApiEndpoints.getCheckAwardResultUrl()),
                "{\"resultType\":1,\"awardResultId\":4,\"awardList\":" + awards(8) + "}");
        // The claim's reply body is just an empty JSON string.
        server.putResult(path(ApiEndpoints.getAwardResultUrl()), "\"\"");
        RaffleDialog dialog = drawFromResultPage();

        // Picking card 2 sends the ticket from the draw together with the card's index as
        // selectedIndex.
        dialog.itemViews.get(2).performClick();
        StandInServer.Request pick = answered(path(ApiEndpoints.getCheckAwardResultUrl()));
        assertEquals("tk-1", pick.params.get("ticket"));
        assertEquals("2", pick.params.get("selectedIndex"));
        // The claim only follows once the pick's reply has been handled, so it is awaited after
        // the pick.
        StandInServer.Request claim = answered(path(ApiEndpoints.getAwardResultUrl()));
        assertEquals("4", claim.params.get("awardResultId"));
        // Prizes are laid out in list order, so card i shows Prize i+1. The picked card 2 shows
        // Prize 3, and the last card, 7, shows Prize 8.
        assertEquals("Prize 3", dialog.nameViews.get(2).getText().toString());
        assertEquals("Prize 8", dialog.nameViews.get(7).getText().toString());
        // the card turns over, then the prize is announced
        advanceUntil("the prize", new Condition() {
            @Override
            public boolean holds() {
                return latestDialog() instanceof RaffleResultDialog;
            }
        });
        assertEquals("Prize 3", ((RaffleResultDialog) latestDialog()).contentView.getText().toString());
        // a second card can't be picked once one is turned
        dialog.itemViews.get(5).performClick();
        // selectedIndex still holds the first pick, 2, after the second click.
        assertEquals(2, dialog.selectedIndex);
    }

    @Test
    public void noPrizeShowsTheResultFromWhichTheHistoryOpens() throws Exception {
        // resultType 3 is the no-prize case. Its result dialog is checked straight after the
        // reply, with no further waiting.
        server.putResult(path(ApiEndpoints.getCheckAwardResultUrl()), "{\"resultType\":3}");
        // The second history entry has no displayName; the row check at the end uses it.
        server.putResult(path(ApiEndpoints.getLotteryAwardHistoryUrl()),
                "[{\"awardName\":\"Mug\",\"displayName\":\"Quiz week\"},{\"awardName\":\"Pen\"}]");
        RaffleDialog dialog = drawFromResultPage();
        dialog.itemViews.get(0).performClick();
        answered(path(ApiEndpoints.getCheckAwardResultUrl()));
        assertTrue(latestDialog() instanceof RaffleResultDialog);
        RaffleResultDialog result = (RaffleResultDialog) latestDialog();
        assertEquals(result.getContext().getString(R.string.raffle_result_dialog_001), result.titleView.getText().toString());

        // The history button closes the raffle dialog as well as starting the history page.
        result.historyButton.performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records a started intent rather than opening the activity, so the test
        // launches RaffleHistoryActivity itself from that intent.
        Intent history = nextStarted();
        assertEquals(RaffleHistoryActivity.class.getName(), history.getComponent().getClassName());
        RaffleHistoryActivity historyPage = launch(RaffleHistoryActivity.class, history);
        // The history starts from page 1.
        assertEquals("1", answered(path(ApiEndpoints.getLotteryAwardHistoryUrl())).params.get("page"));
        assertEquals(2, historyPage.awardList.size());
        ListView list = historyPage.lvData;
        // With header views, the ListView's adapter counts the headers too. Adding
        // getHeaderViewsCount() plus 1 therefore picks the second entry, Pen, whose missing
        // displayName makes mTvFrom show raffle_history_activity_002.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals(historyPage.getString(R.string.raffle_history_activity_002),
                ((android.widget.TextView) row.findViewById(R.id.mTvFrom)).getText().toString());
    }

    @Test
    public void aResultNeverReadyOrABadPrizeListEndsTheDraw() throws Exception {
        // resultType 2 means the result is not ready, so the dialog keeps asking until it gives
        // up.
        server.putResult(path(ApiEndpoints.getCheckAwardResultUrl()), "{\"resultType\":2}");
        RaffleDialog dialog = drawFromResultPage();
        dialog.itemViews.get(1).performClick();
        answered(path(ApiEndpoints.getCheckAwardResultUrl()));
        // asked again each second, five more times, then given up
        final String givenUp = dialog.getContext().getString(R.string.raffle_dialog_001);
        advanceUntil("the draw to give up", new Condition() {
            @Override
            public boolean holds() {
                return givenUp.equals(latestToast());
            }
        });
        long asked = 0;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.equals(path(ApiEndpoints.getCheckAwardResultUrl()))) {
                asked++;
            }
        }
        // Six requests means the first pick plus five repeats, after which the raffle_dialog_001
        // toast is shown.
        assertEquals(6, asked);
        assertEquals(dialog.getContext().getString(R.string.raffle_dialog_001), latestToast());
        // Giving up resets selectedIndex to -1, which is why card 1 can be picked again below.
        assertEquals(-1, dialog.selectedIndex);

        // This time the pick answers with only three prizes, where the first test's dialog filled
        // eight cards. The test treats that as a bad prize list.
        server.putResult(path(ApiEndpoints.getCheckAwardResultUrl()),
                "{\"resultType\":1,\"awardResultId\":4,\"awardList\":" + awards(3) + "}");
        server.putResult(path(ApiEndpoints.getAwardResultUrl()), "\"\"");
        server.takeRequests();
        dialog.itemViews.get(1).performClick();
        answered(path(ApiEndpoints.getAwardResultUrl()));
        // After the claim's reply, the bad list shows the raffle_dialog_002 toast and closes the
        // raffle dialog.
        assertEquals(dialog.getContext().getString(R.string.raffle_dialog_002), latestToast());
        assertFalse(dialog.isShowing());
    }
}
