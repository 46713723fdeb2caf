/*
 * Asks the server whether a newer app build exists, decides from the answer whether and how to
 * prompt, then downloads the installer and launches it. checkUpdate posts device and build
 * details; on success, dispatchUpdate hands the body to handleUpdateInfo. handleUpdateInfo parses
 * an UpdateVo and ends either in a callback or in one of two dialogs. Accepting a dialog calls
 * downloadApk, which fills the static notification objects and apk name and path. The download
 * callbacks read those fields back through the getters, so a second download overwrites them while
 * the first is still running.
 */
package app.common.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.config.bean.UpdateVo;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.BaseDialog;
import app.http.ResponseCallback;
import app.network.header.ApiHeadersCallback;
import app.update.ui.UpdateDialog;
import app.util.JsonUtils;
import app.util.StoragePaths;

import java.io.File;
import java.util.Map;

public class UpdateManager {
	/**
	 * Static state shared between startDownload and its download callback; each field stays null
	 * until startDownload first runs.
	 */
	public static NotificationCompat.Builder notificationBuilder;
	public static NotificationManager notificationManager;
	public static String apkName;
	public static String apkPath;
	
	public static NotificationCompat.Builder getNotificationBuilder() {
		return notificationBuilder;
	}

	public static NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public static String getApkName() {
		return apkName;
	}

	public static String getApkPath() {
		return apkPath;
	}

	public interface UpdateCallback {
		void onFinish();
		void onDismiss();
		void onAccept();
		void onError(String errorMessage);
	}

	public static void checkUpdate(final Context context, final boolean forced,
			final UpdateCallback callback) {
		// If the package lookup fails, info stays null and the two version headers are sent as
		// empty strings instead of aborting the check.
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ApiHeadersCallback headers = new ApiHeadersCallback();
		headers.put("osCode", "android");
		headers.put("osVersioin", Build.VERSION.SDK_INT + "");
		headers.put("equipmentDetail", Build.MODEL);
		headers.put("appBuildVersion", info == null ? "" : info.versionName);// 安卓的版本号（对应安卓清单文件里的versionName）
		headers.put("appBuildId", info == null ? "" : info.versionCode + "");// 安卓的buildID（对应安卓清单文件里的versionCode）
		headers.put("appBundleId", "");
		headers.put("discriminationStr", "jinka");

		ApiRequests.postRequest(headers, new JsonCallback() {
			@Override
			public void onSuccess(String responseText, int code, String serverTime) {
				dispatchUpdate(context, responseText, forced, callback);
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				// A failed request reports only through onError; no dialog is shown and no
				// deadline is stored.
				callback.onError(errorMessage);
			}
		});
	}

	public static void dispatchUpdate(final Context context, String responseText, final boolean forced,
			final UpdateCallback callback) {
		// 处理更新信息
		UpdateManager.handleUpdateInfo(context, responseText, forced, callback);
	}

	public static void startDownload(Context context,
			String downloadURL, String versionName) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 8.0及以上需要创建NotificationChannel
		if (Build.VERSION.SDK_INT >= 26) {
			CharSequence name = SaasApplication.instance.getString(R.string.scho_notify);
			int importance = NotificationManager.IMPORTANCE_HIGH;//设置重要度
			NotificationChannel mChannel = new NotificationChannel("jinka", name, importance);
			notificationManager.createNotificationChannel(mChannel);
		}

		// 生成安装文件名称
		apkName = CompanyPrefs.getCompanyLocale() + "_" + versionName;
		// 生成安装文件路径
		apkPath = StoragePaths.getTempDir() + "/" + System.currentTimeMillis() + ".apk";
		notificationBuilder = new NotificationCompat.Builder(context, "jinka")
			.setSmallIcon(R.drawable.icon).setAutoCancel(true);

