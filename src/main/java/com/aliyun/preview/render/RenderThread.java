/*
 * Runs a dedicated HandlerThread that owns an offscreen EGL pixel-buffer surface, so GL work
 * posted through this object runs with that surface current. start spins up the thread, sends
 * message 1 to create the surface, and blocks until that message has been handled. resize sends
 * message 3, and stop sends message 2, which releases the surface and quits the looper. The state
 * field is shared between caller threads and the render thread: 0 means no surface, and 1 means
 * the surface was created.
 */
package com.aliyun.preview.render;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.aliyun.svideo.sdk.internal.common.egl.EglHelper;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Render thread.
 */
public class RenderThread {
    /**
     * Volatile because caller threads read these fields while message 2 clears them on the render
     * thread.
     */
    public volatile HandlerThread renderThread = null;
    public volatile Handler handler = null;
    public CountDownLatch startLatch = null;
    public CountDownLatch resizeLatch = null;
    public EglHelper eglHelper;
    public EGLSurface surface;
    /**
     * The initial pixel buffer is 1x1, and applySize compares requested sizes against these
     * fields.
     */
    public int width = 1, height = 1;
    public volatile short state = 0;

    /**
     * Start render thread.
     * @return int
     */
    public int start() {
        synchronized (this) {
            // Each start builds a new thread and handler, replacing the previous references.
            renderThread = new HandlerThread("CameraRenderThread");
            renderThread.start();
            handler = new RenderHandler(renderThread.getLooper());
            startLatch = new CountDownLatch(1);
            Message msg = handler.obtainMessage(1);
            msg.sendToTarget();
            try {
                // Blocks the caller until message 1 has run on the render thread. The latch is
                // counted down even when state was already non-zero there.
                startLatch.await();
            } catch (InterruptedException e) {
                // interrupted while waiting for the render thread; continue
            }

        }
        return 0;
    }

    /**
     * Resize render element.
     * @param width int.
     * @param height int.
     */
    public void resize(int width, int height) {
        synchronized (this) {
            if (handler != null) {
                resizeLatch = new CountDownLatch(1);
                // The size travels in arg1/arg2. The latch is created before sending so the
                // handler finds it when counting down.
                Message msg = handler.obtainMessage(3, width, height);
                msg.sendToTarget();
            }
        }
    }

    /**
     * Queue runnable.
     * @param runnable {@link Runnable}.
     */
    public void post(Runnable runnable) {
        // Before start or after stop the handler is null, and the runnable is silently dropped.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Stop render thread.
     * @return int
     */
    public int stop() {
        // Does not wait, so teardown finishes later on the render thread.
        if (handler != null) {
            Message msg = handler.obtainMessage(2);
            msg.sendToTarget();
        }
        return 0;
    }

    /**
     * Queue runnable at front.
     * @param runnable {@link Runnable}.
     */
    public void postAtFrontOfQueue(Runnable runnable) {
        if (handler != null) {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * Remove runnable from queue.
     * @param runnable {@link Runnable}.
     */
    public void removeCallbacks(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Runs on the render thread and returns -500014 if no pixel buffer surface could be created.
     */
    private int createPixelSurface() {
        eglHelper = new EglHelper(null, 0);
        surface = eglHelper.createPixelBufferSurface(width, height);
        if (surface == EGL11.EGL_NO_SURFACE) {
            Log.e("AliYunLog", "Create pixelBufferSurface failed!");
            return -500014;
        }
        eglHelper.makeCurrent(surface);

        return 0;
    }

    private int releasePixelSurface() {
        if (surface != null) {
            eglHelper.destroySurface(surface);
            surface = null;
        }
        eglHelper.release();
        return 0;
    }

    /**
     * Resizing from 1x1 to 640x480 creates the 640x480 surface and makes it current before
     * destroying the old one, so the context is never bound to a destroyed surface. An unchanged
     * size does nothing.
     */
    private int applySize(int width, int height) {
        if (this.width != width || this.height != height) {
            EGLSurface tmpSurface = eglHelper.createPixelBufferSurface(width, height);
            eglHelper.makeCurrent(tmpSurface);
            eglHelper.destroySurface(surface);
            surface = tmpSurface;
            this.width = width;
            this.height = height;
        }
        return 0;
    }

    public class RenderHandler extends Handler {
        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A repeated start still counts down the latch so the waiting caller is
                    // released.
                    if (state != 0) {
                        startLatch.countDown();
                        break;
                    }
                    createPixelSurface();
                    state = 1;
                    startLatch.countDown();
                    break;
                case 2:
                    if (state == 1) {
                        releasePixelSurface();
                        state = 0;
                    }
                    // Drops pending runnables and messages so nothing queued runs after the
                    // surface is gone.
                    removeCallbacksAndMessages(null);
                    synchronized (RenderThread.this) {
                        getLooper().quit();
                        // Fields are cleared only if they still refer to this handler, so a newer
                        // start's thread is not forgotten.
                        if (handler == RenderHandler.this) {
                            renderThread = null;
                            handler = null;
                        }
                    }
                    break;
                case 3:
                    // A resize before the surface exists is ignored, and resizeLatch is not
                    // counted down.
                    if (state != 1) {
                        break;
                    }
                    applySize(msg.arg1, msg.arg2);
                    resizeLatch.countDown();
                default:
                    break;
            }
        }
    }
}
