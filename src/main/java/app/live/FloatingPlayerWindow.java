/*
 * Holds a single draggable overlay window that plays a video URL on top of other apps. All of its
 * state lives in static fields, so every caller reaches the same instance. showFloatingPlayer
 * removes any existing window, adds a new one at the top-left corner sized to its measured
 * content, starts playback and installs a drag handler. dismissFloatingPlayer removes the window,
 * stops and releases the player, and clears the references. setFloatingVisible hides or reshows
 * the view in place, stopping playback or restarting the stored URL.
 */
package app.live;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;

public class FloatingPlayerWindow {

    /**
     * These three are non-null only between a successful showFloatingPlayer and the next
     * dismissFloatingPlayer; the other methods test them to decide whether a window exists.
     */
    public static WindowManager windowManager;
    public static View view;
    public static TXVideoPlayer player;

    public static WindowManager.LayoutParams layoutParams;
    public static Point screenSize;
    /**
     * The window position and the raw finger position are captured on ACTION_DOWN; each
     * ACTION_MOVE then offsets the window by how far the finger has travelled since that down
     * event.
     */
    public static float windowStartX;
    public static float windowStartY;
    public static float touchStartX;
    public static float touchStartY;

    public static String videoUrl;
    /**
     * Set by setFloatingVisible(false) and reset only by dismissFloatingPlayer.
     */
    public static boolean hidden;

    public static float getWindowStartX() {
        return windowStartX;
    }

    public static float setWindowStartX(float windowStartX) {
        FloatingPlayerWindow.windowStartX = windowStartX;
        return windowStartX;
    }

    public static WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public static float getWindowStartY() {
        return windowStartY;
    }

    public static float setWindowStartY(float windowStartY) {
        FloatingPlayerWindow.windowStartY = windowStartY;
        return windowStartY;
    }

    public static float getTouchStartX() {
        return touchStartX;
    }

    public static float setTouchStartX(float touchStartX) {
        FloatingPlayerWindow.touchStartX = touchStartX;
        return touchStartX;
    }

    public static float getTouchStartY() {
        return touchStartY;
    }

    public static float setTouchStartY(float touchStartY) {
        FloatingPlayerWindow.touchStartY = touchStartY;
        return touchStartY;
    }

    public static Point getScreenSize() {
        return screenSize;
    }

    public static View getView() {
        return view;
    }

    public static WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * 显示浮动播放器
     */
    public static void showFloatingPlayer(Context context, String url) {
        // Only one overlay exists at a time: an existing view is removed and its player released
        // before a new one is built.
        if (view != null) {
            // dismiss current player
            dismissFloatingPlayer();
        }
        videoUrl = url;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Without a window service nothing is added, although videoUrl has already been replaced.
        if (windowManager == null) {
            return;
        }

        view = LayoutInflater.from(context).inflate(R.layout.float_live_player, null);
        // UNSPECIFIED lets the layout report its natural size, which becomes the window's fixed
        // width and height below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        layoutParams = new WindowManager.LayoutParams();
        // The overlay never takes key focus, so keyboard and back events still go to the window
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26 on; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // TOP|START makes x and y offsets from the screen's top-left corner, which is what the
        // drag clamping below assumes.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = view.getMeasuredWidth();
        layoutParams.height = view.getMeasuredHeight();

        windowManager.addView(view, layoutParams);

        screenSize = new Point();

        // getRealSize gives the full display size including system bars. It is read once here and
        // used as the drag bounds.
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        player = view.findViewById(R.id.mTXVideoPlayer);
        player.setShowControllerView(false);
        player.startVideo(videoUrl, null);

        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //获取初始位置
                    setWindowStartX(getLayoutParams().x);
                    setWindowStartY(getLayoutParams().y);
                    //获取手指按下的位置
                    setTouchStartX(event.getRawX());
                    setTouchStartY(event.getRawY());
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //移动了多少
                    int tempX = (int) (getWindowStartX() + event.getRawX() - getTouchStartX());
                    int tempY = (int) (getWindowStartY() + event.getRawY() - getTouchStartY());

                    if (tempX < 0) {
                        tempX = 0;
                    }

                    if (tempY < 0) {
                        tempY = 0;
                    }

                    // Keeps the window inside the screen. With a 1080-pixel-wide screen and a
                    // 400-pixel window, tempX=700 is pulled back to 680. This clamp runs after the
                    // zero clamp, so a window wider than the screen ends up at a negative offset.
                    if (tempX + getLayoutParams().width > getScreenSize().x) {
                        tempX = getScreenSize().x - getLayoutParams().width;
                    }

                    if (tempY + getLayoutParams().height > getScreenSize().y) {
                        tempY = getScreenSize().y - getLayoutParams().height;
                    }

                    getLayoutParams().x = tempX;
                    getLayoutParams().y = tempY;
                    getWindowManager().updateViewLayout(getView(), getLayoutParams());
                }
                // Every event is consumed; consuming ACTION_DOWN is what lets the following
                // ACTION_MOVE events reach this listener.
                return true;
            }
        });
    }

    /**
     * 移除浮动播放器
     */
    public static void dismissFloatingPlayer() {
        // Does nothing to the window when none is shown; the references below are cleared either
        // way, so a second call only resets fields that are already null.
        if (windowManager != null && view != null) {
            windowManager.removeView(view);

            if (player != null) {
                // Playback is stopped and the player released only after the view has left the
                // window manager.
                player.stopPlayback(true);
                player.releasePlayer();
            }
        }

        view = null;
        player = null;
        windowManager = null;
        hidden = false;
    }

    public static void setFloatingVisible(boolean isShow) {
        if (view != null) {
            if (isShow) {
                // Playback of videoUrl restarts only if the view was hidden earlier, because
                // hiding stopped it.
                if (hidden) {
                    view.setVisibility(View.VISIBLE);
                    if (player != null) {
                        player.startVideo(videoUrl, null);
                    }
                }
            } else {
                hidden = true;
                view.setVisibility(View.GONE);
                if (player != null) {
                    player.stopPlayback(true);
                }
            }
        }
    }
}
