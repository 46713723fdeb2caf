// Stand-in for the Aliyun short-video SDK: the composer; its class name keys the SDK's logger.
package com.aliyun.qupai.editor.impl;

public class AliyunCompose {
}
