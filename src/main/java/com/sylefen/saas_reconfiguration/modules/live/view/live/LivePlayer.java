/*
 * Wraps a PLVideoTextureView in the inflated live_player layout and adds vertical-drag controls: a
 * drag on the right side changes the music stream volume, and a drag on the left changes the
 * window brightness, each with its own progress overlay. Touches pass through a gesture detector
 * to handleScroll. lockedGestures lets only one adjustment own a drag, and the lock is released
 * when the finger lifts. The first scroll step of an adjustment only shows its overlay and records
 * the start level, and later steps move the level in proportion to the drag.
 */
package com.sylefen.saas_reconfiguration.modules.live.view.live;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sylefen.manager_jinka.R;

import app.live.playback.PlaybackCallback;

/**
 * 自定义播放器，包含触摸调整亮度音量
 */

public class LivePlayer extends LinearLayout {
    //手势：0-音量，1-亮度
    public static int brightnessIndex = 1;
    public static int volumeIndex = 0;
    /**
     * Indexed by volumeIndex and brightnessIndex; lockGesture keeps at most one entry true during
     * a drag.
     */
    public boolean[] lockedGestures = new boolean[2];
    /**
     * Upper bound for screenBrightness, whose manual range in WindowManager.LayoutParams is 0 to
     * 1.
     */
    public static float maxBrightness = 1.0f;

    //监听器
    public PlaybackCallback liveCallback;

    //布局View
    public View volumeLayout;
    public ProgressBar volumeProgress;
    public View brightnessLayout;
    public ProgressBar brightnessProgress;
    public Activity activity;
    public AudioManager audioManager;

    public PLVideoTextureView videoView;

    public GestureDetectorCompat gestureDetector;

    /**
     * Stays 0 until the first brightness drag, which is how adjustBrightness knows to read the
     * system setting.
     */
    public float startBrightness;//手势相关信息
    public int startVolume, maxVolume;
    /**
     * The last steps applied, so scroll events that don't change the step cause no update.
     */
    public float lastBrightnessStep;
    public int lastVolumeStep;
    /**
     * Set in onMeasure to 90% of the height and 70% of the width.
     */
    public int viewHeight, viewWidth;

