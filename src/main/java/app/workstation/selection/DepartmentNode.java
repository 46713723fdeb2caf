/*
 * Holds one department's part of a people selection, as a node in a tree keyed by department id.
 * Each node stores a state (none, all checked, all ignored), a list of users checked one by one
 * and a list of users ignored one by one. A node in STATE_NONE takes its effective state from the
 * nearest ancestor, so marking one node selects its whole subtree. countChecked and countIgnored
 * call each other down the tree to turn this into a head count, using the department's user total
 * wherever one is attached. toSelectedTree copies the same structure into nested AppSelectedTreeVo
 * objects.
 */
package app.workstation.selection;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppSelectedTreeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门树节点
 */

public class DepartmentNode {
    public static final int STATE_NONE = 1;// 1未勾选
    public static final int STATE_CHECKED_ALL = 2;// 2勾选全部，里面排除的部分不算被勾选
    public static final int STATE_IGNORE_ALL = 3;// 3排除全部，里面勾选的部分不算被排除

    /**
     * Also the key under which the parent stores this node, and the id written out by
     * toSelectedTree.
     */
    private long departmentId;// 部门ID，用于找出子节点对象
    private DepartmentNode parent;
    /**
     * Keyed by child department id; getChild returns null for an unknown id, which is how
     * SelectionTree detects a missing branch.
     */
    private Map<Long, DepartmentNode> children;// 子部门节点
    private List<UserInfoVo> checkedUsers;// 勾选的下级用户列表
    private List<UserInfoVo> ignoredUsers;
    /**
     * Stays null on nodes created only to complete a path; counts for such nodes fall back to the
     * users checked or ignored one by one.
     */
    private DepartmentVo department;// 部门数据对象，用于获取该部门的用户总数
    private int state = STATE_NONE;// 部门勾选状态，前提是要有全部勾选才会全部checked，否则判断children和checkedUsers。

    public DepartmentNode(DepartmentNode parent, long departmentId) {
        this.parent = parent;
        this.departmentId = departmentId;
        this.checkedUsers = new ArrayList<UserInfoVo>();
        this.ignoredUsers = new ArrayList<UserInfoVo>();
        this.children = new HashMap<Long, DepartmentNode>();
    }

    /**
     * 设置该部门的详细数据，主要用于统计部门下的成员总数
     * @param department 部门数据
     */
    public void setDepartment(DepartmentVo department) {
        this.department = department;
    }

    /**
     * 添加子部门
     * @param childId 子部门ID
     * @param childNode 子部门节点
     */
    public void addChild(long childId, DepartmentNode childNode){
        // Adding a second node under an existing id replaces the first one, together with its
        // selections.
        children.put(childId, childNode);
    }

    public DepartmentNode getChild(long childId){
        return children.get(childId);
    }

    /**
     * 设置部门节点的选择状态
     * @param state 状态，只能是STATE_CHECKED_ALL或STATE_IGNORE_ALL的其中一个
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 标记用户为勾选状态
     * @param user 用户信息
     */
    public void checkUser(UserInfoVo user){
        // Checking first takes the user out of the ignored list, then adds the user only if no
        // checked entry has the same id, so repeated calls add no duplicate. The node state is not
        // consulted. Example: ignored [7], checkUser(7) gives ignored [] and checked [7].
        boolean marked = false;

        for(int i = 0;i < ignoredUsers.size(); i ++){
            if(ignoredUsers.get(i).getId() == user.getId()){
                ignoredUsers.remove(i);
                break;
            }
        }

        for (UserInfoVo checkedUser : checkedUsers) {
            if (checkedUser.getId() == user.getId()) {
                marked = true;
                break;
            }
        }
        if (!marked) {
            checkedUsers.add(user);
        }
    }


