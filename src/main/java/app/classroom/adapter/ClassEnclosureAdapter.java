/*
 * Shows each class attachment as a row with a type icon and a name, and drives its download
 * through the shared DownloadManager binder. Image files (type 1) open straight in the picture
 * viewer. Other types look up an existing DownloadTask by URL and render its status as a
 * percentage, a download icon, or a row click that opens the stored file. Two inner listeners tie
 * tasks back to rows: DownloadListener redraws a row from task callbacks on the main thread, and
 * FileOpenListener opens the file or, if the file is gone from disk, drops the finished task and
 * its database record. Most state changes end in notifyDataSetChanged, so rows rebind from the
 * task's current info.
 */
package app.classroom.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResourceFileVo;

import app.common.UserPrefs;
import app.base.BaseViewHolderAdapter;
import app.download.task.DownloadDao;
import app.download.task.DownloadManager;
import app.download.task.DownloadTask;
import app.download.task.DownloadTaskListener;
import app.base.log.MessageUtils;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.FileOpener;
import app.util.StoragePaths;
import app.image.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * 培训管理班级附件列表适配器。
 */
public class ClassEnclosureAdapter extends BaseViewHolderAdapter<ClassResourceFileVo> {

    /**
     * This is the target directory for new downloads. It is read once when the adapter is created
     * and later passed to createTask.
     */
    public String downloadDir = StoragePaths.getFileDir();

    /**
     * The binder is fetched once in the constructor. Every lookup, resume and new task in this
     * adapter goes through it.
     */
    public DownloadManager.DownloadBinder downloadStore;

    public ClassEnclosureAdapter(Context context, List<ClassResourceFileVo> data) {
        super(context, data, R.layout.lv_class_enclosure_item);
        downloadStore = DownloadManager.getBinder();
    }

