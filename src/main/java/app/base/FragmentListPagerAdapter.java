/*
 * Pager adapter backed by a caller-supplied fragment list, whose size gives the page count and
 * whose element at each position is that page.
 */
package app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 片段列表页面适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing fragment rather than creating one, so the list must hold one entry
        // per page.
        return fragments.get(position);
    }

}
