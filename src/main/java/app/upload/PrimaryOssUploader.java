/*
 * Uploader that fetches its credentials from the assume-role authorization endpoint and inherits
 * the rest of the flow.
 */
package app.upload;

import android.content.Context;

import app.api.request.ApiEndpoints;

import java.io.File;

public class PrimaryOssUploader extends OssUploader {
	
	public PrimaryOssUploader(Context context, File file, String type) {
		super(context, file, type);
	}

	@Override
	public String getUploadPath() {
		return ApiEndpoints.getAssumeRoleAuthorizationUrl();
	}
}
