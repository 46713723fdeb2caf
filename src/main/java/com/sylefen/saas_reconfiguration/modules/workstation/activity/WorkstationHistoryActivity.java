/*
 * Shows two history lists, received and sent, as fragments in a ViewPager that a tab selector
 * drives. initView calls initViews, which sets the header, builds the fragment list, attaches it
 * to the pager and links the tab labels to the pager. The tab labels and the fragments are in the
 * same order, so the selected tab index can be used directly as the fragment index in
 * refreshCurrentFragment.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.workstation.evaluate.ReceiveHistoryFragment;
import app.workstation.evaluate.SendHistoryFragment;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class WorkstationHistoryActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<CancellableFragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkstationHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_history_activity);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        header.setTitleWithIcon(getString(R.string.workstation_history_activity_001), R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // 跳转到工作台使用历史搜索页面
                WorkstationSearchActivity.start(activityContext);
            }
        });
        // Order matters: index 0 pairs with the first tab label and index 1 with the second.
        fragments = new ArrayList<>();
        fragments.add(new ReceiveHistoryFragment());
        fragments.add(new SendHistoryFragment());
        FragmentListPagerAdapter viewPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPagerAdapter.notifyDataSetChanged();
        // The limit equals the fragment count (2), so both pages stay alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        String[] tab = new String[]{
                getString(R.string.workstation_history_activity_002),
                getString(R.string.workstation_history_activity_003),
        };
        tabSelector.setTabArray(tab, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                // Every tab selection reloads that tab's fragment through initData, so switching
                // back shows fresh data.
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    /**
     * 刷新最新选中的Fragment列表
     */
    public final void refreshCurrentFragment() {
        // Guards against calls that arrive before initViews has built the fragment list.
        if (fragments == null || tabSelector == null) {
            return;
        }
        int curIndex = tabSelector.getCurrentCheckIndex();
        // An index outside 0 to size-1 is ignored instead of throwing.
        if (curIndex >= 0 && curIndex < fragments.size()) {
            fragments.get(curIndex).initData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
    }
}
