// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): microphone settings.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothScoEnabled;

    public void setBluetoothSCOEnabled(boolean enabled) {
        bluetoothScoEnabled = enabled;
    }
}
