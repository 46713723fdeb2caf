/*
 * Hosts two task lists in a ViewPager under a two-tab selector and keeps a red-point badge on the
 * first tab in sync with RedPointManager. initView finds the views and registers with EventBus.
 * loadData then builds both pages, hands each one this fragment's arguments, and wires the tabs.
 * Selecting the first tab clears its red-point location and posts a RedPointSummary, which this
 * fragment also receives and uses to recheck the badge.
 */
package app.task.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskTabFragment extends CancellableFragment {

    public V4_TabSelectorView_Second tabSelector;
    public ViewPager viewPager;

    public List<CancellableFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.frg_task;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        viewPager = (ViewPager) findViewById(R.id.task_viewpager);
    }

    @Override
    public void loadData() {
        fragments = new ArrayList<>();

        Fragment fragment1 = new TodoTaskFragment2();
        Fragment fragment2 = new TodoTaskFragment();

        if (getArguments() != null) {
            fragment1.setArguments(getArguments());
            fragment2.setArguments(getArguments());
        }

        fragments.add((CancellableFragment) fragment1);
        fragments.add((CancellableFragment) fragment2);

        PagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();

        // All pages are kept alive, so swiping never destroys and recreates either list.
        this.viewPager.setOffscreenPageLimit(fragments.size());

        tabSelector.setTabArray(new String[] {getString(R.string.task_fragment_001), getString(R.string.task_fragment_002)}, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                scrollToTab(position);
            }

            // Reselecting the current tab forwards to the visible page's initData.
            @Override
            public void onTabReselected(int position) {
                TaskTabFragment.this.initData();
            }
        });

        updateTabBadge();

        scrollToTab(0);
    }

    @Override
    public void initData() {
        super.initData();
        // Calls that arrive before loadData has built the pages are ignored.
        if (fragments == null || tabSelector == null) {
            return;
        }

        int curIdx = tabSelector.getCurrentCheckIndex();

        if (curIdx >= 0 && curIdx < fragments.size()) {
            fragments.get(curIdx).initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RedPointList event) {
        // Updates that carry no red points are ignored, so such an event never changes the badge.
        if (event == null || CommonUtils.isEmpty(event.getRedPoints())) {
            return;
        }

        updateTabBadge();
    }

    public final void scrollToTab(int index) {
        if (index < 0 || index > fragments.size() - 1) {
            return;
        }

        tabSelector.setRedPointVisible(index, false);
        // Only the first tab owns a badge. Selecting it clears the same location that
        // updateTabBadge queries, while selecting the second tab only hides that tab's red point.
        if (index == 0) {
            RedPointManager.clearLocationBits(65536L);
            EventBus.getDefault().post(new RedPointSummary(1, null));
        }
    }

    public final void updateTabBadge() {
        // The badge shows while at least one red point is stored for the location that scrollToTab
        // clears.
        tabSelector.setRedPointVisible(0, RedPointManager.queryRedPointsByLocation(65536L).size() > 0);
    }

    public void onEventMainThread(RedPointSummary event) {
        if (event == null || event.getTotal() != 1) {
            return;
        }

        updateTabBadge();
    }
}
