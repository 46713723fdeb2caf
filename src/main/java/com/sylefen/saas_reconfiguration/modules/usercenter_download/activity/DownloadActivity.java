/*
 * Shows the user's downloads as a two-tab list backed by a bound DownloadService. The first tab
 * lists the binder's completed items and the second lists its active items. Setup waits for
 * write-storage permission: setUpViews then builds the tabs and adapter and binds the service, and
 * once the binder arrives a listener re-pulls items whenever the service reports an update. Edit
 * mode fills a selection set that the adapter and the start, stop and delete actions share; those
 * actions change each DownloadInfo status, save it through DbHelper and adjust the service queue's
 * active count and permits. Red-point badges come from RedPointManager and are kept in step
 * through EventBus events.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.ImageLoader;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.StoragePaths;
import app.dialog.ConfirmDialog;
import app.common.CompanyPrefs;
import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.course.util.CourseUtils;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.notice.data.RedPointManager;
import app.download.DownloadTask;
import app.permission.PermissionRequester;
import app.http.DownloadWorker;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
	 * 我的下载
	 */
public class DownloadActivity extends BaseActivity {

	@BindView(id = R.id.mHeader)
	public HeaderActions						header;
	@BindView(id = R.id.mTabSelectorView)
	public V4_TabSelectorView_Second	tabSelectorView;
	@BindView(id = R.id.mListView)
	public ListView						listView;

	/**
	 * menu
	 */
	@BindView(id = R.id.mLayoutMenu)
	public View							layoutMenu;
	@BindView(id = R.id.mIvSelectAll)
	public ImageView					selectAllIcon;
	@BindView(id = R.id.mTvSelectAll)
	public TextView						selectAllText;
	@BindView(id = R.id.mTvStart)
	public TextView						startText;
	@BindView(id = R.id.mTvStop)
	public TextView						stopText;
	@BindView(id = R.id.mTvDelete)
	public TextView						deleteText;

	/**
	 * Set only in setUpViews, so onDestroy unbinds only when the permission was granted and setup
	 * ran.
	 */
	public ServiceConnection				serviceConnection;
	/**
	 * Null until onServiceConnected; the actions below check it, but refreshItems and the tab
	 * switches dereference it directly and so need a connected service.
	 */
	public DownloadService.DownloadBinder				downloadBinder;
	/**
	 * Kept in a field so onDestroy can remove the same listener instance that
	 * registerDownloadListener added.
	 */
	public DownloadService.DownloadListener			downloadListener;

	public DownloadAdapter				adapter;
	/**
	 * The adapter holds this same list object, so it is always cleared and refilled in place and
	 * never replaced.
	 */
	public List<DownloadItem>			items;

	/**
	 * 选择删除
	 */
	public List<DownloadItem>			selectedItems;
	/**
	 * Flipped only inside toggleEditMode; the adapter reads it on every bind to show or hide the
	 * row checkboxes.
	 */
	public boolean					editMode			= false;

	/** 是否显示“已下载”列表 */
	public boolean					showingDownloading	= true;

	@Override
	public void initContentView() {
		setContentView(R.layout.download_activity);
	}

