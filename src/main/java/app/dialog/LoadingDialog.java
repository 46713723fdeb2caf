/*
 * Draws a rounded, translucent panel built in code, with a spinner and an optional message line,
 * and can hold back its appearance. show either displays at once or queues delayedShow on the
 * main-thread handler. cancel and dismiss set cancelled and drop the queued runnable, so a load
 * that ends within the delay never reaches the screen. message lives in a field, so setMessage may
 * be called before the views exist and onCreate then applies it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.log.MessageUtils;

/**
 * 加载对话框：转圈动画加一行提示文字。
 * <p>
 * setShowImmediately(false) 时 show() 延迟 500ms 才真正显示，期间被取消则不再显示，避免很快结束的加载闪一下。
 */
public class LoadingDialog extends BaseDialog<LoadingDialog> {

    /** 延迟显示的时长 */
    private static final long SHOW_DELAY = 500L;

    public String message;

    public TextView messageView;

    /**
     * The default is true, so show behaves like a plain dialog unless setShowImmediately(false) is
     * called.
     */
    public boolean showImmediately = true;

    /** show() 之后、真正显示之前被取消 */
    public boolean cancelled = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            if (!cancelled) {
                // LoadingDialog.super.show bypasses this class's show, so the runnable never
                // queues itself again.
                LoadingDialog.super.show();
            }
        }
    };

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * 关闭当前显示的公用加载框（MessageUtils 打开的那个）
     */
    public static void dismissDialog() {
        // Acts on the shared dialog that MessageUtils manages, not on this instance.
        MessageUtils.dismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are written in dp and multiplied by density: at density 2 the padding is 40 px,
        // the minimum width 240 px and the spinner 80 px square.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xcc is 204 of 255, so the black is about 80 percent opaque.
        background.setColor(Color.argb(0xcc, 0, 0, 0));
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(getContext());
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        root.addView(messageView, textParams);

        setContentView(root);
        applyMessage();
    }

    /**
     * 更新提示文字（如下载进度）
     */
    public void setMessage(String message) {
        this.message = message;
        applyMessage();
    }

    public void applyMessage() {
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text so only the spinner shows. Before onCreate,
            // messageView is null and the text is only stored.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setShowImmediately(boolean showImmediately) {
        this.showImmediately = showImmediately;
    }

    @Override
    public void show() {
        // Resetting the flag lets a dialog cancelled earlier be shown again.
        cancelled = false;
        if (showImmediately) {
            super.show();
        } else {
            // Removing first keeps a single pending show, so calling show twice restarts the 500
            // ms wait instead of queuing two.
            handler.removeCallbacks(delayedShow);
            handler.postDelayed(delayedShow, SHOW_DELAY);
        }
    }

    @Override
    public void cancel() {
        // Setting the flag and removing the runnable together mean a cancel during the wait leaves
        // nothing to show.
        cancelled = true;
        handler.removeCallbacks(delayedShow);
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelled = true;
        handler.removeCallbacks(delayedShow);
        super.dismiss();
    }
}
