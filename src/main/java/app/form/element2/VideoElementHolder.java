/*
 * Manages a list of videos for a form field, capped at maxVideos when adding. Videos enter through
 * addVideos, fed either by onEventMainThread with a VideoGroup whose name equals eventKey, or by
 * onActivityResult after pickVideo's system picker, where readVideo turns the returned Uri into a
 * file path and duration. removeVideo, setValues and restoreValues also change the list. Every
 * change ends in refreshVideoViews, which rebuilds thumbnails, delete buttons, the add tile, the
 * counter and the empty text from videos and the editable flag. Changes made by the user also call
 * notifyValueUpdated, and getSubmitVo hands out copies of the entries.
 */
package app.form.element2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.base.log.MessageUtils;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;
import app.video.model.VideoGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * @desc 视频上传控件
 * Keeps the chosen videos as value entries (local path, cover, extension, length in seconds);
 * the submit dialog later compresses and uploads the local ones. Picked videos arrive as a
 * VideoGroup named with this holder's event key (the editor routes VideoGroup events to the field
 * that last reported a refresh), or as the result of the system video picker.
 */
public class VideoElementHolder extends BaseFieldHolder {

    /**
     * onActivityResult compares against this code, so results for other fields, such as the user
     * picker's 2020, are ignored here.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 2021;

    /**
     * Defaults to 9 and is replaced by limitNum when that is positive. The cap is checked only
     * when adding: setValues can load more, and 12 stored videos with a cap of 9 display "12/9"
     * with no add tile.
     */
    public int maxVideos = 9;
    public View rootView;
    public TextView titleView;
    public TextView countView;
    public LinearLayout videoContainer;
    public TextView emptyView;
    public ImageView requiredMark;
    /**
     * Each entry holds the url (a local path for newly picked videos), the cover, the file type
     * and the length in whole seconds.
     */
    public List<ComplexFieldVo> videos = new ArrayList<ComplexFieldVo>();
    /**
     * Compared with VideoGroup names in onEventMainThread; set once in the constructor.
     */
    public String eventKey = "";
    /**
     * 提交人认证照片地址；设置后播放时一并显示，用于核对本人
     */
    public String idPhotoUrl;

    public VideoElementHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        // The time in milliseconds makes the key differ between holders.
        eventKey = "VideoElementHolder(" + new DateTime().getMillis() + ")";
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_video_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        countView = rootView.findViewById(R.id.mTvVideoNum);
        videoContainer = rootView.findViewById(R.id.mVideoContent);
        emptyView = rootView.findViewById(R.id.mTvNotData);

        // A limitNum of 0 or below keeps the default of 9.
        if (field.getLimitNum() > 0) maxVideos = field.getLimitNum();
        if (field.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        // Renders using whatever editable holds at construction; setEditable renders again once
        // the mode is set.
        setValues(field.getValueList());
    }

