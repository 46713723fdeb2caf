/*
 * A screen that lists the comments for one quest page by page and lets the user post a new comment
 * or reply to one. initListener reads questId, wires the header, adapter and pull-to-refresh list,
 * and starts the first load. loadComments requests the page held in `page`; its callback replaces
 * the list on page 1, appends on later pages and switches load-more on or off. showReplyDialog
 * opens a CommentDialog. A successful send reloads from page 1, and cancelling the dialog saves or
 * deletes a draft keyed by questId. findView sends a delete request for the comment at a list
 * position.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewLight;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter2;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 游戏讨论区
 *
 */
public class GameDiscussActivity extends BaseActivity implements CommentUtils.NewCommentCallback, CommentActionListener {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewLight headerView;
    @BindView(id = R.id.list_topic_desc)
    public RefreshListView listView;
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView commentHint;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    public String questId;
    public CommentAdapter2 adapter;
    public ArrayList<NewCommentVo> comments = new ArrayList<NewCommentVo>();
    /**
     * One-based page counter shared by refresh, load more, the error rollback and the reload after
     * a post.
     */
    public int page = 1;
    public int pageSize = 20;
    public CommentDialog replyDialog;

    /**
     * Passes both ids as extras. Only questId is used to address the comment requests.
     */
    public static void start(Context c, String gameId, String questId) {
        Intent i = new Intent(c, GameDiscussActivity.class);
        i.putExtra("gameId", gameId);
        i.putExtra("questId", questId);
        c.startActivity(i);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_discuss_activity);
    }

    @Override
    public void findView(final int position) {
        // position indexes the comments list. On success only that local entry is removed and the
        // adapter is told to redraw, with no new request to the server.
        ApiRequests.deleteComment(comments.get(position).getCommentId(), new JsonCallback() {
            @Override
            public void onFailure(int code, final String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(final String response, final int statusCode, final String msg) {
                showToast(getString(R.string.game_discuss_activity_004));
                comments.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void loadComments() {
        LegacyJsonCallback cb = new LegacyJsonCallback() {
            // Runs after either outcome and stops both the refresh and the load-more indicators,
            // since the same method serves both gestures.
            @Override
            public void onFinish() {
                super.onFinish();
                finishListRefresh();
                MessageUtils.dismissDialog();
            }

            @Override
            public void onError(int errCode, String e) {
                super.onError(errCode, e);
                showToast(e);
                // Rolls back the increment made in onLoadMore, so the next attempt asks for the
                // same page again.
                page--;
                listView.setLoadMoreAble(false);
            }

            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
                // Page 1 means a refresh or a reload after posting, so earlier rows are dropped
                // rather than kept alongside the new ones.
                if (page == 1) {
                    comments.clear();
                }
                List<NewCommentVo> c = JsonUtils.parseArray(result.toString(), NewCommentVo[].class);
                int count = c.size();
                // With pageSize 20, a page of 7 rows is treated as the last one, while exactly 20
                // rows means more may follow. Any other count leaves the load-more flag as it was.
                if (count < pageSize) {
                    listView.setLoadMoreAble(false);
                } else if (count == pageSize) {
                    listView.setLoadMoreAble(true);
                }
                comments.addAll(c);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStringResultWithMsg(String result, String message) {
                super.onStringResultWithMsg(result, message);
                // An empty result also turns off load more.
                if (CommonUtils.isEmptyResult(result))
                    listView.setLoadMoreAble(false);
            }
        };
        ApiRequests.getCommentPage(questId, page, pageSize, cb);
    }

    public final void finishListRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    // 显示评论
    public final void showReplyDialog(final NewCommentVo comment) {
        // A null comment posts a top-level comment with parent id "0". Otherwise the post is a
        // reply under that comment's id, and the hint shows the replied-to user's name.
        replyDialog = new CommentDialog(GameDiscussActivity.this, new CommentDialog.OnCommentSendListener() {

            @Override
            public void onSend(String content, List<String> path, List<CourseItemBean> selectedList, List<Long> atUsers, boolean appending) {
                // Empty text only shows a toast, and the dialog stays open.
                if (!TextUtils.isEmpty(content)) {
                    MessageUtils.showLoading(activityContext);
                    if (comment != null)
                        CommentUtils.submitCommentDefault(activityContext, content, "5", questId, comment.getCommentId(), new CommentUtils.RefreshListener() {

                            @Override
                            public void onRefresh() {
                                MessageUtils.dismissDialog();
                                comments.clear();
                                CommentDraftUtils.deleteDraft(questId);
                                page = 1;
                                // The content is cleared before cancel, so the cancel listener
                                // sees empty text and deletes the draft instead of saving the
                                // posted text. Then the list reloads from page 1.
                                if (replyDialog != null && replyDialog.isShowing()) {
                                    replyDialog.clearContent();
                                    replyDialog.cancel();
                                }
                                loadComments();
                            }
                        });
                    else
                        CommentUtils.submitCommentDefault(activityContext, content, "5", questId, "0", new CommentUtils.RefreshListener() {

                            @Override
                            public void onRefresh() {
                                MessageUtils.dismissDialog();
                                comments.clear();
                                CommentDraftUtils.deleteDraft(questId);
                                page = 1;
                                if (replyDialog != null && replyDialog.isShowing()) {
                                    replyDialog.clearContent();
                                    replyDialog.cancel();
                                }
                                loadComments();
                            }
                        });
                } else
                    showToast(getString(R.string.game_discuss_activity_002));

            }
        });
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Non-empty text is kept as the quest's draft and shown in the hint bar. Empty
                // text removes any stored draft.
                String content = replyDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(questId);
                } else {
                    CommentDraftUtils.saveDraft(questId, content);
                }
                CommentDraftUtils.setDraftView(commentHint, content);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });
        replyDialog.show();
        // The comment bar is hidden while the dialog is up, and the cancel listener shows it
        // again.
        commentLayout.setVisibility(View.GONE);
        if (comment != null)
            replyDialog.setHint(getString(R.string.scho_reply) + comment.getUserName());
        // A draft left by an earlier cancel is put back into the dialog.
        String draft = CommentDraftUtils.getDraft(questId);
        if (!TextUtils.isEmpty(draft)) {
            replyDialog.setContent(draft);
        }
    }

    @Override
    public void onNewComment(NewCommentVo comment) {
        showReplyDialog(comment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the dialog is open, since the dialog is what consumes
        // them.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mCommentHint:
                showReplyDialog(null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The text is cleared before the dialog is cancelled, so the cancel listener sees empty
        // content and deletes the draft when the screen closes.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.clearContent();
            replyDialog.cancel();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        getIntent().getStringExtra("gameId");
        // Must be read before showDraft and loadComments below, because both key on questId.
        questId = getIntent().getStringExtra("questId");
        headerView.initHeader(getString(R.string.game_discuss_activity_001), new HeaderActions.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }
        });
        listView.setRefreshAble(true);
        adapter = new CommentAdapter2(this, comments);
        adapter.setPresenter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        CommentDraftUtils.showDraft(commentHint, questId);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and shows a blocking loader, while load more just
                // asks for the next page.
                page = 1;
                MessageUtils.showLoading(activityContext);
                loadComments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });
        // The first load runs as soon as the listeners are wired.
        showLoading();
        loadComments();
    }

}
