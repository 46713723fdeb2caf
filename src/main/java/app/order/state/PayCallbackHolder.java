/*
 * Keeps a single payment callback in a static field and starts PayActivity for an order. It relays
 * success, cancel or error to that callback, and the notify methods do nothing while no callback
 * is stored.
 */
package app.order.state;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.order.activity.PayActivity;

public class PayCallbackHolder {

    public static PayLauncher.PayCallback callback;

    public static void startPay(Context context, String orderSn, PayLauncher.PayCallback payCallback) {
        // Each new launch replaces any earlier callback.
        callback = payCallback;
        PayActivity.start(context, orderSn);
    }

    public static void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void notifyError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
