/*
 * Routes a tap on a live entry to the right screen based on its liveType and state, showing a
 * loading dialog while a server call is pending. enterLive makes the decision. enterLiveShow and
 * enterLiveVideo send a request first and, for types 2 and 3, hand over to enterLiveWeb.
 * enterLiveWeb opens the web room with the raw response body. On failure, the paths that send a
 * request show the server message and dismiss the dialog.
 */
package app.live;

import android.content.Context;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.h5.WebViewActivity;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.UserPrefs;

/**
 * 进入直播的帮助类
 */
public class LiveLauncher {

    /**
     * 打开直播间
     */
    public static void openLiveRoom(Context context, final LiveSimpleVo vo) {
        // Goes straight to the web room request without showing a loading dialog, although
        // enterLiveWeb dismisses one when the request answers.
        enterLiveWeb(context, vo);
    }

    /**
     * 进入直播
     */
    public static void enterLive(Context context, final LiveSimpleVo vo) {
        // While this preference is on, the login screen opens instead and no live entry is
        // attempted.
        if (UserPrefs.isUvkEnabled()) {
            LoginActivity.start(context, true);
            return;
        }
        if (vo.getLiveType() == 1) {
            //h5直播直接进
            WebViewActivity.start(context, vo.getLiveUrl(), vo.getLiveName());
        } else if (vo.getLiveType() == 0 || vo.getLiveType() == 2 || vo.getLiveType() == 3) {
            // States 1, 2 and 4 take the live-show path and state 3 the playback path; any other
            // state only shows a toast. Example: liveType 0 with state 3 calls enterLiveVideo.
            if (vo.getState() == 1 || vo.getState() == 2) {
                MessageUtils.showLoading(context);
                enterLiveShow(context, vo);
            } else if (vo.getState() == 3) {
                MessageUtils.showLoading(context);
                enterLiveVideo(context, vo);
            } else if (vo.getState() == 4) {
                MessageUtils.showLoading(context);
                enterLiveShow(context, vo);
            } else {
                MessageUtils.showToast(context.getString(R.string.check_and_enter_live_utils_001));
            }
        } else {
            MessageUtils.showToast(context.getString(R.string.check_and_enter_live_utils_002));
        }
    }

    public static void enterLiveShow(final Context context, final LiveSimpleVo vo) {
        ApiRequests.getLiveInfo2(vo.getLiveId(), new JsonCallback() {

            @Override
            public void onSuccess(String json, int code, String msg) {
                // For types 2 and 3 the loading dialog stays up until enterLiveWeb's callback
                // dismisses it after the second request. The body of this response is not read.
                if (vo.getLiveType() == 2 || vo.getLiveType() == 3) {
                    openLiveRoom(context, vo);
                } else {
                    MessageUtils.dismissDialog();
                    LiveShowActivity.start(context, vo.getLiveId());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.showToast(msg);
                MessageUtils.dismissDialog();
            }

        });
    }

    public static void enterLiveVideo(Context context, final LiveSimpleVo vo) {
        ApiRequests.enterPlaybackLive(vo.getLiveId(), new JsonCallback() {

            @Override
            public void onSuccess(String json, int code, String msg) {

                // Same branching as enterLiveShow, but after the playback-entry request instead of
                // the info request.
                if (vo.getLiveType() == 2 || vo.getLiveType() == 3) {
                    openLiveRoom(context, vo);
                } else {
                    MessageUtils.dismissDialog();
                    VideoViewerActivity.launchLive(context, vo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.showToast(msg);
                MessageUtils.dismissDialog();
            }

        });
    }

    public static void enterLiveWeb(Context context, final LiveSimpleVo vo) {
        // The response body itself, not a parsed field, is handed to the web screen along with the
        // live name and id.
        ApiRequests.submitObjectParams(4, vo.getLiveId(), "", new JsonCallback() {
            @Override
            public void onSuccess(String json, int code, String msg) {
                MessageUtils.dismissDialog();
                WebViewActivity.startWithLiveId(context, json, vo.getLiveName(), vo.getLiveId());
            }

            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(msg);
            }

        });
    }
}
