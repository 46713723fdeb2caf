// Stand-in for BGAQRCode-Android as the app's code names it under an obfuscated name:
// c.a.a.a.f_2 is core.QRCodeView, the camera view that scans for QR codes; its nested c_2 is the
// Delegate (h() a code was read, f() the camera could not be opened). A plain FrameLayout here:
// there is no camera picture to read, so the view waits and the delegate never hears a code.
package c.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {

    public interface c_2 {
        void h(String result);

        void f();
    }

    private c_2 delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public f_2(Context context) {
        super(context);
    }

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(c_2 delegate) {
        this.delegate = delegate;
    }

    /** startCamera. */
    public void n() {
        cameraOpen = true;
    }

    /** startSpotAndShowRect. */
    public void r() {
        spotting = true;
    }

    /** startSpot. */
    public void q() {
        spotting = true;
    }

    /** stopCamera. */
    public void t() {
        spotting = false;
        cameraOpen = false;
    }

    /** onDestroy. */
    public void f() {
        t();
        delegate = null;
    }
}
