/*
 * Shows a paged list of discussion subjects, fetched by ApiRequests.fetchPagedRecords into the
 * subjects list that the adapter displays. Pull-to-refresh, load-more and the two events first set
 * pageIndex, then call loadSubjects; the callback clears the list on page 1, appends the parsed
 * page, and turns load-more on only after a full page. loadData registers for events and starts
 * the first load. The adapter's audio is paused when the fragment is hidden and released when it
 * is destroyed.
 */
package app.circle.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.circle.model.CircleEmpty;
import app.circle.select.DiscussSubjectAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子内容列表界面
 */
public class CircleContentFragment2 extends BaseCircleFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public DiscussSubjectAdapter adapter;

    /**
     * One-based page number of the request in flight; it is changed before each loadSubjects call
     * and moved back on failure.
     */
    public int pageIndex = 1;
    /**
     * Items asked for per request, and also the threshold for whether load-more stays enabled.
     */
    public int pageSize = 20;
    /**
     * Passed to the adapter in initView; the callbacks change this list in place and then call
     * notifyDataSetChanged.
     */
    public List<DiscussSubject2MiniVo> subjects = new ArrayList<DiscussSubject2MiniVo>();

    public final void loadSubjects() {
        addTask(ApiRequests.fetchPagedRecords(pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Moves back one page so the next load-more asks for the same page again: page 3
                // fails, pageIndex drops to 2, and load-more raises it back to 3. A failure on
                // page 1 keeps the current list.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                resetListView();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String jsonObject, int errCode, String errMsg) {
                // Page 1 replaces the list; every later page is appended.
                if (pageIndex == 1) {
                    subjects.clear();
                }
                List<DiscussSubject2MiniVo> tmpSubjects = JsonUtils.parseArray(jsonObject, DiscussSubject2MiniVo[].class);

                // Only a full page suggests more data: 20 items with pageSize 20 enables
                // load-more, and 13 disables it.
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
     * Runs after both success and failure, so the loading overlay and both list indicators are
     * always cleared.
     */
    public final void resetListView() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        adapter = new DiscussSubjectAdapter(context, subjects);
        adapter.setAccessLevel(2);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                // Going back to page 1 makes onSuccess clear the old items before adding the new
                // ones.
                pageIndex = 1;
                loadSubjects();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; the failure callback undoes this.
                pageIndex++;
                loadSubjects();
            }
        });

    }

    @Override
    public void loadData() {
        registerEventBus();
        showLoading();
        loadSubjects();
    }

    @Override
    public void initData() {
        super.initData();
        // listView can still be null if the view has not been bound.
        if (listView != null) {
            CommonUtils.refreshListLayout(listView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    /**
     * 收到发送事件后从第一页重新加载
     */
    public void onEventMainThread(SendEvent sendEvent) {
        // Reloads from page 1 without showing the loading overlay.
        if (null != sendEvent) {
            pageIndex = 1;
            loadSubjects();
        }
    }

    @Override
    public void onShow() {
    }

    /**
     * 收到事件后从第一页重新加载
     */
    public void onEventMainThread(CircleEmpty circleEmpty) {
        if (circleEmpty != null) {
            pageIndex = 1;
            loadSubjects();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_content_tab_fragment;
    }

    /**
     * 停止当前音频
     */
    @Override
    public void onHide() {
        // Pauses any playing clip so it does not keep sounding while another tab is shown.
        if (adapter != null) {
            adapter.pauseAudioIfPlaying();
        }
    }

}
