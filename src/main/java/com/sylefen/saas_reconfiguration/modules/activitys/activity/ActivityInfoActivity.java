/*
 * Detail screen for one activity passed in the launching Intent. It shows the activity's title,
 * time range and description in a list header, and lists its comments with pull-to-refresh and
 * paging. The user can post, reply to and delete comments. initListener depends on initData having
 * loaded activityDetail, and setupHeader must inflate the header views and adapter before anything
 * binds or loads into them. Each resume reports an entry record and switches the participate
 * button to its passed style when the server says so. For LINK activities, a lottery lookup can
 * reveal a raffle button that draws a ticket and opens a wheel dialog; comment drafts are kept per
 * activity id.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityDetailInfoVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.activity.router.ActivityRouter;
import app.base.BaseActivity;
import app.main.core.modules.base.loading.LoadingHelper;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter2;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.anim.visibility.GroupAnimations;
import raffle.dialog.RaffleDialog;
import app.http.ResponseCallback;
import app.share.ShareHelper;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class ActivityInfoActivity extends BaseActivity implements CommentUtils.NewCommentCallback, CommentActionListener {

  /**
   * Deserialized from the "actinfo" extra in initData; only onResume null-checks it, every other
   * use dereferences it directly.
   */
  private ActivityDetailInfoVo activityDetail;
  @BindView(id = R.id.ll_header)
  private V4_HeaderViewDark header;
  @BindView(id = R.id.list_act_info)
  private RefreshListView listView;
  @BindView(id = R.id.mLayoutComment)
  private LinearLayout commentLayout;
  @BindView(id = R.id.mCommentHint, click = true)
  private ColorTextView commentHint;
  /**
   * Inflated once in setupHeader; the header TextView and layout fields below are all looked up
   * from it, so they stay null until setupHeader runs.
   */
  private View headerView;
  /**
   * Same list instance is handed to commentAdapter, so it is mutated in place and each change is
   * followed by notifyDataSetChanged.
   */
  private ArrayList<NewCommentVo> comments = new ArrayList<NewCommentVo>();
  private CommentAdapter2 commentAdapter;

  /**
   * 1-based page sent to fetchObjectComments. It is reset to 1 on refresh and after posting, and
   * incremented on load-more. Page 1 replaces the list; later pages append.
   */
  private int pageIndex = 1;
  private int pageSize = 20;
  /**
   * Sent unchanged with every page request.
   */
  private int startPage = 1;
  /**
   * Defaults only; initData overwrites both with Intent extras, which are null when absent.
   */
  private String enterObjType = "ACTLIST";// 评论入口
  private String enterObjId = "";// 评论入口

  /**
   * Total count taken from the flag argument of the comment-list callback, not from the local list
   * size.
   */
  private int commentCount = 0;
  private TextView titleView;
  private TextView timeView;
  private LinearLayout participateLayout;
  private ImageView praiseIcon;
  private TextView participateText;
  private TextView contentView;
  private RelativeLayout messageLayout;
  private TextView allMessageView;

  /**
   * Replaced on every showCommentDialog call; onActivityResult and submitComment act on whichever
   * instance is current.
   */
  private CommentDialog commentDialog;

  /**
   * 红包相关 ↓
   **/
  @BindView(id = R.id.mLayoutRaffle)
  private ViewGroup raffleLayout;

  @Override
  public void initContentView() {
    setContentView(R.layout.act_activity_info);

  }

  /**
   * Deletes the comment at position on the server and removes it locally on success. comments.get
   * runs before the request, so an out-of-range index throws at once.
   */
  @Override
  public void findView(final int position) {
    ApiRequests.deleteComment(comments.get(position).getCommentId(), new JsonCallback() {

      @Override
      public void onSuccess(String result, int flag, String message) {
        showToast(getString(R.string.activity_info_activity_010));
        // 删除
        comments.remove(position);
        allMessageView.setText(getString(R.string.activity_info_activity_008, commentCount));
        // Hides the comments section once the last comment has been removed.
        messageLayout.setVisibility(CommonUtils.isListEmpty(comments) ? View.GONE : View.VISIBLE);
        commentAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(int httpFlag, String error) {
        showToast(error);
      }
    });
  }

  @Override
  public void onNewComment(NewCommentVo comment) {
    // 显示评论输入框
    showCommentDialog(comment);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are passed to the comment dialog only while it is showing; otherwise only the base
    // handling runs.
    if (commentDialog != null && commentDialog.isShowing()) {
      commentDialog.handleActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    switch (v.getId()) {
      case R.id.ll_participate:
        // loadLotteryInfo returns early for non-LINK activities; the router opens the activity
        // either way, with the stored entry type and id.
        loadLotteryInfo();

        ActivityRouter.openActivity(activityContext, activityDetail, enterObjType, enterObjId);
        break;
      case R.id.mCommentHint:
        showCommentDialog(null);
        break;
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();

    // activityDetail is null when the "actinfo" extra was missing; then no entry record is sent.
    if (activityDetail != null) {
      ApiRequests.submitActivityEnterRecord(enterObjType, enterObjId, activityDetail.getActivityId(), new ResponseCallback() {

        @Override
        public void onFailure(int failureCode, String rawResponse) {
          showToast(rawResponse);
        }

        @Override
        public void onFinish() {
          super.onFinish();
        }

        @Override
        public void onSuccess(String response) {
          super.onSuccess(response);
          if (!CommonUtils.isEmpty(response)) {
            final JSONObject data = JsonUtils.parseObject(response);
            // When flag is true, result holds the passed status as an integer string, with empty
            // treated as "0". For example, "1" gives isPassed 1 and restyles the button. When flag
            // is false, the server's msg is shown.
            if (data.optBoolean("flag")) {
              String isPass = data.optString("result");
              activityDetail.setIsPassed(Integer.parseInt(CommonUtils.isEmpty(isPass) ? "0" : isPass));
              if (activityDetail.getIsPassed() > 0) {
                participateLayout.setBackgroundResource(R.drawable.btn_act_info_advertising);
                praiseIcon.setVisibility(View.VISIBLE);

                // Uses a different label from the one setupHeader applies to an activity already
                // passed at first display.
                participateText.setText(getString(R.string.activity_info_activity_009));
              }
            } else {
              showToast(data.optString("msg"));
            }
          }
        }

      });
    }

  }

  /**
   * 载入活动红包信息
   */
  private void loadLotteryInfo() {
    // 只有链接活动才有红包
    if (!"LINK".equals(activityDetail.getActivityType()))
      return;

    // Reports the entry as object type "HD". A result that parses to null means no raffle, and the
    // raffle group stays hidden.
    ApiRequests.reportEnterObject("HD", activityDetail.getActivityId(), new JsonCallback() {

      @Override
      public void onSuccess(String result, int flag, String message) {
        final LotteryInfoVo vo = JsonUtils.fromJson(result, LotteryInfoVo.class);
        if (vo == null)
          return;

        final long lotteryId = vo.getLotteryId();
        // The listener captures this lookup's lotteryId, so a later successful lookup replaces it
        // with a newer id.
        raffleLayout.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // 显示转加载
            showLoading();
            ApiRequests.drawLottery(lotteryId, "HD", activityDetail.getActivityId(), new JsonCallback() {

              @Override
              public void onSuccess(String result, int flag, String message) {
                dismissLoading();

                // Shadows the outer LotteryInfoVo; on null the spinner is already dismissed, so
                // nothing is left open.
                LotteryStartResultVo vo = JsonUtils.fromJson(result, LotteryStartResultVo.class);
                if (vo == null)
                  return;

                // The wheel dialog gets the draw's own lottery id and ticket, plus the activity id
                // and the same "HD" type used to report and draw.
                RaffleDialog dialog = new RaffleDialog(activityContext, vo.getLotteryId(), vo.getTicket(), activityDetail.getActivityId(), "HD");
                dialog.setCallback(new RaffleDialog.DismissCallback() {

                  @Override
                  public void onDismissed() {
                    // 隐藏抽奖图标
                    GroupAnimations.hideAnimatedGroup(raffleLayout);
                  }
                });

                // 显示转盘
                dialog.show();
              }

              @Override
              public void onFailure(int httpFlag, String message) {
                dismissLoading();
                showToast(message);
              }

            });
          }
        });

        // 动画显示控件
        GroupAnimations.startAnimations(raffleLayout);
      }

      @Override
      public void onFailure(int httpFlag, String message) {
        showToast(message);
      }

    });
  }

  private void loadCommentList() {
    // Page 1 clears the list inside the callback, so old comments stay visible until the response
    // arrives.
    JsonCallback jsonCallback = new JsonCallback() {

      @Override
      public void onSuccess(String result, int flag, String message) {

        if (pageIndex == 1) {
          comments.clear();
          commentAdapter.notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(result)) {
          commentCount = flag;
          List<NewCommentVo> datas = JsonUtils.parseArray(result, NewCommentVo[].class);
          // A short page (for example 12 of 20) turns load-more off; exactly 20 keeps it on.
          if (datas.size() < pageSize) {
            listView.setLoadMoreAble(false);
          } else if (datas.size() == pageSize) {
            listView.setLoadMoreAble(true);
          }
          comments.addAll(datas);
          commentAdapter.notifyDataSetChanged();
          allMessageView.setText(getString(R.string.activity_info_activity_008, commentCount));
        } else {
          // An empty result on any page also ends paging.
          listView.setLoadMoreAble(false);
        }

        // Called on both success branches and on failure, so the indicators and the loading dialog
        // are closed and the section visibility is recomputed.
        stopRefreshing();
      }

      @Override
      public void onFailure(int httpFlag, String message) {
        listView.setLoadMoreAble(false);
        stopRefreshing();
      }

    };

    ApiRequests
        .fetchObjectComments(activityDetail.getActivityId(), pageIndex, pageSize, startPage, jsonCallback);
  }

  private void bindActivityInfo(ActivityDetailInfoVo activityDetailInfo) {
    titleView.setText(activityDetailInfo.getActivityName());
    // Both times are formatted as MM/dd HH:mm and joined with an em dash after the label string.
    timeView.setText(getString(R.string.activity_info_activity_007) + new DateTime(activityDetailInfo.getBeginTime()).toString("MM/dd HH:mm") + " — " + new DateTime(activityDetailInfo.getEndTime()).toString("MM/dd HH:mm"));

    // An empty description hides the content view entirely rather than showing a blank line.
    if (!CommonUtils.isEmpty(activityDetailInfo.getActivitydesc())) {
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(activityDetailInfo.getActivitydesc());
    } else {
      contentView.setVisibility(View.GONE);
    }
  }

  private void setupHeader() {
    // Requires a non-null activity type; loadLotteryInfo compares the other way round and
    // tolerates null.
    if (activityDetail.getActivityType().equals("LINK")) {
      HeaderActions.ConfirmListener confirmListener = new HeaderActions.ConfirmListener() {

        @Override
        public void onConfirm() {
          finish();
        }
      };
      // Both branches set the same back action that finishes the screen; only LINK adds the share
      // button.
      header.setLeftAction(getString(R.string.activity_info_activity_002), confirmListener);
      header.setRightImage(R.drawable.gb_icon_share);
      header.setRightClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          ShareHelper.showShareDialogWithFields(activity, activityDetail.getActivityUrl(), activityDetail.getActivityName(), activityDetail.getActivitydesc(), activityDetail.getActivityImg());
        }
      });
    } else {
      HeaderActions.ConfirmListener confirmListener = new HeaderActions.ConfirmListener() {

        @Override
        public void onConfirm() {
          finish();
        }
      };
      header.setLeftAction(getString(R.string.activity_info_activity_002), confirmListener);
    }
    // 草稿恢复
    CommentDraftUtils.showDraft(commentHint, activityDetail.getActivityId());

    // Inflated without a parent so it can be added as a list header below.
    headerView = LayoutInflater.from(this).inflate(R.layout.header_activity_info, null);
    titleView = (TextView) headerView.findViewById(R.id.tv_title);
    timeView = (TextView) headerView.findViewById(R.id.tv_time);
    participateLayout = (LinearLayout) headerView.findViewById(R.id.ll_participate);
    praiseIcon = (ImageView) headerView.findViewById(R.id.iv_praise);
    participateText = (TextView) headerView.findViewById(R.id.tv_participate);
    // Clicks are routed to the ll_participate case of onClick.
    participateLayout.setOnClickListener(this);

    // An activity already passed at first display triggers the lottery lookup and gets the passed
    // styling before onResume refreshes it.
    if (activityDetail.getIsPassed() > 0) {
      loadLotteryInfo();

      participateLayout.setBackgroundResource(R.drawable.btn_act_info_advertising);
      praiseIcon.setVisibility(View.VISIBLE);
      participateText.setText(getString(R.string.activity_info_activity_003));
    }
    contentView = (TextView) headerView.findViewById(R.id.tv_content);
    messageLayout = (RelativeLayout) headerView.findViewById(R.id.rl_activity_message);
    allMessageView = (TextView) headerView.findViewById(R.id.tv_all_message);
    listView.addHeaderView(headerView);

    // The activity is registered as presenter and listener. It implements NewCommentCallback and
    // CommentActionListener, whose onNewComment and findView overrides open the reply dialog and
    // delete comments.
    commentAdapter = new CommentAdapter2(ActivityInfoActivity.this, comments);
    commentAdapter.setPresenter(this);
    commentAdapter.setListener(this);
    listView.setAdapter(commentAdapter);

    listView.setRefreshListener(new RefreshListView.RefreshListener() {

      @Override
      public void onRefresh() {
        // 下拉刷新列表
        pageIndex = 1;
        // Only pull-to-refresh shows the blocking loading dialog; load-more shows none.
        LoadingHelper.showLoading(activityContext);
        loadCommentList();
      }

      @Override
      public void onLoadMore() {
        // 上拉加载更多
        pageIndex++;
        // pageIndex is advanced before the request and not rolled back on failure; the failure
        // path disables load-more instead.
        loadCommentList();
      }
    });

  }

  /**
   * 停止刷新/隐藏加载框
   */
  private void stopRefreshing() {
    // 停止刷新
    listView.onRefreshFinished();
    // Both finish calls run whichever gesture started the load.
    listView.onLoadMoreFinished();

    // 关闭加载框
    LoadingHelper.dismissDialog();
    // 根据评论是否为空显示评论区
    messageLayout.setVisibility(CommonUtils.isListEmpty(comments) ? View.GONE : View.VISIBLE);
  }

  /**
   * 显示评论对话框
   */
  private void showCommentDialog(final NewCommentVo comment) {
    // A null comment means a top-level post with parent "0"; otherwise it is a reply whose parent
    // is that comment's id. Type "6" is sent in both cases.
    commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {

      @Override
      public void onSend(String content, List<String> photoList, List<CourseItemBean> boundCodeList, List<Long> atUserIdList, boolean isHrVisible) {
        LoadingHelper.showLoading(activityContext);
        if (comment == null) {
          // 需要传活动id
          if (!CommonUtils.isEmpty(activityDetail.getActivityId())) {
            submitComment("6", activityDetail.getActivityId(), "0");
          } else {
            // Closes the loading dialog opened at the start of onSend, since no request will
            // follow.
            LoadingHelper.dismissDialog();
            showToast(getString(R.string.activity_info_activity_005));
          }
        } else {
          // 需要传活动id
          if (!CommonUtils.isEmpty(activityDetail.getActivityId())) {
            submitComment("6", activityDetail.getActivityId(), comment.getCommentId());
          } else {
            LoadingHelper.dismissDialog();
            showToast(getString(R.string.activity_info_activity_005));
          }
        }
      }

    });
    // Runs on user cancel and on the cancel after a successful post. Non-empty text is saved as
    // this activity's draft, and empty text deletes it. The hint is updated to match and the
    // bottom bar is shown again.
    commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

      @Override
      public void onCancel(DialogInterface dialog) {
        String content = commentDialog.getContentText();
        if (TextUtils.isEmpty(content)) {
          CommentDraftUtils.deleteDraft(activityDetail.getActivityId());
        } else {
          CommentDraftUtils.saveDraft(activityDetail.getActivityId(), content);
        }
        CommentDraftUtils.setDraftView(commentHint, content);
        commentLayout.setVisibility(View.VISIBLE);
      }

    });

    commentDialog.show();
    // The bottom comment bar stays hidden while the dialog is open; the cancel listener restores
    // it.
    commentLayout.setVisibility(View.GONE);

    if (comment != null) {
      commentDialog.setHint(getString(R.string.scho_reply) + comment.getUserName());
    }
    // A saved draft is restored into the dialog even when replying to a specific comment.
    String draft = CommentDraftUtils.getDraft(activityDetail.getActivityId());
    if (!TextUtils.isEmpty(draft))
      commentDialog.setContent(draft);
  }

  private void submitComment(String type, String objId, String parentId) {
    // Reads the text from commentDialog at call time, so the dialog made by showCommentDialog must
    // still be the current one.
    CommentUtils.submitCommentDefault(this, commentDialog.getContentText(), type, objId, parentId, new CommentUtils.RefreshListener() {

      @Override
      public void onRefresh() {
        // On success the page resets to 1 so the reload replaces the list. The content is cleared
        // before cancel, so the cancel listener deletes the draft again and resets the hint.
        CommentDraftUtils.deleteDraft(activityDetail.getActivityId());
        pageIndex = 1;
        LoadingHelper.dismissDialog();
        if (commentDialog != null && commentDialog.isShowing()) {
          commentDialog.clearContent();
          commentDialog.cancel();
        }
        loadCommentList();
      }

    });
  }

  @Override
  public void initData() {
    super.initData();
    // A missing extra leaves activityDetail null, which onResume tolerates but setupHeader,
    // bindActivityInfo and loadCommentList do not.
    activityDetail = (ActivityDetailInfoVo) getIntent().getSerializableExtra("actinfo");
    enterObjType = getIntent().getStringExtra("enterObjType");
    enterObjId = getIntent().getStringExtra("enterObjId");
  }

  @Override
  public void initListener() {
    super.initListener();
    // setupHeader must come first: it creates the header views and commentAdapter that
    // bindActivityInfo and loadCommentList use.
    setupHeader();
    bindActivityInfo(activityDetail);
    LoadingHelper.showLoading(activityContext);
    loadCommentList();
  }
}
