/*
 * Tests ApiRequests end to end against a local StandInServer. Each test starts the server on a
 * free port and aims the static ApiEndpoints base URLs at it. It registers a canned reply for one
 * path and fires an ApiRequests call whose callback records every event as a string. await then
 * drives the main looper until the last expected event appears. Assertions check the recorded
 * events in order and what the server received through lastRequest. tearDown stops the server so
 * ports are not held between tests.
 */
package app.api.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;

import app.http.DownloadWorker;
import app.http.RequestTask;
import app.http.ResponseCallback;
import server.StandInServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests go from ApiRequests to the stand-in backend and come back on the main thread through
 * the callbacks the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private StandInServer server;
    /**
     * Shared by the callbacks and the assertions; entries are added as the main looper is idled,
     * so list order is delivery order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which url() reports back.
        server = StandInServer.start(0);
        pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pointAt(String url) {
        // All three base URLs are static and set together, so every kind of request reaches the
        // same server; they stay changed after the test ends.
        ApiEndpoints.baseUrl = url;
        ApiEndpoints.messageBaseUrl = url;
        ApiEndpoints.streamingBaseUrl = url;
    }

    /** Runs the main looper until the request has called back its last callback. */
    private void await(String last) throws InterruptedException {
        // Ten-second deadline. Each pass runs the callbacks posted to the main looper, then sleeps
        // 5 ms so the background request can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Asserting after the loop fails with the events seen so far, rather than hanging, once
        // the deadline passes.
        assertTrue("no " + last + " in " + events, events.contains(last));
    }

    /**
     * Records success as "success <size> <body>", failure as "failure <code> <msg>", and the final
     * call as "finish".
     */
    private JsonCallback recordingJsonCallback() {
        return new JsonCallback() {
            @Override
            public void onSuccess(String resultStr, int size, String message) {
                events.add("success " + size + " " + resultStr);
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("failure " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void listCallReachesServerWithItsParametersAndReturnsTheResult() throws Exception {
        server.putResult("/front/order/list", "[{\"orderSn\":\"A1\"},{\"orderSn\":\"A2\"}]");

        RequestTask task = ApiRequests.fetchPagedOrders(2, 20, recordingJsonCallback());
        await("finish");

        // Exactly two events means success followed by finish, with no failure in between; size 2
        // matches the two orders returned.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("success 2 "));
        JSONArray orders = new JSONArray(events.get(0).substring("success 2 ".length()));
        assertEquals("A2", orders.getJSONObject(1).getString("orderSn"));
        assertTrue(task.isFinished());

        StandInServer.Request request = server.lastRequest("/front/order/list");
        // Paging arguments arrive as query strings, and the request carries an X-Access-Token
        // header.
        assertEquals("2", request.params.get("pageIndex"));
        assertEquals("20", request.params.get("pageSize"));
        assertNotNull(request.headers.get("X-Access-Token"));
    }

    @Test
    public void beanGoesAsJsonBodyWithTheOtherArgumentsInTheQuery() throws Exception {
        server.putResult("/front/workbench/submitScore", "{\"nextId\":3}");
        SubmitScoreVo score = new SubmitScoreVo();
        score.setScore(90);
        score.setContent("good");

        ApiRequests.submitScore(7L, score, recordingJsonCallback());
        await("finish");

        // An object result reports size 1, and the reply body reaches onSuccess unchanged.
        assertEquals("success 1 {\"nextId\":3}", events.get(0));
        StandInServer.Request request = server.lastRequest("/front/workbench/submitScore");
        // submitId travels in the query, while the SubmitScoreVo fields form the JSON body.
        assertEquals("7", request.params.get("submitId"));
        JSONObject body = new JSONObject(request.body);
        assertEquals(90, body.getInt("score"));
        assertEquals("good", body.getString("content"));
    }

    @Test
    public void flagFalseReachesOnFailureWithCodeAndMessage() throws Exception {
        server.putError("/front/resPwd/checkMobileAndGetCheckNum", 6, "mobile not registered");

        ApiRequests.queryMobileUser("13800000000", recordingJsonCallback());
        await("finish");

        // The server's error code and message reach onFailure unchanged, and onSuccess is never
        // called.
        assertEquals("failure 6 mobile not registered", events.get(0));
        assertEquals("13800000000", server.lastRequest("/front/resPwd/checkMobileAndGetCheckNum").params.get("mobile"));
    }

    private void pointAtClosedPort() throws Exception {
        // Binding to port 0 and then closing the socket leaves a port with nothing listening, so
        // the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        pointAt("http://127.0.0.1:" + closedPort);
    }

    @Test
    public void refusedConnectionReachesOnNetworkErrorAndOnFailureOnce() throws Exception {
        pointAtClosedPort();

        ApiRequests.fetchPagedOrders(1, 20, recordingJsonCallback());
        await("finish");

        String networkError = RuntimeEnvironment.getApplication().getString(R.string.scho_network_error);
        // A refused connection gives exactly one failure, with code 0 and the app's network error
        // text, and then finish.
        assertEquals("[failure 0 " + networkError + ", finish]", events.toString());
    }

    @Test
    public void plainCallbackGetsTheNetworkErrorUnderItsOtherNames() throws Exception {
        pointAtClosedPort();

        ApiRequests.fetchAppVersionInfo(new ResponseCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onNetworkError(int code, String msg) {
                events.add("networkError " + code);
                // The expected "failure 0" right after "networkError 0" shows that one refused
                // connection calls both, in that order, between start and complete.
                super.onNetworkError(code, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("failure " + code);
            }

            @Override
            public void onSuccess(String response) {
                events.add("success");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        await("complete");

        assertEquals("[start, networkError 0, failure 0, complete]", events.toString());
    }

    @Test
    public void cancelledRequestOnlyReportsTheCancel() throws Exception {
        server.putResult("/front/order/list", "[]");
        RequestTask task = ApiRequests.fetchPagedOrders(1, 20, new JsonCallback() {
            @Override
            public void onSuccess(String resultStr, int size, String message) {
                events.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("failure");
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }
        });
        // The request is cancelled straight after the call, before the looper has been idled.
        task.cancel();
        await("cancelled");
        // After the cancel arrives, waiting 200 ms and idling again gives any late success or
        // failure a chance to appear; none may.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[cancelled]", events.toString());
        assertTrue(task.isFinished());
    }

    /**
     * Records the array length, the object's key count, or the string itself, depending on which
     * handler the result reaches.
     */
    private LegacyJsonCallback recordingLegacyCallback() {
        return new LegacyJsonCallback() {
            @Override
            public void onArrayResult(JSONArray resultArray) {
                events.add("array " + resultArray.length());
            }

            @Override
            public void onObjectResult(JSONObject resultObj) {
                events.add("object " + resultObj.length());
            }

            @Override
            public void onStringResult(String resultStr) {
                events.add("string " + resultStr);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void legacyCallbackDispatchesAnArrayResult() throws Exception {
        server.putResult("/front/celebrity/getClassify", "[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]");

        ApiRequests.getDefaultList(recordingLegacyCallback());
        await("finish");

        // Three array elements give "array 3", with no string or object event.
        assertEquals("[array 3, finish]", events.toString());
    }

    @Test
    public void legacyCallbackDispatchesAnObjectResult() throws Exception {
        server.putResult("/front/liveManager/getWatchCount", "{\"currentCount\":4,\"totalCount\":9}");

        ApiRequests.queryLive(5L, recordingLegacyCallback());
        await("finish");

        // Two keys give "object 2", and watchId is sent as a query parameter.
        assertEquals("[object 2, finish]", events.toString());
        assertEquals("5", server.lastRequest("/front/liveManager/getWatchCount").params.get("watchId"));
    }

    @Test
    public void legacyCallbackDispatchesAnEmptyResultToEveryKind() throws Exception {
        server.putResult("/front/celebrity/share", "\"\"");

        ApiRequests.queryLibrary(8L, recordingLegacyCallback());
        await("finish");

        // An empty JSON string reaches all three handlers, in the order string, array, object,
        // each with an empty value, before finish.
        assertEquals("[string , array 0, object 0, finish]", events.toString());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        // The cast wraps, so byte values cycle through the same 256-value pattern; any shifted or
        // lost chunk would change the file.
        byte[] content = new byte[50000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        server.putRaw("/files/report.xls", "application/vnd.ms-excel", content);
        final File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/report.xls");
        // Holds the last reported (total, current) pair; the final call must show all 50000 bytes.
        final long[] lastProgress = new long[2];

        DownloadWorker worker = ApiRequests.fetchFileInfo(target.getPath(), server.url() + "/files/report.xls",
                new ResponseCallback() {
                    @Override
                    public void onProgress(long total, long current) {
                        lastProgress[0] = total;
                        lastProgress[1] = current;
                    }

                    @Override
                    public void onSuccess(Map<String, String> headers, byte[] body) {
                        // The header name is looked up in lower case.
                        events.add("success " + headers.get("content-type"));
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }
                });
        await("finish");

        assertEquals("[success application/vnd.ms-excel, finish]", events.toString());
        assertArrayEquals(new long[]{50000, 50000}, lastProgress);
        // The file on disk must match the served bytes exactly, and the worker must no longer be
        // downloading.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertTrue(!worker.isDownloading());
        assertEquals("GET", server.lastRequest("/files/report.xls").method);
    }
}
