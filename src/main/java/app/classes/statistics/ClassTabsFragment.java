/*
 * Hosts two pages in a ViewPager, MyClassFragment and ClassListFragment, with a tab selector above
 * them that shows a red-point badge per tab. loadData builds the pages and wires the selector, and
 * must run before selectTab or initData do anything. Selecting a tab hides its badge, clears that
 * tab's red-point location bits and posts a RedPointSummary with total 1. This fragment and the
 * list child both handle that event, so badges are recounted. Red-point events from elsewhere also
 * trigger a recount through refreshTabBadges.
 */
package app.classes.statistics;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.common.UserPrefs;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级标签页
 *
 */
public class ClassTabsFragment extends CancellableFragment {
    /**
     * Null until loadData runs; initData checks for this, but selectTab does not.
     */
    public List<CancellableFragment> fragments;
    public V4_TabSelectorView_Second tabSelector;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.class_fragment;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tabSelector = (V4_TabSelectorView_Second) findViewById(R.id.mV4_TabSelectorView_Second);
        viewPager = (ViewPager) findViewById(R.id.classviewpager);
    }

    @Override
    public void loadData() {
        fragments = new ArrayList<>();
        fragments.add(new MyClassFragment());
        fragments.add(new ClassListFragment());

        PagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Starts on the first page before the tab selector is bound to this pager.
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();

        tabSelector.setTabArray(new String[]{getString(R.string.class_fragment_001), getString(R.string.class_fragment_002)}, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                selectTab(index);
            }

            @Override
            public void onTabReselected(int lastIndex) {
                // Re-tapping the current tab reloads the visible child through initData.
                initData();
            }
        });
        // Badges are counted first, then selectTab(0) hides tab 0's badge and clears its bits.
        refreshTabBadges();
        selectTab(0);

        // 默认选中第二个标签
        if (UserPrefs.isUvkEnabled()) {
            // When UserPrefs.isUvkEnabled() is true, the second tab is selected after the default
            // setup has already handled tab 0.
            tabSelector.selectTab(1, true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        //刷新当前Fragment
        if (fragments != null && tabSelector != null) {
            // The index comes from the selector, so it is bounds-checked before it is used to pick
            // a child.
            int index = tabSelector.getCurrentCheckIndex();
            if (index >= 0 && index < fragments.size()) {
                fragments.get(index).initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedPointList event) {
        if (event != null && !CommonUtils.isEmpty(event.getRedPoints())) {
            refreshTabBadges();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedPointSummary event) {
        // Also fires for the RedPointSummary(1, null) that selectTab posts, so selecting a tab
        // recounts both badges.
        if (event != null && event.getTotal() == 1) {
            refreshTabBadges();
        }
    }

    public final void selectTab(int index) {
        // Indexes outside the child list are ignored. `fragments` must already be built here,
        // because this check dereferences it.
        if (index >= 0 && index <= fragments.size() - 1) {
            tabSelector.setRedPointVisible(index, false);
            if (index == 0) {
                // Clears the first tab's location bits, then posts a summary with total 1 so that
                // the other subscribers update.
                RedPointManager.clearLocationBits(4096L);
                EventBus.getDefault().post(new RedPointSummary(1, null));
            } else if (index == 1) {
                RedPointManager.clearLocationBits(8192L);
                EventBus.getDefault().post(new RedPointSummary(1, null));
            }
        }
    }

    //刷新Tab角标
    public final void refreshTabBadges() {
        // A tab's badge is shown only when its location has at least one red point; a count of
        // zero hides it.
        int myClassCount = RedPointManager.queryRedPointsByLocation(4096L).size();
        int joinClassCount = RedPointManager.queryRedPointsByLocation(8192L).size();
        tabSelector.setRedPointVisible(0, myClassCount > 0);
        tabSelector.setRedPointVisible(1, joinClassCount > 0);
    }
}