    @Override
    public boolean isValid() {
        return !(field.getIsRequired() == 1 && videos.isEmpty());
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submit = new AppsSubmitFieldVo();
        submit.setId(field.getId());
        // Copies, so the submit dialog can rewrite urls without changing what this field shows.
        if (!videos.isEmpty()) {
            // Only reached when videos exist. With none, the submit object's value list is never
            // set.
            List<ComplexFieldVo> valueList = new ArrayList<ComplexFieldVo>();
            for (ComplexFieldVo video : videos) {
                ComplexFieldVo value = new ComplexFieldVo();
                value.setUrl(video.getUrl());
                value.setCoverImg(video.getCoverImg());
                value.setFileType(video.getFileType());
                value.setTime(video.getTime());
                valueList.add(value);
            }
            submit.setValueList(valueList);
        }
        return submit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (editable) {
            if (field.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
        } else {
            requiredMark.setVisibility(View.GONE);
        }
        // Delete buttons, the add tile and the counter depend on the mode, so the whole list is
        // rebuilt.
        refreshVideoViews();
    }

    /**
     * Only stores the photo url; a null or empty value makes playVideo use the plain player.
     */
    public void setTag(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
    }

    public void restoreValues(AppsSubmitFieldVo fieldValue) {
        if (fieldValue != null) {
            setValues(fieldValue.getValueList());
        }
    }

    public final void setValues(List<ComplexFieldVo> values) {
        // Replaces the list without notifying and without applying maxVideos; callers are
        // construction and restore, not user edits.
        videos.clear();
        if (!CommonUtils.isEmpty(values)) {
            for (ComplexFieldVo value : values) {
                ComplexFieldVo video = new ComplexFieldVo();
                video.setUrl(value.getUrl());
                video.setCoverImg(value.getCoverImg());
                video.setFileType(value.getFileType());
                video.setTime(value.getTime());
                videos.add(video);
            }
        }
        refreshVideoViews();
    }

    /**
     * 选中的视频：名称需与本控件的 eventKey 相同，追加到列表（超出上限的部分丢弃）
     */
    public void onEventMainThread(VideoGroup group) {
        // Groups named for another holder, or carrying no video list, are ignored so that only the
        // requesting field takes the videos.
        if (group == null || !CommonUtils.isEqual(group.getName(), eventKey) || group.getVideos() == null) {
            return;
        }
        addVideos(group.getVideos());
    }

    public final void addVideos(List<Video> picked) {
        boolean added = false;
        for (Video item : picked) {
            // Checked before each item. With a cap of 9 and 7 stored, picking 4 adds 2, shows the
            // toast once and drops the rest.
            if (videos.size() >= maxVideos) {
                MessageUtils.showToast(context.getString(R.string.video_element_view_holder_001, maxVideos));
                break;
            }
            // Null items and items without a path are skipped and take no slot.
            if (item == null || TextUtils.isEmpty(item.getPath())) {
                continue;
            }
            ComplexFieldVo video = new ComplexFieldVo();
            video.setUrl(item.getPath());
            video.setCoverImg(item.getThumb());
            // The type is derived from the local path, since that path is also what is stored as
            // the url.
            video.setFileType(CommonUtils.getFileType(item.getPath()));
            // Video durations are in milliseconds; the form keeps whole seconds.
            video.setTime((int) (item.getDuration() / 1000));
            videos.add(video);
            added = true;
        }
        // Notifies only when at least one video was added, but always re-renders so the list stays
        // in step with the counter.
        if (added) {
            notifyValueUpdated();
        }
        refreshVideoViews();
    }

    /**
     * 打开系统视频选择
     */
    public final void pickVideo() {
        // Checked before launching, so the picker never opens when the list is already full.
        if (videos.size() >= maxVideos) {
            MessageUtils.showToast(context.getString(R.string.video_element_view_holder_001, maxVideos));
            return;
        }
        notifyValueChanged();
        // Opens the media store's video list; the cast below requires the context to be an
        // Activity.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PICK_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are all ignored silently.
        if (requestCode != REQUEST_CODE_PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null result means no existing file could be found for the Uri, and the user is told
        // with a toast.
        Video video = readVideo(data.getData());
        if (video == null) {
            MessageUtils.showToast(context.getString(R.string.video_element_view_holder_002));
            return;
        }
        // Wrapped in a one-item list so the cap check, conversion and notification in addVideos
        // apply to it as well.
        List<Video> picked = new ArrayList<Video>();
        picked.add(video);
        addVideos(picked);
    }

    /**
     * 从媒体库读取所选视频的路径和时长；file:// 地址直接取路径。读不到文件时返回 null
     */
    public final Video readVideo(Uri uri) {
        String path = null;
        long duration = 0;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = null;
            try {
                // Asks only for the DATA and DURATION columns, which is why indices 0 and 1 below
                // read the path and the duration.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                    duration = cursor.getLong(1);
                }
            } catch (Exception e) {
                // Any failure during the query leaves path null, so the method returns null and
                // the caller shows its toast.
                e.printStackTrace();
            } finally {
                // The cursor is closed on success, on an empty result and after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Existence is checked for both schemes, so a media entry whose file is gone is rejected.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        // The duration stays in milliseconds here; addVideos converts it to seconds.
        return new Video(path, null, duration);
    }

    public final void removeVideo(int index) {
        // Indices outside the list are ignored without notifying or re-rendering.
        if (index > -1 && index < videos.size()) {
            videos.remove(index);
            notifyValueUpdated();
            refreshVideoViews();
        }
    }

    /**
     * 播放：设置了认证照片时一并显示
     */
    public final void playVideo(int index) {
        // The index comes from refreshVideoViews, which is re-run after every list change, so it
        // matches the current list.
        String url = videos.get(index).getUrl();
        if (TextUtils.isEmpty(idPhotoUrl)) {
            VideoViewerActivity.launchWithPath(context, url);
        } else {
            VideoViewerActivity.launchWithIdPhoto(context, url, idPhotoUrl);
        }
    }

    /**
     * 显示提示框
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, field.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }

    /**
     * 遍历列表添加视频视图，编辑模式下末尾加“添加”格
     */
    public final void refreshVideoViews() {
        // Every call discards and re-inflates all item views, so the index captured in each
        // listener always matches the current list.
        videoContainer.removeAllViews();
        for (int i = 0; i < videos.size(); i++) {
            final ComplexFieldVo item = videos.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.ll_select_video_item, null);
            ImageView coverView = itemView.findViewById(R.id.mIvItem);
            ImageView deleteView = itemView.findViewById(R.id.mIvDelete);
            TextView timeView = itemView.findViewById(R.id.mTvTime);
            View addLayout = itemView.findViewById(R.id.mAddLayout);
            // Video items and the add tile share one layout; the add part is hidden on video
            // items.
            addLayout.setVisibility(View.GONE);
            // 无封面时用视频本身取帧
            ImageLoader.displayWithLoading(coverView, TextUtils.isEmpty(item.getCoverImg()) ? item.getUrl() : item.getCoverImg());
            timeView.setText(TimeUtils.formatMmSs(item.getTime()));
            // Copied into a final local so the listeners capture this item's position.
            final int index = i;
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(index);
                }
            });
            // Delete appears only in edit mode, while tapping the cover plays the video in both
            // modes.
            if (editable) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeVideo(index);
                    }
                });
            } else {
                deleteView.setVisibility(View.GONE);
            }
            videoContainer.addView(itemView);
        }

        if (editable) {
            // The add tile shows only below the cap: with a cap of 9 and 9 videos there is no
            // tile, and the counter reads "9/9".
            if (videos.size() < maxVideos) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ll_select_video_item, null);
                itemView.findViewById(R.id.mIvItem).setVisibility(View.GONE);
                itemView.findViewById(R.id.mIvDelete).setVisibility(View.GONE);
                itemView.findViewById(R.id.mTvTime).setVisibility(View.GONE);
                View addLayout = itemView.findViewById(R.id.mAddLayout);
                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickVideo();
                    }
                });
                videoContainer.addView(itemView);
            }
            // In edit mode the container stays visible even with no videos, so the add tile can be
            // reached, and the empty text is hidden.
            videoContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            countView.setText(videos.size() + "/" + maxVideos);
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
            // In read-only mode, an empty list swaps the container for the empty-text view.
            if (videos.isEmpty()) {
                videoContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                videoContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
