package core.app.main.component.upload;

import app.upload.UploadCallback;

/**
 * 上传结果的回调：即 UploadCallback 的另一种叫法
 */
public interface UploadListener extends UploadCallback {
}
