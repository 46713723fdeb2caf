/*
 * Lets the user pick workers from an organization structure, either by browsing departments or by
 * keyword search, and returns the picked users. initListener reads the launch extras, seeds a
 * SelectionTree with the preselected users and the ids of locked ones, and wires a main adapter
 * and a search adapter that share that tree. It then calls loadStructure, which sets
 * rootDepartment. Department clicks go through onDepartmentClick to enterDepartment,
 * loadDepartmentList or loadDepartmentUsers; each replaces listItems, redraws the navigation bar
 * and pages through pageNumber. Worker and department toggles check maxCount against the users
 * counted under rootDepartment and then call refreshSelectionUi. submitSelection posts the
 * selected tree, puts locked users first in the server's answer, and either returns that list or
 * opens a list screen whose result replaces the selection.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.StructureVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.workstation.adapter.WorkerSelectAdapter;
import app.workstation.selection.DepartmentNode;
import app.workstation.selection.SelectionTree;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Both adapters call back into onWorkerClick, onDepartmentClick and onDepartmentSelect through the
 * listener this class implements, so clicks in either panel change the same selection.
 */
public class WorkerSelectActivity extends BaseActivity implements WorkerSelectAdapter.OnWorkerSelectListener {

    /**
     * Tags the launch of WorkerSelectUserListActivity; onActivityResult only acts on results that
     * carry this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_WORKER_LIST_ACTIVITY = 7777;

    /**
     * Its confirm callback, set in initListener, finishes the activity without setting a result.
     */
    @BindView(id = R.id.mHeader)
    public HeaderActions       mHeader;

    @BindView(id = R.id.mTvSearch)
    public TextView            mTvSearch;

    /**
     * Views of the search panel, which replaces mLayoutSelect while a search is open and is closed
     * again by hideSearch.
     */
    @BindView(id = R.id.mLayoutSearch)
    public View                mLayoutSearch;
    @BindView(id = R.id.mIvBack_Search)
    public View                mIvBackSearch;
    @BindView(id = R.id.mEdtKeyword_Search)
    public EditText            mEdtKeywordSearch;
    @BindView(id = R.id.mTvDone_Search)
    public ColorTextView       mTvDoneSearch;
    @BindView(id = R.id.mListView_Search)
    public RefreshListView     mListViewSearch;
    @BindView(id = R.id.mViewNoWorker_Search)
    public View                mViewNoWorkerSearch;
    @BindView(id = R.id.mTvCheckedCount_Search)
    public TextView            mTvCheckedCountSearch;

    /**
     * Views of the browsing panel: the root entry reloads the structure, and the navigation bar
     * replaces the root title once a department is entered.
     */
    @BindView(id = R.id.mLayoutSelect)
    public View                mLayoutSelect;
    @BindView(id = R.id.mTvRootNavigation)
    public View                mTvRootNavigation;
    @BindView(id = R.id.mTvRootTitle)
    public TextView            mTvRootTitle;
    @BindView(id = R.id.mLayoutNavigationBar)
    public HorizontalScrollView mLayoutNavigationBar;
    @BindView(id = R.id.mLayoutNavigationBarContainer)
    public ViewGroup              mLayoutNavigationBarContainer;

    /**
     * Select-all row for currentDepartment; it is shown only after a type 1 department is entered
     * and hidden again at the root and in the type 2 branch.
     */
    @BindView(id = R.id.mLayoutSelectAll)
    public View                mLayoutSelectAll;
    @BindView(id = R.id.mIvSelectAll)
    public ImageView              mIvSelectAll;

    @BindView(id = R.id.mListView)
    public RefreshListView     mListView;
    @BindView(id = R.id.mNoWorker)
    public View                mViewNoWorker;
    @BindView(id = R.id.mTvCheckedCount)
    public TextView            mTvCheckedCount;

    @BindView(id = R.id.mTvDone)
    public ColorTextView       mTvDone;

    /**
     * Upper limit on users selected under rootDepartment. It comes from the "max" extra (default
     * 1) and is replaced by the server's searchMax when the screen opens in search mode.
     */
    public int maxCount;// 最大人数

    /**
     * One tree holds every selection state; both adapters read it and all toggles write to it.
     */
    public SelectionTree selectionManager;// 选择器

    public WorkerSelectAdapter mainAdapter;// 主列表Adapter

    /**
     * Holds department and worker entries side by side, which is why the element type is Object.
     */
    public List<Object> listItems   = new ArrayList<Object>();
    /**
     * A response counts as a full page when it holds at least this many items, and only a full
     * page turns load-more on.
     */
    public int         pageSize    = 20;
    /**
     * Next page to request for the current department. It is reset to 1 whenever a department is
     * entered and advanced only after a full page.
     */
    public int         pageNumber  = 1;

    /**
     * Path shown in the navigation bar for the type 2 branch; onDepartmentClick cuts it to its
     * first entry before appending the clicked one.
     */
    public List<DepartmentVo> navigationList = new ArrayList<DepartmentVo>();
    /**
     * Ids of preselected users flagged as locked. Both adapters receive them as mandatory ids, and
     * submitSelection uses them to put those users first.
     */
    public List<Long>         lockedUserIds;

    // 是否处于搜索模式
    public boolean           searchMode;

    // region 搜索相关

    public WorkerSelectAdapter searchAdapter;
    /**
     * Backing list of searchAdapter, created in initSearchView; page 1 of a search replaces it and
     * later pages append to it.
     */
    public List<Object>        searchResults;
    /**
     * Header views inflated in initSearchView; loadSearchPage shows the header and writes the
     * server's total into it.
     */
    public View           mLayoutSearchResult;
    public TextView       mTvSearchResultSize;
    /**
     * Last submitted trimmed keyword. hideSearch empties it, and an empty keyword makes
     * pull-to-refresh on the search list only stop the spinner.
     */
    public String              keyword;
    /**
     * Next search page to request; set back to 1 for each new search and for a pull-to-refresh.
     */
    public int                 searchPage = 1;

