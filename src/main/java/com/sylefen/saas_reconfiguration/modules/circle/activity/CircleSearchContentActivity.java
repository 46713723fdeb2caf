/*
 * Searches topic content by keyword and lists the results in a paged, pull-to-refresh list whose
 * header row shows the total count. start passes groupId and searchType as extras; initData reads
 * them, and initListener builds the header row, adapter and listeners and then opens the keyboard.
 * search validates the input, resets to page 1 and calls requestPage, which sends searchType 1010
 * to fetchGroupPage and any other value to searchGroups. Both requests share one callback that
 * replaces or appends results. page, keyword and results are shared by the refresh listener,
 * search and that callback.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.base.BaseActivity;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子内部 搜索话题内容
 * 1010 百科搜索内容，其他 圈子内部
 */
public class CircleSearchContentActivity extends BaseActivity {

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    // 搜索相关
    public int searchType;
    /**
     * Overwritten in initData with the intent extra, which is null when no groupId extra was
     * passed.
     */
    public String groupId = "0";
    /**
     * Stays null until a non-empty search; pull-to-refresh does nothing while it is empty.
     */
    public String keyword;
    public int page = 1;
    /**
     * Also the load-more threshold: a response with fewer than 20 items means there is no further
     * page.
     */
    public int pageSize = 20;
    public TextView resultCountView;
    public View resultLayout;
    /**
     * The adapter is given this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates what is shown.
     */
    public List<DiscussSubject2MiniVo> results = new ArrayList<>();

    // adapter
    public DiscussSubjectAdapter adapter;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.mIvBack){
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(keywordInput);
        // The adapter is only created in initListener, hence the null check before pausing its
        // audio.
        if(adapter != null){
            adapter.pauseAudioIfPlaying();
        }
    }

    @Override
    public void  onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.releaseAudio();
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.circle_search_content_activity);
    }

    public static void start(Context context,String groupId,int searchType){
        Intent intent = new Intent(context,CircleSearchContentActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("searchType",searchType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        this.groupId = this.getIntent().getStringExtra("groupId");
        // 1001 is only the fallback when no searchType extra was passed; requestPage distinguishes
        // only 1010 from every other value.
        this.searchType = this.getIntent().getIntExtra("searchType",1001);
    }

    @Override
    public void initListener() {
        super.initListener();

        // init search result layout
        View head = getLayoutInflater().inflate(R.layout.search_result_head, null);
        this.resultLayout = head.findViewById(R.id.mLayoutSearchResult);
        this.resultCountView = (TextView) head.findViewById(R.id.mTvSearchResultSize);
        // Added as a non-selectable header; requestPage's success callback writes the total into
        // it and makes its result layout visible.
        listView.addHeaderView(head, null ,false);
        listView.setEmptyView(7);

        findViewById(R.id.mIvBack).setOnClickListener(this);
        ImeActionHelper.setupSearchAction(this.keywordInput, new ImeActionHelper.ActionCallback(){
            @Override
            public void onAction() {
                search();
            }
        });

        CommonUtils.bindClearButton(keywordInput, findViewById(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        this.adapter = new DiscussSubjectAdapter(activityContext, results);
        listView.setAdapter(adapter);

        // set listener
        listView.setRefreshListener(new RefreshListView.RefreshListener(){
            @Override
            public void onLoadMore() {
                // page is raised before the request; onFailure lowers it again, so a retried
                // load-more asks for the same page.
                page++;
                requestPage();
            }

            @Override
            public void onRefresh() {
                // Without a keyword there is nothing to reload, so the refresh indicator is simply
                // stopped.
                if(TextUtils.isEmpty(keyword)){
                    listView.onRefreshFinished();
                } else {
                    showLoading();
                    page = 1;
                    requestPage();
                }
            }
        });

        // open keyboard
        this.keywordInput.postDelayed(new Runnable(){
            @Override
            public void run() {
                // Runs 300 ms after setup through postDelayed: takes focus, then shows the
                // keyboard.
                keywordInput.requestFocus();
                CommonUtils.showKeyboard(keywordInput);
            }
        }, 300);
    }

    public final void search(){
        // Trimmed, so whitespace-only input counts as empty and only shows the hint toast.
        String k = keywordInput.getText().toString().trim();
        if(TextUtils.isEmpty(k)){
            this.showToast(this.getString(R.string.scho_search_input_hint));
            return;
        }

        this.keyword = k;
        CommonUtils.hideKeyboard(this.keywordInput);
        // The adapter gets the new keyword and releases any audio before the old results are
        // replaced.
        if(this.adapter != null){
            this.adapter.setKeyword(this.keyword);
            this.adapter.releaseAudio();
        }

        showLoading();
        // A new search always starts at page 1, so onSuccess clears the previous results.
        page = 1;
        requestPage();
    }

    /**
     * 请求分页接口
     */
    public final void requestPage(){
        JsonCallback callback = new JsonCallback(){
            @Override
            public void onFailure(int code, String msg) {
                // E.g. a failed load of page 3 sets page back to 2; a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int totalCount, String responseTimestamp) {
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    results.clear();
                }
                List<DiscussSubject2MiniVo> list = JsonUtils.parseArray(result, DiscussSubject2MiniVo[].class);
                // With pageSize 20, a response of 20 items keeps load-more enabled and one of 13
                // disables it.
                listView.setLoadMoreAble(list.size() >= pageSize);

                resultCountView.setText(String.valueOf(totalCount));
                resultLayout.setVisibility(View.VISIBLE);

                results.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        };

        // EncyclopediasActivity opens this screen with 1010, so its searches go to fetchGroupPage
        // with its groupId.
        if(this.searchType == 1010){
            ApiRequests.fetchGroupPage(this.groupId,this.keyword,this.page,this.pageSize,callback);
        } else {
            ApiRequests.searchGroups(this.groupId,this.keyword,this.page,this.pageSize,callback);
        }
    }

    /**
     * 结束加载
     */
    public final void finishLoading(){
        // Stops both the refresh and load-more indicators whichever one started the request, then
        // updates the empty view for the current list.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
}