	/**
	 * Fetched once in setUpViews, grown by RedPointList events and shrunk by RedPointSummary
	 * events; the adapter reads it to badge rows of the completed list.
	 */
	public List<RedPointVo> redPointList;
	@Override
	public void initListener() {
		// EventBus is registered before permission is asked, so both onEventMainThread handlers
		// can run from here on; onDestroy unregisters.
		super.initListener();
		
		// 注册EventBus
		EventBus.getDefault().register(this);
		
		// header
		header.setActions(getString(R.string.download_activity_001), getString(R.string.download_activity_002), 

			new HeaderActions.OnHeaderClickListener() {

				@Override
				public void onBackClick() {
					onBackPressed();
				}

				@Override
				public void onEditClick() {
					super.onEditClick();

					// The header's edit button toggles, so pressing it a second time leaves edit
					// mode and drops the selection.
					toggleEditMode();
				}

				@Override
				public void onCancelClick() {
					super.onCancelClick();

					resetListLayout();
				}
			});

		// 权限申请
		permissionHelper = new PermissionRequester(this);
		// setUpViews is reached only through onGranted, so the list, adapter and service binding
		// exist only after the permission is granted; a denial leads to a dialog that finishes the
		// activity.
		permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionRequester.PermissionCallback() {

			@Override
			public void onRequesting() {

			}

			@Override
			public void onGranted() {
				
				setUpViews();

			}

			@Override
			public void onDenied() {
				showPermissionDialog();
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
			case R.id.mIvSelectAll:
			// The select-all icon and its label share one handler.
			case R.id.mTvSelectAll:
				toggleSelectAll();
				break;
			case R.id.mTvStart:
				startSelected();
				break;
			case R.id.mTvStop:
				stopSelected();
				break;
			case R.id.mTvDelete:
				showDeleteConfirm();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode Back only leaves edit mode; a second Back closes the activity.
		if (editMode) {
			toggleEditMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Order matters: the tab listener and click handlers first, then the list and adapter over an
	 * empty items list, then the service binding under a loading indicator. The list is filled
	 * only later, when onServiceConnected calls registerDownloadListener.
	 */
	public final void setUpViews() {
		tabSelectorView.setTabArray(new String[] {
				getString(R.string.download_activity_003),
				getString(R.string.download_activity_004)
		}, null, new V4_TabSelectorView_Second.OnTabChangeListener() {

			@Override
			public void onTabSelected(int index) {
				// Index 0 switches to the binder's completed items, any other index to its active
				// items; both paths read downloadBinder.
				selectTab(index);

				if (index == 0) {
					showDownloadingList();
				} else {
					showDownloadedList();
				}
			}

			@Override
			public void onTabReselected(int index) {
				// Reselecting the current tab only scrolls the list back to the top.
				resetListLayout();
			}
		});
		selectAllIcon.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		startText.setOnClickListener(this);
		stopText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		// 获取红点信息
		redPointList = RedPointManager.queryRedPointsByLocation(268435456L);

		// 列表
		items = new ArrayList<DownloadItem>();
		selectedItems = new ArrayList<DownloadItem>();
		// The adapter wraps the same items list and reads the activity's flags and selection
		// directly.
		adapter = new DownloadAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.mEmptyView));

		// 绑定下载
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// Closes the indicator opened by showLoading just before bindService.
				dismissLoading();

				downloadBinder = (DownloadService.DownloadBinder) binder;

				// 进度更新
				registerDownloadListener();
			}
		};
		showLoading();
		// BIND_AUTO_CREATE creates the service if needed; the connection is released by
		// unbindService in onDestroy.
		bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

		updateTabRedPoint();
		// Only clears the first tab's badge and red-point bits; showingDownloading already starts
		// true, so the list itself is filled once the binder connects.
		selectTab(0);
	}

	/**
	 * Rebuilds items from the binder on each call: completed items while showingDownloading is
	 * true, active items otherwise. It then redraws rows and the selection controls and writes
	 * both counts into the tab titles, e.g. 3 completed and 2 active give tab 0 text formatted
	 * with 3 and tab 1 with 2. Needs a non-null downloadBinder.
	 */
	public final void refreshItems() {
		items.clear();
		items.addAll(showingDownloading ? downloadBinder.getCompletedItems() : downloadBinder.getActiveItems());

		refreshSelectionState();
		tabSelectorView.setTabText(0, getString(R.string.download_activity_006, downloadBinder.getCompletedItems().size()));
		tabSelectorView.setTabText(1, getString(R.string.download_activity_007, downloadBinder.getActiveItems().size()));
	}

	/** 刷新选择状态和删除按钮文本 */
	public final void refreshSelectionState() {
		// Rows are redrawn first so their checkboxes match selectedItems; select-all then shows as
		// checked only when the list is non-empty and the counts match, so 0 items with 0 selected
		// stays unchecked.
		adapter.notifyDataSetChanged();

		int total = items.size();
		if (total > 0 && total == selectedItems.size()) {
			selectAllIcon.setImageResource(R.drawable.v4_pic_course_icon_selected);
		} else {
			selectAllIcon.setImageResource(R.drawable.v4_pic_course_icon_unselected);
		}
		// The delete label carries the selection size, e.g. two selected rows format the string
		// with 2.
		deleteText.setText(getString(R.string.download_activity_010, selectedItems.size()));
	}

	public final void showDownloadingList() {
		// The early return makes repeated taps on the same tab no-ops, so edit mode is not left
		// twice.
		if (showingDownloading) {
			return;
		}

		// Leaving edit mode first empties the selection, so items picked in one list never carry
		// over to the other.
		if (editMode) {
			toggleEditMode();
		}

		// The flag is set before refreshItems because refreshItems chooses which binder list to
		// load from it.
		showingDownloading = true;
		items.clear();
		List<DownloadItem> completedItems = downloadBinder.getCompletedItems();
		if (completedItems != null) {
			items.addAll(completedItems);
		}
		refreshItems();
	}

