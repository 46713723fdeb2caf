/*
 * Receives upload progress, the resulting URL, or an error code and message.
 */
package app.upload;

public interface UploadCallback {
	void onSuccess(String url);
	void onProgress(long currentSize, long totalSize);
	void onError(int errorCode, String msg);
}
