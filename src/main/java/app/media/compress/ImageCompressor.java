/*
 * Collects one result per image path from a builder obtained via e_2.j and reports them once
 * through CompressCallback. compress gives the builder 200, the source list, a listener and the
 * value of StoragePaths.createPictureCompressDir, then calls its j method. Each error or file
 * result of the listener goes to forward, which appends an output path, keeps a remote source when
 * there is no output, or counts a failure. Once the number of results reaches the source count,
 * the callback gets the collected paths and the failure count.
 */
package app.media.compress;

import android.content.Context;

import h.a.a.e_2;
import h.a.a.f_2;

import app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩器
 */
public class ImageCompressor {

    public Context context;
    public List<String> sourcePaths;
    public CompressCallback callback;
    public int failCount = 0;

    /**
     * Counts results received so far; when a result is null, forward reads the source path at this
     * position.
     */
    public int index;
    public List<String> compressedPaths;

    public interface CompressCallback {
        void onCompressed(List<String> compressedPaths, int failCount);
    }

    public ImageCompressor(Context context, String sourcePath, CompressCallback callback) {
        this.context = context;
        this.sourcePaths = new ArrayList<>();
        this.sourcePaths.add(sourcePath);
        this.callback = callback;
        this.failCount = 0;
        this.index = 0;
        this.compressedPaths = new ArrayList<>();
    }

    public ImageCompressor(Context context, List<String> sourcePaths, CompressCallback callback) {
        this.context = context;
        this.sourcePaths = sourcePaths;
        this.callback = callback;
        this.failCount = 0;
        this.index = 0;
        this.compressedPaths = new ArrayList<>();
    }

    /**
     * E.g. with three sources where the second result is null and its source is local,
     * compressedPaths ends with two entries, failCount is 1 and the callback fires on the third
     * call.
     */
    public final void forward(String targetPath) {

        // A failed remote path is kept as is; a failed local path counts as a failure
        if (targetPath == null) {
            String sourcePath = sourcePaths.get(index);
            if (sourcePath != null && sourcePath.startsWith("http")) {
                compressedPaths.add(sourcePath);
            } else {
                failCount++;
            }
        } else {
            compressedPaths.add(targetPath);
        }

        index++;

        if (index >= sourcePaths.size()) {
            callback.onCompressed(compressedPaths, failCount);
        }

    }

    public void compress() {

        e_2.b_2 builder = e_2.j(context);
        builder.i(200);
        builder.n(sourcePaths);
        builder.o(new f_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(Throwable e) {
                e.printStackTrace();
                forward(null);
            }

            @Override
            public void c(File file) {
                if (file == null || !file.exists()) {
                    forward(null);
                } else {
                    forward(file.getPath());
                }
            }
        });
        builder.p(StoragePaths.createPictureCompressDir(context));
        builder.j();

    }

}
