/*
 * Shows one loading dialog and one custom toast at a time. Each is kept in a static weak reference
 * so the previous one can be found and cancelled before a new one appears. showLoading,
 * showMessageDialog and showLoadingDialog all go through showDialog. dismissDialog cancels
 * whatever dialog that reference still holds. Toasts are built from the application instance
 * rather than a caller's context. Every method catches and prints its errors instead of throwing
 * them.
 */
package app.base.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

/** 
 * @description 提示框
 * 
 */
public class MessageUtils {
    /**
     * Weak, so this static field does not keep a finished toast alive; it stays null until the
     * first showToast call.
     */
    public static WeakReference<Toast> toastRef;
    // 加载对话框对象
    public static WeakReference<LoadingDialog> dialogRef;

    // 关闭加载对话框
    public static void dismissDialog() {
        LoadingDialog dialog = null;
        try {
            if (dialogRef != null) {
                dialog = dialogRef.get();
            }
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 打开加载对话框
    public static void showLoading(Context context) {
        showMessageDialog(context, context.getString(R.string.scho_loading));
    }

    // 打开消息框
    public static void showMessageDialog(Context context, String message) {
        showDialog(context, message, true);
    }

    public static void showDialog(Context context, String message, boolean showImmediately) {
        LoadingDialog dialog = null;
        try {
            if (dialogRef != null) {
                dialog = dialogRef.get();
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    // A dialog already on screen is left as it is, so a second call neither
                    // replaces it nor changes its message.
                    return;
                }
                dialog.cancel();
            }

            dialog = new LoadingDialog(context, message);
            dialog.setShowImmediately(showImmediately);
            // The reference is stored before show, so dismissDialog can still reach this dialog if
            // show throws.
            dialogRef = new WeakReference<LoadingDialog>(dialog);

            dialog.setTouchOutsideCancelable(false);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialog(Context context, boolean showImmediately) {
        String message = context.getString(R.string.scho_loading);
        showDialog(context, message, showImmediately);
    }

    // 自定义toast
    public static void showToast(String msg) {
        try {
            Toast toast = null;
            if (toastRef != null) {
                toast = toastRef.get();
            }

            if (toast != null) {
                // Cancelling first makes a new message replace the current toast at once instead
                // of waiting in the queue behind it.
                toast.cancel();
            }

            View layout = LayoutInflater.from(SaasApplication.instance).inflate(R.layout.toast, null);
            TextView text = (TextView) layout.findViewById(R.id.mTvToast);
            text.setText(msg);
            toast = new Toast(SaasApplication.instance);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

            toastRef = new WeakReference<Toast>(toast);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
