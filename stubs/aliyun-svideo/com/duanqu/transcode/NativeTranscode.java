// Stand-in for the Aliyun short-video SDK's native transcoder (com.duanqu.transcode). The native
// engine is not here: start() returns -1 (not started) and no callback comes.
package com.duanqu.transcode;

public class NativeTranscode {

    public interface TranscodeCallback {
        void onProgress(int progress);

        void onPartComplete(int eventId);

        void onExit(long eventId);

        void onError(int eventId);

        void onRender();
    }

    public NativeTranscode(int mode) {
    }

    public void setExtraParam(int key, int value) {
    }

    public void setElementParam(String path, long start, long end, int a, int b, int c, int d, int e, int f) {
    }

    public void init(int a, int b, int c, int d, String outputPath, String tempDir, int e) {
    }

    public void setCallback(TranscodeCallback callback) {
    }

    public int start() {
        return -1;
    }

    public void release() {
    }

    public void dispose() {
    }
}
