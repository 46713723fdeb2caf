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
import app.workstation.evaluate.ReadUserListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收人阅读情况：已阅读（type 1）、未阅读（type 0）两页，标签带上详情页传入的人数。
 */
public class ReadUserListActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long submitId;
    public int readNum;
    public int unReadNum;
    public boolean anonymous;
    public List<CancellableFragment> fragments;

    public static void start(Context context, long submitId, int readNum, int unReadNum, boolean isAnonymous) {
        Intent intent = new Intent(context, ReadUserListActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("readNum", readNum);
        intent.putExtra("unReadNum", unReadNum);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.read_user_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0);
        readNum = getIntent().getIntExtra("readNum", 0);
        unReadNum = getIntent().getIntExtra("unReadNum", 0);
        anonymous = getIntent().getBooleanExtra("isAnonymous", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitleWithListener(getString(R.string.read_user_list_activity_001), new HeaderActions.ConfirmListener() {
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
                getString(R.string.read_user_list_activity_002, readNum),
                getString(R.string.read_user_list_activity_003, unReadNum),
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
        ReadUserListFragment fragment = new ReadUserListFragment();
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putInt("type", type);
        args.putBoolean("isAnonymous", anonymous);
        fragment.setArguments(args);
        return fragment;
    }
}
