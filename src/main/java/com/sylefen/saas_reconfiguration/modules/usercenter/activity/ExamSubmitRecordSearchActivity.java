/*
 * Searches submission records by keyword and record type and shows the results in a
 * pull-to-refresh list with a tab row for switching types. The type first comes from the launching
 * intent and then from the tabs. search() takes the keyword from the input, and requestResults()
 * fetches one page through ApiRequests.searchByType into the results list, which the adapter
 * shares. The page counter ties the flows together: search and refresh reset it to 1, which makes
 * the response replace the list, while load-more increments it, which makes the response append.
 * Every response path ends in refreshResultView, which stops the loading indicators.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.exam.adapter2.ExamSubmitRecordAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试中心-我的提交记录-搜索
 */
public class ExamSubmitRecordSearchActivity extends BaseActivity {

    // 搜索栏
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;

    // 切换标签选择器
    @BindView(id = R.id.mLayoutTabSelector)
    public LinearLayout tabSelectorLayout;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mTvSearchResultSize)
    public TextView resultCountText;

    // 列表
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    // 搜索相关
    public String keyword = "";
    /**
     * Maps tab index to record type, using the same letter-to-type mapping as the record screen.
     * It stays null if the preference string is empty.
     */
    public List<Integer> typeList;
    /**
     * Current record type. It is set from the intent in initData and changed by tab selection.
     */
    public int type = 0;
    /**
     * One-based page number. pageSize also sets the load-more limit: a response shorter than 20
     * turns load-more off.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * The same list instance is given to the adapter, so it is only cleared or appended to, never
     * replaced.
     */
    public List<ExamSubmitRecordVo> results = new ArrayList<>();
    public ExamSubmitRecordAdapter adapter;


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ExamSubmitRecordSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_submit_record_search_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to type 1 when the caller passed no type.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImeActionHelper.setupSearchAction(keywordInput, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });
        CommonUtils.bindClearButton(keywordInput, findViewById2(R.id.mIvClearInput));
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        adapter = new ExamSubmitRecordAdapter(activityContext, results);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request; onFailure rolls it back if the
                // request fails.
                page++;
                requestResults();
            }

            @Override
            public void onRefresh() {
                // Refresh and load-more reuse the keyword stored by the last search, not whatever
                // is currently typed in the input.
                showLoading();
                page = 1;
                requestResults();
            }
        });

        // 加载页签
        final String showMain = ModulePrefs.getStringValue("V4M127", "");
        if (TextUtils.isEmpty(showMain)) {
            return;
        }
        final int length = showMain.length();
        List<String> strings = new ArrayList<>();
        typeList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if ('A' == showMain.charAt(i)) {
                typeList.add(1);
                strings.add(ModulePrefs.getStringValue("V4M128", getString(R.string.exam_submit_record_search_activity_001)));
            } else if ('B' == showMain.charAt(i)) {
                typeList.add(2);
                strings.add(ModulePrefs.getStringValue("V4M129", getString(R.string.exam_submit_record_search_activity_002)));
            } else if ('C' == showMain.charAt(i)) {
                typeList.add(3);
                strings.add(ModulePrefs.getStringValue("V4M130", getString(R.string.exam_submit_record_search_activity_003)));
            } else if ('D' == showMain.charAt(i)) {
                typeList.add(4);
                strings.add(ModulePrefs.getStringValue("V4M131", getString(R.string.exam_submit_record_search_activity_004)));
            }
        }
        // The initially selected tab is the position of the intent's type in typeList.
        tabSelector.setTabListAt(strings, null, typeList.indexOf(type), new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabReselected(int i) {
                scrollListToTop();
            }

            @Override
            public void onTabSelected(int i) {
                if (i > -1 && i < typeList.size()) {
                    // Tapping the tab of the current type does nothing. Otherwise type is changed
                    // before search(), so even if search stops on an empty input, the next search
                    // uses the new type.
                    if (type == typeList.get(i)) {
                        return;
                    }
                    type = typeList.get(i);
                    search();
                }
            }
        });
    }

    /**
     * 执行搜索
     */
    public final void search() {
        // Input is trimmed, so whitespace alone counts as empty and only shows the hint toast.
        String word = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        // 隐藏键盘
        CommonUtils.hideKeyboard(keywordInput);
        // 刷新列表
        this.keyword = word;
        adapter.setKeyword(keyword);
        showLoading();
        // Resetting to page 1 makes onSuccess replace the previous results instead of appending to
        // them.
        page = 1;
        requestResults();
    }

    /**
     * 请求后台获取数据
     */
    public final void requestResults() {
        // Reads the type, keyword, page and pageSize fields at call time, so callers must set them
        // before calling.
        ApiRequests.searchByType(type, keyword, page, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int i, String msg) {
                // Rolls back a failed load-more so the next one retries the same page. For
                // example, if page 3 fails, page returns to 2 and the next onLoadMore asks for 3
                // again.
                if (page > 1) {
                    page--;
                }
                refreshResultView();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int i, String msg) {
                // The first page replaces the list; later pages append to it.
                if (page == 1) {
                    results.clear();
                }
                List<ExamSubmitRecordVo> temp = JsonUtils.parseArray(json, ExamSubmitRecordVo[].class);
                // With pageSize 20, a page of 20 items keeps load-more enabled; a page of 13 turns
                // it off.
                listView.setLoadMoreAble(temp.size() >= pageSize);
                results.addAll(temp);
                adapter.notifyDataSetChanged();
                // The count shown is the integer the callback passes, not the size of the list.
                resultCountText.setText(i + "");

                refreshResultView();
            }
        });
    }

    /**
     * 刷新搜索结果
     */
    public final void refreshResultView() {
        // Both finish calls are made because either a refresh or a load-more may have started the
        // request.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        // If the tab row is gone, the first completed request, successful or not, makes it
        // visible.
        if (tabSelectorLayout.getVisibility() == View.GONE) {
            tabSelectorLayout.setVisibility(View.VISIBLE);
        }
        listView.updateEmptyViewLayout();
    }

    /**
     * 滚动列表至顶部
     */
    public final void scrollListToTop() {
        // Guards against a list that has not been bound.
        if (listView != null) {
            CommonUtils.scrollToTop(listView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        CommonUtils.hideKeyboard(keywordInput);
    }
}
