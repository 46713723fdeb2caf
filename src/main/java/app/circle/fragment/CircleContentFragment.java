/*
 * Shows a paged, pull-to-refresh list of discussion subjects, filled from
 * ApiRequests.queryPagedList. The page field drives each request: refresh resets it to 1,
 * load-more increments it, and a failure rolls back the increment. onSuccess either replaces or
 * extends items, and refreshList ends every loading state. Audio held by the adapter is paused
 * when the tab is hidden and released when the fragment is destroyed.
 */
package app.circle.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-讨论列表.
 */
public class CircleContentFragment extends BaseCircleFragment
{
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Backing list handed to the adapter. It is mutated in place so the adapter always sees the
     * current rows.
     */
    public List<DiscussSubject2MiniVo> items = new ArrayList<DiscussSubject2MiniVo>();
    public DiscussSubjectAdapter adapter;
    /**
     * 1-based page number of the next request, together with the page size sent with it.
     */
    public int page = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId()
    {
        return R.layout.circle_content_tab_fragment;
    }

    @Override
    public void initView()
    {
        adapter = new DiscussSubjectAdapter(context, items);
        adapter.setAccessLevel(2);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                showLoading();
                // Resetting to page 1 makes onSuccess clear the old rows before adding fresh ones.
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore()
            {
                page++;
                requestData();
            }
        });
    }

    @Override
    public void loadData()
    {
        showLoading();
        requestData();
    }

    public final void requestData()
    {
        addTask(ApiRequests.queryPagedList(page, pageSize, new JsonCallback()
        {
            @Override
            public void onFailure(int errCode, String message)
            {
                // Undoes the load-more increment so the next attempt re-requests the same page.
                // Page 1 is never decremented below 1.
                if (page > 1)
                {
                    page--;
                }
                refreshList();
                showToast(message);
            }

            @Override
            public void onSuccess(String result, int errCode, String message)
            {
                if (page == 1)
                {
                    items.clear();
                }

                List<DiscussSubject2MiniVo> list = JsonUtils.parseArray(result, DiscussSubject2MiniVo[].class);
                // A short page marks the end of the data. For example, 13 results with a page size
                // of 20 turn load-more off, while a full 20 keeps it on.
                if (list.size() < pageSize)
                {
                    listView.setLoadMoreAble(false);
                }
                else
                {
                    listView.setLoadMoreAble(true);
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();

                refreshList();
            }
        }));
    }

    /**
     * Called on both success and failure, so the spinner, pull-refresh state and load-more state
     * always end together.
     */
    public final void refreshList()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initData()
    {
        // Scrolls back to the top whenever data is initialized, provided the list view is already
        // bound.
        super.initData();
        if (listView != null)
        {
            CommonUtils.scrollToTop(listView);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (adapter != null)
        {
            adapter.releaseAudio();
        }
    }

    @Override
    public void onHide()
    {
        if (adapter != null)
        {
            // Stops any playing audio when the tab goes out of view.
            adapter.pauseAudioIfPlaying();
        }
    }

    @Override
    public void onShow()
    {
    }
}
