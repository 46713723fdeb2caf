/*
 * Builds the recommend tab of the home screen as one vertical stack: a banner pager, a shortcut
 * grid, five titled blocks and a layout of server-defined content plates. initView inflates the
 * five blocks hidden, in a fixed order. loadData and initData both call initShortcuts and
 * loadBlocks, which sends one request per enabled module through addTask. Each success callback
 * refills the block's list, binds an adapter and the more button, then shows or hides the block;
 * failures hide it. Red-point events only refresh the badge views that initShortcuts recorded in
 * shortcutRedPoints. Tapping a banner or a plate's more button opens a screen chosen from the
 * item's own fields.
 */
package app.home.recommend;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseBlockListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreRecommendActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.ActiveVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.ContentPlateVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollGridView;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;

import app.activity.router.ActivityRouter;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.common.ModulePrefs;
import app.common.ui.ShortcutUtils;
import app.course.adapter.RecommendTypeAdapter;
import app.course.adapter.RecommendTypeOneAdapter;
import app.course.list.RecommendType1Adapter;
import app.course.list.RecommendType2Adapter;
import app.course.list.ViewListAdapter;
import app.course.ui.RecommendCourseAdapter;
import app.live.LiveLauncher;
import app.live.adapter.LiveListAdapter;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import todo.adapter.TodoTaskAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 - 学习 - 推荐
 *
 * <p>按模块配置依次显示：轮播图(V4M020)、快捷入口(V4M021)、我的任务(V4M022)、推荐专题(V4M024)、最新课程
 * (V4M026)、热门直播(V4M028)、最新资讯(V4M116)、内容板块(V4M146)。各块的标题取配置的名称
 * (V4M023/V4M025/V4M027/V4M029/V4M117)，没有配置的块不显示也不请求。</p>
 */
public class HomeRecommendFragment extends CancellableFragment {

    /**
     * 首页快捷入口最多个数：超出时显示前 9 个，第 10 个为"更多"（与 RedPointManager.reloadShortcutMasks 一致）
     */
    public static final int MAX_SHORTCUTS = 10;
    /**
     * 每块显示的条数
     */
    public static final int BLOCK_SIZE = 4;

    /**
     * Wraps the pager; hidden when banners are disabled, empty or fail to load.
     */
    public View bannerLayout;
    public ViewPager bannerPager;
    public V4_NoScrollGridView shortcutGrid;
    public LinearLayout contentLayout;

    /**
     * Data source of BannerAdapter; cleared and refilled on each successful banner load.
     */
    public List<ActiveVo> banners = new ArrayList<>();
    /**
     * Filled by ShortcutUtils.bindShortcuts and replaced with a new map on each initShortcuts, so
     * red-point updates only reach the grid that is currently shown.
     */
    public Map<String, View> shortcutRedPoints = new HashMap<>();

    /**
     * Created once in initView and kept across refreshes; loads only swap their adapters and
     * change their visibility.
     */
    public View taskBlock;
    public View suggestBlock;
    public View newCourseBlock;
    public View liveBlock;
    public View newsBlock;
    /**
     * Unlike the fixed blocks, plates are built per response because their number and kind come
     * from the server.
     */
    public LinearLayout plateLayout;

