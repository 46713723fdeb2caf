/*
 * Answers connectivity questions from the ConnectivityManager's active network; both methods
 * return false when the service or the active network is missing.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) SaasApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            // Reports availability only, not whether a connection is established.
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    public static boolean isWifiConnected() {
        boolean conn = false;
        ConnectivityManager cm = (ConnectivityManager) SaasApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // True only for an established connection whose type is Wi-Fi.
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                conn = true;
            }
        }
        return conn;
    }

}
