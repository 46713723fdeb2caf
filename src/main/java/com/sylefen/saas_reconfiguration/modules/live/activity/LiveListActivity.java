/*
 * Shows a paged, pull-to-refresh list of live sessions with red-point badges, and for a qualifying
 * user a header icon that leads into a live session. initData registers for EventBus events and
 * builds the adapter over two lists that this activity later changes in place. initListener wires
 * up refresh and load-more, then starts the user-detail and first-page requests. When the
 * user-detail request finishes, showExitDialog picks the header; its icon loads live details into
 * a dialog, and picking one runs the camera and microphone permission check before
 * LivePlayActivity opens. The page field is shared by the refresh handlers and the list callback,
 * and the red-point handlers add or remove badges.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.Manifest;
import android.support.annotation.NonNull;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.live.adapter.LiveListAdapter;
import app.live.dialog.LiveListDialog;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.ConfirmDialog;
import app.permission.PermissionRequester;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListActivity extends BaseActivity {

    @BindView(id = R.id.mHeader) public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mLiveList) public RefreshListView liveListView;

    public LiveListAdapter                                 liveListAdapter;

    /**
     * One-based page number: refresh sets it to 1, load-more adds one, and a failed request takes
     * one away again.
     */
    public int                                             page                = 1;

    /**
     * Also the end-of-data test: a page with fewer than 20 items turns load-more off.
     */
    public int                                             pageSize            = 20;

    /**
     * The adapter holds this same instance, so it is cleared and extended in place followed by
     * notifyDataSetChanged, never reassigned.
     */
    public List<LiveSimpleVo>                              liveSimpleList      = new ArrayList<>();

    public LiveUserDetailVo                                userDetail;

    /**
     * Shared with the adapter as well, and later grown or shrunk by the two red-point event
     * handlers.
     */
    public List<RedPointVo>                                redPointList;

    /**
     * Second-level types used to filter incoming red points down to the ones this screen shows.
     */
    public String[]                                        eventTypes          = new String[] {
                                                                                       "LIVE_NEWS_NOTICE" };

    /**
     * Kept in a field so onRequestPermissionsResult can hand results to it; each permission check
     * replaces it.
     */
    public PermissionRequester                             permissionHelper;

    /**ui init*/
    @Override
    public void initContentView() {
        setContentView(R.layout.act_live_list);
    }

    /**ui data init*/
    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister call in onDestroy; the onEventMainThread methods receive
        // posts only while registered.
        EventBus.getDefault().register(this);

        // Starting badges come from RedPointManager for a fixed location value; the event handlers
        // extend this list afterwards.
        redPointList = RedPointManager.queryRedPointsByLocation(4194304L);
        liveListAdapter = new LiveListAdapter(this, liveSimpleList, redPointList);
        liveListView.setAdapter(liveListAdapter);
        liveListView.setEmptyView(5);
    }

    /**ui listener init*/
    @Override
    public void initListener() {
        super.initListener();

        liveListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                // Going back to page 1 makes onArrayResult clear the list, so a refresh replaces
                // the rows instead of adding to them.
                page = 1;
                loadLiveList();
            }

            @Override
            public void onLoadMore() {
                // Moves ahead before the request; if the request fails, onError moves back so the
                // next load-more asks for the same page again.
                page++;
                loadLiveList();
            }
        });

        showLoading();
        // The two requests run side by side; the header waits for the user-detail request to
        // finish, while the list fills in on its own.
        loadUserDetail();
        loadLiveList();

        RedPointManager.clearLocationBits(13L);

        EventBus.getDefault().post(new RedPointSummary(1, null));
    }

    public final void checkPermissionAndPlay(final LiveDetailVo liveDetail) {
        permissionHelper = new PermissionRequester(this);
        permissionHelper.requestPermissions(new String[] {
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        }, new PermissionRequester.PermissionCallback() {

            @Override
            public void onGranted() {
                LivePlayActivity.startWithDetail(activityContext, liveDetail);
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onRequesting() {
            }
        });
    }

    /**获取用户信息*/
    public final void loadUserDetail() {
        // onFinish builds the header from whatever userDetail holds at that moment, so after an
        // error or an empty body it stays null and the plain title is used.
        ApiRequests.getUnreadCount(new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                showExitDialog();
            }

            @Override
            public void onError(int errorId, String respDesc) {
                super.onError(errorId, respDesc);
                showToast(respDesc);
            }

            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                // A null or empty object leaves userDetail unchanged.
                if (null != jsonObject && jsonObject.length() > 0) {
                    userDetail = JsonUtils.fromJson(jsonObject.toString(), LiveUserDetailVo.class);
                }
            }
        });
    }

    /**获取直播列表*/
    public final void loadLiveList() {
        LegacyJsonCallback callback = new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Both outcomes end the refresh and load-more indicators and hide the loading
                // view.
                finishRefresh();
                dismissLoading();
            }

            @Override
            public void onError(int errorId, String respDesc) {
                super.onError(errorId, respDesc);
                showToast(respDesc);
                // Example: if loading page 3 fails, page returns to 2, and the next load-more asks
                // for page 3 again.
                page--;
            }

            @Override
            public void onArrayResult(JSONArray jsonArray) {
                super.onArrayResult(jsonArray);
                // A first-page result replaces the current rows; later pages are added to the end.
                if (page == 1) {
                    liveSimpleList.clear();
                }
                if (null != jsonArray) {
                    List<LiveSimpleVo> list = JsonUtils.parseArray(jsonArray.toString(), LiveSimpleVo[].class);
                    // With pageSize 20, a full page of 20 keeps load-more on, while 7 items mark
                    // the last page.
                    if (list.size() < pageSize) {
                        liveListView.setLoadMoreAble(false);
                    } else {
                        liveListView.setLoadMoreAble(true);
                    }
                    liveSimpleList.addAll(list);
                } else {
                    // A null array is treated as no more data.
                    liveListView.setLoadMoreAble(false);
                }
                liveListAdapter.notifyDataSetChanged();
            }
        };
        ApiRequests.fetchVersionedPage(page, pageSize, callback);
    }

    /**获取直播列表(弹框选择进入哪个直播)*/
    public final void loadLiveDetails() {
        // Reached only from the header icon, which showExitDialog shows only when userDetail is
        // non-null with a positive live user id.
        showLoading();
        ApiRequests.cancelLiveUser(String.valueOf(userDetail.getLiveUserId()), new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                dismissLoading();
                if (null != userDetail) {
                    List<LiveDetailVo> liveDetailList = JsonUtils.parseArray(data, LiveDetailVo[].class);
                    // An empty result shows the same message as a missing userDetail, instead of
                    // an empty dialog.
                    if (!liveDetailList.isEmpty()) {
                        LiveListDialog d = new LiveListDialog(activityContext, liveDetailList);
                        d.setListener(new LiveListDialog.OnItemClickListener() {

                            @Override
                            public void onItemClick(LiveDetailVo liveDetail, int position) {
                                checkPermissionAndPlay(liveDetail);
                            }
                        });
                        d.show();
                    } else {
                        showToast(getString(R.string.live_list_activity_003));
                    }
                } else {
                    showToast(getString(R.string.live_list_activity_003));
                }
            }
        });
    }

    /**初始化标题栏(满足条件时显示右侧直播图标)*/
    public final void showExitDialog() {
        // The live icon needs all three conditions: a loaded user, a live user id above zero and a
        // state of 3; anything else falls back to the plain title.
        if (null != userDetail && userDetail.getLiveUserId() > 0 && userDetail.getState() == 3) {
            headerView.initTitleWithRightIcon(getString(R.string.live_list_activity_001), R.drawable.live_list_icon_live, new HeaderActions.ConfirmListener() {

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // The icon starts the request that lists live details to pick from.
                    loadLiveDetails();
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onDismiss() {
                    super.onDismiss();
                    // Both header variants reset the list view on dismiss.
                    CommonUtils.resetListView(liveListView);
                }
            });
        } else {
            headerView.initTitle(getString(R.string.live_list_activity_001), new HeaderActions.ConfirmListener() {

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onDismiss() {
                    super.onDismiss();
                    CommonUtils.resetListView(liveListView);
                }
            });
        }
    }

    /**
     * The callback cannot tell whether a refresh or a load-more started it, so it ends both
     * indicators, then lays out the empty view again for the new row count.
     */
    public final void finishRefresh() {
        liveListView.onRefreshFinished();
        liveListView.onLoadMoreFinished();
        liveListView.updateEmptyViewLayout();
    }

    /**显示无摄像、录音权限对话框*/
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        // The explanation text is formatted with the company locale value from CompanyPrefs.
        String content = getString(R.string.scho_permission_009, CompanyPrefs.getCompanyLocale());
        ConfirmDialog dialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming sends the user to the app's system settings to grant camera and
                // microphone access by hand.
                CommonUtils.openAppSettings(activity);
            }
        });
        dialog.setKeepOpen(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event posts from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Badges whose second-level type matches eventTypes are added to the shared list, and the
     * adapter is refreshed.
     */
    public void onEventMainThread(RedPointList event) {
        if (event != null && !CommonUtils.isEmpty(event.getRedPoints())) {
            List<RedPointVo> subList = RedPointManager.filterBySecondLevelType(event.getRedPoints(), eventTypes);
            redPointList.addAll(subList);
            liveListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper stays null until a permission check has run; when set, results are
        // handed to it so its granted or denied callback fires.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onEventMainThread(RedPointSummary event) {
        // A summary with a total of 1 removes the matching badges instead of adding them.
        if (event != null && event.getTotal() == 1) {
            List<RedPointVo> subList = RedPointManager.filterBySecondLevelType(event.getRedPoints(), eventTypes);
            redPointList.removeAll(subList);
            liveListAdapter.notifyDataSetChanged();
        }
    }
}
