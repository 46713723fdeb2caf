/*
 * Bundles an organization's app-level settings for login and registration: flags, password rules,
 * text labels, protocol links, image sets keyed by size, and nested organization, theme, login-way
 * and register-way objects. All state sits in public fields, read and written through plain
 * accessors that return and store references as given, without copying. Serializing an instance
 * also serializes every nested object, and each of those classes implements Serializable. The map
 * and list values only succeed if their runtime implementations are serializable too.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @description 特殊配置 APP 登录配置信息
 */
public class AppSpecialConfigVo implements Serializable {
    /**
     * Int flag rather than boolean, so an unset field reads as 0, the closed state.
     */
    public int allowRegister; // 1 允许注册 0 关闭注册
    public String appServiceTel; //客服电话
    public int courseReadRate; // 学习课程设置的学习进度
    public int courseReadTime; // 学习课程设置的学习时长
    public String forgetPwdUrl; // 忘记密码对应的跳转URL
    public String loginLogoUrl; // APP登录LOGO URL
    public int passwordHighLimit; // 密码设置强度：1：忽略，2：提示但允许保存，3：不允许保存
    /**
     * The default 0 of an unset field therefore also reads as no upper limit.
     */
    public int passwordMaxLength; // 密码最大长度, 传0代表不限制
    /**
     * Checks that use both bounds must handle the 0 case of the maximum first; otherwise a minimum
     * of 6 with a maximum of 0 would reject every password.
     */
    public int passwordMinLength; // 密码最小长度
    public String scoreDisplayName; // 积分显示名称
    public String scoreLevelFirstName; // 一级等级名称
    public String scoreLevelSecondName; // 二级等级名称
    /**
     * Stored as a string, so "1" must be matched as text, and null or any other value is not the
     * open state.
     */
    public String searchBlueToothDeviceFlag; // 蓝牙扫描开关1:开启蓝牙扫描
    public String serviceUsageProtocolUrl; // 用户服务协议URL
    public String svcCode; // 组织服务

    /**
     * Also a string code, so "1" and "2" must be compared as text.
     */
    public String topicalImageType; // 头图类型 1-单图 2-轮播

    /**
     * These size strings share the "number*number" form of the keys shown for the image maps
     * below, so they can be used to look up a list in those maps.
     */
    public static final String X1 = "960*640";
    public static final String X2 = "1920*1080";
    public static final String X3 = "2160*1080";
    public static final String X4 = "2436*1125";

    // {400*54:[],640*42:[],840*85:[]}
    public Map<String,List<String>> recommendPages; // 微课推荐页图片列表
    /**
     * Uses the same size-string keys as recommendPages. Each key maps to a list of strings for
     * that size, and a size with no entry gives null from Map.get.
     */
    public Map<String,List<String>> introducePages; // 微课介绍页图片列表
    public Map<String,List<String>> launchPages; // 微课挂载页图片列表
    /**
     * Nested organization record. It is null until set, so callers must check it before reading
     * its fields.
     */
    public NewOrgInfoVo newOrgInfoVo; //组织app信息

    //登录界面背景图片信息
    // {400*54:[],640*42:[],840*85:[]}
    public Map<String,List<String>> loginBackGround;

    public String privacyProtocolUrl; //用户隐私协议URL
    /**
     * Kept as a string, so comparing it with an installed version needs parsing. Plain string
     * ordering would put "10" before "9".
     */
    public String checkVersion; //强制更新版本号
    /**
     * List of code and name pairs. It is null when not set, which is distinct from an empty list.
     */
    public List<AppRegisterWayConfigVo> orgRegisterWays; // app供注册方式配置
    public List<AppLoginWayConfigVo> orgLoginWays; // app供登录方式配置
    /**
     * Theme codes, colors and image map for the app.
     */
    public AppThemeConfigVo orgTheme; //app支持的主题配置

    // 微课推荐页图片列表
    public Map<String, List<String>> getRecommendPages() {
        return recommendPages;
    }

    /**
     * Stores the given map itself, so later changes made through the caller's reference show up
     * here.
     */
    public void setRecommendPages(Map<String, List<String>> recommendPages) {
        this.recommendPages = recommendPages;
    }

    // 微课介绍页图片列表
    public Map<String, List<String>> getIntroducePages() {
        return introducePages;
    }

    public void setIntroducePages(Map<String, List<String>> introducePages) {
        this.introducePages = introducePages;
    }

    // 微课挂载页图片列表
    public Map<String, List<String>> getLaunchPages() {
        return launchPages;
    }

    public void setLaunchPages(Map<String, List<String>> launchPages) {
        this.launchPages = launchPages;
    }

