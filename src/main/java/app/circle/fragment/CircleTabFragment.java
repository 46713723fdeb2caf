/*
 * Shows one circle group: a list header with a pager of encyclopedia cards and a three-tab
 * selector, followed by a paged list of subjects. loadData calls loadClasses; that request either
 * renders the cards or hides them, and in both cases then calls refreshContent, which picks one of
 * three subject loaders by tabIndex. A second, floating tab selector mirrors the header selector
 * and is shown once the header selector scrolls off. All three tabs share pageIndex and subjects,
 * which are reset by tab changes, refresh and events; viewsReady and resumed block callbacks and
 * events until setup has run.
 */
package app.circle.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.EncyclopediasActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionMinVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.circle.model.CircleEmpty;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleTabFragment extends CancellableFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public View headerView;
    public LinearLayout encyclopediaLayout;
    public ViewPager encyclopediaPager;
    public TextView encyclopediaTitle;
    public TextView allEncyclopedia;
    public List<DiscussClassMiniVo> classes;
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mFloatLayout)
    public LinearLayout floatLayout;
    @BindView(id = R.id.mFloatTabSelectorView)
    public V4_TabSelectorView_Second floatTabSelector;
    public DiscussSubjectAdapter adapter;

    /**
     * Replaced by the "groupId" argument in initView. It is sent with every request, and the value
     * "0" selects the header title.
     */
    public String groupId = "0";
    /**
     * Values 0, 1 and 2 select the latest, hot and new loaders in refreshContent. Because it
     * starts at 0, selecting tab 0 first is ignored by setTabIndex.
     */
    public int tabIndex = 0;
    /**
     * Shared by all three tabs; setTabIndex sets it back to 1 on each switch.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    /**
     * One inflated card per class. The card at index i shows the class at index i, and the list is
     * rebuilt by renderEncyclopedias.
     */
    public List<View> pageViews = new ArrayList<>();
    public List<DiscussSubject2MiniVo> subjects = new ArrayList<DiscussSubject2MiniVo>();
    /**
     * Tab callbacks do nothing until initView has set up both selectors.
     */
    public boolean viewsReady = false;
    /**
     * Set in loadData; the event handlers ignore events that arrive before it is set.
     */
    public boolean resumed = false;

    /**
     * Pages over cards inflated in advance. The page count comes from classes, so views must hold
     * at least as many entries.
     */
    public class EncyclopediaPagerAdapter extends PagerAdapter {
        public List<View> views;
        public List<DiscussClassMiniVo> classes;
        public Context context;
        public EncyclopediaPagerAdapter(Context context, List<View> views, List<DiscussClassMiniVo> classes) {
            this.context = context;
            this.views = views;
            this.classes = classes;
        }

        /**
         * Binds each card at index i to the class at index i. It reads views.get(i) for every
         * class, so views must be at least as long as classes.
         */
        public final void bindCards() {
            // 改变数据时重新绑定百科
            for (int i = 0; i < classes.size(); i++) {
                final View view = views.get(i);
                final DiscussClassMiniVo classVo = classes.get(i);

                //更多
                RelativeLayout moreLayout = (RelativeLayout) findViewIn(view, R.id.mLayoutMore);
                //类别
                TextView typeTv = (TextView) findViewIn(view, R.id.mTvEncyclopediaType);
                //问题1
                TextView question1Tv = (TextView) findViewIn(view, R.id.mTvQuestion1);
                //问题2
                LinearLayout question2Layout = (LinearLayout) findViewIn(view, R.id.mLayoutQuestion2);
                TextView question2Tv = (TextView) findViewIn(view, R.id.mTvQuestion2);
                //问题3
                LinearLayout question3Layout = (LinearLayout) findViewIn(view, R.id.mLayoutQuestion3);
                TextView question3Tv = (TextView) findViewIn(view, R.id.mTvQuestion3);

                //数据
                typeTv.setText(classVo.getName());//类别
                List<DiscussQuestionMinVo> questions = classVo.getQuestionLs();//问题Ls
                // A class with no questions hides all three question rows.
                if (CommonUtils.isEmpty(questions)) {
                    question1Tv.setVisibility(View.GONE);
                    question2Layout.setVisibility(View.GONE);
                    question3Layout.setVisibility(View.GONE);
                } else {
                    //给View LayoutLs
                    List<View> questionLayouts = new ArrayList<>();
                    questionLayouts.add(question1Tv);
                    questionLayouts.add(question2Layout);
                    questionLayouts.add(question3Layout);

                    //给View TextTvLs
                    List<TextView> questionTextTvs = new ArrayList<>();
                    questionTextTvs.add(question1Tv);
                    questionTextTvs.add(question2Tv);
                    questionTextTvs.add(question3Tv);

                    //填充数据 (最多三个问题)
                    for (int j = 0; j < 3 ; j++) {
                        if (questions.size() > j) {
                            final DiscussQuestionMinVo question = questions.get(j);

                            TextView questionText = questionTextTvs.get(j);
                            questionText.setText(question.getTitle());//问题内容

                            View questionLayout = questionLayouts.get(j);
                            questionLayout.setOnClickListener(new View.OnClickListener() {//点击事件
                                @Override
                                public void onClick(View v) {
                                    CircleQuestionInfoActivity.startSubjectActivity(context, question.getSubjectId());
                                }
                            });
                            questionLayouts.get(j).setVisibility(View.VISIBLE);
                        } else {
                            questionLayouts.get(j).setVisibility(View.GONE);
                        }
                    }

                }

                // Captured per card so that "more" opens this card's class; groupId is read from
                // the fragment when the click happens.
                final long classifyId = classVo.getClassId();
                moreLayout.setOnClickListener(new View.OnClickListener() {//更多
                    @Override
                    public void onClick(View v) {
                        EncyclopediasActivity.start(context, groupId, classifyId);
                    }
                });
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Ignores positions outside views so removal cannot go out of range.
            if (position >= 0 && position < views.size()) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return classes == null ? 0 : classes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same pre-inflated view is added and returned, so pages are reused, not inflated
            // again.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // Every notify also re-binds the card texts and listeners after the page count is
            // updated.
            super.notifyDataSetChanged();
            bindCards();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }
    }

    /**
     * Loader for tab 2. Its failure and success handling matches the other two loaders.
     */
    public final void loadSubjectsNew() {
        addTask(ApiRequests.fetchGroupRecords(groupId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                // A failed later page steps back one page. A failed page 1 clears the list and
                // turns load-more off, so items from the previous tab do not stay under the new
                // tab.
                if (pageIndex > 1) {
                    pageIndex--;
                } else if (pageIndex == 1) {
                    subjects.clear();
                    listView.setLoadMoreAble(false);
                    adapter.notifyDataSetChanged();
                }

                resetListView();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonObject, int errCode, String errMsg) {
                // Page 1 replaces the list; later pages are appended.
                if (pageIndex == 1) {
                    subjects.clear();
                }
                List<DiscussSubject2MiniVo> tmpSubjects = JsonUtils.parseArray(jsonObject, DiscussSubject2MiniVo[].class);

                // A full page keeps load-more enabled: 20 results with pageSize 20 enable it, and
                // 7 disable it.
                if (tmpSubjects.size() >= pageSize) {
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                subjects.addAll(tmpSubjects);
                adapter.notifyDataSetChanged();
                resetListView();
            }
        }));
    }

    /**
     * Loader for tab 0 (the latest tab).
     */
    public final void loadSubjectsLatest() {
        addTask(ApiRequests.getGroupPage(groupId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                if (pageIndex > 1) {
                    pageIndex--;
                } else if (pageIndex == 1) {
                    subjects.clear();
                    listView.setLoadMoreAble(false);
                    adapter.notifyDataSetChanged();
                }
                resetListView();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonObject, int errCode, String errMsg) {
                if (pageIndex == 1) {
                    subjects.clear();
                }
                List<DiscussSubject2MiniVo> tmpSubjects = JsonUtils.parseArray(jsonObject, DiscussSubject2MiniVo[].class);

                if (tmpSubjects.size() >= pageSize) {
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                subjects.addAll(tmpSubjects);
                adapter.notifyDataSetChanged();
                resetListView();
            }
        }));
    }

    /**
     * Loader for tab 1 (the hot tab).
     */
    public final void loadSubjectsHot() {
        addTask(ApiRequests.getGroupList(groupId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                if (pageIndex > 1) {
                    pageIndex--;
                } else if (pageIndex == 1) {
                    subjects.clear();
                    listView.setLoadMoreAble(false);
                    adapter.notifyDataSetChanged();
                }
                resetListView();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonObject, int errCode, String errMsg) {
                if (pageIndex == 1) {
                    subjects.clear();
                }
                List<DiscussSubject2MiniVo> tmpSubjects = JsonUtils.parseArray(jsonObject, DiscussSubject2MiniVo[].class);

                if (tmpSubjects.size() >= pageSize) {
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                subjects.addAll(tmpSubjects);
                adapter.notifyDataSetChanged();
                resetListView();
            }
        }));
    }

    /**
     * Loads page pageIndex of the selected tab. Only tab 1 turns on the adapter's stick display.
     * An index outside 0–2 sends no request.
     */
    public final void refreshContent() {
        tabSelector.setVisibility(View.VISIBLE);
        switch (tabIndex) {
            case 0:
                adapter.setShowStick(false);
                loadSubjectsLatest();
                break;
            case 1:
                adapter.setShowStick(true);
                loadSubjectsHot();
                break;
            case 2:
                adapter.setShowStick(false);
                loadSubjectsNew();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        // 头部
        headerView = LayoutInflater.from(context).inflate(R.layout.circle_tab_fragment_header, null);
        encyclopediaLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutEncyclopedia);
        encyclopediaPager = (ViewPager) findViewIn(headerView, R.id.mViewPagerEncyclopedia);
        encyclopediaTitle = (TextView) findViewIn(headerView, R.id.mTvEncyclopediaTitle);
        allEncyclopedia = (TextView) findViewIn(headerView, R.id.mTvAllEncyclopedia);
        tabSelector = (V4_TabSelectorView_Second) findViewIn(headerView, R.id.mV4_TabSelectorView_Second);
        // Added before setAdapter, the order ListView has required for header views.
        listView.addHeaderView(headerView);

        // 列表
        adapter = new DiscussSubjectAdapter(context, subjects);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A full refresh reloads the classes first; loadClasses then calls refreshContent,
                // so both the header and the list are refreshed.
                showLoading();
                if (adapter != null) {
                    adapter.pauseAudioIfPlaying();
                }
                pageIndex = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches only the next page of subjects and leaves the classes alone.
                pageIndex++;
                refreshContent();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating bar stays hidden while the header selector's top is still at or
                // below the list top and the first visible row is near the header. For example,
                // 300 + (-250) = 50 keeps it hidden, and 300 + (-350) = -50 shows it.
                if ((tabSelector.getTop() + headerView.getTop()) >= 0 && firstVisibleItem <= listView.getHeaderViewsCount() + 1) {
                    floatLayout.setVisibility(View.GONE);
                } else {
                    floatLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // tab
        final String[] titles = {getString(R.string.home_circle_fragment_004), getString(R.string.home_circle_fragment_005), getString(R.string.home_circle_fragment_006)};
        // Both selectors get the same titles. A selection on one is copied to the other before
        // setTabIndex runs, and reselecting a tab only refreshes the list layout through initData.
        floatTabSelector.setTabArray(titles, null, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewsReady) {
                    tabSelector.selectTab(position, false);
                    setTabIndex(position);
                }
            }

            @Override
            public void onTabReselected(int position) {
                initData();
            }
        });
        tabSelector.setTabArray(titles, null, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewsReady) {
                    floatTabSelector.selectTab(position, false);
                    setTabIndex(position);
                }
            }

            @Override
            public void onTabReselected(int position) {
                initData();
            }
        });
        // Set last, after both selectors are configured.
        viewsReady = true;
    }

    public final void loadClasses() {
        // On failure the encyclopedia section is hidden, but the subject list still loads, so
        // content does not depend on the classes request.
        addTask(ApiRequests.queryGroupList(groupId, 3, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
                encyclopediaLayout.setVisibility(View.GONE);
                refreshContent();
            }

            @Override
            public void onSuccess(String jsonObject, int errCode, String errMsg) {
                // A null parse result becomes an empty list, which makes renderEncyclopedias hide
                // the section.
                classes = JsonUtils.parseArray(jsonObject, DiscussClassMiniVo[].class);
                if (classes == null) {
                    classes = new ArrayList<>();
                }
                renderEncyclopedias();
                refreshContent();
            }
        }));
    }

    @Override
    public void loadData() {
        resumed = true;
        registerEventBus();
        showLoading();
        loadClasses();
    }

    /**
     * Rebuilds the cards from classes, or hides the section and returns when there are none.
     */
    public final void renderEncyclopedias() {
        if (CommonUtils.isEmpty(classes)) {
            encyclopediaLayout.setVisibility(View.GONE);
            return;
        }
        // 初始化百科视图
        pageViews.clear();
        for (int i = 0; i < classes.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_home_encyclopedia_item, null);
            pageViews.add(view);
        }

        // 设置ViewPager样式
        if (classes.size() > 1) {
            // 设置ViewPager的右边距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) encyclopediaPager.getLayoutParams();
            lp.setMargins(0, 0, CommonUtils.dpToPx(context, 45.0F), 0);
            encyclopediaPager.setLayoutParams(lp);
        } else {
            // 只有一个百科时使用较小的右边距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) encyclopediaPager.getLayoutParams();
            lp.setMargins(0, 0, CommonUtils.dpToPx(context, 15.0F), 0);
            encyclopediaPager.setLayoutParams(lp);
        }

        // This local adapter hides the field of the same name, which stays the subject list
        // adapter. A new pager adapter is made on every render.
        EncyclopediaPagerAdapter adapter = new EncyclopediaPagerAdapter(context, pageViews, classes);
        encyclopediaPager.setAdapter(adapter);
        // The limit equals the class count, so every card stays attached while swiping.
        encyclopediaPager.setOffscreenPageLimit(classes.size());
        // This notify runs bindCards and fills the new cards.
        adapter.notifyDataSetChanged();

        //全部百科标题
        if (groupId.equals("0")) {
            encyclopediaTitle.setText(R.string.home_circle_fragment_007);
        } else {
            encyclopediaTitle.setText(R.string.home_circle_fragment_010);
        }
        //全部百科
        allEncyclopedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1L in place of a class id, unlike the per-card "more" link.
                EncyclopediasActivity.start(context, groupId, -1L);
            }
        });
        encyclopediaLayout.setVisibility(View.VISIBLE);
    }

    public final void resetListView() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
        //浮动布局可见且为第一页时，滚动到列表内容的开头
        if (floatLayout.getVisibility() == View.VISIBLE && pageIndex == 1){
            listView.setSelectionFromTop(listView.getHeaderViewsCount(), floatLayout.getHeight());
        }
    }

    /**
     * Only pauses audio; it does not reload anything.
     */
    public void refreshSubjects() {
        if (adapter != null) {
            adapter.pauseAudioIfPlaying();
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (listView != null) {
            CommonUtils.refreshListLayout(listView);
        }
    }

    public void onTabHidden() {
    }

    /**
     * Reselecting the current index does nothing. A new index resets to page 1, pauses audio and
     * loads that tab with the loading overlay shown.
     */
    public final void setTabIndex(int index) {
        if (this.tabIndex == index) {
            return;
        }
        this.tabIndex = index;
        pageIndex = 1;
        if (adapter != null) {
            adapter.pauseAudioIfPlaying();
        }
        showLoading();
        refreshContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    /**
     * Reloads the current tab from page 1 without reloading the encyclopedia classes.
     */
    public void onEventMainThread(SendEvent sendEvent) {
        if (sendEvent != null && resumed) {
            initData();
            pageIndex = 1;
            refreshContent();
        }
    }

    /**
     * 收到事件后从第一页重新加载
     */
    public void onEventMainThread(CircleEmpty circleEmpty) {
        if (circleEmpty != null && resumed) {
            initData();
            pageIndex = 1;
            refreshContent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_tab_fragment;
    }
}
