/*
 * Shows a paged, pull-to-refresh list of the users attached to a topic, and tapping a user opens
 * their profile. initData takes the topic id from the intent, and initView wires up the header and
 * the list through setupViews before loading the first page. loadUpUsers requests the page held in
 * the shared page field, and its callback either replaces or appends rows in upUsers, which the
 * inner adapter renders. The refresh listener resets or advances page before each call, and the
 * error handler steps it back.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TopicUpUserActivity extends BaseActivity{
    @BindView(id = R.id.header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.lv_up_user)
    public RefreshListView upUserList;
    public UpUserAdapter upUserAdapter;

    /**
     * One-based page number; the value 1 makes the response replace the list, higher values append
     * to it.
     */
    public int page = 1;
    public int pageSize = 20;

    /**
     * Topic id taken from the launching intent's "topicId" extra and sent with every page request.
     */
    public String topicId;

    public List<AwesomeUserVo> upUsers = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.act_up_user);
    }

    @Override
    public void initData() {
        super.initData();
        topicId = getIntent().getStringExtra("topicId");
    }

    @Override
    public void initView() {
        super.initView();
        // The views and the adapter must exist before loading, because the response handler
        // notifies upUserAdapter and updates upUserList.
        setupViews();
        loadUpUsers();
    }

    public final void loadUpUsers() {
        MessageUtils.showLoading(activityContext);
        ApiRequests.getSubjectPage2(topicId, page, pageSize, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
                // Handled in the finish hook rather than in each result path, so the empty view,
                // the dialog and both indicators are updated in one place.
                upUserList.updateEmptyViewLayout();
                finishListRefresh();
            }

            @Override
            public void onError(int statusCode, String content) {
                super.onError(statusCode, content);
                // Undoes the page++ done by load-more, so the next load-more asks for the same
                // page again; a failed request for page 3, for example, leaves page at 2.
                page--;
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // Page 1 clears the list before the empty check, so a refresh that returns nothing
                // leaves the list empty instead of showing old rows.
                if (page == 1) upUsers.clear();

                if (array == null || array.length() <= 0) {
                    upUserList.setLoadMoreAble(false);
                    // Notifies before the early return so a clear just above is redrawn.
                    upUserAdapter.notifyDataSetChanged();
                    return;
                }

                List<AwesomeUserVo> list = JsonUtils.parseArray(array.toString(), AwesomeUserVo[].class);
                int size = list.size();

                // With pageSize 20, 20 users keep load-more on, while 7 users mark the last page
                // and turn it off.
                if (size < pageSize) {
                    upUserList.setLoadMoreAble(false);
                } else if (size == pageSize) {
                    upUserList.setLoadMoreAble(true);
                }

                upUsers.addAll(list);

                upUserAdapter.notifyDataSetChanged();
            }
        });
    }

    public final void setupViews() {
        header.initTitle(getString(R.string.topic_up_user_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        // The adapter is built over upUsers itself, so the handler's clear and addAll only need
        // notifyDataSetChanged to appear.
        upUserAdapter = new UpUserAdapter(activityContext, upUsers);
        upUserList.setAdapter(upUserAdapter);
        upUserList.setEmptyView(3);
        upUserList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadUpUsers();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadUpUsers();
            }
        });
    }

    public final void finishListRefresh() {
        upUserList.onRefreshFinished();
        upUserList.onLoadMoreFinished();
    }

    /**
     * Binds each AwesomeUserVo to a row showing an avatar and a nickname, and makes the row open
     * that user's profile.
     */
    public class UpUserAdapter extends BaseListAdapter<AwesomeUserVo> {
        public UpUserAdapter(Context context, List<AwesomeUserVo> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; a recycled view gets its
            // image, text and click listener overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_up_user_item2, null);
            }

            ImageView header = ViewFinder.findView(convertView, R.id.iv_head_portrait);
            TextView name = ViewFinder.findView(convertView, R.id.tv_name);

            final AwesomeUserVo user = (AwesomeUserVo) getItem(position);

            ImageLoader.displayAvatar(header, user.getAvatarUrl(), user.getGender());
            name.setText(user.getNickName());

            // A new listener is set on every bind, so a recycled row opens the user it now shows,
            // not the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // The user id is passed as a string extra, converted by concatenation with an
                    // empty string.
                    intent.putExtra("userId", user.getUserId() + "");
                    intent.putExtra("name", user.getNickName());
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
    }
}