	public final void showDownloadedList() {
		if (!showingDownloading) {
			return;
		}

		if (editMode) {
			toggleEditMode();
		}

		// Setting the flag to false makes refreshItems load the active items and makes the adapter
		// show the per-row download controls.
		showingDownloading = false;
		items.clear();
		List<DownloadItem> activeItems = downloadBinder.getActiveItems();
		if (activeItems != null) {
			items.addAll(activeItems);
		}
		refreshItems();
	}

	public final void selectTab(int index) {
		// Only indices 0 and 1 exist; anything else is ignored.
		if (index < 0 || index > 1) {
			return;
		}

		tabSelectorView.setRedPointVisible(index, false);

		if (index == 0) {
			// 清除红点
			RedPointManager.clearLocationBits(134217728L);

			// Subscribers get a summary with total 1 and no red points; the activity's own
			// RedPointSummary handler also receives it while registered.
			EventBus.getDefault().post(new RedPointSummary(1, null));
		}
	}

	public final void resetListLayout() {
		CommonUtils.scrollToTop(listView);
	}

	public final void registerDownloadListener() {
		if (downloadBinder == null) {
			return;
		}

		// Service callbacks may arrive off the main thread, so the refresh that touches views is
		// posted with runOnUiThread.
		downloadListener = new DownloadService.DownloadListener() {

			@Override
			public void onItemUpdated(DownloadItem item) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshItems();
					}
				});
			}
		};
		downloadBinder.addListener(downloadListener);
		// First fill of the list once the binder is available.
		refreshItems();
	}

	public final void updateTabRedPoint() {
		// 第一个tab的红点
		tabSelectorView.setRedPointVisible(0, RedPointManager.queryRedPointsByLocation(134217728L).size() > 0);
	}

	public PermissionRequester permissionHelper;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards results so PermissionRequester can call onGranted or onDenied; the null check
		// covers results arriving before initListener created it.
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	public final void showPermissionDialog() {

		String title = getString(R.string.scho_permission_001);
		String content = getString(R.string.scho_permission_002, CompanyPrefs.getCompanyLocale());
		// Both buttons finish the activity, so with the permission denied setUpViews is never
		// reached; confirm opens the app settings page first.
		ConfirmDialog dialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmListener() {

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
		dialog.setKeepOpen(true);
		dialog.setConfirmText(getString(R.string.scho_permission_004));
		dialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// 返回清除红点
		RedPointManager.clearLocationBits(503316480L);
		EventBus.getDefault().post(new RedPointSummary(1, redPointList));

		EventBus.getDefault().unregister(this);
		
		// 移除监听
		if (downloadBinder != null) {
			downloadBinder.removeListener(downloadListener);
		}

		// 关闭服务
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
	}
	
	public void onEventMainThread(RedPointList event) {
		// Events whose red-point list is empty are ignored. Only the completed list shows row
		// badges, so rows are redrawn only there, while the first tab's badge is recomputed in
		// either list.
		if (event != null && !CommonUtils.isEmptyList(event.getRedPoints())) {
			redPointList.addAll(event.getRedPoints());
			
			if (showingDownloading) {
				adapter.notifyDataSetChanged();
			}
			
			updateTabRedPoint();
		}
	}
	
	/**
	 * Second-level types used to pick which incoming red points are removed from redPointList.
	 */
	public String[] noticeTypes = new String[] {
			"DOWNLOADED_NOTICE"
	};
	/**
	 * EventBus接收红点消息
	 */
	public void onEventMainThread(RedPointSummary event) {
		// Only summaries with total 1 are handled. Red points of the listed types are removed from
		// redPointList by equality, and the tab badge is recomputed even when the summary carries
		// no red points.
		if (event != null && event.getTotal() == 1) {
			if (!CommonUtils.isEmptyList(event.getRedPoints())) {
				List<RedPointVo> filterList = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
				redPointList.removeAll(filterList);
				if (showingDownloading) {
					adapter.notifyDataSetChanged();
				}
			}
			
			updateTabRedPoint();
		}
	}

	/**
	 * 下载Adapter
	 */
	public class DownloadAdapter extends BaseViewHolderAdapter<DownloadItem> {

		public DownloadAdapter(Context context, List<DownloadItem> pDatasSource) {
			// Rows inflate download_activity_item; the data source is the activity's items list.
			super(context, pDatasSource, R.layout.download_activity_item);
		}

		@Override
		public void bindItem(final ViewHolder holder, final DownloadItem item, int poistion) {
			View layoutRoot = holder.findView(R.id.mLayoutRoot);
			ImageView checkedIcon = (ImageView) holder.findView(R.id.mIvChecked);
			ImageView coverImage = (ImageView) holder.findView(R.id.mIvImage);
			TextView titleText = (TextView) holder.findView(R.id.mTvTitle);
			TextView descText = (TextView) holder.findView(R.id.mTvDesc);
			final TextView sizeText = (TextView) holder.findView(R.id.mTvSize);
			final View downloadMenuLayout = holder.findView(R.id.mLayoutDownloadMenu);
			final ColorView mViewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint);

			final DownloadInfo downloadInfo = item.getDownloadInfo();
			if (downloadInfo == null) {
				layoutRoot.setVisibility(View.GONE);
				return;
			}

			final CourseVo course = downloadInfo.getCourse();
			if (course == null) {
				layoutRoot.setVisibility(View.GONE);
				return;
			}
			layoutRoot.setVisibility(View.VISIBLE);

			// Checkbox state mirrors membership in selectedItems; outside edit mode the checkbox
			// is hidden.
			if (editMode) {
				checkedIcon.setVisibility(View.VISIBLE);
				if (selectedItems.contains(item)) {
					checkedIcon.setImageResource(R.drawable.v4_pic_course_icon_selected);
				} else {
					checkedIcon.setImageResource(R.drawable.v4_pic_course_icon_unselected);
				}
			} else {
				checkedIcon.setVisibility(View.GONE);
			}

			// 封面
			ImageLoader.displayWithLoading(coverImage, course.getMiddleIcon());

			// 标题
			titleText.setText(course.getTitle());

			// 简介
			CourseUtils.showCompetencyPath(descText, course.getColumnName(),
					course.getCompyVoLs());

			// 大小
			sizeText.setText(CommonUtils.formatSize(downloadInfo.getFileSize()));

			// 显示对应的布局
			if (showingDownloading) {// 已下载
				// The completed list shows the file size, and the active list shows the progress
				// and control area instead.
				sizeText.setVisibility(View.VISIBLE);
				downloadMenuLayout.setVisibility(View.GONE);
			} else {// 下载中
				sizeText.setVisibility(View.GONE);
				downloadMenuLayout.setVisibility(View.VISIBLE);

				// 初始化正在下载界面
				holder.setViewTag(R.id.mLayoutRoot, downloadInfo.toString());
				// The tag just set is the key updateItemView compares, so callbacks for an item
				// whose recycled row now shows another item are dropped.
				updateItemView(item, holder);

				// 添加进度监听
				if (item.getDownloadCallback() != null) {
					// Each bind installs a listener tied to this holder. Progress, pause and
					// failure redraw only the row, while completion rebuilds the whole list from
					// the binder.
					item.getDownloadCallback().setSecondaryListener(new DownloadTask.TaskListener() {

						@Override
						public void onProgress(DownloadItem downloadItem, final long downloadedBytes, final long totalBytes) {
							updateItemView(item, holder);
						}

						@Override
						public void onPaused(DownloadItem downloadItem) {
							updateItemView(item, holder);
						}

						@Override
						public void onFailed(DownloadItem downloadItem) {
							updateItemView(item, holder);
						}

						@Override
						public void onComplete(DownloadItem downloadItem) {
							refreshItems();
						}
					});
				}
			}

			// 红点状态
			boolean isNeedHidden = false;
			// Only completed rows get a badge: one shows when any red point's objId equals the
			// course id parsed as a long and its location is above 0, e.g. courseId "42" with
			// objId 42 and location 8. A non-numeric id makes Long.parseLong throw
			// NumberFormatException.
			if (showingDownloading) {
				for (RedPointVo redPoint : redPointList) {
					if (Long.parseLong(course.getCourseId()) == redPoint.getObjId()) {
						if (redPoint.getLocation() > 0) {
							isNeedHidden = true;
							break;
						}
					}
				}
			}
			mViewRedPoint.setVisibility(isNeedHidden ? View.VISIBLE : View.GONE);

			// 点击事件
			layoutRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In edit mode a tap toggles selection. In the completed list a tap hides the
					// badge, sets the first matching red point's location to 0 so later binds keep
					// it hidden, and opens the course. On active rows outside edit mode a tap does
					// nothing.
					if (editMode) {// 选择状态
						if (selectedItems.contains(item)) {
							selectedItems.remove(item);
						} else {
							selectedItems.add(item);
						}

						refreshSelectionState();
					} else if (showingDownloading) {// 打开课件
						mViewRedPoint.setVisibility(View.GONE);
						for (RedPointVo redPoint : redPointList) {
							if (item.getDownloadInfo() != null && item.getDownloadInfo().getCourse() != null) {
								if (Long.parseLong(item.getDownloadInfo().getCourse().getCourseId()) == redPoint.getObjId()) {
									redPoint.setLocation(0L);
									break;
								}
							}
						}
						
						openCourse(item);
					}
				}
			});
			// The control area reacts only in the active list, where it starts or stops this one
			// item.
			downloadMenuLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showingDownloading) {// 已下载

					} else {// 下载中
						// 控制当前下载项
						controlDownload(item, holder);
					}
				}
			});
		}
	}

	/** 开始选中项 */
	public final void startSelected() {
		// Each selected item that has a DownloadInfo gets status 4, which is saved and then handed
		// to the service with resumeItem. Afterward the list is refreshed and edit mode is left,
		// which clears the selection.
		if (downloadBinder == null) {
			showToast(getString(R.string.download_activity_013));
			return;
		}

		if (selectedItems.isEmpty()) {
			return;
		}

		for (DownloadItem selectedItem : selectedItems) {
			DownloadInfo downloadInfo = selectedItem.getDownloadInfo();
			if (downloadInfo != null) {
				// 添加下载
				downloadInfo.setStatus(4);
				DbHelper.saveOrUpdate(downloadInfo);
				downloadBinder.resumeItem(selectedItem);
			}
		}

		refreshItems();
		toggleEditMode();
	}

	/** 停止选中项 */
	public final void stopSelected() {
		// All selected items are dequeued before any running worker is cancelled. Every item whose
		// status is not 1 is then saved with status 2, and status-1 items keep their status.
		if (downloadBinder == null) {
			showToast(getString(R.string.download_activity_014));
			return;
		}

		if (selectedItems.isEmpty()) {
			return;
		}

		// 从下载队列删除
		for (DownloadItem selectedItem : selectedItems) {
			downloadBinder.getQueue().dequeue(selectedItem);
		}

		// 暂停
		int pausedCount = 0;
		boolean downloading;
		for (DownloadItem selectedItem : selectedItems) {
			DownloadWorker downloadController = selectedItem.getDownloadController();
			downloading = downloadController != null && downloadController.isDownloading();
			if (downloading) {// 正在下载
				// 暂停下载
				downloadController.cancel();
				pausedCount++;
			}

			DownloadInfo downloadInfo = selectedItem.getDownloadInfo();
			if (downloadInfo != null && downloadInfo.getStatus() != 1) {
				downloadInfo.setStatus(2);
				DbHelper.saveOrUpdate(downloadInfo);
			}
		}

		// 调整队列信息
		downloadBinder.getQueue().releaseActive(pausedCount);
		downloadBinder.getQueue().addPermits(pausedCount);

		refreshItems();
		toggleEditMode();
	}

	/** 确认删除选中项 */
	public final void showDeleteConfirm() {
		// deleteSelected repeats these checks itself when the dialog is confirmed.
		if (downloadBinder == null) {
			showToast(getString(R.string.download_activity_015));
			return;
		}

		if (selectedItems.isEmpty()) {
			return;
		}

		new ConfirmDialog(this, getString(R.string.download_activity_016), getString(R.string.download_activity_017), new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				deleteSelected();
			}

			@Override
			public void onCancel() {}
		}).show();
	}

	/** 删除选中项 */
	public final void deleteSelected() {
		// Each selected item is removed from items and from both binder lists, and empty local
		// lists stand in when the binder returns null. For items with a DownloadInfo, a running
		// worker is cancelled, the folder is deleted recursively and the database record is
		// removed. Items without a DownloadInfo leave no file or record behind to delete.
		if (downloadBinder == null) {
			showToast(getString(R.string.download_activity_015));
			return;
		}

		if (selectedItems.isEmpty()) {
			return;
		}

		// 从下载队列删除
		for (DownloadItem selectedItem : selectedItems) {
			downloadBinder.getQueue().dequeue(selectedItem);
		}

		// 删除下载
		int pausedCount = 0;
		boolean downloading;
		List<DownloadItem> activeItems = downloadBinder.getActiveItems();
		List<DownloadItem> completedItems = downloadBinder.getCompletedItems();
		if (activeItems == null) {
			activeItems = new ArrayList<DownloadItem>();
		}
		if (completedItems == null) {
			completedItems = new ArrayList<DownloadItem>();
		}
		for (DownloadItem selectedItem : selectedItems) {
			DownloadInfo downloadInfo = selectedItem.getDownloadInfo();

			// 删除列表数据
			items.remove(selectedItem);
			activeItems.remove(selectedItem);
			completedItems.remove(selectedItem);

			if (downloadInfo != null) {
				DownloadWorker downloadController = selectedItem.getDownloadController();
				downloading = downloadController != null && downloadController.isDownloading();
				if (downloading) {// 正在下载
					// 暂停下载
					downloadController.cancel();
					pausedCount++;
				}

				// 删除文件
				StoragePaths.deleteRecursive(new File(downloadInfo.getFolder()));

				// 删除记录
				DbHelper.delete(downloadInfo);
			}
		}

		// 调整队列信息
		downloadBinder.getQueue().releaseActive(pausedCount);
		downloadBinder.getQueue().addPermits(pausedCount);

		refreshItems();// 刷新列表
		if (editMode) {
			refreshSelectionState();// 刷新选择状态
		}
		toggleEditMode();
	}

	public final void toggleEditMode() {
		// Both branches clear the selection. Entering also shows the bottom menu, with start and
		// stop only in the active list, so the completed list offers delete alone.
		if (editMode) {
			editMode = false;
			header.setRightText(getString(R.string.download_activity_002));
			selectedItems.clear();// 清空选择记录
			refreshSelectionState();// 刷新选择状态
			layoutMenu.setVisibility(View.GONE);
		} else {
			editMode = true;
			header.setRightText(getString(R.string.download_activity_005));
			selectedItems.clear();// 清空选择记录
			refreshSelectionState();// 刷新选择状态
			layoutMenu.setVisibility(View.VISIBLE);

			if (showingDownloading) {
				startText.setVisibility(View.GONE);
				stopText.setVisibility(View.GONE);
			} else {
				startText.setVisibility(View.VISIBLE);
				stopText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An empty list is a no-op. Otherwise all-selected clears the selection and anything less
	 * selects every item, e.g. 2 of 5 selected becomes 5, and 5 of 5 becomes 0.
	 */
	public final void toggleSelectAll() {
		int total = items.size();
		if (total == 0) {
			return;
		}

		if (total == selectedItems.size()) {
			selectedItems.clear();
		} else {
			selectedItems.clear();
			selectedItems.addAll(items);
		}

		refreshSelectionState();

		deleteText.setText(getString(R.string.download_activity_010, selectedItems.size()));
	}

	/**
	 * Returns early for a null item or DownloadInfo, or when the holder's tag no longer equals
	 * this DownloadInfo's string, i.e. the row now shows another item. Drawing is posted to the UI
	 * thread because download callbacks call this.
	 */
	public final void updateItemView(DownloadItem item, final ViewHolder holder) {
		if (item == null) {
			return;
		}

		final DownloadInfo downloadInfo = item.getDownloadInfo();
		if (downloadInfo == null) {
			return;
		}

		if (!CommonUtils.isSameTag((String) holder.getViewTag(R.id.mLayoutRoot), downloadInfo.toString())) {
			return;
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				V4_RoundProgressView progressView = (V4_RoundProgressView) holder.findView(R.id.mProgressView);
				ImageView imgStatus = (ImageView) holder.findView(R.id.mIvDownloadState);
				ImageView imgError = (ImageView) holder.findView(R.id.mIvDownloadError);
				TextView tvProgress = (TextView) holder.findView(R.id.mTvProgress);

				progressView.setRoundProgress((int) downloadInfo.getProgress());
				// Percent is the rounded ratio of current to total size, e.g. 512 of 2048 bytes
				// gives 25.
				int percent = Math.round(downloadInfo.getCurrSize() * 100f / downloadInfo.getFileSize());

				// Status 0 shows the percent, or a finished text from 100 up, with negative values
				// shown as 0, plus the pause icon. Status 2 shows the percent with the wait icon.
				// Status 3 hides the progress ring and icon and shows the error icon. Status 4
				// shows a fixed text with the pause icon. Any other status leaves the row
				// unchanged.
				switch (downloadInfo.getStatus()) {
					case 0:
						if (percent >= 100) {
							tvProgress.setText(getString(R.string.download_activity_008));
						} else {
							if (percent < 1) {
								percent = 0;
							}
							tvProgress.setText(percent + "%");
						}
						progressView.setVisibility(View.VISIBLE);
						imgStatus.setVisibility(View.VISIBLE);
						imgError.setVisibility(View.GONE);
						imgStatus.setImageResource(R.drawable.v4_pic_personal_icon_pause);
						break;
					case 2:
						tvProgress.setText(percent + "%");
						progressView.setVisibility(View.VISIBLE);
						imgStatus.setVisibility(View.VISIBLE);
						imgError.setVisibility(View.GONE);
						imgStatus.setImageResource(R.drawable.v4_pic_personal_icon_wait);
						break;
					case 3:
						tvProgress.setText(percent + "%");
						progressView.setVisibility(View.GONE);
						imgStatus.setVisibility(View.GONE);
						imgError.setVisibility(View.VISIBLE);
						break;
					case 4:
						tvProgress.setText(getString(R.string.download_activity_009));
						progressView.setVisibility(View.VISIBLE);
						imgStatus.setVisibility(View.VISIBLE);
						imgError.setVisibility(View.GONE);
						imgStatus.setImageResource(R.drawable.v4_pic_personal_icon_pause);
						break;
					default:
						break;
				}

			}
		});
	}

	/** 打开课件 */
	public final void openCourse(DownloadItem item) {
		// Rows with no DownloadInfo or course open nothing. Otherwise the course id parsed as a
		// long, the "fromdownload" flag and the record id are passed to CourseInfoActivity.
		DownloadInfo downloadInfo = item.getDownloadInfo();
		if (downloadInfo == null) {
			return;
		}

		CourseVo course = downloadInfo.getCourse();
		if (course == null) {
			return;
		}

		Intent toIntent = new Intent(this, CourseInfoActivity.class);
		toIntent.putExtra("courseId", Long.parseLong(course.getCourseId()));
		toIntent.putExtra("flag", "fromdownload");
		toIntent.putExtra("downloadInfoId", downloadInfo.getId());
		startActivity(toIntent);
	}

	/** 控制当前下载项 */
	public final void controlDownload(DownloadItem item, final ViewHolder holder) {
		// The single-row counterpart of start and stop. Status 1 only redraws. Status 0 cancels
		// the worker, saves status 2, dequeues the item and frees one active slot and one permit.
		// Statuses 2 and 3 save status 4, resume the item and add a permit. Status 4 only adds a
		// permit. Any other status shows a toast.
		if (downloadBinder == null) {
			showToast(getString(R.string.download_activity_011));
			return;
		}

		DownloadInfo downloadInfo = item.getDownloadInfo();
		if (downloadInfo == null) {
			showToast(getString(R.string.download_activity_011));
			return;
		}

		if (downloadInfo.getStatus() == 1) {// 已完成
			updateItemView(item, holder);
		} else {
			if (downloadInfo.getStatus() == 0) {// 正在下载，停止下载
				DownloadWorker downloadController = item.getDownloadController();
				if (downloadController != null) {
					downloadController.cancel();
				}

				// 调整状态
				downloadInfo.setStatus(2);
				DbHelper.saveOrUpdate(downloadInfo);

				// 调整队列信息
				downloadBinder.getQueue().dequeue(item);
				downloadBinder.getQueue().releaseActive(1);
				downloadBinder.getQueue().addPermits(1);
				updateItemView(item, holder);
			} else if (downloadInfo.getStatus() == 2 || downloadInfo.getStatus() == 3) {// 已停止或失败，重新下载
				// 开始下载
				downloadInfo.setStatus(4);
				DbHelper.saveOrUpdate(downloadInfo);
				downloadBinder.resumeItem(item);
				downloadBinder.getQueue().addPermits(1);
				updateItemView(item, holder);
			} else if (downloadInfo.getStatus() == 4) {
				downloadBinder.getQueue().addPermits(1);
				updateItemView(item, holder);
			} else {
				showToast(getString(R.string.download_activity_012));
			}
		}
	}

}
