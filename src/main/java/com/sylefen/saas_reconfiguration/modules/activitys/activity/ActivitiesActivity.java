/*
 * Screen that hosts a tabbed pager of fragments: one tab always, plus a second tab only when the
 * module preference V4M019 is on. initContentView sets the layout. initListener then uses the
 * annotated fields directly, so they must already be populated. It tints the header, builds the
 * tab titles and fragments in matching order, and wires them into the pager and tab selector.
 * Finally it clears a red-point bit and broadcasts a summary event. Reselecting a tab reloads that
 * tab's fragment.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.common.ModulePrefs;
import app.activity.fragment.ActivitiesFragment;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import course.detail.GameListFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointSummary;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动首页
 */
public class ActivitiesActivity extends BaseActivity {

  @BindView(id = R.id.mIvBack)
  private ImageView backIcon;

  @BindView(id = R.id.mTabSelector)
  private V4_TabSelectorView_First tabSelector;

  @BindView(id = R.id.mViewPager)
  private ViewPager pager;

  /**
   * Kept as a field so the reselect callback can index it; its order matches the title list built
   * in initListener.
   */
  private List<CancellableFragment> fragments;

  @Override
  public void initContentView() {
    setContentView(R.layout.activities_activity);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    switch (v.getId()) {
      case R.id.mIvBack:
        finish();
        break;
    }
  }

  @Override
  public void initListener() {
    super.initListener();

    ThemeUtils.appThemeColor(findViewById(R.id.mLayoutHeader));
    backIcon.setOnClickListener(this);

    fragments = new ArrayList<CancellableFragment>();

    List<String> list = new ArrayList<String>();
    list.add(getString(R.string.activities_activity_001));
    fragments.add(new ActivitiesFragment());
    // Titles and fragments are appended in pairs, so tab index i maps to fragment i; with the flag
    // off there is a single tab.
    if (ModulePrefs.getBooleanValue("V4M019", false)) {
      list.add(getString(R.string.activities_activity_002));

      fragments.add(new GameListFragment());
    }

    FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
    // The limit equals the fragment count (1 or 2), so every tab's fragment stays alive off screen
    // instead of being torn down on tab switches.
    pager.setOffscreenPageLimit(fragments.size());
    pager.setAdapter(adapter);
    tabSelector.setup(list, pager, new V4_TabSelectorView_First.OnTabChangeListener() {

      @Override
      public void onTabSelected(int checkIndex) {

      }

      @Override
      public void onTabReselected(int checkIndex) {
        // Reselecting the current tab re-runs that fragment's initData; the bounds check ignores
        // any index outside 0..size-1.
        if (fragments != null) {
          int index = tabSelector.getCurrentCheckIndex();
          if (index >= 0 && index < fragments.size())
            fragments.get(index).initData();
        }
      }
    });

    // 清除红点
    RedPointManager.clearLocationBits(11L);
    // Posted after the bits are cleared so RedPointSummary subscribers see the updated state.
    EventBus.getDefault().post(new RedPointSummary(1, null));
  }

}
