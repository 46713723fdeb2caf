/*
 * Shows the user's collections as pager tabs built from a code string in module preferences. Each
 * character A, B, C or D adds a course, library, topic or Q&A collection fragment, with its title
 * taken from preferences or a default string. The tab selector and the pager share the fragments
 * list. Selecting a tab pauses the other fragments, and reselecting it or tapping the title
 * reloads the current one. The header's search icon opens a search screen for the current tab's
 * code, and onDestroy destroys the fragments by hand.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.collection.fragment.CourseCollectionFragment;
import app.collection.fragment.LibraryListFragment;
import app.collection.fragment.QaCollectionFragment;
import app.collection.fragment.TopicCollectionFragment;
import app.common.ModulePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Stays null when no tab codes are stored; each method that uses it checks for null first.
     */
    public List<CancellableFragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.my_collection_activity);
    }

    /**
     * Reloads the fragment at the selector's checked index; a missing list or an out-of-range
     * index does nothing.
     */
    public final void loadCurrentFragment() {
        if (fragments == null) {
            return;
        }
        int index = tabSelector.getCurrentCheckIndex();
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        fragments.get(index).initData();
    }

    /**
     * Calls onPause on every fragment except the one at exceptIndex.
     */
    public final void pauseOtherFragments(int exceptIndex) {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (i == exceptIndex) {
                continue;
            }
            fragments.get(i).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragments == null) {
            return;
        }
        for (CancellableFragment f : fragments) {
            f.onDestroy();
        }
    }

    /**
     * One character per tab; kept so the search action can pick the code for the current page.
     */
    public String tabCodes;

    @Override
    public void initListener() {
        super.initListener();
        String title = ModulePrefs.getStringValue("V4M056", getString(R.string.my_collection_activity_001));
        //设置顶部的头部
        headerView.setupWithRightIcon(title, R.drawable.v4_pic_theme_icon_search, new HeaderActions.ClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            //搜索点击
            @Override
            public void onRightClick() {
                super.onRightClick();
                if (TextUtils.isEmpty(tabCodes)) {
                    return;
                }
                Intent intent = new Intent(activityContext, CollectionSearchActivity.class);
                // Sends the code character at the pager's current position as pageKey; with codes
                // AC and the second page showing, it sends C.
                intent.putExtra("pageKey", (tabCodes.charAt(viewPager.getCurrentItem())) + "");
                startActivity(intent);
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                loadCurrentFragment();
            }
        });

        //获取TabCode
        tabCodes = ModulePrefs.getStringValue("V4M072", "");
        // With no codes, the pager gets no adapter and fragments stays null.
        if (TextUtils.isEmpty(tabCodes)) {
            return;
        }
        int size = tabCodes.length();
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A character other than A to D adds neither a fragment nor a title.
        for (int i = 0; i < size; i++) {
            if ('A' == tabCodes.charAt(i)) {
                fragments.add(new CourseCollectionFragment());
                titles.add(ModulePrefs.getStringValue("V4M073", getString(R.string.my_collection_activity_002)));
            } else if ('B' == tabCodes.charAt(i)) {
                fragments.add(new LibraryListFragment());
                titles.add(ModulePrefs.getStringValue("V4M074", getString(R.string.my_collection_activity_003)));
            } else if ('C' == tabCodes.charAt(i)) {
                fragments.add(new TopicCollectionFragment());
                titles.add(ModulePrefs.getStringValue("V4M075", getString(R.string.my_collection_activity_004)));
            } else if ('D' == tabCodes.charAt(i)) {
                fragments.add(new QaCollectionFragment());
                titles.add(ModulePrefs.getStringValue("V4M140", getString(R.string.my_collection_activity_005)));
            }
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        tabSelector.setTabList(titles, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

            @Override
            public void onTabSelected(int position) {
                pauseOtherFragments(position);
            }

            @Override
            public void onTabReselected(int position) {
                loadCurrentFragment();
            }
        });
    }
}
