/*
 * Appends a URL-encoded username and a signature to game URLs that carry a type query parameter;
 * other URLs are returned unchanged.
 */
package app.course.util;

import android.util.Log;

import app.common.UserPrefs;
import app.util.SignUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameUrlUtils {
    /**
     * Null or empty input gives "". Only "?type=" or "&type=" matches the pattern, so
     * "?prototype=1" is returned unchanged. The signature is computed over the encoded username
     * followed by a fixed suffix.
     */
    public static String appendSignedParams(String url) {
        if (url == null || url.equals(""))
            return "";
        if (url.contains("type")) {
            Pattern pattern = Pattern.compile("(&|\\?)type=");
            String source = url.toString();
            Matcher matcher = pattern.matcher(source);
            if (matcher.find() && matcher.groupCount() > 0) {
                url = new StringBuilder(url).append("&username=").append(
                        encodeUsername(UserPrefs.getUsername())).append("&sign=").append(
                        SignUtils.sign(encodeUsername(UserPrefs.getUsername())
                                + "SIGN_SALT_PLACEHOLDER")).toString();
            }
        }
        return url;
    }

    /**
     * Null, empty or failing input gives "". The bytes come from the platform default charset and
     * are decoded as UTF-8 before URL encoding, so "a b" becomes "a+b".
     */
    public static String encodeUsername(String username) {
        if (username == null || username.equals(""))
            return "";
        try {
            String name = new String(username.getBytes(), "UTF-8");
            username = URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            Log.e("H5GameUtils", e.toString());
            return "";
        }
        return username;
    }

}
