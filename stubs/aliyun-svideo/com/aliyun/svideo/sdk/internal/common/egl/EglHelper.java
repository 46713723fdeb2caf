// Stand-in for the Aliyun short-video SDK: an EGL display and context (EGL10) with pixel-buffer
// surfaces to make current.
package com.aliyun.svideo.sdk.internal.common.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglHelper {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final EGL10 egl;
    private final EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;

    /** sharedContext may be null (no sharing); flags are unused. */
    public EglHelper(EGLContext sharedContext, int flags) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] attrs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (egl.eglChooseConfig(display, attrs, configs, 1, count) && count[0] > 0) {
            config = configs[0];
            context = egl.eglCreateContext(display, config,
                    sharedContext != null ? sharedContext : EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        }
    }

    /** EGL10.EGL_NO_SURFACE when it cannot be made. */
    public EGLSurface createPixelBufferSurface(int width, int height) {
        if (config == null) {
            return EGL10.EGL_NO_SURFACE;
        }
        EGLSurface s = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        return s == null ? EGL10.EGL_NO_SURFACE : s;
    }

    public boolean makeCurrent(EGLSurface surface) {
        return context != null && egl.eglMakeCurrent(display, surface, surface, context);
    }

    public void destroySurface(EGLSurface surface) {
        if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(display, surface);
        }
    }

    public void release() {
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (context != null) {
            egl.eglDestroyContext(display, context);
            context = null;
        }
        egl.eglTerminate(display);
    }
}
