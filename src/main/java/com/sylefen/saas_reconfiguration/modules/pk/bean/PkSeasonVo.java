/*
 * Carries one season: its id, type, title and subtitle, description, start and end times, rule and
 * music links, a rewards flag and its list of levels as PkLevelVo. PkUserSeasonVo pairs it with a
 * user's standing in that season. The getters and setters pass values straight through, so lvList
 * stays shared with whoever set it, and no field is checked on the way in.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * 赛季
 */
public class PkSeasonVo {
    /**
     * 赛季主键
     */
    public long id;
    /**
     * 段位列表
     */
    public List<PkLevelVo> lvList;
    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 描述
     */
    public String description;

    /**
     * The only field with no doc; it sits alongside title and is read and written the same way.
     */
    public String subTitle;
    /**
     * 规则
     */
    public String ruleUrl;
    /**
     * 背景音乐
     */
    public String bgmUrl;
    /**
     * 是否可获得标志
     */
    public int rewards;
    /**
     * 赛季类型
     */
    public int type;
    /**
     * 赛季标题
     */
    public String title;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    /**
     * Stored as an int with no range check, so any value can be set, not only a yes or no.
     */
    public int getRewards() {
        return rewards;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getBgmUrl() {
        return bgmUrl;
    }

    public List<PkLevelVo> getLvList() {
        return lvList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    /**
     * startTime and endTime are set separately; nothing here checks that the start comes before
     * the end.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The list is kept as given, so its order is whatever the caller supplied.
     */
    public void setLvList(List<PkLevelVo> lvList) {
        this.lvList = lvList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
