/*
 * Plays one video in a full-window player that can switch between portrait and landscape full
 * screen. Three static launchers pass the source through intent extras, and onCreate reads them in
 * a fixed priority: an ID-photo video, then a live replay, then a plain path, and otherwise it
 * shows a toast and closes. Lifecycle callbacks pause, resume and release the shared player. Back
 * presses and the back icon both go through handleBack. When a live replay closes, onDestroy sends
 * one request for that live id.
 */
package com.sylefen.saas_reconfiguration.function.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.base.BaseActivity;
import app.base.log.AnimationFactory;
import app.base.log.MessageUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.ConfirmDialog;
import app.video.player.VideoPlayerControlView;

public class VideoViewerActivity extends BaseActivity {

    @BindView(id = R.id.mLayoutTop)
    public View          mLayoutTop;
    @BindView(id = R.id.mIvBack)
    public View          mIvBack;
    @BindView(id = R.id.mTvTitle)
    public TextView      mTvTitle;
    @BindView(id = R.id.mVideoPlayer)
    public TXVideoPlayer mPlayer;
    @BindView(id = R.id.mLayoutIDPhoto)
    public LinearLayout  mLayoutIDPhoto;
    @BindView(id = R.id.mIvShowIDPhoto)
    public ImageView     mIvShowIDPhoto;
    @BindView(id = R.id.mIvIDPhoto)
    public ImageView     mIvIDPhoto;

    /**
     * Stays 0 unless the activity was opened through launchLive, so reportLiveView sends a request
     * only for live replays.
     */
    public long mLiveId;

