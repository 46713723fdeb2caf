/*
 * Shows a list of users handed in by a caller, lets the user remove any user that is not locked,
 * and returns the edited list. start puts the list in the intent under "userInfoVoList", and
 * initData reads it back into mDataList. The adapter is given that same list, so removals made in
 * the adapter change the list that finishSelf sends back. mResultUpdate is set by a removal and
 * decides whether a result is set at all. The header back button and the system back key both go
 * through finishSelf.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.util.CommonUtils;
import app.util.ImageLoader;
import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.ui.widget.HeaderActions;

import java.io.Serializable;
import java.util.List;

public class WorkerSelectUserListActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public HeaderActions mHeader;

    @BindView(id = R.id.mListView)
    public ListView mLvUserList;

    @BindView(id = R.id.mTvNotData)
    public TextView mTvNotData;

    // 列表数据集合
    public List<UserInfoVo> mDataList;

    // 适配器
    public UserAdapter mAdapter;

    // 是否回传数据
    public boolean mResultUpdate = false;

    // -------------- 数据处理--------------

    /**
     * 显示空数据时的显示
     */
    public final void dataNotEmpty() {
        // Runs after the first bind and after every removal, so the empty notice appears as soon
        // as the last user is removed.
        if (CommonUtils.isEmpty(mDataList)) {
            mTvNotData.setVisibility(View.VISIBLE);
        } else {
            mTvNotData.setVisibility(View.GONE);
        }
    }

    /**
     * 带结果参数的跳转
     */
    public static void start(Context context, List<UserInfoVo> dataList, int requestCode) {
        // context is cast to Activity for startActivityForResult, so callers must pass an
        // Activity; the list must also be a Serializable List implementation.
        Intent intent = new Intent(context, WorkerSelectUserListActivity.class);
        intent.putExtra("userInfoVoList", (Serializable) dataList);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭本页面
     */
    public final void finishSelf() {
        // 数据进行了修改
        if (mResultUpdate) {
            // With no removal no result is set, so the caller gets the default canceled result and
            // keeps its own list.
            Intent intent = new Intent();
            intent.putExtra("userInfoVoList", (Serializable) mDataList);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    // ------------ 页面生命周期 BEGIN ------------------

    @Override
    public void initContentView() {
        setContentView(R.layout.worker_select_user_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        mDataList = (List<UserInfoVo>) getIntent().getSerializableExtra("userInfoVoList");
    }

    @Override
    public void initView() {
        super.initView();
        mHeader.setTitle(getString(R.string.worker_select_user_list_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finishSelf();
            }
        });

        // The adapter gets mDataList itself, so remove() on mDataList is what the adapter shows
        // after notifyDataSetChanged.
        mAdapter = new UserAdapter(activityContext, mDataList);
        mLvUserList.setAdapter(mAdapter);

        dataNotEmpty();
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    // ------------ 页面生命周期 END ------------------

    // ------------ 列表适配器 BEGIN ------------------

    public class UserAdapter extends BaseViewHolderAdapter<UserInfoVo> {
        public UserAdapter(Context context, List<UserInfoVo> dataList) {
            super(context, dataList, R.layout.lv_worker_select_user_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, final UserInfoVo userInfoVo, final int position) {
            RoundedImageView ivAvatar = (RoundedImageView) viewHolder.getView(R.id.mIvAvatar);
            TextView tvName = (TextView) viewHolder.getView(R.id.mTvName);
            TextView tvLabel = (TextView) viewHolder.getView(R.id.mTvLabel);
            ImageView ivRemove = (ImageView) viewHolder.getView(R.id.mIvRemove);

            // 头像
            ImageLoader.displayAvatar(ivAvatar, userInfoVo.getAvatar(), userInfoVo.getSex());

            // 用户名+部门+身份
            if (TextUtils.isEmpty(userInfoVo.getRealName())) {
                tvName.setText(getString(R.string.worker_select_user_list_activity_004));
            } else {
                tvName.setText(userInfoVo.getRealName());
            }
            tvLabel.setText(userInfoVo.getDeptName());
            // User type 2 gets a suffix after the department name; append keeps the department
            // text set just above.
            if (userInfoVo.getUserType() == 2) {
                tvLabel.append(getString(R.string.worker_select_user_list_activity_002));
            }

            if (userInfoVo.getLocked() == 1) {// 锁定的用户不可移除
                ivRemove.setVisibility(View.GONE);
            } else {
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mResultUpdate = true;
                        // position is captured when the row is bound. notifyDataSetChanged rebinds
                        // the visible rows, so their listeners get new positions. For example,
                        // after index 1 of three users is removed, the old index 2 becomes 1.
                        mDataList.remove(position);
                        UserAdapter.this.notifyDataSetChanged();
                        dataNotEmpty();
                    }
                });
                // Rows are recycled, so visibility is set in both branches; otherwise a row last
                // bound to a locked user would keep its remove icon hidden.
                ivRemove.setVisibility(View.VISIBLE);
            }
        }
    }

    // ------------ 列表适配器 END ------------------
}
