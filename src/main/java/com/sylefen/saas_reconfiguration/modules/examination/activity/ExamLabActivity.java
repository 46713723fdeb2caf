/*
 * Shows a paged list of exam library items for one exam type, optionally filtered by a horizontal
 * classification picker. initListener reads the type from the intent and uses a module preference
 * to choose the title and whether the picker is shown. It then wires the adapter and refresh
 * listener and starts either loadClassifies or loadActivities. loadClassifies fills the picker
 * with a leading id-0 entry and installs a click listener that resets the page and calls
 * loadActivities. loadActivities, the picker and the refresh callbacks share the page counter and
 * the activities list that the adapter displays, and event-bus Timestamp events replace one
 * matching item in place.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperClassifyVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.exam.adapter.ExamActivityAdapter;
import exam.time.Timestamp;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class ExamLabActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTypeView)
    private V4_HorizontalPickerView_First typePicker;

    @BindView(id = R.id.mTypeViewDivider)
    private View typeDivider;

    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * Read from the "type" extra with default 1; 2 and 3 get their own title and preference key,
     * and any other value takes the third branch. It is also sent with every request and given to
     * the adapter.
     */
    private int examType;

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<ExamActivityBean> activities;

    private ExamActivityAdapter adapter;

    /**
     * Null until loadClassifies succeeds, and while it is null loadActivities sends type id 0.
     * Picker item i matches element i because items are added in list order.
     */
    private List<ExamPaperClassifyVo> classifies;
    /**
     * Next page to request, starting at 1. Refresh and picker clicks reset it to 1, and it only
     * advances after a full page of 20 arrives.
     */
    private int page = 1;

    /**
     * Puts examType under the "type" extra, the key initListener reads back.
     */
    public static void launch(Context context, int examType) {
        Intent intent = new Intent(context, ExamLabActivity.class);
        intent.putExtra("type", examType);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_lab_activity);
    }

    /**
     * Requests one page of 20 items for examType and the current picker selection, then merges it
     * into activities.
     */
    private void loadActivities() {
        // Type id stays 0 when classifies is null, as on the hidden-picker path, or when the
        // picker index falls outside the list.
        long typeId = 0;
        if (this.classifies != null) {
            int pos = this.typePicker.getCurrentCheckIndex();
            if (pos >= 0 && pos < this.classifies.size()) {
                typeId = this.classifies.get(pos).getClassifyId();
            }
        }
        // The keyword argument is null here; ExamLabSearchActivity passes its search text in the
        // same position with type id 0.
        ApiRequests.searchLibraryItems(this.examType, typeId, this.page, 20, null, new JsonCallback() {
            @Override
            public void onSuccess(String response, int dataCount, String extra) {
                List<ExamActivityBean> arrayList = JsonUtils.parseArray(response, ExamActivityBean[].class);
                // Page 1 means a fresh load, so old rows are dropped before appending; later pages
                // only append.
                if (ExamLabActivity.this.page == 1) {
                    ExamLabActivity.this.activities.clear();
                }
                // Exactly 20 rows may mean more exist, so page advances and load-more stays on.
                // For example, 20 rows on page 1 make the next request ask for page 2, while 7
                // rows turn load-more off and leave page unchanged.
                if (arrayList.size() == 20) {
                    ExamLabActivity.this.page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                ExamLabActivity.this.activities.addAll(arrayList);
                ExamLabActivity.this.adapter.notifyDataSetChanged();
                ExamLabActivity.this.finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                ExamLabActivity.this.showToast(errorDesc);
                ExamLabActivity.this.finishRefresh();
            }
        });
    }

    /**
     * Ends the loading dialog, pull-to-refresh and load-more together and recomputes the empty
     * view, so callers need not know which trigger started the request.
     */
    private void finishRefresh() {
        dismissLoading();
        this.listView.onRefreshFinished();
        this.listView.onLoadMoreFinished();
        this.listView.updateEmptyViewLayout();
    }

    /**
     * Fetches classifications for examType and builds the picker items from them.
     */
    private void loadClassifies() {
        ApiRequests.getTypeList(this.examType, new JsonCallback() {
            @Override
            public void onSuccess(String response, int dataCount, String extra) {
                ExamLabActivity.this.classifies = JsonUtils.parseArray(response, ExamPaperClassifyVo[].class);
                // A null parse becomes an empty list, so the prepended entry still gives the
                // picker one item.
                if (ExamLabActivity.this.classifies == null) {
                    ExamLabActivity.this.classifies = new ArrayList();
                }
                // Inserted at index 0 with id 0, so picker position 0 maps to type id 0 in
                // loadActivities and server entries shift to positions 1 through n.
                ExamLabActivity.this.classifies.add(0, new ExamPaperClassifyVo(0L, ExamLabActivity.this.getString(R.string.exam_lab_activity_004)));
                // Each picker click shows loading and restarts from page 1 with the new selection.
                typePicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ExamLabActivity.this.showLoading();
                        ExamLabActivity.this.page = 1;
                        ExamLabActivity.this.loadActivities();
                    }
                });
                for (int i = 0; i < ExamLabActivity.this.classifies.size(); i++) {
                    typePicker.addItem(((ExamPaperClassifyVo) ExamLabActivity.this.classifies.get(i)).getName());
                }
                // Selects position 0, the inserted id-0 entry.
                ExamLabActivity.this.typePicker.selectItem(0, true);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                // A failed classification fetch starts no item load, so the list keeps what it
                // had.
                ExamLabActivity.this.dismissLoading();
                ExamLabActivity.this.finishRefresh();
                ExamLabActivity.this.showToast(errorDesc);
            }
        });
    }

    /**
     * Fetches the item for the event's getMillis value and the exam type, then swaps the first
     * entry into the row with the same library id and refreshes the adapter. An empty response or
     * no matching row leaves the list unchanged.
     */
    public void onEventMainThread(Timestamp event) {
        if (event != null) {
            ApiRequests.getLibraryDetail(this.examType, event.getMillis(), new JsonCallback() {
                @Override
                public void onSuccess(String response, int dataCount, String extra) {
                    List<ExamActivityBean> list = JsonUtils.parseArray(response, ExamActivityBean[].class);
                    if (!list.isEmpty()) {
                        ExamActivityBean activityBean = (ExamActivityBean) list.get(0);
                        // Checks that initListener has created the list and adapter before
                        // touching them.
                        if (ExamLabActivity.this.activities != null && ExamLabActivity.this.adapter != null) {
                            for (int i = 0; i < ExamLabActivity.this.activities.size(); i++) {
                                if (((ExamActivityBean) ExamLabActivity.this.activities.get(i)).getLibraryId() == activityBean.getLibraryId()) {
                                    ExamLabActivity.this.activities.set(i, activityBean);
                                    ExamLabActivity.this.adapter.notifyDataSetChanged();
                                    // Stops at the first match, so later rows with the same
                                    // library id are not replaced.
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorDesc) {
                    ExamLabActivity.this.showToast(errorDesc);
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus();
        this.examType = getIntent().getIntExtra("type", 1);
        String title = "";
        boolean needSort = false;
        if (this.examType == 2) {
            title = getString(R.string.exam_lab_activity_001);
            // This boolean preference, true when unset, decides whether the classification picker
            // is shown.
            needSort = ModulePrefs.getBooleanValue("V4M114", true);
        } else if (this.examType == 3) {
            title = getString(R.string.exam_lab_activity_002);
            needSort = ModulePrefs.getBooleanValue("V4M115", true);
        } else {
            title = getString(R.string.exam_lab_activity_003);
            needSort = ModulePrefs.getBooleanValue("V4M113", true);
        }
        this.headerView.setupWithRightIcon(title, R.drawable.v4_pic_theme_icon_search, new HeaderActions.Callback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightAction() {
                super.onRightAction();
                // The search icon opens the search screen with the same exam type.
                ExamLabSearchActivity.launch(ExamLabActivity.this.activityContext, ExamLabActivity.this.examType);
            }
        });
        // Created before the adapter, which is given this same list to display.
        this.activities = new ArrayList();
        adapter = new ExamActivityAdapter(activityContext, this.activities, this.examType);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, while load-more reuses page, which a full previous
                // page has already advanced.
                ExamLabActivity.this.page = 1;
                loadActivities();
            }

            @Override
            public void onLoadMore() {
                loadActivities();
            }
        });
        // The indicator shown here is dismissed through finishRefresh or the failure paths of
        // whichever load runs next.
        showLoading();
        // With the picker shown, items load through the classification flow; otherwise they load
        // at once with type id 0.
        if (needSort) {
            this.typePicker.setVisibility(View.VISIBLE);
            this.typeDivider.setVisibility(View.VISIBLE);
            loadClassifies();
        } else {
            this.typePicker.setVisibility(View.GONE);
            this.typeDivider.setVisibility(View.GONE);
            loadActivities();
        }
    }

}