    // endregion

    public DepartmentVo currentDepartment;
    /**
     * First entry of the structure list, set by loadStructure. While it is null, search cannot
     * open, submitting only shows a toast, and no limit check runs.
     */
    public DepartmentVo rootDepartment;

    @Override
    public void initContentView() {
        setContentView(R.layout.worker_select_activity);
    }

    @Override
    public void initListener() {
        // The order below matters: selectionManager and lockedUserIds must exist before
        // initSearchView runs, because the search adapter is handed both of them.
        super.initListener();

        // 获取传入参数
        maxCount = getIntent().getIntExtra("max", 1);
        // The cast is unchecked, and the value is null when no list was passed; the loop below
        // skips null.
        List<UserInfoVo> userInfoVoList = (List<UserInfoVo>) getIntent().getSerializableExtra("checkedList");
        String title = getIntent().getStringExtra("title");
        searchMode = getIntent().getBooleanExtra("isSearchMode", false);


        // An empty or missing title falls back to the default string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.worker_select_activity_001);
        }

        mHeader.setTitle(title, new HeaderActions.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }
        });

        mTvSearch.setOnClickListener(this);
        mTvRootNavigation.setOnClickListener(this);
        mLayoutSelectAll.setOnClickListener(this);
        mTvDone.setOnClickListener(this);

        // Hidden at the root level; onDepartmentClick shows it only for type 1 departments.
        mLayoutSelectAll.setVisibility(View.GONE);

        ViewStyler.applyStyle(mTvDone, ThemeUtils.getAccentColor(), true);

        // 初始化选择器
        selectionManager = new SelectionTree();

        // The selection tree gets a fresh root node before any user or department is added to it.
        DepartmentNode rootNode = new DepartmentNode(null, 0L);
        selectionManager.setRootNode(rootNode);

        // 设置锁定的用户
        lockedUserIds = new ArrayList<>();

        // Every preselected user is marked as checked, and locked ones are also recorded. For
        // example, three users of which one is locked give three checked users and one locked id.
        if (null != userInfoVoList) {
            for (UserInfoVo userInfoVo : userInfoVoList) {
                selectionManager.addCheckedUser(userInfoVo);
                if (userInfoVo.isLocked()) {
                    lockedUserIds.add(userInfoVo.getId());
                }
            }
        }

        // Hands only the locked ids to the tree as checked ids, after all preselected users were
        // added one by one.
        selectionManager.setCheckedIds(lockedUserIds);

        // 初始化列表
        mainAdapter = new WorkerSelectAdapter(activityContext, listItems);
        // The main adapter shares the locked ids and the selection tree with the search adapter
        // set up in initSearchView.
        mainAdapter.setMandatoryIds(lockedUserIds);
        mainAdapter.setSelector(selectionManager);
        mainAdapter.setListener(this);

        // Pull-to-refresh on the main list reloads nothing and only ends the spinner; load-more
        // appends the next page of the current department's users through loadChildUsers.
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                finishLoading();
            }

            @Override
            public void onLoadMore() {
                loadChildUsers();
            }
        });

        mListView.setAdapter(mainAdapter);

        // Tapping the selected count opens the list of chosen users through
        // submitSelection(false).
        mTvCheckedCount.setOnClickListener(this);

        // region 搜索相关
        initSearchView();
        // endregion
        showLoading();
        // Loading stays visible until one of the structure callbacks reaches finishLoading.
        loadStructure();

    }

    /**
     * 加载搜索列表
     */
    public final void loadSearchPage() {
        // Requests page searchPage of the keyword. On success page 1 replaces the results and
        // later pages append; a full page advances searchPage and enables load-more. With pageSize
        // 20, a page of 20 moves searchPage from 1 to 2, while a page of 7 leaves it and turns
        // load-more off.
        ApiRequests.fetchSearchPage(keyword, searchPage,
                pageSize, new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the toast shows the server message, and finishSearchLoading
                        // still clears the spinners.
                        showToast(msg);
                        finishSearchLoading();
                    }

                    @Override
                    public void onSuccess(String data, int totalSize, String msg) {
                        List<UserInfoVo> userInfoVoList = JsonUtils
                                .parseArray(data, UserInfoVo[].class);
                        mLayoutSearchResult.setVisibility(View.VISIBLE);
                        // Shows the total reported by the server, not the number of rows loaded so
                        // far.
                        mTvSearchResultSize.setText("" + totalSize);
                        // Clearing here, and not when the search starts, keeps the old rows
                        // visible until the new first page arrives.
                        if (1 == searchPage) {
                            searchResults.clear();
                        }

                        if (userInfoVoList.size() >= pageSize) {
                            searchPage++;
                            mListViewSearch.setLoadMoreAble(true);
                        } else {
                            mListViewSearch.setLoadMoreAble(false);
                        }

                        searchResults.addAll(userInfoVoList);
                        searchAdapter.notifyDataSetChanged();

                        finishSearchLoading();
                    }
                });
    }

    /**
     * Ends the loading dialog and both spinners of the search list, then shows the empty view when
     * no result is held.
     */
    public final void finishSearchLoading() {
        dismissLoading();

        // 处理刷新状态
        mListViewSearch.onRefreshFinished();

        // 结束加载更多状态
        mListViewSearch.onLoadMoreFinished();

        // 设置无数据提示
        mViewNoWorkerSearch.setVisibility(searchResults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 执行搜索
     */
    public final void performSearch() {
        // A keyword that is empty after trimming shows the input hint and leaves the previous
        // keyword and results in place.
        String searchKeyword = mEdtKeywordSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        } else {
            this.keyword = searchKeyword;
        }

        CommonUtils.hideKeyboard(mEdtKeywordSearch);
        if (null != searchAdapter) {
            // The adapter gets the new keyword before the results arrive.
            searchAdapter.setKeyword(keyword);
        }

        showLoading();

        // 加载分页数据
        searchPage = 1;
        // searchPage was set back to 1 just above, so the success callback clears the previous
        // results before adding new ones.
        loadSearchPage();
    }

    /**
     * 加载当前组织架构
     * <p/>
     * 下拉无效
     */
    public final void loadStructure() {

        // Select-all stays hidden at the root, where the adapter also turns selection buttons off.
        mLayoutSelectAll.setVisibility(View.GONE);

        // 加载架构信息，不分页
        ApiRequests.getStructureInfo(new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                showStructureLoadError(WorkerSelectActivity.this, msg);
                finishLoading();
            }

            @Override
            public void onSuccess(String data, int totalSize, String msg) {
                // An unparseable or empty answer counts as "not found": the toast shows and
                // loading ends without changing the list.
                StructureVo structureVo = JsonUtils.fromJson(data, StructureVo.class);
                if (structureVo == null) {
                    showStructureNotFound(WorkerSelectActivity.this, getString(R.string.worker_select_activity_003));
                    finishLoading();
                    return;
                }

                if (isSearchMode(WorkerSelectActivity.this)) {
                    // In search mode the server's limit replaces the one passed in the intent.
                    setMaxCount(WorkerSelectActivity.this, structureVo.getSearchMax());
                }

                // 设置根目录名称
                getRootTitleView(WorkerSelectActivity.this).setText(structureVo.getName());
                ((View) (getRootTitleView(WorkerSelectActivity.this).getParent())).setVisibility(View.VISIBLE);

                if (!CommonUtils.isListEmpty(structureVo.getStructureInfoVos())) {
                    // The first entry becomes both root and current department, which enables
                    // search, submit and the limit checks, and gives loadChildUsers a department
                    // to page.
                    setRootDepartment(WorkerSelectActivity.this, structureVo.getStructureInfoVos().get(0));
                    setCurrentDepartment(WorkerSelectActivity.this, getRootDepartment(WorkerSelectActivity.this));
                    // 直接加载主根目录子组织
                    ((View) getNavigationBarScroll(WorkerSelectActivity.this).getParent()).setVisibility(View.GONE);
                    // The root entry is registered with the selection tree, and so is the entry at
                    // index 2 when the list holds more than two entries.
                    getSelectionManager(WorkerSelectActivity.this).addDepartment(getRootDepartment(WorkerSelectActivity.this));
                    if (structureVo.getStructureInfoVos().size() > 2) {
                        getSelectionManager(WorkerSelectActivity.this).addDepartment(structureVo.getStructureInfoVos().get(2));
                    }

                    getListItems(WorkerSelectActivity.this).clear();
                    // The list is replaced with all structure entries; loadAllWorkers later
                    // appends workers after them.
                    getListItems(WorkerSelectActivity.this).addAll(structureVo.getStructureInfoVos());

                    // 根目录不显示全选
                    getMainAdapter(WorkerSelectActivity.this).setShowLastWorker(true);
                    getMainAdapter(WorkerSelectActivity.this).setShowSelect(false);

                    getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();

                    refreshSelectionUiFromActivity(WorkerSelectActivity.this);
                    // Outside search mode, loadAllWorkers appends every worker and ends loading
                    // itself; in search mode loading ends here with only the structure shown.
                    if (!isSearchMode(WorkerSelectActivity.this)) {
                        // 加载中间层员工
                        reloadAllWorkers(WorkerSelectActivity.this);
                    } else {
                        // 隐藏加载提示
                        finishLoading();
                    }


                } else {
                    // The structure was parsed but has no entries: a toast shows, and
                    // rootDepartment keeps its previous value.
                    showStructureEmptyError(WorkerSelectActivity.this, getString(R.string.worker_select_activity_004));
                    // 隐藏加载提示
                    finishLoading();
                }
            }
        });
    }

    public final void loadAllWorkers() {
        // Fetches all workers in one request without paging and appends them to listItems without
        // clearing, so they follow the structure entries that loadStructure put there.
        ApiRequests.getAllWorkers(new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                showAllWorkersError(WorkerSelectActivity.this, msg);
                finishLoading();
            }

            @Override
            public void onSuccess(String data, int count, String msg) {
                dismissLoading();
                List<UserInfoVo> data2 = JsonUtils.parseArray(data, UserInfoVo[].class);
                // Appending here is why loadStructure must clear and refill listItems before
                // calling this.
                getListItems(WorkerSelectActivity.this).addAll(data2);
                getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();
                finishLoading();
            }
        });

    }

    /**
     * 刷新当前组织员工
     */
    public final void loadChildUsers() {

        // Requires a current department; without one it only shows a toast and leaves the spinners
        // running.
        if (this.currentDepartment == null) {
            showToast(getString(R.string.worker_select_activity_007));
            return;
        }

        // Requests page pageNumber of the current department's members with the type argument "1".
        // The result is always appended, so callers clear listItems first when starting over, as
        // enterDepartment does.
        ApiRequests.getStructureList(this.currentDepartment.getId(), "1", pageNumber,
                pageSize, new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        WorkerSelectActivity.showChildUsersError(WorkerSelectActivity.this, msg);
                        WorkerSelectActivity.finishMainLoad(WorkerSelectActivity.this);
                    }

                    @Override
                    public void onSuccess(String data, int count, String msg) {

                        List<UserInfoVo> data2 = JsonUtils.parseArray(data, UserInfoVo[].class);

                        // A full page advances pageNumber and keeps load-more on. A shorter page
                        // turns load-more off, so the list stops asking once the last page has
                        // arrived.
                        if (data2.size() >= WorkerSelectActivity.getPageSize(WorkerSelectActivity.this)) {
                            nextPageNumber(WorkerSelectActivity.this);
                            getListView(WorkerSelectActivity.this).setLoadMoreAble(true);
                        } else {
                            getListView(WorkerSelectActivity.this).setLoadMoreAble(false);
                        }

                        getListItems(WorkerSelectActivity.this).addAll(data2);
                        getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();
                        finishMainLoad(WorkerSelectActivity.this);
                    }
                });
    }

    /**
     * 进入组织
     *
     * @param dept dept
     */
    public final void enterDepartment(final DepartmentVo dept) {
        // Loads the department detail, then replaces the list with the department's children and
        // starts paging its users from page 1.
        showLoading();
        // 获取数据
        ApiRequests.getStructureDetail(dept.getId(), new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                WorkerSelectActivity.showDepartmentLoadError(WorkerSelectActivity.this, msg);
                finishMainLoad(WorkerSelectActivity.this);
            }

            @Override
            public void onSuccess(String data, int totalSize, String msg) {
                // 解析数据
                DepartmentVo departmentVo = JsonUtils.fromJson(data, DepartmentVo.class);
                // An answer that cannot be parsed leaves currentDepartment and the list as they
                // were.
                if (departmentVo == null) {
                    showDepartmentDetailError(WorkerSelectActivity.this, getString(R.string.worker_select_activity_005));
                    finishMainLoad(WorkerSelectActivity.this);
                    return;
                }

                // 设置当前子层
                setCurrentDepartment(WorkerSelectActivity.this, departmentVo);

                // 更新子选项
                List<DepartmentVo> children = departmentVo.getChildren() != null ? departmentVo.getChildren() : new ArrayList<DepartmentVo>();
                // Children are tagged type 1, so a click on one enters it again through
                // enterDepartment.
                for (DepartmentVo child : children) {
                    child.setType(1);
                }

                // Navigation entries are tagged type 1 as well, so a click on an earlier crumb
                // also goes through enterDepartment.
                for (DepartmentVo dm : departmentVo.getNavigationBar()) {
                    dm.setType(1);
                }
                // 更新导航栏
                updateNavigationBar(WorkerSelectActivity.this, departmentVo.getNavigationBar());
                // 添加到选择管理器
                getSelectionManager(WorkerSelectActivity.this).addDepartments(children);

                // 加载员工数据
                setPageNumber(WorkerSelectActivity.this, 1);

                getListItems(WorkerSelectActivity.this).clear();
                if (children != null) {
                    getListItems(WorkerSelectActivity.this).addAll(children);
                }

                // Inside a department the last-worker row is hidden and the selection buttons are
                // shown.
                getMainAdapter(WorkerSelectActivity.this).setShowLastWorker(false);
                getMainAdapter(WorkerSelectActivity.this).setShowSelect(true);
                getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();

                // Runs before the users arrive, so select-all and the counter already reflect the
                // new current department.
                refreshSelectionUiFromActivity(WorkerSelectActivity.this);

                // 加载当前组织下的所有人
                refreshDepartmentUsers(WorkerSelectActivity.this);
            }
        });
    }

    /**
     * 加载组织列表
     *
     * @param dept dept
     */
    public final void loadDepartmentList(final DepartmentVo dept) {
        // Loads the organization's department list for a type 2 entry whose id is not positive; it
        // shows departments only and loads no users.
        showLoading();
        ApiRequests.getOrgDepartmentList(new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                showDepartmentListError(WorkerSelectActivity.this, msg);
                finishMainLoad(WorkerSelectActivity.this);
            }

            @Override
            public void onSuccess(String data, int totalSize, String msg) {
                List<DepartmentVo> departmentVos = JsonUtils.parseArray(data, DepartmentVo[].class);

                for (DepartmentVo departmentVo : departmentVos) {
                    // Tagged type 2, so a click on one goes to the users branch of
                    // onDepartmentClick.
                    departmentVo.setType(2);
                }

                setCurrentDepartment(WorkerSelectActivity.this, dept);


                // The navigation path is reset to just the clicked entry; onDepartmentClick later
                // adds at most one more entry after it.
                getNavigationList(WorkerSelectActivity.this).clear();
                getNavigationList(WorkerSelectActivity.this).add(dept);
                updateNavigationBar(WorkerSelectActivity.this, getNavigationList(WorkerSelectActivity.this));

                // 加载员工数据
                setPageNumber(WorkerSelectActivity.this, 1);

                getListItems(WorkerSelectActivity.this).clear();

                if (!CommonUtils.isListEmpty(departmentVos)) {
                    getListItems(WorkerSelectActivity.this).addAll(departmentVos);
                }

                // No selection buttons here, because this level lists only departments.
                getMainAdapter(WorkerSelectActivity.this).setShowLastWorker(false);
                getMainAdapter(WorkerSelectActivity.this).setShowSelect(false);
                getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();

                refreshSelectionUiFromActivity(WorkerSelectActivity.this);

                finishLoading();
            }
        });
    }

    /**
     * Ends the loading dialog and both main-list spinners, then shows the empty view when
     * listItems holds nothing.
     */
    public final void finishLoading() {
        dismissLoading();
        // 处理刷新状态
        mListView.onRefreshFinished();

        // 结束加载更多状态
        mListView.onLoadMoreFinished();

        // 设置无数据提示
        mViewNoWorker.setVisibility(listItems.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * Replaces the root title with the navigation bar and rebuilds one crumb per entry. A null
     * list leaves the bar visible but empty.
     */
    public final void showNavigationBar(List<DepartmentVo> navigationList) {

        ((View) (mTvRootTitle.getParent())).setVisibility(View.GONE);
        ((View) mLayoutNavigationBar.getParent()).setVisibility(View.VISIBLE);

        // 清空导航栏
        mLayoutNavigationBarContainer.removeAllViews();

        if (navigationList == null) {
            return;
        }

        // 添加到导航栏并处理点击事件
        View itemView;
        TextView mTvItem;
        int i = 0;
        // Index of the last crumb. With three entries endId is 2, so crumbs 0 and 1 are dark and
        // clickable, and crumb 2 is grey and inert as the current level.
        final int endId = navigationList.size() - 1;
        for (final DepartmentVo vo : navigationList) {
            itemView = WorkerSelectActivity.this.getLayoutInflater().inflate(R.layout.worker_select_activity_item_navigation, null);
            mTvItem = (TextView) itemView.findViewById(R.id.mTvItem);
            mTvItem.setText(vo.getName());
            mLayoutNavigationBarContainer.addView(itemView);


            // 最后一个不处理点击事件
            if (i < endId) {
                mTvItem.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_111111));
                // The index is copied into a final local so the anonymous listener looks up the
                // entry that belongs to its own crumb.
                int finalI = i;
                mTvItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The crumb reuses the normal click path, so its type decides whether it
                        // is entered or its users are listed.
                        WorkerSelectActivity.this.onDepartmentClick(navigationList.get(finalI));
                    }
                });
            } else {
                mTvItem.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_aaaaaa));
            }

            ++i;

        }

        // Posted so the scroll happens after the new crumbs are laid out, which keeps the last
        // crumb in view.
        mLayoutNavigationBar.post(new Runnable() {

            @Override
            public void run() {
                getNavigationBarScroll(WorkerSelectActivity.this).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 处理组织点击
     */
    @Override
    public void onDepartmentClick(final DepartmentVo dept) {
        // Type 1 departments are entered to show their children. Type 2 entries either list
        // departments (id not positive) or page their users.
        if (dept.getType() == 1) {
            // 进入组织

            mLayoutSelectAll.setVisibility(View.VISIBLE);
            enterDepartment(dept);

        } else if (dept.getType() == 2) {
            // 进入员工

            mLayoutSelectAll.setVisibility(View.GONE);
            if (dept.getId() <= 0) {
                loadDepartmentList(dept);
            } else {

                // Keeps only the first path entry before appending, so the path holds at most two
                // entries. For example, [A, B] followed by a click on C gives [A, C].
                if (navigationList != null && navigationList.size() > 1) {
                    navigationList = navigationList.subList(0, 1);
                }

                navigationList.add(dept);
                showNavigationBar(navigationList);

                currentDepartment = dept;
                // 重新加载列表
                pageNumber = 1;
                loadDepartmentUsers();
            }

        }

    }

    /**
     * 加载当前组织下员工列表
     */
    public final void loadDepartmentUsers() {
        // Requires a current department; without one it only shows a toast.
        if (this.currentDepartment == null) {
            showToast(getString(R.string.worker_select_activity_006));
            return;
        }

        // 加载分页数据
        showLoading();
        // Same endpoint as loadChildUsers but with the type argument "2". Page 1 replaces the
        // list, later pages append, and the list shows selection buttons.
        ApiRequests.getStructureList(this.currentDepartment.getId(), "2", pageNumber,
                pageSize, new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        WorkerSelectActivity.showDepartmentUsersError(WorkerSelectActivity.this, msg);
                        WorkerSelectActivity.finishMainLoad(WorkerSelectActivity.this);
                    }

                    @Override
                    public void onSuccess(String data, int count, String msg) {
                        if (getPageNumber(WorkerSelectActivity.this) == 1) {
                            getListItems(WorkerSelectActivity.this).clear();
                        }

                        List<UserInfoVo> data2 = JsonUtils.parseArray(data, UserInfoVo[].class);

                        // A full page advances pageNumber and keeps load-more on; a shorter page
                        // turns it off.
                        if (data2.size() >= getPageSize(WorkerSelectActivity.this)) {
                            nextPageNumber(WorkerSelectActivity.this);
                            getListView(WorkerSelectActivity.this).setLoadMoreAble(true);
                        } else {
                            getListView(WorkerSelectActivity.this).setLoadMoreAble(false);
                        }

                        getListItems(WorkerSelectActivity.this).addAll(data2);
                        getMainAdapter(WorkerSelectActivity.this).setShowLastWorker(false);
                        getMainAdapter(WorkerSelectActivity.this).setShowSelect(true);
                        getMainAdapter(WorkerSelectActivity.this).notifyDataSetChanged();

                        finishMainLoad(WorkerSelectActivity.this);
                    }
                });
    }

    /**
     * 退出搜索
     */
    public final void hideSearch() {
        // Closes the search panel and clears the search state, so the next search starts with an
        // empty list and load-more off.
        mLayoutSelect.setVisibility(View.VISIBLE);
        mLayoutSearch.setVisibility(View.GONE);

        CommonUtils.hideKeyboard(mEdtKeywordSearch);
        // The main list is redrawn so it shows selections made while searching, since both
        // adapters share the tree.
        mainAdapter.notifyDataSetChanged();
        searchPage = 1;
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
        mLayoutSearchResult.setVisibility(View.GONE);
        mEdtKeywordSearch.setText("");
        keyword = "";
        mListViewSearch.setLoadMoreAble(false);
    }

    /**
     * 处理待员工点击和选择
     */
    @Override
    public void onWorkerClick(UserInfoVo worker) {
        // 已选中忽略，未选中加入
        if (selectionManager.isUserSelected(worker)) {
            // A second tap on a selected worker deselects it; the limit is not checked when
            // removing.
            selectionManager.ignoreUser(worker);

            mainAdapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            refreshSelectionUi();
            return;
        }

        // 大于最大人数，不允许添加
        if (null != rootDepartment) {
            // The limit counts users selected under rootDepartment. With maxCount 5 and five
            // already chosen, the toast shows and the worker is not added.
            int preUserTotal = selectionManager.countSelectedUsers(rootDepartment);
            if (preUserTotal >= maxCount) {
                showToast(getString(R.string.worker_select_activity_002, maxCount));
                return;
            }
        }

        // 加入选择
        selectionManager.addCheckedUser(worker);

        // Both adapters are redrawn because either panel may show this worker.
        mainAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        refreshSelectionUi();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Search opens only after the structure has loaded (rootDepartment set). Focus and
        // keyboard are requested 300 ms later, once the panel is shown.
        if (v == mTvSearch) {
            // 显示搜索输入框
            if (null != rootDepartment) {
                mLayoutSelect.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                mLayoutSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSearchEditText(WorkerSelectActivity.this).requestFocus();
                        CommonUtils.showKeyboard(getSearchEditText(WorkerSelectActivity.this));
                    }
                }, 300L);
            }

        } else if (v == mTvRootNavigation) {
            // 重新加载根目录
            showLoading();
            // Load-more is turned off while the root reloads, so stale paging does not append to
            // the new root list.
            mListView.setLoadMoreAble(false);
            loadStructure();
        } else if (v == mIvBackSearch || v == mTvDoneSearch) {
            // 隐藏搜索输入框
            hideSearch();
        } else if (v == mLayoutSelectAll) {
            // Select-all acts on the current department through the same toggle as a department's
            // own select button.
            if (currentDepartment != null) {
                onDepartmentSelect(currentDepartment);
            }

        } else if (v == mTvCheckedCount) {
            // 查看已选列表
            submitSelection(false);
        } else if (v == mTvDone) {
            // 带回参数完成
            submitSelection(true);
        }
    }

    /**
     * 处理完成点击
     *
     * @param isFinish 是否添加返回值
     */
    @SuppressWarnings("unchecked")
    public final void submitSelection(final boolean isFinish) {
        // Without a loaded root there is nothing to count, so it only shows a toast.
        if (rootDepartment == null) {
            showToast(getString(R.string.worker_select_activity_003));
            return;
        }
        int userTotal = selectionManager.countSelectedUsers(rootDepartment);
        // With nothing selected no request is sent: finishing returns RESULT_OK without data, and
        // viewing opens the list screen with an empty list.
        if (userTotal <= 0) {

            if (isFinish) {
                setResult(RESULT_OK);
                finish();
            } else {
                ArrayList<UserInfoVo> result = new ArrayList<>();
                WorkerSelectUserListActivity.start(activityContext, result, REQUEST_CODE_WORKER_LIST_ACTIVITY);
            }
            return;
        }

        // 请求网络获取信息
        showLoading();
        // The server turns the selected tree into a flat user list. Locked users are moved to the
        // front in lockedUserIds order and flagged, and the rest follow in server order. For
        // locked ids [7, 3] and an answer [3, 5, 7], the result is [7, 3, 5].
        ApiRequests.submitSelectedTree(selectionManager.toSelectedTree(), new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showLockedUsersError(WorkerSelectActivity.this, msg);
            }

            @Override
            public void onSuccess(String data, int totalSize, String msg) {
                List<UserInfoVo> userInfoVos = JsonUtils.parseArray(data, UserInfoVo[].class);

                ArrayList<UserInfoVo> sortedUserInfoVos = new ArrayList<>();
                for (Long mandatoryId : getLockedUserIds(WorkerSelectActivity.this)) {
                    for (int i = 0; i < userInfoVos.size(); ++i) {
                        if (userInfoVos.get(i).getId() == mandatoryId.longValue()) {
                            userInfoVos.get(i).setLocked(1);
                            // Removing the match keeps it from being added again by addAll below,
                            // and the break stops at the first match for each id.
                            sortedUserInfoVos.add(userInfoVos.remove(i));
                            break;
                        }
                    }
                }

                sortedUserInfoVos.addAll(userInfoVos);

                dismissLoading();
                if (isFinish) {
                    // 完成
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The ordered list goes back to the caller under the key "result".
                    bundle.putSerializable("result", sortedUserInfoVos);
                    intent.putExtras(bundle);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 页面跳转
                    WorkerSelectUserListActivity.start(getAppContext(WorkerSelectActivity.this), sortedUserInfoVos, REQUEST_CODE_WORKER_LIST_ACTIVITY);
                }
            }
        });
    }

    public final void refreshSelectionUi() {
        // 全选按钮状态
        if (null == currentDepartment) {
            mIvSelectAll.setSelected(false);

        } else {
            // When the department reports a user total, select-all is checked once the selected
            // count reaches it: with a total of 10, ten selected checks it and nine do not.
            int userTotal = currentDepartment.getUserTotal();
            if (userTotal > 0) {
                mIvSelectAll.setSelected(selectionManager.countSelectedUsers(currentDepartment) >= userTotal);

            } else {
                // 获取当前节点
                DepartmentNode departmentNode = selectionManager.findNode(currentDepartment);
                if (null == departmentNode || departmentNode.getState() != 2) {
                    mIvSelectAll.setSelected(false);
                } else {
                    mIvSelectAll.setSelected(true);
                }
            }
        }

        // 获取已选择人数
        int checkUserCount = 0;
        // The counter shows users selected under the root against maxCount and reads 0 before the
        // structure loads. Both panels show the same text.
        if (null != rootDepartment) {
            checkUserCount = selectionManager.countSelectedUsers(rootDepartment);
        }

        mTvCheckedCount.setText(getString(R.string.worker_select_activity_008, checkUserCount, maxCount));
        mTvCheckedCountSearch.setText(getString(R.string.worker_select_activity_008, checkUserCount, maxCount));
    }

    /**
     * 处理组织选择
     */
    @Override
    public void onDepartmentSelect(DepartmentVo dept) {

        // 已选中忽略，未选中加入
        if (selectionManager.isDeptFullySelected(dept)) {
            // 忽略
            selectionManager.toggleDeptIgnored(dept);
            // A fully selected department is toggled off; no limit check is needed when removing.
            mainAdapter.notifyDataSetChanged();

            refreshSelectionUi();
            return;
        }

        // 大于最大人数，不允许添加
        if (null != rootDepartment) {
            // Selecting the department adds its users that are not yet selected, so the room left
            // is maxCount - preUserTotal + currentUserTotal - userTotal. With max 10, six selected
            // of which two are inside, and a department of 5, the room left is 1 and the selection
            // is allowed; a department of 7 gives -1 and shows the toast.
            int preUserTotal = selectionManager.countSelectedUsers(rootDepartment);
            int currentUserTotal = selectionManager.countSelectedUsers(dept);
            if ((maxCount - preUserTotal + currentUserTotal - dept.getUserTotal()) < 0) {
                showToast(getString(R.string.worker_select_activity_002, maxCount));
                return;
            }
        }

        // 加入选择
        selectionManager.selectDepartment(dept);

        // Only the main adapter is redrawn, since departments are selected from the browsing
        // panel.
        mainAdapter.notifyDataSetChanged();

        refreshSelectionUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list screen's result replaces the whole selection: the tree is cleared and only the
        // returned users are added back.
        if (requestCode == REQUEST_CODE_WORKER_LIST_ACTIVITY && resultCode == RESULT_OK) {
            if (data != null) {
                // A null list from the list screen leaves the selection empty after clearAll.
                List<UserInfoVo> userInfoVos = (List<UserInfoVo>) data.getSerializableExtra("userInfoVoList");

                if (selectionManager != null) {
                    selectionManager.clearAll();
                    // 根据返回的数据重新添加选中人员
                    if (userInfoVos != null) {
                        for (UserInfoVo userInfoVo : userInfoVos) {
                            selectionManager.addCheckedUser(userInfoVo);
                        }
                    }

                    if (mainAdapter != null) {
                        mainAdapter.notifyDataSetChanged();
                    }

                    refreshSelectionUi();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search panel first and leaves the screen only from the browsing
        // panel.
        if (mLayoutSearch.getVisibility() == View.VISIBLE) {
            // 处理搜索栏返回
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left while typing.
        CommonUtils.hideKeyboard(mEdtKeywordSearch);
    }

    public final void initSearchView() {
        // 获取搜索结果头部
        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        mLayoutSearchResult = headView.findViewById(R.id.mLayoutSearchResult);
        mTvSearchResultSize = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        mListView.addHeaderView(headView, null, false);

        searchResults = new ArrayList<Object>();
        // initListener calls this after lockedUserIds and selectionManager are set, so the search
        // adapter shares the same locked ids and tree as the main adapter.
        searchAdapter = new WorkerSelectAdapter(activityContext, searchResults);
        searchAdapter.setMandatoryIds(lockedUserIds);
        searchAdapter.setSelector(selectionManager);
        searchAdapter.setListener(this);

        mListViewSearch.setAdapter(searchAdapter);

        mIvBackSearch.setOnClickListener(this);
        mTvDoneSearch.setOnClickListener(this);

        ViewStyler.applyStyle(mTvDoneSearch, ThemeUtils.getAccentColor(), true);

        // 设置搜索动作
        ImeActionHelper.setupSearchAction(mEdtKeywordSearch, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });

        // 输入框清除按钮
        CommonUtils.bindClearInput(mEdtKeywordSearch, findViewById2(R.id.mIvClearInput_Search));

        // 设置搜索部分颜色
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader_Search));

        // Pull-to-refresh reloads page 1 only when a keyword was searched; otherwise it just stops
        // the spinner. Load-more requests the current searchPage.
        mListViewSearch.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(getKeyword(WorkerSelectActivity.this))) {
                    getSearchListView(WorkerSelectActivity.this).onRefreshFinished();
                } else {
                    setSearchPage(WorkerSelectActivity.this, 1);
                    loadSearchPage();
                }

            }

            @Override
            public void onLoadMore() {
                loadSearchPage();
            }
        });

        // Load-more stays off until a search returns a full page.
        mListViewSearch.setLoadMoreAble(false);
    }

    // region helper

    public static Intent createIntent(Context context, String title, int maxCount, List<UserInfoVo> checkedList) {
        // Same intent as createIntentWithSearch with search mode off.
        return createIntentWithSearch(context, title, maxCount, checkedList, false);
    }

    /**
     * Packs the extras under the keys initListener reads. checkedList is cast to ArrayList, so a
     * List of another kind throws ClassCastException here.
     */
    public static Intent createIntentWithSearch(Context context, String title, int maxCount, List<UserInfoVo> checkedList, boolean isSearchMode) {
        Intent intent = new Intent(context, WorkerSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedList", (ArrayList<UserInfoVo>) checkedList);
        bundle.putString("title", title);
        bundle.putInt("max", maxCount);
        bundle.putBoolean("isSearchMode", isSearchMode);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The static forwarders below read or write the given activity's fields or call its methods;
     * the callbacks above use them in place of direct field access.
     */
    public static void finishMainLoad(WorkerSelectActivity dialog) {
        dialog.finishLoading();
    }

    public static SelectionTree getSelectionManager(WorkerSelectActivity dialog) {
        return dialog.selectionManager;
    }

    public static List getListItems(WorkerSelectActivity dialog) {
        return dialog.listItems;
    }

    public static void refreshSelectionUiFromActivity(WorkerSelectActivity dialog) {
        dialog.refreshSelectionUi();
    }

    public static void refreshDepartmentUsers(WorkerSelectActivity dialog) {
        dialog.loadChildUsers();
    }

    public static void showStructureEmptyError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static WorkerSelectAdapter getMainAdapter(WorkerSelectActivity dialog) {
        return dialog.mainAdapter;
    }

    /**
     * Returns the page number before incrementing it: with pageNumber 1 the call returns 1 and
     * leaves 2 for the next request.
     */
    public static int nextPageNumber(WorkerSelectActivity dialog) {
        return dialog.pageNumber++;
    }

    /**
     * Stores the value and returns it unchanged.
     */
    public static int setPageNumber(WorkerSelectActivity dialog, int value) {
        dialog.pageNumber = value;
        return value;
    }

    public static TextView getRootTitleView(WorkerSelectActivity dialog) {
        return dialog.mTvRootTitle;
    }

    public static int getPageNumber(WorkerSelectActivity dialog) {
        return dialog.pageNumber;
    }

    public static WorkerSelectAdapter getSearchAdapter(WorkerSelectActivity dialog) {
        return dialog.searchAdapter;
    }

    public static void performSearchFromActivity(WorkerSelectActivity dialog) {
        dialog.performSearch();
    }

    public static EditText getSearchEditText(WorkerSelectActivity dialog) {
        return dialog.mEdtKeywordSearch;
    }

    public static int getPageSize(WorkerSelectActivity dialog) {
        return dialog.pageSize;
    }

    public static void showDepartmentUsersError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static RefreshListView getListView(WorkerSelectActivity dialog) {
        return dialog.mListView;
    }

    public static List<Long> getLockedUserIds(WorkerSelectActivity dialog) {
        return dialog.lockedUserIds;
    }

    public static Context getAppContext(WorkerSelectActivity dialog) {
        return dialog.activityContext;
    }

    public static HorizontalScrollView getNavigationBarScroll(WorkerSelectActivity dialog) {
        return dialog.mLayoutNavigationBar;
    }

    public static void showStructureLoadError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static void showStructureNotFound(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static void showAllWorkersError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static void showDepartmentDetailError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    /**
     * Sets the department that paging, select-all and the list-loading methods work on.
     */
    public static DepartmentVo setCurrentDepartment(WorkerSelectActivity dialog, DepartmentVo dept) {
        dialog.currentDepartment = dept;
        return dept;
    }

    public static void showDepartmentListError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static List getNavigationList(WorkerSelectActivity dialog) {
        return dialog.navigationList;
    }

    public static void refreshSearchResults(WorkerSelectActivity dialog) {
        dialog.loadSearchPage();
    }

    public static void updateNavigationBar(WorkerSelectActivity dialog, List list) {
        dialog.showNavigationBar(list);
    }

    public static void showDepartmentLoadError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static View getSearchResultHeader(WorkerSelectActivity dialog) {
        return dialog.mLayoutSearchResult;
    }

    public static DepartmentVo getRootDepartment(WorkerSelectActivity dialog) {
        return dialog.rootDepartment;
    }

    public static void showChildUsersError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static List getSearchResults(WorkerSelectActivity dialog) {
        return dialog.searchResults;
    }

    public static int getSearchPage(WorkerSelectActivity dialog) {
        return dialog.searchPage;
    }

    public static int setSearchPage(WorkerSelectActivity dialog, int value) {
        dialog.searchPage = value;
        return value;
    }

    /**
     * Post-increment as well: returns the current search page and leaves the next one.
     */
    public static int nextSearchPage(WorkerSelectActivity dialog) {
        return dialog.searchPage++;
    }

    public static void finishSearchLoadFromActivity(WorkerSelectActivity dialog) {
        dialog.finishSearchLoading();
    }

    public static void reloadAllWorkers(WorkerSelectActivity dialog) {
        dialog.loadAllWorkers();
    }

    public static void showLockedUsersError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    public static RefreshListView getSearchListView(WorkerSelectActivity dialog) {
        return dialog.mListViewSearch;
    }

    /**
     * Replaces the limit that onWorkerClick, onDepartmentSelect and the counter use.
     */
    public static int setMaxCount(WorkerSelectActivity dialog, int value) {
        dialog.maxCount = value;
        return value;
    }

    public static TextView getSearchResultSizeView(WorkerSelectActivity dialog) {
        return dialog.mTvSearchResultSize;
    }

    public static String getKeyword(WorkerSelectActivity dialog) {
        return dialog.keyword;
    }

    /**
     * Once set, search, submit and the limit checks become available.
     */
    public static DepartmentVo setRootDepartment(WorkerSelectActivity dialog, DepartmentVo dept) {
        dialog.rootDepartment = dept;
        return dept;
    }

    public static boolean isSearchMode(WorkerSelectActivity dialog) {
        return dialog.searchMode;
    }

    public static void showSearchError(WorkerSelectActivity dialog, String msg) {
        dialog.showToast(msg);
    }

    // endregion
}
