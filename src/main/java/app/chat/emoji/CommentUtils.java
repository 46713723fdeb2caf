/*
 * Checks comment text on the client, posts it to the server through ApiRequests and reports the
 * outcome by toast. There are two paths. submitComment checks length against RuntimeLimits and
 * calls postComment. submitCommentWithTarget is reached directly and through submitCommentDefault
 * and submitReply; it checks length against limits chosen by riId and read from ModulePrefs,
 * consults RateLimiter, then calls submitCommentReply. Every rejection dismisses the dialog and
 * returns without sending a request. On success the caller's RefreshListener is notified; on
 * failure the server message is shown.
 */
package app.chat.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.circle.util.RateLimiter;
import app.circle.util.RuntimeLimits;
import app.common.ModulePrefs;

public class CommentUtils {

	/**
     * 提交评论
     *
     * @param content    评论内容
     * @param anonymous  是否匿名
     * @param atUserIdLs 提醒人id
     */
    public static void submitComment(final Context context, String content, final String riId, final String riTypeId, int anonymous, Long[] atUserIdLs, final RefreshListener listener) {

        // Rejects the comment only when both riTypeId and riId are empty; either one alone is
        // enough to go on.
        if (TextUtils.isEmpty(riTypeId) & TextUtils.isEmpty(riId)) {
            MessageUtils.dismissDialog();
            MessageUtils.showToast(context.getString(R.string.comment_utils_006));
            return;
        }

        // The upper bound is read from RuntimeLimits on each call, and content must be non-null
        // because length() is called on it directly. Example with a limit of 200: 4 characters is
        // rejected as too short, 5 to 200 pass, and 201 is rejected with 200 in the message.
        int inputLength = RuntimeLimits.getPrimaryLimit();
        if (content.length() < 5) {
            MessageUtils.dismissDialog();
            MessageUtils.showToast(context.getString(R.string.comment_utils_002));
            return;
        }

        if (content.length() > inputLength) {
            MessageUtils.dismissDialog();
            MessageUtils.showToast(context.getString(R.string.comment_utils_003, inputLength));
            return;
        }


        ApiRequests.postComment(content, riId, riTypeId, anonymous, atUserIdLs, new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                // Called only on the failure path, before the server's message is shown.
                RateLimiter.recordThrottleA("", 0L);

                MessageUtils.showToast(msg);
                MessageUtils.dismissDialog();
            }

            @Override
            public void onSuccess(String response, int statusCode, String msg) {
                // listener must be non-null, otherwise onRefresh throws a NullPointerException
                // here after the toast.
                MessageUtils.showToast(context.getString(R.string.comment_utils_005));
                listener.onRefresh();
            }
        });

    }

    public interface NewCommentCallback {
        void onNewComment(NewCommentVo newCommnetVo);
    }

    /**
     * Same as submitCommentWithTarget with no mentioned users passed.
     */
    public static void submitCommentDefault(Context context, String content, String riId, String riTypeId, String orgId, final RefreshListener listener) {
        submitCommentWithTarget(context, content, riId, riTypeId, orgId, null, listener);
    }

    /**
     * 提交评论
     *
     * @param content         评论内容
     * @param riTypeId       类型id
     */
    public static void submitCommentWithTarget(final Context context, final String content, final String riId, final String riTypeId, final String orgId, Long[] atUserIdLs, final RefreshListener refreshListener) {
        // orgId must be non-null because equals is called on it. The two branches run the same
        // checks and differ only in the preference key used for riId "1" ("V4M011" here, "V4M010"
        // below); riId "8" reads "V4M090" in both.
        if (!orgId.equals("0")) {
            int inputLength = content.length();
            // The zero-length check comes before the minimum check, so empty input gets its own
            // message instead of the too-short one.
            if (inputLength == 0) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.comment_utils_001));
                return;
            }
            if (inputLength < 5) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.comment_utils_002));
                return;
            }
            if ("1".equals(riId)) {
                // A limit of -1 turns the upper bound off, and 200 is passed as the fallback
                // value. Example: with a limit of 200, 250 characters shows the too-long toast
                // with 200. Any riId other than "1" or "8" gets no upper bound at all.
                int limitSize = ModulePrefs.getIntValue("V4M011", 200);
                if (limitSize != -1 && inputLength > limitSize) {
                    MessageUtils.dismissDialog();
                    MessageUtils.showToast(context.getString(R.string.comment_utils_003, limitSize));
                    return;
                }
            }
            if ("8".equals(riId)) {
                int limitSize = ModulePrefs.getIntValue("V4M090", 200);
                if (limitSize != -1 && inputLength > limitSize) {
                    MessageUtils.dismissDialog();
                    MessageUtils.showToast(context.getString(R.string.comment_utils_003, limitSize));
                    return;
                }
            }
        } else {
            int inputLength = content.length();
            if (inputLength == 0) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.comment_utils_001));
                return;
            }
            if (inputLength < 5) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(context.getString(R.string.comment_utils_002));
                return;
            }
            if ("1".equals(riId)) {
                int limitSize = ModulePrefs.getIntValue("V4M010", 200);
                if (limitSize != -1 && inputLength > limitSize) {
                    MessageUtils.dismissDialog();
                    MessageUtils.showToast(context.getString(R.string.comment_utils_003, limitSize));
                    return;
                }
            }
            if ("8".equals(riId)) {
                int limitSize = ModulePrefs.getIntValue("V4M090", 200);
                if (limitSize != -1 && inputLength > limitSize) {
                    MessageUtils.dismissDialog();
                    MessageUtils.showToast(context.getString(R.string.comment_utils_003, limitSize));
                    return;
                }
            }
        }
        // Only checked after the length checks pass. When RateLimiter reports this content as
        // throttled, a toast is shown and nothing is sent.
        if (RateLimiter.isThrottledB(content)) {
            MessageUtils.dismissDialog();
            MessageUtils.showToast(context.getString(R.string.comment_utils_004));
        } else {
            ApiRequests.submitCommentReply(riId, riTypeId, content, orgId, atUserIdLs, new JsonCallback() {

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Uses the B variant, matching the isThrottledB check above, while
                    // submitComment records through the A variant.
                    RateLimiter.recordThrottleB("", 0l);
                    MessageUtils.showToast(msg);
                    MessageUtils.dismissDialog();
                }

                @Override
                public void onSuccess(String response, int statusCode, String msg) {
                    MessageUtils.showToast(context.getString(R.string.comment_utils_005));
                    refreshListener.onRefresh();
                }
            });
        }
    }


    /**
     * 回复评论（消息中心的叫法），同 submitCommentWithTarget
     */
    public static void submitReply(Context context, String content, String riId, String riTypeId, String orgId, Long[] atUserIdLs, RefreshListener refreshListener) {
        // Passes every argument unchanged, so both names share the same checks and request.
        submitCommentWithTarget(context, content, riId, riTypeId, orgId, atUserIdLs, refreshListener);
    }

    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Adds no methods, so any OnCommentSentListener can be passed wherever a RefreshListener is
     * expected.
     */
    public interface OnCommentSentListener extends RefreshListener {
    }

    /**
     * 评论资讯回调
     */
    public interface CommentVo2Callback {
        void onCommentLoaded(CommentVo2 commentVo2);
    }
}
