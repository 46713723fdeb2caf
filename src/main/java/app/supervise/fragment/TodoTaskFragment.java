/*
 * Shows a paged, pull-to-refresh list of one student's items for one task, and opens each item's
 * detail screen according to its object type. initView reads studentId and taskId from the
 * arguments, wires the adapter and the refresh and click listeners, and starts the first load.
 * loadTaskList asks for page pageIndex with the state value 2; its callbacks fill the shared
 * taskItems list that the adapter shows, then call refreshViewsState to end every loading
 * indicator. pageIndex is the shared paging cursor: refresh resets it to 1, load-more raises it,
 * and a failed load-more steps it back. Clicks map list positions to taskItems and go through
 * openTaskItem, which for types 4 and 22 asks the server first before opening anything.
 */
package app.supervise.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamAnalysisActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 督导、督学-已结束任务详情
 */
public class TodoTaskFragment extends CancellableFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyView;

    /**
     * Read from the fragment arguments in initView; stays 0 when there are no arguments, and is
     * sent as a string extra to the result screens.
     */
    public long studentId;
    public long taskId;
    /**
     * One-based page cursor sent with each request; when it is 1, the success callback clears
     * taskItems before appending.
     */
    public int pageIndex = 1;
    /**
     * A returned page shorter than this turns load-more off, and a full page turns it on.
     */
    public int pageSize = 20;
    /**
     * Backing list handed to the adapter; only the load callbacks change it, and each change is
     * followed by notifyDataSetChanged.
     */
    public List<TaskDetailItemVo> taskItems = new ArrayList<>();
    public TaskItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.setupRefreshList(listView);
    }

    @Override
    public void initView() {
        // Without arguments both ids keep their default of 0, and every request is then sent with
        // 0.
        if (getArguments() != null) {
            studentId = getArguments().getLong("studentId", 0L);
            taskId = getArguments().getLong("taskId", 0L);
        }
        emptyView.setText(getString(R.string.supervise_study_end_task_item_fragment_001));
        // The adapter gets this same list instance, so the clear and addAll calls in loadTaskList
        // are what the rows show.
        adapter = new TaskItemAdapter(context, taskItems);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page; the failure handler in loadTaskList steps it back if
                // this page fails.
                pageIndex += 1;
                loadTaskList();
            }

            @Override
            public void onRefresh() {
                // Back to page 1, so the success callback replaces the list instead of appending
                // to it.
                pageIndex = 1;
                showLoading();
                loadTaskList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so they are subtracted; e.g. with one
                // header the first task row arrives as 1 and maps to index 0. The bounds check
                // then ignores clicks on headers or footers.
                position = position - listView.getHeaderViewsCount();
                if (position >= 0 && position < taskItems.size()) {
                    TaskDetailItemVo vo = taskItems.get(position);
                    openTaskItem(vo);
                }
            }
        });
        // First load; refreshViewsState hides this loader when the request ends either way.
        showLoading();
        loadTaskList();
    }

    /**
     * Loading starts from initView and the refresh listener, so nothing happens here.
     */
    @Override
    public void loadData() {

    }

    /**
     * 打开任务项
     */
    public final void openTaskItem(final TaskDetailItemVo item) {
        // Picks the target by object type: 1 opens course info, 2 and 3 open exam results, 5 opens
        // the analysis screen at once, and 8 opens the game result with the extend id as gameId
        // and the object id as questId. Types 4 and 22 query the server first, and any other type
        // does nothing. Ids built with + "" go out as strings, e.g. a studentId of 42 becomes
        // "42".
        switch (item.getObjType()) {
            case 1:
                Intent intent = new Intent(context, CourseInfoActivity.class);
                intent.putExtra("courseId", item.getObjId());
                intent.putExtra("flag", "SuperviseStudy");
                context.startActivity(intent);
                break;
            case 2:
            case 3:
                intent = new Intent(context, ExamResultActivity.class);
                intent.putExtra("type", item.getObjType());
                intent.putExtra("id", item.getObjId());
                intent.putExtra("studentUserId", studentId + "");
                context.startActivity(intent);
                break;
            case 5:
                intent = new Intent(context, NotExamAnalysisActivity.class);
                intent.putExtra("type", item.getObjType());
                intent.putExtra("id", item.getObjId());
                intent.putExtra("studentUserId", studentId + "");
                context.startActivity(intent);
                break;
            case 8:
                intent = new Intent(context, GameResultActivity.class);
                intent.putExtra("gameId", item.getExtendId() + "");
                intent.putExtra("questId", item.getObjId() + "");
                intent.putExtra("studentUserId", studentId + "");
                intent.putExtra("studentTaskId", item.getId() + "");
                context.startActivity(intent);
                break;
            case 4:
                // Both callbacks hide this loader. The analysis screen opens only when the
                // response's isAllow is true; otherwise a toast is shown.
                showLoading();
                ApiRequests.queryObjectDetail(item.getObjId(), new JsonCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, int status, String msg) {
                        dismissLoading();
                        try {
                            JSONObject json = new JSONObject(t);
                            // getBoolean throws JSONException when the body is not a JSON object
                            // or isAllow is missing or cannot be read as a boolean; the catch
                            // below only logs it, so nothing opens.
                            if (json.getBoolean("isAllow")) {// 能查看
                                Intent intent = new Intent(context, NotExamAnalysisActivity.class);
                                intent.putExtra("type", item.getObjType());
                                intent.putExtra("id", item.getObjId());
                                intent.putExtra("studentUserId", studentId + "");
                                context.startActivity(intent);
                            } else {// 不能查看
                                showToast(getString(R.string.supervise_study_end_task_item_fragment_004));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 22:
                // Queries with this item's object id, its task id and the student id; the loader
                // is hidden in both callbacks.
                showLoading();
                ApiRequests.queryTaskObject(item.getObjId(), item.getTaskId(), studentId, new JsonCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, int status, String msg) {
                        dismissLoading();
                        AppsInfoVo vo = JsonUtils.fromJsonOrEmpty(t, AppsInfoVo.class);
                        // The app detail opens only when the parsed submitId is above 0; otherwise
                        // the callback ends quietly once the loader is hidden.
                        if (vo.getSubmitId() > 0) {
                            WorkstationAppDetailActivity.start(context, vo);
                        }
                    }
                });
                break;
        }

    }

    /**
     * Requests page pageIndex of pageSize items for this task and student, with the state value 2;
     * the callback merges the result into taskItems.
     */
    public final void loadTaskList() {
        ApiRequests.queryStudentTaskState(taskId, studentId, 2,
                pageIndex, pageSize, new JsonCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes the increment made by onLoadMore, so the next load-more retries
                        // the same page; page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        refreshViewsState();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String t, int status, String msg) {
                        // The first page replaces the list and sets the title of tab 1 from the
                        // response status. getActivity is null when the fragment is detached, so
                        // the tab update is skipped then; the cast requires a
                        // SuperviseStudyTaskInfoActivity host.
                        if (pageIndex == 1) {
                            taskItems.clear();
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ((SuperviseStudyTaskInfoActivity) activity).updateTabText(1, getString(R.string.supervise_study_end_task_item_fragment_002, status));
                            }
                        }
                        List<TaskDetailItemVo> items = JsonUtils.parseArray(t, TaskDetailItemVo[].class);

                        int pageDataSize = items.size();
                        // With pageSize 20, a page of 7 items turns load-more off and a page of 20
                        // keeps it on; a longer page leaves the setting as it was.
                        if (pageDataSize < pageSize) {
                            listView.setLoadMoreAble(false);
                        } else if (pageDataSize == pageSize) {
                            listView.setLoadMoreAble(true);
                        }

                        // Pages are appended in order, so a load-more adds its rows after the
                        // earlier pages.
                        taskItems.addAll(items);
                        adapter.notifyDataSetChanged();
                        refreshViewsState();
                    }
                });
    }

    /**
     * Runs after every load outcome. It hides the loader and ends both the refresh and load-more
     * indicators, whichever one started. The empty text shows only when taskItems has no entries.
     */
    public final void refreshViewsState() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        if (CommonUtils.isEmpty(taskItems)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each TaskDetailItemVo to the lv_end_task_item row; as an inner class it uses the
     * fragment's getString.
     */
    public class TaskItemAdapter extends BaseViewHolderAdapter<TaskDetailItemVo> {

        public TaskItemAdapter(Context context, List<TaskDetailItemVo> items) {
            super(context, items, R.layout.lv_end_task_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final TaskDetailItemVo vo, int position) {
            TextView mTvName = (TextView) holder.findView(R.id.mTvName);
            TextView mTvTag = (ColorTextView) holder.findView(R.id.mTvTag);
            TextView mTvType = (TextView) holder.findView(R.id.mTvType);
            TextView mTvResult = (TextView) holder.findView(R.id.mTvResult);
            // A null entry hides its row; the visible branch sets the row back to VISIBLE, because
            // rows are reused.
            if (vo == null) {
                holder.getConvertView().setVisibility(View.GONE);
            } else {
                mTvName.setText(vo.getObjName());
                // The tag is shown only when requireLevel is 1.
                mTvTag.setVisibility(vo.getRequireLevel() == 1 ? View.VISIBLE : View.GONE);
                mTvName.setText(vo.getObjName());
                mTvType.setVisibility(View.VISIBLE);
                setTypeText(mTvType, vo);
                // Types 1, 4 and 5 never show a result. Other types go by the result state: 1
                // shows a fixed gray text at 12sp; 2, 3 and 4 show the result text in red, green
                // or blue at 13sp, and hide it when the text is empty; any other state hides it.
                if (vo.getObjType() == 1
                        || vo.getObjType() == 4
                        || vo.getObjType() == 5) {
                    mTvResult.setVisibility(View.GONE);
                } else {
                    if (vo.getTaskItemResultState() == 1) {
                        mTvResult.setText(getString(R.string.supervise_study_end_task_item_fragment_003));
                        mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                        mTvResult.setTextSize(12);
                        mTvResult.setVisibility(View.VISIBLE);
                    } else if (vo.getTaskItemResultState() == 2) {
                        if (TextUtils.isEmpty(vo.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(getString(R.string.supervise_study_end_task_item_fragment_005, vo.getTaskItemResult()));
                            mTvResult.setVisibility(View.VISIBLE);
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                            mTvResult.setTextSize(13);
                        }
                    } else if (vo.getTaskItemResultState() == 3) {
                        if (TextUtils.isEmpty(vo.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(getString(R.string.supervise_study_end_task_item_fragment_005, vo.getTaskItemResult()));
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                            mTvResult.setTextSize(13);
                            mTvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (vo.getTaskItemResultState() == 4) {
                        if (TextUtils.isEmpty(vo.getTaskItemResult())) {
                            mTvResult.setVisibility(View.GONE);
                        } else {
                            mTvResult.setText(getString(R.string.supervise_study_end_task_item_fragment_005, vo.getTaskItemResult()));
                            mTvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_4385f5));
                            mTvResult.setTextSize(13);
                            mTvResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvResult.setVisibility(View.GONE);
                    }
                }
                // Undoes a GONE left on this reused row by an earlier null item.
                holder.getConvertView().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sets a type label for types 1 to 13 and 22; for type 1 the column name is appended when
         * present. Unknown types hide the view, and bindItem makes it visible again before each
         * call, so a reused row does not stay hidden.
         */
        public final void setTypeText(TextView textView, TaskDetailItemVo vo) {
            switch (vo.getObjType()) {
                case 1:
                    String columnName = vo.getColumnName();
                    if (TextUtils.isEmpty(columnName)) {
                        textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_001));
                    } else {
                        textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_002) + columnName);
                    }
                    break;
                case 2:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_003));
                    break;
                case 3:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_004));
                    break;
                case 4:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_005));
                    break;
                case 5:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_006));
                    break;
                case 6:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_007));
                    break;
                case 7:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_008));
                    break;
                case 8:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_009));
                    break;
                case 9:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_010));
                    break;
                case 10:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_011));
                    break;
                case 11:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_012));
                    break;
                case 12:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_013));
                    break;
                case 13:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_014));
                    break;
                case 22:
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_015));
                    break;
                default:
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
