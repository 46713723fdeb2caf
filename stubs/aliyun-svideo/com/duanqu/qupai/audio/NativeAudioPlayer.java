// Stand-in for the Aliyun short-video SDK's native audio player (com.duanqu.qupai.audio). The
// native engine is not here: addSource refuses every source (-1), so nothing plays, and the
// other calls do nothing.
package com.duanqu.qupai.audio;

public class NativeAudioPlayer {

    public interface AudioCallback {
    }

    public int addSource(String path, long startOffset, long duration, long seekPosition, boolean loop) {
        return -1;
    }

    public void init() {
    }

    public void setTempo(int sourceId, float tempo) {
    }

    public void setCallback(AudioCallback callback) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void release() {
    }

    public void dispose() {
    }
}
