/*
 * Shows rankings in three pages (month, week, total) that can be filtered by department through a
 * popup list under the header. initListener first decides whether today starts a month or a week,
 * sets up the header and a tip banner that can be dismissed for the day, then requests the
 * department list. setupTabs runs only after that request finishes, on success or failure, so
 * fragments exist only from then on. The chosen department index is shared by the popup adapter,
 * which marks the selected row, and by the fragments, which all receive its id.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.base.FragmentListPagerAdapter;
import app.collection.fragment.RankFragment;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RankActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTvTips)
    public TextView tipsView;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager vPager;

    public ListView listView;

    public DeptAdapter deptAdapter;

    /**
     * Filled from the default config response; read by setupTabs, by the popup adapter and by the
     * popup's item click.
     */
    public List<DeptHierarchyVo> deptList;

    public List<RankFragment> fragments;
    /**
     * Index into deptList of the chosen department; -1 means none, which makes setupTabs pass an
     * empty id. It becomes 0 once a non-empty list arrives.
     */
    public int selectedIndex = -1;
    /**
     * Set in initListener when today is day 1 of the month or, for the week flag, day 1 of the
     * week (Monday in Joda-Time); together they pick the rank types, the tab titles and the tip
     * text.
     */
    public boolean isMonthStart = false;
    public boolean isWeekStart = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.rank_activity);
    }

    /**
     * Builds a fresh fragment list and adapter on each call. The month page gets rank type "002"
     * when the month starts today and "005" otherwise, and the week page gets "001" or "004" the
     * same way; the total page always gets "003". All three get the selected department id through
     * setRankDate. E.g. on a Monday that is not the 1st, the types are "005", "001", "003".
     */
    public final void setupTabs() {
        fragments = new ArrayList<>();

        String deptId = "";
        if (deptList != null && selectedIndex >= 0) {
            deptId = deptList.get(selectedIndex).getDeptId();
        }

        RankFragment monthRankFragment = new RankFragment();
        monthRankFragment.setRankType(isMonthStart ? "002" : "005");
        monthRankFragment.setRankDate(deptId);

        RankFragment weekRankFragment = new RankFragment();
        weekRankFragment.setRankType(isWeekStart ? "001" : "004");
        weekRankFragment.setRankDate(deptId);

        RankFragment totalRankFragment = new RankFragment();
        totalRankFragment.setRankType("003");
        totalRankFragment.setRankDate(deptId);

        fragments.add(monthRankFragment);
        fragments.add(weekRankFragment);
        fragments.add(totalRankFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vPager.setAdapter(adapter);
        // The limit of 5 exceeds the three pages, so every page stays alive once created.
        vPager.setOffscreenPageLimit(5);
        // The total title is fixed; the first two titles follow the same flags as the rank types,
        // so each label matches its page.
        String[] titles = new String[]{"", "", getString(R.string.rank_activity_004)};
        titles[0] = getString(isMonthStart ? R.string.rank_activity_005 : R.string.rank_activity_006);
        titles[1] = getString(isWeekStart ? R.string.rank_activity_007 : R.string.rank_activity_008);
        tabSelector.setTabArray(titles, vPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                refreshCurrentFragment();
            }
        });
    }

    /**
     * Reloads only the page shown by the tab selector; it does nothing before setupTabs has run or
     * when the index is out of range.
     */
    public final void refreshCurrentFragment() {
        if (fragments != null) {
            int curIdx = tabSelector.getCurrentCheckIndex();
            if (curIdx >= 0 && curIdx < fragments.size()) {
                fragments.get(curIdx).initData();
            }
        }
    }

    /**
     * The popup and its list are created on first opening and reused afterward; the adapter is
     * bound to the deptList reference held at that moment.
     */
    public final void showDeptPopup() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_switch_department, null);
            listView = (ListView) findViewIn(view, R.id.mLvFilter);
            deptAdapter = new DeptAdapter(activityContext, deptList);
            listView.setAdapter(deptAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row that is already selected only closes the popup. A new choice
                    // updates the index, redraws the check marks, shows loading and pushes the new
                    // department id into every existing fragment; the fragments are not rebuilt.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        deptAdapter.notifyDataSetChanged();

                        showLoading();                // 加载布局
                        String deptId = deptList.get(selectedIndex).getDeptId();
                        for (RankFragment fragment : fragments) {
                            fragment.setRankDate(deptId);
                        }
                    }
                    popupWindow.dismiss();
                }
            });

            popupWindow = PopupUtils.createPopupWindow(activityContext, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        PopupUtils.showFillBelow(activityContext, popupWindow, headerView);
    }

    public PopupWindow popupWindow;

    /**
     * Each row shows the department name and a selected or unselected icon chosen by comparing its
     * position with selectedIndex, so notifyDataSetChanged is what moves the mark.
     */
    public class DeptAdapter extends BaseViewHolderAdapter<DeptHierarchyVo> {
        public DeptAdapter(Context context, List<DeptHierarchyVo> list) {
            super(context, list, R.layout.rank_activity_filter_item);
        }

        @Override
        public void bindItem(ViewHolder holder, DeptHierarchyVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getDeptName());
            holder.setImageRes(R.id.mIvItem, position == selectedIndex ? R.drawable.v4_pic_course_icon_selected : R.drawable.v4_pic_course_icon_unselected);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        DateTime dateNow = new DateTime();
        if (dateNow.getDayOfMonth() == 1) {
            isMonthStart = true;
        }
        if (dateNow.getDayOfWeek() == 1) {
            isWeekStart = true;
        }
        // A missing or empty title extra falls back to the default title string.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.rank_activity_001);
        }
        headerView.setTitleWithRightImage(title, R.drawable.v4_pic_ranking_icon_select, new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showDeptPopup();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                refreshCurrentFragment();
            }
        });


        //关闭提示语，
        if (!TimeUtils.isSameDay(dateNow.getMillis(), UserPrefs.getLongValue("V4U048", 0L))
                && (isMonthStart || isWeekStart)) {
            // The banner shows only on a month or week start and only if it was not dismissed
            // earlier the same day; the "V4U048" preference holds the dismissal time, defaulting
            // to 0. When both flags hold, the two tips are joined with "、".
            String tips = "";
            if (isMonthStart) {
                tips += getString(R.string.rank_activity_002);
            }
            if (isWeekStart) {
                if (tips.length() > 0) {
                    tips += "、";
                }
                tips += getString(R.string.rank_activity_003);
            }
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
            // Posting defers the animation until layout has given the banner its height, which is
            // then animated up from 0.
            tipsView.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofInt(tipsView, "Height", 0, tipsView.getHeight());
                    animator.setDuration(500);
                    animator.start();
                }
            });
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stores the current time as the dismissal time, so the banner stays
                    // hidden for the rest of that day, then collapses it to zero height.
                    UserPrefs.putUserLong("V4U048", new DateTime().getMillis());
                    ObjectAnimator animator = ObjectAnimator.ofInt(tipsView, "Height", tipsView.getHeight(), 0);
                    animator.setDuration(500);
                    animator.start();
                }
            });
        }

        // 请求部门
        showLoading();
        // Both callbacks dismiss loading and then call setupTabs, so the pages appear even if the
        // department request fails, using an empty department id.
        ApiRequests.fetchDefaultConfig(new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                dismissLoading();
                showToast(message);

                // Still setup tabs even if dept config fails
                setupTabs();
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String detailMsg) {
                dismissLoading();
                deptList = JsonUtils.parseArray(responseBody, DeptHierarchyVo[].class);
                // An empty list leaves selectedIndex at -1, so the tabs are built without a
                // department.
                if (!deptList.isEmpty()) {
                    selectedIndex = 0;
                }

                // Setup tabs after getting dept config
                setupTabs();
            }
        });
    }

}
