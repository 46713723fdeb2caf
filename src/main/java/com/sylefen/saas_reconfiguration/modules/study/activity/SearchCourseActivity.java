/*
 * Runs a course search screen: a typed keyword, or the hot keyword as a fallback, is sent with the
 * chosen column id and a page number, and the results fill a pull-to-refresh list 20 at a time. On
 * start the column list is fetched first to fill the second picker. Then either the keyboard is
 * focused for searching, or, when showAllCourse is set and the "V4M018" preference is true, a
 * browse panel opens with competency classes as picker items and flexbox tags, each class
 * expanding into rows of competencies. In pick mode a done button returns a CoursePickUtilsVo to
 * the caller as the activity result.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.common.ModulePrefs;
import app.tracking.StatisticsUtils;
import app.base.BaseActivity;
import app.course.ui.CourseListAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.style.ViewStyler;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseActivity extends BaseActivity {

    @BindView(id = R.id.mTvDone)
    public TextView doneView;

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;

    @BindView(id = R.id.mLayoutFilter)
    public View filterLayout;

    @BindView(id = R.id.mViewDividerForDivider)
    public View filterDivider;

    @BindView(id = R.id.mHorizontalPickerView)
    public V4_HorizontalPickerView_First firstPickerView;

    @BindView(id = R.id.mViewDivider)
    public View resultDivider;

    @BindView(id = R.id.mV4_HorizontalPickerView_Second)
    public V4_HorizontalPickerView_Second secondPickerView;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Backing list shared with the adapter; requestCourses clears it on page 1 and appends later
     * pages, then notifies the adapter.
     */
    public ArrayList<CourseItemBean> courses = new ArrayList<CourseItemBean>();
    public CourseListAdapter adapter;

    public View resultLayout;
    public TextView resultSizeView;

    /**
     * Read from the "pick_mode" extra in initListener; when true the done button is shown and the
     * adapter gets checkedCourses.
     */
    public boolean pickMode = false;
    /**
     * Starts as the list carried in the "pick_course_vo" extra and is overwritten in confirmPick
     * just before the result is returned.
     */
    public List<CourseItemBean> checkedCourses = new ArrayList<CourseItemBean>();

    /**
     * Null until the first performSearch; onRefresh skips the request while it is empty, so
     * pulling to refresh before any search does nothing.
     */
    public String keyword;
    /**
     * Stays 0 until loadColumns succeeds; it then holds the column id of the selected
     * second-picker item and is sent with every course request.
     */
    public long columnId;
    public List<NewColumnVo> columns;
    /**
     * Next page to request, 1-based; it is reset to 1 for a new search, a refresh or a column
     * change, and advanced only after a full page arrives.
     */
    public int page = 1;

    /**
     * Shown as the edit hint and used as the search term when the user submits an empty field.
     */
    public String hotKeyword;

    public boolean showAllCourse;
    @BindView(id = R.id.mLayoutAllCourse)
    public View allCourseLayout;
    @BindView(id = R.id.mTvCourseCount)
    public TextView courseCountView;
    @BindView(id = R.id.mIvShowAllType)
    public ImageView showAllTypeIcon;
    @BindView(id = R.id.mLayoutAllType)
    public LinearLayout allTypeLayout;
    @BindView(id = R.id.mLayoutContentContainer)
    public LinearLayout contentContainer;

    public List<CompetencyClassVo> competencyClasses;
    /**
     * Built in the same order as competencyClasses, so a tag's index in this list is also its
     * class's index in the first picker.
     */
    public List<ColorTextView> tagViews;

    /**
     * The pick extras are never set here, so a screen opened this way always starts outside pick
     * mode.
     */
    public static void launch(Context context, String hotKeyword, boolean showAllCourse) {
        Intent intent = new Intent(context, SearchCourseActivity.class);
        intent.putExtra("showAllCourse", showAllCourse);
        intent.putExtra("hotKeyword", hotKeyword);
        context.startActivity(intent);
    }

    public static void launchAll(Context context, boolean showAllCourse) {
        // The empty hot keyword means no hint is set and an empty submit only shows the input
        // prompt toast.
        launch(context, "", showAllCourse);
    }

    @Override
    public void initContentView() {
        this.setContentView(R.layout.search_course_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        // All setup runs here, so the intent extras and the bound views must be ready before this
        // point.
        showAllCourse = getIntent().getBooleanExtra("showAllCourse", false);
        hotKeyword = getIntent().getStringExtra("hotKeyword");
        if (!TextUtils.isEmpty(hotKeyword)) {
            keywordEdit.setHint(hotKeyword);
        }

        findViewById(R.id.mIvBack).setOnClickListener(this);
        doneView.setOnClickListener(this);

        ImeActionHelper.setupSearchAction(keywordEdit, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });
        CommonUtils.setupClearButton(keywordEdit, findViewById(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // Pick-mode state comes from the same extras bundle; an absent bundle leaves pickMode
        // false and checkedCourses empty.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.pickMode = bundle.getBoolean("pick_mode", false);
            if (bundle.containsKey("pick_course_vo")) {
                CoursePickUtilsVo vo = (CoursePickUtilsVo) bundle.getSerializable("pick_course_vo");
                if (vo != null && vo.getCheckedCourseList() != null) {
                    this.checkedCourses.addAll(vo.getCheckedCourseList());
                }
            }
        }

        adapter = new CourseListAdapter(this, courses);
        if (pickMode) {
            doneView.setVisibility(View.VISIBLE);
            adapter.setSelectableCourses(checkedCourses);
        }

        View headItem = this.getLayoutInflater().inflate(R.layout.search_result_head_big, null);
        resultLayout = headItem.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headItem.findViewById(R.id.mTvSearchResultSize);

        // The head view carries the result count and is added as a non-selectable header before
        // the adapter is set.
        listView.addHeaderView(headItem, null, false);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        // Load-more stays off until a response returns a full page of 20.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(keyword)) {
                    listView.onRefreshFinished();
                    return;
                }
                page = 1;
                requestCourses();
            }

            @Override
            public void onLoadMore() {
                requestCourses();
            }
        });

        // The loading state started here is cleared in loadColumns, or in browse mode only after
        // the competency classes arrive.
        showLoading();
        this.loadColumns();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current course list when the screen comes back into view;
        // adapter is null only if resume runs before initListener.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(keywordEdit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvDone:
                confirmPick();
                break;
            case R.id.mIvShowAllType:
                // Logs an analytics event before opening the full tag panel.
                StatisticsUtils.logEvent(this, "全部课程_查看全部分类");
                showAllTypesPanel();
                break;
            case R.id.mIvClose:
                hideAllTypesPanel();
                break;
            case R.id.mTvItem:
                onTagClicked(v);
                break;
        }
    }

    /**
     * Trims the input first, so a field of only spaces counts as empty and falls back to
     * hotKeyword.
     */
    public final void performSearch() {
        String kw = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(kw)) {
            if (TextUtils.isEmpty(hotKeyword)) {
                this.showToast(getString(R.string.scho_search_input_hint));
                return;
            }
            kw = hotKeyword;
            // Writes the hot keyword into the field so the user sees which term was searched.
            keywordEdit.setText(hotKeyword);
            CommonUtils.showKeyboard(keywordEdit);
        }

        // Hides the browse panel so the result list takes its place once a search starts.
        allCourseLayout.setVisibility(View.GONE);

        keyword = kw;
        // The adapter gets the keyword too, so the rows can refer to the current search term.
        adapter.setKeyword(kw);
        CommonUtils.hideKeyboard(keywordEdit);
        showLoading();
        page = 1;
        requestCourses();
    }

    /**
     * Page size is fixed at 20. For example, a reply with 20 items on page 1 moves page to 2 and
     * turns load-more on, while a reply with 13 items leaves page unchanged and turns load-more
     * off. onLoadMore then asks for whatever page now holds.
     */
    public final void requestCourses() {
        ApiRequests.getColumnCourses(keyword, columnId, page, 20, new JsonCallback() {

            @Override
            public void onSuccess(String data, int totalCount, String msg) {
                List<CourseItemBean> list = JsonUtils.parseArray(data, CourseItemBean[].class);
                resultLayout.setVisibility(View.VISIBLE);
                // Shows the server's total count, not the number of rows loaded so far.
                resultSizeView.setText(totalCount + "");
                // Clearing only on page 1 lets load-more append while a new search or column
                // change replaces the list.
                if (page == 1) {
                    courses.clear();
                }
                if (list.size() >= 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                // The column picker and its divider stay hidden until the first successful
                // response, then stay visible.
                if (secondPickerView.getVisibility() != View.VISIBLE) {
                    secondPickerView.setVisibility(View.VISIBLE);
                    resultDivider.setVisibility(View.VISIBLE);
                }

                courses.addAll(list);
                adapter.notifyDataSetChanged();

                finishRefreshing();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
                // On failure page and the current rows stay as they were, so a later load-more
                // asks for the same page again.
                finishRefreshing();
            }
        });
    }

    public final void confirmPick() {
        // Replaces the incoming selection with whatever the adapter's getCourseList returns, wraps
        // it in a CoursePickUtilsVo under the same "pick_course_vo" key used for input, and
        // finishes with RESULT_OK.
        this.checkedCourses.clear();
        this.checkedCourses.addAll(adapter.getCourseList());

        Intent intent = new Intent();
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(checkedCourses));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Ends every kind of pending state at once (dialog, pull refresh, load-more footer) and lets
     * the list switch between its empty view and its rows.
     */
    public final void finishRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void loadColumns() {
        // Fetches the column list with an empty parameter; its result decides whether the screen
        // opens in search mode or browse mode.
        ApiRequests.submitRequestParam("", new JsonCallback() {

            @Override
            public void onSuccess(String data, int totalCount, String msg) {
                columns = JsonUtils.parseArray(data, NewColumnVo[].class);
                renderColumnPickerView();

                if (showAllCourse && ModulePrefs.getBooleanValue("V4M018", false)) {
                    showClassPicker();
                } else {
                    dismissLoading();
                    // Focuses the field and raises the soft keyboard after a 300 ms delay instead
                    // of at once.
                    keywordEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keywordEdit.requestFocus();
                            CommonUtils.showSoftInput(keywordEdit);
                        }
                    }, 300);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Runs only through showClassPicker; it shows the filter area, builds the tags, then fills the
     * first picker and preselects index 0.
     */
    public final void loadCompetencyClasses() {
        ApiRequests.fetchPersonGroup(new JsonCallback() {
            @Override
            public void onSuccess(String data, int totalCount, String msg) {
                dismissLoading();
                competencyClasses = JsonUtils.parseArray(data, CompetencyClassVo[].class);
                filterLayout.setVisibility(View.VISIBLE);
                filterDivider.setVisibility(View.VISIBLE);
                renderClassTags();
                renderClassPicker(0);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Loads the competencies under one class and hands them to renderContentList, which rebuilds
     * the browse rows.
     */
    public void loadCompetencies(final CompetencyClassVo competencyClass) {
        ApiRequests.getSubClassMembers(competencyClass.getId(), 0L, new JsonCallback() {
            @Override
            public void onSuccess(String data, int totalCount, String msg) {
                dismissLoading();
                // This local shadows the columnId field: the class id is passed as the column id
                // to the course list screen, and the search column stays unchanged.
                final Long columnId = Long.valueOf(competencyClass.getId());
                List<Competency4SearchLsVo> competencyLs = JsonUtils.parseArray(data, Competency4SearchLsVo[].class);
                renderContentList(columnId, competencyLs);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Enters browse mode: the panel is shown, classes are requested, and the expand and close
     * buttons are wired only from here.
     */
    public final void showClassPicker() {
        allCourseLayout.setVisibility(View.VISIBLE);
        loadCompetencyClasses();
        showAllTypeIcon.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        // Any touch on the scroll view collapses the tag panel; returning false leaves the touch
        // to the scroll view so scrolling still works.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllTypesPanel();
                return false;
            }
        });
    }

    public final void showAllTypesPanel() {
        if (allTypeLayout.getVisibility() != View.VISIBLE) {
            allTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideAllTypesPanel() {
        allTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Each column name becomes a second-picker item in server order, and a click switches the
     * column and reloads from page 1 with the current keyword.
     */
    public final void renderColumnPickerView() {
        secondPickerView.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {

            @Override
            public void onItemClick(int pos) {
                showLoading();
                page = 1;
                columnId = columns.get(pos).getColumnId();
                requestCourses();
            }
        });

        int count = columns.size();
        for (int i = 0; i < count; i++) {
            secondPickerView.addItem(columns.get(i).getColumnName());
        }

        // Sets columnId directly for the first column so the first search already filters by it;
        // with no columns it stays 0.
        if (count > 0) {
            secondPickerView.selectItem(0, false);
            columnId = columns.get(0).getColumnId();
        }

    }

    /**
     * checkIndex must be a valid index into competencyClasses; the guard only covers an empty
     * list.
     */
    public final void renderClassPicker(int checkIndex) {
        firstPickerView.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {

            // A picker click loads that class's competencies and then restyles the tags, so the
            // tag panel matches the picker.
            @Override
            public void onItemClick(int pos) {
                showLoading();
                loadCompetencies(competencyClasses.get(pos));
                updateTagStyles();
            }
        });

        int count = competencyClasses.size();
        for (int i = 0; i < count; i++) {
            firstPickerView.addItem(competencyClasses.get(i).getName());
        }

        if (!competencyClasses.isEmpty()) {
            firstPickerView.selectItem(checkIndex, true);
        }
    }

    /**
     * Returns before tagViews is created when there are no classes; the expand icon only appears
     * with more than 5 classes, so five or fewer fit without it.
     */
    public final void renderClassTags() {
        if (competencyClasses == null || competencyClasses.isEmpty()) {
            return;
        }
        int classTotal = competencyClasses.size();
        if (classTotal > 5) {
            showAllTypeIcon.setVisibility(View.VISIBLE);
        }
        // The header text is filled with the number of classes.
        courseCountView.setText(getString(R.string.all_course_activity_002, classTotal));
        tagViews = new ArrayList<ColorTextView>();
        for (int i = 0; i < classTotal; i++) {
            View child = getLayoutInflater().inflate(R.layout.all_course_activity_item, null);
            ColorTextView tagView = (ColorTextView) child.findViewById(R.id.mTvItem);
            tagView.setText(competencyClasses.get(i).getName());
            flexboxLayout.addView(child);
            tagViews.add(tagView);
            tagView.setOnClickListener(this);
        }
    }

    @BindView(id = R.id.mFlexboxLayout)
    public FlexboxLayout flexboxLayout;

    public final void onTagClicked(View tagView) {
        // ArrayList.indexOf compares with equals, which for views here finds the exact tag
        // instance; a view that is not in the list gives -1 and is ignored.
        int index = tagViews.indexOf(tagView);
        if (index == -1) {
            return;
        }

        // Selecting through the picker keeps one place for the selected class, and updateTagStyles
        // reads it back from the picker.
        firstPickerView.selectItem(index, true);
        hideAllTypesPanel();
    }

    /**
     * Gives the selected tag the theme accent for text and stroke and sets all others to the grey
     * text and stroke colors; no selection (-1) leaves the styles as they are.
     */
    public final void updateTagStyles() {
        int checkIndex = firstPickerView.getCurrentCheckIndex();
        if (checkIndex == -1) {
            return;
        }

        int count = tagViews.size();
        for (int i = 0; i < count; i++) {
            ColorTextView tagView = tagViews.get(i);
            if (i == checkIndex) {
                ViewStyler.applyTextColor(tagView, ThemeUtils.getAccentColor(), true);
                ViewStyler.applyStrokeColor(tagView, ThemeUtils.getAccentColor(), true);
            } else {
                ViewStyler.applyTextColor(tagView, ContextCompat.getColor(getApplicationContext(), R.color.v4_text_666666), true);
                ViewStyler.applyStrokeColor(tagView, ContextCompat.getColor(activityContext, R.color.v4_sup_ced1d7), true);
            }
        }
    }

    /**
     * Rebuilds the browse rows from scratch on each call, so an empty or null list leaves the
     * container blank.
     */
    public final void renderContentList(final long columnId, List<Competency4SearchLsVo> list) {
        contentContainer.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }

        int count = list.size();
        for (int i = 0; i < count; i++) {
            final Competency4SearchLsVo competency = list.get(i);
            // Copies the sub-competencies into a new list so a null sub-list is treated as empty.
            final List<SubCompetency4SearchLsVo> subs = new ArrayList<SubCompetency4SearchLsVo>();
            if (competency.getSubCompetency4SearchLs() != null) {
                subs.addAll(competency.getSubCompetency4SearchLs());
            }
            View child = this.getLayoutInflater().inflate(R.layout.all_course_activity_content_item, null);
            TextView summaryView = (TextView) child.findViewById(R.id.mTvTitle);
            summaryView.setText(competency.getCompetencyName());
            summaryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The heading passes the competency id with 0 for the sub-competency, so the
                    // opened list covers the whole competency.
                    Intent intent = CourseListInTypeActivity.createIntent(
                            activityContext,
                            columnId,
                            competency.getCompetencyId(),
                            0L,
                            0L,
                            competency.getCompetencyName());
                    openCourseList(competency.getCompetencyId(), intent);
                }
            });
            LinearLayout layout = (LinearLayout) child.findViewById(R.id.mLayoutContainer);

            int total = subs.size();

            // each label row holds two sub competencies, left and right
            for (int index = 0; index < total; index++) {
                View container = this.getLayoutInflater().inflate(R.layout.all_course_activity_content_item_label, null);

                View leftButton = container.findViewById(R.id.mLayoutItemLeft);
                ImageView leftImage = (ImageView) container.findViewById(R.id.mIvLeft);
                TextView leftText = (TextView) container.findViewById(R.id.mTvLeft);
                final SubCompetency4SearchLsVo leftVo = subs.get(index);
                leftButton.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(leftImage, leftVo.getSmallIcon());
                leftText.setText(leftVo.getCompetencyName());
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A sub item passes its parent model id and its own id, but the title is
                        // always the parent competency's name.
                        Intent intent = CourseListInTypeActivity.createIntent(
                                activityContext,
                                columnId,
                                leftVo.getParentModelId(),
                                leftVo.getCompetencyId(),
                                0L,
                                competency.getCompetencyName());
                        openCourseList(leftVo.getCompetencyId(), intent);
                    }
                });

                if (index + 1 < total) {
                    index++;
                    View rightButton = container.findViewById(R.id.mLayoutItemRight);
                    ImageView rightImage = (ImageView) container.findViewById(R.id.mIvRight);
                    TextView rightText = (TextView) container.findViewById(R.id.mTvRight);
                    final SubCompetency4SearchLsVo rightVo = subs.get(index);
                    rightButton.setVisibility(View.VISIBLE);
                    ImageLoader.displayWithLoading(rightImage, rightVo.getSmallIcon());
                    rightText.setText(rightVo.getCompetencyName());
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = CourseListInTypeActivity.createIntent(
                                    activityContext,
                                    columnId,
                                    rightVo.getParentModelId(),
                                    rightVo.getCompetencyId(),
                                    0L,
                                    competency.getCompetencyName());
                            openCourseList(rightVo.getCompetencyId(), intent);
                        }
                    });
                }
                layout.addView(container);
            }
            contentContainer.addView(child);
        }
    }

    /**
     * Submits the competency id as a string and opens the prepared course-list intent only after
     * the request succeeds; a failure shows the message and stays on this screen.
     */
    public final void openCourseList(long competencyId, final Intent intent) {
        showLoading();
        ApiRequests.submitCompetency(competencyId + "", new JsonCallback() {

            @Override
            public void onSuccess(String data, int totalCount, String message) {
                dismissLoading();
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }
}
