// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player): the view that plays a
// live stream. There is no stream decoder here: the view keeps the path and the play state
// (start/pause/stopPlayback) and shows nothing; no listener is called.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {

    private AVOptions options;
    private String videoPath;
    private boolean playing;
    private int displayOrientation;
    private boolean mirror;
    private PLMediaPlayer.OnInfoListener infoListener;
    private PLMediaPlayer.OnErrorListener errorListener;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void start() {
        // Any non-null path turns playing on, even one that could not be opened, so isPlaying()
        // reports true with no stream running.
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }
}
