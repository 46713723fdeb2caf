/*
 * Uploads a local file to Alibaba Cloud OSS in two steps. First, upload posts a form request to
 * the subclass's path to fetch temporary STS credentials, bucket, key and URLs. Then
 * uploadWithToken builds an OSS client from that reply and starts an asynchronous put. The SDK's
 * progress, success and failure callbacks are posted through a main-looper Handler to the
 * UploadCallback. cancel stops whichever step is still running. On success, the callback receives
 * the CDN URL, or the plain URL when no CDN URL is given.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.upload.bean.OSSAcsToken;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.CompanyPrefs;
import app.network.header.ApiHeadersCallback;
import app.http.RequestTask;
import app.util.JsonUtils;

import java.io.File;

public abstract class OssUploader {
	protected Context context;
	protected File file;
	protected UploadCallback callback;
	protected String type;
	/**
	 * Holds the running put so cancel can stop it. It stays null until the token request succeeds.
	 */
	private OSSAsyncTask task;

	private RequestTask request;
	/**
	 * Bound to the main looper, so SDK callbacks reach UploadCallback on the UI thread.
	 */
	private Handler handler;

	public OssUploader(Context context, File file, String type) {
		this.context = context;
		this.file = file;
		this.type = type;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Subclasses return the URL of the credential request.
	 */
	public abstract String getUploadPath();

	/**
	 * Either field may still be null, depending on how far the upload got.
	 */
	public void cancel() {
		if (request != null) {
			request.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

	public void stop() {
		cancel();
	}

	/**
	 * data is the JSON body of the credential reply. Any exception while parsing it or starting
	 * the put is caught below and reported with a generic message and code 0.
	 */
	private void uploadWithToken(String data) {
		try {
			OSSAcsToken oss = JsonUtils.fromJsonOrEmpty(data, OSSAcsToken.class);
			String accessKey = oss.getAccessKeyId();
			String secretKey = oss.getAccessKeySecret();
			String stsToken = oss.getSecurityToken();
			OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, secretKey, stsToken);
			ClientConfiguration conf = new ClientConfiguration();
			// 30-second connect and socket timeouts and up to 5 concurrent requests. Retries are
			// disabled, so a failure reaches onFailure after the first attempt.
			conf.setConnectionTimeout(30 * 1000);
			conf.setSocketTimeout(30 * 1000);
			conf.setMaxConcurrentRequest(5);
			conf.setMaxErrorRetry(0);
			String endpoint =  oss.getEndPoint();
			OSS oss1 = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

			String objectName = oss.getKey();
			String bucketName = oss.getBucket();
			String filePath = file.getPath();
			PutObjectRequest put = new PutObjectRequest(bucketName, objectName, filePath);
			// The content type is set only when the path's extension maps to a known MIME type.
			// Otherwise the object is stored without explicit metadata. The extension is
			// lowercased before the lookup.
			String ossFilePath = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
			if (!TextUtils.isEmpty(ossFilePath)) {
				String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ossFilePath.toLowerCase());
				if(!TextUtils.isEmpty(contentType)){
					ObjectMetadata metadata = new ObjectMetadata();
					metadata.setContentType(contentType);
					put.setMetadata(metadata);
				}
			}

			String cdnUrl = oss.getCdnUrl();
			// An empty cdnUrl falls back to oss.getUrl(). This URL is what onSuccess receives.
			final String uploadUrl = TextUtils.isEmpty(cdnUrl) ? oss.getUrl() : cdnUrl ;

			put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
				@Override
				public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onProgress(currentSize, totalSize);
							}
						}
					});
				}
			});
			task = oss1.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onSuccess(uploadUrl);
							}
						}
					});
				}

				@Override
				public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
					// A cancelled put also reports failure here. Returning early keeps the caller
					// from getting an error after calling cancel.
					if (task.isCanceled()) {
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								if (clientException != null) {
									// SDK errors always use code 0. The client exception's message
									// wins when both exceptions are present.
									callback.onError(0, clientException.getMessage());
								} else if (serviceException != null) {
									callback.onError(0, serviceException.getMessage());
								}
							}
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(0, context.getString(R.string.uploader_impl_002));
			}
		}
	}

	/**
	 * Stores the callback before anything else so every later path can report to it. A missing
	 * file fails at once without sending a request.
	 */
	public void upload(UploadCallback callback) {
		this.callback = callback;
		if (!file.exists()) {
			if (this.callback != null) {
				this.callback.onError(0, context.getString(R.string.uploader_impl_001));
			}
			return;
		}
		ApiHeadersCallback header = new ApiHeadersCallback();
		// Headers sent with the credential request: orgId from CompanyPrefs.getCompanyVersion(),
		// the file's name, and the upload type.
		header.addHeader("orgId", CompanyPrefs.getCompanyVersion());
		header.addHeader("fileName", file.getName());
		header.addHeader("type", type);

		// Success chains straight into uploadWithToken. Failure passes the server's code and
		// message through unchanged.
		request = ApiRequests.postForm(getUploadPath(), header, new JsonCallback() {
			@Override
			public void onSuccess(String data, int code, String message) {
				uploadWithToken(data);
			}

			@Override
			public void onFailure(int code, String message) {
				if (OssUploader.this.callback != null) {
					OssUploader.this.callback.onError(code, message);
				}
			}
		});
	}
}
