/*
 * Builds an RSA public key from Base64 X.509 bytes and encrypts text with it: encryptString turns
 * the string into UTF-8 bytes, encryptBytes runs RSA/ECB/PKCS1Padding on them, and the ciphertext
 * comes back as Base64 text.
 */
package app.crypto2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {


  public PublicKey publicKey;
  public PrivateKey privateKey;

  public RsaEncryptor(PublicKey publicKey) {
    this.publicKey = publicKey;
  }

  /**
   * Returns null instead of throwing when the Base64 text or the key data cannot be parsed; the
   * stack trace is printed.
   */
  public static RsaEncryptor fromBase64Key(String keyBase64) {
    try {
      byte[] keyBytes = Base64.decode(keyBase64, Base64.DEFAULT);
      X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
      KeyFactory kf = KeyFactory.getInstance("RSA");
      return new RsaEncryptor(kf.generatePublic(spec));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public String encryptString(String plainText) {
    try {
      byte[] plainBytes = plainText.getBytes("UTF-8");
      byte[] cipherBytes = encryptBytes(plainBytes);
      // Base64.DEFAULT wraps long output across lines with newline characters.
      return Base64.encodeToString(cipherBytes, Base64.DEFAULT);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 加密
   */
  public byte[] encryptBytes(byte[] bytes) {
    try {
      final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
      Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
      if (publicKey != null) {
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      } else {
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
      }
      // PKCS#1 padding caps the input at the key size in bytes minus 11, for example 245 bytes
      // with a 2048-bit key; longer input fails here and surfaces as a RuntimeException from this
      // method.
      return cipher.doFinal(bytes);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }
}
