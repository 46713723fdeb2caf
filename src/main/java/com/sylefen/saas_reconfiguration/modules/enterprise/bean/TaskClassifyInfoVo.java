/*
 * Serializable holder for one classification entry: an integer classifyType plus a string number
 * and title, exposed through plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

public class TaskClassifyInfoVo implements Serializable {
    public int classifyType;
    public String number;
    public String title;
    public int getClassifyType() {
        return classifyType;
    }
    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
