/*
 * Permission request that forwards grant and deny to the caller's callback. It also catches
 * results with no grant entries for its own request code and reports them as onIgnored instead of
 * passing them to the base class.
 */
package base.lib.core.widget.permission;

import android.app.Activity;

import app.permission.PermissionRequester;

/**
 * 运行时权限请求。与 {@link PermissionRequester} 相同，另在系统中断请求（结果为空）时回调 onIgnored。
 */
public class PermissionHelper extends PermissionRequester {

    public interface PermissionCallback {

        void onGranted();

        void onDenied();

        /** 请求被中断，没有得到用户的选择 */
        void onIgnored();
    }

    /**
     * Holds the callback of the latest request, which each request call replaces.
     */
    public PermissionCallback helperCallback;

    public PermissionHelper(Activity activity) {
        super(activity);
    }

    public void request(String permission, final PermissionCallback callback) {
        this.helperCallback = callback;
        requestPermission(permission, new PermissionRequester.PermissionCallback() {
            // The requesting stage needs no action here.
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults for this helper's request code means the request was cut off.
        // Every other result goes to the base handling.
        if (requestCode == this.requestCode && grantResults.length == 0 && helperCallback != null) {
            helperCallback.onIgnored();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
