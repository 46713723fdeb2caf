/*
 * Searches one kind of content chosen by the "pageKey" extra: "A" courses, "B" library items, "C"
 * discussion subjects, and "D" a second discussion-subject search kept in its own list.
 * initListener creates the matching list and adapter once. search stores the keyword and loads
 * page one, while pull-to-refresh and load-more go through loadByPageKey to the loader for that
 * key. Each loader fetches 20 items per page, clears its list when pageIndex is 1, appends the
 * results, advances pageIndex only after a full page and ends every load through finishLoading.
 * Discussion adapters hold audio, which is paused on pause and released on refresh and on destroy.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.base.BaseActivity;
import app.circle.select.DiscussSubjectAdapter;
import app.course.ui.CourseListAdapter;
import app.course.adapter.UserLibraryAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class CollectionSearchActivity extends BaseActivity {
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Only the list matching pageKey is created; the other three stay null for the life of the
     * screen.
     */
    public List<DiscussSubject2MiniVo> discussList; // 圈子数据
    public List<DiscussSubject2MiniVo> collectionList;
    public ArrayList<CourseItemBean> courseList;
    public List<UserLibraryVo> libraryList;
    /**
     * Wraps whichever list pageKey selected; "C" and "D" both use a DiscussSubjectAdapter, each
     * over a different list.
     */
    public BaseAdapter adapter;
    public String pageKey;

    /**
     * The page the next load will fetch; a new search or a refresh resets it to 1, and it rises
     * only after a full page arrives.
     */
    public int pageIndex = 1;//当前页
    /**
     * Last submitted keyword; it stays null until the first search, and a refresh does nothing
     * while it is empty.
     */
    public String searchKeyword;
    /**
     * Part of the list header; it is made visible after a successful load, and resultSizeText
     * shows the count the server returns.
     */
    public View resultHeaderLayout;
    public TextView resultSizeText;

    @Override
    public void initContentView() {
        setContentView(R.layout.collection_search_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        // pageKey must be read before the adapter choice below; an unknown or missing key shows a
        // toast and closes the screen before any list setup.
        this.pageKey = getIntent().getStringExtra("pageKey");

        findViewById(R.id.mIvBack).setOnClickListener(this);

        ImeActionHelper.setupSearchAction(keywordEdit, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });

        CommonUtils.bindClearIcon(keywordEdit, findViewById2(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // Each key gets a fresh empty list and an adapter over that same list, so the loaders can
        // fill the list and then call notifyDataSetChanged.
        if ("A".equals(pageKey)) {
            courseList = new ArrayList<>();
            adapter = new CourseListAdapter(activityContext, courseList);

        } else if ("B".equals(pageKey)) {

            libraryList = new ArrayList<UserLibraryVo>();
            adapter = new UserLibraryAdapter(activityContext, libraryList);

        } else if ("C".equals(pageKey)) {
            discussList = new ArrayList<DiscussSubject2MiniVo>();
            adapter = new DiscussSubjectAdapter(activityContext, discussList);
        } else if ("D".equals(pageKey)) {
            collectionList = new ArrayList<DiscussSubject2MiniVo>();
            adapter = new DiscussSubjectAdapter(activityContext, collectionList);
        } else {
            showToast(getString(R.string.collection_search_activity_001));
            finish();
            return;
        }

        // The search-result header is added as a non-selectable header view before setAdapter, and
        // its inner layout shows only once a load succeeds.
        View queryHeaderView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultHeaderLayout = queryHeaderView.findViewById(R.id.mLayoutSearchResult);
        resultSizeText = (TextView) queryHeaderView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(queryHeaderView, null, false);

        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Any playing discussion audio is released before reloading, because the items it
                // belongs to are about to be replaced.
                if (adapter != null && adapter instanceof DiscussSubjectAdapter) {
                    ((DiscussSubjectAdapter) adapter).releaseAudio();
                }
                // Without a submitted keyword there is nothing to reload, so the refresh indicator
                // is simply ended.
                if (TextUtils.isEmpty(searchKeyword)) {
                    listView.onRefreshFinished();
                } else {
                    pageIndex = 1;
                    loadByPageKey();
                }
            }

            @Override
            public void onLoadMore() {
                // Load more reuses pageIndex as the previous full page already advanced it, for
                // example 2 after a first page of 20.
                loadByPageKey();
            }
        });

        // Load more starts off and is enabled only after a load returns a full page.
        listView.setLoadMoreAble(false);
    }

    public final void search() {
        // A blank keyword shows a hint toast and leaves the previous keyword and results
        // untouched.
        String kw = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(kw)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        } else {
            searchKeyword = kw;
            CommonUtils.hideKeyboard(keywordEdit);
        }

        // Only the course adapter is given the keyword; the other adapters don't receive it.
        if (adapter instanceof CourseListAdapter) {
            ((CourseListAdapter) adapter).setKeyword(searchKeyword);
        }

        // A new search always restarts from page one; the old rows stay shown until the response
        // clears the list.
        showLoading();
        pageIndex = 1;
        loadByPageKey();
    }

    /**
     * Dispatches on the same pageKey values as initListener, so each loader fills the list that
     * was created for it.
     */
    public void loadByPageKey() {
        if ("A".equals(pageKey)) {//搜索课程
            loadCourses();
        } else if ("B".equals(pageKey)) {//搜索文库
            loadLibraries();
        } else if ("C".equals(pageKey)) {//搜索圈子
            loadDiscussions();
        } else if ("D".equals(pageKey)) {
            loadSubjects();
        }
    }

    public final void loadCourses() {

        // Asks for page pageIndex with 20 items; the third callback argument, named totalPages
        // here, is what the header shows as the result size.
        ApiRequests.fetchPageBySearch(pageIndex, 20, searchKeyword, new JsonCallback() {
            @Override
            public void onFailure(int what, String error) {
                // A failure leaves pageIndex unchanged, so the next load asks for the same page
                // again.
                finishLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String result, int totalPages, String msg) {
                List<CourseItemBean> data = JsonUtils.parseArray(result, CourseItemBean[].class);
                resultHeaderLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + totalPages);

                // Page 1 replaces the list, and later pages append to it.
                if (pageIndex == 1) {
                    courseList.clear();
                }

                // A full page of 20 means more may follow. For example, page 1 with 20 items sets
                // pageIndex to 2 and enables load more; then page 2 with 7 items leaves pageIndex
                // at 2, turns load more off, and the list holds 27 rows.
                if (data.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                courseList.addAll(data);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void loadDiscussions() {

        // Same paging flow as loadCourses, but through searchPage, filling discussList for key
        // "C".
        ApiRequests.searchPage(pageIndex, 20, searchKeyword, new JsonCallback() {
            @Override
            public void onFailure(int what, String error) {
                finishLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String json, int totalPages, String msg) {
                List<DiscussSubject2MiniVo> data = JsonUtils.parseArray(json, DiscussSubject2MiniVo[].class);
                resultHeaderLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + totalPages);

                if (pageIndex == 1) {
                    discussList.clear();
                }

                if (data.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                discussList.addAll(data);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void loadSubjects() {
        // Same paging flow through searchPage2, filling collectionList, which exists only for key
        // "D".
        ApiRequests.searchPage2(pageIndex, 20, searchKeyword, new JsonCallback() {
            @Override
            public void onFailure(int what, String error) {
                finishLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String json, int totalPages, String msg) {
                List<DiscussSubject2MiniVo> data = JsonUtils.parseArray(json, DiscussSubject2MiniVo[].class);
                resultHeaderLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + totalPages);

                if (pageIndex == 1) {
                    collectionList.clear();
                }

                if (data.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                collectionList.addAll(data);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void loadLibraries() {

        // Same paging flow through searchPagedItems, filling libraryList for key "B".
        ApiRequests.searchPagedItems(pageIndex, 20, searchKeyword, new JsonCallback() {
            @Override
            public void onFailure(int what, String error) {
                finishLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String json, int totalPages, String msg) {
                List<UserLibraryVo> data = JsonUtils.parseArray(json, UserLibraryVo[].class);
                resultHeaderLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + totalPages);

                if (pageIndex == 1) {
                    libraryList.clear();
                }

                if (data.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                libraryList.addAll(data);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    /**
     * Called on every success and failure, so the loading dialog and both the refresh and
     * load-more indicators end, and the empty view reflects the current list.
     */
    public final void finishLoading() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and pauses any playing discussion audio when the screen leaves the
        // foreground.
        CommonUtils.hideKeyboard(keywordEdit);

        if (adapter != null && adapter instanceof DiscussSubjectAdapter) {
            ((DiscussSubjectAdapter) adapter).pauseAudioIfPlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases audio held by a discussion adapter; the other adapters get no cleanup here.
        if (adapter != null && adapter instanceof DiscussSubjectAdapter) {
            ((DiscussSubjectAdapter) adapter).releaseAudio();
        }
    }
}
