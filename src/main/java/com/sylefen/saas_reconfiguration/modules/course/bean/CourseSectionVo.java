package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * totalItem is stored as given; this class holds no item list it could be counted from.
 */
public class CourseSectionVo {

    /**
     * 章节ID
     */
    public long   sectionId;

    /**
     * 章节名称
     */
    public String sectionName;
    /**
     * 描述
     */
    public String description;
    /**
     * 课程总数
     */
    public int totalItem;

    /**
     * 获取章节ID
     * @return 章节ID
     */
    public long getSectionId() {
        return sectionId;
    }

    /**
     * 获取章节名称
     * @return 章节名
     */
    public String getSectionName() {
        return sectionName;
    }

    /**
     * 获取章节下的课程总数
     * @return 课程总数
     */
    public int getTotalItem() {
        // Returns 0 when never set, which cannot be told apart from an empty section.
        return totalItem;
    }

    /**
     * 获取章节描述
     */
    public String getDescription() {
        // Null when never set; unlike the strings in CourseVo there is no empty-string default.
        return description;
    }

    /**
     * 设置章节描述
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置章节id
     * @param sectionId id
     */
    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * 设置章节名
     * @param sectionName 章节名
     */
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * 设置章节下的课程总数
     * @param totalItem 课程总数
     */
    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

}
