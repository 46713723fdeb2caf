/*
 * Encrypts a file with AES on an AsyncTask worker thread, writing the ciphertext to targetPath. It
 * uses the same protocol as the decrypt task. publishProgress sends (bytes, percent) for each
 * chunk, -2 for success, or -1 with the exception, and onProgressUpdate turns these into listener
 * calls on the UI thread before onComplete.
 */
package app.crypto;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class EncryptFileTask extends AsyncTask<Void, Object, File> {

    public File sourceFile;
    public String targetPath;
    public String key;
    public boolean success = true;
    public EncryptListener listener;

    public EncryptFileTask(File sourceFile, String targetPath, String key, EncryptListener listener) {
        this.sourceFile = sourceFile;
        this.targetPath = targetPath;
        this.key = key;
        this.listener = listener;
    }

    public interface EncryptListener {
        void onStart();

        void onSuccess();

        void onFailure(Exception e);

        void onProgress(long current, long progress);

        void onComplete(boolean success, File outFile);
    }

    @Override
    public File doInBackground(Void... voids) {
        File outFile = null;
        try {
            long totalLength = sourceFile.length();
            FileInputStream inputStream = new FileInputStream(sourceFile);
            long current = 0;
            outFile = new File(targetPath);
            FileOutputStream outputStream = new FileOutputStream(outFile);

            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            CipherOutputStream encryptStream = new CipherOutputStream(outputStream, cipher);

            // Plaintext is read in 512-byte chunks and progress is published after every chunk.
            // For a 1,000-byte file that is two updates, 51 then 100, because counting is against
            // the plaintext length.
            byte[] data = new byte[512];
            int len;
            long progress = 0;
            while ((len = inputStream.read(data)) != -1) {
                encryptStream.write(data, 0, len);
                current += len;
                progress = 100 * current / totalLength;
                publishProgress(current, progress);
            }
            // Closing the cipher stream writes the final padded block and also closes the
            // underlying output stream. Without the close, the last block would not be written.
            encryptStream.flush();
            encryptStream.close();
            inputStream.close();
            publishProgress(-2L);
        } catch (Exception e) {
            success = false;
            publishProgress(-1L, e);
            // On failure the task returns null, so onComplete receives success false and no file.
            outFile = null;
        }
        return outFile;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        Long current = (Long) values[0];
        if (current == -1) {
            listener.onFailure((Exception) values[1]);
        } else if (current == -2) {
            listener.onSuccess();
        } else {
            Long progress = (Long) values[1];
            listener.onProgress(current, progress);
        }
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    @Override
    public void onPostExecute(File outFile) {
        listener.onComplete(success, outFile);
    }
}
