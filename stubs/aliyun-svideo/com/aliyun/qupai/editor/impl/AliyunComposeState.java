// Stand-in for the Aliyun short-video SDK: the stage a compose-and-upload is in.
package com.aliyun.qupai.editor.impl;

public enum AliyunComposeState {
    STATE_IDLE,
    STATE_IMAGE_UPLOADING,
    STATE_VIDEO_UPLOADING
}
