/*
 * Summarises a column for listing: its id, name and small icon, plus the id and name of its
 * classification. Fields are public and each accessor reads or writes exactly one of them with no
 * checks, so a missing name or icon stays null and numeric ids default to zero.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

public class MaterialColumnVo {
    public long classifyId;
    public String classifyName;
    public long columnId;
    public String columnName;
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

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

}
