/*
 * Builds a tabbed pager whose tabs come from the letters of setting V4M041. In order of
 * appearance, A adds a task tab, B adds a class tab and C adds an information tab, and other
 * letters are skipped. tabCodes runs parallel to pages and the tab titles, and classIndex records
 * where the class tab is so that search appears only on it. updateBadges sets the red dots on the
 * A and B tabs from RedPointManager queries. Selecting a tab hides its dot, clears its notice bits
 * and posts RedPointSummary(1, null), which this fragment also receives. EventBus registration
 * happens in initViews and unregistration in onDestroy.
 */
package app.celebrity.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.classes.statistics.ClassTabsFragment;
import app.common.ModulePrefs;
import app.information.list.InformationFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.task.fragment.TaskTabFragment;
import app.tracking.StatisticsUtils;
import app.util.CommonUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends CancellableFragment implements View.OnClickListener {

    public View rootView;
    public V4_TabSelectorView_First tabSelector;
    public ImageView searchView;
    public ViewPager viewPager;
    public List<CancellableFragment> pages;
    /**
     * Stays -1 when there is no B tab, so search stays hidden on every tab. If B appears more than
     * once, the last one wins.
     */
    public int classIndex = -1;
    public List<String> tabCodes = new ArrayList<>();

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        rootView = findView(R.id.mLayoutRoot);
        tabSelector = (V4_TabSelectorView_First) findView(R.id.mTab);
        searchView = (ImageView) findView(R.id.mIvSearch);
        viewPager = (ViewPager) findView(R.id.mViewPager);
        searchView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        showLoading();

        ThemeUtils.applyBackground(findView(R.id.mLayoutTab));

        pages = new ArrayList<>();
        final List<String> strings = new ArrayList<>();

        // Each letter of the config value enables one tab
        String ids = ModulePrefs.getStringValue("V4M041", "");
        if (!TextUtils.isEmpty(ids)) {
            // For example, "BCA" gives pages [class, information, task], tabCodes [B, C, A] and
            // classIndex 0. An empty or null setting gives no tabs at all.
            for (int i = 0; i < ids.length(); i++) {
                if ('A' == ids.charAt(i)) {
                    pages.add(new TaskTabFragment());
                    strings.add(ModulePrefs.getStringValue("V4M042", getString(R.string.home_company_fragment_001)));
                    tabCodes.add("A");
                } else if ('B' == ids.charAt(i)) {
                    pages.add(new ClassTabsFragment());
                    strings.add(ModulePrefs.getStringValue("V4M043", getString(R.string.home_company_fragment_002)));
                    classIndex = pages.size() - 1;
                    tabCodes.add("B");
                } else if ('C' == ids.charAt(i)) {
                    pages.add(new InformationFragment());
                    strings.add(ModulePrefs.getStringValue("V4M044", getString(R.string.home_company_fragment_003)));
                    tabCodes.add("C");
                }
            }
        }

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        // Setting the limit to the page count keeps every tab page alive instead of letting the
        // pager recreate it.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter);

        tabSelector.setup(strings, viewPager, new V4_TabSelectorView_First.OnTabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                searchView.setVisibility(classIndex == index ? View.VISIBLE : View.GONE);
                CompanyFragment.this.onTabSelected(index);
            }

            @Override
            public void onTabReselected(int index) {
                // Reselecting the current tab reloads that tab's page through initData.
                initData();
            }
        });
        // This sets the initial state before any tab callback runs: search is shown only when the
        // class tab is first.
        searchView.setVisibility(classIndex == 0 ? View.VISIBLE : View.GONE);
        dismissLoading();
        rootView.setVisibility(View.VISIBLE);
        updateBadges();
        // Clears the first tab's badge; when there are no tabs, onTabSelected returns at its
        // bounds check.
        onTabSelected(0);
    }

    @Override
    public void initData() {
        super.initData();
        // Before loadData has run, pages is null and there is nothing to reload.
        if (pages == null || tabSelector == null) {
            return;
        }
        int currentIndex = tabSelector.getCurrentCheckIndex();
        if (currentIndex < 0 || currentIndex >= pages.size()) {
            return;
        }
        pages.get(currentIndex).initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_company_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvSearch:
                StatisticsUtils.trackEvent(getContext(), "班级_搜索");
                startActivity(new Intent(getContext(), ClassSearchActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RedPointList event) {
        if (event != null && !CommonUtils.isCollectionEmpty(event.getRedPoints())) {
            updateBadges();
        }
    }

    public final void onTabSelected(int index) {
        // Guards the tabCodes lookup, which has the same size as pages.
        if (index < 0 || index > pages.size() - 1) {
            return;
        }
        tabSelector.setRedPointVisible(index, false);
        switch (tabCodes.get(index)) {
            case "A":
                // Clears these notice keys under the given location code, then posts a summary
                // with total 1, which calls updateBadges here through onEventMainThread.
                RedPointManager.clearLocationBitsBySecondLevel(32777L, new String[]{"TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE"});
                EventBus.getDefault().post(new RedPointSummary(1, null));
                break;
            case "B":
                RedPointManager.clearLocationBitsBySecondLevel(2057L, new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE", "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"});
                EventBus.getDefault().post(new RedPointSummary(1, null));
                break;
            default:
                break;
        }
    }

    public final void updateBadges() {
        // indexOf finds the first matching tab, so with duplicate letters only the first copy gets
        // a dot.
        if (tabCodes.indexOf("A") > -1) {
            tabSelector.setRedPointVisible(tabCodes.indexOf("A"), RedPointManager.queryRedPointsByLocation(32768L).size() > 0);
        }
        if (tabCodes.indexOf("B") > -1) {
            tabSelector.setRedPointVisible(tabCodes.indexOf("B"), RedPointManager.queryRedPointsByLocation(2048L).size() > 0);
        }
    }

    public void onEventMainThread(RedPointSummary event) {
        // Only summaries with total 1 refresh the badges; other totals are ignored.
        if (event != null && event.getTotal() == 1) updateBadges();
    }
}
