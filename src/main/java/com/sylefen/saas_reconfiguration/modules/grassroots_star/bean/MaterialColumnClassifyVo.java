/*
 * Holds one classification as a numeric id and a display name, exposed both as public fields and
 * through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

public class MaterialColumnClassifyVo {
    public long classifyId;
    public String classifyName;

    public long getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