    /**
     * Each list is cleared before addAll in its callback, so a refresh replaces the items instead
     * of appending duplicates.
     */
    public List<ToDoTaskVo> tasks = new ArrayList<>();
    public List<NewTopicalVo> topics = new ArrayList<>();
    public List<CourseItemBean> newCourses = new ArrayList<>();
    public List<LiveSimpleVo> lives = new ArrayList<>();
    public List<InformationVo> news = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_recommend;
    }

    @Override
    public void initView() {
        bannerLayout = findViewById(R.id.mLayoutBanner);
        bannerPager = findViewById(R.id.mViewPagerBanner);
        shortcutGrid = findViewById(R.id.mGvShortcut);
        contentLayout = findViewById(R.id.mLayoutContent);

        // 各块按固定顺序先放好，数据回来时只改可见性，先后到达的响应不会打乱顺序
        taskBlock = addBlock(R.layout.frg_recommend_type_3, ModulePrefs.getStringValue("V4M023", getString(R.string.home_recommend_fragment_001)));
        // Block titles are read once here. The suggest block's more button reads V4M025 again when
        // tapped, with an empty default.
        suggestBlock = addBlock(R.layout.frg_recommend_type_1, ModulePrefs.getStringValue("V4M025", getString(R.string.home_recommend_fragment_002)));
        newCourseBlock = addBlock(R.layout.frg_recommend_type_4, ModulePrefs.getStringValue("V4M027", getString(R.string.home_recommend_fragment_003)));
        liveBlock = addBlock(R.layout.frg_recommend_type_3, ModulePrefs.getStringValue("V4M029", getString(R.string.home_recommend_fragment_004)));
        newsBlock = addBlock(R.layout.frg_recommend_type_5, ModulePrefs.getStringValue("V4M117", getString(R.string.home_recommend_fragment_005)));
        // Added after all blocks, so content plates always appear below the news block.
        plateLayout = new LinearLayout(getContext());
        plateLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(plateLayout);

        // Registration lets the onEventMainThread methods below receive red-point events.
        registerEventBus();
    }

    @Override
    public void loadData() {
        // The shortcuts are rebuilt from settings first; the network blocks then load
        // independently.
        initShortcuts();
        loadBlocks();
    }

    /**
     * 再次点击当前页签时刷新
     */
    @Override
    public void initData() {
        super.initData();
        // initData may run before initView has built the views. The rootView check skips loading
        // then, since the block fields would still be null.
        if (rootView == null) {
            return;
        }
        initShortcuts();
        loadBlocks();
    }

    public final void loadBlocks() {
        // A missing setting counts as false, so its block sends no request. Banners are hidden
        // explicitly because bannerLayout is not created hidden by addBlock like the other blocks.
        if (ModulePrefs.getBooleanValue("V4M020", false)) {
            loadBanners();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        if (ModulePrefs.getBooleanValue("V4M022", false)) {
            loadTasks();
        }
        if (ModulePrefs.getBooleanValue("V4M024", false)) {
            loadSuggestTopics();
        }
        if (ModulePrefs.getBooleanValue("V4M026", false)) {
            loadNewCourses();
        }
        if (ModulePrefs.getBooleanValue("V4M028", false)) {
            loadHotLives();
        }
        if (ModulePrefs.getBooleanValue("V4M116", false)) {
            loadNews();
        }
        if (ModulePrefs.getBooleanValue("V4M146", false)) {
            loadPlates();
        }
    }

    // ---------- 快捷入口 ----------

    /**
     * 快捷入口：只保留能打开的项；超过 10 个时显示前 9 个和"更多"（打开全部快捷入口）
     */
    public final void initShortcuts() {
        // An empty setting gives an empty list, which hides the grid.
        String jsonValue = ModulePrefs.getStringValue("V4M021", "");
        List<AppModulePageItemConfigVo> configured = TextUtils.isEmpty(jsonValue)
                ? new ArrayList<AppModulePageItemConfigVo>()
                : JsonUtils.parseArray(jsonValue, AppModulePageItemConfigVo[].class);
        List<AppModulePageItemConfigVo> shortcuts = ShortcutUtils.filterShortcuts(configured);
        if (shortcuts.isEmpty()) {
            shortcutGrid.setVisibility(View.GONE);
            return;
        }
        // For example, 13 usable shortcuts keep the first 9 and add the local item as the 10th
        // cell; exactly 10 are shown unchanged.
        if (shortcuts.size() > MAX_SHORTCUTS) {
            // Copied into a new ArrayList because subList only gives a view of the filtered list,
            // which cannot take the extra item.
            shortcuts = new ArrayList<>(shortcuts.subList(0, MAX_SHORTCUTS - 1));
            AppModulePageItemConfigVo localItem = new AppModulePageItemConfigVo();
            // Only the item code is set on this entry; bindShortcuts receives it like any
            // configured shortcut.
            localItem.setItemCode("SHORTCUT_DEFINE_BY_LOCAL");
            shortcuts.add(localItem);
        }
        List<View> views = new ArrayList<>();
        // A fresh map is passed in, so badges from an earlier grid are no longer updated.
        shortcutRedPoints = new HashMap<>();
        ShortcutUtils.bindShortcuts(getContext(), shortcuts, views, shortcutRedPoints);
        // The column count is derived from the number of views actually bound.
        shortcutGrid.setNumColumns(ShortcutUtils.mapGridSpan(views.size()));
        shortcutGrid.setAdapter(new ViewListAdapter(views));
        shortcutGrid.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(RedPointList event) {
        // Events with no red points change nothing.
        if (event == null || CommonUtils.isEmpty(event.getRedPoints())) {
            return;
        }
        RedPointManager.updateShortcutVisibility(shortcutRedPoints);
    }

    public void onEventMainThread(RedPointSummary event) {
        // Only summaries whose total is exactly 1 refresh the badges; all others are ignored.
        if (event == null || event.getTotal() != 1) {
            return;
        }
        RedPointManager.updateShortcutVisibility(shortcutRedPoints);
    }

    // ---------- 轮播图 ----------

    public final void loadBanners() {
        // The banner request takes no parameters, unlike the paged blocks.
        addTask(ApiRequests.postMap(ApiEndpoints.getFirstPageV2Url(), new HashMap<String, String>(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                banners.clear();
                banners.addAll(JsonUtils.parseArray(result, ActiveVo[].class));
                if (banners.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                // A new adapter on each success makes the pager rebuild its pages from the
                // refilled list.
                bannerPager.setAdapter(new BannerAdapter());
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Banner failures also show the server message; the other blocks fail silently.
                bannerLayout.setVisibility(View.GONE);
                showToast(msg);
            }
        }));
    }

    /**
     * 按轮播项的对象类型打开：链接、课程（单课/课程包）、图片、活动、专题
     */
    public final void openBanner(ActiveVo banner) {
        // Unknown object types fall to default and do nothing.
        switch (banner.getObjType()) {
            case ActiveVo.ACTIVE_TYPE_URL:
                // A URL banner without an activityUrl does nothing when tapped.
                if (!TextUtils.isEmpty(banner.getActivityUrl())) {
                    H5Activity.start(getContext(), banner.getActivityUrl(), banner.getTitle());
                }
                break;
            case ActiveVo.ACTIVE_TYPE_COURSE: {
                // classType 2 opens the package screen; every other value opens the single-course
                // screen.
                Intent intent = new Intent(getContext(), banner.getClassType() == 2
                        ? CoursePackageInfoActivity.class : CourseInfoActivity.class);
                // objId is cast so the extra is stored as a long.
                intent.putExtra("courseId", (long) banner.getObjId());
                intent.putExtra("flag", "study");
                startActivity(intent);
                break;
            }
            case ActiveVo.ACTIVE_TYPE_IMAGE:
                ShowImgActivity.launch(getContext(), banner.getImageUrl());
                break;
            case ActiveVo.ACTIVE_TYPE_ACTIVITY:
                ActivityRouter.loadActivityDetail(getContext(), banner.getActivityId(), "ACTLIST", "");
                break;
            case ActiveVo.ACTIVE_TYPE_THEME:
                CourseThemeActivity.start(getContext(), banner.getObjId());
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it reads the fragment's banners list directly and always sees the latest
     * refill.
     */
    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ActiveVo banner = banners.get(position);
            // Inflated with the container for layout params but not attached, then added by hand
            // so the same view can be returned and removed in destroyItem.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.recommend_fragment_banner_item, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.mIvBanner);
            ImageLoader.displayWithLoading(image, banner.getBigIcon());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBanner(banner);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // ---------- 各内容块 ----------

    /**
     * 加一个内容块（先隐藏），标题为 title
     */
    public final View addBlock(int layoutId, String title) {
        // Every layout passed here must contain mTvTitle, and setMoreAction later needs mTvMore,
        // or the lookup returns null.
        View block = LayoutInflater.from(getContext()).inflate(layoutId, contentLayout, false);
        ((TextView) block.findViewById(R.id.mTvTitle)).setText(title);
        // Stays hidden until its request succeeds with at least one item.
        block.setVisibility(View.GONE);
        contentLayout.addView(block);
        return block;
    }

    public final Map<String, String> pageParams() {
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page with BLOCK_SIZE items, i.e. page "1" and pageSize "4".
        params.put("page", "1");
        params.put("pageSize", String.valueOf(BLOCK_SIZE));
        return params;
    }

    public final void setMoreAction(View block, View.OnClickListener listener) {
        // Replaces the previous listener on each success, so refreshes do not stack handlers.
        block.findViewById(R.id.mTvMore).setOnClickListener(listener);
    }

    public final void loadTasks() {
        addTask(ApiRequests.postMap(ApiEndpoints.getTasksV2Url(), pageParams(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                tasks.clear();
                tasks.addAll(JsonUtils.parseArray(result, ToDoTaskVo[].class));
                if (tasks.isEmpty()) {
                    taskBlock.setVisibility(View.GONE);
                    return;
                }
                // Each success binds a new adapter over the refilled tasks list.
                V4_NoScrollListView listView = (V4_NoScrollListView) taskBlock.findViewById(R.id.mListView);
                // Passes an empty red-point list, so tasks in this block show without badges.
                listView.setAdapter(new TodoTaskAdapter(getContext(), tasks, new ArrayList<RedPointVo>()));
                setMoreAction(taskBlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), AllTaskActivity.class));
                    }
                });
                taskBlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure hides the block without any message.
                taskBlock.setVisibility(View.GONE);
            }
        }));
    }

    public final void loadSuggestTopics() {
        addTask(ApiRequests.postMap(ApiEndpoints.getSuggestTopicalListUrl(), pageParams(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                topics.clear();
                topics.addAll(JsonUtils.parseArray(result, NewTopicalVo[].class));
                if (topics.isEmpty()) {
                    suggestBlock.setVisibility(View.GONE);
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) suggestBlock.findViewById(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new RecommendType1Adapter(getContext(), topics));
                setMoreAction(suggestBlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MoreRecommendActivity.class);
                        // The more screen gets the V4M025 title read at tap time, with an empty
                        // default, whereas the block title falls back to a string resource.
                        intent.putExtra("title", ModulePrefs.getStringValue("V4M025", ""));
                        startActivity(intent);
                    }
                });
                suggestBlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                suggestBlock.setVisibility(View.GONE);
            }
        }));
    }

    public final void loadNewCourses() {
        addTask(ApiRequests.postMap(ApiEndpoints.getCourseListUrl(), pageParams(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                newCourses.clear();
                newCourses.addAll(JsonUtils.parseArray(result, CourseItemBean[].class));
                if (newCourses.isEmpty()) {
                    newCourseBlock.setVisibility(View.GONE);
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) newCourseBlock.findViewById(R.id.mRecyclerView);
                // Two columns, so the 4 requested courses fill two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setAdapter(new RecommendCourseAdapter(getContext(), newCourses));
                setMoreAction(newCourseBlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), AllCourseActivity.class));
                    }
                });
                newCourseBlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                newCourseBlock.setVisibility(View.GONE);
            }
        }));
    }

    public final void loadHotLives() {
        addTask(ApiRequests.postMap(ApiEndpoints.getHotLiveUrl(), pageParams(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                lives.clear();
                lives.addAll(JsonUtils.parseArray(result, LiveSimpleVo[].class));
                if (lives.isEmpty()) {
                    liveBlock.setVisibility(View.GONE);
                    return;
                }
                V4_NoScrollListView listView = (V4_NoScrollListView) liveBlock.findViewById(R.id.mListView);
                // Badges come from RedPointManager at load time and are not refreshed by the
                // red-point events above.
                listView.setAdapter(new LiveListAdapter(getContext(), lives, RedPointManager.queryRedPointsByLocation(4)));
                setMoreAction(liveBlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), LiveListActivity.class));
                    }
                });
                liveBlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                liveBlock.setVisibility(View.GONE);
            }
        }));
    }

    public final void loadNews() {
        addTask(ApiRequests.postMap(ApiEndpoints.getNewsUrl(), pageParams(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                news.clear();
                news.addAll(JsonUtils.parseArray(result, InformationVo[].class));
                if (news.isEmpty()) {
                    newsBlock.setVisibility(View.GONE);
                    return;
                }
                LinearLayout itemsLayout = (LinearLayout) newsBlock.findViewById(R.id.mLayoutItems);
                // Rows are built by hand, so the old ones are removed first to avoid duplicates on
                // refresh.
                itemsLayout.removeAllViews();
                for (final InformationVo info : news) {
                    TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_5_item, itemsLayout, false);
                    item.setText(info.getTitle());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row opens its content link in H5Activity, with the title as the
                            // page title.
                            H5Activity.start(getContext(), info.getContentLink(), info.getTitle());
                        }
                    });
                    itemsLayout.addView(item);
                }
                setMoreAction(newsBlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), InformationActivity.class));
                    }
                });
                newsBlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                newsBlock.setVisibility(View.GONE);
            }
        }));
    }

    // ---------- 内容板块 ----------

    public final void loadPlates() {
        // No paging parameters are sent, so the response alone decides how many plates appear.
        addTask(ApiRequests.postMap(ApiEndpoints.getContentPlateListUrl(), new HashMap<String, String>(), new JsonCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                // Cleared on every success, so plates that the server no longer returns disappear.
                plateLayout.removeAllViews();
                for (ContentPlateVo plate : JsonUtils.parseArray(result, ContentPlateVo[].class)) {
                    View plateView = createPlateView(plate);
                    if (plateView != null) {
                        plateLayout.addView(plateView);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure clears all plates rather than keeping old ones.
                plateLayout.removeAllViews();
            }
        }));
    }

    /**
     * 板块只带一种内容（课程、专题或栏目）；展示形式 type 为 1 时横向滑动，其他为网格。
     * 没有内容的板块不显示。
     */
    public final View createPlateView(final ContentPlateVo plate) {
        View plateView;
        // Checked in order: courses, then topics, then columns, and the first non-empty list wins.
        // Courses always use the two-column grid, whatever type says.
        if (!CommonUtils.isEmptyList(plate.getCourseLs())) {
            plateView = LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_4, plateLayout, false);
            RecyclerView recyclerView = (RecyclerView) plateView.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(new RecommendCourseAdapter(getContext(), plate.getCourseLs()));
        } else if (!CommonUtils.isEmptyList(plate.getTopicalLs())) {
            // type 1 gives a horizontal list; every other value gives the non-scrolling grid.
            if (plate.getType() == 1) {
                plateView = LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_1, plateLayout, false);
                RecyclerView recyclerView = (RecyclerView) plateView.findViewById(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new RecommendType1Adapter(getContext(), plate.getTopicalLs()));
            } else {
                plateView = LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_2, plateLayout, false);
                ((V4_NoScrollGridView) plateView.findViewById(R.id.mGridView)).setAdapter(new RecommendType2Adapter(getContext(), plate.getTopicalLs()));
            }
        } else if (!CommonUtils.isEmptyList(plate.getMaterialColumnLs())) {
            if (plate.getType() == 1) {
                plateView = LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_1, plateLayout, false);
                RecyclerView recyclerView = (RecyclerView) plateView.findViewById(R.id.mRecyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new RecommendTypeOneAdapter(getContext(), plate.getMaterialColumnLs()));
            } else {
                plateView = LayoutInflater.from(getContext()).inflate(R.layout.frg_recommend_type_2, plateLayout, false);
                ((V4_NoScrollGridView) plateView.findViewById(R.id.mGridView)).setAdapter(new RecommendTypeAdapter(getContext(), plate.getMaterialColumnLs()));
            }
        } else {
            // Plates with no content return null, and loadPlates skips them.
            return null;
        }
        ((TextView) plateView.findViewById(R.id.mTvTitle)).setText(plate.getName());
        setMoreAction(plateView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the block list with the plate's name, style and id.
                CourseBlockListActivity.launch(getContext(), plate.getName(), plate.getStyle(), plate.getPlateId());
            }
        });
        return plateView;
    }
}
