/*
 * Wraps a password with the current time and a random nonce in a JSON object, encrypts that JSON
 * with an embedded RSA public key through RsaEncryptor, and puts a fixed tag in front of the
 * result.
 */
package app.crypto2;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.function.encrypt.bean.EncryptPassword;

import app.util.JsonUtils;

import java.security.SecureRandom;

public class PasswordEncryptor {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApQUOaXuFw6ecagtlJQ6a7lnxTSLtTFVQ/Sf0iA/P45zX44AshFFG3iGzcNiTPTepGMGuoLm1LYzdT1s8NrVQ+qgmSAOSN9x//hcJdjSdh2vXVwDDANIryw0fxmsdRbNjPsUvL4j8vulRulPpUhy2v5/LyxyDWOzOjG2IftZxbFXsc2yLohpC1h1vUADAF50D1eUm2ilJXNCNWrofjwFiK2J1Q3h6TUW7ZJhwtFCm3DoUIAK2WU7XOAt/rMJopULbU1ThL+UdUydDEzLBEDIjD8SS3E9NcILatGuc7xr8re+KPLqdiL7Nmmvbb9toJq39fnbYeNrBUlKSJPfRo8HG7QIDAQAB";

    /**
     * Parses the embedded key again on every call and returns null if parsing fails.
     */
    public static String encrypt(String text) {
        RsaEncryptor rsaEncryptor = RsaEncryptor.fromBase64Key(PUBLIC_KEY);
        if (rsaEncryptor == null) {
            return null;
        }
        return rsaEncryptor.encryptString(text);
    }

    /**
     * 加密指定密码
     *
     * @param text 密码
     * @return 加密后的密码
     */
    public static String encryptPassword(String text) {
        EncryptPassword encryptPasswordInfo = new EncryptPassword();
        encryptPasswordInfo.setText(text);
        encryptPasswordInfo.setTimestamp(System.currentTimeMillis());
        // nextInt(90000000) gives 0 to 89999999, so adding 10000000 makes the nonce always eight
        // digits, from 10000000 to 99999999.
        encryptPasswordInfo.setNonce(String.valueOf(new SecureRandom().nextInt(90000000) + 10000000L));
        String encryptText = PasswordEncryptor.encrypt(JsonUtils.toJson(encryptPasswordInfo));
        if (TextUtils.isEmpty(encryptText)) {
            return text;
        }
        // The Base64 ciphertext from encryptString follows the tag unchanged.
        return "_SCHO_ENC_:V1:RSA:ZSXYPROD0001:" + encryptText;
    }
}
