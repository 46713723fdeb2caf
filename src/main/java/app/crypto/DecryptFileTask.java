/*
 * Decrypts a file with AES on an AsyncTask worker thread, streaming the plaintext into targetPath.
 * Progress and outcome travel from doInBackground through publishProgress as value arrays tagged
 * by a leading Long. A non-negative first value carries bytes written and a percentage, -2 signals
 * success, and -1 signals failure with the exception second. onProgressUpdate decodes these on the
 * UI thread, so the listener sees onStart, progress updates, onSuccess or onFailure, then
 * onComplete.
 */
package app.crypto;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class DecryptFileTask extends AsyncTask<Void, Object, File> {

    public File sourceFile;
    public String targetPath;
    public String key;
    /**
     * Starts true and is cleared only in the catch. onPostExecute reads it after doInBackground
     * ends.
     */
    public boolean success = true;
    public DecryptListener listener;


    public DecryptFileTask(File sourceFile, String targetPath, String key, DecryptListener listener) {
        this.sourceFile = sourceFile;
        this.targetPath = targetPath;
        this.key = key;
        this.listener = listener;
    }

    public interface DecryptListener {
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
            outFile = new File(targetPath);
            FileOutputStream outputStream = new FileOutputStream(outFile);

            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            CipherInputStream decryptStream = new CipherInputStream(inputStream, cipher);

            // The buffer holds one cipher block, so each read returns at most that many plaintext
            // bytes.
            byte[] data = new byte[cipher.getBlockSize()];
            long current = 0;
            long progress = 0;
            int flag = 0;
            int len;
            while ((len = decryptStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
                current += len;
                // The percentage is taken against the encrypted source length, so it need not
                // reach 100. A zero-length source makes this division throw once any bytes arrive,
                // and the catch reports that as a failure.
                progress = 100 * current / totalLength;
                // Only every hundredth read is published, starting with the first. With 16-byte
                // AES blocks that is one update per 1,600 bytes.
                if (flag % 100 == 0) {
                    publishProgress(current, progress);
                }
                flag++;
            }
            outputStream.flush();
            outputStream.close();
            decryptStream.close();

            // The last count is sent every time because the loop may have skipped it.
            publishProgress(current, progress);
            publishProgress(-2L);

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            publishProgress(-1L, e);
            // The partly written file is removed, yet the same File object is still returned.
            // onComplete therefore gets a path to a deleted file together with success false.
            if (outFile != null) {
                outFile.delete();
            }
        }
        return outFile;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        Long current = (Long) values[0];
        // The Long is unboxed and compared against the sentinels. An ordinary update always has a
        // non-negative count.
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
