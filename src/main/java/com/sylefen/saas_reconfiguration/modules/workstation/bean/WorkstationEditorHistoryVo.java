/*
 * Maps one row of a local database table through the LiteOrm annotations. A row holds an
 * auto-increment id, the main and version ids being edited, the user id as a String, an int app
 * version, and the editor history as a JSON string. Getters and setters are plain and add no
 * checks.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("workstation_editor_history_2")
public class WorkstationEditorHistoryVo {

	public static final int tableVersion = 2;

	// 主键id
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	public long id;
	// 编辑对应的工作台id
	public long mainId;
	// 编辑对应的工作台版本id
	public long versionId;
	// 用户id
	public String userId;
	// 用户的android版本号
	public int verId;
	// json
	public String editorHistoryJsonStr;

	public String getEditorHistoryJsonStr() {
		return editorHistoryJsonStr;
	}

	/**
	 * The key is generated under AUTO_INCREMENT; a newly constructed object holds 0 until an id is
	 * set.
	 */
	public long getId() {
		return id;
	}

	public long getMainId() {
		return mainId;
	}

	/**
	 * The user id is a String here, while the other beans keep user ids as long, so comparing them
	 * needs a conversion.
	 */
	public String getUserId() {
		return userId;
	}

	public int getVerId() {
		return verId;
	}

	public long getVersionId() {
		return versionId;
	}

	public void setEditorHistoryJsonStr(String editorHistoryJsonStr) {
		this.editorHistoryJsonStr = editorHistoryJsonStr;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMainId(long mainId) {
		this.mainId = mainId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVerId(int verId) {
		this.verId = verId;
	}

	public void setVersionId(long versionId) {
		this.versionId = versionId;
	}
}
