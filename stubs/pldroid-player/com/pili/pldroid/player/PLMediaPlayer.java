// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player): the player and its
// listener types.
package com.pili.pldroid.player;

public class PLMediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }
}
