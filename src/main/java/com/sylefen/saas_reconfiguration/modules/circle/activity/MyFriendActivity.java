/*
 * Lets the user pick friends from a paged search scoped by groupId and returns the picks through
 * an event keyed by tag. launch packs the group id, any earlier picks, the limit and the tag into
 * extras. initData reads them along with the current user id, and initListener wires the header,
 * search box, list and adapters before loading page one. loadFriends fills friendList page by
 * page, and toggleChosenFriend edits the chosen lists that both adapters display. On save, the
 * chosen bean is posted and the screen closes.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.circle.select.MemberSelectAdapter;
import app.circle.select.UserSelectAdapter;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.friend_search)
    public EditText searchInput;
    @BindView(id = R.id.lvContact)
    public RefreshListView listView;
    /**
     * After friendList or the chosen lists change, the code calls notifyDataSetChanged on these
     * adapters rather than giving them new lists.
     */
    public UserSelectAdapter adapter;
    public MemberSelectAdapter chosenAdapter;
    public String currentUserId;
    /**
     * Defaults to 10 and is replaced by the "limited" extra; Integer.MAX_VALUE switches the header
     * to a count-only text in updateRightText.
     */
    public int maxCount = 10;
    /**
     * One-based page index. It is reset to 1 by search and refresh, raised by load-more, and
     * lowered again when a later page fails.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public String groupId = "";
    public String tag = "";
    /**
     * Holds the last submitted trimmed search text, which lets performSearch skip a repeated
     * query.
     */
    public String keyword = "";
    public ArrayList<Long> chosenUserIds = new ArrayList<>();
    public List<UserInfo3rdVo> chosenList = new ArrayList<>();
    public List<UserInfo3rdVo> friendList = new ArrayList<>();

    /**
     * friendListBean may be null, and initData then starts with nothing chosen; tag is the key
     * used when posting the result in onSave.
     */
    public static void launch(Context context, String groupId, FriendListBean friendListBean, int limit, String tag) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putSerializable("chosen", friendListBean);
        bundle.putInt("limited", limit);
        bundle.putString("tag", tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.my_friend_activity);
    }

    // Unselects the friend if already chosen, otherwise selects it unless it is the current user or the limit is reached
    public final void toggleChosenFriend(int position) {
        int chosenIndex;
        UserInfo3rdVo userInfo3rdVo = this.friendList.get(position);
        boolean found = false;
        int index = 0;
        // Linear scan that matches on getUserId() and leaves chosenIndex at -1 when the friend is
        // not yet chosen.
        while (true) {
            if (index >= this.chosenList.size()) {
                chosenIndex = -1;
                break;
            } else if (this.chosenList.get(index).getUserId() == userInfo3rdVo.getUserId()) {
                found = true;
                chosenIndex = index;
                break;
            } else {
                index++;
            }
        }
        // chosenList and chosenUserIds are parallel lists kept in step; removing by the same index
        // chosenIndex drops the matching id only while both lists stay in the same order.
        if (found && chosenIndex != -1) {
            this.chosenList.remove(chosenIndex);
            // chosenIndex is a primitive int, so this removes by position, not the Long value; passing a
            // Long here would match by value instead.
            this.chosenUserIds.remove(chosenIndex);
            this.chosenAdapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
            updateRightText();
        } else if (!TextUtils.isEmpty(this.currentUserId) && this.currentUserId.equals(userInfo3rdVo.getUserId() + "")) {
            showToast(getString(R.string.my_friend_activity_004));
        } else if (this.chosenList.size() >= this.maxCount) {
            showToast(getString(R.string.my_friend_activity_005, this.maxCount));
        } else {
            this.chosenList.add(userInfo3rdVo);
            this.chosenUserIds.add(userInfo3rdVo.getUserId());
            this.chosenAdapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
            updateRightText();
        }
    }

    public final void performSearch() {
        String trim = this.searchInput.getText().toString().trim();
        // Submitting the same trimmed text again does nothing, which avoids reloading the same
        // page 1.
        if (this.keyword.equals(trim)) {
            return;
        }
        showLoading();
        this.keyword = trim;
        this.pageNo = 1;
        loadFriends();
    }

    public final void loadFriends() {
        ApiRequests.searchGroupPage(this.groupId, this.keyword, this.pageNo, this.pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String str, int i, String str2) {
                MyFriendActivity.this.dismissLoading();
                // Page 1 replaces the list, including after a refresh or a new search; later pages
                // append to it.
                if (MyFriendActivity.this.pageNo == 1) {
                    MyFriendActivity.this.friendList.clear();
                }
                List parseArray = JsonUtils.parseArray(str, UserInfo3rdVo[].class);
                // Load-more stays enabled only for a full page, counted before the current user is
                // filtered out: with pageSize 20, 20 rows allow more and 13 rows stop it.
                MyFriendActivity.this.listView.setLoadMoreAble(parseArray.size() >= MyFriendActivity.this.pageSize);
                // The current user is never listed as a selectable friend
                for (int i2 = 0; i2 < parseArray.size(); i2++) {
                    if (!MyFriendActivity.this.currentUserId.equals(((UserInfo3rdVo) parseArray.get(i2)).getUserId() + "")) {
                        MyFriendActivity.this.friendList.add((UserInfo3rdVo) parseArray.get(i2));
                    }
                }
                MyFriendActivity.this.adapter.notifyDataSetChanged();
                MyFriendActivity.this.stopRefreshing();
            }

            @Override
            public void onFailure(int i, String str) {
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered below 1.
                if (MyFriendActivity.this.pageNo > 1) {
                    MyFriendActivity.this.pageNo--;
                }
                MyFriendActivity.this.dismissLoading();
                MyFriendActivity.this.showToast(str);
                MyFriendActivity.this.stopRefreshing();
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators whichever one started the request, then lays
     * out the empty view for the current list.
     */
    public final void stopRefreshing() {
        this.listView.onRefreshFinished();
        this.listView.onLoadMoreFinished();
        this.listView.updateEmptyViewLayout();
    }

    public final void updateRightText() {
        // With maxCount 10 and 3 chosen, the text is built from my_friend_activity_002 with (3,
        // 10); with no limit, my_friend_activity_006 gets only the count.
        this.headerView.setRightText(this.maxCount == Integer.MAX_VALUE ? String.format(getString(R.string.my_friend_activity_006), this.chosenUserIds.size()) : String.format(getString(R.string.my_friend_activity_002), this.chosenUserIds.size(), this.maxCount));
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // groupId is read from the intent while tag is read from the extras bundle; both come
            // from the same extras that launch filled.
            this.groupId = getIntent().getStringExtra("groupId");
            FriendListBean friendListBean = (FriendListBean) extras.getSerializable("chosen");
            if (friendListBean != null) {
                // Earlier picks are restored into both parallel lists, so reopening the screen
                // shows them as chosen and counts them toward maxCount.
                this.chosenUserIds.addAll(friendListBean.getChosenUserIdList());
                this.chosenList.addAll(friendListBean.getChosenList());
            }
            // Keeps the default of 10 when the "limited" extra is absent.
            this.maxCount = getIntent().getIntExtra("limited", this.maxCount);
            this.tag = extras.getString("tag");
        }
        // Read after the extras; loadFriends and toggleChosenFriend both compare against it to
        // exclude the current user.
        this.currentUserId = UserPrefs.getUserId();
    }

    @Override
    public void initListener() {
        // The right text set here always uses the limited format with 0; updateRightText later
        // replaces it with the real count and the right format.
        this.headerView.setup(getString(R.string.my_friend_activity_001), getString(R.string.my_friend_activity_002, 0, this.maxCount), new HeaderActions.ConfirmListener() {
            @Override
            public void onDiscard() {
                CommonUtils.clearEditText(MyFriendActivity.this.searchInput);
                MyFriendActivity.this.finish();
            }

            @Override
            public void onSave() {
                super.onSave();
                // Saving needs at least one chosen friend; otherwise a toast is shown and the
                // screen stays open.
                if (!CommonUtils.isListEmpty(MyFriendActivity.this.chosenList)) {
                    FriendListBean friendListBean = new FriendListBean();
                    friendListBean.setChosenList(MyFriendActivity.this.chosenList);
                    friendListBean.setChosenUserIdList(MyFriendActivity.this.chosenUserIds);
                    // Delivers the picks to whoever listens for this tag, the same tag the caller
                    // gave to launch.
                    EventPoster.postFriendEvent(MyFriendActivity.this.tag, friendListBean);
                    CommonUtils.clearEditText(MyFriendActivity.this.searchInput);
                    MyFriendActivity.this.finish();
                    return;
                }
                MyFriendActivity.this.showToast(MyFriendActivity.this.getString(R.string.my_friend_activity_003));
            }
        });
        ImeActionHelper.setupSearchAction(this.searchInput, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                MyFriendActivity.this.performSearch();
            }
        });
        CommonUtils.bindClearButton(this.searchInput, findViewById(R.id.mIvClearInput));
        // The list adapter receives friendList and chosenUserIds, the same lists that loadFriends
        // and toggleChosenFriend change.
        this.adapter = new UserSelectAdapter(this, this.friendList, this.chosenUserIds);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.listView.setEmptyView(7);
        this.listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFailure rolls it back.
                MyFriendActivity.this.pageNo++;
                MyFriendActivity.this.loadFriends();
            }

            @Override
            public void onRefresh() {
                MyFriendActivity.this.showLoading();
                MyFriendActivity.this.pageNo = 1;
                MyFriendActivity.this.loadFriends();
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Convert the list position into an index of the friend list, skipping header views
                int headerViewsCount = i - MyFriendActivity.this.listView.getHeaderViewsCount();
                if (headerViewsCount < 0) {
                    headerViewsCount = 0;
                }
                // The bounds and null checks ignore clicks on positions past the loaded friends,
                // such as footer rows.
                if (headerViewsCount < MyFriendActivity.this.friendList.size() && MyFriendActivity.this.friendList.get(headerViewsCount) != null) {
                    MyFriendActivity.this.toggleChosenFriend(headerViewsCount);
                }
            }
        });
        // Refreshes the header so that preloaded picks from initData are counted.
        updateRightText();
        new LinearLayoutManager(this.activityContext).setOrientation(0);
        this.chosenAdapter = new MemberSelectAdapter(this.activityContext);
        this.chosenAdapter.setShowNickName(true);
        this.chosenAdapter.setMembers(this.chosenList);
        // The first load asks for page 1 with the initial keyword; dismissLoading in either
        // callback hides the indicator.
        showLoading();
        loadFriends();
    }
}
