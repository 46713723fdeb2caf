/*
 * Shows the questions of one class as a paged list with pull-to-refresh and load-more.
 * requestQuestions fetches the page held in page. On page 1 it clears the list first, then appends
 * the results. A full page of 20 moves page forward and turns load-more on, while a shorter page
 * turns it off. Pull-to-refresh and a PersistentToggle(true) event reload from page 1. The
 * new-question button opens ClassPostActivity with the class id.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.newclass.adapter.ClassQaAdapter;
import app.model.toggle.PersistentToggle;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ClassQuestionActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.class_question_list)
    public RefreshListView listView;

    public List<DiscussSubjectMiniVo> questions = new ArrayList<DiscussSubjectMiniVo>();
    public ClassQaAdapter adapter;

    @BindView(click = true, id = R.id.mTvNewQuestion)
    public ColorTextView newQuestionButton;
    /**
     * Next page to fetch; it only advances after a full page comes back.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Stays 0 when the intent extra is missing or not a number.
     */
    public long classId = 0L;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_class_qa);
    }

    public final void requestQuestions() {
        MessageUtils.showLoading(this);
        ApiRequests.fetchClassPage(classId, page, new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
                stopRefreshing();
                listView.updateEmptyViewLayout();
            }

            @Override
            public void onError(int statusCode, String content) {
                super.onError(statusCode, content);
                // Any error turns load-more off until a refresh brings back a full page.
                listView.setLoadMoreAble(false);
                showToast(content);
            }

            @Override
            public void onArrayResultWithMsg(JSONArray array, String msg) {
                super.onArrayResultWithMsg(array, msg);
                List<DiscussSubjectMiniVo> list = JsonUtils.parseArray(array.toString(), DiscussSubjectMiniVo[].class);
                // Tested before page is advanced below, so only a first-page load clears the old
                // items.
                if (page == 1) {
                    questions.clear();
                }
                int size = list.size();
                // For example, 20 items move page from 1 to 2 and keep load-more on, while 7 items
                // leave page unchanged and turn load-more off.
                if (size < pageSize) {
                    listView.setLoadMoreAble(false);
                } else if (size == pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                }
                questions.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void stopRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvNewQuestion:
                Intent i = new Intent(activityContext, ClassPostActivity.class);
                i.putExtra("isFromClass", "fromclass");
                // Sent as a string because ClassPostActivity reads it with getStringExtra.
                i.putExtra("classId", classId + "");
                startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PersistentToggle data) {
        if (data.getEnabled()) {
            // Reset so the reload replaces the list instead of appending to it.
            page = 1;
            requestQuestions();
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        try {
            // A parse failure is only logged, leaving classId at 0.
            classId = Long.parseLong(getIntent().getStringExtra("classId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitle(getString(R.string.class_question_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        ViewStyler.applyStyle(newQuestionButton, ThemeUtils.getAccentColor(), true);
        requestQuestions();
        // The adapter wraps the same questions list that the callback fills, so
        // notifyDataSetChanged shows what was appended.
        adapter = new ClassQaAdapter(activityContext, questions);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestQuestions();
            }

            @Override
            public void onLoadMore() {
                // Does not reset page, so it fetches the page already advanced by the last full
                // result.
                requestQuestions();
            }
        });
    }
}
