/*
 * Builds the home screen's study page. initView binds the views and shows the camera button only
 * when a stored flag allows it. loadData calls setupTabs, which builds at most one recommend tab
 * from a stored template string and shows the scanner, search and all-course buttons only when
 * their flags are set. When search is enabled, it loads a keyword list that rotates through the
 * search box on each resume or reveal. initData forwards refreshes to the selected child fragment,
 * and selecting a tab also triggers it.
 */
package app.celebrity.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SearchCourseActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.common.ModulePrefs;
import app.home.recommend.HomeRecommendFragment;
import app.util.JsonUtils;
import app.tracking.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 学习
 */
public class HomeStudyFragment extends CancellableFragment implements View.OnClickListener {

    public List<CancellableFragment> tabFragments;

    /**
     * 搜索关键字
     */
    public List<String> searchKeywords;
    /**
     * Position of the keyword now shown in searchText. It is reset to -1 when keywords arrive so
     * that the next rotateSearchText shows index 0.
     */
    public int searchIndex;

    //views
    public ImageView scannerButton;
    public View searchLayout;
    public TextView searchText;
    public ImageView cameraButton;
    public V4_TabSelectorView_Second tabSelector;
    public ViewPager viewPager;
    public View rootView2;
    public ImageView allCourseButton;

    @Override
    public int getLayoutId() {
        return R.layout.home_study_fragment;
    }

    @Override
    public void initView() {
        rootView2 = findViewById(R.id.mLayoutRoot);

        tabSelector = findViewById(R.id.mTab);
        scannerButton = findViewById(R.id.mIvScanner);
        searchLayout = findViewById(R.id.mLayoutSearch);
        searchText = findViewById(R.id.mTvSearch);
        cameraButton = findViewById(R.id.mIvCamera);
        allCourseButton = findViewById(R.id.mIvAllCourse);
        viewPager = findViewById(R.id.mViewPager);

        // Only the camera listener is attached here; the other buttons get theirs in setupTabs.
        cameraButton.setOnClickListener(this);

        //拍照扫描功能
        boolean isCameraVisible = ModulePrefs.getBooleanValue("V4M120", false);
        cameraButton.setVisibility(isCameraVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData() {
        setupTabs();
    }

    @Override
    public void initData() {
        super.initData();

        // tabFragments stays null until setupTabs gets past its empty-template check, so a refresh
        // before that does nothing.
        if (tabFragments == null || tabSelector == null) return;

        int index = tabSelector.getCurrentCheckIndex();
        if (index < 0 || index >= tabFragments.size()) return;

        // Only the visible child is refreshed; the others refresh when onTabSelected calls back
        // into this method.
        tabFragments.get(index).initData();
    }

    /**
     * Everything here depends on the views bound in initView, so it must run after it. The loading
     * indicator is dismissed on both the early-return path and the normal path.
     */
    public final void setupTabs() {
        String templateCode = ModulePrefs.getStringValue("V4M008", "");
        // With no template, the tabs, listeners and root visibility below are never set up.
        if (TextUtils.isEmpty(templateCode)) {
            dismissLoading();
            return;
        }

        showLoading();

        tabFragments = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        boolean showScanner = false;
        boolean showSearch = false;
        boolean showAllCourse = false;
        // 找到第一个 'A' 模块为止
        for (int i = 0; i < templateCode.length(); i++) {
            // The loop stops at the first 'A', so at most one tab is added. For "BAC", index 0 is
            // skipped, index 1 adds the tab, and the loop breaks with one fragment. For "BC", the
            // pager gets an empty list and no buttons are shown.
            char code = templateCode.charAt(i);
            if (code != 'A') continue;

            tabFragments.add(new HomeRecommendFragment());
            // The stored tab title wins; the string resource is the fallback.
            tabs.add(ModulePrefs.getStringValue("V4M009", getString(R.string.home_study_fragment_001)));

            showScanner = ModulePrefs.getBooleanValue("V4M017", false);
            showSearch = ModulePrefs.getBooleanValue("V4M016", false);
            showAllCourse = ModulePrefs.getBooleanValue("V4M018", false);
            break;
        }

        // Buttons are only ever made visible here, never hidden again, so a second call cannot
        // hide a button that an earlier call showed.
        if (showScanner) scannerButton.setVisibility(View.VISIBLE);
        if (showAllCourse) allCourseButton.setVisibility(View.VISIBLE);
        if (showSearch) {
            searchLayout.setVisibility(View.VISIBLE);
            ApiRequests.queryUserSummary(new JsonCallback() {
                @Override
                public void onSuccess(String result, int total, String msg) {
                    // The -1 reset plus this rotate call puts the first keyword in the box as soon
                    // as the list arrives.
                    searchKeywords = JsonUtils.parseArray(result, String[].class);
                    searchIndex = -1;
                    rotateSearchText();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    showToast(errorMsg);
                }
            });
        }

        // setup view pager
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), tabFragments));
        // Keeps every tab page alive, one per fragment, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabFragments.size());

        // setup listener
        scannerButton.setOnClickListener(this);
        allCourseButton.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // setup detail tab
        tabSelector.setTabList(tabs, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Reselecting the same tab does not refresh; only a change of tab does.
                initData();
            }

            @Override
            public void onTabReselected(int index) {
            }
        });

        dismissLoading();
        // The root is only revealed once the tabs are built, so it stays as the layout declared it
        // when the template is empty.
        rootView2.setVisibility(View.VISIBLE);
    }

    public final void rotateSearchText() {
        // onResume can run before the keyword request returns; this guard makes that call a no-op.
        if (searchKeywords == null || searchKeywords.isEmpty()) return;

        searchIndex++;
        // The index wraps around. With 3 keywords at index 2, the next call moves to 3, resets to
        // 0 and shows the first one again.
        if (searchIndex >= searchKeywords.size()) {
            searchIndex = 0;
        }

        searchText.setText(searchKeywords.get(searchIndex));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to shown advances the keyword, so hiding the page leaves the text
        // unchanged.
        if (!hidden) {
            rotateSearchText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        rotateSearchText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 扫一扫, 打开二维码扫描界面
            case R.id.mIvScanner:
                StatisticsUtils.logEvent(getContext(), "首页_二维码");
                ScanQRCodeActivity.launch(getContext(), 1);
                break;

            // 拍照扫描
            case R.id.mIvCamera:
                PictureScanActivity.start(context);
                break;

            // 搜索课程
            case R.id.mTvSearch:
                StatisticsUtils.logEvent(getContext(), "首页_搜索_顶部");
                // 使用当前显示的关键字搜索
                if (searchKeywords != null && !searchKeywords.isEmpty()
                        && searchIndex < searchKeywords.size()) {
                    // Searches with the keyword currently displayed. The size check keeps a stale
                    // index from reading past a shorter list.
                    SearchCourseActivity.launch(getContext(), searchKeywords.get(searchIndex), true);
                }
                // 空搜索
                else {
                    // Reached when no keywords have loaded or the list is empty.
                    SearchCourseActivity.launchAll(getContext(), true);
                }
                break;

            // 全部课程
            case R.id.mIvAllCourse:
                StatisticsUtils.logEvent(getContext(), "首页_全部课程");
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
        }
    }
}
