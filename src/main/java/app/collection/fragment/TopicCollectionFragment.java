/*
 * Lists discussion subjects from ApiRequests.searchPage with an empty keyword, twenty per page, in
 * the pull-to-refresh list list_topic_collection. A first load or pull-down resets pageIndex to 1,
 * load-more raises it first, and every reply ends in stopRefreshing. Success on page 1 replaces
 * the shared subjects list, while later pages append to it, and the adapter is notified each time.
 * Audio from the adapter pauses on onPause or when the page becomes invisible, and is released on
 * refresh and onDestroy.
 */
package app.collection.fragment;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import java.util.ArrayList;
import java.util.List;

public class TopicCollectionFragment extends CancellableFragment
{
    private DiscussSubjectAdapter adapter;
    private RefreshListView listView;
    private List<DiscussSubject2MiniVo> subjects = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 20;

    private void fetchSubjects()
    {
        ApiRequests.searchPage(pageIndex, pageSize, "", new JsonCallback()
        {
            @Override
            public void onFailure(int errorType, String error)
            {
                // Undoes the load-more increment so a retry requests the same page; page 1 is kept
                // as is.
                if (pageIndex > 1)
                {
                    pageIndex--;
                }

                stopRefreshing();
                showToast(error);
            }

            @Override
            public void onSuccess(String result, int allCount, String other)
            {
                // Old items are dropped only once page 1 has arrived, so they remain visible if
                // the refresh fails.
                if (pageIndex == 1)
                {
                    subjects.clear();
                }

                List<DiscussSubject2MiniVo> subjectItems = JsonUtils.parseArray(result, DiscussSubject2MiniVo[].class);
                // A reply of 20 keeps load-more on; a reply of 12 ends paging.
                listView.setLoadMoreAble(subjectItems.size() >= pageSize);
                subjects.addAll(subjectItems);

                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    private void stopRefreshing()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        // The empty view layout is updated after every reply, success or failure.
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView()
    {
        listView = (RefreshListView) findViewById(R.id.list_topic_collection);
        adapter = new DiscussSubjectAdapter(context, subjects);
        listView.setAdapter(adapter);
        listView.setEmptyView(1);

        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onLoadMore()
            {
                // pageIndex is raised before the request because fetchSubjects reads it when
                // building the call.
                pageIndex++;
                fetchSubjects();
            }

            @Override
            public void onRefresh()
            {
                if (adapter != null)
                {
                    // Playback is released first because the items it belongs to are about to be
                    // replaced.
                    adapter.releaseAudio();
                }

                showLoading();
                pageIndex = 1;
                fetchSubjects();
            }
        });
    }

    @Override
    public void loadData()
    {
        showLoading();
        fetchSubjects();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.frg_topic_collection;
    }

    @Override
    public void initData()
    {
        super.initData();
        CommonUtils.setupListView(listView);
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
    public void onPause()
    {
        super.onPause();

        if (adapter != null)
        {
            adapter.pauseAudioIfPlaying();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter check covers a visibility hint arriving before initView has run.
        if (!isVisibleToUser && adapter != null)
        {
            adapter.pauseAudioIfPlaying();
        }
    }
}
