/*
 * Binds course attachment files to list rows and ties non-image rows to download tasks held by
 * DownloadManager's binder. bindView picks an icon by file type, hides unknown types and sends
 * images to the picture viewer. For other files it looks up a task by URL: if one exists, it
 * attaches a DownloadProgressListener and sets the row from the task status; if not, it offers a
 * button that creates a task. DownloadProgressListener updates the row on the main thread, and
 * FileOpenListener opens the stored file or clears a stale task.
 */
package app.course.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseResourceFileVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.common.UserPrefs;
import app.download.task.DownloadDao;
import app.download.task.DownloadManager;
import app.download.task.DownloadTask;
import app.download.task.DownloadTaskListener;
import app.image.ViewHolder;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.FileOpener;
import app.util.StoragePaths;

import java.io.File;
import java.util.List;

public class CourseEnclosureAdapter extends BaseViewHolderAdapter<CourseResourceFileVo> {

    /**
     * Holds StoragePaths.getFileDir(), which is passed to DownloadManager.createTask when a new
     * download starts.
     */
    public String userId = StoragePaths.getFileDir();
    public DownloadManager.DownloadBinder downloadManager;

    public CourseEnclosureAdapter(Context context, List<CourseResourceFileVo> list) {
        super(context, list, R.layout.lv_course_enclosure_item);
        // The binder is fetched once here; every click handler and listener in this adapter shares
        // this instance.
        downloadManager = DownloadManager.getBinder();
    }

    /**
     * 解除状态为0的下载任务与列表条目的监听绑定
     */
    public void refreshDownloadStatus() {
        // Detaches only pending tasks whose URL matches an item in this list and whose status is
        // 0; other matching tasks keep their row listener. Each item's getFileUrl must be non-null
        // because equals is called on it.
        List<DownloadTask> tasks = downloadManager.getPending();

        for (CourseResourceFileVo courseResourceFile : items) {
            for (DownloadTask task : tasks) {
                DownloadInfoVo downloadInfo = task.getInfo();
                if (courseResourceFile.getFileUrl().equals(downloadInfo.getUrl())) {
                    if (downloadInfo.getStatus() == 0) {
                        task.getTaskListener().setAdapterListener(null);
                    }
                }
            }
        }
    }

    /**
     * 页面关闭时解除所有下载任务与列表条目的监听绑定，任务本身继续下载
     */
    public void release() {
        // Only pending tasks are touched. They keep running but drop their reference to this
        // adapter's row views.
        for (DownloadTask task : downloadManager.getPending()) {
            task.getTaskListener().setAdapterListener(null);
        }
    }

