/*
 * Shows a paged set of course ranking lists, one tab per ranking, opened through start with a tab
 * configuration string and an optional title. initData reads the configuration, and buildTabs
 * turns it into two index-aligned lists of tab titles and fragments. initListener then hands those
 * same lists to the pager adapter and the tab selector, so buildTabs has to have run first. The
 * header confirm button and reselecting a tab both go through refreshCurrentTab, which reloads the
 * fragment at the selector's current index.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.common.ModulePrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.client.core.home.recommend.rank.CourseAwesomeRankFragment;
import app.home.recommend.CourseCommentRankFragment;
import app.home.recommend.CourseFavoriteRankFragment;
import app.home.recommend.CourseLikeRankFragment;
import app.home.recommend.CourseReadRankFragment;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
* 课程榜单列表
*/
public class CourseRankActivity extends BaseActivity
{

    /**
     * Parallel to tabTitles: entry i is the page shown under title i, and buildTabs always adds to
     * both lists together.
     */
    public List<CancellableFragment> fragments;

    public List<String> tabTitles;

    /**
     * 标题栏
     */
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Semicolon-separated "key:title" entries, where the key is read, awesome, comment or
     * favorite; an empty title falls back to a string resource.
     */
    public String tabShowConfig="";

    /**
     * Both extras may be null or empty; the activity then falls back to the default tabs and the
     * default title.
     */
    public static void start(Context mContext, String tabShowConfig,String title)
    {
        Intent intent = new Intent(mContext, CourseRankActivity.class);
        intent.putExtra("tabShowConfig", tabShowConfig);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    public void initContentView()
    {
        setContentView(R.layout.act_course_rank);
    }

    @Override
    public void initListener()
    {
        super.initListener();

        // 设置标题栏
        String title = getIntent().getStringExtra("title");
        // An absent or empty "title" extra shows the default string resource instead.
        headerView.setTitle(TextUtils.isEmpty(title)?getString(R.string.course_rank_activity_001):title, new HeaderActions.ConfirmListener()
        {

            @Override
            public void onBackClick()
            {
                finish();
            }

            @Override
            public void onConfirmClick()
            {
                super.onConfirmClick();
                refreshCurrentTab(CourseRankActivity.this);
            }
        });

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so with the default three
        // tabs no fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(5);

        tabSelector.setTabList(tabTitles, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener()
        {

            @Override
            public void onTabSelected(int clickedIdx)
            {
            }

            // Tapping the tab that is already selected reloads it, the same as the header confirm
            // button.
            @Override
            public void onTabReselected(int clickedIdx)
            {
                refreshCurrentTab(CourseRankActivity.this);
            }

        });

    }

    /**
     * Rebuilds both lists from scratch. Example: "comment:Hot;read:" yields two tabs, a comment
     * tab titled Hot and a read tab with the fallback title. Entries with unknown keys are
     * skipped, and a repeated key adds a second tab of the same kind.
     */
    public final void buildTabs(){

        fragments = new ArrayList<CancellableFragment>();
        tabTitles = new ArrayList<String>();
        if(!TextUtils.isEmpty(tabShowConfig)){

            String[] configArray = tabShowConfig.split(";");

            if(configArray != null && configArray.length > 0){

                for(String c:configArray){

                    if(!TextUtils.isEmpty(c)){

                        String[] cArr1 = c.split(":", -1);

                        // An entry like "read" or "a:b:c" splits to other than two parts and is
                        // ignored. "read:" splits to two parts with an empty title, which then
                        // reaches the fallback string below.
                        if(cArr1.length == 2){

                            String key = cArr1[0];
                            String value = cArr1[1];

                            int flag = -1;

                            // Maps each known key to a tab kind; any other key leaves flag at -1,
                            // which matches no case in the switch below.
                            switch (key)
                            {
                                case "read":
                                    flag = 0;
                                    break;
                                case "awesome":
                                    flag =1;
                                    break;
                                case "comment":
                                    flag = 2;
                                    break;
                                case "favorite":
                                    flag =3;
                                    break;
                            }

                            switch (flag)
                            {

                                case 0:
                                    tabTitles.add(TextUtils.isEmpty(value)?getString(R.string.course_rank_activity_006):value);
                                    fragments.add(new CourseReadRankFragment());
                                    break;
                                case 1:

                                    // Whether "M" appears in the V4M012 module setting (default
                                    // "A") picks the awesome ranking over the like ranking, each
                                    // with its own fallback title.
                                    if (CommonUtils.contains("M", ModulePrefs.getStringValue("V4M012", "A")))
                                    {
                                        tabTitles.add(TextUtils.isEmpty(value)?getString(R.string.course_rank_activity_004):value);
                                        fragments.add(new CourseAwesomeRankFragment());
                                    }
                                    else
                                    {
                                        tabTitles.add(TextUtils.isEmpty(value)?getString(R.string.course_rank_activity_005):value);
                                        fragments.add(new CourseLikeRankFragment());
                                    }

                                    break;
                                case 2:
                                    tabTitles.add(TextUtils.isEmpty(value)?getString(R.string.course_rank_activity_002):value);
                                    fragments.add(new CourseCommentRankFragment());
                                    break;
                                case 3:
                                    tabTitles.add(TextUtils.isEmpty(value)?getString(R.string.course_rank_activity_003):value);
                                    fragments.add(new CourseFavoriteRankFragment());
                                    break;
                            }
                        }
                    }
                }

                // Only a configuration that produced at least one tab returns here; an empty, null
                // or wholly unrecognised configuration falls through to the defaults.
                if(fragments.size() > 0){
                    return ;
                }

            }

        }

        // The default order is comment, then favorite, then awesome or like, chosen by the same
        // module check as above.
        tabTitles.add(getString(R.string.course_rank_activity_002));
        fragments.add(new CourseCommentRankFragment());

        tabTitles.add(getString(R.string.course_rank_activity_003));
        fragments.add(new CourseFavoriteRankFragment());

        if (CommonUtils.contains("M", ModulePrefs.getStringValue("V4M012", "A")))
        {
            tabTitles.add(getString(R.string.course_rank_activity_004));
            fragments.add(new CourseAwesomeRankFragment());
        }
        else
        {
            tabTitles.add(getString(R.string.course_rank_activity_005));
            fragments.add(new CourseLikeRankFragment());
        }

    }

    public final void refreshCurrentFragment()
    {
        if(fragments != null){

            int currentIdx = tabSelector.getCurrentCheckIndex();

            // Guards against the selector reporting no selection or an index past the end of the
            // built list.
            if(currentIdx >= 0 && currentIdx < fragments.size()){

                CancellableFragment currentFragment = fragments.get(currentIdx);

                currentFragment.tryLoadData();
            }

        }

    }

    /**
     * Static entry point used by the anonymous listeners; if buildTabs has not run on the instance
     * passed in, fragments is null and nothing is reloaded.
     */
    public static void refreshCurrentTab(CourseRankActivity courseRankActivity)
    {
        courseRankActivity.refreshCurrentFragment();
    }

    @Override
    public void initData()
    {
        super.initData();
        // getStringExtra returns null when no extra was passed, and buildTabs treats that like an
        // empty string; buildTabs fills the lists that initListener binds.
        tabShowConfig = getIntent().getStringExtra("tabShowConfig");
        buildTabs();
    }

}
