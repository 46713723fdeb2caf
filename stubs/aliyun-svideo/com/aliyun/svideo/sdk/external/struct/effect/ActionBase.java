// Stand-in for the Aliyun short-video SDK: a frame animation, bound to the view it moves.
package com.aliyun.svideo.sdk.external.struct.effect;

public class ActionBase {

    private int targetId;

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getTargetId() {
        return targetId;
    }
}
