/*
 * Uploader that fetches its credentials from the temporary assume-role endpoint and inherits the
 * rest of the flow.
 */
package app.upload;

import android.content.Context;

import app.api.request.ApiEndpoints;

import java.io.File;

public class SecondaryOssUploader extends OssUploader {
	
	public SecondaryOssUploader(Context context, File file, String type) {
		super(context, file, type);
	}

	@Override
	public String getUploadPath() {
		return ApiEndpoints.getTempAssumeRoleUrl();
	}

}
