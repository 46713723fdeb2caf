/*
 * Opens ScanQRCodeActivity with fromType 1 and hands it decoded text through scanner.h. Text that
 * looks like a link is sent to the qrCode/getQrCodeInfo lookup. The lookup's type and params
 * decide which screen starts next, or whether the scanner simply stays open. Plain text skips the
 * lookup and goes straight to QRCodeResultActivity.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import server.StandInServer;

/**
 * The QR code scanner as the study tab opens it (ScanQRCodeActivity.launch(context, 1));
 * a decoded text reaches it through the scanner view's delegate, as the camera delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest extends StandInScreenTest {

    private String lookup;

    @Before
    public void camera() {
        // The camera permission is granted up front, so the scanner starts without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        lookup = path(ApiEndpoints.getFrontUrl() + "/qrCode/getQrCodeInfo");
    }

    private ScanQRCodeActivity openScanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class);
        // fromType 1 matches the value used when the study tab opens the scanner.
        intent.putExtra("fromType", 1);
        return launch(ScanQRCodeActivity.class, intent);
    }

    @Test
    public void aCourseCodeIsLookedUpAndOpensTheCourse() throws Exception {
        server.putResult(lookup, "{\"type\":\"COURSE_QR_CODE\",\"params\":{\"courseId\":5,\"courseType\":1}}");
        ScanQRCodeActivity scanner = openScanner();

        scanner.h("http://codes.example/q?scho=1&key=abc");

        StandInServer.Request request = awaitRequest(lookup);
        // The scanned text is sent as the key with "&v=2" appended, so "...key=abc" goes out as
        // "...key=abc&v=2".
        assertEquals("http://codes.example/q?scho=1&key=abc&v=2", request.params.get("key"));
        Intent course = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        // courseType 1 opens CourseInfoActivity, with the numeric courseId 5 passed as a long
        // extra and flag "qrCode".
        assertEquals(5L, course.getLongExtra("courseId", 0));
        assertEquals("qrCode", course.getStringExtra("flag"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aCoursePackageCodeOpensThePackage() throws Exception {
        server.putResult(lookup, "{\"type\":\"COURSE_QR_CODE\",\"params\":{\"courseId\":6,\"courseType\":2}}");
        ScanQRCodeActivity scanner = openScanner();

        scanner.h("http://codes.example/q?scho=1&key=pack");
        awaitRequest(lookup);

        Intent pack = nextStarted();
        // courseType 2 picks CoursePackageInfoActivity instead, with the same long courseId extra.
        assertEquals(CoursePackageInfoActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(6L, pack.getLongExtra("courseId", 0));
    }

    @Test
    public void plainTextIsShownAsItIs() throws Exception {
        ScanQRCodeActivity scanner = openScanner();

        scanner.h("just some text");

        Intent result = nextStarted();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("just some text", result.getStringExtra("result"));
        // The default of true means this assert only passes if ishttp was actually put into the
        // intent as false.
        assertFalse(result.getBooleanExtra("ishttp", true));
        assertNull(server.lastRequest(lookup));
    }

    @Test
    public void anUnknownCodeTypeKeepsTheScannerOpen() throws Exception {
        server.putResult(lookup, "{\"type\":\"SOMETHING_ELSE\",\"params\":{}}");
        ScanQRCodeActivity scanner = openScanner();

        scanner.h("http://codes.example/q?scho=1&key=odd");
        awaitRequest(lookup);

        // For a type the scanner does not handle, nothing is started and the activity is not
        // finishing, so the scanner can take another code.
        assertNull(nextStarted());
        assertFalse(scanner.isFinishing());
    }
}
