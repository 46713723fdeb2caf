/*
 * Lists the user's exam submission records of one type, loaded page by page through
 * ApiRequests.searchByType with an empty keyword. The type comes from the fragment arguments and
 * must be at least 1; otherwise the list is never wired. Refresh resets page to 1 and load-more
 * advances it. Each success replaces or extends the shared records list and sets load-more from
 * the batch size, while a failure steps the page back.
 */
package app.collection.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.exam.adapter2.ExamSubmitRecordAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordFragment extends CancellableFragment {


    /**
     * Not assigned anywhere in this class; the annotation ties it to the mListView id.
     */
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    private ExamSubmitRecordAdapter adapter;

    /**
     * Record category sent to the server, read from the "type" argument; 0 means none was given.
     */
    private int type = 0;
    // 考试列表页码
    private int page = 1;

    private int pageSize = 20;

    private List<ExamSubmitRecordVo> records = new ArrayList<>();

    public ExamRecordFragment() {
        super();
    }

    /**
     * 考试历史记录接口
     */
    protected void requestRecords() {
        ApiRequests.searchByType(this.type, "", this.page, this.pageSize,
                new JsonCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The rollback keeps page on the last page that loaded, so the next
                        // load-more asks for the failed page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefreshing();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        if (page == 1) {
                            records.clear();
                        }
                        List<ExamSubmitRecordVo> array = JsonUtils.parseArray(result, ExamSubmitRecordVo[].class);
                        final int size = array.size();
                        // Any full or larger batch re-enables load-more. For example, 20 of 20
                        // enables it and 19 disables it.
                        if (size < pageSize) {
                            listView.setLoadMoreAble(false);

                        } else {
                            listView.setLoadMoreAble(true);
                        }
                        records.addAll(array);
                        adapter.notifyDataSetChanged();
                        finishRefreshing();
                    }
                });
    }

    private void finishRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
        // Without a valid type the method returns before the adapter and the refresh listener are
        // created.
        if (type < 1) {
            showToast(getString(R.string.exam_submit_record_list_fragment_001));
            return;
        }

        adapter = new ExamSubmitRecordAdapter(context, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestRecords();
            }

            @Override
            public void onRefresh() {
                showLoading();
                page = 1;
                requestRecords();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        requestRecords();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetListView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exam_submit_record_list_fragment;
    }

}