    /**
     * 直播回顾
     */
    public static void launchLive(final Context context, LiveSimpleVo liveVo) {
        // A missing replay URL stops here with a toast, so the player is never opened with an
        // empty source.
        if (liveVo == null || CommonUtils.isEmpty(liveVo.getReviewUrl())) {
            MessageUtils.showToast(context.getString(R.string.video_player_activity_001));
            return;
        }

        // The intent is built before the network check so that the dialog's confirm callback can
        // start it later.
        final Intent intent = new Intent(context, VideoViewerActivity.class);
        intent.putExtra("liveVo", liveVo);

        // 移动网络播放提醒
        if (!NetworkUtils.isWifiConnected()) {
            // Off Wi-Fi the activity opens only if the user confirms. Cancelling does nothing and
            // leaves the caller's screen as it is.
            ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.video_player_activity_002),
                    new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setConfirmText(context.getString(R.string.video_player_activity_003));
            dialog.show();
        }
        else {
            context.startActivity(intent);
        }
    }

    /**
     * 播放本地视频
     */
    public static void launchWithPath(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoViewerActivity.class);
        // No extra besides "path" is set, so onCreate takes its plain-path branch.
        intent.putExtra("path", videoPath);
        context.startActivity(intent);
    }

    /**
     * 播放视频并显示证件照
     */
    public static void launchWithIdPhoto(Context context, String videoPath, String idPhotoUrl) {
        Intent intent = new Intent(context, VideoViewerActivity.class);
        intent.putExtra("path", videoPath);
        // The "IDPhotoUrl" key being present, even with a null value, is what selects the ID-photo
        // branch in onCreate.
        intent.putExtra("IDPhotoUrl", idPhotoUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean isDoubleClickGuarded() {
        return false;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.video_viewer_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIvBack.setOnClickListener(this);

        // Full-screen requests from the player's controls change the window orientation and flags
        // here. Returning true is the value this listener hands back to the player for each
        // request.
        mPlayer.setTXVideoPlayerListener(new VideoPlayerControlView.VideoPlayerListener() {

            @Override
            public boolean onFullScreenRequest(boolean isFullScreen) {
                setFullScreen(isFullScreen);
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                mLayoutTop.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no source at all. finish() still leads to onDestroy, where
        // mLiveId is 0, so no report is sent.
        if (bundle == null) {
            showToast(getString(R.string.video_viewer_activity_001));
            finish();
            return;
        }

        String videoPath = bundle.getString("path");

        // 证件照
        if(bundle.containsKey("IDPhotoUrl")){
            // This branch returns before the liveVo check and never sets a title or mLiveId. If
            // the URL is empty, setupIdPhoto leaves the photo views untouched.
            mPlayer.setSpeedVisible(true);
            mPlayer.startVideo(videoPath, null);
            setupIdPhoto(bundle.getString("IDPhotoUrl"));
            return;
        }


        // launchLive stores the whole LiveSimpleVo as a Serializable, so it is read back the same
        // way. The replay URL was already checked as non-empty before launch.
        LiveSimpleVo liveVo = (LiveSimpleVo) getIntent().getSerializableExtra("liveVo");
        // 直播回顾
        if (liveVo != null) {
            mLiveId = liveVo.getLiveId();
            mTvTitle.setText(liveVo.getLiveName());
            mPlayer.setSpeedVisible(true);
            mPlayer.startVideo(liveVo.getReviewUrl(), liveVo.getImageUrl());
            return;
        }

        // Plain path from launchWithPath. No cover image and no speed control are set up here,
        // unlike the other two branches.
        if (!TextUtils.isEmpty(videoPath)) {
            mPlayer.startVideo(videoPath, null);
            return;
        }

        // Reached when the extras exist but none of the three sources is usable.
        showToast(getString(R.string.video_viewer_activity_001));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pausePlayback in onStop, so playback continues after the activity becomes
        // visible again.
        mPlayer.resumePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayer.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the report request is sent. The report uses only mLiveId,
        // so it does not depend on the player.
        mPlayer.releasePlayer();
        reportLiveView();
    }

    public final void handleBack() {
        // In full screen, back first returns the window to portrait and tells the player to leave
        // full screen. Only a second back stops playback and closes the activity.
        if (mPlayer.isFullScreen()) {
            setFullScreen(false);
            mPlayer.setFullScreen(false);
        }
        else {
            mPlayer.stopPlayback(true);
            finish();
        }
    }

    public final void reportLiveView() {
        // Ids of 0 or less are skipped, which covers every launch except live replays. Both
        // callbacks are empty, so the outcome of the request does not affect this screen.
        if (mLiveId <= 0) {
            return;
        }

        ApiRequests.getLiveChatInfo(mLiveId, new JsonCallback() {

            @Override
            public void onSuccess(String jsonObj, int tag, String responseTime) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    public final void setupIdPhoto(final String idPhotoUrl){
        if(!TextUtils.isEmpty(idPhotoUrl)) {
            // Slides horizontally from 3.5 times the view's own width back to its resting place
            // (for a 40px icon, from 140px to the right), with Y fixed at 0. It is reused on each
            // expand.
            final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    3.5f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF,
                    0f);
            translateAnimation.setDuration(200);
            // The container is shown only when a URL exists. The photo itself starts in whatever
            // visibility the layout gives it, and the toggle button decides from there.
            mLayoutIDPhoto.setVisibility(View.VISIBLE);
            mIvShowIDPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The click toggles the photo. Hiding swaps in the "open" icon. Showing runs
                    // the 200 ms animation on the photo, swaps in the "shrink" icon and slides the
                    // toggle button in.
                    if(mIvIDPhoto.getVisibility() == View.VISIBLE){
                        mIvIDPhoto.setVisibility(View.GONE);
                        mIvShowIDPhoto.setImageResource(R.drawable.v4_pic_photo_icon_open);
                    }else {
                        mIvIDPhoto.setVisibility(View.VISIBLE);
                        mIvIDPhoto.startAnimation(AnimationFactory.createAnimation(200));
                        mIvShowIDPhoto.setImageResource(R.drawable.v4_pic_photo_icon_shrink);
                        mIvShowIDPhoto.startAnimation(translateAnimation);
                    }
                }
            });
            ImageLoader.displayWithLoading(mIvIDPhoto, idPhotoUrl);
            mIvIDPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the small photo opens the same URL in the single-image viewer.
                    PictureViewerActivity.startSingleViewer(activityContext, idPhotoUrl, false);
                }
            });
        }
    }

    public final void setFullScreen(boolean isFullScreen) {
        // Entering full screen allows either landscape direction by sensor and hides the status
        // bar. Leaving locks portrait and clears that flag.
        if (isFullScreen) {
            // 切换全屏：横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            // 退出全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // mIvBack is the only view this file gives the activity as click listener, so any click
        // handled here is treated as back.
        handleBack();
    }
}
