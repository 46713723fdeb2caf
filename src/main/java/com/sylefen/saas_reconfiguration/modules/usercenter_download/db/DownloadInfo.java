/*
 * Stored record of one file download, mapped by the xUtils database annotations to a table. It
 * holds where the file comes from and where it goes, how far it has got, and which user,
 * organisation and course it belongs to. The status field holds one of the five codes declared at
 * the top; those constants are marked transient, so they get no columns. The course is stored as a
 * foreign key on the courseKeyId column that points at the course's id, while courseId keeps the
 * course's own identifier as text.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.db;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import java.util.Date;

@Table(name = "downlaod_info")
public class DownloadInfo {

    /**
     * 下载中
     */
    @Transient
    public static final int DOWNLOADING = 0;

    /**
     * 下载完成
     */
    @Transient
    public static final int DOWNLOADED = 1;

    /**
     * 暂停
     */
    @Transient
    public static final int PAUSE = 2;

    /**
     * 下载失败
     */
    @Transient
    public static final int FAILED = 3;

    /**
     * 等待下载
     */
    @Transient
    public static final int WAITING = 4;

    @Id(column = "id")
    public int id;

    public String fileName;

    public String url;

    public float progress;

    /**
     * One of DOWNLOADING, DOWNLOADED, PAUSE, FAILED or WAITING. A new record starts as WAITING,
     * beginDownload sets DOWNLOADING, and onDestroy sets PAUSE on each active item.
     */
    public int status;

    /**
     * Full local path, built as download dir / courseId / fileName. The service treats two records
     * with the same storePath as the same download.
     */
    public String storePath;

    /**
     * Text after the last dot of the file name, without the dot; for example "lesson.mp4" gives
     * "mp4".
     */
    public String suffix;

    /**
     * Directory that holds the file: the download dir plus the course id, which is storePath
     * without the file name.
     */
    public String folder;

    public String userId;

    public String orgId;

    public Date createTime;

    /**
     * Total size of the file; createDownloadInfo leaves it at zero.
     */
    public long fileSize;

    public long currSize;

    /**
     * Stored as a reference to the course row: the courseKeyId column holds the course's id.
     */
    @Foreign(column = "courseKeyId", foreign = "id")
    public CourseVo course;

    /**
     * Course identifier as text. The completion handler parses it with Long.parseLong to build the
     * red-point notice, so when present it has to be numeric.
     */
    public String courseId;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrSize() {
        return currSize;
    }

    public void setCurrSize(long currSize) {
        this.currSize = currSize;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public CourseVo getCourse() {
        return course;
    }

    public void setCourse(CourseVo course) {
        this.course = course;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
