/*
 * Wraps a CourseSectionItemVo with a position: an index, a total count, and flags for the
 * beginning and end.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseSectionItemExtendVo {

    public boolean beginFlag;

    public boolean endFlag;

    /**
     * Nothing here derives beginFlag or endFlag from index and total; callers set all four and
     * keep them consistent.
     */
    public int index;
    public int total;
    public CourseSectionItemVo itemVo;

    public int getIndex() {
        return index;
    }

    public CourseSectionItemVo getItemVo() {
        return itemVo;
    }

    public int getTotal() {
        return total;
    }

    public boolean isBeginFlag() {
        return beginFlag;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setBeginFlag(boolean beginFlag) {
        this.beginFlag = beginFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemVo(CourseSectionItemVo itemVo) {
        this.itemVo = itemVo;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