    public LivePlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.live_player, null));
        videoView = (PLVideoTextureView) findViewById(R.id.mPLVideoTextureView);
        volumeLayout = findViewById(R.id.mLayoutVolume);
        volumeProgress = (ProgressBar) findViewById(R.id.mVolumeProgress);
        brightnessLayout = findViewById(R.id.mLayoutBrightness);
        brightnessProgress = (ProgressBar) findViewById(R.id.mBrightnessProgress);
        // The context must be an Activity, because brightness is set on its window; any other
        // context throws ClassCastException here.
        activity = (Activity) getContext();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Read once here; both volume scaling and clampVolume depend on it.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        videoView.setDisplayOrientation(0);
        videoView.setMirror(false);
        gestureDetector = new GestureDetectorCompat(getContext(), new PlayerGestureListener());

    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener onErrorListener) {
        videoView.setOnErrorListener(onErrorListener);
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener onInfoListener) {
        videoView.setOnInfoListener(onInfoListener);
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        videoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            handleScroll(e1, e2, distanceX, distanceY);
            // Returning false leaves the event unconsumed by the detector.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (liveCallback != null) {
                // Called only after the detector rules out a double tap.
                liveCallback.onAction();
            }
            return false;
        }
    }

    public final void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Adjustments happen only when a callback is set and reports isInterceptable.
        if (liveCallback == null || !liveCallback.isInterceptable()) {
            return;
        }
        // A locked gesture continues whatever the drag direction, so a drag that drifts sideways
        // still adjusts the same level.
        if (lockedGestures[volumeIndex]) {
            adjustVolume(e1.getY(), e2.getY());
        } else if (lockedGestures[brightnessIndex]) {
            adjustBrightness(e1.getY(), e2.getY());
        } else {
            // distanceX and distanceY are deltas from the previous scroll event, so only a mostly
            // vertical step can start an adjustment.
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                // viewWidth is 70% of the width, so the split falls at 35%: a view 1000 px wide
                // gives viewWidth 700 and a cutoff at x=350.
                if (e1.getX() > viewWidth / 2.0f) {//右边调整音量
                    if (lockGesture(volumeIndex)) {
                        adjustVolume(e1.getY(), e2.getY());
                    }
                } else {//左边调整亮度
                    if (lockGesture(brightnessIndex)) {
                        adjustBrightness(e1.getY(), e2.getY());
                    }
                }
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // viewHeight divides the drag distance, so a drag over 90% of the height covers the full
        // range.
        viewHeight = (int) (MeasureSpec.getSize(heightMeasureSpec) * 0.9f);
        viewWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.7f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            // When the detector does not consume the up event, this ends the drag: it unlocks both
            // gestures and hides both overlays.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                unlockGestures();
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * 锁定手势
     *
     * @param newIndex 手势
     */
    public final boolean lockGesture(int newIndex) {
        // Fails only if the other gesture holds the lock; locking the same index again succeeds.
        for (int i = 0; i < lockedGestures.length; i++) {
            if (i != newIndex && lockedGestures[i]) {
                return false;
            }
        }
        lockedGestures[newIndex] = true;
        return true;
    }

    /**
     * 手势动作结束
     */
    public final void unlockGestures() {
        lockedGestures[volumeIndex] = false;
        lockedGestures[brightnessIndex] = false;
        volumeLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
    }


    public final void adjustVolume(float startY, float endY) {
        // A GONE overlay marks the first step of a drag, which only shows the overlay and records
        // the current volume.
        if (volumeLayout.getVisibility() == GONE) {
            //音量调整
            volumeLayout.setVisibility(View.VISIBLE);
            startVolume = clampVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            setVolumeViewProgress(startVolume);
        } else {
            float diff = endY - startY;
            // An upward drag raises the volume: 300 px up with viewHeight 600 and maxVolume 15
            // gives diff -300 and a step of (int)(7.5) = 7, since the cast truncates toward zero.
            int volumeStep = (int) (-1 * diff / viewHeight * maxVolume);
            // Only whole-step changes reach the AudioManager.
            if (volumeStep != lastVolumeStep) {
                lastVolumeStep = volumeStep;
                // This local shadows the static volumeIndex and holds a volume level, not a
                // gesture index.
                int volumeIndex = clampVolume(startVolume + volumeStep);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, AudioManager.FLAG_PLAY_SOUND);
                setVolumeViewProgress(volumeIndex);

            }
        }
    }

    public final void adjustBrightness(float startY, float endY) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (brightnessLayout.getVisibility() == GONE) {
            //亮度调整
            brightnessLayout.setVisibility(View.VISIBLE);
            // The system setting is read only on the first brightness drag; after that, the
            // window's own value is the start point.
            if (startBrightness == 0) {
                // In automatic mode, or when the mode can't be read, the drag starts from 128/255;
                // in manual mode the 0–255 system value is scaled to 0–1.
                boolean automicBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
                if (automicBrightness) {
                    startBrightness = 128 / 255.0f;
                } else {
                    startBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255.0f;
                }
            } else {
                // An unset window brightness is negative, and clamping turns it into 0.
                startBrightness = clampBrightness(params.screenBrightness);
            }
            setBrightnessViewProgress(startBrightness);
        } else {

            float diff = endY - startY;
            // Brightness is not stepped, so any drag changes it: 150 px up with viewHeight 600
            // adds 0.25.
            float newBrightness = (-1 * diff / viewHeight * maxBrightness);
            if (newBrightness != lastBrightnessStep) {
                lastBrightnessStep = newBrightness;
                newBrightness = startBrightness + newBrightness;
                newBrightness = clampBrightness(newBrightness);
                params.screenBrightness = newBrightness;
                // Only this activity's window changes; the system brightness setting is left
                // alone.
                activity.getWindow().setAttributes(params);
                setBrightnessViewProgress(newBrightness);


            }
        }
    }

    private void setVolumeViewProgress(int targetVolume) {
        // Maps the volume to a percentage, e.g. 7 of 15 gives 46; a result of 0 switches to the
        // no-voice background.
        int realProgress = (int) (targetVolume * 1.0f / maxVolume * 100);
        volumeProgress.setProgress(realProgress);
        volumeLayout.setBackgroundResource(realProgress > 0 ? R.drawable.live_bg_voice : R.drawable.live_bg_no_voice);
    }

    private void setBrightnessViewProgress(float newBrightness) {
        // Brightness from 0 to 1 is multiplied by 100 for the progress bar.
        int realProgress = (int) (newBrightness * 100);
        brightnessProgress.setProgress(realProgress);
    }

    public final int clampVolume(int volume) {
        return Math.min(maxVolume, Math.max(0, volume));
    }

    public final float clampBrightness(float newBrightness) {
        return Math.min(maxBrightness, Math.max(0, newBrightness));
    }

    public void play(String videoUrl) {
        // Fresh options are built and applied before each new path is set.
        videoView.setAVOptions(createOptions());
        videoView.setVideoPath(videoUrl);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void start() {
        videoView.start();
    }

    public void release() {
        // Release does the same as stop: both only stop playback.
        videoView.stopPlayback();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public final AVOptions createOptions() {
        AVOptions options = new AVOptions();

        // 解码方式:
        // codec＝AVOptions.MEDIA_CODEC_HW_DECODE, 硬解
        // codec=AVOptions.MEDIA_CODEC_SW_DECODE, 软解
        // codec=AVOptions.MEDIA_CODEC_AUTO, 硬解优先，失败后自动切换到软解
        int codec = AVOptions.MEDIA_CODEC_AUTO;

        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);

        // 解压缩视频的超时时间，单位为毫秒；如果将该值设为0，则表示没有超时时间；默认没有超时时间
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);

        // 连接超时时间，单位为毫秒；如果将该值设为0，则表示没有超时时间；默认没有超时时间
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);

        // 开启 live 模式，若直播，则必须加此配置，否则会出现不能追赶直播流及实时延时最低的问题
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);

        // 开启延时追帧优化，若开启，则绝对延时会降低
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);

        // 默认的缓存大小，单位是 ms
        // 如果为直播，建议改为较小的值，如 1000
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 2000);

        //设置播放器在启动的时候就开始渲染
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);

        // The probe size is set to 128 * 1024.
        options.setInteger(AVOptions.KEY_PROBESIZE, 128 * 1024);

        return options;
    }

    public void setLiveCallback(PlaybackCallback liveCallback) {
        this.liveCallback = liveCallback;
    }
}
