/*
 * Collects what is sent when an app submission is made or changed: the id, mainId and submitId of
 * the app, main app and submission; the action in submitType; receiver and copy users along with
 * department id lists; and the answered fields. Nothing here checks that submitType is one of its
 * listed codes or that the lists are non-null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsSubmitInfoVo implements Serializable {
    public long                   id;
    public long                   mainId;//主应用
    public long                   submitId;
    /**
     * These step-of-ten codes differ from the 0 to 4 submitState codes of AppsInfoVo; a new
     * instance has 0, which matches none of them.
     */
    public int                    submitType;//提交类型，（10、发起审核 20、退回应用 30、拒绝应用 40、撤回应用）
    public List<UserInfoVo>       ccList;//抄送人列表
    public List<UserInfoVo>       toList;//接收人列表
    public List<AppsSubmitFieldVo> fieldList;//应用字段
    /**
     * toDept and ccDept hold department ids alongside the user lists toList and ccList; the class
     * keeps both forms side by side and neither merges nor dedupes them.
     */
    public List<Long>             toDept;
    public List<Long>             ccDept;

    public List<Long> getCcDept() {
        return ccDept;
    }

    public List<UserInfoVo> getCcList() {
        return ccList;
    }

    public List<AppsSubmitFieldVo> getFieldList() {
        return fieldList;
    }

    public long getId() {
        return id;
    }

    public long getMainId() {
        return mainId;
    }

    public long getSubmitId() {
        return submitId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public List<Long> getToDept() {
        return toDept;
    }

    public List<UserInfoVo> getToList() {
        return toList;
    }

    public void setCcDept(List<Long> ccDept) {
        this.ccDept = ccDept;
    }

    public void setCcList(List<UserInfoVo> ccList) {
        this.ccList = ccList;
    }

    public void setFieldList(List<AppsSubmitFieldVo> fieldList) {
        this.fieldList = fieldList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public void setToDept(List<Long> toDept) {
        this.toDept = toDept;
    }

    public void setToList(List<UserInfoVo> toList) {
        this.toList = toList;
    }
}
