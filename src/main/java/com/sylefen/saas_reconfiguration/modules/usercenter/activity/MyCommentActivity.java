/*
 * Builds the "my comments" screen as a header plus a tabbed pager whose tabs come from a
 * configuration string read through ModulePrefs, each letter 'A', 'B' or 'C' adding one fragment
 * and its title. Tab titles and header text use ModulePrefs values, falling back to string
 * resources. Tapping the header title or selecting a tab calls refreshCurrentFragment, which
 * reloads the fragment at the selector's current index.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.collection.fragment.MyCommentFragment;
import app.collection.fragment.MyCommentsFragment;
import app.collection.fragment.MyTopicCommentFragment;
import app.common.ModulePrefs;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论 Activity
 */
public class MyCommentActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    /**
     * Stays null until initListener finds a non-empty tab config; once built, index i matches tab
     * title i and pager page i.
     */
    public List<CancellableFragment> fragments;

    /**
     * 刷新当前Fragment的数据
     */
    public static void refresh(MyCommentActivity activity) {
        activity.refreshCurrentFragment();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.my_comment_activity);
    }

    /**
     * 刷新当前Fragment的数据
     */
    public final void refreshCurrentFragment() {
        // Null when the tab config was empty, so there are no pages to refresh.
        if (fragments == null) {
            return;
        }
        int currentIndex = tabSelector.getCurrentCheckIndex();
        // Rejects indexes outside the list, e.g. -1, or any index when the config held no
        // recognised letters and the list is empty.
        if (currentIndex < 0 || currentIndex >= fragments.size()) {
            return;
        }
        CancellableFragment currentFragment = fragments.get(currentIndex);
        // Reloads data through the fragment's own initData.
        currentFragment.initData();
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        super.initListener();

        //Header
        String headerTitle = ModulePrefs.getStringValue("V4M057", getString(R.string.my_comment_activity_001));
        headerView.setTitleAndListener(headerTitle, new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title reloads the visible tab rather than the whole screen.
                MyCommentActivity.refresh(MyCommentActivity.this);
            }
        });
        String tabsStr = ModulePrefs.getStringValue("V4M076", "");
        // An empty config leaves fragments null and the pager without an adapter, so later refresh
        // calls do nothing.
        if (TextUtils.isEmpty(tabsStr)) {
            return;
        }
        //存放Tab标题列表
        int tabsSize = tabsStr.length();
        fragments = new ArrayList<>();
        List<String> tabTitleList = new ArrayList<>();
        // 按配置字符串中的字母依次添加对应的Tab
        for (int i = 0; i < tabsSize; i++) {
            // Letters map to tabs in string order, e.g. "CA" yields MyCommentFragment then
            // MyCommentsFragment; other characters are skipped and repeated letters add repeated
            // tabs.
            if ('A' == tabsStr.charAt(i)) {
                fragments.add(new MyCommentsFragment());
                tabTitleList.add(ModulePrefs.getStringValue("V4M077", getString(R.string.my_comment_activity_002)));
            } else if ('B' == tabsStr.charAt(i)) {
                fragments.add(new MyTopicCommentFragment());
                tabTitleList.add(ModulePrefs.getStringValue("V4M078", getString(R.string.my_comment_activity_003)));
            } else if ('C' == tabsStr.charAt(i)) {
                fragments.add(new MyCommentFragment());
                tabTitleList.add(ModulePrefs.getStringValue("V4M079", getString(R.string.my_comment_activity_004)));
            }
        }
        // The adapter gets the same list, which keeps page positions aligned with fragments.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        tabSelector.setTabList(tabTitleList, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                MyCommentActivity.refresh(MyCommentActivity.this);
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }
}
