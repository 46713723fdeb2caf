/*
 * Shows one course package: a header view with cover, title, tags and description, then one list
 * that holds a paged section catalogue and paged comments, and a bottom bar for commenting, liking
 * and collecting. loadData fetches the course first and, only on success, starts page 1 of
 * sections and comments; both requests run at the same time. Their results fill sectionList and
 * commentList in place, and the adapter is notified after each change. Sections page through the
 * adapter's more row, comments through the list view's own load-more, and each page counter is
 * rolled back when its request fails. Comment drafts are saved per course id and shown in the
 * bottom hint.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseCommentHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo2;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.comment.dialog.CommentDialog;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.course.ui.CommentSectionAdapter;
import app.course.util.CourseUtils;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程包详情
 *
 * <p>打开方式：extra "courseId"（long，课程包即 courseType 为 2 的课程），可选 "mIsShareProhibit"、
 * "flag"。页面上方是课程包信息，列表先是章节目录（章节下的课程点开进入课程详情），后是评论
 * （最热/最新），底部可评论、点赞、收藏。</p>
 */
public class CoursePackageInfoActivity extends BaseActivity implements CommentSectionAdapter.ListItemActionListener {

    /**
     * For both page sizes, a response with at least this many items counts as a full page, so more
     * may follow; fewer items end paging.
     */
    public static final int SECTION_PAGE_SIZE = 20;
    public static final int COMMENT_PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mCommentHint)
    public TextView commentHint;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeNumberText;
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout collectLayout;
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;

    public View headView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView tagText;
    public TextView descText;

    /**
     * 0 when the extra is missing, which stops initListener before any request is made.
     */
    public long courseId;
    public boolean shareProhibited;
    public String flag;
    /**
     * Null until loadData succeeds; like, collect and send each check it first.
     */
    public CourseVo course;

    /**
     * 章节目录：第一个元素是目录头，其后是章节下的课程
     */
    public List<Object> sectionList = new ArrayList<>();
    /**
     * Distinct sections seen so far, in first-seen order, passed to the adapter with setSections.
     */
    public List<CourseSectionVo> sections = new ArrayList<>();
    /**
     * Last requested section page; raised before a request and lowered again if it fails.
     */
    public int sectionPage = 1;
    /**
     * 评论：第一个元素是评论头（总数与排序），其后是评论
     */
    public List<Object> commentList = new ArrayList<>();
    /**
     * One head object reused across reloads, so the selected sort survives clearing commentList.
     */
    public CourseCommentHeadVo commentHead = new CourseCommentHeadVo();
    /**
     * Comment page counter, with the same raise-then-roll-back rule as sectionPage.
     */
    public int commentPage = 1;

    public CommentSectionAdapter adapter;
    /**
     * The latest dialog, replaced on every showCommentDialog call and read by submitComment and
     * onActivityResult.
     */
    public CommentDialog commentDialog;

    @Override
    public void initContentView() {
        setContentView(R.layout.course_package_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getLongExtra("courseId", 0L);
        shareProhibited = getIntent().getBooleanExtra("mIsShareProhibit", false);
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    public void initListener() {
        super.initListener();
        header.initHeader(getString(R.string.course_package_info_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Inflated with no parent and added as a list header, so it scrolls with the list.
        headView = LayoutInflater.from(this).inflate(R.layout.course_package_info_activity_head, null);
        coverImage = (ImageView) headView.findViewById(R.id.mIvCover);
        titleText = (TextView) headView.findViewById(R.id.mTvCourseTitle);
        tagText = (TextView) headView.findViewById(R.id.mTvTag);
        descText = (TextView) headView.findViewById(R.id.mTvContent);
        listView.addHeaderView(headView);

        // Comments start sorted by hot before the first request.
        commentHead.setSelectType(CourseCommentHeadVo.COMMENT_TYPE_HOT);
        // Both lists are changed in place below, and each change is followed by
        // notifyDataSetChanged.
        adapter = new CommentSectionAdapter(this, courseId, sectionList, commentList);
        adapter.setSections(sections);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Comment load-more stays off until a full page of comments arrives.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from the course request, which resets both lists to
                // page 1.
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; loadComments lowers it again if the
                // request fails.
                commentPage++;
                loadComments();
            }
        });

        commentLayout.setOnClickListener(this);
        commentHint.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        // 没有课程包id时不请求
        if (courseId < 1L) {
            showToast(getString(R.string.scho_data_error));
            return;
        }
        // The loading indicator stays until loadData's callback or finishRefresh dismisses it.
        showLoading();
        loadData();
    }

    public final void loadData() {
        ApiRequests.getCourseInfo(courseId, "", new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                // Dismissed at once, so sections and comments then load without the blocking
                // indicator.
                dismissLoading();
                course = JsonUtils.parseObject(data, CourseVo.class);
                // Empty or unparsable data: a toast, and the refresh ends while the lists keep
                // what they already showed.
                if (course == null) {
                    showToast(getString(R.string.course_info_activity_021));
                    finishRefresh();
                    return;
                }
                showCourseInfo();
                // Both counters are reset before the two parallel requests; only loadComments ends
                // the refresh.
                sectionPage = 1;
                loadSections();
                commentPage = 1;
                loadComments();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
                finishRefresh();
            }
        });
    }

    public final void showCourseInfo() {
        titleText.setText(course.getTitle());
        ImageLoader.displayWithLoading(coverImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(coverImage);
        CourseUtils.showCompetencyPath(tagText, course.getColumnName(), course.getCompyVoLs());
        descText.setText(course.getDescription());
        descText.setVisibility(TextUtils.isEmpty(course.getDescription()) ? View.GONE : View.VISIBLE);

        // The bottom hint shows any draft saved for this course id.
        CommentDraftUtils.showDraft(commentHint, String.valueOf(courseId));
        // 点赞、收藏按课程模块的开关显示（与课程详情相同）
        if (ModulePrefs.getBooleanValue("V4M014", true)) {
            likeLayout.setVisibility(View.VISIBLE);
            // The icon's selected state shows whether the user has already liked the course.
            likeIcon.setSelected(course.isHasAppraised());
            likeNumberText.setText(course.getAppraiseNum());
        } else {
            likeLayout.setVisibility(View.GONE);
        }
        if (ModulePrefs.getBooleanValue("V4M013", true)) {
            collectLayout.setVisibility(View.VISIBLE);
            collectIcon.setSelected(course.isHasFavrited());
        } else {
            collectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 分页取章节下的课程；每条带章节 id、名称和章节课程数，目录按章节出现的顺序排列
     */
    public final void loadSections() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("page", String.valueOf(sectionPage));
        params.put("pageSize", String.valueOf(SECTION_PAGE_SIZE));
        ApiRequests.postMap(ApiEndpoints.getSectionCoursesUrl(), params, new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                List<CourseSectionItemVo2> items = JsonUtils.parseArray(data, CourseSectionItemVo2[].class);
                // Page 1 replaces everything, including after pull-to-refresh.
                if (sectionPage == 1) {
                    sectionList.clear();
                    sections.clear();
                }
                // The catalogue head goes in once, at the front, and only when there is at least
                // one item. E.g. page 1 with 20 items from sections A and B gives [head, 20
                // items], sections [A, B] and the more row shown; a page 2 of 5 items is appended
                // and hides the more row.
                if (sectionList.isEmpty() && !items.isEmpty()) {
                    sectionList.add(new CourseSectionHeadVo());
                }
                for (CourseSectionItemVo2 item : items) {
                    sectionList.add(item);
                    // Registers the item's section if it has not been seen yet.
                    addSection(item);
                }
                // 整页返回时还可能有下一页，最后一条下显示"更多"
                adapter.setShowLoadMore(items.size() >= SECTION_PAGE_SIZE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // No finishRefresh here; the comment request is what ends the refresh.
                showToast(msg);
                // 失败时下次仍请求同一页
                if (sectionPage > 1) {
                    sectionPage--;
                }
            }
        });
    }

    /**
     * Linear scan by sectionId. The first item of a section fixes its name and total, and later
     * items of that section add nothing.
     */
    public final void addSection(CourseSectionItemVo2 item) {
        for (CourseSectionVo section : sections) {
            if (section.getSectionId() == item.getSectionId()) {
                return;
            }
        }
        CourseSectionVo section = new CourseSectionVo();
        section.setSectionId(item.getSectionId());
        section.setSectionName(item.getSectionName());
        section.setTotalItem(item.getTotalItem());
        sections.add(section);
    }

    public final void loadComments() {
        ApiRequests.getComments(courseId, commentPage, COMMENT_PAGE_SIZE, commentHead.getSelectType(), new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                List<NewCommentVo> list = JsonUtils.parseArray(data, NewCommentVo[].class);
                // Page 1 clears the list and puts the head back at index 0, so comments always
                // follow it.
                if (commentPage == 1) {
                    commentList.clear();
                    commentList.add(commentHead);
                }
                // The total from the response updates both the head count and the bottom-bar
                // number.
                commentHead.setTotalNum(total);
                commentNumberText.setText(String.valueOf(total));
                commentList.addAll(list);
                // E.g. 20 returned items keep load-more on, 7 turn it off.
                listView.setLoadMoreAble(list.size() >= COMMENT_PAGE_SIZE);
                adapter.notifyDataSetChanged();
                // Ends the refresh after every successful page, first or later.
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (commentPage > 1) {
                    commentPage--;
                }
                showToast(msg);
                finishRefresh();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever was running, and updates the
     * empty view.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    // ---------- 列表项操作 ----------

    @Override
    public void onLoadMore() {
        // Called from the adapter's more row; loadSections lowers the page again if the request
        // fails.
        sectionPage++;
        loadSections();
    }

    @Override
    public void onCommentDelete(final int position) {
        // Rejects stale positions and rows that are not comments, such as the head at index 0.
        if (position < 0 || position >= commentList.size() || !(commentList.get(position) instanceof NewCommentVo)) {
            return;
        }
        final NewCommentVo comment = (NewCommentVo) commentList.get(position);
        ApiRequests.deleteComment(comment.getCommentId(), new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                showToast(getString(R.string.course_info_activity_034));
                // Removed by reference, not by index, so the right row is removed even if the list
                // changed while the request ran.
                commentList.remove(comment);
                // The local count drops by one instead of reloading the comments.
                commentHead.setTotalNum(commentHead.getTotalNum() - 1);
                commentNumberText.setText(String.valueOf(commentHead.getTotalNum()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onReplyComment(NewCommentVo vo) {
        showCommentDialog(vo);
    }

    /**
     * @param selected 1 最新，2 最热
     */
    @Override
    public void onTabSelected(int selected) {
        // A sort change always restarts at page 1, which clears the old comments.
        commentHead.setSelectType(selected);
        commentPage = 1;
        loadComments();
    }

    // ---------- 底部操作 ----------

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mLayoutComment:
            case R.id.mCommentHint:
                // When UserPrefs.isUvkEnabled() is true, each bottom action opens LoginActivity
                // instead of doing its work.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                showCommentDialog(null);
                break;
            case R.id.mLayoutLike:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                likeCourse();
                break;
            case R.id.mLayoutCollect:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                collectCourse();
                break;
            default:
                break;
        }
    }

    public final void likeCourse() {
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        // 只能点赞一次
        if (course.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }
        ApiRequests.likeCourse(courseId, new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                showToast(getString(R.string.course_info_activity_020));
                // data holds the new like count. Only a non-blank value updates the number, the
                // icon and hasAppraised, so an empty reply leaves the like state as it was.
                if (!CommonUtils.isBlank(data)) {
                    likeNumberText.setText(data);
                    likeIcon.setSelected(true);
                    course.setHasAppraised(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    public final void collectCourse() {
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        // The state at tap time picks the request and the toast, and the callback then stores the
        // opposite value.
        final boolean collected = course.isHasFavrited();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String tips) {
                showToast(getString(collected ? R.string.course_info_activity_076 : R.string.course_info_activity_077));
                course.setHasFavrited(!collected);
                collectIcon.setSelected(!collected);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        };
        if (collected) {
            // Add and cancel send the same type code, with the id sent as a string.
            ApiRequests.cancelFavorite("" + courseId, "3", callback);
        } else {
            ApiRequests.addFavorite("" + courseId, "3", callback);
        }
    }

    public final void showCommentDialog(final NewCommentVo replyComment) {
        // A new dialog every time; the send callback captures replyComment, so replies and new
        // comments share this path.
        commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {
            @Override
            public void onSend(String content, List<String> imageIds, List<CourseItemBean> courseItems,
                    List<Long> taskIds, boolean hasImage) {
                if (course == null) {
                    showToast(getString(R.string.course_info_activity_004));
                    return;
                }
                // "0" as the parent id marks a top-level comment; otherwise the replied comment's
                // id is the parent.
                submitComment(content, replyComment == null ? "0" : replyComment.getCommentId());
            }
        });
        commentDialog.enableAt().enablePicture().enableCourse();
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // 未发送的内容保存为草稿
                String content = commentDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(courseId));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(courseId), content);
                }
                // The hint shows the draft text, or goes back to its empty state when the text is
                // empty.
                CommentDraftUtils.setDraftView(commentHint, content);
            }
        });
        commentDialog.show();
        // Hint and draft are applied after show(). The draft is keyed only by course id, so text
        // saved while replying also fills the next new comment.
        if (replyComment != null) {
            commentDialog.setHint(getString(R.string.scho_reply) + replyComment.getUserName());
        }
        String draft = CommentDraftUtils.getDraft(String.valueOf(courseId));
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    /**
     * 评论对象类型 "1" 为课程（与课程详情相同）；发送成功后按最新排序重新加载第一页
     */
    public final void submitComment(String content, String parentId) {
        showLoading();
        // Uses course.getCourseId() rather than the courseId extra; onSend reaches this point only
        // when course is non-null.
        CommentUtils.submitCommentDefault(this, content, "1", course.getCourseId(), parentId, new CommentUtils.RefreshListener() {
            @Override
            public void onRefresh() {
                dismissLoading();
                // The draft is deleted once sending succeeds.
                CommentDraftUtils.deleteDraft(String.valueOf(courseId));
                CommentDraftUtils.setDraftView(commentHint, "");
                if (commentDialog != null && commentDialog.isShowing()) {
                    // Content is cleared before cancel, so the cancel listener sees empty text and
                    // deletes the draft instead of saving the sent text again.
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
                // Switches to the newest sort and reloads page 1.
                onTabSelected(CourseCommentHeadVo.COMMENT_TYPE_NEW);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the dialog only while it is showing.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从章节课程返回时刷新已学状态
        if (adapter != null) {
            // Only the adapter's rows are redrawn on return; no data is requested again.
            adapter.notifyDataSetChanged();
        }
    }
}
