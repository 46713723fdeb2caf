/*
 * Checks that ImageLoader.displayNoCache fetches the image again on every call instead of reusing
 * an earlier copy. The server's bytes at one fixed path change from a red PNG to a blue one, and
 * after the second call the view must show blue. A cached copy would leave it red, so the second
 * waitUntil would fail.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** Images the app shows from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends StandInScreenTest {

    /**
     * Encodes a 4x4 bitmap filled with one color as PNG. PNG is lossless, so the decoded pixel
     * (0,0) reads back exactly that color, which is what shows compares.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The instanceof check keeps the condition false, rather than failing on a cast, until the
     * loader has set a bitmap drawable.
     */
    private Condition shows(final ImageView view, final int color) {
        return new Condition() {
            @Override
            public boolean holds() {
                return view.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == color;
            }
        };
    }

    @Test
    public void displayNoCacheShowsTheImageTheServerNowHoldsUnderTheSameUrl() throws Exception {
        // the Mine tab's coin icon: the tenant changes the picture, its address stays
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        server.putRaw("/files/coin.png", "image/png", png(Color.RED));
        ImageLoader.displayNoCache(icon, server.url() + "/files/coin.png", 0, 0);
        waitUntil(shows(icon, Color.RED));

        // Same path, new bytes. Only a fresh download can turn the icon blue.
        server.putRaw("/files/coin.png", "image/png", png(Color.BLUE));
        ImageLoader.displayNoCache(icon, server.url() + "/files/coin.png", 0, 0);
        waitUntil(shows(icon, Color.BLUE));
    }
}
