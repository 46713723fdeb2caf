// Stand-in for CameraView (a 1.x fork, com.lib.camera), the camera preview view, under the
// obfuscated member names the app's code calls: E() mapGesture, s() addCameraListener,
// t() capturePicture, J() toggleFacing. A plain FrameLayout here: there is no camera, so it shows
// no preview; a capture delivers the picture that the phone's camera sees, the image file that the
// system property device.camera names (stubs/device's "camera" command), as JPEG with rotation 0,
// and none when it names no file. It keeps the facing, flash and gesture settings.
package com.lib.camera;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import d.f.a.f_2;
import d.f.a.m;
import d.f.a.n;
import d.f.a.r;
import d.f.a.s;

public class CameraView extends FrameLayout {

    private final List<f_2> listeners = new ArrayList<f_2>();
    private final Map<r, s> gestures = new EnumMap<r, s>(r.class);
    private m facing = m.BACK;
    private n flash = n.OFF;
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The owner is ignored, while the library's view starts, stops and destroys itself as the
     * owner resumes, pauses and is destroyed; here only the app's own calls do that.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void E(r gesture, s action) {
        gestures.put(gesture, action);
    }

    public void s(f_2 listener) {
        listeners.add(listener);
    }

    public void t() {
        String path = System.getProperty("device.camera");
        Bitmap picture = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (picture == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final byte[] data = jpeg.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (f_2 listener : new ArrayList<f_2>(listeners)) {
                    listener.h(data, 0);
                }
            }
        });
    }

    public m J() {
        facing = facing == m.BACK ? m.FRONT : m.BACK;
        return facing;
    }

    public m getFacing() {
        return facing;
    }

    public n getFlash() {
        return flash;
    }

    public void setFlash(n flash) {
        this.flash = flash;
    }

    /**
     * Only sets a flag, where the library's start opens the camera.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        listeners.clear();
    }
}
