/*
 * Checks and requests permissions for one Activity and reports the outcome through a stored
 * PermissionCallback. From API 23, requestPermissions asks the system only for permissions not yet
 * granted, calling onRequesting first, and the Activity must pass its result to
 * onRequestPermissionsResult, which reports onGranted only when every result is granted. Below API
 * 23 the system is not asked: CAMERA and RECORD_AUDIO are judged by opening the back camera and
 * reading from the microphone, and other permissions count as granted. A new request replaces the
 * stored callback.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @className 权限请求者
 */
public class PermissionRequester {

    public Activity activity;
    public PermissionCallback callback;
    /**
     * Results carrying another request code are ignored in onRequestPermissionsResult.
     */
    public int requestCode = 1123;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public interface PermissionCallback {

        void onRequesting();

        void onGranted();

        void onDenied();

    }

    /**
     * True only when the back camera opens and accepts an orientation call; any exception gives
     * false, and the camera is released before true is returned.
     */
    public static boolean isCameraAvailable() {

        Camera camera = null;
        boolean isCameraAvailable = false;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setDisplayOrientation(90);
            isCameraAvailable = true;
        } catch (Exception e) {
        }

        if (isCameraAvailable) {
            camera.release();
        }

        return isCameraAvailable;

    }

    public static boolean isMicrophoneAvailable() {

        // Probes with 44100 Hz stereo 16-bit PCM; the minimum buffer size for that format sizes
        // both the recorder and the read array.
        int buffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, buffer);
        try {
            // A start failure is only logged; the read result below decides the answer.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        short[] audioFromAudioRecord = new short[buffer];
        int readSize = audioRecord.read(audioFromAudioRecord, 0, audioFromAudioRecord.length);
        // A read of 0 or a negative error code means no usable microphone; stop is called only if
        // recording actually started.
        if (readSize < 1) {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;

    }

    public void requestPermission(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, callback);
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {

        this.callback = callback;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> deniedPermissions = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            // Nothing is missing, so onGranted runs at once and no system dialog appears.
            if (deniedPermissions.size() < 1) {
                this.callback.onGranted();
            } else {
                this.callback.onRequesting();

                // Only the missing permissions are requested; the answer comes later through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this.activity, CommonUtils.toStringArray(deniedPermissions), requestCode);
            }

        } else {

            // Before runtime permissions, probe the hardware directly
            List<String> deniedPermissions = new ArrayList<>();

            for (String permission : permissions) {
                // Permissions other than CAMERA and RECORD_AUDIO are never added to the denied
                // list here.
                if (permission.equals(Manifest.permission.CAMERA)) {
                    if (!isCameraAvailable()) {
                        deniedPermissions.add(permission);
                    }
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    if (!isMicrophoneAvailable()) {
                        deniedPermissions.add(permission);
                    }
                }
            }

            if (deniedPermissions.size() < 1) {
                this.callback.onGranted();
            } else {
                this.callback.onDenied();
            }

        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignored when the request code differs, the results are empty or no callback is stored; a
        // single denied entry is enough to report onDenied.
        if (requestCode == this.requestCode && grantResults.length > 0 && this.callback != null) {
            boolean confirm = true;
            for (int g : grantResults) {
                if (g != PackageManager.PERMISSION_GRANTED) {
                    confirm = false;
                    break;
                }
            }
            if (confirm) {
                this.callback.onGranted();
            } else {
                this.callback.onDenied();
            }
        }
    }

}
