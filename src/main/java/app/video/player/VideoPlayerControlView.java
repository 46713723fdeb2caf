/*
 * Builds a player overlay on GestureVideoView: initialize inflates the tx_video_player layout
 * around a TXCloudVideoView, looks up its controls and routes their clicks to onClick. Vertical
 * scrolls drive window brightness and the music stream volume; the first scroll event of a gesture
 * only shows the matching alert panel and records the start level, and later events add the scaled
 * cumulative offset to it. resetGesture hides both panels so the next gesture records a fresh
 * start. Playback, retry and speed changes are empty hooks for subclasses, and a
 * VideoPlayerListener must approve each full-screen toggle.
 */
package app.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * TXCloudVideoPlayerView
 */
abstract public class VideoPlayerControlView extends GestureVideoView implements View.OnClickListener {

    /**
     * The view's Context, cast in initialize; creating this view with a Context that is not an
     * Activity throws ClassCastException there.
     */
    public Activity activity;

    /**
     * Upper bound of window brightness, static so all instances share it.
     */
    public static float maxBrightness = 1.0f;

    public TXCloudVideoView videoView;

    public View bottomBar;
    public TextView playTimeStartText;
    public SeekBar seekBar;
    public TextView playTimeEndText;
    public TextView speedText;
    public ImageView fullScreenIcon;
    public View speedHeightLayout;
    public View heightSpeed100;
    public View heightSpeed125;
    public View heightSpeed150;
    public View heightSpeed200;
    public View widthSpeedLayout;
    public View widthSpeed100;
    public View widthSpeed125;
    public View widthSpeed150;
    public View widthSpeed200;
    public ImageView playStateIcon;

    public AudioManager audioManager;
    public int maxVolume;
    public VideoPlayerListener listener;
    /**
     * Start levels are captured when an alert panel appears; the step fields keep the last applied
     * offset so a repeated equal offset does no work.
     */
    public int volumeAtStart;
    public int lastVolumeStep;
    public float brightnessAtStart;
    public float lastBrightnessStep;
    public boolean fullScreen;

    public View alertProgressLayout;
    public TextView alertProgressStartText;
    public TextView alertProgressEndText;
    public ProgressBar alertProgressBar;
    public View alertVolumeLayout;
    public ProgressBar alertVolumeBar;
    public View alertBrightnessLayout;
    public ProgressBar alertBrightnessBar;
    public View loadingLayout;
    public View errorLayout;
    public TextView errorMessageText;

    public ImageView coverImage;

    public VideoPlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface VideoPlayerListener {
        void onFullScreenChanged(boolean fullScreen);

        boolean onFullScreenRequest(boolean fullScreen);
    }

    @Override
    public void initialize() {
        super.initialize();

        this.activity = (Activity) this.getContext();

        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.tx_video_player, null);
        this.addView(root);

        this.videoView = root.findViewById(R.id.mVideoView);
        this.coverImage = root.findViewById(R.id.mIvCover);
        this.bottomBar = root.findViewById(R.id.mLayoutBottomBar);
        this.playTimeStartText = root.findViewById(R.id.mTvPlayTimeStart);
        this.seekBar = root.findViewById(R.id.mSeekBarProgress);
        this.playTimeEndText = root.findViewById(R.id.mTvPlayTimeEnd);
        this.speedText = root.findViewById(R.id.mTvSpeed);
        this.fullScreenIcon = root.findViewById(R.id.mIvFullScreen);
        // Looked up through this rather than root; both work since root was just added as a child
        // of this view.
        this.speedHeightLayout = this.findViewById(R.id.mLayoutSpeedHeightMode);
        this.heightSpeed100 = this.findViewById(R.id.mTvSpeedHeightMode100X);
        this.heightSpeed125 = this.findViewById(R.id.mTvSpeedHeightMode125X);
        this.heightSpeed150 = this.findViewById(R.id.mTvSpeedHeightMode150X);
        this.heightSpeed200 = this.findViewById(R.id.mTvSpeedHeightMode200X);
        this.widthSpeedLayout = this.findViewById(R.id.mLayoutSpeedWidthMode);
        this.widthSpeed100 = this.findViewById(R.id.mTvSpeedWidthMode100X);
        this.widthSpeed125 = this.findViewById(R.id.mTvSpeedWidthMode125X);
        this.widthSpeed150 = this.findViewById(R.id.mTvSpeedWidthMode150X);
        this.widthSpeed200 = this.findViewById(R.id.mTvSpeedWidthMode200X);
        this.playStateIcon = root.findViewById(R.id.mIvPlayState);
        this.alertProgressLayout = root.findViewById(R.id.mLayoutAlertProgress);
        this.alertProgressStartText = root.findViewById(R.id.mTvAlertProgressTimeStart);
        this.alertProgressEndText = root.findViewById(R.id.mTvAlertProgressTimeEnd);
        this.alertProgressBar = root.findViewById(R.id.mProgressBarAlertProgress);
        this.alertVolumeLayout = root.findViewById(R.id.mLayoutAlertVolume);
        this.alertVolumeBar = root.findViewById(R.id.mProgressBarAlertVolume);
        this.alertBrightnessLayout = root.findViewById(R.id.mLayoutAlertBrightness);
        this.alertBrightnessBar = root.findViewById(R.id.mProgressBarAlertBrightness);
        this.loadingLayout = root.findViewById(R.id.mLayoutLoading);
        this.errorLayout = root.findViewById(R.id.mLayoutError);
        this.errorMessageText = root.findViewById(R.id.mTvErrorMsg);

