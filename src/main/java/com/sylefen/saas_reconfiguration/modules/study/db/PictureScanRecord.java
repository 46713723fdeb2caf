/*
 * Maps a LiteOrm table of scan records, each holding an auto-increment id, a capture time and a
 * path. It also has a formatted time string that is not persisted. The path-taking constructor
 * stamps the record with the current time.
 */
package com.sylefen.saas_reconfiguration.modules.study.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 扫码文档
 * */
@Table("t_pic_scan")
public class PictureScanRecord implements Serializable {

	/**
	 * The database assigns this key on insert.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long id;
	@Column("_time")
	public long time;
	@Column("_path")
	public String path;
	/**
	 * Because of Ignore, this field is not read from or written to the table. It is empty after a
	 * load until it is set.
	 */
	@Ignore
	public String timeInFormat;

	/**
	 * Leaves time at 0 and path null. There is no explicit serialVersionUID, so Java computes the
	 * default one from the class shape.
	 */
	public PictureScanRecord() {
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public long getTime() {
		return time;
	}

	public String getTimeInFormat() {
		return timeInFormat;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTimeInFormat(String timeInFormat) {
		this.timeInFormat = timeInFormat;
	}

	public PictureScanRecord(String path) {
		// Stores milliseconds since the epoch at construction time, not at insert time.
		this.time = System.currentTimeMillis();
		this.path = path;
	}
}
