/*
 * Hashes text as UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具：请求签名用的 MD5 摘要（32 位小写十六进制）。
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Null text is hashed as an empty string instead of throwing.
            byte[] digest = md5.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int v = b & 0xff;
                // Pads single-digit bytes, so 0x0a gives "0a" rather than "a" and the result stays
                // 32 characters.
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
