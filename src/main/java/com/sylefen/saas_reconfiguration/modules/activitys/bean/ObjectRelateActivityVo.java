/*
 * Links an entry object, given by type and id, to the list of ActivityInfoOfObjectVo tied to it.
 * It is not Serializable, and its list field starts as null.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.util.ArrayList;

/**
 * 模板对象关联活动实体
 */
public class ObjectRelateActivityVo {

    //业务对象类型
    public String enterObjType;
    //对应入口id
    public String enterObjId;
    //该模板对象关联的活动
    public ArrayList<ActivityInfoOfObjectVo> objActVoLs;

    public String getEnterObjId() {
        return enterObjId;
    }

    public String getEnterObjType() {
        return enterObjType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object. The
     * result is null until setObjActVoLs is called.
     */
    public ArrayList<ActivityInfoOfObjectVo> getObjActVoLs() {
        return objActVoLs;
    }

    public void setEnterObjId(String enterObjId) {
        this.enterObjId = enterObjId;
    }

    public void setEnterObjType(String enterObjType) {
        this.enterObjType = enterObjType;
    }

    public void setObjActVoLs(ArrayList<ActivityInfoOfObjectVo> objActVoLs) {
        this.objActVoLs = objActVoLs;
    }
}
