// Stand-in for the Aliyun short-video SDK: what a compose reports.
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {

    void onComposeCompleted();

    void onComposeError(int errorCode);

    void onComposeProgress(int progress);
}
