/*
 * Shows a paged list of exam submission records, one tab and one ExamRecordFragment per character
 * of the preference string stored under V4M127. The characters A to D map to types 1 to 4. Each
 * tab title is a preference value with a string resource as fallback. The activity tracks the type
 * of the visible tab in selectedType and passes it to ExamSubmitRecordSearchActivity when the
 * header's right icon is tapped. Everything is built in initListener; if the preference string is
 * empty, the method returns early and no tabs or pager adapter are created.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.common.ModulePrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.collection.fragment.ExamRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试中心-我的提交记录
 */
public class ExamSubmitRecordActivity extends BaseActivity {

    // 标题栏
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    // 切换标签选择器
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    // 标签Tab关联Fragment的载体
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Type of the tab currently shown. It starts as the first tab's type, changes on each tab
     * selection, and is handed to the search screen so the search opens on the same type.
     */
    public int selectedType = 0;
    /**
     * Filled in step with fragments, so index i of each list belongs to pager page i. Both lists
     * stay null when the preference string is empty.
     */
    public List<Integer> tabTypes;
    public List<CancellableFragment> fragments;


    public static void start(Context context) {
        Intent intent = new Intent(context, ExamSubmitRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_submit_record_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The title is the V4M132 preference, falling back to a string resource. The search icon
        // reads selectedType only when tapped, so it always uses the tab that is current at that
        // moment.
        header.setupWithRightIcon(ModulePrefs.getStringValue("V4M132", getString(R.string.exam_submit_record_activity_001)), R.drawable.v4_pic_theme_icon_search,
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        ExamSubmitRecordSearchActivity.start(activityContext, selectedType);
                    }
                });

        // 加载页签
        final String showMain = ModulePrefs.getStringValue("V4M127", "");
        // With no preference string there are no tabs, no pager adapter and null lists, and the
        // tab callbacks below are never registered.
        if (TextUtils.isEmpty(showMain)) {
            return;
        }
        final int length = showMain.length();
        fragments = new ArrayList<>();
        tabTypes = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // For example, "BD" yields types [2, 4], two fragments with "type" arguments 2 and 4, two
        // tab titles, and selectedType 2.
        for (int i = 0; i < length; i++) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ExamRecordFragment();
            int tempType = 0;
            if ('A' == showMain.charAt(i)) {
                tempType = 1;
                strings.add(ModulePrefs.getStringValue("V4M128", getString(R.string.exam_submit_record_activity_002)));
            } else if ('B' == showMain.charAt(i)) {
                tempType = 2;
                strings.add(ModulePrefs.getStringValue("V4M129", getString(R.string.exam_submit_record_activity_003)));
            } else if ('C' == showMain.charAt(i)) {
                tempType = 3;
                strings.add(ModulePrefs.getStringValue("V4M130", getString(R.string.exam_submit_record_activity_004)));
            } else if ('D' == showMain.charAt(i)) {
                tempType = 4;
                strings.add(ModulePrefs.getStringValue("V4M131", getString(R.string.exam_submit_record_activity_005)));
            }
            // The pager opens on item 0, so the first character decides the initial selectedType.
            if (i == 0) {
                selectedType = tempType;
            }
            // The type reaches each fragment only through its "type" argument bundle.
            bundle.putInt("type", tempType);
            fragment.setArguments(bundle);
            // The cast needs ExamRecordFragment to be a CancellableFragment; otherwise it throws
            // ClassCastException.
            fragments.add((CancellableFragment) fragment);
            tabTypes.add(tempType);
        }
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page's fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setTabList(strings, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab reloads that fragment through initData. The bounds
                // check ignores positions outside the list.
                if (position > -1 && position < fragments.size()) {
                    fragments.get(position).initData();
                }
            }

            @Override
            public void onTabSelected(int position) {
                // Keeps selectedType in line with the visible tab so the search icon opens the
                // matching type.
                if (position > -1 && position < tabTypes.size()) {
                    selectedType = tabTypes.get(position);
                }
            }
        });
        // Starts on the first page, which matches the selectedType set inside the loop.
        viewPager.setCurrentItem(0);
    }
}
