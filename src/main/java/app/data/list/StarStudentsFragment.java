/*
 * Shows a single list of student entries fetched by getOrgInfo2, with pull-to-refresh. loadData,
 * refresh and load-more all call requestStudentList. The request sends no page number and pageNo
 * stays 1, so each success replaces dataList, and finishRefresh turns load-more off after every
 * response.
 */
package app.data.list;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.adapter.StarStudentAdapter;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基层之星-学员列表
 */
public class StarStudentsFragment extends CancellableFragment {

    private RefreshListView listView;
    private StarStudentAdapter adapter;
    private List<UserLibraryCelebrityVo> dataList = new ArrayList<UserLibraryCelebrityVo>();
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.frg_star_students;
    }

    @Override
    public void initView() {

        listView = (RefreshListView) findViewById(R.id.star_students_ls);
        adapter = new StarStudentAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more reruns the same request without advancing a page, and finishRefresh disables
        // it again after each response.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                requestStudentList();
            }

            @Override
            public void onLoadMore() {
                requestStudentList();
            }
        });

    }

    @Override
    public void loadData() {
        requestStudentList();
    }

    /**
     * 获取学员列表
     */
    private void requestStudentList() {
        showLoading();
        addTask(ApiRequests.getOrgInfo2(new JsonCallback() {

            @Override
            public void onSuccess(String result, int code, String msg) {
                // pageNo is only ever set to 1, so old entries are always cleared before the new
                // ones are added.
                if (pageNo == 1) {
                    dataList.clear();
                }
                List<UserLibraryCelebrityVo> list = JsonUtils.parseArray(result, UserLibraryCelebrityVo[].class);

                appendStudents(list);
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows the server message and still ends the indicators and the loading
                // dialog.
                showToast(msg);
                finishRefresh();
            }
        }));
    }

    /**
     * 加载数据
     * 
     * @param list
     */
    private void appendStudents(List<UserLibraryCelebrityVo> list) {
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Ends both indicators, keeps load-more off because only one list is fetched, refreshes the
     * empty view and hides the dialog opened in requestStudentList.
     */
    private void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.setLoadMoreAble(false);
        listView.updateEmptyViewLayout();

        dismissLoading();
    }

}
