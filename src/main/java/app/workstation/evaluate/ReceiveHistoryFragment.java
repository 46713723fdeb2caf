/*
 * Shows a row of type tabs above a paged list of AppsInfoVo. Picking a tab sets selectedType and
 * reloads page 1 through queryPageByType. loadData sends two type requests. The fetchUserSettings
 * response fills typeList only while it is still empty and then builds the tabs. The
 * fetchUserProfile response always replaces typeList, then either builds the tabs (if none exist
 * yet) or relabels the existing ones in place. Building the tabs sends the first app request, and
 * a RefreshEvent also reloads page 1. page, selectedType, typeList, typeViews and appsList are
 * shared by every callback and listener.
 */
package app.workstation.evaluate;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchTypeVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.workstation.adapter.WorkstationHistoryAdapter;
import app.workstation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class ReceiveHistoryFragment extends CancellableFragment {

    @BindView(id = R.id.mLayoutType)
    public LinearLayout typeLayout;
    @BindView(id = R.id.mXListView)
    public RefreshListView listView;
    public WorkstationHistoryAdapter adapter;

    public int page = 1;
    public int pageSize = 20;
    /**
     * -1 means no type is chosen yet; renderTypes replaces it with the first type's value. If
     * requestApps runs before that, it sends -1.
     */
    public int selectedType = -1;
    /**
     * Set by whichever type response arrives, and read by index together with typeViews.
     */
    public List<WorkbenchTypeVo> typeList;
    /**
     * One TextView per entry of typeList, in the same order, so an index addresses both lists.
     */
    public List<TextView> typeViews = new ArrayList<>();
    public List<AppsInfoVo> appsList = new ArrayList<>();

    @Override
    public void initView() {
        registerEventBus();
        adapter = new WorkstationHistoryAdapter(context, appsList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load-more starts off; the first requestApps success turns it on only if it returns a
        // full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                requestApps();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestApps();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receive_history_fragment;
    }

    /**
     * The single showLoading is ended by finishLoading in requestApps, or by dismissLoading if the
     * settings request fails.
     */
    @Override
    public void loadData() {
        showLoading();
        requestTypesAndRender();
        requestTypes();
    }

    public final void requestTypesAndRender() {
        ApiRequests.fetchUserSettings(new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String data, int total, String msg) {
                // Only fills an empty typeList, so a profile response that already arrived is not
                // overwritten.
                if (CommonUtils.isEmpty(typeList)) {
                    typeList = JsonUtils.parseArray(data, WorkbenchTypeVo[].class);
                    renderTypes();
                }
            }
        });
    }

    /**
     * Rebuilds every tab from typeList, discarding the old views. It highlights tab 0, then loads
     * apps for selectedType.
     */
    public final void renderTypes() {
        if (CommonUtils.isEmpty(typeList)) {
            return;
        }
        typeLayout.removeAllViews();
        typeViews.clear();
        for (int i = 0; i < typeList.size(); i++) {
            WorkbenchTypeVo type = typeList.get(i);
            // With no selection yet, the first type's value is used; for example, a first value of
            // 5 sets selectedType to 5.
            if (i == 0 && selectedType == -1) {
                selectedType = type.getValue();
            }
            TextView typeView = new TextView(context);
            typeView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            typeView.setTextSize(13);
            typeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 10dp is converted to pixels for all four sides.
            typeView.setPadding(CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10),
                    CommonUtils.dpToPx(context, 10), CommonUtils.dpToPx(context, 10));
            // When isShowNumber is 1, the count is appended, for example "Name(3)"; otherwise only
            // the name is shown.
            if (type.getIsShowNumber() == 1) {
                typeView.setText(type.getName() + "(" + type.getNumber() + ")");
            } else {
                typeView.setText(type.getName());
            }
            // A final copy of the loop index, so each listener keeps its own tab position.
            final int position = i;
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, so it does not
                    // reload.
                    if (typeList.get(position).getValue() == selectedType) {
                        return;
                    }
                    selectedType = typeList.get(position).getValue();
                    // Switching type restarts at page 1, so the success callback clears the old
                    // type's apps.
                    page = 1;
                    showLoading();
                    requestApps();
                    highlightType(position);
                }
            });
            typeViews.add(typeView);
            typeLayout.addView(typeView);
        }
        highlightType(0);
        requestApps();
    }

    /**
     * Colors tab position dark and every other tab grey; an out-of-range position leaves them all
     * grey.
     */
    public final void highlightType(int position) {
        for (int i = 0; i < typeViews.size(); i++) {
            if (position == i) {
                typeViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            } else {
                typeViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }
        }
    }

    /**
     * Always replaces typeList with the profile response and then updates the tab views.
     */
    public final void requestTypes() {
        ApiRequests.fetchUserProfile(new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String data, int total, String msg) {
                typeList = JsonUtils.parseArray(data, WorkbenchTypeVo[].class);
                updateTypes();
            }
        });
    }

    public final void updateTypes() {
        if (CommonUtils.isEmpty(typeList)) {
            return;
        }
        // With no tabs built yet it does a full build; otherwise it only relabels, keeping the
        // selection and highlight.
        if (CommonUtils.isEmpty(typeViews)) {
            renderTypes();
            return;
        }
        // Walks typeViews and reads typeList at the same index.
        for (int i = 0; i < typeViews.size(); i++) {
            TextView typeView = typeViews.get(i);
            WorkbenchTypeVo type = typeList.get(i);
            if (type.getIsShowNumber() == 1) {
                typeView.setText(type.getName() + "(" + type.getNumber() + ")");
            } else {
                typeView.setText(type.getName());
            }
        }
    }

    // 事件总线回调：收到刷新事件时重新加载第一页
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Page 1 makes the success callback replace the list rather than append to it.
            page = 1;
            requestApps();
            CommonUtils.resetList(listView);
        }
    }

    /**
     * Stops both the refresh and load-more indicators, then rechecks the empty view.
     */
    public final void finishLoading() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void requestApps() {
        // Uses the current selectedType, so whatever tab is selected decides which apps are
        // loaded.
        ApiRequests.queryPageByType(page, pageSize, selectedType, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Undoes the load-more increment so the same page is requested again next time.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int totalPage, String tag) {
                List<AppsInfoVo> tmpList = JsonUtils.parseArray(content,
                        AppsInfoVo[].class);
                if (page == 1) {
                    appsList.clear();
                }
                // A page shorter than 20 turns load-more off; a full page keeps it on.
                listView.setLoadMoreAble(tmpList.size() < pageSize ? false : true);
                appsList.addAll(tmpList);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }
}
