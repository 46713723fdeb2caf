/*
 * Builds a two-tab statistics page, with stage statistics first and sign statistics second, inside
 * a ViewPager driven by a tab selector. Both children receive this fragment's argument bundle, so
 * each reads the same "classId". All setup happens in initView, and loadData is empty because each
 * child loads its own data.
 */
package app.classes.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级统计
 */
public class StatisticsFragment extends CancellableFragment {

    @Override
    public void initView() {
        V4_TabSelectorView_Second tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        ViewPager viewPager = (ViewPager) findViewById(R.id.mViewPager);

        Bundle bundle = getArguments();

        List<Fragment> fragments = new ArrayList<>();

        Fragment stageFragment = new StageStatisticsFragment();
        // Both children get the same Bundle instance rather than separate copies.
        stageFragment.setArguments(bundle);
        fragments.add(stageFragment);

        Fragment signFragment = new SignStatisticsFragment();
        signFragment.setArguments(bundle);
        fragments.add(signFragment);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // With no listener, switching tabs only changes the pager page and runs no extra action.
        tabSelector.setTabArray(new String[]{getString(R.string.class_statistics_001), getString(R.string.class_statistics_002)}, viewPager,
                null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.class_statistics_fragment;
    }
}
