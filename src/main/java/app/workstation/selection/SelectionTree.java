/*
 * Drives a DepartmentNode tree from department and user objects, finding nodes by the
 * slash-separated id path each object carries. Each path-based method trims and splits that path
 * the same way and walks from rootNode, one child per id. Some methods create missing nodes along
 * the way; others stop or return a default when a node is missing. Selection checks combine the
 * tree with checkedIds, a flat list of user ids that count as selected before the tree is
 * consulted. rootNode must be set before any walk, and checkedIds before isUserSelected or
 * ignoreUser, because both read these fields directly.
 */
package app.workstation.selection;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppSelectedTreeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选人员树形结构数据
 */
public class SelectionTree {
    private DepartmentNode rootNode;
    /**
     * Ids that count as selected whatever the tree says; isUserSelected checks them first and
     * ignoreUser refuses to ignore them.
     */
    private List<Long> checkedIds ;

    /**
     * 勾选指定部门：已排除全部时只清空状态，否则设为全部勾选
     * @param department 部门信息
     */
    public void selectDepartment(DepartmentVo department){
        String path = department.getPath();
        // Paths shorter than three characters are rejected. A path such as "/12/34/" becomes
        // "12/34" once its first and last characters are cut, and splits to ["12", "34"]; the last
        // id is this department itself.
        if(TextUtils.isEmpty(path) || path.length() - 1 < 2){
            return;
        }
        try {
            DepartmentNode node = rootNode;
            // The -1 limit keeps empty pieces, so a doubled slash yields an empty string whose
            // parse throws; the catch below then ends the call.
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i=0; i< ids.length; i++) {
                long id = Long.parseLong(ids[i]);
                node = node.getChild(id);
                // No nodes are created here, so a department missing from the tree is ignored.
                if(node == null){
                    break;
                }
            }
            if(node == null){
                return;
            }
            // 已排除全部时只清空，否则清空后勾选全部
            if(node.getState() == DepartmentNode.STATE_IGNORE_ALL){
                // An ignore-all node is only cleared, which returns it to its inherited state, so
                // a second select acts as a toggle.
                node.clearSelection();
            } else {
                // clearSelection resets the state to STATE_NONE, so STATE_CHECKED_ALL has to be
                // set after it.
                node.clearSelection();
                node.setState(DepartmentNode.STATE_CHECKED_ALL);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 标记指定用户为checked状态
     *
     * @param user 用户信息
     */
    public void addCheckedUser(UserInfoVo user) {
        String path = user.getDeptPath();
        if (TextUtils.isEmpty(path) || path.length() - 1 < 2) {
            return;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i = 0; i < ids.length; i++) {
                long id = Long.parseLong(ids[i]);

                // Missing departments on the user's path are created without department data, so
                // their counts rest on the users checked or ignored one by one.
                DepartmentNode childNode = node.getChild(id);
                if (childNode == null) {
                    childNode = new DepartmentNode(node, id);
                    node.addChild(id, childNode);
                }
                node = childNode;
            }
            // The user is recorded on the deepest node, the department named last in the path.
            node.checkUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空已选人员和部门
     */
    public void clearAll() {
        if (rootNode != null) {
            // Clears all states and every checked or ignored user, locked ones included, but keeps
            // the node structure.
            rootNode.resetNode();
        }
    }

    /**
     * 统计指定部门下已选人员数量
     */
    public int countSelectedUsers(DepartmentVo department) {
        String path = department.getPath();
        if (TextUtils.isEmpty(path) || path.length() - 1 < 2) {
            return 0;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i = 0; i < ids.length; i++) {
                long id = Long.parseLong(ids[i]);
                node = node.getChild(id);
                if (node == null) {
                    return 0;
                }
            }
            // Attaching the department first gives countChecked a user total to work from at this
            // node.
            node.setDepartment(department);
            return node.countChecked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 转换成树形结构的对象
     */
    public AppSelectedTreeVo toSelectedTree() {
        // Exports from the root, so the result covers every branch added so far.
        return rootNode.toSelectedTree();
    }

    /**
     * 获取指定部门的树节点
     *
     * @param department 部门
     */
    public DepartmentNode findNode(DepartmentVo department) {
        String path = department.getPath();
        if (TextUtils.isEmpty(path) || path.length() - 1 < 2) {
            return null;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i = 0; i < ids.length; i++) {
                long id = Long.parseLong(ids[i]);
                node = node.getChild(id);
                if (node == null) {
                    return null;
                }
            }
            return node;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加一个指定的部门
     *
     * @param department 部门
     */
    public void addDepartment(DepartmentVo department) {
        List<DepartmentVo> list = new ArrayList<DepartmentVo>();
        list.add(department);
        addDepartments(list);
    }

    /**
     * 批量添加部门，只能统计同级的。(前提是传进来部门集合要确保是同一父级下的，树形结构根据同级第一数据部门添加父级节点)
     *
     * @param departments 一组部门数据
     */
    public void addDepartments(List<DepartmentVo> departments) {
        if (departments == null || departments.isEmpty()) {
            return;
        }

        String path = departments.get(0).getPath();
        if (TextUtils.isEmpty(path) || path.length() - 1 < 2) {
            return;
        }
        try {
            // The parent chain comes only from the first department's path and stops one id short,
            // because the last id is that department's own; every department in the list is then
            // attached under that same parent.
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            // 生成父节点
            for (int i = 0; i < ids.length - 1; i++) {
                long id = Long.parseLong(ids[i]);

                DepartmentNode childNode = node.getChild(id);
                if (childNode == null) {
                    childNode = new DepartmentNode(node, id);
                    node.addChild(id, childNode);
                }
                node = childNode;
            }

            // 生成子部门节点
            for (DepartmentVo department : departments) {
                // The key is each department's own id and the other entries' paths are not read;
                // an existing node keeps its earlier department data, since setDepartment is
                // called only on new nodes.
                long id = department.getId();
                DepartmentNode childNode = node.getChild(id);
                if (childNode == null) {
                    childNode = new DepartmentNode(node, id);
                    childNode.setDepartment(department);
                    node.addChild(id, childNode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断指定部门是否已经全选了
     * @param department 部门信息
     * @return true表示全选了
     */
    public boolean isDeptFullySelected(DepartmentVo department){
        String path = department.getPath();
        if (TextUtils.isEmpty(path) || path.length() - 1 < 2) {
            return false;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i = 0; i < ids.length; i++) {
                long id = Long.parseLong(ids[i]);
                node = node.getChild(id);
                if (node == null) {
                    return false;
                }
            }
            node.setDepartment(department);

            int total = department.getUserTotal();
            // Example: total 8 with countChecked 8 gives true, and 7 gives false; without a total,
            // the effective state alone decides.
            if(total > 0){// 有统计人数，那就使用人数统计进行判断
                return node.countChecked() >= total;
            } else {// 没有人数统计，那就使用部门状态进行判断
                return node.getEffectiveState() == DepartmentNode.STATE_CHECKED_ALL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断用户是否已选
     */
    public boolean isUserSelected(UserInfoVo user){
        // 优先从checkedIds判断，是的话就直接返回
        if(checkedIds.contains(user.getId())){
            // A hit in checkedIds wins even over a user ignored in the tree.
            return true;
        }

        // 再从树形结构中判断是否有效选中指定用户
        String path = user.getDeptPath();
        if(TextUtils.isEmpty(path) || path.length() - 1 < 2){
            return false;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i=0; i< ids.length; i++){
                long id = Long.parseLong(ids[i]);
                DepartmentNode childNode = node.getChild(id);
                // Missing nodes are not created here; the check falls back to the deepest
                // department that exists, whose lists and inherited state then decide.
                if(childNode == null){
                    break;
                }
                node = childNode;
            }

            // 已排除用户，直接返回false
            for (UserInfoVo ignoredUser: node.getIgnoredUsers()){
                // Being ignored in that node beats both being checked there and the inherited
                // state.
                if(ignoredUser.getId() == user.getId()){
                    return false;
                }
            }

            // 已选用户，直接返回true
            for (UserInfoVo checkedUser: node.getCheckedUsers()){
                if(checkedUser.getId() == user.getId()){
                    return true;
                }
            }

            // 根据状态判断
            return node.getEffectiveState() == DepartmentNode.STATE_CHECKED_ALL;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public void setCheckedIds(List<Long> checkedIds) {
        this.checkedIds = checkedIds;
    }

    public void setRootNode(DepartmentNode rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * 排除指定部门：已勾选全部时只清空状态，否则设为全部排除
     * @param department 部门信息
     */
    public void toggleDeptIgnored(DepartmentVo department){
        String path = department.getPath();
        if(TextUtils.isEmpty(path) || path.length() - 1 < 2){
            return;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i=0; i< ids.length; i++) {
                long id = Long.parseLong(ids[i]);
                node = node.getChild(id);
                if(node == null){
                    break;
                }
            }
            if(node == null){
                return;
            }
            // 已勾选全部时只清空，否则清空后排除全部
            if(node.getState() == DepartmentNode.STATE_CHECKED_ALL){
                // Mirror of selectDepartment: a checked-all node is only cleared; any other node
                // is cleared and then marked ignore-all.
                node.clearSelection();
            } else {
                node.clearSelection();
                node.setState(DepartmentNode.STATE_IGNORE_ALL);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void ignoreUser(UserInfoVo user){
        if(checkedIds.contains(user.getId())){// 如果用户已经是选中状态，就不需要排除
            return;
        }
        String path = user.getDeptPath();
        if(TextUtils.isEmpty(path) || path.length() - 1 < 2){
            return;
        }
        try {
            DepartmentNode node = rootNode;
            String[] ids = path.substring(1, path.length() - 1).split("/", -1);
            for (int i=0; i< ids.length; i++){
                long id = Long.parseLong(ids[i]);
                // Missing nodes are created, so a user can be ignored under a department that is
                // not yet in the tree.
                DepartmentNode childNode = node.getChild(id);
                if(childNode == null){
                    childNode = new DepartmentNode(node, id);
                    node.addChild(id, childNode);
                }
                node = childNode;
            }
            // The ignore is stored only if this node is effectively checked-all; otherwise the
            // call just unchecks the user.
            node.ignoreUser(user);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