    @Override
    public void bindView(ViewHolder holder, final CourseResourceFileVo courseResourceFileVo, int position) {
        // A null item, or a file type outside 1 to 5, hides the recycled row. The
        // setVisibility(VISIBLE) at the end of the method restores rows hidden by an earlier
        // binding.
        if (courseResourceFileVo == null) {
            holder.getConvertView().setVisibility(View.GONE);
            return;
        }
        ImageView mIvIcon = (ImageView) holder.findView(R.id.mIvIcon);
        TextView mTvName = (TextView) holder.findView(R.id.mTvName);
        final ImageView mIvDownload = (ImageView) holder.findView(R.id.mIvDownload);
        final TextView mTvDownloadProgress = (TextView) holder.findView(R.id.mTvDownloadProgress);

        switch (courseResourceFileVo.getFileType()) {
            case 1://图片
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_jpg);
                break;
            case 2://excel
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_excel);
                break;
            case 3://word
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_word);
                break;
            case 4://ppt
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_ppt);
                break;
            case 5://pdf
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_pdf);
                break;
            default://未知类型
                holder.getConvertView().setVisibility(View.GONE);
                return;
        }

        mTvName.setText(courseResourceFileVo.getFileName());

        // Images are never downloaded here; tapping the row hands the URL to the picture viewer.
        if (courseResourceFileVo.getFileType() == 1) {//图片
            //查看未下载图片

            mTvDownloadProgress.setVisibility(View.GONE);
            mIvDownload.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureViewerActivity.startSingleViewer(context, courseResourceFileVo.getFileUrl(), true);
                }
            });

        } else {//其他文件

            // Clears any click handler left on a recycled row. The status branches below attach
            // one again only when the file can be opened.
            holder.getConvertView().setOnClickListener(null);
            final DownloadTask task = downloadManager.findByUrl(courseResourceFileVo.getFileUrl());
            if (task != null) {
                final DownloadInfoVo downloadInfo = task.getInfo();
                // A task found without a listener gets one, so that setAdapterListener below has a
                // target.
                if (task.getTaskListener() == null) {
                    task.setTaskListener(new DownloadTaskListener(task));
                }
                //绑定监听
                task.getTaskListener().setAdapterListener(new DownloadProgressListener(context, holder));
                //以下代码，适用于 初始化列表时任务不为空
                if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == 4) {
                    // Example: 3,000,000 of 12,000,000 bytes gives 3000000 * 100.0f / 12000000 =
                    // 25.0, shown as "25%". Multiplying by a float literal first keeps the
                    // division from truncating to 0.
                    mTvDownloadProgress.setText(Math.round(downloadInfo.getCurrSize() * 100.0f / downloadInfo.getFileSize()) + "%");
                    mIvDownload.setVisibility(View.GONE);
                    mTvDownloadProgress.setVisibility(View.VISIBLE);
                } else if (downloadInfo.getStatus() == 1) {
                    // Status 1 is the only case in which tapping the row opens the stored file.
                    holder.getConvertView().setOnClickListener(new FileOpenListener(context, downloadInfo.getStorePath()));
                    mTvDownloadProgress.setVisibility(View.GONE);
                    mIvDownload.setVisibility(View.GONE);
                } else {
                    // Any other status shows the download icon, but its click handler below acts
                    // only for status 2 or 3.
                    mIvDownload.setVisibility(View.VISIBLE);
                    mTvDownloadProgress.setVisibility(View.GONE);
                }
                //重新下载
                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        // The status is set to 4 and saved before resumeTask. On the rebind that
                        // notifyDataSetChanged triggers, status 4 falls into the percentage branch
                        // above, so the row switches from the icon to progress.
                        if (downloadInfo.getStatus() == 2 || downloadInfo.getStatus() == 3) {
                            downloadInfo.setStatus(4);
                            AppDatabase.getDatabase().save(downloadInfo);

                            downloadManager.resumeTask(task);
                            MessageUtils.showToast(context.getString(R.string.course_info_activity_009));
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                //任务为空时只绑定下载任务，新建时添加监听
                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        // When UserPrefs.isUvkEnabled is true, the login screen opens instead of a
                        // download starting.
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(context, true);
                            return;
                        }
                        // createTask may return null, in which case nothing is queued. Otherwise
                        // the new task is added with a DownloadProgressListener bound to this row,
                        // and the local variable holds the same binder as the field.
                        DownloadInfoVo downloadInfo = DownloadManager.createTask(courseResourceFileVo.getFileUrl(), 1, userId, courseResourceFileVo.getFileName());
                        if (downloadInfo == null) {
                            return;
                        }
                        DownloadManager.DownloadBinder downloadManager = CourseEnclosureAdapter.this.downloadManager;
                        downloadManager.addTask(downloadInfo, new DownloadProgressListener(context, holder));
                    }
                });
                mIvDownload.setVisibility(View.VISIBLE);
            }
        }

        holder.getConvertView().setVisibility(View.VISIBLE);
    }

    /**
     * Opens a finished download from its stored path. If the file is gone from disk, it removes
     * the matching finished task and its database record, rebinds the list and shows a toast.
     */
    public class FileOpenListener implements View.OnClickListener {
        public String filePath;
        public Context context;

        public FileOpenListener(Context context, String filePath) {
            this.context = context;
            this.filePath = filePath;
        }

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) {
                return;
            }
            File file = new File(filePath);
            if (file.exists()) {
                FileOpener.openFile(context, filePath);
            } else {
                // Looks up the task by store path, the only key this listener holds.
                DownloadTask task = downloadManager.findByStorePath(filePath);
                if (task != null) {
                    DownloadInfoVo downloadInfo = task.getInfo();
                    if (downloadInfo != null) {
                        // Both the in-memory finished list and the stored record are cleared
                        // before the rebind below.
                        downloadManager.getFinished().remove(task);
                        DownloadDao.delete(downloadInfo);
                    }
                }

                notifyDataSetChanged();
                MessageUtils.showToast(context.getString(R.string.course_info_activity_085));
            }
        }
    }

    /**
     * 根据下载状态刷新条目的进度与图标
     */
    public class DownloadProgressListener implements DownloadTaskListener.TaskStateListener {
        public Context context;
        public ViewHolder holder;

        public TextView progressText;

        public ImageView downloadIcon;

        public DownloadProgressListener(Context context, ViewHolder holder) {
            this.context = context;
            this.holder = holder;
            // Takes the row's views once, at construction, so later callbacks update this holder's
            // views directly.
            downloadIcon = (ImageView) holder.findView(R.id.mIvDownload);
            progressText = (TextView) holder.findView(R.id.mTvDownloadProgress);
        }

        @Override
        public void onStart(DownloadTask task) {
            progressText.setVisibility(View.GONE);
            // From this point a tap on the row opens the store path. The progress text stays
            // hidden until a progress callback arrives, and the toast shows a display path ending
            // in the file name.
            holder.getConvertView().setOnClickListener(new FileOpenListener(context, task.getInfo().getStorePath()));
            MessageUtils.showToast(context.getString(R.string.course_info_activity_083,
                    "/SampleCorp/File" + File.separator + task.getInfo().getFileName()));
        }

        @Override
        public void onPause(DownloadTask task) {
            // Pause, progress and error all reuse refreshProgressView. The current and totalSize
            // arguments are ignored and progress is recomputed from the task info.
            refreshProgressView(task);
        }

        @Override
        public void onProgress(DownloadTask task, long current, long totalSize) {
            refreshProgressView(task);
        }

        @Override
        public void onError(DownloadTask task) {
            MessageUtils.showToast(context.getString(R.string.course_info_activity_035));
            refreshProgressView(task);
        }

        public final void refreshProgressView(DownloadTask task) {
            if (task == null) {
                return;
            }
            final DownloadInfoVo downloadInfo = task.getInfo();
            if (downloadInfo == null) {
                return;
            }

            // Posting to the main looper lets callbacks from any thread update views; a new
            // Handler is created for each call.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside the Runnable, so it reflects the task info when the Runnable
                    // runs, not when it was posted. Status 1 and any other status without a case
                    // leave the views unchanged. With a file size of 0, the float division gives
                    // NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
                    int progress = Math.round(downloadInfo.getCurrSize() * 100.0f / downloadInfo.getFileSize());
                    switch (downloadInfo.getStatus()) {
                        case 0:
                            // At status 0, a value of 100 or more hides the percentage instead of
                            // showing it. For example, 99.6% rounds to 100 and is hidden.
                            if (progress >= 100) {
                                //进度已满时隐藏进度
                                progressText.setVisibility(View.GONE);
                            } else {
                                progressText.setVisibility(View.VISIBLE);
                                progressText.setText(progress + "%");
                            }
                            downloadIcon.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            //显示下载图标
                            progressText.setVisibility(View.GONE);
                            downloadIcon.setVisibility(View.VISIBLE);
                            break;
                        // Status 4 shows the percentage and leaves the download icon's visibility
                        // as it was.
                        case 4:
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(progress + "%");
                            break;
                    }
                    // Runs on every callback, so each progress tick rebinds every visible row.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
