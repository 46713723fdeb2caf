/*
 * Drives a TXVodPlayer inside the inherited control view, turning gestures, seek bar drags and
 * button clicks into play, pause, seek and speed commands. initialize must run first: it creates
 * the player, registers this object as the play listener and the seek bar listener, and builds the
 * handler that hides the bottom bar five seconds after scheduleControllerHide. Player events
 * arrive in onPlayEvent and update the progress, loading, start, end and error views. The started,
 * ended and seeking flags are shared by gesture, listener and event code, and they gate what each
 * action may do. Outside code learns of state changes through VideoPlayerCallback.
 */
package com.sylefen.saas_reconfiguration.function.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.sylefen.manager_jinka.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import app.base.log.MessageUtils;
import app.util.ImageLoader;
import app.video.player.VideoPlayerControlView;

import java.util.Locale;

public class TXVideoPlayer extends VideoPlayerControlView implements
        ITXVodPlayListener {
    /**
     * started turns true on a start event and gates toggling, pausing, resuming and horizontal
     * seeking; ended is set when playback finishes and cleared by togglePlayPause.
     */
    public boolean started, ended; // 标识播放器当前状态
    public TXVodPlayer vodPlayer;
    public boolean speedVisible;  //设置控制器之速度若进行显示
    public boolean canSwitchProgress = true; //能够切换进度，用于是否可以拖动进度条的问题
    /**
     * A seekStartPosition of zero means no horizontal drag is being tracked; seekAndResetProgress
     * puts both values back to zero after seeking.
     */
    public int seekStartPosition = 0, seekTargetPosition = 0; // 保存Seek进度的记录值
                                                               // seek开始值，seek目标值
    public float playbackSpeed = 1.0f; // 播放器播放速度
    public String videoUrl = ""; // 视频播放地址
    public Handler handler;
    /**
     * True while a finger is on the seek bar, so updateProgress leaves the thumb and the start
     * time text alone.
     */
    public boolean seeking; // 是否处于seek状态
    /**
     * Last progress reported by the player, used to snap the seek bar back when dragging is
     * locked.
     */
    public int currentProgress; // 视频当前播放进度

    public TXVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares the video height and width reported by the player, so vodPlayer must already exist.
     */
    public boolean isPortrait(){
        return vodPlayer.getHeight() > vodPlayer.getWidth();
    }

    public boolean isVideoPlaying() {
        return vodPlayer.isPlaying();
    }

    @Override
    public void onDoubleTap() {
        super.onDoubleTap();

        if (!started) {
            return;
        }

        togglePlayPause();

    }

    @Override
    public void onHorizontalScroll(float percent) {
        super.onHorizontalScroll(percent);

        widthSpeedLayout.setVisibility(GONE);
        speedHeightLayout.setVisibility(GONE);

        // When seeking is locked, the drag only informs the callback and moves nothing.
        if(!canSwitchProgress){
            notifyDragStarted();
            return;
        }

        if (!started) {
            return;
        }

        errorLayout.setVisibility(GONE);
        // The start point is read on the first scroll event of a drag; because zero also means
        // unrecorded, a drag that begins at time 0 reads the current time again on each event.
        if (seekStartPosition == 0) {
            seekStartPosition = (int) vodPlayer.getCurrentPlaybackTime();
        }

        // percent scales the whole length: start 30, max 600 and percent 0.1 give 90, while -0.1
        // gives -30, which is clamped to 0 below.
        seekTargetPosition = (int) (seekStartPosition + alertProgressBar
                .getMax() * percent);
        if (seekTargetPosition < 0) {
            seekTargetPosition = 0;
        }
        if (seekTargetPosition > alertProgressBar.getMax()) {
            seekTargetPosition = alertProgressBar.getMax();
        }

        alertProgressLayout
                .setBackgroundResource(percent >= 0 ? R.drawable.live_bg_forward
                        : R.drawable.live_bg_backward);
        alertProgressLayout.setVisibility(VISIBLE);
        alertProgressBar.setProgress(seekTargetPosition);

        // The target is shown as minutes and seconds, so 90 becomes 01:30.
        String startText = String
                .format(Locale.CHINA, "%02d:%02d", seekTargetPosition / 60,
                        seekTargetPosition % 60);
        alertProgressStartText.setText(startText);
    }

    @Override
    public void onBrightnessScroll(float percent) {
        super.onBrightnessScroll(percent);
        widthSpeedLayout.setVisibility(GONE);
        speedHeightLayout.setVisibility(GONE);
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();

        cancelScheduledHide();

        // A tap shows the bar only when the bar and both speed panels are hidden and playback has
        // started; otherwise it hides all of them.
        if (bottomBar.getVisibility() != VISIBLE
                && widthSpeedLayout.getVisibility() != VISIBLE
                && speedHeightLayout.getVisibility() != VISIBLE) {
            if (started) {
                setControllerViewVisible(true);
                scheduleControllerHide();
            }
        } else {
            setControllerViewVisible(false);
        }
    }

    @Override
    public void onVolumeScroll(float percent) {
        super.onVolumeScroll(percent);
        widthSpeedLayout.setVisibility(GONE);
        speedHeightLayout.setVisibility(GONE);
    }

    @Override
    public void resetGesture() {
        super.resetGesture();
        alertProgressLayout.setVisibility(GONE);
        // Only a horizontal drag records a start point, so other gestures end here without
        // seeking.
        if (seekStartPosition != 0) {
            seekAndResetProgress(seekTargetPosition);
            if (ended) {
                // 播放结束后拖动进度条，seek完成后自动继续播放
                togglePlayPause();
            }
        }
    }

    @Override
    public void onPlayStateClick() {
        super.onPlayStateClick();

        widthSpeedLayout.setVisibility(GONE);
        speedHeightLayout.setVisibility(GONE);

        // Any pending hide is dropped so that the bar stays for a full five seconds from this
        // click.
        cancelScheduledHide();
        scheduleControllerHide();

        if (!started) {
            return;
        }

        togglePlayPause();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();

        togglePlayPause();    //重试直接当作播放按钮
        errorLayout.setVisibility(GONE);
    }

    @Override
    public void onSpeedSelectClick() {
        super.onSpeedSelectClick();
        //如果速度选择布局已经显示，则将其隐藏
        if (widthSpeedLayout.getVisibility() == VISIBLE
                || speedHeightLayout.getVisibility() == VISIBLE) {
            widthSpeedLayout.setVisibility(GONE);
            speedHeightLayout.setVisibility(GONE);
        } else {
            // A view wider than it is tall uses the landscape speed panel and hides the bottom
            // bar; otherwise the portrait panel is shown.
            if(getWidth() > getHeight()){
                setControllerViewVisible(false);
                widthSpeedLayout.setVisibility(VISIBLE);
            }else {
                speedHeightLayout.setVisibility(VISIBLE);
            }

            cancelScheduledHide();
            scheduleControllerHide();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Each listed event code maps to one view update, and unlisted codes change nothing. Two
        // codes share message 004 and are told apart by the E1 or E2 suffix.
        if (event == 2005) {
            updateProgress(param);
        } else if (event == 2004) {
            onPlaybackStarted();
        } else if (event == 2007) {
            showLoading();
        } else if (event == 2014) {
            hideLoading();
        } else if (event == 2006) {
            onPlaybackEnded();
        } else if (event == -2303) {
            showError(getContext().getString(
                    R.string.tx_video_player_001));
        } else if (event == -2306) {
            showError(getContext().getString(
                    R.string.tx_video_player_002));
        } else if (event == -2304) {
            showError(getContext().getString(
                    R.string.tx_video_player_003));
        } else if (event == -2302) {
            showError(getContext().getString(
                    R.string.tx_video_player_004) + "E1");
        } else if (event == -2305) {
            showError(getContext().getString(
                    R.string.tx_video_player_004) + "E2");
        } else if (event == -2301) {
            showError(getContext().getString(
                    R.string.tx_video_player_006));
        } else if (event == -2307) {
            showError(getContext().getString(
                    R.string.tx_video_player_007));
        }
    }

    /**
     * Hides the bottom bar and shows the error panel, with the text wrapped in string 008.
     */
    public final void showError(String text) {
        setControllerViewVisible(false);
        errorLayout.setVisibility(VISIBLE);
        errorMessageText.setText(getContext().getString(
                R.string.tx_video_player_008, text));
    }

    // 播放结束
    public final void onPlaybackEnded() {
        // ended lets a later seek, whether by gesture or by seek bar, restart playback through
        // togglePlayPause.
        ended = true;
        // The pending hide is cancelled and the bar is shown without a new timer, so it stays
        // until the user acts.
        cancelScheduledHide();
        setControllerViewVisible(true);
        playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_play);
        coverImage.setVisibility(View.VISIBLE);

        if (callback != null) {
            callback.onPlaybackCompleted();
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initialize() {
        super.initialize();

        // The player is created here, so every method that uses vodPlayer without a null check
        // needs initialize to have run.
        vodPlayer = new TXVodPlayer(getContext());
        vodPlayer.enableHardwareDecode(true);
        vodPlayer.setVodListener(this);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setRenderMode(1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if(canSwitchProgress) {
                    // With seeking locked the player is not moved, but an ended video is still
                    // restarted below.
                    seekAndResetProgress(seekBar.getProgress());
                }
                scheduleControllerHide();

                if (ended) {
                    // 播放结束后拖动进度条，seek完成后自动继续播放
                    togglePlayPause();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                cancelScheduledHide();

                widthSpeedLayout.setVisibility(GONE);
                speedHeightLayout.setVisibility(GONE);
                if(!canSwitchProgress){
                    notifyDragStarted();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                // Only changes made while the finger is down matter; progress set by
                // updateProgress also arrives here and is ignored.
                if (!seeking) {
                    return;
                }
                if(!canSwitchProgress){
                    // Locked mode snaps the thumb back to the last reported progress.
                    seekBar.setProgress(currentProgress);
                    return ;
                }
                String previewText = String.format(Locale.CHINA, "%02d:%02d",
                        progress / 60, progress % 60);
                playTimeStartText.setText(previewText);
            }
        });

        // Message 1, sent by scheduleControllerHide, is the only message acted on: it hides the
        // bar and both speed panels.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    setControllerViewVisible(false);
                }
            }
        };

        // Normal speed is marked as selected in both panels to match the initial playbackSpeed of
        // 1.0.
        widthSpeed100.setSelected(true);
        heightSpeed100.setSelected(true);
    }

    /**
     * 显示控制栏，5 秒后自动隐藏
     */
    public final void showControllerView() {
        cancelScheduledHide();
        setControllerViewVisible(true);
        scheduleControllerHide();
    }

    public final void scheduleControllerHide() {
        if (handler != null) {
            Message message = handler.obtainMessage(1);
            // Earlier messages are not cleared; callers that want a single fresh five-second timer
            // call cancelScheduledHide first.
            handler.sendMessageDelayed(message, 5 * 1000);
        }
    }

    private void setControllerViewVisible(boolean visible) {
        // With showControllerView false, show requests are ignored and the listener is not told,
        // while hide requests still run.
        if(!showControllerView && visible) return;

        if (visible) {
            bottomBar.setVisibility(VISIBLE);
        } else {
            bottomBar.setVisibility(GONE);

            //隐藏底部控制器之时，所有速度布局也要进行隐藏，免得要分开写，统一两个控制器显示与隐藏
            widthSpeedLayout.setVisibility(GONE);
            speedHeightLayout.setVisibility(GONE);
        }

        if(listener != null){
            listener.onFullScreenChanged(visible);
        }
    }

    public final void cancelScheduledHide() {
        if (handler != null) {
            // A null token removes every pending message and callback on this handler, and here
            // those are hide messages.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 更新视频播放进度
    public final void updateProgress(Bundle param) {
        // progress and duration are used as whole seconds, while the buffered amount comes in
        // milliseconds and is cut down, so 45500 becomes 45.
        int progress = param.getInt("EVT_PLAY_PROGRESS");
        int duration = param.getInt("EVT_PLAY_DURATION");
        int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
        playable = playable / 1000;
        currentProgress = progress;

        // The seek bar and the gesture bar share the duration as their max, so both the thumb and
        // the seek targets are in seconds.
        seekBar.setMax(duration);
        if (!seeking) {
            seekBar.setProgress(progress);
        }
        seekBar.setSecondaryProgress(playable);
        alertProgressBar.setMax(duration);

        String playProgress = String.format(Locale.CHINA, "%02d:%02d",
                progress / 60, progress % 60);
        String playDuration = String.format(Locale.CHINA, "%02d:%02d",
                duration / 60, duration % 60);

        if(!seeking){
            playTimeStartText.setText(playProgress);
        }
        playTimeEndText.setText(playDuration);
        alertProgressEndText.setText(playDuration);
    }

    public final void notifyDragStarted() {
        if (callback != null) {
            callback.onDragStarted();
        }
    }

    // 播放
    public final void onPlaybackStarted() {
        // The local flag is true only when started was false before, so onPlaybackStart fires on
        // the first start event and not on repeats.
        boolean started = !this.started;
        this.started = true;
        // 开始播放，自动隐藏操作按钮
        scheduleControllerHide();
        loadingLayout.setVisibility(GONE);
        playStateIcon
                .setImageResource(R.drawable.v4_pic_video_icon_suspend);
        seekBar.setEnabled(true);
       
        if (started && callback != null) {
            callback.onPlaybackStart();
        }
    }

    // 正在加载
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    // 隐藏正在加载
    public final void hideLoading() {
        loadingLayout.setVisibility(GONE);
    }

    // 播放、暂停切换
    public final void togglePlayPause() {
        // Clearing ended first stops a later seek from toggling again, and the cover is hidden
        // whichever branch runs.
        ended = false;
        coverImage.setVisibility(View.GONE);

        // The player's reported state chooses the branch, not a flag of this class.
        if (vodPlayer.isPlaying()) {
            // 正在播放
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public void setSpeedVisible(boolean speedVisible) {
        this.speedVisible = speedVisible;
        if(speedVisible){
            speedText.setVisibility(VISIBLE);
        } else {
            speedText.setVisibility(GONE);
        }
    }

    public void setCanSwitchProgress(boolean canSwitchProgress){
        this.canSwitchProgress = canSwitchProgress;
    }

    public boolean showControllerView = true;
    public void setShowControllerView(boolean showControllerView) {
        this.showControllerView = showControllerView;
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);

        // Choosing the current speed only closes the panels, with no callback, toast or rate
        // change.
        if(speed == playbackSpeed){
            setControllerViewVisible(false);
            return;
        }

        if(callback != null){
            // The callback receives the old speed before playbackSpeed is overwritten.
            callback.onSpeedChanged(playbackSpeed, speed);
        }

        playbackSpeed = speed;
        setSpeedViewSelect(playbackSpeed);

        setControllerViewVisible(false);

        // These are exact float matches for the four panel speeds; any other value gets the
        // generic label and no toast.
        if (playbackSpeed == 1.0f) {
            speedText.setText("1.0X");
            MessageUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.0X"));
        } else if (playbackSpeed == 1.25f) {
            speedText.setText("1.25X");
            MessageUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.25X"));
        } else if (playbackSpeed == 1.5f) {
            speedText.setText("1.5X");
            MessageUtils.showToast(getContext().getString(R.string.tx_video_player_010, "1.5X"));
        } else if (playbackSpeed == 2.0f) {
            speedText.setText("2.0X");
            MessageUtils.showToast(getContext().getString(R.string.tx_video_player_010, "2.0X"));
        } else {
            speedText.setText(getContext().getString(R.string.tx_video_player_009));
        }

        vodPlayer.setRate(speed);
    }

    // 暂停播放
    public void pausePlayback() {
        // Before the first start event a pause does nothing, not even the icon change or the
        // callback.
        if (started) {
            vodPlayer.pause();
            playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_play);
            if (callback != null) {
                callback.onPlaybackPaused();
            }
        }
    }

    // 启动播放
    public void startVideo(String url, String coverImageUrl) {
        videoUrl = url;

        // Playback is requested first; the loading panel shown below stays until a start event or
        // loading-end event hides it.
        vodPlayer.startPlay(videoUrl);
        showControllerView();

        if (!TextUtils.isEmpty(coverImageUrl)) {
            // The cover is loaded here but hidden below, and it reappears only when playback ends.
            ImageLoader.displayWithOptions(coverImage, coverImageUrl, R.drawable.none, R.drawable.none);
        }

        coverImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void releasePlayer() {
        // The player is stopped and its last frame cleared before the handler is cancelled and
        // dropped; once handler is null, later schedule and cancel calls do nothing.
        vodPlayer.stopPlay(true);

        cancelScheduledHide();
        super.releasePlayer();
        handler = null;
    }

    public int getCurrentPlaybackTime() {
        // Unlike getDuration, this is null-checked, so before initialize it returns 0.
        return vodPlayer == null ? 0 : (int) vodPlayer
                .getCurrentPlaybackTime();
    }

    public float getCurrentSpeed() {
        return playbackSpeed;
    }

    public int getDuration() {
        return (int) vodPlayer.getDuration();
    }

    public String getVideoResourcesUrl() {
        return videoUrl;
    }

    // 恢复播放
    public void resumePlayback() {
        // Like pausePlayback, this does nothing before the first start event.
        if (started) {
            vodPlayer.resume();
            playStateIcon.setImageResource(R.drawable.v4_pic_video_icon_suspend);
            if (callback != null) {
                callback.onPlaybackResumed();
            }
        }
    }

    public void seekTo(int time) {
        // Unlike seekAndResetProgress, this leaves the drag records untouched.
        if(vodPlayer != null){
            vodPlayer.seek(time);
        }
    }

    // 进度条拖动之后，重置seek相关记录值
    public final void seekAndResetProgress(int time) {
        vodPlayer.seek(time);
        // Zeroing marks that no horizontal drag is pending, so the next drag reads a fresh start
        // point.
        seekStartPosition = 0;
        seekTargetPosition = 0;
    }

    // 停止播放
    public void stopPlayback(boolean clearLastFrame) {
        vodPlayer.stopPlay(clearLastFrame);
    }

    /**
     * Only onPlaybackStart must be implemented; the other hooks do nothing by default.
     */
    public abstract static class VideoPlayerCallback {
        // 播放启动
        public abstract void onPlaybackStart();

        // 播放暂停
        public void onPlaybackPaused() {

        }

        // 恢复播放
        public void onPlaybackResumed() {

        }

        // 不允许切换进度时开始拖动进度
        public void onDragStarted() {

        }

        // 播放完成
        public void onPlaybackCompleted() {

        }

        // 播放速度改变
        public void onSpeedChanged(float oldSpeed, float newSspeed){

        }
    }

    public void setVideoCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Null means no notifications, and every call site checks it first.
     */
    public VideoPlayerCallback callback;
}
