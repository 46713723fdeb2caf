// Stand-in for Tencent LiteAV (com.tencent.rtmp): the video-on-demand player. There is no
// decoder here: startPlay reports the play-begin event (2004) on the main thread and the player
// counts as playing until paused or stopped; it shows no picture, and its size, duration and
// position are 0.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    private String url;
    private boolean playing;
    private float rate = 1f;
    private int renderMode;

    public TXVodPlayer(Context context) {
    }

    /**
     * Always false here, while LiteAV returns true when hardware decoding could be switched on.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * The rate is only stored here, while LiteAV changes the playback speed with it.
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    public int startPlay(String url) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        this.url = url;
        playing = true;
        final ITXVodPlayListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    /**
     * Ignores the position, while LiteAV moves playback to it.
     */
    public int seek(int seconds) {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return 0;
    }

    public float getDuration() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
