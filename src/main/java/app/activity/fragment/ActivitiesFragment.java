/*
 * Hosts two activity lists in a pager under a tab selector. loadData builds the all-activities
 * page and then the participated page, and the tab label array follows the same order. Selecting a
 * tab, or calling initData on this fragment, makes the page at the selector's current index reload
 * through its own initData.
 */
package app.activity.fragment;

import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动主页面
 */
public class ActivitiesFragment extends CancellableFragment {

    private V4_TabSelectorView_Second tabSelector;
    private List<CancellableFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.frg_activitys;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.activity_viewpager);

        fragments = new ArrayList<>();
        AllActivitiesFragment all = new AllActivitiesFragment();
        fragments.add(all);
        MyParticipateActivitiesFragment mine = new MyParticipateActivitiesFragment();
        fragments.add(mine);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        // The limit equals the page count, so both child pages stay alive when switching tabs and
        // keep the items they have loaded.
        mViewPager.setOffscreenPageLimit(fragments.size());
        String[] arr = {getString(R.string.activities_fragment_001), getString(R.string.activities_fragment_002)};
        tabSelector.setTabArray(arr, mViewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int n) {
                refreshCurrentFragment();
            }

            @Override
            public void onTabReselected(int n) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        refreshCurrentFragment();
    }

    private void refreshCurrentFragment() {
        // Does nothing until loadData has created both the list and the selector, and ignores any
        // index outside the page list, such as a negative one.
        if (fragments != null && tabSelector != null) {
            int currIndex = tabSelector.getCurrentCheckIndex();
            if (currIndex >= 0 && currIndex < fragments.size()) {
                fragments.get(currIndex).initData();
            }
        }
    }
}