        this.seekBar.setEnabled(false);

        this.audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        // If no audio service is returned, maxVolume stays 0 and clampVolume pins any volume to 0.
        if (this.audioManager != null) {
            this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        this.speedText.setOnClickListener(this);
        this.fullScreenIcon.setOnClickListener(this);
        this.playStateIcon.setOnClickListener(this);
        this.errorLayout.setOnClickListener(this);

        this.heightSpeed100.setOnClickListener(this);
        this.heightSpeed125.setOnClickListener(this);
        this.heightSpeed150.setOnClickListener(this);
        this.heightSpeed200.setOnClickListener(this);
        this.widthSpeed100.setOnClickListener(this);
        this.widthSpeed125.setOnClickListener(this);
        this.widthSpeed150.setOnClickListener(this);
        this.widthSpeed200.setOnClickListener(this);

    }

    /**
     * Limits to 0..maxBrightness, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.
     */
    public final float clampBrightness(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > maxBrightness) {
            value = maxBrightness;
        }
        return value;
    }

    /**
     * Limits to 0..maxVolume, e.g. 18 becomes 15 when the stream's maximum is 15.
     */
    public final int clampVolume(int value) {
        if (value < 0) {
            value = 0;
        } else if (value > maxVolume) {
            value = maxVolume;
        }
        return value;
    }

    private void setBrightnessViewProgress(float brightness) {
        // Brightness 0..1 maps to progress 0..100, e.g. 0.5 shows 50.
        this.alertBrightnessBar.setProgress((int) (brightness * 100));
    }

    private void setVolumeViewProgress(int volume) {
        // Truncated percent of maxVolume: 7 of 15 gives 46; with maxVolume 0 the clamped volume is
        // 0, 0/0 is NaN and the cast gives 0.
        int percent = (int) (volume * 1.0f / this.maxVolume * 100);
        this.alertVolumeBar.setProgress(percent);

        @DrawableRes
        int iconRes = R.drawable.live_bg_no_voice;
        // live_bg_voice replaces live_bg_no_voice only when the percent is above 0, so a volume
        // under 1 percent, e.g. 1 of 200, still gets live_bg_no_voice.
        if (percent > 0) {
            iconRes = R.drawable.live_bg_voice;
        }
        this.alertVolumeLayout.setBackgroundResource(iconRes);
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    /**
     * Paired with releasePlayer, which clears the same window flag.
     */
    public void keepScreenOn() {
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBrightnessScroll(float p) {
        super.onBrightnessScroll(p);

        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        // First event of a brightness gesture: show the panel and record the start level only,
        // changing no brightness yet.
        if (this.alertBrightnessLayout.getVisibility() == GONE) {
            this.alertBrightnessLayout.setVisibility(VISIBLE);
            // A zero start means none was recorded yet, so the system setting is read: in
            // automatic mode a fixed 128/255 (about 0.5) is used, otherwise the 0..255 setting is
            // scaled, e.g. 204 gives 0.8.
            if (this.brightnessAtStart == 0) {
                int sysBrightnessMode = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                if(sysBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    this.brightnessAtStart = 128 / 255.0f;
                }else{
                    this.brightnessAtStart = Settings.System.getInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255.0f;
                }
            } else {
                // Later gestures start from the window's own brightness override; a negative
                // value, as when none is set, clamps to 0.
                this.brightnessAtStart = this.clampBrightness(params.screenBrightness);
            }
            this.setBrightnessViewProgress(this.brightnessAtStart);
            return;
        }

        // p is cumulative from the gesture start, so the result is relative to the start level:
        // dragging up half the height from 0.4 gives 0.9.
        float offset = p * maxBrightness;
        if (offset != this.lastBrightnessStep) {
            this.lastBrightnessStep = offset;
            float brightness = this.clampBrightness(this.brightnessAtStart + offset);
            params.screenBrightness = brightness;
            this.activity.getWindow().setAttributes(params);
            this.setBrightnessViewProgress(brightness);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == this.fullScreenIcon) {
            this.onFullScreenClick();
        } else if (v == this.playStateIcon) {
            this.onPlayStateClick();
        } else if (v == this.errorLayout) {
            this.onRetryClick();
        } else if (v == this.speedText) {
            this.onSpeedSelectClick();
        } else if (v == this.heightSpeed100 || v == this.widthSpeed100) {
            this.setSpeed(1.0f);
        } else if (v == this.heightSpeed125 || v == this.widthSpeed125) {
            this.setSpeed(1.25f);
        } else if (v == this.heightSpeed150 || v == this.widthSpeed150) {
            this.setSpeed(1.5f);
        } else if (v == this.heightSpeed200 || v == this.widthSpeed200) {
            this.setSpeed(2.0f);
        }
    }

    public void onPlayStateClick() {

    }

    public void onRetryClick() {
    }

    public void onSpeedSelectClick() {
    }

    @Override
    public void resetGesture() {
        super.resetGesture();
        // Hiding the panels sends the next vertical gesture through the GONE branch again, which
        // records a fresh start level.
        this.alertVolumeLayout.setVisibility(GONE);
        this.alertBrightnessLayout.setVisibility(GONE);
    }

    @Override
    public void onVolumeScroll(float p) {
        super.onVolumeScroll(p);
        // First event of a volume gesture: show the panel and read the current music volume as the
        // start, without changing it.
        if (this.alertVolumeLayout.getVisibility() == GONE) {
            this.alertVolumeLayout.setVisibility(VISIBLE);
            this.volumeAtStart = this.clampVolume(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            this.setVolumeViewProgress(this.volumeAtStart);
            return;
        }

        // Truncated toward zero: with maxVolume 15, p 0.3 gives 4 and p 0.05 gives 0, so small
        // drags leave the volume unchanged.
        int offset = (int) (p * this.maxVolume);
        if (offset != this.lastVolumeStep) {
            this.lastVolumeStep = offset;
            int volume = this.clampVolume(this.volumeAtStart + offset);
            // FLAG_PLAY_SOUND asks the system to play its volume-change sound for each applied
            // step.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
            this.setVolumeViewProgress(volume);
        }

    }

    public void releasePlayer() {
        // Undoes keepScreenOn before destroying the video view.
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.videoView.onDestroy();
    }

    public void setFullScreen(boolean fullScreen) {
        // The icon is updated together with the flag; callers other than onFullScreenClick set the
        // state without asking the listener.
        this.fullScreenIcon.setImageResource(fullScreen ? R.drawable.v4_pic_video_icon_narrow : R.drawable.v4_pic_video_icon_enlarge);
        this.fullScreen = fullScreen;
    }

    public void setSpeed(float value) {
    }

    /**
     * Exact float comparison against the four speeds; a value outside them leaves every speed view
     * unselected.
     */
    public void setSpeedViewSelect(float speed) {
        this.heightSpeed100.setSelected(speed == 1.0f);
        this.heightSpeed125.setSelected(speed == 1.25f);
        this.heightSpeed150.setSelected(speed == 1.5f);
        this.heightSpeed200.setSelected(speed == 2.0f);

        this.widthSpeed100.setSelected(speed == 1.0f);
        this.widthSpeed125.setSelected(speed == 1.25f);
        this.widthSpeed150.setSelected(speed == 1.5f);
        this.widthSpeed200.setSelected(speed == 2.0f);
    }

    public void setTXVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public final void onFullScreenClick() {
        // Both speed pickers are hidden on every full-screen click, even when the listener refuses
        // the change.
        this.widthSpeedLayout.setVisibility(View.GONE);
        this.speedHeightLayout.setVisibility(View.GONE);

        // The state flips only when a listener exists and onFullScreenRequest returns true for the
        // new value.
        if (this.listener != null && this.listener.onFullScreenRequest(!this.fullScreen)) {
            this.setFullScreen(!this.fullScreen);
        }
    }

}
