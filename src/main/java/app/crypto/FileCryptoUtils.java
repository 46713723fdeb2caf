/*
 * Starts a decrypt or encrypt task with the built-in AES key and returns at once. Results arrive
 * only through the listener.
 */
package app.crypto;

import android.support.annotation.NonNull;

import java.io.File;

public class FileCryptoUtils {

    public static void decrypt(
            File sourceFile,
            String targetPath,
            @NonNull DecryptFileTask.DecryptListener listener) {
        // AES accepts only 16, 24 or 32 key bytes. Any other length makes Cipher.init throw, and
        // the task then reports failure.
        String key = "YOUR_AES_KEY_16B";
        new DecryptFileTask(sourceFile, targetPath, key, listener).execute();
    }

    public static void encrypt(
            File sourceFile,
            String targetPath,
            EncryptFileTask.EncryptListener listener) {
        String key = "YOUR_AES_KEY_16B";
        new EncryptFileTask(sourceFile, targetPath, key, listener).execute();
    }
}
