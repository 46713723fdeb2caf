// Stand-in for the Aliyun video crop SDK (com.aliyun.crop). The SDK re-encodes a video to the
// asked size and bitrate with its native encoder, which is not here: this stand-in copies the
// input video unchanged to the output path on a background thread, reporting progress and then
// completion (or an error when the input cannot be read or the output written).
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {

    /** Error code: the input could not be read or the output not written. */
    private static final int ERROR_IO = -20003001;
    /** Result of startCrop without input or output path. */
    private static final int ERROR_PARAM = -20003002;

    public static AliyunICrop createCropInstance(Context context) {
        return new CopyCrop();
    }

    private static final class CopyCrop implements AliyunICrop {
        private CropParam param;
        private CropCallback callback;
        private volatile boolean cancelled;

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setUseHW(boolean useHardware) {
        }

        @Override
        public int startCrop() {
            if (param == null || param.getInputPath() == null || param.getOutputPath() == null) {
                return ERROR_PARAM;
            }
            cancelled = false;
            final File in = new File(param.getInputPath());
            final File out = new File(param.getOutputPath());
            final CropCallback cb = callback;
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    long started = System.currentTimeMillis();
                    try {
                        copy(in, out, cb);
                    } catch (IOException e) {
                        if (cb != null && !cancelled) {
                            cb.onError(ERROR_IO);
                        }
                        return;
                    }
                    if (cb == null) {
                        return;
                    }
                    if (cancelled) {
                        cb.onCancelComplete();
                    } else {
                        cb.onComplete(System.currentTimeMillis() - started);
                    }
                }
            }, "video-crop");
            worker.setDaemon(true);
            worker.start();
            return 0;
        }

        private void copy(File in, File out, CropCallback cb) throws IOException {
            File dir = out.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long total = Math.max(1, in.length());
            long done = 0;
            int lastProgress = -1;
            InputStream is = new FileInputStream(in);
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while (!cancelled && (n = is.read(buf)) != -1) {
                        os.write(buf, 0, n);
                        done += n;
                        int progress = (int) (done * 100 / total);
                        if (cb != null && progress != lastProgress) {
                            lastProgress = progress;
                            cb.onProgress(progress);
                        }
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
