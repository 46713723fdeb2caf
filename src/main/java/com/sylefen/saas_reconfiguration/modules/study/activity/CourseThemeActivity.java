/*
 * Shows one course topic: a list header with cover, title, collapsible description and optional
 * teacher row, then a paged list of courses grouped by stage, with a stage filter and a two-way
 * sort. Loading runs as a chain: initListener builds the views, then loadTopicalDetail fills the
 * header, requestStages builds the filter entries, and requestCourseList fetches course pages. A
 * sort toggle re-enters the chain at requestStages, and a stage pick re-enters it at
 * requestCourseList. stageId, sortType and page drive every course request, and courseList is
 * shared by the adapter and the scroll handlers. Opening a course stores its id per user and
 * topic, and the adapter marks that row.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewStageVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.db.CourseThemeRecord;

import app.lib.core.view.HeaderView;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.BottomSelectDialog;
import app.image.ViewHolder;
import app.course.util.CourseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filter and sort controls exist twice: once inside the list header and once as floating copies
 * bound by id. Every state change writes to both copies, so whichever one is on screen shows the
 * same stage and sort.
 */
public class CourseThemeActivity extends BaseActivity {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mHeader)
    public HeaderView header;
    @BindView(id = R.id.mIvBackOne)
    public View backButton;
    @BindView(id = R.id.mLayoutFilterInFloat)
    public View filterLayout;
    @BindView(id = R.id.mTvFilterInFloat)
    public TextView filterText;
    @BindView(id = R.id.mLayoutSortInFloat)
    public View sortLayout;
    @BindView(id = R.id.mTvSortInFloat)
    public TextView sortText;
    @BindView(id = R.id.mIvSortInFloat)
    public ImageView sortIcon;
    @BindView(id = R.id.mLayoutGroupInFloat)
    public View groupLayout;
    @BindView(id = R.id.mTvGroupNameInFloat)
    public TextView groupNameText;

    public View headerView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView descriptionText;
    public View moreContentView;
    public View teacherLayout;
    public ImageView avatarImage;
    public TextView teacherText;
    public View filterBar;
    public TextView headerFilterText;
    public View headerSortLayout;
    public TextView headerSortText;
    public ImageView headerSortIcon;

    /**
     * Becomes true only after layout shows the description running past two lines; until then
     * toggleDescription does nothing.
     */
    public boolean descriptionCollapsible;

    /**
     * Toggles between 1 and 2 and is sent with both the stage request and the course request.
     * Value 1 pairs with the _004 label and the "just" icon, and 2 with the _005 label and the
     * "inverted" icon.
     */
    public int sortType = 1;
    /**
     * The 1-based page the next course request asks for. It is reset to 1 on refresh, sort or
     * stage change, and advanced after each accepted response.
     */
    public int page = 1;

    public long topicalId;
    /**
     * Starts at 0. The synthetic "all" entry built in applyStages carries -1, so picking it sets
     * this to -1.
     */
    public long stageId;
    /**
     * The adapter holds this same list instance, so each change here is followed by
     * notifyDataSetChanged to show it.
     */
    public List<NewCourseVo> courseList;
    public CourseItemAdapter adapter;

    /**
     * Last course opened in this topic by this user; null until one is found in the database or a
     * course is opened.
     */
    public CourseThemeRecord record;

    public NewTopicalDetailVo detailVo;
    /**
     * Index i here matches index i in stageNames, and index 0 of both is the synthetic "all"
     * entry.
     */
    public List<NewStageVo> stageList;
    public List<String> stageNames;

    public String userId;
    public String schoolId;

    /**
     * The id travels as an extra; initListener reads it back with a default of 0.
     */
    public static void start(Context context, long topicalId) {
        Intent intent = new Intent(context, CourseThemeActivity.class);
        intent.putExtra("topicalId", topicalId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.course_theme_activity);
    }

    @Override
    public void initListener() {
        topicalId = getIntent().getLongExtra("topicalId", 0);
        userId = UserPrefs.getUserId();
        schoolId = CompanyPrefs.getCompanyVersion();

        // Looked up before any rows are bound, so the current-course marker can appear on the
        // first bind.
        record = AppDatabase.findCourseTheme(userId, topicalId);

        header.setRightAction("", new HeaderView.ConfirmListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                CommonUtils.resetListView(listView);
            }
        });

        // Inflated with no parent and added as a list header, so it scrolls with the list; the
        // scroll handlers below measure its position.
        headerView = LayoutInflater.from(this).inflate(R.layout.course_theme_activity_header, null);
        coverImage = (ImageView) headerView.findViewById(R.id.mIvCover);
        titleText = (TextView) headerView.findViewById(R.id.mTvTitle);
        descriptionText = (TextView) headerView.findViewById(R.id.mTvContent);
        moreContentView = headerView.findViewById(R.id.mIvMoreContent);
        teacherLayout = headerView.findViewById(R.id.mLayoutTeacher);
        avatarImage = (ImageView) headerView.findViewById(R.id.mIvAvatar);
        teacherText = (TextView) headerView.findViewById(R.id.mTvTeacher);
        filterBar = headerView.findViewById(R.id.mLayoutFilter);
        headerFilterText = (TextView) headerView.findViewById(R.id.mTvFilter);
        headerSortLayout = headerView.findViewById(R.id.mLayoutSort);
        headerSortText = (TextView) headerView.findViewById(R.id.mTvSort);
        headerSortIcon = (ImageView) headerView.findViewById(R.id.mIvSort);
        listView.addHeaderView(headerView);

        // Both copies of the filter and sort controls share one listener, and onClick tells them
        // apart by identity.
        backButton.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        moreContentView.setOnClickListener(this);
        teacherLayout.setOnClickListener(this);
        headerFilterText.setOnClickListener(this);
        filterText.setOnClickListener(this);
        headerSortLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);

        courseList = new ArrayList<>();
        adapter = new CourseItemAdapter(activityContext, courseList);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);
        // Refresh restarts at page 1. Load-more reuses page, which the previous successful
        // response has already advanced.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestCourseList();
            }

            @Override
            public void onLoadMore() {
                requestCourseList();
            }
        });

        // Each scroll callback recomputes the header fade, the floating filter bar and the pinned
        // stage label from the first visible position.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(firstVisibleItem);
            }
        });

        // Cleared by the last request in the chain, or by any failure along the way.
        showLoading();
        loadTopicalDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == backButton) {
            finish();
        } else if (v == descriptionText || v == moreContentView) {
            toggleDescription();
        } else if (v == teacherLayout) {
            // The detail may not have loaded yet, so the tap is ignored until it has.
            if (detailVo != null) {
                TeacherDetailInfoActivity.start(activityContext, detailVo.getTeacherId());
            }
        } else if (v == headerFilterText || v == filterText) {
            showStageDialog();
        } else if (v == headerSortLayout || v == sortLayout) {
            toggleSort();
        }
    }

    /**
     * Rebinding re-reads isCourseFinished and record for each row, so rows show state that changed
     * while another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * First request in the chain. Success binds the header and then requests stages. Failure ends
     * the chain, leaving the list empty.
     */
    public final void loadTopicalDetail() {
        ApiRequests.getTopicalInfo(topicalId, new JsonCallback() {
            @Override
            public void onSuccess(String obj, int errCode, String errMsg) {
                detailVo = JsonUtils.fromJson(obj, NewTopicalDetailVo.class);
                bindHeader();

                requestStages();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * Fetches stages using the current sortType. applyStages then rebuilds the filter and requests
     * courses. Runs at startup and again on every sort toggle.
     */
    public final void requestStages() {
        ApiRequests.getTopicalPage(topicalId, sortType, new JsonCallback() {
            @Override
            public void onSuccess(String obj, int errCode, String errMsg) {
                applyStages(JsonUtils.parseArray(obj, NewStageVo[].class));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * A detail that parses to null closes the screen. The adapter switches to cover icons only
     * when the flag equals 1.
     */
    public final void bindHeader() {
        if (detailVo == null) {
            finish();
            return;
        }

        if (adapter != null) {
            adapter.setShowSmallIcon(detailVo.getShowSmallIcon() == 1);
        }

        header.setTitle(detailVo.getTopicalName());

        ImageLoader.displayWithLoading(coverImage, detailVo.getDetailIconUrl());

        titleText.setText(detailVo.getTopicalName());
        descriptionText.setText(detailVo.getDescription());
        // Line count is known only after layout, so the check is posted. Past two lines, the text
        // is clamped to two and the "more" icon appears.
        descriptionText.post(new Runnable() {
            @Override
            public void run() {
                if (descriptionText.getLineCount() > 2) {
                    moreContentView.setVisibility(View.VISIBLE);
                    descriptionCollapsible = true;

                    descriptionText.setMaxLines(2);
                }
            }
        });

        // A positive teacher id shows the teacher row; otherwise the row is removed from layout.
        if (detailVo.getTeacherId() > 0) {
            teacherLayout.setVisibility(View.VISIBLE);

            ImageLoader.displayAvatar(avatarImage, detailVo.getTeacherHead(), detailVo.getTeacherSex());
            teacherText.setText(detailVo.getTeacherName());
        } else {
            teacherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both lists in place and puts an "all" entry first. For stages with counts 3 and 5,
     * stageList becomes [all(8), s1, s2] and stageNames becomes [all label (8), s1 label (3), s2
     * label (5)].
     */
    public final void applyStages(List<NewStageVo> stages) {
        if (stageList == null) {
            stageList = new ArrayList<NewStageVo>();
        } else {
            stageList.clear();
        }
        if (stageNames == null) {
            stageNames = new ArrayList<String>();
        } else {
            stageNames.clear();
        }

        // 添加一个“全部”选项
        stageList.add(new NewStageVo());
        stageList.addAll(stages);
        // Placeholder keeps stageNames aligned with stageList; it is replaced below once the total
        // count is known.
        stageNames.add("");

        int allCount = 0;
        for (int i = 0; i < stages.size(); i++) {
            allCount += stages.get(i).getCourseCount();

            stageNames.add(getString(R.string.course_theme_activity_011, stages.get(i).getStageName(),
                    stages.get(i).getCourseCount()));
        }

        stageList.get(0).setCourseCount(allCount);
        stageList.get(0).setStageId(-1);
        stageList.get(0).setStageName(getString(R.string.course_theme_activity_010));

        stageNames.set(0,
                getString(R.string.course_theme_activity_011, getString(R.string.course_theme_activity_010), allCount));

        // Finds the selected stage's index to label both filter texts. If no entry matches
        // stageId, index 0 ("all") is shown.
        int position = 0;
        for (int i = 0; i < stageList.size(); i++) {
            if (stageId == stageList.get(i).getStageId()) {
                position = i;
                break;
            }
        }

        headerFilterText.setText(stageNames.get(position));
        filterText.setText(stageNames.get(position));

        requestCourseList();
    }

    /**
     * Snapshots the request parameters so a late response can be checked against current state. A
     * page size of 20 is requested, and load-more stays enabled only while full pages arrive: 20
     * items keeps it on, 7 turns it off.
     */
    public final void requestCourseList() {
        final long requestStageId = stageId;
        final int requestSortType = sortType;
        final int requestPage = page;
        ApiRequests.getTopicalStagePage(topicalId, stageId, sortType, page, 20, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);

                completeRefresh();
            }

            @Override
            public void onSuccess(String obj, int errCode, String errMsg) {
                // Drops a response if stage, sort or page has changed since it was sent. For
                // example, switching from stage A to B while A's page 3 is in flight discards A's
                // results. It also drops a second response for a page already applied.
                if (requestStageId != stageId || requestSortType != sortType || requestPage != page) {
                    return;
                }

                List<NewCourseVo> coursesNew = JsonUtils.parseArray(obj, NewCourseVo[].class);

                // Page 1 replaces the list; later pages append.
                if (page == 1) {
                    courseList.clear();
                }

                page++;

                courseList.addAll(coursesNew);

                listView.setLoadMoreAble(coursesNew.size() >= 20);
                adapter.notifyDataSetChanged();

                completeRefresh();
                dismissLoading();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicator, because the caller does not track which
     * one started the request.
     */
    public final void completeRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void onListScrolled(int firstPos) {
        updateHeaderAlpha(firstPos);
        updateFilterVisibility(firstPos);
        updateGroupHeader(firstPos);
    }

    /**
     * Creates the record lazily, overwrites its course id and saves it before opening the course,
     * so returning here marks that row. The string course id is parsed to long, and a non-numeric
     * id throws NumberFormatException.
     */
    public final void openCourse(int position) {
        NewCourseVo vo = courseList.get(position);

        if (record == null) {
            record = new CourseThemeRecord();
            record.setUid(userId);
            record.setTopicalId(topicalId);
        }

        record.setCourseId(vo.getCourseId());

        AppDatabase.getDatabase().save(record);

        Intent intent = new Intent(this, CourseInfoActivity.class);
        intent.putExtra("courseId", Long.parseLong(vo.getCourseId()));
        intent.putExtra("flag", "themecourse");
        intent.putExtra("courseTagId", -1l);
        intent.putExtra("mIsShareProhibit", true);
        startActivity(intent);
    }

    /**
     * True when time, in epoch milliseconds, is less than 7 days (604,800,000 ms) before now. That
     * product fits in int arithmetic. Future times give a negative difference and also count as
     * recent.
     */
    public final boolean isRecentlyPublished(long time) {
        Date currentTime = new Date();
        long currentTimeLong = currentTime.getTime();

        return currentTimeLong - time < 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Does nothing before stages have loaded. The dialog opens with the current stage preselected,
     * using the same lookup as applyStages.
     */
    public final void showStageDialog() {
        if (stageList == null) {
            return;
        }

        int position = 0;
        for (int i = 0; i < stageList.size(); i++) {
            if (stageId == stageList.get(i).getStageId()) {
                position = i;
                break;
            }
        }

        BottomSelectDialog dialog = new BottomSelectDialog(activityContext,
                getString(R.string.course_theme_activity_009), stageNames, new BottomSelectDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        selectStage(position);
                    }
                });
        dialog.setSelectedIndex(position);
        dialog.show();
    }

    /**
     * Ignored while no courses are shown. Flips sortType, resets to page 1, relabels both sort
     * controls and scrolls to the top, then reloads from requestStages so stages and courses are
     * fetched with the new order.
     */
    public final void toggleSort() {
        if (courseList == null || courseList.isEmpty()) {
            return;
        }

        showLoading();

        sortType = sortType == 1 ? 2 : 1;
        page = 1;
        if (sortType == 1) {
            headerSortText.setText(getString(R.string.course_theme_activity_004));
            sortText.setText(getString(R.string.course_theme_activity_004));

            headerSortIcon.setImageResource(R.drawable.v4_pic_column_icon_just);
            sortIcon.setImageResource(R.drawable.v4_pic_column_icon_just);
        } else {
            headerSortText.setText(getString(R.string.course_theme_activity_005));
            sortText.setText(getString(R.string.course_theme_activity_005));

            headerSortIcon.setImageResource(R.drawable.v4_pic_column_icon_inverted);
            sortIcon.setImageResource(R.drawable.v4_pic_column_icon_inverted);
        }

        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(0);
            }
        });

        requestStages();
    }

    /**
     * Picking the stage already selected does nothing. Otherwise both labels change and courses
     * reload from page 1. Stages are not refetched.
     */
    public final void selectStage(int position) {
        if (stageId == stageList.get(position).getStageId()) {
            return;
        }

        stageId = stageList.get(position).getStageId();

        headerFilterText.setText(stageNames.get(position));
        filterText.setText(stageNames.get(position));

        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(0);
            }
        });

        showLoading();

        page = 1;
        requestCourseList();
    }

    /**
     * The "more" icon's visibility doubles as the state: visible means collapsed, so a tap expands
     * the text and hides the icon.
     */
    public final void toggleDescription() {
        if (!descriptionCollapsible) {
            return;
        }

        if (moreContentView.getVisibility() == View.VISIBLE) {
            descriptionText.setMaxLines(Integer.MAX_VALUE);
            moreContentView.setVisibility(View.GONE);
        } else {
            descriptionText.setMaxLines(2);
            moreContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Past list position 1 the title bar is fully opaque and the back button hidden. Otherwise
     * alpha grows with how far the header has scrolled up, with the top clamped to 0 or below.
     * Example: cover height 300 and header top -100 give alpha 100*1.5/300 = 0.5, so the back
     * button is at 0.5.
     */
    public final void updateHeaderAlpha(int firstPos) {
        if (firstPos > 1) {
            backButton.setAlpha(0f);
            header.setAlpha(1f);
            return;
        }

        int top = headerView.getTop();
        if (top > 0) {
            top = 0;
        }

        float alpha = Math.abs(top) * 1.5f / coverImage.getHeight();
        backButton.setAlpha(1 - alpha);
        header.setAlpha(alpha);
    }

    /**
     * Past position 2 the floating bar is always shown. Otherwise it appears once the in-header
     * filter bar's top passes under the title bar. Example: header top -250, bar top 300 and title
     * height 60 give -10, so the floating bar becomes visible.
     */
    public final void updateFilterVisibility(int firstPos) {
        if (firstPos > 2) {
            filterLayout.setVisibility(View.VISIBLE);
            return;
        }

        int top = headerView.getTop() + filterBar.getTop() - header.getHeight();
        filterLayout.setVisibility(top >= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Pins the stage name of the course row under the title and floating bars. The two header rows
     * are subtracted to turn a child index into a course index. It then checks the row just below
     * the pinned label: if that row is in another stage, the label is scrolled up by headerHeight
     * minus that row's top. Example: with 150 and a top of 130, the label shifts 20 px, so the
     * next group pushes it out.
     */
    public final void updateGroupHeader(int firstPos) {
        int headerHeight = header.getHeight() + filterLayout.getHeight();
        int[] result = findItemAtOffset(0, 0, headerHeight, 0);

        // the list has two header rows before the first course item
        int groupIndex = firstPos + result[0] - 2;
        if (groupIndex < 0) {
            groupLayout.setVisibility(View.INVISIBLE);
            return;
        }

        NewCourseVo vo = courseList.get(groupIndex);

        groupNameText.setText(vo.getStageName());

        groupLayout.setVisibility(View.VISIBLE);

        headerHeight = headerHeight + groupLayout.getHeight();
        result = findItemAtOffset(0, 0, headerHeight, 0);

        int nextIndex = firstPos + result[0] - 2;
        if (courseList.get(nextIndex).getStageId() == vo.getStageId()) {
            groupLayout.scrollTo(0, 0);
        } else {
            int offset = headerHeight - result[1] + listView.getChildAt(result[0]).getHeight();

            groupLayout.scrollTo(0, offset);
        }
    }

    // Returns the index of the first visible child whose bottom lies below the given offset, and that bottom.
    public final int[] findItemAtOffset(int topIndex, int index, int top, int lastScrollY) {
        // Walks visible children from index, adding heights to the running total and measuring
        // from child topIndex's top. Example: first child top -30, heights 100 and 80, target 110:
        // child 0 ends at 70 (not below 110), child 1 ends at 150, so the result is [1, 150].
        int scrollY = lastScrollY + listView.getChildAt(index).getHeight();
        if (scrollY + listView.getChildAt(topIndex).getTop() <= top) {
            return findItemAtOffset(topIndex, index + 1, top, scrollY);
        }

        int[] result = new int[2];
        result[0] = index;
        result[1] = scrollY + listView.getChildAt(topIndex).getTop();
        return result;
    }

    public class CourseItemAdapter extends BaseViewHolderAdapter<NewCourseVo> {
        /**
         * Set from the topic detail in bindHeader; when true, rows show cover images and use a
         * smaller divider indent.
         */
        public boolean showSmallIcon = false;

        public CourseItemAdapter(Context context, List<NewCourseVo> list) {
            super(context, list, R.layout.course_theme_activity_item);
        }

        @Override
        public void convert(ViewHolder viewHolder, NewCourseVo item, final int position) {
            View groupDividerView = viewHolder.findView(R.id.mViewGroupDivider);
            TextView groupNameText = (TextView) viewHolder.findView(R.id.mTvGroupName);
            TextView currentCourseText = (TextView) viewHolder.findView(R.id.mTvLastMark);
            RoundedImageView coverView = (RoundedImageView) viewHolder.findView(R.id.mIvCover);
            TextView titleText = (TextView) viewHolder.findView(R.id.mTvTitle);
            TextView typeText = (TextView) viewHolder.findView(R.id.mTvType);
            TextView readText = (TextView) viewHolder.findView(R.id.mTvReadCount);
            TextView finishedText = (TextView) viewHolder.findView(R.id.mTvRead);
            ImageView moneyImage = (ImageView) viewHolder.findView(R.id.mIvMoney);
            TextView moneyText = (TextView) viewHolder.findView(R.id.mTvMoney);
            ImageView newImage = (ImageView) viewHolder.findView(R.id.mIvNew);
            View divider = viewHolder.findView(R.id.mViewBottomLine);

            // The stage name and divider show on the first row, and wherever a row's stage differs
            // from the row before. Rows 0 to 2 in stage 5 and row 3 in stage 7 show headings on
            // rows 0 and 3 only.
            groupNameText.setText(item.getStageName());
            if (position == 0) {
                groupNameText.setVisibility(View.VISIBLE);
                groupDividerView.setVisibility(View.VISIBLE);
            } else {
                NewCourseVo preItem = (NewCourseVo) getItem(position - 1);
                if (item.getStageId() == preItem.getStageId()) {
                    groupNameText.setVisibility(View.GONE);
                    groupDividerView.setVisibility(View.GONE);
                } else {
                    groupNameText.setVisibility(View.VISIBLE);
                    groupDividerView.setVisibility(View.VISIBLE);
                }
            }

            // Copies the divider's current params so only its left margin changes: 15dp next to a
            // cover, 25dp without one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(divider.getLayoutParams());
            if (showSmallIcon) {
                ImageLoader.displayWithLoading(coverView, item.getSmallIcon());
                coverView.setVisibility(View.VISIBLE);

                params.setMargins(CommonUtils.dpToPx(context, 15), 0, 0, 0);
                divider.setLayoutParams(params);
            } else {
                coverView.setVisibility(View.GONE);

                params.setMargins(CommonUtils.dpToPx(context, 25), 0, 0, 0);
                divider.setLayoutParams(params);
            }

            titleText.setText(item.getTitle());
            CourseUtils.showCompetencyPath(typeText, item.getColumnName(), null);

            readText.setText(item.getReadNum() + getString(R.string.course_theme_activity_008));

            String price = item.getPrice2Str();
            // An empty price or "0.0" hides the price and its icon.
            if (TextUtils.isEmpty(price) || "0.0".equals(price)) {
                moneyImage.setVisibility(View.GONE);
                moneyText.setVisibility(View.GONE);
            } else {
                moneyImage.setVisibility(View.VISIBLE);
                moneyText.setVisibility(View.VISIBLE);

                moneyText.setText(item.getPrice2Str());
                ImageLoader.displayFaded(moneyImage, CourseUtils.getAccountKey(), R.drawable.v4_pic_course_icon_gold,
                        R.drawable.v4_pic_course_icon_gold);
            }

            // Reset first because rows are reused. pubTime decides the "new" icon, and modTime is
            // used only when pubTime is 0.
            newImage.setVisibility(View.GONE);
            if (item.getPubTime() != 0) {
                if (isRecentlyPublished(item.getPubTime())) {
                    newImage.setVisibility(View.VISIBLE);
                }
            } else if (item.getModTime() != 0) {
                if (isRecentlyPublished(item.getModTime())) {
                    newImage.setVisibility(View.VISIBLE);
                }
            }

            // Finished courses get the grey title colour and a visible "finished" label; others
            // get the dark colour with the label hidden.
            if (CourseUtils.isCourseFinished(userId, schoolId, item.getCourseId() + "")) {
                titleText.setTextColor(getResources().getColor(R.color.v4_text_666666));
                finishedText.setVisibility(View.VISIBLE);
            } else {
                titleText.setTextColor(getResources().getColor(R.color.v4_text_111111));
                finishedText.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether marked or not.
            if (record != null && CommonUtils.isSameId(record.getCourseId(), item.getCourseId())) {
                currentCourseText.setVisibility(View.VISIBLE);
            } else {
                currentCourseText.setVisibility(View.INVISIBLE);
            }

            // Captures the bound position; openCourse reads courseList at that index when the row
            // is tapped.
            viewHolder.findView(R.id.mLayoutItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCourse(position);
                }
            });
        }

        public void setShowSmallIcon(boolean show) {
            showSmallIcon = show;
        }
    }
}