		ApiRequests.fetchFileInfo(apkPath, downloadURL, new ResponseCallback() {
			// Belongs to this one download's callback, so each download starts counting progress
			// from 0.
			public int lastProgress = 0;
			@Override
			public void onStart() {
				super.onStart();
				MessageUtils.showToast(context.getString(R.string.check_update_utils_002));

				notificationBuilder.setContentTitle(UpdateManager.getApkName());
				notificationBuilder.setSmallIcon(R.drawable.icon);
				notificationBuilder.setOngoing(true);
				notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
				notificationBuilder.setProgress(100, 0, false);
				// Every notify and cancel in this class uses id 1001, so each progress update
				// replaces the same notification instead of adding a new one.
				notificationManager.notify(1001, notificationBuilder.build());
			}

			@Override
			public void onSuccess(Map<String, String> headers, byte[] responseBody) {
				super.onSuccess(headers, responseBody);
				// A max of 0 passed to setProgress removes the progress bar from the builder.
				notificationBuilder.setProgress(0, 0, false);
				notificationBuilder.setContentText(context
						.getString(R.string.check_update_utils_003));

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);

				Uri uri;
				// 7.0及以上通过FileProvider提供文件Uri
				if (Build.VERSION.SDK_INT >= 24) {
					uri = FileProvider.getUriForFile(context, "com.sylefen.manager_jinka.fileProvider",
							new File(getApkPath()));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(new File(getApkPath()));
				}

				intent.setDataAndType(uri,"application/vnd.android.package-archive");
				context.startActivity(intent);

				getNotificationManager().cancel(1001);
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				super.onFailure(statusCode, errorMsg);
				getNotificationManager().cancel(1001);
				MessageUtils.showToast(context
						.getString(R.string.check_update_utils_004));
			}

			@Override
			public void onProgress(long totalBytes, long currentBytes) {
				super.onProgress(totalBytes, currentBytes);
				// The product is computed in long before the cast, so large files do not overflow;
				// for example, 512 of 2048 bytes gives 51200 / 2048 = 25. This line assumes
				// totalBytes is positive.
				int progress = (int) (currentBytes * 100 / totalBytes);
				// The notification is rebuilt only when the whole percentage rises, so there are
				// at most 100 updates per download. A repeated 25 is skipped.
				if (progress <= 100 && progress > lastProgress) {
					getNotificationBuilder().setProgress(100, progress, false);
					getNotificationBuilder().setContentText(
							context.getString(R.string.check_update_utils_001) + progress + "%");
					getNotificationManager().notify(1001,getNotificationBuilder().build());
				}
				// Updated even when no notification was sent, so a lower value reported by the
				// server would still become the new baseline.
				lastProgress = progress;
			}
		});
	}

	public static void showForcedUpdateDialog(final Context context,
			final UpdateVo result, final UpdateCallback callback) {
		// In the forced variant, cancelling stores the next midnight through saveLimitDeadline and
		// calls onFinish, so non-forced checks of importance 1 stay silent until that midnight.
		BaseDialog<UpdateDialog> alertDialog = new UpdateDialog(context,
				result.getVersionName(), result.getDescription(),
				new UpdateDialog.Listener() {
					@Override
					public void onConfirm() {
						callback.onAccept();
						downloadApk(context, result.getDownloadURL(),
								result.getVersionName());
					}

					@Override
					public void onCancel() {
						UserPrefs.saveLimitDeadline();
						callback.onFinish();
					}
				});
		alertDialog.setKeepOpen(true);
		alertDialog.show();
	}

	public static void showOptionalUpdateDialog(final Context context,
			final UpdateVo result, final UpdateCallback callback) {
		// In the optional variant, cancelling does nothing at all, so the caller receives no
		// callback unless the user confirms.
		UpdateDialog alertDialog = new UpdateDialog(context,
				result.getVersionName(), result.getDescription(),
				new UpdateDialog.Listener() {
					@Override
					public void onConfirm() {
						callback.onAccept();
						downloadApk(context, result.getDownloadURL(),
								result.getVersionName());
					}

					@Override
					public void onCancel() {
					}
				});
		alertDialog.setKeepOpen(true);
		alertDialog.useSingleButton();
		alertDialog.show();
	}

	public static void handleUpdateInfo(final Context context,
			String responseText, boolean forced, UpdateCallback callback) {
		// 如果返回值不合法
		final UpdateVo result = JsonUtils.fromJson(
				responseText, UpdateVo.class);
		// A body that does not parse ends the flow through onDismiss, the same path as the
		// no-update case.
		if (result == null) {
			callback.onDismiss();
			return;
		}

		// 如果没有新版本
		if (!result.isHasNewVersion()) {
			callback.onDismiss();
			return;
		}
		
		// Importance 999 always shows the optional dialog, whatever forced says. Importance 1
		// shows the forced dialog when forced is true or the saved deadline has passed. Any other
		// importance shows it only when forced. Example: importance 1, forced false, with a
		// deadline set for tonight's midnight, gives isDailyLimitReached false, so onDismiss runs.
		if (result.getImportant() == 999) {
			showOptionalUpdateDialog(context, result, callback);
		} else if (result.getImportant() == 1) {
			if (forced) {
				showForcedUpdateDialog(context, result, callback);
			} else {
				if (UserPrefs.isDailyLimitReached()) {
					showForcedUpdateDialog(context, result, callback);
				} else {
					callback.onDismiss();
				}
			}
		} else {
			if (forced) {
				showForcedUpdateDialog(context, result, callback);
			} else {
				callback.onDismiss();
			}
		}
	}

	public static void downloadApk(Context context,
			String downloadURL, String versionName) {
		// Only forwards to startDownload; both dialog confirm handlers start the download through
		// this method.
		startDownload(context, downloadURL, versionName);
	}
}
