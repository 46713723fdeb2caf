/*
 * Shows a live user's profile and their paged playback list in one of two modes set by the
 * "fromWhere" extra: "0" for the user's own account and "1" for browsing another user whose id
 * comes in "LiveUserId". initView reads the extras and sets up the list, and initData then starts
 * loadUserDetail. Its callback stores userDetail and fills the header through updateUserViews, and
 * when the state is 3 it requests the first page through loadLiveList. Follow, unfollow, paging
 * and the room picker all read userDetail's live user id, so they depend on the profile having
 * loaded. The follow-count screen is opened with request 1012 and reports a count back, and
 * onBackPressed passes the follow flag back to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import app.base.BaseActivity;
import app.base.log.CameraUtils;
import app.course.util.CourseUtils;
import app.live.adapter.LivePlaybackAdapter;
import app.live.dialog.LiveListDialog;
import app.http.ResponseCallback;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ViewTint;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveManageActivity extends BaseActivity {

    @BindView(id = R.id.mBackImage, click = true)
    private ImageView backImage;
    @BindView(id = R.id.mHeaderTitle)
    private TextView headerTitle;
    @BindView(id = R.id.mLiveFocusMenu, click = true)
    private ImageView focusMenuImage;

    @BindView(id = R.id.mLiveCover)
    private ImageView coverImage;
    @BindView(id = R.id.mUserHead)
    private ImageView userHeadImage;
    @BindView(id = R.id.mLiveID)
    private TextView liveIdText;
    @BindView(id = R.id.mUserName)
    private TextView userNameText;
    @BindView(id = R.id.mUserSignature)
    private TextView signatureText;
    @BindView(id = R.id.mLiveNum)
    private TextView liveNumText;
    @BindView(id = R.id.mFocusNumLayout, click = true)
    private LinearLayout focusNumLayout;
    @BindView(id = R.id.mFocusNum)
    private TextView focusNumText;
    @BindView(id = R.id.mLiveButton, click = true)
    private TextView liveButton;

    @BindView(id = R.id.mFocusLayout, click = true)
    private LinearLayout focusLayout;
    @BindView(id = R.id.mFocusStateImage)
    private ImageView focusStateImage;
    @BindView(id = R.id.mFocusState)
    private TextView focusStateText;

    @BindView(id = R.id.mLiveList)
    private RefreshListView liveList;

    // fromWhere == 0 管理
    // fromWhere == 1 浏览
    private String fromWhere = "0";
    /**
     * Null until the profile callback parses it. onClick and onBackPressed check it for null, but
     * the request methods read its id directly.
     */
    private LiveUserDetailVo userDetail;
    private List<LiveSimpleVo> liveSimpleVos = new ArrayList<>();
    private LivePlaybackAdapter adapter;
    /**
     * One-based page number. Load-more increments it before sending the request, and failures
     * decrement it so the next attempt asks for the same page. Refresh resets it to 1, and a
     * page-1 response replaces the list instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this turns load-more off. For example, 7 items disable it, while exactly
     * 20 leave it on.
     */
    private int pageSize = 20;

    /**
     * Starts as a string resource and is replaced in mode "0" by the "title" extra, which may be
     * absent. updateUserViews falls back to the resource when it is empty.
     */
    private String title = "";
    /**
     * Zero means no id was passed; in mode "1" the screen then closes before sending any request.
     */
    private long liveUserId = 0;

    @Override
    public void initView() {
        super.initView();

        title = getString(R.string.live_manage_activity_001);

        // Mode "0" takes only the title from the intent, and mode "1" takes only the user id,
        // which defaults to 0.
        fromWhere = getIntent().getStringExtra("fromWhere");
        if (fromWhere.equals("0")) {
            title = getIntent().getStringExtra("title");
        } else if (fromWhere.equals("1")) {
            liveUserId = getIntent().getLongExtra("LiveUserId", 0);
        }

        adapter = new LivePlaybackAdapter(this, liveSimpleVos);
        // Load-more stays off until a response brings a full page.
        liveList.setLoadMoreAble(false);
        liveList.setAdapter(adapter);
        liveList.setEmptyView(5);
    }

    @Override
    public void initData() {
        super.initData();

        ViewTint.setDefaultBackground(liveButton);
        ViewTint.setDefaultGroupBackground(focusLayout);

        backImage.setOnClickListener(this);
        CourseUtils.resizeCover(coverImage);

        // Refresh shows the loading indicator and restarts at page 1. Load-more advances the page
        // and relies on loadLiveList's onFinish to close the indicators.
        liveList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadLiveList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadLiveList();
            }
        });

        // Browse mode hides the follow-count entry and the live button. If no id was passed it
        // closes with a toast, otherwise it loads the other user's profile.
        if (fromWhere.equals("0")) {
            loadUserDetail();
        } else if (fromWhere.equals("1")) {
            focusNumLayout.setVisibility(View.GONE);
            liveButton.setVisibility(View.GONE);
            if (liveUserId == 0) {
                showToast(getString(R.string.live_manage_activity_002));
                finish();
                return;
            }
            loadUserDetail();
        }

    }

    /**
     * Sends the cancel request for the loaded user. On success it sets hadFollow to 0 and
     * re-enables the follow area so a tap can follow again, and it hides the menu icon that leads
     * here. Errors add nothing beyond the base callback.
     */
    private void unfollowUser() {

        LegacyJsonCallback unfollowCallback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);

                showToast(getString(R.string.live_manage_activity_011));

                userDetail.setHadFollow(0);
                focusLayout.setEnabled(true);
                focusStateImage.setImageResource(R.drawable.live_icon_not_follow1);
                focusStateText.setText(getString(R.string.live_manage_activity_012));
                focusMenuImage.setVisibility(View.INVISIBLE);

            }
        };

        ApiRequests.cancelFollow(String.valueOf(userDetail.getLiveUserId()), unfollowCallback);
    }

    /**
     * Sends the follow request for the loaded user's id. On success it records hadFollow as 1,
     * disables the follow area so it can't be sent twice, and shows the menu icon through which
     * showFocusMenu offers unfollowing. Errors show the server message.
     */
    private void followUser() {

        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);

                showToast(getString(R.string.live_manage_activity_010));

                userDetail.setHadFollow(1);
                focusLayout.setEnabled(false);
                focusStateImage.setImageResource(R.drawable.live_icon_follow1);
                focusStateText.setText(getString(R.string.live_manage_activity_008));
                focusMenuImage.setVisibility(View.VISIBLE);
            }
        };

        ApiRequests.fetchLiveUserStatus(String.valueOf(userDetail.getLiveUserId()), callback);
    }

    /**
     * This callback's onFinish neither ends refresh nor dismisses loading. Each exit that doesn't
     * reach loadLiveList therefore hides the list, ends the indicators and dismisses loading
     * itself, while the state-3 path leaves that work to loadLiveList's onFinish.
     */
    private void loadUserDetail() {
        showLoading();

        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
                liveList.setVisibility(View.GONE);
                finishListRefresh();
                dismissLoading();
            }

            @Override
            public void onObjectResult(JSONObject json) {
                super.onObjectResult(json);

                // A null object or one with no keys counts as no profile.
                if (json == null || json.length() <= 0) {
                    showToast(getString(R.string.live_manage_activity_004));
                    liveList.setVisibility(View.GONE);
                    finishListRefresh();
                    dismissLoading();
                    return;
                }
                // userDetail has to be assigned before loadLiveList runs, because that method
                // reads its live user id.
                userDetail = JsonUtils.fromJson(json.toString(), LiveUserDetailVo.class);
                updateUserViews();

                if (userDetail.getState() == 3) {
                    loadLiveList();
                } else {
                    liveList.setVisibility(View.GONE);
                    finishListRefresh();
                    dismissLoading();
                }
            }
        };

        // Mode "0" sends a request without an id, while mode "1" passes liveUserId as a string.
        if (fromWhere.equals("0")) {
            ApiRequests.getUnreadCount(callback);
        } else if (fromWhere.equals("1")) {
            ApiRequests.getLiveUserInfo2(String.valueOf(liveUserId), callback);
        }


    }

    private void loadLiveList() {

        // onFinish ends the refresh and load-more indicators and dismisses loading after both
        // success and error.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
                // Undoes the increment made by onLoadMore, so a retry requests the same page.
                pageIndex--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishListRefresh();
                dismissLoading();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);

                // The list is cleared even when the response turns out empty or failed, so a
                // page-1 refresh can leave an empty list after the notify below.
                if (pageIndex == 1) {
                    liveSimpleVos.clear();
                }

                if (!CommonUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);

                        // optBoolean gives false when "flag" is missing, so a missing flag is
                        // handled as a failure: the message is shown and the page is rolled back.
                        Boolean isSuccess = json.optBoolean("flag");
                        if (!isSuccess) {
                            String msg = json.optString("msg");
                            showToast(msg);
                            pageIndex--;
                        } else {
                            String result = json.optString("result");
                            // The "size" value replaces the live count that updateUserViews set
                            // from the profile; a missing "size" shows 0.
                            int size = json.optInt("size");
                            liveNumText.setText(String.valueOf(size));
                            if (!CommonUtils.isEmpty(result)) {
                                List<LiveSimpleVo> vos = JsonUtils.parseArray(result, LiveSimpleVo[].class);
                                if (vos.size() < pageSize) {
                                    liveList.setLoadMoreAble(false);
                                } else {
                                    liveList.setLoadMoreAble(true);
                                }
                                liveSimpleVos.addAll(vos);
                            } else {
                                liveList.setLoadMoreAble(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };

        ApiRequests.getLiveUserPage(String.valueOf(userDetail.getLiveUserId()), pageIndex, pageSize, callback);
    }

    /**
     * The cover is set only for a non-empty URL, so an empty one keeps whatever image the view
     * had. An empty room id or description falls back to resource 006.
     */
    private void updateUserViews() {
        if (!CommonUtils.isEmpty(userDetail.getImageUrl())) {
            ImageLoader.displayWithLoading(coverImage, userDetail.getImageUrl());
        }

        ImageLoader.displayAvatar(userHeadImage, userDetail.getAvatarUrl(), userDetail.getGender());
        liveIdText.setText(getString(R.string.live_manage_activity_005, CommonUtils.isEmpty(userDetail.getLiveRoomId()) ? getString(R.string.live_manage_activity_006) : userDetail.getLiveRoomId()));
        userNameText.setText(userDetail.getName());
        signatureText.setText(CommonUtils.isEmpty(userDetail.getDescription()) ? getString(R.string.live_manage_activity_006) : userDetail.getDescription());

        liveNumText.setText(String.valueOf(userDetail.getLiveCount()));
        focusNumText.setText(String.valueOf(userDetail.getFollowCount()));

        // Mode "0" shows the live button only when the id is positive and the state is 3. Mode "1"
        // titles the screen with the user's name and switches the follow area to its followed look
        // when isHandFollow is true. Otherwise the area keeps its layout defaults and only the
        // menu icon is hidden.
        switch (fromWhere) {
            case "0":
                headerTitle.setText(CommonUtils.isEmpty(title) ? getString(R.string.live_manage_activity_001) : title);
                if (userDetail.getLiveUserId() > 0 && userDetail.getState() == 3) {
                    liveButton.setVisibility(View.VISIBLE);
                    liveButton.setText(getString(R.string.live_manage_activity_007));
                } else {
                    liveButton.setVisibility(View.GONE);
                }
                break;
            case "1":
                headerTitle.setText(userDetail.getName());
                if (userDetail.isHandFollow()) {
                    focusLayout.setEnabled(false);
                    focusStateImage.setImageResource(R.drawable.live_icon_follow1);
                    focusStateText.setText(getString(R.string.live_manage_activity_008));
                    focusMenuImage.setVisibility(View.VISIBLE);
                } else {
                    focusMenuImage.setVisibility(View.INVISIBLE);
                }

                focusLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ends both the refresh and load-more indicators, whichever one is running, then updates the
     * empty view for the current item count.
     */
    private void finishListRefresh() {
        liveList.onRefreshFinished();
        liveList.onLoadMoreFinished();
        liveList.updateEmptyViewLayout();
    }

    private void showFocusMenu(View v) {
        // The menu has a single entry, so the position is ignored and any selection unfollows.
        new BottomMenuDialog(activityContext, new String[]{getString(R.string.live_manage_activity_009)}, new BottomMenuDialog.ItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                unfollowUser();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.mBackImage:
                onBackPressed();
                break;
            case R.id.mFocusLayout:
                followUser();
                break;
            case R.id.mFocusNumLayout:
                // Request code 1012 is matched in onActivityResult, where the returned count
                // updates the follow-count label.
                startActivityForResult(new Intent(this, LiveMyFocusActivity.class), 1012);
                break;
            case R.id.mLiveFocusMenu:
                showFocusMenu(v);
                break;
            case R.id.mLiveButton:
                // A rapid repeat tap is dropped before any check or request.
                if (CommonUtils.isFastClick()) {
                    return;
                }

                if (userDetail == null) {
                    showToast(getString(R.string.live_manage_activity_003));
                    return;
                }

                // Any state other than 3 does nothing. With state 3 but no available camera, a
                // single-button notice is shown and the room request is never sent.
                if (userDetail.getState() == 3) {
                    if (!CameraUtils.isCameraAvailable()) {
                        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.live_list_activity_002), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                        dialog.setKeepOpen(true);
                        dialog.setSingleButton();
                        dialog.show();
                        return;
                    }

                    showLiveRoomPicker();
                }
                break;
        }
    }

    /**
     * Shows loading and sends the cancelLiveUser request for the loaded user. On success the
     * returned array is parsed into rooms: a non-empty list opens a picker whose choice starts
     * LivePlayActivity with that room, and an empty list shows toast 003. Loading is dismissed on
     * both outcomes.
     */
    private void showLiveRoomPicker() {

        showLoading();

        ApiRequests.cancelLiveUser(String.valueOf(userDetail.getLiveUserId()), new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String str, int count, String msg) {
                dismissLoading();

                // A null userDetail shows the same toast as an empty room list.
                if (userDetail == null) {
                    showToast(getString(R.string.live_list_activity_003));
                    return;
                }

                List<LiveDetailVo> liveVos = JsonUtils.parseArray(str, LiveDetailVo[].class);
                if (!liveVos.isEmpty()) {
                    LiveListDialog dialog = new LiveListDialog(activityContext, liveVos);
                    dialog.setListener(new LiveListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(LiveDetailVo vo, int position) {
                            LivePlayActivity.startWithDetail(activityContext, vo);
                        }
                    });
                    dialog.show();
                } else {
                    showToast(getString(R.string.live_list_activity_003));
                }
            }
        });
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_live_manage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and request codes other than 1011 and 1012 are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011:
                    liveButton.setEnabled(false);
                    liveButton.setText(getString(R.string.live_manage_activity_013));
                    break;
                // 从关注列表页面返回时回调
                case 1012:
                    if (data != null && (userDetail != null || data.hasExtra("followNum"))) {
                        // Uses the loaded follow count as the fallback. With no profile loaded and
                        // no "followNum", the count is left as it is.
                        focusNumText.setText(String.valueOf(data.getIntExtra("followNum", userDetail != null ? userDetail.getFollowCount() : 0)));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The follow flag is returned as "isFollow" only when the profile loaded; otherwise the
        // screen finishes without setting a result. LiveMyFocusActivity reloads its list when it
        // receives this extra with a value other than 1 for request 3102.
        if (userDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("isFollow", userDetail.getHadFollow());
            setResult(RESULT_OK, intent);
        }

        finish();
    }
}
