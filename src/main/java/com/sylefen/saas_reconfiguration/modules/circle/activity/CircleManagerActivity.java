/*
 * Shows two circle lists as pages of a ViewPager, switched by a two-tab selector under a header
 * whose back action finishes the activity. initListener builds the fragment list, keeps every page
 * alive and wires the tabs. Selecting a tab calls onStop on each fragment other than the selected
 * one, and the activity's own onStop calls onStop on all of them. The fragments field stays null
 * until initListener has run, and onStop guards it with CommonUtils.isEmpty.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.circle.fragment.JoinedCircleFragment;
import app.circle.fragment.NotJoinedCircleFragment;
import app.util.CommonUtils;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class CircleManagerActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions headerView;
    @BindView(id = R.id.mTab)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<Fragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.circle_manager_activity);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, CircleManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skips the loop when CommonUtils.isEmpty reports the list empty; fragments is only
        // assigned in initListener.
        if(!CommonUtils.isEmpty(this.fragments)){
            for(Fragment fragment : this.fragments){
                fragment.onStop();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        headerView.setupHeader(this.getString(R.string.circle_manager_activity_001), new HeaderActions.ConfirmListener(){
            @Override
            public void onBack() {
                finish();
            }
        });

        this.fragments = new ArrayList<>();
        this.fragments.add(new JoinedCircleFragment());
        this.fragments.add(new NotJoinedCircleFragment());
        // An offscreen limit equal to the page count, here 2, keeps both pages attached, so the
        // onStop calls made from the tab listener reach existing fragments.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), this.fragments));

        // Tab index doubles as the fragment index: tab 0 maps to JoinedCircleFragment and tab 1 to
        // NotJoinedCircleFragment.
        String[] tabName = new String[]{this.getString(R.string.circle_manager_activity_002),this.getString(R.string.circle_manager_activity_003)};
        this.tabSelector.setTabArray(tabName, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener(){
            @Override
            public void onTabReselected(int id) {}

            @Override
            public void onTabSelected(int id) {
                // Ids outside 0..size-1, e.g. -1 or 2, stop nothing; for id 0 only fragment 1
                // receives onStop.
                if(id > -1 && id < fragments.size()){
                    for(int i = 0;i < fragments.size();i++){
                        if(i != id) {
                            fragments.get(i).onStop();
                        }
                    }
                }
            }
        });
    }
}
