/*
 * Shows three fragments in a ViewPager behind a three-tab selector and a header whose back action
 * finishes the activity. Selecting a tab calls showFragment, which sends onShow to the selected
 * fragment and onHide to every other one; reselecting a tab calls reloadFragment, which reruns
 * that fragment's initData. fragments is built in initListener and is null before that, which each
 * method checks. onStop hides every fragment, and onDestroy forwards onDestroy to each one after
 * the activity's own.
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
import app.circle.fragment.BaseCircleFragment;
import app.circle.fragment.CircleContentFragment;
import app.circle.fragment.CircleContentFragment2;
import app.circle.fragment.MyCommentFragment;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions headerView;
    @BindView(id = R.id.mTab)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    // data
    public List<BaseCircleFragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.my_dynamic_activity);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, MyDynamicActivity.class);
        context.startActivity(intent);
    }

    /**
     * The fragment at id receives onShow and every other one receives onHide.
     */
    public final void showFragment(int id){
        // An id outside 0..2, e.g. 5, sends onHide to all three fragments and onShow to none.
        if (this.fragments != null) {
            for (int i = 0; i < this.fragments.size(); i++) {
                if (i == id) {
                    this.fragments.get(i).onShow();
                } else {
                    this.fragments.get(i).onHide();
                }
            }
        }
    }

    public final void reloadFragment(int id){
        // Only ids 0 to size-1 are reloaded; any other id is ignored.
        if (this.fragments != null && id > -1 && id < fragments.size()) {
            this.fragments.get(id).initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.fragments != null){
            // Each fragment's onDestroy is invoked directly, after the activity's own onDestroy
            // has run.
            for (Fragment fragment : this.fragments) {
                fragment.onDestroy();
            }
        }
    }

    @Override
    public void onStop() {
        // On stop every fragment is sent onHide.
        super.onStop();
        if (this.fragments != null) {
            for (BaseCircleFragment fragment : this.fragments) {
                fragment.onHide();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();

        headerView.setupHeader(this.getString(R.string.my_dynamic_activity_001), new HeaderActions.ConfirmListener(){
            @Override
            public void onBack() {
                finish();
            }
        });

        // List order defines the tab index: 0 is CircleContentFragment2, 1 is
        // CircleContentFragment and 2 is MyCommentFragment, matching the order of the three tab
        // names below.
        this.fragments = new ArrayList<>();
        this.fragments.add(new CircleContentFragment2());
        this.fragments.add(new CircleContentFragment());
        this.fragments.add(new MyCommentFragment());

        // All three pages stay alive, so onShow, onHide and initData reach fragments that exist.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(),this.fragments));
        String[] tabName = new String[]{this.getString(R.string.my_dynamic_activity_002),this.getString(R.string.my_dynamic_activity_003),this.getString(R.string.my_dynamic_activity_004)};
        this.tabSelector.setTabArray(tabName, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener(){
            @Override
            public void onTabReselected(int id) {
                // Tapping the tab that is already selected reloads that fragment's data instead of
                // switching pages.
                reloadFragment(id);
            }

            @Override
            public void onTabSelected(int id) {
                // A newly selected tab shows its fragment and hides the other two.
                showFragment(id);
            }
        });
    }
}
