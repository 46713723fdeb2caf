// Stand-in for the UnionPay SDK (com.unionpay). There is no payment here: startPay answers
// unpaid. The SDK's payment screen would finish and hand the activity a "pay_result" extra
// through onActivityResult; this stand-in does that on the main thread with "cancel" (the user
// did not pay). Only a test may set another answer, with setResultForTest.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;
    private static final String UNPAID = "cancel";

    private static String resultForTest;

    /** For tests: the pay_result the next startPay answers ("success", "fail", "cancel"). */
    public static void setResultForTest(String payResult) {
        resultForTest = payResult;
    }

    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final String result = resultForTest != null ? resultForTest : UNPAID;
        resultForTest = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", result);
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    // This is called directly from the posted runnable, not through the activity
                    // framework. So the activity gets the result while it stays in the foreground,
                    // without the pause and resume it would go through when the SDK's own screen
                    // closes.
                    m.invoke(activity, REQUEST_CODE,
                            "success".equalsIgnoreCase(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    Log.e("UPPayAssistEx", "cannot hand back the pay result", e);
                }
            }
        });
        return 0;
    }
}
