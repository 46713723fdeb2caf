/*
 * Lets the user pick their group from a list and saves the choice. The list is loaded from
 * ApiRequests.queryUserProfile and preceded by a synthetic "all" entry whose id is an empty
 * string. selectedId and selectedName hold the current pick, and the adapter reads selectedId to
 * draw the checkmark. A row tap changes the pick and redraws the list. Confirm saves the id
 * through UserPrefs.saveUserCode and restarts HomeActivity in a new task, unless the pick equals
 * the stored code, in which case it only closes.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.PersonGroupVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-修改我的部门信息
 */
public class GroupUpdateActivity extends BaseActivity {

    // 标题栏
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    // 内容
    @BindView(id = R.id.mListView)
    public ListView listView;

    /**
     * Shared with the adapter. Index 0 is always the synthetic "all" entry once data has loaded.
     */
    public List<PersonGroupVo> groups;
    /**
     * Id of the checked row. An empty string means the "all" entry.
     */
    public String selectedId;
    /**
     * Used in the confirmation toast after saving.
     */
    public String selectedName;
    public PersonGroupAdapter adapter;


    @Override
    public void initContentView() {
        setContentView(R.layout.group_update_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // "-1" is a placeholder used until the response arrives, when updateGroups works out the
        // selection again.
        selectedId = UserPrefs.getUserCode();
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "-1";
        }
        header.setupWithRightText(getString(R.string.group_update_activity_001), getString(R.string.scho_btn_sure), new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                confirm();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(listView);
            }
        });
        groups = new ArrayList<>();
        adapter = new PersonGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row's id and name and redraws so the checkmark moves to that
                // row.
                PersonGroupVo test = groups.get(position);
                selectedId = test.getId();
                selectedName = test.getName();
                adapter.notifyDataSetChanged();
            }
        });
        // 请求后台获取数据
        showLoading();
        // The response body is parsed as an array of groups.
        ApiRequests.queryUserProfile(new JsonCallback() {
            @Override
            public void onFailure(int i, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int i, String msg) {
                List<PersonGroupVo> temp = JsonUtils.parseArray(json, PersonGroupVo[].class);
                // 刷新数据
                updateGroups(temp);
                dismissLoading();
            }
        });
    }

    /**
     * 更新数据
     *
     * @param list 不是【全部】的部门列表
     */
    public final void updateGroups(List<PersonGroupVo> list) {
        // 创建【全部】选项
        PersonGroupVo test = new PersonGroupVo();
        // The empty id for "all" is the same value the not-found fallback below selects.
        test.setId("");
        test.setName(getString(R.string.group_update_activity_003));
        test.setDescription(getString(R.string.group_update_activity_004));
        // 刷新数据
        groups.clear();
        groups.add(test);
        // A null or empty response leaves only the "all" entry.
        if (!CommonUtils.isEmpty(list)) {
            groups.addAll(list);
        }
        // 默认选项
        selectedId = UserPrefs.getUserCode();
        boolean find = false;
        // The do-while(false) block gives a break target, so an empty code skips the search and
        // falls through to the default.
        do {
            if (TextUtils.isEmpty(selectedId)) {
                break;
            }
            for (PersonGroupVo item : groups) {
                if (selectedId.equals(item.getId())) {
                    selectedId = item.getId();
                    selectedName = item.getName();
                    find = true;
                    break;
                }
            }
        } while (false);
        // An empty code, or one matching no group, selects the "all" entry.
        if (!find) {
            selectedId = "";
            selectedName = getString(R.string.group_update_activity_003);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择部门
     */
    public final void confirm() {
        // An unchanged selection closes the screen without saving or restarting.
        if (CommonUtils.isEqual(UserPrefs.getUserCode(), selectedId)) {
            finish();
            return;
        }

        UserPrefs.saveUserCode(selectedId);
        showToast(getString(R.string.group_update_activity_002, selectedName));

        Intent intent = new Intent(activityContext, HomeActivity.class);
        // Clearing the task restarts the home screen from scratch after the group changes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 列表适配器
     */
    public class PersonGroupAdapter extends BaseViewHolderAdapter<PersonGroupVo> {
        public PersonGroupAdapter(Context context, List<PersonGroupVo> list) {
            super(context, list, R.layout.group_update_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, PersonGroupVo item, int position) {
            // Row 0 is the synthetic "all" entry with a fixed icon; other rows load their logo
            // from a URL.
            if (position == 0) {
                holder.setImageRes(R.id.mIvIcon, R.drawable.crow_all);
            } else {
                ImageLoader.displayWithLoading((ImageView) holder.findView(R.id.mIvIcon), item.getLogoUrl());
            }
            holder.setText2(R.id.mTvTitle, item.getName());
            holder.setText2(R.id.mTvDesc, item.getDescription());

            // The checkmark shows on the row whose id equals selectedId, so at most one row is
            // checked when ids are unique.
            holder.setVisible(R.id.mIvChecked, CommonUtils.isEqual(selectedId, item.getId()));
        }
    }
}
