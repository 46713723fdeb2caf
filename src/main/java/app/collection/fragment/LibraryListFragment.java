/*
 * Shows the user's library items in a paged, pull-to-refresh list loaded through
 * ApiRequests.searchPagedItems with an empty keyword. initView builds the adapter over the shared
 * libraries list and points refresh at page 1 and load-more at the next page; loadData starts the
 * first request. The LegacyJsonCallback delivers the result as a JSONArray, which replaces or
 * extends the list, and onFinish closes the dialog and the list indicators.
 */
package app.collection.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.course.adapter.UserLibraryAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LibraryListFragment extends CancellableFragment {

    private List<UserLibraryVo> libraries = new ArrayList<UserLibraryVo>();
    private RefreshListView listView;
    private UserLibraryAdapter adapter;
    private int page = 1;
    private int pageSize = 20;

    private void loadLibraries() {
        // Only the first page shows the blocking dialog; onFinish dismisses it for every request.
        if (page == 1) {
            MessageUtils.showLoading(context);
        }
        ApiRequests.searchPagedItems(this.page, this.pageSize, "",
                new LegacyJsonCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        MessageUtils.dismissDialog();
                        finishRefresh();
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        super.onError(errorNo, strMsg);
                        // Undoes the increment made by onLoadMore, so the next load-more requests
                        // the same page again.
                        page--;
                        finishRefresh();
                    }

                    @Override
                    public void onArrayResult(JSONArray jsonArray) {
                        super.onArrayResult(jsonArray);
                        if (page == 1) {
                            libraries.clear();
                        }
                        // The array is turned back into text so JsonUtils can map it onto
                        // UserLibraryVo objects.
                        List<UserLibraryVo> array = JsonUtils.parseArray(
                                jsonArray.toString(), UserLibraryVo[].class);
                        int size = array.size();
                        // With pageSize 20, a batch of 20 enables load-more, fewer disables it,
                        // and a larger batch keeps the current state.
                        if (size < pageSize) {
                            listView.setLoadMoreAble(false);

                        } else if (size == pageSize) {
                            listView.setLoadMoreAble(true);
                        }
                        libraries.addAll(array);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                });
    }

    /**
     * Stops both indicators, since either gesture may have triggered the load, then refreshes the
     * empty view.
     */
    private void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.list_data_collection);
        adapter = new UserLibraryAdapter(context, libraries);
        listView.setAdapter(adapter);
        listView.setEmptyView(1);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadLibraries();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadLibraries();
            }
        });
    }

    @Override
    public void loadData() {
        loadLibraries();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetListView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_data_collection;
    }
}
