/*
 * Shows a confirm dialog whose confirm button counts down once per second on the main thread, then
 * confirms by itself. onCreate starts the count from seconds. tick decrements remaining, repaints
 * both confirm labels and reposts itself. dismiss and cancel remove the pending tick, so a closed
 * dialog never fires.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

/**
 * 倒计时确认框：确认按钮显示剩余秒数，倒数到 0 时自动确认
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public long seconds;
    public long remaining;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ConfirmListener countdownListener;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With seconds 3, the labels show 3, then 2 and 1 a second apart, and a second later
            // remaining reaches 0 and onConfirm runs. Seconds of 0 or less confirms on the first
            // tick.
            remaining--;
            if (remaining <= 0) {
                if (shouldCancel()) {
                    cancel();
                }
                if (countdownListener != null) {
                    countdownListener.onConfirm();
                }
                return;
            }
            showRemaining();
            handler.postDelayed(this, 1000L);
        }
    };

    public ConfirmDialog2(Context context, String content, long seconds, ConfirmListener listener) {
        super(context, content, listener);
        this.seconds = seconds;
        this.countdownListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remaining = seconds;
        showRemaining();
        handler.postDelayed(tick, 1000L);
    }

    public final void showRemaining() {
        String text = context.getString(R.string.confirm_dialog2_001, remaining);
        ((TextView) findView(R.id.mTvSureSmall)).setText(text);
        ((TextView) findView(R.id.mTvSureBig)).setText(text);
    }

    @Override
    public void dismiss() {
        // Removing the pending tick first stops a countdown from confirming after the dialog has
        // closed.
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(tick);
        super.cancel();
    }

    public interface ConfirmListener extends ConfirmDialog.ConfirmListener {
    }
}
