/*
 * Links a live session to one task object and records three stage permission flags, a finish
 * state, and the object's name and type. It is a plain holder with public fields and accessors and
 * is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

public class LiveTaskVo {
    
    public long liveId;
    
    /**
     * liveTaskId and objId are distinct long ids, and nothing here links them; setting one leaves
     * the other unchanged.
     */
    public long liveTaskId;
    
    public long objId; // 任务ID
    
    /**
     * The three permission flags are raw ints with no constants in this class; all default to 0
     * when unset.
     */
    public int afterFlag; // 观看后权限
    
    public int beforeFlag; // 观看前权限
    
    public int betweenFlag; // 观看中权限
    
    /**
     * finishState and objType likewise have no named codes here, so their meaning rests on the
     * values callers set.
     */
    public int finishState;
    
    public String objName;
    
    public int objType;

    public int getAfterFlag() {
        return afterFlag;
    }
    

    public int getBeforeFlag() {
        return beforeFlag;
    }
    

    public int getBetweenFlag() {
        return betweenFlag;
    }
    

    public long getLiveId() {
        return liveId;
    }
    

    public long getLiveTaskId() {
        return liveTaskId;
    }
    

    public long getObjId() {
        return objId;
    }
    

    public String getObjName() {
        return objName;
    }
    

    public int getObjType() {
        return objType;
    }
    

    public void setAfterFlag(int afterFlag) {
        this.afterFlag = afterFlag;
    }
    

    public void setBeforeFlag(int beforeFlag) {
        this.beforeFlag = beforeFlag;
    }
    

    public void setBetweenFlag(int betweenFlag) {
        this.betweenFlag = betweenFlag;
    }
    

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
    

    public void setLiveTaskId(long liveTaskId) {
        this.liveTaskId = liveTaskId;
    }
    

    public void setObjId(long objId) {
        this.objId = objId;
    }
    

    public void setObjName(String objName) {
        this.objName = objName;
    }
    

    public void setObjType(int objType) {
        this.objType = objType;
    }
    

    public int getFinishState() {
        return finishState;
    }
    

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }
    
}
