/*
 * Lists the users the current account follows, fetching them 20 per page through getFollowList
 * into the list that backs the adapter. initView attaches the adapter, and initData sets the back
 * action and the refresh listener before loading page 1. Each response either replaces the list
 * (page 1) or appends to it, and onFinish closes the indicators. On back the screen returns the
 * number of loaded rows as "followNum". When a result for request 3102 reports isFollow other than
 * 1, the list reloads from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.live.adapter.LiveFocusedAdapter;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LiveMyFocusActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark header;
    @BindView(id = R.id.mFocusList)
    private RefreshListView focusListView;

    private LiveFocusedAdapter focusAdapter;
    private List<LiveUserDetailVo> focusedUsers = new ArrayList<LiveUserDetailVo>();
    /**
     * One-based page number. Load-more increments it, onError rolls it back, and refresh resets it
     * to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public void initView() {
        super.initView();

        focusAdapter = new LiveFocusedAdapter(this, focusedUsers);
        focusListView.setAdapter(focusAdapter);
        focusListView.setEmptyView(3);
    }

    @Override
    public void initData() {
        super.initData();

        header.setTitleAndBack(getString(R.string.live_my_focus_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        focusListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadFocusList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadFocusList();
            }
        });

        showLoading();
        loadFocusList();
    }

    /**
     * onFinish ends both indicators and dismisses loading whether the request succeeds or fails.
     */
    private void loadFocusList() {

        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                finishListRefresh();
                dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                pageIndex--;
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);

                // Page 1 replaces the list, so a refresh or reload drops users who are no longer
                // followed.
                if(pageIndex == 1) {
                    focusedUsers.clear();
                }

                if(array != null) {
                    List<LiveUserDetailVo> vos = JsonUtils.parseArray(array.toString(), LiveUserDetailVo[].class);

                    // A page shorter than 20 is treated as the last one. For example, 20 items
                    // keep load-more on and 5 turn it off.
                    if(vos.size() < pageSize) {
                        focusListView.setLoadMoreAble(false);
                    } else {
                        focusListView.setLoadMoreAble(true);
                    }

                    focusedUsers.addAll(vos);
                } else {
                    focusListView.setLoadMoreAble(false);
                }

                focusAdapter.notifyDataSetChanged();

            }
        };

        ApiRequests.getFollowList(pageIndex, pageSize, callback);
    }

    private void finishListRefresh() {
        focusListView.onRefreshFinished();
        focusListView.onLoadMoreFinished();
        focusListView.updateEmptyViewLayout();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_live_my_focus);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // followNum counts only the rows loaded so far, not a server total. For example, two full
        // pages give 40 even if more users exist.
        intent.putExtra("followNum", focusedUsers.size());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 3102 && data != null) {
            // A missing extra defaults to 1, meaning still followed, so only an explicit other
            // value triggers a reload from page 1.
            int isFollow = data.getIntExtra("isFollow", 1);
            if (isFollow != 1) {
                showLoading();
                pageIndex = 1;
                loadFocusList();
            }
        }
    }
}
