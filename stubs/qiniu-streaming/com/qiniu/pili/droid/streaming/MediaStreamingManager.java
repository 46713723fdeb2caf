// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): the camera and
// microphone capture, encoding and publishing. There is no camera, encoder or streaming server
// here: resume() reports READY (on the main thread) once prepared, so the live screen carries
// on, and a started stream publishes nothing and sends no preview frames or audio.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private StreamingStateChangedListener stateListener;
    private StreamingPreviewCallback previewCallback;
    private AudioSourceCallback audioCallback;
    private StreamingProfile profile;
    private boolean prepared;
    private boolean streaming;
    private boolean muted;

    /**
     * All four arguments are ignored; the SDK draws the camera preview into the given view.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        audioCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    /**
     * Always succeeds and ignores both settings; only the profile is kept.
     */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile profile) {
        this.profile = profile;
        prepared = true;
        return true;
    }

    public boolean resume() {
        if (!prepared) {
            return false;
        }
        final StreamingStateChangedListener l = stateListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onStateChanged(StreamingState.READY, null);
                }
            });
        }
        return true;
    }

    public void pause() {
        streaming = false;
    }

    public void destroy() {
        streaming = false;
        prepared = false;
    }

    public boolean startStreaming() {
        streaming = prepared;
        return streaming;
    }

    public boolean stopStreaming() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    /**
     * Reports success whenever prepared, though no camera is switched.
     */
    public boolean switchCamera() {
        return prepared;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void notifyActivityOrientationChanged() {
    }
}
