/*
 * Bundles a list of Behavior records with device and app details (model, OS, OS version, app
 * version name, version code, package name) into one object. It only holds values: every field is
 * public, and nothing is filled in automatically.
 */
package com.sylefen.saas_reconfiguration.statistics;

import java.util.List;

public class LogData {
	// 行为数据集
	public List<Behavior> behaviorList;

	/**
	 * Leaves behaviorList and every device field null until they are set.
	 */
	public LogData() {
		super();
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public List<Behavior> getBehaviorList() {
		return behaviorList;
	}

	public String getModel() {
		return model;
	}

	public String getSystem() {
		return system;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setBehaviorList(List<Behavior> behaviorList) {
		this.behaviorList = behaviorList;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String model; // 品牌型号
	public String system; // 操作系统
	public String systemVersion; // 操作系统版本号
	public String appVersionName; // APP版本名称
	public String appVersion; // APP版本号
	public String appPackageName; // APP安装包名

	/**
	 * Keeps the given list itself, so later changes to it show through getBehaviorList.
	 */
	public LogData(List<Behavior> behaviorList) {
		super();
		this.behaviorList = behaviorList;
	}

}
