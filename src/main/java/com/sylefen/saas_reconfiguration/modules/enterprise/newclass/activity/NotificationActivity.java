/*
 * Shows a paged list of course notices for one class, with pull-to-refresh and load-more. initData
 * reads the class id and a total count from the launching Intent and stores that count as a
 * preference. initListener then sets up the header, the list and its adapter, and fires the first
 * request. loadNotices fetches pages of 20 into courseNotices, which the adapter displays, and the
 * shared page counter decides whether the list is replaced or extended. stopRefreshing closes the
 * list's refresh and load-more states after every response.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.util.JsonUtils;
import app.http.HttpCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.newclass.adapter.AnnouncementAdapter;
import app.course.util2.CourseUtils;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark       header;
    public RefreshListView         listView;
    /**
     * Backing list handed to the adapter. It is changed in place, and each change is followed by
     * adapter.notifyDataSetChanged so the list view redraws.
     */
    public List<CourseNoticeInfoVo> courseNotices = new ArrayList<CourseNoticeInfoVo>();
    public AnnouncementAdapter     adapter;
    public String  classId;
    public int     totalNum;
    /**
     * 1-based page index sent with each request. onRefresh resets it to 1, and onLoadMore
     * increments it before calling loadNotices.
     */
    public int     page   = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_notification);
    }

    public final void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                int headerCount = listView.getHeaderViewsCount();
                if (position <= courseNotices.size() && position - headerCount < 0) {
                }
            }
        });
    }

    /**
     * Requests page number page, with a page size of 20, for classId. The loading dialog shown
     * here is dismissed in both the success and the failure callback.
     */
    public final void loadNotices() {
        MessageUtils.showLoading(this);
        ApiRequests.getClassPage(page, 20, classId, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                MessageUtils.dismissDialog();
                stopRefreshing();
                showToast(msg);
                // After a failed request, further load-more is switched off until a later success
                // turns it back on.
                listView.setLoadMoreAble(false);
            }

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);

                JSONObject jsonObject = JsonUtils.parseObject(responseBody);
                MessageUtils.dismissDialog();

                JSONArray result = jsonObject.optJSONArray("result");
                // On page 1 the old notices are dropped first, so a refresh replaces the list
                // rather than appending to it.
                if (page == 1) {
                    courseNotices.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result != null && result.length() > 0) {
                    List<CourseNoticeInfoVo> jsonList = JsonUtils.parseArray(result.toString(), CourseNoticeInfoVo[].class);
                    // A full page means more may follow. A result of 20 items keeps load-more on,
                    // while 7 items turn it off because that page was the last.
                    listView.setLoadMoreAble(jsonList.size() >= 20);
                    courseNotices.addAll(jsonList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or absent result array ends paging.
                    listView.setLoadMoreAble(false);
                }
                stopRefreshing();
            }
        });

    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the request, then
     * lets the list update its empty view for the current contents.
     */
    public final void stopRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initData() {
        super.initData();
        try {
            classId = getIntent().getStringExtra("classId");
            totalNum = getIntent().getIntExtra("totalNum", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores totalNum under a key built from classId plus "_1", so classId "c9" gives key
        // "c9_1". This runs even if reading the extras threw, using whatever values were set by
        // then.
        CourseUtils.putIntPref(this, "1", classId + "_1", totalNum);
    }

    @Override
    public void initListener() {
        super.initListener();

        header.initHeader(getString(R.string.notification_activity_001),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });

        listView = (RefreshListView) findViewById(R.id.lv_announcement);

        loadNotices();
        adapter = new AnnouncementAdapter(this, courseNotices);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);

        // Pull-to-refresh restarts from page 1, and scrolling to the end requests the next page.
        // Both go through loadNotices.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadNotices();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadNotices();
                MessageUtils.dismissDialog();
            }
        });
        setItemClickListener();
    }
}
