/*
 * Checks whether the back camera can be used by opening it, setting a 90-degree display
 * orientation and then releasing it, and returns true only if both calls succeed.
 */
package app.base.log;

import android.hardware.Camera;

public class CameraUtils {
    // Checks whether the back camera can be opened
    public static boolean isCameraAvailable() {

        Camera camera = null;
        boolean available = false;

        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setDisplayOrientation(90);
            available = true;
        } catch (Exception e) {
        }
        if (available) {
            camera.release();
        }
        return available;

    }
}
