/*
 * Builds ShareParams from course, evaluation and live objects and opens ShareDialog. Those three
 * pass an empty target URL through fetchAndShare. fetchAndShare asks the server for the link that
 * matches the object type and id, stores it in params.targetUrl, and only then shows the dialog.
 * The other helpers open the dialog directly with the values they are given.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;

/**
 * 分享辅助类
 */
public class ShareHelper {
	/**
	 * 获取原文地址，弹框分享（参数：当前页，id，分享请求的参数对象，listener对象）
	 */
	public static void fetchAndShare(final Activity activity, final int type,
			final String id, final ShareParams params,
			final ShareDialog.ShareListener listener) {
		// 显示加载菊花
		MessageUtils.showLoading(activity);

		// 调取接口，获取原文地址
		ApiRequests.submitObjectAction(type, id, new JsonCallback() {
			// On failure no dialog opens; the loading indicator is dismissed and the server's
			// message is shown.
			@Override
			public void onFailure(int status, String msg) {
				MessageUtils.dismissDialog();
				MessageUtils.showToast(msg);
			}

			@Override
			public void onSuccess(String result, int status, String msg) {
				MessageUtils.dismissDialog();
				// An empty result means there is nothing to share, so a toast replaces the dialog.
				if (TextUtils.isEmpty(result)) {
					MessageUtils.showToast(activity
							.getString(R.string.share_utils_001));
				} else {
					// Writes into the caller's params object, replacing the empty placeholder the
					// share helpers pass in.
					params.targetUrl = result;
					showShareDialogWithListener(activity, params, listener);
				}
			}
		});
	}

	/**
	 * 分享起来显示（参数：当前页，分享请求的参数对象）
	 */
	public static void showShareDialog(Activity activity, ShareParams params) {
		// Shows the dialog with no listener, so share results are not reported back.
		new ShareDialog(activity, params).show();
	}

	/**
	 * 分享起来显示（参数：当前页，分享请求的参数对象，分享后的处理回调监听对象）
	 */
	public static void showShareDialogWithListener(Activity activity,
			ShareParams params, ShareDialog.ShareListener listener) {
		// The same as showShareDialog, but with setShareListener chained before show().
		new ShareDialog(activity, params).setShareListener(listener).show();
	}

	/**
	 * 分享起来显示（参数：当前页，目标URL：标题：描述：标题图片Url）
	 */
	public static void showShareDialogWithFields(Activity activity,
			String targetUrl, String title, String desc, String imageUrl) {
		ShareParams params = new ShareParams(targetUrl, title, desc, imageUrl);
		showShareDialog(activity, params);
	}

	/**
	 * 分享课程信息（参数：当前页，课程对象）
	 */
	public static void shareCourse(final Activity activity, CourseVo course) {
		// Starts with an empty target URL, which fetchAndShare replaces with the server's answer
		// for type 4 and this course id.
		ShareParams params = new ShareParams("", course.getTitle(), course
				.getDescription(), course.getMiddleIcon());
		ShareHelper.fetchAndShare(activity, 4, course.getCourseId(), params,
				new ShareDialog.ShareListener() {

					// Runs once the WeChat or QQ share has started and calls getObjectCount(1, …).
					// The success callback does nothing, and a failure only shows its message.
					@Override
					public void onShared(int from) {
						// 课程分享成功后调用接口
						ApiRequests.getObjectCount(1, new JsonCallback() {
							@Override
							public void onFailure(int status, String msg) { // 失败回调
								MessageUtils.showToast(msg);
							}

							@Override
							public void onSuccess(String result,
									int errorCode, String msg) {
								// 成功回调
							}
						});
					}
				});
	}

	/**
	 * 分享评测信息（参数：当前页，评测对象）
	 */
	public static void shareEvaluation(Activity activity, CpCpqVo info) {
		ShareParams params = new ShareParams("", info.getName(),
				info.getDescription(), info.getImgUrl());
		// The evaluation id is turned into a string by concatenation; with no listener, nothing
		// follows the share.
		ShareHelper.fetchAndShare(activity, 1, info.getId() + "", params, null);
	}

	/**
	 * 分享直播信息（参数：当前页，直播详情对象）
	 */
	public static void shareLive(Activity activity, LiveDetailVo live) {
		String liveUrl = live.getImageUrl();
		// If the live image URL is empty or null, the host's image is used instead, so the share
		// gets an image when either one exists.
		if (TextUtils.isEmpty(liveUrl)) {
			liveUrl = live.getLiveUserImageUrl();
		}
		ShareParams params = new ShareParams("", live.getName(),
				live.getDescription(), liveUrl);
		ShareHelper.fetchAndShare(activity, 7, live.getLiveId() + "", params,
				null);
	}
}
