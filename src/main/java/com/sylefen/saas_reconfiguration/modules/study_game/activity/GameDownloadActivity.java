/*
 * Lists the rounds of one game course package and lets the user download them, or in edit mode
 * delete finished downloads. Setup runs as a fixed chain. initListener asks for storage
 * permission, and a grant runs initViews, which binds DownloadService. The connection then calls
 * loadRounds, whose reply goes to setRounds, and setRounds matches each round to an active or
 * completed DownloadItem by course id. The downloadItems map and the selectedRounds list are
 * shared by the adapter, the selection methods and the download and delete actions, and each
 * change to them ends in refreshView. Per-row progress arrives through a listener set on each
 * item's download callback, and refreshItem filters it with a row tag.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameRoundVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.download.DownloadTask;
import app.download.util.DownloadUtils;
import app.http.DownloadWorker;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.permission.PermissionRequester;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏课程包下载
 */
public class GameDownloadActivity extends BaseActivity {

    @BindView(id = R.id.mHeader) public HeaderActions header;
    @BindView(id = R.id.mListView) public ListView listView;
    @BindView(id = R.id.mIvSelectAll) public ImageView ivSelectAll;
    @BindView(id = R.id.mTvSelectAll) public TextView tvSelectAll;
    @BindView(id = R.id.mTvAction) public TextView tvAction;

    /**
     * Read from the "gameId" extra in initViews rather than in start, so it stays null until
     * storage permission is granted.
     */
    public String gameId;                                // 课程包id
    public GameRoundAdapter adapter;                     // 课程包(数组)列表适配器
    /**
     * Filled by row taps and toggleSelectAll, and cleared on every mode switch and after each
     * download or delete batch. Lookups use contains and remove, so they depend on GameRoundVo
     * equality.
     */
    public List<GameRoundVo> selectedRounds;             // 选中的课程
    /**
     * In download mode this is a copy of allRounds; in edit mode it holds only rounds whose
     * download status is 1. The adapter holds this same list, so it is changed in place and never
     * reassigned.
     */
    public List<GameRoundVo> displayRounds;              // 列表显示
    public List<GameRoundVo> allRounds;                  // 所有课程
    /**
     * Keyed by GameRoundVo.getCourseId(). Entries are added in setRounds and downloadSelected and
     * removed in deleteSelected. A present key marks a round as already downloading or downloaded
     * for the selection rules.
     */
    public LongSparseArray<DownloadItem> downloadItems;  // 所有课程的下载对象表(课程id, 下载清单)
    public boolean editMode = false;                     // 编辑模式(false:下载;true:删除)
    /**
     * Becomes true when select-all picks at least one row, or when manual taps make selectedRounds
     * as large as displayRounds. Any deselect clears it.
     */
    public boolean allSelected;                          // 全选状态
    public PermissionRequester permissionHelper;

    /**
     * Null until onServiceConnected, so every action that needs the service checks it first.
     */
    public DownloadService.DownloadBinder downloadBinder;
    public ServiceConnection serviceConnection;
    /**
     * Created and registered with the binder in setRounds, and removed in onDestroy.
     */
    public DownloadService.DownloadListener downloadListener;

