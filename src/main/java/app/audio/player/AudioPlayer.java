/*
 * Wraps one MediaPlayer and keeps a seek bar, two time labels and a play button in step with it.
 * loadSource resets the player and prepares a new URL asynchronously. onPrepared then sets the
 * bar's maximum to the duration in milliseconds, shows the total time and starts playback if
 * playWhenReady is still set. While audio plays, a once-per-second Timer task posts messages to
 * progressHandler, which moves the bar, shows the current time and sets the button icon on the
 * handler's thread. play, pause, preparation and completion are reported to an optional
 * PlayerCallback.
 */
package app.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.base.log.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * [音频播放器] <br/>
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public SeekBar seekBar; // 音频播放进度条
    public TextView currentTimeView; // 当前播放时间
    public TextView totalTimeView; // 总播放时间
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    public Timer timer = new Timer();
    public MediaPlayer.OnCompletionListener completionListener;
    /**
     * Last playback position in milliseconds seen by progressTask; a newer reading above it tells
     * the task that playback has advanced.
     */
    public int position;
    /**
     * True from construction until the first loadSource, and within this class nothing sets it
     * true again, so onCompletion fills the bar only once a source has been loaded.
     */
    public boolean ready; // 准备好了
    /**
     * Decides whether onPrepared starts playback: play sets it, pause and release clear it, so
     * pausing during preparation keeps the new source from starting.
     */
    public boolean playWhenReady = true;
    /**
     * Endless 800 ms spin around the view's centre, started by showLoading and stopped by any
     * clearAnimation on the button.
     */
    public Animation loadingAnimation;
    public PlayerCallback callback;

    /**
     * 构造方法，需要传入4个组件
     * @param seekBar (音频播放进度条)
     * @param totalTimeView (总播放时间)
     * @param currentTimeView (当前播放时间)
     * @param playButton (播放按钮)
     */
    public AudioPlayer(SeekBar seekBar, TextView totalTimeView, TextView currentTimeView, ImageView playButton) {
        this.seekBar = seekBar;
        this.totalTimeView = totalTimeView;
        this.currentTimeView = currentTimeView;
        this.playButton = playButton;
        this.ready = true;
        this.position = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // This object implements all three listeners, so buffering, preparation and completion
        // come back to the methods below.
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Ticks every 1000 ms from now until reset() or release() cancels the timer. A cancelled
        // Timer cannot be scheduled again, so after reset() progress stops updating for the life
        // of this object.
        timer.schedule(progressTask, 0, 1000);
        loadingAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        loadingAnimation.setDuration(800);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Runs on the Timer's background thread, so it touches no views and only posts messages to
     * progressHandler. As a field initialiser it runs before the constructor body, so it exists
     * when the constructor schedules it.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            // Errors are caught and printed here because an exception escaping a TimerTask ends
            // the Timer's thread and with it all later ticks.
            try {
                if (mediaPlayer == null) {
                    return;
                }
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                int length = mediaPlayer.getCurrentPosition();
                // Message 1 goes out only while the position grows, for example 3000 then 4000 ms,
                // so the icon is set to the pause image as the audio advances.
                if (length > position) {
                    Message msg = new Message();
                    msg.what = 1;
                    progressHandler.sendMessage(msg);
                }
                position = length;
                // Message 0 is skipped while the user holds the bar, so playback does not
                // overwrite a drag in progress.
                if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                    Message msg = new Message();
                    msg.what = 0;
                    progressHandler.sendMessage(msg);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this AudioPlayer, and that thread must have one.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0 && mediaPlayer != null) {
                    int length = mediaPlayer.getCurrentPosition();
                    if (mediaPlayer.getDuration() > 0) {
                        seekBar.setProgress(length);
                    } else {
                        //                            视频时长为0后，停止更新进度条
                        return;
                    }
                    // Rounds to whole seconds before splitting, so 125400 ms becomes 125 s and
                    // shows as 02:05; there is no hour part, so 3725000 ms shows as 62:05.
                    double time = 1.0 * length / 1000;
                    int minute = (int) Math.round(time) / 60;
                    long second = Math.round(time) % 60;
                    if (minute < 10) {
                        if (second < 10) {
                            currentTimeView.setText("0" + minute + ":0" + second);
                        } else {
                            currentTimeView.setText("0" + minute + ":" + second);
                        }
                    } else {
                        if (second < 10) {
                            currentTimeView.setText(minute + ":0" + second);
                        } else {
                            currentTimeView.setText(minute + ":" + second);
                        }
                    }
                } else if (msg.what == 1 && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        showPauseIcon();
                    } else {
                        showPlayIcon();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    /**
     * 重置
     */
    public void reset() {
        // Only the timer and the widgets are reset; the MediaPlayer keeps its state and source.
        // The total keeps the leading slash used by onPrepared.
        timer.cancel();
        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
        seekBar.setProgress(0);
        currentTimeView.setText("00:00");
        totalTimeView.setText("/00:00");
    }

    /**
     * 是否存在 mediaPlayer
     */
    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    /**
     * 是否已经在播放
     */
    public boolean isPlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 播放按钮展示为 暂停
     */
    public void showPauseIcon() {
        // Clears the loading spin and enables the button again after showLoading disabled it.
        playButton.clearAnimation();
        playButton.setEnabled(true);
        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_pause);
    }

    /**
     * 播放按钮展示为 开始播放
     */
    public void showPlayIcon() {
        playButton.clearAnimation();
        playButton.setEnabled(true);
        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        try {
            // The flag is set before the player call, so it holds even when pause throws; the icon
            // and onPause are then skipped by the catch.
            playWhenReady = false;
            mediaPlayer.pause();
            playButton.clearAnimation();
            playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
            if (callback != null) {
                callback.onPause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        try {
            // As in pause, the flag is set first, and a throwing start, as after release when the
            // player is null, skips the icon and onPlay.
            playWhenReady = true;
            mediaPlayer.start();
            playButton.clearAnimation();
            playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_pause);
            if (callback != null) {
                callback.onPlay();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取新的音频链接并准备播放
     * @param url
     */
    public void loadSource(String url) {
        try {
            this.ready = false;
            // Returning the player to its idle state is what lets setDataSource take a new URL
            // after an earlier source.
            mediaPlayer.reset();
            // 设置播放链接
            mediaPlayer.setDataSource(url);
            // 准备播放
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** 设置滑动位置 */
    public void seekTo(int position) {
        try {
            if (mediaPlayer != null) {
                // position is in milliseconds; seek bar progress fits it directly because
                // onPrepared sets the bar's max to the duration.
                mediaPlayer.seekTo(position);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 监听音频缓冲
     */
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // percent runs from 0 to 100 and is passed to the bar unchanged.
        seekBar.setSecondaryProgress(percent);
    }

    /**
     * 监听音频播放完成
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The button is reset first, so every completion leaves it enabled and showing play.
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
        playButton.setEnabled(true);
        if (!ready) {
            //                如果不是准备播放时触发的播放完毕
            //            如果播放完毕，设置进度条为 100%，时间为总时间
            seekBar.setProgress(seekBar.getMax());
            // For example 185000 ms gives 185 s, shown as 03:05; a duration of zero or less leaves
            // the text as it was.
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                double time = 1.0 * duration / 1000;
                int minute = (int) (Math.round(time) / 60);
                long second = Math.round(time) % 60;
                if (minute < 10) {
                    if (second < 10) {
                        currentTimeView.setText("0" + minute + ":0" + second);
                    } else {
                        currentTimeView.setText("0" + minute + ":" + second);
                    }
                } else {
                    if (second < 10) {
                        currentTimeView.setText(minute + ":0" + second);
                    } else {
                        currentTimeView.setText(minute + ":" + second);
                    }
                }
            }
        }
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 音频准备完成后开始播放
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The duration becomes the bar's maximum so bar progress and player position share one
        // unit; 59600 ms rounds to 60 s and shows as /01:00.
        int duration = mediaPlayer.getDuration();
        seekBar.setMax(duration);
        double time = 1.0 * duration / 1000;
        int minute = (int) (Math.round(time) / 60);
        long second = Math.round(time) % 60;
        if (minute < 10) {
            if (second < 10) {
                totalTimeView.setText("/0" + minute + ":0" + second);
            } else {
                totalTimeView.setText("/0" + minute + ":" + second);
            }
        } else {
            if (second < 10) {
                totalTimeView.setText("/" + minute + ":0" + second);
            } else {
                totalTimeView.setText("/" + minute + ":" + second);
            }
        }
        // onPrepared is called only when playback starts here, not when a prepared source waits
        // for play().
        if (playWhenReady) {
            mediaPlayer.start();
            if (callback != null) {
                callback.onPrepared();
            }
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** 设置播放完毕的监听 */
    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /** 是否允许拖动进度条 */
    public void setTouchHandler(final boolean enabled, final String message) {
        if (seekBar != null) {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While disabled, the toast appears for every touch event and returning true
                    // consumes it so the bar does not move; when enabled, false lets the bar
                    // handle the touch.
                    if (!enabled && !TextUtils.isEmpty(message)) {
                        MessageUtils.showToast(message);
                    }
                    return !enabled;
                }
            });
        }
    }

    /** 加载中 */
    public void showLoading() {
        // Disabled so taps during loading are ignored; showPlayIcon, showPauseIcon and
        // onCompletion enable it again.
        playButton.setEnabled(false);
        playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_loading);
        playButton.clearAnimation();
        //  设置动画开始
        playButton.startAnimation(loadingAnimation);
    }

    /**
     * 销毁
     */
    public void release() {
        try {
            // Cleared first so it stays off even if stop or release throws.
            playWhenReady = false;
            timer.cancel();
            if (mediaPlayer != null) {
                // If stop or release throws, the catch prints it and the field keeps the old
                // player instead of becoming null.
                mediaPlayer.stop();
                mediaPlayer.release();
                // Set to null, so later calls see no player: hasPlayer and isPlaying return
                // false, and seekTo does nothing.
                mediaPlayer = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only onPrepared must be implemented; the other hooks do nothing by default.
     */
    public static abstract class PlayerCallback {
        public void onPlay() {
        }
        public void onPause() {
        }
        public void onComplete() {
        }
        public abstract void onPrepared();
    }
}