    @Override
    public void bindView(final ViewHolder viewHolder, final ClassResourceFileVo resource, int position) {
        View mLayoutContent = viewHolder.findView(R.id.mLayoutContent);
        // A null item hides the whole content view, and nothing else is bound.
        if (resource == null) {
            mLayoutContent.setVisibility(View.GONE);
            return;
        }

        ImageView mIvIcon = viewHolder.findView(R.id.mIvIcon);
        TextView mTvName = viewHolder.findView(R.id.mTvName);
        final ImageView mIvDownload = viewHolder.findView(R.id.mIvDownload);
        final TextView mTvDownloadProgress = viewHolder.findView(R.id.mTvDownloadProgress);

        // The type picks the icon by drawable: 1 jpg, 2 excel, 3 word, 4 ppt, 5 pdf. Any other
        // type hides the row and returns before the name or any click handler is set.
        switch (resource.getFileType()) {
            case 1:
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_jpg);
                break;
            case 5:
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_pdf);
                break;
            case 3:
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_word);
                break;
            case 4:
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_ppt);
                break;
            case 2:
                mIvIcon.setImageResource(R.drawable.v4_pic_course_details_excel);
                break;
            default:
                mLayoutContent.setVisibility(View.GONE);
                return;
        }

        mTvName.setText(resource.getFileName());

        // Images skip the download logic entirely: both download indicators are hidden, and
        // tapping the row opens the file URL in a single-image viewer.
        if (resource.getFileType() == 1) {
            mTvDownloadProgress.setVisibility(View.GONE);
            mIvDownload.setVisibility(View.GONE);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startSingleViewer(viewerContext(ClassEnclosureAdapter.this), resource.getFileUrl(), true);
                }
            });
        } else {
            // This clears a row click left over from a recycled view. Only the status-1 branch
            // below or onStart sets a row click again.
            viewHolder.getConvertView().setOnClickListener(null);
            // Tasks are looked up by file URL, so two attachments with the same URL share one task
            // and show the same state.
            final DownloadTask task = downloadStore.findByUrl(resource.getFileUrl());
            // An existing task is shown only when UserPrefs.isUvkEnabled() is false. When it is
            // true, the row falls through to the plain download button, whose click opens
            // LoginActivity instead.
            if (!UserPrefs.isUvkEnabled() && task != null) {
                final DownloadInfoVo info = task.getInfo();

                // The task keeps a single DownloadTaskListener. Only the adapter-side listener is
                // swapped, so callbacks redraw the holder from this bind.
                if (task.getTaskListener() == null) {
                    task.setTaskListener(new DownloadTaskListener(task));
                }

                task.getTaskListener().setAdapterListener(new DownloadListener(context, viewHolder));

                // Statuses 0 and 4 show a rounded percentage. For example, 3 MB of 12 MB gives
                // round(25.0) = 25, shown as "25%".
                if (info.getStatus() == 0
                        || info.getStatus() == 4) {
                    mTvDownloadProgress.setText(Math.round(info.getCurrSize() * 100.0f / info.getFileSize()) + "%");
                    mIvDownload.setVisibility(View.GONE);
                    mTvDownloadProgress.setVisibility(View.VISIBLE);
                } else if (info.getStatus() == 1) {
                    // 点击打开
                    viewHolder.getConvertView().setOnClickListener(new FileOpenListener(context, info.getStorePath()));

                    // For status 1, both indicators are hidden and the row click set just above
                    // opens the file at its store path.
                    mTvDownloadProgress.setVisibility(View.GONE);
                    mIvDownload.setVisibility(View.GONE);
                } else {
                    // Any other status, including 2 and 3, shows the download icon so the user can
                    // resume.
                    mIvDownload.setVisibility(View.VISIBLE);
                    mTvDownloadProgress.setVisibility(View.GONE);
                }

                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick drops rapid repeat taps, so one double tap cannot resume the
                        // task twice.
                        if (CommonUtils.isFastClick()) {
                            return;
                        }

                        // 状态为 2、3 时重新开始下载
                        if (info.getStatus() == 2
                                || info.getStatus() == 3) {
                            // Status 4 is set and saved before resumeTask. The rebind that
                            // notifyDataSetChanged triggers then already takes the percentage
                            // branch instead of showing the icon again.
                            info.setStatus(4);
                            AppDatabase.getDatabase().save(info);
                            downloadStore.resumeTask(task);
                            MessageUtils.showToast(toastContext(ClassEnclosureAdapter.this).getString(R.string.course_info_activity_009));
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // When no task is shown, tapping the icon starts a new download.
                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isFastClick()) {
                            return;
                        }

                        // With the preference on, the tap goes to LoginActivity and no task is
                        // created.
                        if (UserPrefs.isUvkEnabled()) {
                            LoginActivity.start(loginContext(ClassEnclosureAdapter.this), true);
                            return;
                        }

                        DownloadInfoVo info = DownloadManager.createTask(
                                resource.getFileUrl(),
                                2,
                                getDownloadDir(ClassEnclosureAdapter.this),
                                resource.getFileName()
                        );

                        // A null result from createTask ends the tap without adding a task.
                        if (info == null) return;
                        // The new task is registered with a listener built on this row's holder,
                        // so its callbacks redraw the row that was tapped.
                        getDownloadStore(ClassEnclosureAdapter.this).addTask(info, new DownloadListener(listenerContext(ClassEnclosureAdapter.this), viewHolder));
                    }
                });
                mIvDownload.setVisibility(View.VISIBLE);
            }
        }

        // Every recognised type reaches this line. It re-shows content that an earlier null or
        // unknown-type bind on the same recycled view had hidden.
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors let the anonymous and inner listeners read the adapter's context,
     * binder and download directory.
     */
    public static Context viewerContext(ClassEnclosureAdapter adapter) {
        return adapter.context;
    }

    public static DownloadManager.DownloadBinder getDownloadStore(ClassEnclosureAdapter adapter) {
        return adapter.downloadStore;
    }

    public static Context toastContext(ClassEnclosureAdapter adapter) {
        return adapter.context;
    }

    public static String getDownloadDir(ClassEnclosureAdapter adapter) {
        return adapter.downloadDir;
    }

    public static Context loginContext(ClassEnclosureAdapter adapter) {
        return adapter.context;
    }

    public static Context listenerContext(ClassEnclosureAdapter adapter) {
        return adapter.context;
    }

    /**
     * 下载监听
     */
    public class DownloadListener implements DownloadTaskListener.TaskStateListener {

        public Context context;
        public ViewHolder holder;
        public ImageView icon;
        public TextView progressText;

        /**
         * The icon and progress views are taken from the holder once, here. Updates go to whatever
         * item that holder shows when a callback arrives.
         */
        public DownloadListener(Context context, ViewHolder holder) {
            this.context = context;
            this.holder = holder;
            this.icon = holder.findView(R.id.mIvDownload);
            this.progressText = holder.findView(R.id.mTvDownloadProgress);
        }

        @Override
        public void onStart(DownloadTask task) {
            // When a download starts, the progress text is hidden and the row is set to open the
            // file at the task's store path. A toast then shows the save location, built from a
            // fixed folder and the file name.
            progressText.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new FileOpenListener(context, task.getInfo().getStorePath()));
            MessageUtils.showToast(context.getString(R.string.course_info_activity_083, "/ExampleOrg/File" + File.separator + task.getInfo().getFileName()));
        }

        @Override
        public void onPause(DownloadTask task) {
            // Pause, progress and error callbacks all redraw through updateProgress. An error
            // shows a failure toast first.
            updateProgress(task);
        }

        @Override
        public void onProgress(DownloadTask task, long loadedSize, long totalSize) {
            updateProgress(task);
        }

        @Override
        public void onError(DownloadTask task) {
            MessageUtils.showToast(context.getString(R.string.course_info_activity_035));
            updateProgress(task);
        }

        public final void updateProgress(final DownloadTask task) {
            // A null task, or a task with null info, skips the redraw.
            if (task == null) {
                return;
            }

            final DownloadInfoVo info = task.getInfo();
            if (info == null) {
                return;
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    // This runs in a Runnable posted to the main looper, so the view changes
                    // happen on the UI thread whichever thread calls updateProgress.
                    int progress = Math.round(info.getCurrSize() * 100.0f / info.getFileSize());
                    switch (info.getStatus()) {
                        // Status 4 shows the percentage, 2 and 3 switch to the icon, and 0 shows
                        // the percentage until it reaches 100 and then hides it. For example,
                        // 99.6% rounds to 100 and hides the text. Other statuses change no views.
                        case 4:
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(progress + "%");
                            break;
                        case 2:
                        case 3:
                            progressText.setVisibility(View.GONE);
                            icon.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            if (progress >= 100) {
                                progressText.setVisibility(View.GONE);
                            } else {
                                progressText.setVisibility(View.VISIBLE);
                                progressText.setText(progress + "%");
                            }
                            icon.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Every posted update ends with a full list rebind, which redraws all rows
                    // from their task info.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 打开资源文件
     */
    public class FileOpenListener implements View.OnClickListener {

        public Context context;

        public String path;

        public FileOpenListener(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            // The path is the task's store path captured at bind time or in onStart.
            if (CommonUtils.isFastClick()) {
                return;
            }
            File file = new File(path);
            // The file is checked on every tap, so a file deleted outside the app is noticed at
            // tap time.
            if (file.exists()) {
                // 打开文件。
                FileOpener.open(context, path);
            } else {
                // 数据库有记录，但是文件实际已被删除，要移除该记录
                DownloadTask task = getDownloadStore(ClassEnclosureAdapter.this).findByStorePath(path);
                // The task is removed from the binder's finished list and its info is deleted
                // through DownloadDao, but only when both the task and its info exist.
                if (task != null && task.getInfo() != null) {
                    getDownloadStore(ClassEnclosureAdapter.this).getFinished().remove(task);
                    DownloadDao.delete(task.getInfo());
                }

                // The list is rebound and a toast is shown whether or not a matching task was
                // found.
                notifyDataSetChanged();
                MessageUtils.showToast(context.getString(R.string.course_info_activity_085));
            }
        }
    }
}