    //登录界面背景图片信息
    public Map<String, List<String>> getLoginBackGround() {
        return loginBackGround;
    }

    public void setLoginBackGround(Map<String, List<String>> loginBackGround) {
        this.loginBackGround = loginBackGround;
    }

    public int getAllowRegister() {
        return allowRegister;
    }

    public void setAllowRegister(int allowRegister) {
        this.allowRegister = allowRegister;
    }

    public String getAppServiceTel() {
        return appServiceTel;
    }

    public void setAppServiceTel(String appServiceTel) {
        this.appServiceTel = appServiceTel;
    }

    public int getCourseReadRate() {
        return courseReadRate;
    }

    public void setCourseReadRate(int courseReadRate) {
        this.courseReadRate = courseReadRate;
    }

    public int getCourseReadTime() {
        return courseReadTime;
    }

    public void setCourseReadTime(int courseReadTime) {
        this.courseReadTime = courseReadTime;
    }

    public String getForgetPwdUrl() {
        return forgetPwdUrl;
    }

    public void setForgetPwdUrl(String forgetPwdUrl) {
        this.forgetPwdUrl = forgetPwdUrl;
    }

    public String getLoginLogoUrl() {
        return loginLogoUrl;
    }

    public void setLoginLogoUrl(String loginLogoUrl) {
        this.loginLogoUrl = loginLogoUrl;
    }

    public int getPasswordHighLimit() {
        return passwordHighLimit;
    }

    public void setPasswordHighLimit(int passwordHighLimit) {
        this.passwordHighLimit = passwordHighLimit;
    }

    public int getPasswordMaxLength() {
        return passwordMaxLength;
    }

    public void setPasswordMaxLength(int passwordMaxLength) {
        this.passwordMaxLength = passwordMaxLength;
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public String getScoreDisplayName() {
        return scoreDisplayName;
    }

    public void setScoreDisplayName(String scoreDisplayName) {
        this.scoreDisplayName = scoreDisplayName;
    }

    public String getScoreLevelFirstName() {
        return scoreLevelFirstName;
    }

    public void setScoreLevelFirstName(String scoreLevelFirstName) {
        this.scoreLevelFirstName = scoreLevelFirstName;
    }

    public String getScoreLevelSecondName() {
        return scoreLevelSecondName;
    }

    public void setScoreLevelSecondName(String scoreLevelSecondName) {
        this.scoreLevelSecondName = scoreLevelSecondName;
    }

    public String getSearchBlueToothDeviceFlag() {
        return searchBlueToothDeviceFlag;
    }

    public void setSearchBlueToothDeviceFlag(String searchBlueToothDeviceFlag) {
        this.searchBlueToothDeviceFlag = searchBlueToothDeviceFlag;
    }

    public String getServiceUsageProtocolUrl() {
        return serviceUsageProtocolUrl;
    }

    public void setServiceUsageProtocolUrl(String serviceUsageProtocolUrl) {
        this.serviceUsageProtocolUrl = serviceUsageProtocolUrl;
    }

    public String getSvcCode() {
        return svcCode;
    }

    public void setSvcCode(String svcCode) {
        this.svcCode = svcCode;
    }

    /**
     * Returns the raw code; no default is substituted when it is null.
     */
    public String getTopicalImageType() {
        return topicalImageType;
    }

    /**
     * Returns the shared nested object, so edits to it change this config too.
     */
    public NewOrgInfoVo getNewOrgInfoVo() {
        return newOrgInfoVo;
    }

    public void setTopicalImageType(String topicalImageType) {
        this.topicalImageType = topicalImageType;
    }

    public void setNewOrgInfoVo(NewOrgInfoVo newOrgInfoVo) {
        this.newOrgInfoVo = newOrgInfoVo;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }

    public String getCheckVersion() {
        return checkVersion;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    /**
     * Returns the list reference as stored, possibly null.
     */
    public List<AppRegisterWayConfigVo> getOrgRegisterWays() {
        return orgRegisterWays;
    }

    public void setOrgRegisterWays(List<AppRegisterWayConfigVo> orgRegisterWays) {
        this.orgRegisterWays = orgRegisterWays;
    }

    public List<AppLoginWayConfigVo> getOrgLoginWays() {
        return orgLoginWays;
    }

    public void setOrgLoginWays(List<AppLoginWayConfigVo> orgLoginWays) {
        this.orgLoginWays = orgLoginWays;
    }

    /**
     * May be null when no theme was set.
     */
    public AppThemeConfigVo getOrgTheme() {
        return orgTheme;
    }

    public void setOrgTheme(AppThemeConfigVo orgTheme) {
        this.orgTheme = orgTheme;
    }
}