    /**
     * The id travels as the "gameId" extra, which initViews reads back.
     */
    public static void start(Context context, String gameId) {
        Intent starter = new Intent(context, GameDownloadActivity.class);
        starter.putExtra("gameId", gameId);
        context.startActivity(starter);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_download_activity);
    }

    @Override
    public void initListener() {
        // The rest of the screen, including the service binding, waits for the storage permission,
        // because initViews runs only from onGranted.
        super.initListener();
        permissionHelper = new PermissionRequester(this);
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initViews();
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDeniedDialog();//权限拒绝的回调
                    }

                    @Override
                    public void onRequesting() {

                    }
                });
    }

    public final void initViews() {
        // The primary button goes back (in edit mode this only leaves edit mode, see
        // onBackPressed), the secondary button switches between download and delete mode, and the
        // third scrolls the list to the top.
        header.initTitleWithRightText(this.getString(R.string.game_download_activity_001),
                this.getString(R.string.game_download_activity_002), new HeaderActions.ConfirmListener() {
                    @Override
                    public void onPrimaryClick() {
                        GameDownloadActivity.this.onBackPressed();
                    }

                    @Override
                    public void onSecondaryClick() {
                        super.onSecondaryClick();
                        toggleEditMode();
                    }

                    @Override
                    public void onTertiaryClick() {
                        super.onTertiaryClick();
                        CommonUtils.scrollToTop(listView);
                    }
                });

        // The loading indicator stays up until setRounds finishes or the request fails.
        showLoading();
        gameId = getIntent().getStringExtra("gameId");
        ivSelectAll.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvAction.setOnClickListener(this);

        downloadItems = new LongSparseArray<>();
        selectedRounds = new ArrayList<>();
        displayRounds = new ArrayList<>();
        allRounds = new ArrayList<>();
        // The adapter wraps displayRounds itself, so later clear/addAll calls on that list change
        // what is shown once notifyDataSetChanged runs.
        adapter = new GameRoundAdapter(this, displayRounds);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.mEmptyView));

        // Rounds are requested only after the binder arrives, so setRounds normally has a binder
        // available to look up download states.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
                loadRounds();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent intent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy undoes the binding.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE); // 绑定下载服务
    }

    /**
     * 加载课程包(数组)信息
     */
    public final void loadRounds() {
        // On failure the error text is shown and the list stays empty. On success the JSON array
        // is parsed into rounds.
        ApiRequests.getGameQuest(gameId, new JsonCallback() {
            @Override
            public void onFailure(int code, String info) {
                showToast(info);
                dismissLoading();
            }

            @Override
            public void onSuccess(String content, int ret, String retInfo) {
                setRounds(JsonUtils.parseArray(content, GameRoundVo[].class));
            }
        });
    }

    /**
     * 设置课程包列表
     *
     * @param arrays 数据列表
     */
    public final void setRounds(List<GameRoundVo> arrays) {
        // Both lists receive the same full result; only edit mode later narrows displayRounds.
        allRounds.clear();
        allRounds.addAll(arrays);
        displayRounds.clear();
        displayRounds.addAll(arrays);

        // Any item update from the service triggers a full list refresh, on top of the per-row
        // listeners set in bindItem.
        downloadListener = new DownloadService.DownloadListener() {
            @Override
            public void onItemUpdated(DownloadItem downloadItem) {
                refreshView();
            }
        };

        // 查询个课程的下载状态
        if (downloadBinder != null) {
            // The listener is registered here, once rounds have arrived, rather than when the
            // service connects.
            downloadBinder.addListener(downloadListener);

            // For each round the active list is searched first, and the completed list only if no
            // active item matches. The first item with an equal course id wins, so a course found
            // in both lists maps to its active item.
            for (GameRoundVo courseDetailVo : allRounds) {
                if (courseDetailVo == null) {
                    continue;
                }

                CourseVo courseVo = courseDetailVo.getCourseDetailVo();
                if (courseVo == null) {
                    continue;
                }

                DownloadItem downloadItem = null;

                // Fetched again for every round; a null list is treated as holding no items.
                List<DownloadItem> travelDownloadItem = downloadBinder.getActiveItems();
                if (travelDownloadItem != null) {
                    for (DownloadItem item : travelDownloadItem) {
                        if (item == null) {
                            continue;
                        }
                        if (item.getDownloadInfo() == null || item.getDownloadInfo().getCourse() == null) {
                            continue;
                        }
                        if (CommonUtils.isEqual(courseVo.getCourseId(), item.getDownloadInfo().getCourse().getCourseId())) {
                            downloadItem = item;
                            break;
                        }
                    }
                }

                if (downloadItem == null) {
                    travelDownloadItem = downloadBinder.getCompletedItems();
                    if (travelDownloadItem != null) {
                        for (DownloadItem item : travelDownloadItem) {
                            if (item == null) {
                                continue;
                            }
                            if (item.getDownloadInfo() == null || item.getDownloadInfo().getCourse() == null) {
                                continue;
                            }
                            if (CommonUtils.isEqual(courseVo.getCourseId(), item.getDownloadInfo().getCourse().getCourseId())) {
                                downloadItem = item;
                                break;
                            }
                        }
                    }
                }

                if (downloadItem != null) {
                    // Stored under the round's own course id, which the adapter and selection
                    // methods use for lookups. Rounds without a match get no entry.
                    downloadItems.put(courseDetailVo.getCourseId(), downloadItem);
                }
            }
        }

        // Runs whether or not a binder was present, so the list still appears when no download
        // states could be looked up.
        refreshView();
        dismissLoading();
    }

    /**
     * 刷新每个课程的下载UI
     */
    public final void refreshItem(final DownloadItem downloadItem, final ViewHolder holder) {
        // The views are looked up before the null checks; a null item or null info leaves the row
        // unchanged.
        final View layoutDownloadMenu = holder.findView(R.id.mLayoutDownloadMenu);
        final TextView descView = holder.findView(R.id.mTvDesc);
        final TextView sizeView = holder.findView(R.id.mTvSize);

        if (downloadItem == null) {
            return;
        }

        final DownloadInfo downloadInfo = downloadItem.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }

        // 过滤不匹配的下载项
        if (!CommonUtils.isEqual((String) holder.getViewTag(R.id.mLayoutRoot), downloadItem.toString())) {
            // ListView reuses row views, so a listener set while this holder showed another item
            // may still fire here. bindItem tags the row with whatever it now shows, and a
            // mismatch drops the update.
            return;
        }

        // Status 1 shows the finished text and the file size with no download controls. Any other
        // status shows the download menu along with its progress state.
        if (downloadInfo.getStatus() == 1) {
            layoutDownloadMenu.setVisibility(View.GONE);
            descView.setText(getString(R.string.game_download_activity_005));
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(CommonUtils.formatFileSize(downloadInfo.getFileSize()));
        } else {
            descView.setText(getString(R.string.game_download_activity_006));
            sizeView.setVisibility(View.GONE);
            layoutDownloadMenu.setVisibility(View.VISIBLE);

            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise. The texts set just above run on the caller's thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    V4_RoundProgressView progressView = holder.findView(R.id.mProgressView);
                    ImageView ivDownloadState = holder.findView(R.id.mIvDownloadState);
                    ImageView ivDownloadError = holder.findView(R.id.mIvDownloadError);
                    TextView tvProgress = holder.findView(R.id.mTvProgress);

                    // The ring uses the stored progress value, while the percentage text below is
                    // recomputed from the current and total sizes.
                    progressView.setRoundProgress((int) downloadInfo.getProgress());

                    // For example, 3 MB of 12 MB gives round(25.0) = 25. A file size of 0 makes
                    // the float division NaN, which rounds to 0, or Infinity, which rounds to
                    // Integer.MAX_VALUE.
                    int progress = Math.round(downloadInfo.getCurrSize() * 100.0F / downloadInfo.getFileSize());
                    switch (downloadInfo.getStatus()) {
                        // Status 0 shows the pause icon. A value of 100 or more shows a fixed text
                        // instead of a percentage, and negative values show 0%.
                        case 0:
                            if (progress >= 100) {
                                tvProgress.setText(getString(R.string.game_download_activity_007));
                            } else {
                                tvProgress.setText((progress < 1 ? 0 : progress) + "%");
                            }
                            progressView.setVisibility(View.VISIBLE);
                            ivDownloadState.setVisibility(View.VISIBLE);
                            ivDownloadError.setVisibility(View.GONE);
                            ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_pause);
                            break;
                        // Status 4, which handleDownloadAction sets when resuming, shows a fixed
                        // text with the pause icon.
                        case 4:
                            tvProgress.setText(getString(R.string.game_download_activity_008));
                            progressView.setVisibility(View.VISIBLE);
                            ivDownloadState.setVisibility(View.VISIBLE);
                            ivDownloadError.setVisibility(View.GONE);
                            ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_pause);
                            break;
                        // Status 2, which handleDownloadAction sets when pausing, shows the
                        // percentage with the wait icon.
                        case 2:
                            tvProgress.setText(progress + "%");
                            progressView.setVisibility(View.VISIBLE);
                            ivDownloadState.setVisibility(View.VISIBLE);
                            ivDownloadError.setVisibility(View.GONE);
                            ivDownloadState.setImageResource(R.drawable.v4_pic_personal_icon_wait);
                            break;
                        // Status 3 hides the ring and the state icon and shows the error icon.
                        // Other status values leave these views as they were.
                        case 3:
                            tvProgress.setText(progress + "%");
                            progressView.setVisibility(View.GONE);
                            ivDownloadState.setVisibility(View.GONE);
                            ivDownloadError.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 刷新UI
     */
    public final void refreshView() {
        // Rebinds every visible row through bindItem, then syncs the select-all icon and the
        // action button.
        adapter.notifyDataSetChanged();

        ivSelectAll.setImageResource(allSelected
                ? R.drawable.v4_pic_course_icon_selected : R.drawable.v4_pic_course_icon_unselected);
        // The label depends on the mode and ends with the selection count; for example, two
        // selected rows give the label followed by "(2)".
        tvAction.setText(getString(editMode
                ? R.string.game_download_activity_018 : R.string.game_download_activity_019)
                + "(" + selectedRounds.size() + ")");
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode; the screen closes only from download mode.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The select-all icon and its text share one handler. Other ids get only the base class
        // handling.
        switch (v.getId()) {
            case R.id.mTvAction:
                onActionButtonClicked();
                break;
            case R.id.mTvSelectAll:
            case R.id.mIvSelectAll:
                toggleSelectAll();
                break;
        }
    }

    /**
     * 操作按钮被点击了
     */
    public final void onActionButtonClicked() {
        // The same button deletes after confirmation in edit mode and starts downloads otherwise.
        if (editMode) {
            showConfirmDeleteDialog();
        } else {
            downloadSelected();
        }
    }

    /**
     * 切换编辑模式
     */
    public final void toggleEditMode() {
        // Both directions reset allSelected and clear the selection, since rows picked in one mode
        // may be hidden or not selectable in the other.
        if (editMode) {
            editMode = false;
            allSelected = false;
            header.setRightText(getString(R.string.game_download_activity_002));
            displayRounds.clear();
            displayRounds.addAll(allRounds);
            selectedRounds.clear();
            refreshView();
        } else {
            editMode = true;
            allSelected = false;
            header.setRightText(getString(R.string.game_download_activity_012));
            // Edit mode lists only rounds that have a download item with status 1. Rounds with no
            // item, no info or another status are left out.
            displayRounds.clear();

            for (GameRoundVo courseDetailVo : allRounds) {
                if (courseDetailVo == null) {
                    continue;
                }
                DownloadItem downloadItem = downloadItems.get(courseDetailVo.getCourseId());
                if (downloadItem == null) {
                    continue;
                }
                DownloadInfo downloadInfo = downloadItem.getDownloadInfo();
                if (downloadInfo == null) {
                    continue;
                }
                if (downloadInfo.getStatus() == 1) {
                    displayRounds.add(courseDetailVo);
                }
            }

            selectedRounds.clear();
            refreshView();
        }
    }

    /**
     * 反转全选状态
     */
    public final void toggleSelectAll() {
        // With nothing displayed, the select-all state is left untouched.
        if (displayRounds.size() == 0) {
            return;
        }

        // A tap while everything is selected clears the whole selection.
        if (allSelected) {
            allSelected = false;
            selectedRounds.clear();
        } else {
            if (editMode) {
                selectedRounds.clear();
                selectedRounds.addAll(displayRounds);
            } else {
                // Download mode picks only rounds that have a downloadable file and no download
                // item yet. For example, of three rows, one without a file and one already
                // downloaded, only the third is selected.
                selectedRounds.clear();

                for (final GameRoundVo courseDetailVo : displayRounds) {
                    if (courseDetailVo == null) {
                        continue;
                    }

                    // 没有下载文件
                    if (!DownloadUtils.hasFileExtension(courseDetailVo.getCourseDetailVo())) {
                        continue;
                    }

                    // 课程已经下载
                    if (downloadItems.get(courseDetailVo.getCourseId()) != null) {
                        continue;
                    }

                    selectedRounds.add(courseDetailVo);
                }
            }

            // allSelected becomes true only if something was picked; otherwise a toast is shown
            // and the icon stays unselected.
            allSelected = !selectedRounds.isEmpty();//选中列表不为空
            if (!allSelected) {
                showToast(getString(R.string.game_download_activity_013));
            }
        }
        refreshView();
    }

    /**
     * 确认删除选中项目
     */
    public final void showConfirmDeleteDialog() {
        // deleteSelected repeats both checks, and it runs only after the user confirms.
        if (downloadBinder == null) {
            showToast(getString(R.string.game_download_activity_014));
            return;
        }
        if (selectedRounds.isEmpty()) {
            return;
        }

        new ConfirmDialog(this, getString(R.string.game_download_activity_015),
                getString(R.string.game_download_activity_016), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * 删除选中项目
     */
    public final void deleteSelected() {
        if (downloadBinder == null) {
            showToast(getString(R.string.game_download_activity_014));
            return;
        }
        if (selectedRounds.isEmpty()) {
            return;
        }

        // 从下载队列移除
        for (GameRoundVo courseDetailVo : selectedRounds) {
            if (courseDetailVo == null) {
                continue;
            }

            DownloadItem downloadItem = downloadItems.get(courseDetailVo.getCourseId());
            if (downloadItem == null) {
                continue;
            }

            downloadBinder.getQueue().dequeue(downloadItem);
        }

        // A null completed list is replaced by an empty local list, so the remove calls below need
        // no null check.
        List<DownloadItem> completedItems = downloadBinder.getCompletedItems();
        if (completedItems == null) {
            completedItems = new ArrayList<>();
        }

        // 从队列中彻底删除
        for (GameRoundVo courseDetailVo : selectedRounds) {
            if (courseDetailVo == null) {
                continue;
            }

            DownloadItem downloadItem = downloadItems.get(courseDetailVo.getCourseId());
            if (downloadItem == null) {
                continue;
            }

            // The row and its map entry are removed even when the item has no DownloadInfo; in
            // that case no worker is stopped and no folder or record is deleted.
            displayRounds.remove(courseDetailVo);
            downloadItems.remove(courseDetailVo.getCourseId());
            completedItems.remove(downloadItem);

            DownloadInfo downloadInfo = downloadItem.getDownloadInfo();
            if (downloadInfo == null) {
                continue;
            }

            // 取消下载
            DownloadWorker worker = downloadItem.getDownloadController();
            if (worker != null) {
                worker.stop();
            }

            // 删除下载文件
            File file = new File(downloadInfo.getFolder());
            // Deletes the item's whole folder recursively, then its database row.
            StoragePaths.deleteRecursive(file);

            // 删除数据库记录
            DbHelper.delete(downloadInfo);
        }

        // The selection is reset after the batch, and edit mode stays on, now listing the finished
        // rounds that remain.
        allSelected = false;
        selectedRounds.clear();
        refreshView();
    }


    /**
     * 下载选中项目
     */
    public final void downloadSelected() {
        // Downloading needs the bound service, just as delete does; an empty selection does
        // nothing.
        if (downloadBinder == null) {
            showToast(getString(R.string.game_download_activity_017));
            return;
        }
        if (selectedRounds.isEmpty()) {
            return;
        }

        // 下载选中项目
        for (GameRoundVo gameRoundVo : selectedRounds) {
            if (gameRoundVo == null) {
                continue;
            }

            CourseVo courseDetailVo = gameRoundVo.getCourseDetailVo();
            if (courseDetailVo == null) {
                continue;
            }

            // Rounds without a downloadable file are skipped even if selected; row taps and
            // select-all already keep such rounds out of the selection.
            if (!DownloadUtils.hasFileExtension(gameRoundVo.getCourseDetailVo())) {
                continue;
            }

            // The returned item is stored under the round's course id, so the row binds to it from
            // now on and can no longer be selected in download mode.
            DownloadItem downloadItem = downloadBinder.startCourseDownload(courseDetailVo, null);
            if (downloadItem != null) {
                downloadItems.put(gameRoundVo.getCourseId(), downloadItem);
            }
        }

        allSelected = false;
        selectedRounds.clear();
        refreshView();
    }

    /**
     * 游戏课程适配器
     */
    public class GameRoundAdapter extends BaseViewHolderAdapter<GameRoundVo> {

        public GameRoundAdapter(Context context, List<GameRoundVo> arrays) {
            super(context, arrays, R.layout.game_download_activity_item);
        }

        /**
         * Runs for each visible row on every notifyDataSetChanged. It rebuilds the title, check
         * icon, click handlers and download state from the activity's shared lists and map.
         */
        @Override
        public void bindItem(final ViewHolder holder, final GameRoundVo gameRoundVo, int position) {
            final View layoutRoot = holder.findView(R.id.mLayoutRoot);
            final TextView tvParent = holder.findView(R.id.mTvGameName);
            final ImageView ivChecked = holder.findView(R.id.mIvChecked);
            final ImageView ivImage = holder.findView(R.id.mIvImage);
            final TextView tvTitle = holder.findView(R.id.mTvTitle);
            final View layoutDownloadMenu = holder.findView(R.id.mLayoutDownloadMenu);
            final TextView descView = holder.findView(R.id.mTvDesc);
            final TextView sizeView = holder.findView(R.id.mTvSize);

            final CourseVo courseDetailVo = gameRoundVo.getCourseDetailVo();
            if (courseDetailVo == null) {
                // A round without course details is hidden but keeps its list position.
                layoutRoot.setVisibility(View.GONE);
                return;
            } else {
                layoutRoot.setVisibility(View.VISIBLE);
            }

            // 获取对应的下载对象
            final DownloadItem downloadItem = downloadItems.get(gameRoundVo.getCourseId());

            // 设置选项组标题
            if (position > 0 && gameRoundVo.getQuestId() == getItem(position - 1).getQuestId()) {
                // The game header shows only on the first row of each run of equal quest ids; for
                // example, quest ids 5, 5, 7 show it on rows 0 and 2.
                tvParent.setVisibility(View.GONE);
            } else {
                tvParent.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(gameRoundVo.getParentName());
                sb.append(" - ");
                sb.append(gameRoundVo.getName());
                tvParent.setText(sb.toString());
            }

            // 设置课程信息
            ImageLoader.load(ivImage, courseDetailVo.getMiddleIcon());
            tvTitle.setText(courseDetailVo.getTitle());

            // 编辑模式，未下载课程的选中状态
            final boolean hasFileExtension = DownloadUtils.hasFileExtension(gameRoundVo.getCourseDetailVo());

            // Icon priority is: selected first, then no downloadable file (disabled icon), then
            // edit mode (plain unselected). In download mode, a round that already has a download
            // item also gets the disabled icon.
            if (selectedRounds.contains(gameRoundVo)) {
                ivChecked.setImageResource(R.drawable.v4_pic_course_icon_selected);
            } else {
                if (!hasFileExtension) {
                    ivChecked.setImageResource(R.drawable.v4_pic_game2_icon_unselect);
                } else {
                    if (editMode) {
                        ivChecked.setImageResource(R.drawable.v4_pic_course_icon_unselected);
                    } else {
                        if (downloadItems.get(gameRoundVo.getCourseId()) != null) {
                            ivChecked.setImageResource(R.drawable.v4_pic_game2_icon_unselect);
                        } else {
                            ivChecked.setImageResource(R.drawable.v4_pic_course_icon_unselected);
                        }
                    }
                }
            }

            // 行点击事件
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps toggle the selection, and toggleRoundSelection applies the same
                    // eligibility rules as the icons above.
                    toggleRoundSelection(gameRoundVo);
                }
            });

            // "下载"点击事件
            layoutDownloadMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refreshItem makes the download menu visible only for rows whose download
                    // item has a status other than 1.
                    handleDownloadAction(gameRoundVo, holder);
                }
            });

            if (downloadItem != null) {
                // 设置下载信息
                holder.setViewTag(R.id.mLayoutRoot, downloadItem.toString());
                refreshItem(downloadItem, holder);

                // 设置下载回调
                if (downloadItem.getDownloadCallback() != null) {
                    // Each bind replaces the item's secondary listener, so updates go to the
                    // holder most recently bound for that item. Every event just re-runs
                    // refreshItem.
                    downloadItem.getDownloadCallback().setSecondaryListener(new DownloadTask.TaskListener() {
                        @Override
                        public void onComplete(DownloadItem downloadItem) {
                            refreshItem(downloadItem, holder);
                        }

                        @Override
                        public void onProgress(DownloadItem downloadItem, long downloadedSize, long fileSize) {
                            refreshItem(downloadItem, holder);
                        }

                        @Override
                        public void onFailed(DownloadItem downloadItem) {
                            refreshItem(downloadItem, holder);
                        }

                        @Override
                        public void onPaused(DownloadItem downloadItem) {
                            refreshItem(downloadItem, holder);
                        }
                    });
                }
            } else {
                // 原始状态
                descView.setText(getString(hasFileExtension ? R.string.game_download_activity_003 : R.string.game_download_activity_004));
                sizeView.setVisibility(View.GONE);
                layoutDownloadMenu.setVisibility(View.GONE);
                // A round-based tag makes any late callback from an item this holder showed before
                // fail the check in refreshItem.
                holder.setViewTag(R.id.mLayoutRoot, gameRoundVo.toString());
            }
        }
    }

    /**
     * 处理"下载"信息点击事件
     *
     * @param gameRoundVo 数据信息
     * @param holder      下载视图
     */
    public final void handleDownloadAction(final GameRoundVo gameRoundVo, final ViewHolder holder) {
        // 检查下载服务
        if (downloadBinder == null || gameRoundVo == null) {
            // Every failed lookup shows the same toast and changes nothing.
            showToast(getString(R.string.game_download_activity_010));
            return;
        }

        // 检查下载清单
        final DownloadItem downloadItem = downloadItems.get(gameRoundVo.getCourseId());
        if (downloadItem == null) {
            showToast(getString(R.string.game_download_activity_010));
            return;
        }

        final DownloadInfo downloadInfo = downloadItem.getDownloadInfo();
        if (downloadInfo == null) {
            showToast(getString(R.string.game_download_activity_010));
            return;
        }

        // 下载完成
        if (downloadInfo.getStatus() == 1) {
            // A finished item needs no action, so the row is only redrawn.
            refreshItem(downloadItem, holder);
            return;
        }

        // 正常下载->暂停下载
        if ((downloadInfo.getStatus() == 0)) {
            // Pausing stops the worker, marks the status 2 and saves it. It then dequeues the item
            // and calls releaseActive(1) and addPermits(1) on the queue before redrawing.
            DownloadWorker worker = downloadItem.getDownloadController();
            if (worker != null) {
                worker.stop();
            }

            downloadInfo.setStatus(2);
            DbHelper.saveOrUpdate(downloadInfo);

            downloadBinder.getQueue().dequeue(downloadItem);
            downloadBinder.getQueue().releaseActive(1);
            downloadBinder.getQueue().addPermits(1);
            refreshItem(downloadItem, holder);

            return;
        }

        if (downloadInfo.getStatus() == 2
                || downloadInfo.getStatus() == 3) {
            // Status 2 or 3 becomes 4 and is saved before resumeItem hands the item back to the
            // service.
            downloadInfo.setStatus(4);
            DbHelper.saveOrUpdate(downloadInfo);
            downloadBinder.resumeItem(downloadItem);
            downloadBinder.getQueue().addPermits(1);

            refreshItem(downloadItem, holder);
            return;
        }

        if (downloadInfo.getStatus() == 4) {
            // Status 4 only adds a permit and redraws; the item is not resumed a second time.
            downloadBinder.getQueue().addPermits(1);
            refreshItem(downloadItem, holder);
            return;
        }

        // Any status outside 0 to 4 ends here with a toast.
        showToast(getString(R.string.game_download_activity_011));
    }


    /**
     * 处理"行"单击事件
     *
     * @param gameRoundVo 数据信息
     */
    public final void toggleRoundSelection(GameRoundVo gameRoundVo) {
        if (gameRoundVo == null) {
            return;
        }

        // 取消全选状态
        if (selectedRounds.contains(gameRoundVo)) {
            // Tapping a selected row deselects it in either mode and clears allSelected.
            selectedRounds.remove(gameRoundVo);
            allSelected = false;
            refreshView();
            return;
        }

        // 非编辑模式
        if (!editMode) {
            // 不是合法文件
            if (!DownloadUtils.hasFileExtension(gameRoundVo.getCourseDetailVo())) {
                // In download mode only rounds with a downloadable file and no download item can
                // be selected. A round that already has a download item is ignored without a
                // message.
                showToast(getString(R.string.game_download_activity_009));
                return;
            }

            if (downloadItems.get(gameRoundVo.getCourseId()) != null) {
                return;
            }
        }

        // 添加到已选列表
        selectedRounds.add(gameRoundVo);

        // 所有数据都被选中了
        if (selectedRounds.size() == displayRounds.size()) {
            // For example, when 4 rows are displayed, picking the 4th sets allSelected;
            // deselecting any row clears it again above.
            allSelected = true;
        }

        refreshView();
    }

    /**
     * 显示权限被拒绝的对话框
     */
    public final void showPermissionDeniedDialog() {
        // Both buttons close the screen; confirm first opens the app's system settings page.
        String title = getString(R.string.scho_permission_001);
        // The message string takes the company locale as its format argument.
        String message = getString(R.string.scho_permission_002, CompanyPrefs.getCompanyLocale());
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.openAppSettings(activity);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        confirmDialog.setKeepOpen(true);
        confirmDialog.setConfirmText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both null checks matter: if the permission was denied, initViews never ran, so nothing
        // was bound or registered.
        if (downloadBinder != null) {
            downloadBinder.removeListener(downloadListener);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on to the requester, whose callbacks lead either to initViews
        // or to the denied dialog.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
