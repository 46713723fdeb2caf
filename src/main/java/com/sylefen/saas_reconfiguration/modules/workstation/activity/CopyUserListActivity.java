package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.ui.widget.HeaderActions;
import app.workstation.evaluate.CopyReadUserListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄送人列表：已读、未读两页。每页第一次加载后由 CopyReadUserListFragment 通过 setTabText 写入人数。
 * Page 0 lists readers (type 1) and page 1 those who have not read (type 0).
 */
public class CopyUserListActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long submitId;
    public boolean anonymous;
    public List<CancellableFragment> fragments;

    public static void start(Context context, long submitId, boolean isAnonymous) {
        Intent intent = new Intent(context, CopyUserListActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.copy_user_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0);
        anonymous = getIntent().getBooleanExtra("isAnonymous", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitleWithListener(getString(R.string.copy_user_list_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        fragments = new ArrayList<>();
        fragments.add(createFragment(1));
        fragments.add(createFragment(0));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        String[] tabs = new String[]{
                getString(R.string.copy_read_user_list_fragment_002, 0),
                getString(R.string.copy_read_user_list_fragment_001, 0),
        };
        tabSelector.setTabArray(tabs, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    public final CancellableFragment createFragment(int type) {
        CopyReadUserListFragment fragment = new CopyReadUserListFragment();
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putInt("type", type);
        args.putBoolean("isAnonymous", anonymous);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新标签文字；标签未建好或序号越界时不处理
     */
    public void setTabText(int index, String text) {
        if (fragments == null || tabSelector == null || index < 0 || index >= fragments.size()) {
            return;
        }
        tabSelector.setTabText(index, text);
    }
}
