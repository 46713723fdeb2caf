// Stand-in for BGAQRCode-Android as the app's code names it under an obfuscated name:
// c.a.a.a.f_2 is core.QRCodeView, the camera view that scans for QR codes; its nested c_2 is the
// Delegate (h() a code was read, f() the camera could not be opened). A plain FrameLayout here:
// the camera's picture is the image file that the system property device.camera names
// (stubs/device's "camera" command; "off": there is no camera to open). While it spots, it reads
// the picture with ZXing every half second and tells the delegate the first code it finds, then
// stops spotting, as the library does; a picture without a code, or none (""), leaves it looking.
// Without the property (no phone runs the app) it waits and the delegate hears nothing.
package c.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

public class f_2 extends FrameLayout {

    public interface c_2 {
        void h(String result);

        void f();
    }

    private c_2 delegate;
    private boolean cameraOpen;
    private boolean spotting;

    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            if (!cameraOpen || !spotting) {
                return;
            }
            String picture = System.getProperty("device.camera");
            String text = read(picture);
            if (text == null) {
                if (picture != null) {
                    postDelayed(this, 500);
                }
                return;
            }
            spotting = false;
            if (delegate != null) {
                delegate.h(text);
            }
        }
    };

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
        if ("off".equals(System.getProperty("device.camera"))) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.f();
                    }
                }
            });
            return;
        }
        cameraOpen = true;
        look();
    }

    /** startSpotAndShowRect. */
    public void r() {
        // This does the same as q() in this stub and draws no scan box, unlike the library, which
        // also shows its scan rectangle.
        spotting = true;
        look();
    }

    /** startSpot. */
    public void q() {
        spotting = true;
        look();
    }

    /** stopCamera. */
    public void t() {
        spotting = false;
        cameraOpen = false;
        removeCallbacks(spot);
    }

    /** onDestroy. */
    public void f() {
        t();
        delegate = null;
    }

    private void look() {
        removeCallbacks(spot);
        post(spot);
    }

    /** The text of the code in the picture of that file, or null. */
    static String read(String path) {
        Bitmap picture = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (picture == null) {
            return null;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new MultiFormatReader().decode(bits).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
