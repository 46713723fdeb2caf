// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): the SDK's set-up;
// nothing to set up here.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
