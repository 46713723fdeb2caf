/*
 * Shows one circle question with its paged answer list, favorite toggling, an owner menu for
 * editing or deleting, and buttons to post a new question or an answer. initData reads the subject
 * id, and initListener stops if it is below 1. Otherwise initListener inflates the question header
 * into the list and starts loadQuestion(false). That call binds the question and then chains into
 * loadAnswers, whose callbacks end in finishRefresh. The question and answers state is filled by
 * the network callbacks and read by the click handlers and by the adapter. Event-bus events with a
 * matching id reload either the question or the answer list.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.circle.model.CreateTime;
import app.circle.model.UpdateTime;
import app.circle.util.AnonymousNames;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子交流详情
 */
public class CircleQuestionInfoActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    private HeaderActions header;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    @BindView(id = R.id.mLayoutBottom)
    private LinearLayout bottomLayout;
    @BindView(id = R.id.mLayoutCollection)
    private RelativeLayout collectionLayout;
    @BindView(id = R.id.mTvCollection)
    private ColorTextView collectionText;
    @BindView(id = R.id.mTvPostQuestion)
    private ColorTextView postQuestionText;
    @BindView(id = R.id.mTvPostAnswer)
    private ColorTextView postAnswerText;

    private LinearLayout questionLayout;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout collapsedLayout;
    private TextView collapsedContentView;
    private TextView unfoldView;
    private LinearLayout imageContainer;
    private ConstraintLayout imageLine1;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ConstraintLayout imageLine2;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private ConstraintLayout imageLine3;
    private ImageView image7;
    private ImageView image8;
    private ImageView image9;
    private TextView atUserView;
    private TextView circleTimeView;
    private LinearLayout rewardLayout;
    private TextView rewardView;
    private TextView answerNumView;
    private TextView noDataView;

    /**
     * Id of the subject being shown, read from the "subjectId" extra; 0 until initData runs, and
     * any value below 1 makes initListener close the screen.
     */
    private long subjectId = 0;
    /**
     * 1-based page requested by loadAnswers; set back to 1 for a full reload and raised by one for
     * each load-more.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Measured pixel height of the full content view; stays 0 until its posted measurement runs.
     */
    private int expandedHeight;
    /**
     * Measured pixel height of the collapsed content view; stays 0 until its posted measurement
     * runs.
     */
    private int collapsedHeight;

    /**
     * Backing list shared with the adapter; loadAnswers mutates it in place and then notifies the
     * adapter.
     */
    private List<DiscussSubject2MiniVo> answers = new ArrayList<DiscussSubject2MiniVo>();
    private AnswerAdapter adapter;
    /**
     * Question data from the last successful loadQuestion; null until then.
     */
    private DiscussQuestionVo question;

    /**
     * The extra key written here must match the one initData reads, or the screen receives id 0
     * and closes itself.
     */
    public static void startSubjectActivity(Context context, long subjectId) {
        Intent _intent = new Intent(context, CircleQuestionInfoActivity.class);
        _intent.putExtra("subjectId", subjectId);
        context.startActivity(_intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.circle_question_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        Intent _intent = getIntent();
        // A missing extra yields 0, which initListener rejects with a toast.
        subjectId = _intent.getLongExtra("subjectId", 0);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Returning before registerEventBus means a rejected screen never subscribes to refresh
        // events and never issues a request.
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        registerEventBus();

        header.setTitleWithListener(getString(R.string.circle_question_info_activity_001), new HeaderActions.HeaderClickListener() {
            @Override
            public void onRefreshClick() {
                // Calls the header's default refresh behaviour before resetting the list's loading
                // state.
                super.onRefreshClick();
                CommonUtils.resetLoading(listView);
            }

            @Override
            public void onMenuClick() {
                super.onMenuClick();
                showActionMenu();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        //为listView加头部
        View questionView = LayoutInflater.from(activityContext).inflate(R.layout.circle_question_info_activity_header, null);
        questionLayout = (LinearLayout) findViewIn(questionView, R.id.mLayoutQuestion);
        titleView = (TextView) findViewIn(questionView, R.id.mTvTitle);
        contentView = (TextView) findViewIn(questionView, R.id.mTvContent);
        collapsedLayout = (LinearLayout) findViewIn(questionView, R.id.mLayoutQuestionCollapsed);
        collapsedContentView = (TextView) findViewIn(questionView, R.id.mTvQuestionContentCollapsed);
        unfoldView = (TextView) findViewIn(questionView, R.id.mTvQuestionUnfold);
        imageContainer = (LinearLayout) findViewIn(questionView, R.id.mLayoutImageContent);
        imageLine1 = (ConstraintLayout) findViewIn(questionView, R.id.mLayoutImageLine1);
        image1 = (ImageView) findViewIn(questionView, R.id.mIvPic01);
        image2 = (ImageView) findViewIn(questionView, R.id.mIvPic02);
        image3 = (ImageView) findViewIn(questionView, R.id.mIvPic03);
        imageLine2 = (ConstraintLayout) findViewIn(questionView, R.id.mLayoutImageLine2);
        image4 = (ImageView) findViewIn(questionView, R.id.mIvPic04);
        image5 = (ImageView) findViewIn(questionView, R.id.mIvPic05);
        image6 = (ImageView) findViewIn(questionView, R.id.mIvPic06);
        imageLine3 = (ConstraintLayout) findViewIn(questionView, R.id.mLayoutImageLine3);
        image7 = (ImageView) findViewIn(questionView, R.id.mIvPic07);
        image8 = (ImageView) findViewIn(questionView, R.id.mIvPic08);
        image9 = (ImageView) findViewIn(questionView, R.id.mIvPic09);
        atUserView = (TextView) findViewIn(questionView, R.id.mTvAtUser);
        circleTimeView = (TextView) findViewIn(questionView, R.id.mTvCircleAndTime);
        rewardLayout = (LinearLayout) findViewIn(questionView, R.id.mLayoutReward);
        rewardView = (TextView) findViewIn(questionView, R.id.mTvReward);
        answerNumView = (TextView) findViewIn(questionView, R.id.mTvAnswerNum);
        noDataView = (TextView) findViewIn(questionView, R.id.mTvNotData);

        // The header is added before setAdapter so that it is part of the list from the start.
        listView.addHeaderView(questionView);
        adapter = new AnswerAdapter(activityContext, answers);
        listView.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1, and loading more bumps the page first. On failure,
        // loadAnswers undoes that bump.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageNumber = 1;
                loadAnswers();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                loadAnswers();
            }
        });
        // Reads the stored int under this key, defaulting to 0, as the extra text size. It is then
        // applied only to the four question text views in the header, not to answer rows.
        TextSizeUtils.setExtraTextSize(UserPrefs.getIntValue("V4U034", 0));
        TextSizeUtils.applyExtraTextSize(titleView);
        TextSizeUtils.applyExtraTextSize(contentView);
        TextSizeUtils.applyExtraTextSize(collapsedContentView);
        TextSizeUtils.applyExtraTextSize(unfoldView);

        collectionLayout.setOnClickListener(this);
        postQuestionText.setOnClickListener(this);
        postAnswerText.setOnClickListener(this);

        ViewStyler.applyStyle(postAnswerText, ThemeUtils.getAccentColor(), true);

        // Initial load: the question is fetched first, and because isRefresh is false, its success
        // also starts the first answers page.
        showLoading();
        loadQuestion(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.mLayoutCollection:
                // 未登陆，无权操作
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                // Drops a second tap that follows too quickly, so only one favorite request is
                // sent per quick double tap.
                if (CommonUtils.isFastDoubleClick())
                    return;
                // The current favorite flag picks the request: already favorited sends removal,
                // otherwise addition. Each success flips the flag locally.
                if (question.isDoYouFavorite()) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                break;
            // This header view only gets this activity as click listener in bindQuestionData when
            // the question has content.
            case R.id.mTvQuestionUnfold:
                toggleQuestionExpanded();
                break;
            case R.id.mTvPostQuestion:
                // 未登陆，无权操作
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                // The group id is passed as a string, so the new question is posted to the same
                // circle.
                PostQuestionActivity.startForGroup(activityContext, String.valueOf(question.getGroupId()));
                break;
            case R.id.mTvPostAnswer:
                // 未登陆，无权操作
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                PostAnswerActivity.startWithSubject(activityContext, question.getSubjectId(), question.getTitle());
                break;
        }
    }

    /**
     * 加载问题
     */
    private void loadQuestion(final boolean isRefresh) {
        ApiRequests.fetchSubjectRecords(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int count, String msg) {
                // Parses into a non-null object even for empty content, so bindQuestionData can
                // read it directly.
                question = JsonUtils.fromJsonOrEmpty(content, DiscussQuestionVo.class);
                bindQuestionData();
                if (isRefresh) {
                    dismissLoading();
                } else {
                    loadAnswers();
                }
            }
        });
    }

    /**
     * 加载答案列表
     */
    private void loadAnswers() {
        ApiRequests.fetchQuestionRecords(subjectId, pageNumber, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // Undoes the increment made by onLoadMore so the same page is retried next time.
                // Page 1 is never lowered below 1.
                if (pageNumber > 1)
                    pageNumber--;
                finishRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int count, String msg) {
                if (pageNumber == 1) {
                    answers.clear();
                }
                List<DiscussSubject2MiniVo> items = JsonUtils.parseArray(content, DiscussSubject2MiniVo[].class);
                // A full page suggests there may be more. With pageSize 20, getting 20 items keeps
                // load-more on, while getting 7 turns it off.
                listView.setLoadMoreAble(items.size() >= pageSize);
                answers.addAll(items);
                adapter.notifyDataSetChanged();
                // The count from the answers response replaces the answer total that
                // bindQuestionData took from the question.
                answerNumView.setText(getString(R.string.circle_content_list_adapter_002, count));
                finishRefresh();
            }
        });
    }

    /**
     * 绑定问题数据
     */
    private void bindQuestionData() {
        //设置header的选项按钮
        if (question.getCanEditFlag() == 1) {
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            header.setRightImage(0);
        }

        if (TextUtils.isEmpty(question.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(question.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(question.getContent())) {
            contentView.setVisibility(View.GONE);
            collapsedLayout.setVisibility(View.GONE);
        } else {
            contentView.setText(question.getContent());
            contentView.setVisibility(View.VISIBLE);

            // The same text goes into both views; which one stays visible is decided after both
            // have been measured below.
            collapsedContentView.setText(question.getContent());
        }
        if (CommonUtils.isListEmpty(question.getImgURLs())) {
            imageContainer.setVisibility(View.GONE);
        } else {
            final List<String> imgURLs = question.getImgURLs();
            // The number of URLs picks how many grid rows and slots are used: 1–3 use row one, 4–6
            // use two rows, and 7 or more use all three rows and nine slots.
            final List<ImageView> imageLoaders = new ArrayList<ImageView>();
            if (imgURLs.size() < 4) {
                imageLoaders.add(image1);
                imageLoaders.add(image2);
                imageLoaders.add(image3);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.GONE);
                imageLine3.setVisibility(View.GONE);
            } else if (imgURLs.size() < 7) {
                imageLoaders.add(image1);
                imageLoaders.add(image2);
                imageLoaders.add(image3);
                imageLoaders.add(image4);
                imageLoaders.add(image5);
                imageLoaders.add(image6);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.GONE);
            } else {
                imageLoaders.add(image1);
                imageLoaders.add(image2);
                imageLoaders.add(image3);
                imageLoaders.add(image4);
                imageLoaders.add(image5);
                imageLoaders.add(image6);
                imageLoaders.add(image7);
                imageLoaders.add(image8);
                imageLoaders.add(image9);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.VISIBLE);
            }
            // Unused slots in a used row become INVISIBLE, not GONE, so the shown images keep
            // their grid positions. For example, 5 URLs fill slots 1–5 of six and hide slot 6; 12
            // URLs show only the first nine.
            for (int i = 0; i < imageLoaders.size(); i++) {
                if (i >= imgURLs.size()) {
                    imageLoaders.get(i).setVisibility(View.INVISIBLE);
                    continue;
                }
                final int position = i;
                final ImageView imageLoader = imageLoaders.get(i);
                ImageLoader.displayWithLoading(imageLoader, imgURLs.get(i));
                imageLoader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the full URL list and the tapped index, so it can page
                        // through images beyond the ninth as well.
                        PictureViewerActivity.startViewerAt(activityContext, imgURLs, position);
                    }
                });
                imageLoader.setVisibility(View.VISIBLE);
            }
            imageContainer.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isListEmpty(question.getInviteeUsers())) {
            atUserView.setVisibility(View.GONE);
        } else {
            StringBuilder usersBuilder = new StringBuilder();
            for (UserInfo3rdVo user : question.getInviteeUsers()) {
                // Each invitee becomes "@name" followed by two spaces.
                usersBuilder.append("@").append(user.getNickName()).append("  ");
            }
            // Removes the trailing two spaces, so two invitees Ann and Bo give "@Ann  @Bo". The
            // list is non-empty here, so the builder holds at least three characters.
            usersBuilder.delete(usersBuilder.length() - 2, usersBuilder.length());

            if (TextUtils.isEmpty(usersBuilder.toString())) {
                atUserView.setVisibility(View.GONE);
            } else {
                atUserView.setText(usersBuilder.toString());
                atUserView.setVisibility(View.VISIBLE);
            }
        }
        // The group name and a " · " separator come first only when a name exists; the relative
        // creation time from TimeUtils.formatTimeAgo always follows.
        StringBuilder circleTimeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(question.getGroupName())) {
            circleTimeBuilder.append(question.getGroupName()).append(" · ");
        }
        circleTimeBuilder.append(TimeUtils.formatTimeAgo(activityContext, question.getCreateDate()));
        circleTimeView.setText(circleTimeBuilder.toString());

        // The reward row appears only for a positive award.
        if (question.getAdoptAward() > 0) {
            rewardView.setText(getString(R.string.circle_content_list_adapter_001, question.getAdoptAward()));
            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        // Provisional answer total from the question; a later loadAnswers success overwrites it
        // with the list's count.
        answerNumView.setText(getString(R.string.circle_content_list_adapter_002, question.getAnswerCount()));

        questionLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(question.getContent())) {
            // 两个高度都测量到后，内容超出折叠高度时显示折叠视图
            collapsedContentView.post(new Runnable() {
                public void run() {
                    collapsedHeight = collapsedContentView.getHeight();
                    if (expandedHeight > 0) {
                        if (expandedHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            unfoldView.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            contentView.post(new Runnable() {
                public void run() {
                    expandedHeight = contentView.getHeight();
                    if (collapsedHeight > 0) {
                        if (expandedHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            unfoldView.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            unfoldView.setOnClickListener(this);
        }

        // Syncs the bottom favorite label with the freshly loaded flag.
        refreshCollectionState();

        // The bottom bar, whose buttons read question, is made visible here, after question has
        // been assigned.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出操作菜单
     */
    private void showActionMenu() {
        BottomMenuDialog menuDialog = new BottomMenuDialog(activityContext, new String[]{
                getString(R.string.circle_question_info_activity_006),
                getString(R.string.circle_question_info_activity_007)
        }, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    PostQuestionActivity.startForQuestion(activityContext, question);
                } else if (which == 1) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, getString(R.string.circle_question_info_activity_008), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteQuestion();
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
        menuDialog.show();
    }

    /**
     * 删除问题
     */
    private void deleteQuestion() {
        showLoading();
        ApiRequests.fetchSubjectInfo(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int count, String msg) {
                dismissLoading();
                showToast(getString(R.string.circle_question_info_activity_009));
                EventPoster.postRefreshEvent();
                finish();
            }
        });
    }

    /**
     * 添加到我的收藏
     */
    private void addFavorite() {
        ApiRequests.likeObject(String.valueOf(subjectId), "4", new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int count, String msg) {
                showToast(getString(R.string.circle_question_info_activity_011));
                question.setDoYouFavorite(true);
                refreshCollectionState();
            }
        });
    }

    /**
     * 移出我的收藏
     */
    private void removeFavorite() {
        ApiRequests.fetchObjectByType(String.valueOf(subjectId), "4", new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int count, String msg) {
                showToast(getString(R.string.circle_question_info_activity_003));
                question.setDoYouFavorite(false);
                refreshCollectionState();
            }
        });
    }

    /**
     * 更新收藏状态
     */
    private void refreshCollectionState() {
        if (question.isDoYouFavorite()) {
            collectionText.setSelected(true);
            collectionText.setText(getString(R.string.circle_question_info_activity_003));
        } else {
            collectionText.setSelected(false);
            collectionText.setText(getString(R.string.circle_question_info_activity_002));
        }
    }

    /**
     * 展开问题
     */
    private void toggleQuestionExpanded() {
        ValueAnimator animation = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        animation.setDuration(200);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                contentView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                contentView.requestLayout();
            }
        });
        animation.start();

        contentView.setVisibility(View.VISIBLE);
        collapsedLayout.setVisibility(View.GONE);
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        if (CommonUtils.isListEmpty(answers)) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新问题
     */
    public void onEventMainThread(CreateTime _event) {
        if (_event != null && subjectId == _event.getValue()) {
            showLoading();
            loadQuestion(true);
        }
    }

    /**
     * 刷新答案列表
     */
    public void onEventMainThread(UpdateTime _event) {
        if (_event != null && subjectId == _event.getValue()) {
            showLoading();
            pageNumber = 1;
            loadAnswers();
        }
    }

    /**
     * 回答列表适配器
     */
    private class AnswerAdapter extends BaseViewHolderAdapter<DiscussSubject2MiniVo> {

        public AnswerAdapter(Context context, List<DiscussSubject2MiniVo> items) {
            super(context, items, R.layout.circle_question_info_activity_item);
        }

        @Override
        public void bindItem(ViewHolder itemHolder, final DiscussSubject2MiniVo item, int position) {
            // A null entry hides its recycled view; the setVisibility(VISIBLE) at the end brings a
            // reused view back for real items.
            if (item == null) {
                itemHolder.getConvertView().setVisibility(View.GONE);
                return;
            }

            final ImageView userHead = (ImageView) itemHolder.findView(R.id.mIvUserHead);
            TextView userName = (TextView) itemHolder.findView(R.id.mTvUserName);
            ImageView recommendIcon = (ImageView) itemHolder.findView(R.id.mIvRecommendIcon);
            ImageView adoptIcon = (ImageView) itemHolder.findView(R.id.mIvAdoptIcon);
            TextView awardCountNum = (TextView) itemHolder.findView(R.id.mTvAwardCount);
            TextView content = (TextView) itemHolder.findView(R.id.mTvContent);
            ConstraintLayout imageContainer = (ConstraintLayout) itemHolder.findView(R.id.mLayoutImageContent);
            ImageView image1 = (ImageView) itemHolder.findView(R.id.mIvPic01);
            ImageView image2 = (ImageView) itemHolder.findView(R.id.mIvPic02);
            ImageView image3 = (ImageView) itemHolder.findView(R.id.mIvPic03);
            TextView imageLastNum = (TextView) itemHolder.findView(R.id.mTvImageLastNum);
            TextView time = (TextView) itemHolder.findView(R.id.mTvTime);
            ColorTextView likeNum = (ColorTextView) itemHolder.findView(R.id.mTvLike);
            TextView commentNum = (TextView) itemHolder.findView(R.id.mTvCommentNum);

            // 用户信息
            final UserInfo3rdVo user = item.getUser();
            // Rows are recycled, so the avatar click is cleared first. Only the normal-mode branch
            // below sets a new one, which keeps anonymous rows from opening an earlier row's
            // profile.
            userHead.setOnClickListener(null);
            if (item.getAnonymousFlag() == 1) {
                // Flag 1: name and avatar come from AnonymousNames, keyed by this answer's subject
                // id string, rather than from the user object.
                AnonymousNames.AnonymousProfile profile = AnonymousNames.getAnonymousProfile(context, String.valueOf(item.getSubjectId()));
                userHead.setImageResource(profile.getAvatarRes());
                userName.setText(profile.getName());
            } else if (item.getAnonymousFlag() == 2) {
                // Flag 2: the company locale string stands in for the name when there is no user
                // or the nickname is empty, and the app icon is the avatar fallback.
                if (user == null) {
                    userHead.setImageResource(R.drawable.icon);
                    userName.setText(CompanyPrefs.getCompanyLocale());
                } else {
                    ImageLoader.displayWithOptions(userHead, user.getAvasterURL(), R.drawable.head_person, R.drawable.icon);

                    if (TextUtils.isEmpty(user.getNickName())) {
                        userName.setText(CompanyPrefs.getCompanyLocale());
                    } else {
                        userName.setText(user.getNickName());
                    }
                }
            } else {
                // 普通模式
                if (user != null) {
                    ImageLoader.displayAvatar(userHead, user.getAvasterURL(), user.getSex());
                    userName.setText(user.getNickName());
                    // 添加点击头像事件
                    userHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUserProfile(user);
                        }
                    });
                } else {
                    userHead.setImageResource(R.drawable.head_person);
                    userName.setText("");
                }
            }

            //设置置顶标识
            if (item.getTopFlag() > 0) {
                recommendIcon.setVisibility(View.VISIBLE);
            } else {
                recommendIcon.setVisibility(View.GONE);
            }

            // 设置采纳信息
            if (item.isAdopted()) {
                adoptIcon.setVisibility(View.VISIBLE);
                // The award amount shown on an adopted answer comes from the question, so question
                // must already be bound when rows are drawn.
                if (question.getAdoptAward() > 0) {
                    awardCountNum.setText(getString(R.string.answer_detail_activity_003, question.getAdoptAward(), CompanyPrefs.getCompanyDefaultIcon()));
                    awardCountNum.setVisibility(View.VISIBLE);
                } else {
                    awardCountNum.setVisibility(View.GONE);
                }
            } else {
                adoptIcon.setVisibility(View.GONE);
                awardCountNum.setVisibility(View.GONE);
            }

            // 回答内容
            String contentStr = item.getContent().trim().replace('\n', ' ');
            if (TextUtils.isEmpty(contentStr)) {
                content.setVisibility(View.GONE);
            } else {
                content.setText(SmileUtils.getSmiledText(context, contentStr));
                content.setVisibility(View.VISIBLE);
            }

            //图片
            final List<String> imgURLs = item.getImgURLs();
            if (CommonUtils.isListEmpty(imgURLs)) {
                imageContainer.setVisibility(View.GONE);
            } else {
                List<ImageView> imageLoaders = new ArrayList<ImageView>();
                imageLoaders.add(image1);
                imageLoaders.add(image2);
                imageLoaders.add(image3);

                // Only three thumbnails exist per row; extra images are summarised as a count. For
                // example, 5 URLs show three thumbnails and "+2".
                if (imgURLs.size() > 3) {
                    imageLastNum.setText("+" + (imgURLs.size() - 3));
                    imageLastNum.setVisibility(View.VISIBLE);
                } else {
                    imageLastNum.setVisibility(View.GONE);
                }

                for (int j = 0; j < imageLoaders.size(); j++) {

                    if (j >= imgURLs.size()) {
                        imageLoaders.get(j).setVisibility(View.INVISIBLE);
                        continue;
                    }

                    // The loading placeholder is set first so a recycled view doesn't briefly show
                    // the previous row's picture.
                    imageLoaders.get(j).setImageResource(R.drawable.pic_load_ing);
                    imageLoaders.get(j).setVisibility(View.VISIBLE);

                    ImageLoader.displayWithLoading(imageLoaders.get(j), imgURLs.get(j));

                    final int finalJ = j;
                    imageLoaders.get(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureViewerActivity.startViewerAt(context, imgURLs, finalJ);
                        }
                    });
                }

                imageContainer.setVisibility(View.VISIBLE);
            }

            //时间
            time.setText(TimeUtils.formatTimeAgo(context, item.getCreateDate()));

            //设置点赞
            likeNum.setText(String.valueOf(item.getAwesomeCount()));
            likeNum.setSelected(item.isDoYouAwesomed());
            // The like click checks the same login guard as the bottom buttons before sending the
            // like request.
            likeNum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 未登录，无权操作
                    if (UserPrefs.isUvkEnabled()) {
                        LoginActivity.start(activityContext, true);
                        return;
                    }
                    likeSubject(item);
                }
            });

            //评论
            commentNum.setText(String.valueOf(item.getCountOfComments()));

            // Tapping anywhere else on the row opens the answer detail screen for this answer's
            // subject id.
            itemHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailActivity.startAnswerDetail(context, item.getSubjectId());
                }
            });
            itemHolder.getConvertView().setVisibility(View.VISIBLE);
        }

        /**
         * 打开用户个人信息
         */
        private void openUserProfile(UserInfo3rdVo user) {
            Intent _intent = new Intent(context, PersonInfoActivity.class);
            _intent.putExtra("userId", String.valueOf(user.getUserId()));
            _intent.putExtra("name", user.getNickName());
            context.startActivity(_intent);
        }

        /**
         * 点赞
         */
        private void likeSubject(final DiscussSubject2MiniVo item) {
            ApiRequests.updateSubjectUser(String.valueOf(item.getSubjectId()), new JsonCallback() {
                @Override
                public void onFailure(int statusCode, String msg) {
                    MessageUtils.showToast(context.getString(R.string.topic_adapter_005));
                }

                @Override
                public void onSuccess(String content, int count, String msg) {
                    MessageUtils.showToast(context.getString(R.string.topic_adapter_004));
                    item.setDoYouAwesomed(true);
                    item.setAwesomeCount(item.getAwesomeCount() + 1);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
