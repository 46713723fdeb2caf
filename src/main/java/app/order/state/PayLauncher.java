/*
 * Defines a callback with success, cancel and error outcomes, and a static launcher that hands the
 * request to PayCallbackHolder.
 */
package app.order.state;

import android.content.Context;

public class PayLauncher {

    public interface PayCallback {
        void onSuccess();
        void onCancel();
        void onError(String message);
    }

    public static void launchPay(Context context, String orderSn, PayCallback callback) {
        PayCallbackHolder.startPay(context, orderSn, callback);
    }
}
