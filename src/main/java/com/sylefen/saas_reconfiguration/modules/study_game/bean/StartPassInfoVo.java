/*
 * Serializable value object for one content requirement: a content id, an integer step type, a
 * linked question bank id, and a required count and a weight, both stored as strings. Every field
 * is public and also has a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

public class StartPassInfoVo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 258697794391026798L;

    /**
     * 内容id
     */
    public String            contentId;

    /**
     * 内容步骤类型
     */
    public int               contentType;

    /**
     * 关联的题库id
     */
    public String            questContentId;

    /**
     * 完成数量
     */
    public String            required;

    /**
     * Stored as a string, like required; nothing here parses it or checks its range.
     */
    public String            weight;

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getQuestContentId() {
        return questContentId;
    }

    public String getRequired() {
        return required;
    }

    public String getWeight() {
        return weight;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setQuestContentId(String questContentId) {
        this.questContentId = questContentId;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
