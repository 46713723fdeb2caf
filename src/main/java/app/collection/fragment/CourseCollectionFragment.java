/*
 * Shows a paged, pull-to-refresh list of courses fetched through ApiRequests.fetchPageBySearch
 * with an empty search string. initView wires the list to an adapter that shares the courses list.
 * Its refresh and load-more callbacks set the page field before calling loadCourses, and loadData
 * starts the first load. Each response either replaces the list (page 1) or extends it, then uses
 * the batch size to decide whether more pages may exist.
 */
package app.collection.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.course.ui.CourseListAdapter;
import app.http.ResponseCallback;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseCollectionFragment extends CancellableFragment {

    private RefreshListView listView;
    private List<CourseItemBean> courses = new ArrayList<CourseItemBean>();
    private CourseListAdapter adapter;
    private int pageSize = 20;
    private int page = 1;

    /**
     * Only page 1 shows the blocking dialog; onFinish dismisses it after every request.
     */
    private void loadCourses() {
        if (page == 1) {
            MessageUtils.showLoading(context);
        }
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // isAdded guards every callback because the reply can arrive after the fragment
                // has left its activity, and getString would throw there.
                if (isAdded()) {
                    showToast(getString(R.string.scho_network_error));
                    listView.setLoadMoreAble(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isAdded()) {
                    finishRefresh();
                    MessageUtils.dismissDialog();
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (!isAdded()) {
                    return;
                }
                if (CommonUtils.isEmpty(response)) {
                    return;
                }
                // Clearing happens before the flag is read, so a page-1 reply with flag false or
                // an empty result still leaves the list empty.
                if (page == 1) {
                    courses.clear();
                    adapter.notifyDataSetChanged();
                }
                // The reply is an object with a boolean flag, a result string holding the JSON
                // array, and an errorMsg that is shown when flag is false.
                JSONObject jsonObject = JsonUtils.parseObject(response);
                boolean flag = jsonObject.optBoolean("flag");
                String result = jsonObject.optString("result");
                String errorMsg = jsonObject.optString("errorMsg");
                if (flag) {
                    if (CommonUtils.isEmpty(result)) {
                        listView.setLoadMoreAble(false);
                        return;
                    }
                    List<CourseItemBean> array = JsonUtils.parseArray(result,
                            CourseItemBean[].class);
                    int size = array.size();
                    // Worked case: with pageSize 20, a batch of 20 enables load-more and a batch
                    // of 7 disables it; a batch above 20 leaves the previous setting unchanged.
                    if (size < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else if (size == pageSize) {
                        listView.setLoadMoreAble(true);
                    }
                    courses.addAll(array);
                    adapter.notifyDataSetChanged();

                } else {
                    showToast(errorMsg);
                    listView.setLoadMoreAble(false);
                }
            }
        };
        ApiRequests.fetchPageBySearch(page, pageSize, "", responseCallback);
    }

    /**
     * Ends both the pull and the load-more indicators, since either gesture may have started the
     * request, then refreshes the empty view.
     */
    private void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.list_course_collection);
        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(1);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so onResponse sees a value above 1 and
                // appends instead of clearing.
                page++;
                loadCourses();
            }
        });
    }

    @Override
    public void loadData() {
        loadCourses();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetListView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_collection;
    }
}
