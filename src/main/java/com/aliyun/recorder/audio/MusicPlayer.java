/*
 * Plays one configured audio source through a native player: setSource stores the parameters,
 * start builds a fresh player from them and stop tears it down. Both public calls hold the shared
 * lock. A Handler made in the instance initializer can run the same start and stop steps when
 * messages with what 1 or 2 arrive on its thread.
 */
package com.aliyun.recorder.audio;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.audio.NativeAudioPlayer;

public class MusicPlayer {
    public NativeAudioPlayer player;

    public String path;
    public long startOffset;
    public long duration;
    public long seekPosition;
    public boolean loop;
    public float speed = 1;

    public Object lock = new Object();
    // set once a source has been configured
    public boolean ready;
    public Handler handler ;
    {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == Msg_Start){
                    startPlayer();
                }else if(msg.what == Msg_Stop) {
                    stopPlayer();
                }
                return false;
            }
        };
        handler = new Handler(callback);
    }

    private static final int Msg_Start = 1;
    private static final int Msg_Stop = 2;


    public MusicPlayer() {
    }


    public void setSource(String path, long startOffset, long duration,
            long seekPosition, float speed, boolean loop) {
        this.path = path;
        this.startOffset = startOffset;
        this.duration = duration ;
        this.seekPosition = seekPosition;
        this.speed = speed;
        this.loop = loop;
        ready = true;
    }

    /**
     * This only reaches the current player, and startPlayer creates a new one without a callback,
     * so set the callback after each start.
     */
    public void setAudioCallback(NativeAudioPlayer.AudioCallback callback){
        if(player != null){
            player.setCallback(callback);
        }
    }

    public void start(){
        synchronized (lock){
            startPlayer();
        }
    }

    private void startPlayer() {
        if(!ready){
            return;
        }

        // Disposing any previous player first keeps at most one native player per instance.
        stopPlayer();
        player = new NativeAudioPlayer();
        int srcId = player.addSource(path, startOffset, duration, seekPosition, loop);
        if(srcId < 0){
            Log.e("AliYunLog", "Add source[path:"+ path +"] failed, so play empty music! return " + srcId);
        }
        player.init();
        // Tempo is the inverse of speed, e.g. speed 2 gives tempo 0.5.
        player.setTempo(srcId, 1.0F / speed);


        player.play();
    }

    public void stop(){
        synchronized (lock){
            stopPlayer();
        }
    }

    private void stopPlayer(){
        if(player != null){
            player.pause();
            player.release();
            player.dispose();
            player = null;
        }
    }

}
