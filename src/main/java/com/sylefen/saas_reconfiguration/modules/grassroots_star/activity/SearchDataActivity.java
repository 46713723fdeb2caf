/*
 * Lets the user search resource entries by keyword and shows the paged results in a
 * pull-to-refresh list. initData reads the launch extras, which pick the search type and, in
 * initListener, which adapter renders the rows; initListener then wires paging and the keyboard
 * search action. Every query goes through requestSearch with the shared page, keyword and filter
 * fields. Its callback either replaces the rows (page 1) or appends to them. Load-more raises page
 * before the request and an error lowers it again.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.BaseListAdapter;
import app.base.log.MessageUtils;
import app.course.adapter.MyDataAdapter;
import app.course.adapter.UserLibraryAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 资料搜索
 */
public class SearchDataActivity extends BaseActivity {
    @BindView(id = R.id.mIvBack, click = true)
    private ImageView        backButton;
    @BindView(id = R.id.mEdtKeyword)
    private EditText         keywordInput;
    @BindView(id = R.id.lv_data)
    private RefreshListView  listView;
    /**
     * Launch mode from the intent extra, 0 when absent; 1 selects the unrestricted search type and
     * MyDataAdapter, any other value search type 1 and UserLibraryAdapter.
     */
    private int              fromWhere;
    private BaseListAdapter<UserLibraryVo> adapter;
    private List<UserLibraryVo>            items = new ArrayList<>();
    // 页数
    private int              page            = 1;
    private int              pageSize        = 20;
    private int              searchType      = -1;
    private int              status          = -1;
    // 关键字
    private String           keyword         = "";
    // 搜索隶属用户
    private String           userId          = "";
    private String           sort            = "new";
    private String           extra           = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.act_search_data);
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
    public void initData() {
        super.initData();
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        if (fromWhere == 1) {
            searchType = -1;
        } else {
            searchType = 1;
        }
        // getStringExtra yields null when the launcher passed no userId, and that value is
        // forwarded unchanged into every search request.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        CommonUtils.setupClearButton(keywordInput, findViewById(R.id.mIvClearInput));
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                startSearch();
            }

            @Override
            public void onRefresh() {
                page = 1;
                startSearch();
            }
        });
        // Both gestures start off: startSearch turns refresh on after a non-empty keyword, and
        // only a full page of results turns load-more on.
        listView.setRefreshAble(false);
        listView.setLoadMoreAble(false);
        switch (fromWhere) {
            // default sits above case 0, so any unlisted fromWhere, such as the 2 sent by
            // StudentInfoActivity, also falls through to UserLibraryAdapter.
            default:
            case 0:
                adapter = new UserLibraryAdapter(activityContext, items);
                break;
            case 1:
                adapter = new MyDataAdapter(activityContext, items, this);
                break;
        }
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        ImeActionHelper.setupSearchAction(keywordInput, new ImeActionHelper.ImeActionCallback() {
            @Override
            public void onAction() {
                page = 1;
                // keyword is copied from the field only here, so pull-to-refresh and load-more
                // repeat the last submitted keyword even if the text was edited since.
                keyword = keywordInput.getText().toString();
                startSearch();
            }
        });
        CommonUtils.showKeyboard(keywordInput);
    }

    /***
     * 搜索
     */
    private void startSearch() {
        // An empty keyword stops with a hint toast before the loading dialog is shown, so no
        // dialog is left open.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        MessageUtils.showLoading(activityContext);
        listView.setRefreshAble(true);
        requestSearch();
    }

    private void requestSearch() {
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        ApiRequests.searchResources(page, pageSize, searchType, status, keyword, userId, sort, extra, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                MessageUtils.dismissDialog();
                listView.onRefreshFinished();
                listView.onLoadMoreFinished();
            }

            @Override
            public void onError(int errorCode, String message) {
                MessageUtils.dismissDialog();
                showToast(message);
                // Undo the page++ from onLoadMore so the next load-more asks for the same page
                // again.
                page--;
            }

            @Override
            public void onArrayResult(JSONArray result) {
                List<UserLibraryVo> list = JsonUtils.parseArray(result.toString(), UserLibraryVo[].class);
                // Page 1 means a new search or a refresh, so old rows are dropped; later pages
                // append to them.
                if (page == 1) {
                    items.clear();
                }
                // A full page suggests more may follow: with pageSize 20, 20 rows enable load-more
                // and 13 rows disable it.
                if (list.size() >= pageSize) {
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                listView.updateEmptyViewLayout();
            }
        });
    }

    /**
     * Restarts from page 1 with the last submitted keyword; unlike startSearch it shows no loading
     * dialog and leaves the refresh gesture as it was.
     */
    public void resetAndSearch() {
        this.page = 1;
        requestSearch();
    }

}
