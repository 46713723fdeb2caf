/*
 * Stores one download record as a row of the download_info_vo table through the litesuits ORM
 * annotations. A record holds the source address, the file name and suffix, the target folder and
 * store path, the owning user and organization, the kind of attachment, and the byte progress of
 * the download. status takes one of the five state constants and downloadType one of the two
 * attachment constants.
 */
package com.sylefen.saas_reconfiguration.modules.base.download;

import com.lidroid.xutils.db.annotation.Transient;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * The id field is declared an auto-increment primary key, so the store assigns it when a record is
 * saved.
 */
@Table("download_info_vo")
public class DownloadInfoVo {

	/**
	 * Leaves every field at its Java default; status starts at 0, which equals DOWNLOADING, and
	 * downloadType at 0, which matches neither attachment constant.
	 */
	public DownloadInfoVo() {
	}

	// id
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	public int id;
	// 文件名：例如课件，文件上传的文件名字等
	public String fileName;
	public String url;
	// 文件后缀名
	public String suffix;
	// 文件夹
	public String folder;
	// 唯一创建用户
	public String userId;
	// 机构ID
	public String orgId;
	// 是否在下载 0：正在下载、1.下载完成 2：暂停下载 3：加载失败 4：等待下载
	@Transient
	public static final int DOWNLOADING = 0;
	/**
	 * The status value 0 is also the int default, so a record whose status was never set reads as
	 * downloading.
	 */
	@Transient
	public static final int DOWNLOADED = 1;
	@Transient
	public static final int PAUSE = 2;
	@Transient
	public static final int FAILED = 3;
	@Transient
	public static final int WAITING = 4;
	// 下载状态
	public int status;
	// 1：课程附件，2：班级附件
	public int downloadType;
	// 文件储存目录
	public String storePath;
	// 创建时间
	public Date createTime;
	// 下载进度
	public float progress;
	// 当前下载的文件长度
	public long currSize;
	// 文件总长度
	public long fileSize;

	/**
	 * Values for downloadType, taken from the course and class attachment codes in the comment on
	 * that field.
	 */
	@Transient
	public static final int COURSE_ENCLOSURE = 1;
	@Transient
	public static final int CLASS_ENCLOSURE = 2;

	public Date getCreateTime() {
		return createTime;
	}

	public long getCurrSize() {
		return currSize;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFolder() {
		return folder;
	}

	public int getId() {
		return id;
	}

	public String getOrgId() {
		return orgId;
	}

	public float getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public String getStorePath() {
		return storePath;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCurrSize(long currSize) {
		this.currSize = currSize;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