    /**
     * 重置整个部门树的状态
     */
    public void resetNode() {
        // Unlike clearSelection, this empties both lists completely, locked users included, and
        // recurses into every child.
        this.state = STATE_NONE;
        if (checkedUsers != null) {
            checkedUsers.clear();
        }
        if (ignoredUsers != null){
            ignoredUsers.clear();
        }
        if (children != null) {
            for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().resetNode();
                }
            }
        }
    }

    /**
     * 获取选中用户数量
     *
     * @return 人数统计
     */
    public int countChecked() {
        int total = 0;

        // Example: userTotal 10, two users ignored here and one child reporting 3 ignored gives 10
        // - 2 - 3 = 5. A child in STATE_NONE inherits checked-all, so its countIgnored sums only
        // the users ignored one by one unless its own state is STATE_IGNORE_ALL.
        if (department != null && getEffectiveState() == STATE_CHECKED_ALL) {// 有部门数据的话，就按部门总人数为主
            // 部门总人数
            total = department.getUserTotal();

            // 减去排除的节点，和以排除部门的人数，其实无需再累计排除部门累计的数量，因为它累计的数量属于该部门
            total -= ignoredUsers.size();

            for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
                total -= entry.getValue().countIgnored();
            }


            // Clamped at 0 when the ignored counts exceed the stored total.
            return total < 0 ? 0 : total;
        } else {// 部门无数据或者部门节点的状态为未选中状态，则按子部门和当前选中的数量
            // 已勾选人员数量
            total = checkedUsers.size();

            // 加上勾选状态部门的人数或则子部门勾选的人数
            for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
                // Without a total or a checked-all state, the count is the users checked here plus
                // each child's count, and a child may use its own total if it is effectively
                // checked-all.
                total += entry.getValue().countChecked();
            }
        }

        return total;
    }

    /**
     * 获取该部门的勾选用户
     */
    public List<UserInfoVo> getCheckedUsers(){
        return checkedUsers;
    }

    /**
     * 获取该部门的排除用户
     */
    public List<UserInfoVo> getIgnoredUsers() {
        return ignoredUsers;
    }

    /**
     * 获取当前有效状态
     * @return 状态值，未勾选时返回父节点状态值
     */
    public int getEffectiveState(){
        // The root (no parent) reports its own state even when that is STATE_NONE; any other node
        // in STATE_NONE defers up the chain. Example: root NONE, A CHECKED_ALL, A's child B NONE,
        // so B reports CHECKED_ALL.
        if(parent != null){
            if(state == STATE_NONE){
                return parent.getEffectiveState();
            }
        }
        return state;
    }

    /**
     * 获取节点状态值
     */
    public int getState(){
        return state;
    }

    /**
     * 清空选择内容和状态
     */
    public void clearSelection(){
        state = STATE_NONE;
        ignoredUsers.clear();
        // Walking backwards keeps the indices of entries not yet visited valid while items are
        // removed; users whose isLocked() is true stay checked.
        for (int i = checkedUsers.size()-1;i >= 0;i--){
            UserInfoVo user = checkedUsers.get(i);
            if(!user.isLocked()){
                checkedUsers.remove(i);
            }
        }

        // 递归清空子部门
        for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
            entry.getValue().clearSelection();
        }
    }

    /**
     * 统计排除数量
     */
    private int countIgnored(){
        int total = 0;

        // Mirror of countChecked: an effectively ignore-all node with a total counts everyone not
        // checked here or below, e.g. 10 - 1 checked here - 4 checked in children = 5.
        if(department != null && getEffectiveState() == STATE_IGNORE_ALL){
            // 部门总人数
            total = department.getUserTotal();

            // 减去已勾选的人数
            total -= checkedUsers.size();

            // 再减去子部门勾选的人数
            for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
                total -= entry.getValue().countChecked();
            }

            return total < 0 ? 0 : total;
        } else {
            // Otherwise only the users ignored one by one, here and below, are summed.
            total = ignoredUsers.size();

            for (Map.Entry<Long, DepartmentNode> entry : children.entrySet()) {
                total += entry.getValue().countIgnored();
            }
        }

        return total;
    }

    /**
     * 指定用户加入排除用户列表
     * @param user 用户信息
     */
    public void ignoreUser(UserInfoVo user){
        boolean marked = false;

        // An existing check on the user is removed whatever the node state.
        for(int i = 0;i < checkedUsers.size(); i ++){
            if(checkedUsers.get(i).getId() == user.getId()){
                checkedUsers.remove(i);
                break;
            }
        }

        for (UserInfoVo ignoredUser : ignoredUsers) {
            if (ignoredUser.getId() == user.getId()) {
                marked = true;
                break;
            }
        }

        // Outside an effective checked-all state, ignoring only unchecks the user and leaves the
        // ignored list unchanged.
        if(!marked && getEffectiveState() == STATE_CHECKED_ALL){// 只在部门全部勾选的状态下，才能添加排除用户
            ignoredUsers.add(user);
        }
    }

    /**
     * 转换成已选对象
     * @return 已选对象
     */
    public AppSelectedTreeVo toSelectedTree(){
        AppSelectedTreeVo selectedTree = new AppSelectedTreeVo();
        selectedTree.setDepartmentId(departmentId);
        // The raw state is exported rather than getEffectiveState(), so a child in STATE_NONE
        // stays STATE_NONE in the result.
        selectedTree.setState(state);

        // Each id list is set only when it is non-empty; an empty list means the setter is not
        // called.
        if(!checkedUsers.isEmpty()){
            List<Long> ids = new ArrayList<Long>();
            for (UserInfoVo user: checkedUsers){
                ids.add(user.getId());
            }
            selectedTree.setCheckedUserIdList(ids);
        }

        if (!ignoredUsers.isEmpty()){
            List<Long> ids = new ArrayList<Long>();
            for (UserInfoVo user: ignoredUsers){
                ids.add(user.getId());
            }
            selectedTree.setIgnoredUserIdList(ids);
        }

        // Recurses so the result mirrors the whole subtree under the same child ids.
        if(!children.isEmpty()){
            Map<Long, AppSelectedTreeVo> childTree = new HashMap<Long, AppSelectedTreeVo>();
            for(Map.Entry<Long, DepartmentNode> entry: children.entrySet()){
                childTree.put(entry.getKey(), entry.getValue().toSelectedTree());
            }
            selectedTree.setChildTree(childTree);
        }

        return selectedTree;
    }
}
