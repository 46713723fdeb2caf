/*
 * Hosts two tabs of one person's statistics: a study-completion page and a sign-in page. Both
 * child fragments are created here and get the same arguments Bundle this fragment received, and
 * each reads "classId" from it. The pager uses the child fragment manager. The titles array must
 * stay in the same order as the fragments list so each tab label matches its page. loadData is
 * empty because each child loads its own data.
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
 * 个人数据统计
 */
public class PersonalStatisticsFragment extends CancellableFragment {
    @Override
    public int getLayoutId() {
        return R.layout.personal_statistics_fragment;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        V4_TabSelectorView_Second mV4_TabSelectorView_Second = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        Bundle args = getArguments();
        List<Fragment> fragments = new ArrayList<>();
        StudyStatisticsFragment studyStatisticsFragment = new StudyStatisticsFragment();
        studyStatisticsFragment.setArguments(args);
        fragments.add(studyStatisticsFragment);

        SignStatisticsFragment2 signStatisticsFragment = new SignStatisticsFragment2();
        signStatisticsFragment.setArguments(args);
        fragments.add(signStatisticsFragment);

        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));

        String[] titles = new String[]{getString(R.string.personal_statistics_fragment_001), getString(R.string.personal_statistics_fragment_002)};
        mV4_TabSelectorView_Second.setTabArray(titles, mViewPager, null);
    }
}
