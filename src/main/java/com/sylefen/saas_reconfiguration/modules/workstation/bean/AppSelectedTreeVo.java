/*
 * Holds one department node of a recursive selection tree: the department id, the user ids to tick
 * and to skip, a tick state, and child nodes in a map keyed by long. Nothing here builds the tree
 * or keeps a parent's state in step with its children; whoever fills it must do that. All fields
 * are public, so the accessors can be bypassed.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.util.List;
import java.util.Map;

/**
 * 选人组件树形图 VO
 */

public class AppSelectedTreeVo {
    public long                         departmentId;//部门Id
    public List<Long>                   ignoredUserIdList;//你需要忽略勾选的部门的用户Id
    public List<Long>                   checkedUserIdList;//需要勾选的部门的用户Id
    /**
     * state is a plain int with no range check, so any value other than 0, 1 or 2 is stored as
     * given; a new node starts at 0.
     */
    public int                          state;
    //半选状态(包含勾选的)节点：2（有子节点是1勾选的用户，但是自己不是）
    //0：既不是勾选的也没有勾选的子项 0--空
    //1：勾选的节点,不包含部分勾选的用户 1--对号
    //2：部分勾选，有子节点是1勾选的用户（但本身不是勾选的用户） 2--对号加负号
    public Map<Long, AppSelectedTreeVo> childTree;

    public List<Long> getCheckedUserIdList() {
        return checkedUserIdList;
    }

    public Map<Long, AppSelectedTreeVo> getChildTree() {
        return childTree;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public List<Long> getIgnoredUserIdList() {
        return ignoredUserIdList;
    }

    public int getState() {
        return state;
    }

    public void setCheckedUserIdList(List<Long> checkedUserIdList) {
        this.checkedUserIdList = checkedUserIdList;
    }

    public void setChildTree(Map<Long, AppSelectedTreeVo> childTree) {
        this.childTree = childTree;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public void setIgnoredUserIdList(List<Long> ignoredUserIdList) {
        this.ignoredUserIdList = ignoredUserIdList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
