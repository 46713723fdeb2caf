/*
 * Describes a single column in full: its id, name, text description and small icon, together with
 * the id and name of the classification it sits under. It adds the description to the fields
 * carried by MaterialColumnVo, yet the two types share no base class, so a value of one cannot be
 * passed as the other.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

public class MaterialColumnDetailVo {
    public long classifyId;
    public String classifyName;
    public long columnId;
    public String columnName;
    public String description;
    public String smallIcon;

    public long getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDescription() {
        return description;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
}
