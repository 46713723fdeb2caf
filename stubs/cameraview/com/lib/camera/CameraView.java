// Stand-in for CameraView (a 1.x fork, com.lib.camera), the camera preview view, under the
// obfuscated member names the app's code calls: E() mapGesture, s() addCameraListener,
// t() capturePicture, J() toggleFacing. A plain FrameLayout here: there is no camera, so it shows
// no preview and a capture delivers no picture; it keeps the facing, flash and gesture settings.
package com.lib.camera;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void E(r gesture, s action) {
        gestures.put(gesture, action);
    }

    public void s(f_2 listener) {
        listeners.add(listener);
    }

    public void t() {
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
