/*
 * Shows one class: a header with cover, name, date range and the latest notice, above a paged list
 * of the class's events grouped by course, with an optional calendar that narrows the list to one
 * day. loadData fetches the class definition and the caller's role together; a successful
 * definition then chains the notice, the first event page and the calendar marks. loadEventList
 * reads the shared pageIndex, filterMode, calendar selection and currentDate, so each tab, filter,
 * day or bus event resets pageIndex to 1 before calling it. Tapping a row checks role and timing,
 * then signs in through Wi-Fi MAC or QR scan, or opens a task list.
 */
package app.classaction;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassNoticeVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;
import com.sylefen.saas_reconfiguration.modules.project.view.CalendarMonthView;
import com.sylefen.saas_reconfiguration.modules.project.view.CalendarWeekView;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.classes.model.BooleanHolder;
import app.classes.model.BooleanSwitch;
import app.style.ViewStyler;
import app.common.CompanyPrefs;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.permission.PermissionRequester;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.ui.widget.HeaderActions;
import app.workstation.submit.SignFailDialog;
import app.workstation.submit.SignSuccessDialog;
import app.workstation.submit.SignTipDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Builds its views in initView and fetches data in loadData; clicks on the bound views all route
 * through onClick.
 */
public class ClassActionFragment extends CancellableFragment implements View.OnClickListener
{
    @BindView(id = R.id.mViewClassHeaderShadow)
    public View classHeaderShadow;

    @BindView(id = R.id.mLayoutHeader)
    public View layoutHeader;

    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    /**
     * Spacer row inside the list header; its height is kept equal to the class header plus the
     * calendar group, so the first event row starts below them.
     */
    public View spaceView;

    /**
     * Read from the "classId" argument in initView, defaulting to 0 when the argument is absent;
     * every request in this fragment is keyed on it.
     */
    public long classId;

    /**
     * Null until loadClassDefine succeeds; bindClassHeader and the adapter's button rules both
     * check for that.
     */
    public ClassDefineVo classDefine;

    /**
     * Null until loadClassRole succeeds, and onEventClick ignores taps until then.
     */
    public ClassRoleVo classRole;

    public ClassEventAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so loadEventList mutates it in place and
     * then notifies the adapter instead of replacing it.
     */
    public List<ClassEventRefVo> eventList;

    /**
     * Next page to request, starting at 1; loadEventList advances it only when a full page of 20
     * comes back.
     */
    public int pageIndex = 1;

    /**
     * Day chosen in the calendar; it is used as a filter only while the calendar filter tab is
     * selected.
     */
    public DateTime currentDate;

    /**
     * Marked days as yyyyMMdd strings, shared with both calendar views at setup and refilled in
     * place by loadCalendarMarks before the views refresh their pages.
     */
    public List<String> dateList;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mLayoutClassHeaderGroup)
    public View headerGroup;

    @BindView(id = R.id.mLayoutClassHeader)
    public View classHeaderLayout;

    @BindView(id = R.id.mIvBack)
    public View backIcon;

    @BindView(id = R.id.mTvStatistical)
    public View statisticalView;

    @BindView(id = R.id.mIvIcon)
    public ImageView coverIcon;

    @BindView(id = R.id.mTvClassTitle)
    public TextView titleText;

    @BindView(id = R.id.mTvClassTime)
    public TextView timeText;

    @BindView(id = R.id.mTvClassNotice)
    public TextView noticeText;

    @BindView(id = R.id.mLayoutClassCalendarGroup)
    public View calendarGroup;

    @BindView(id = R.id.mTvFilterAll)
    public TextView filterAll;

    @BindView(id = R.id.mTvFilterCalendar)
    public TextView filterCalendar;

    @BindView(id = R.id.mLayoutCalendar)
    public View calendarLayout;

    @BindView(id = R.id.mCalendarMonthView)
    public CalendarMonthView monthView;

    @BindView(id = R.id.mCalendarWeekView)
    public CalendarWeekView weekView;

    @BindView(id = R.id.mTvCalendarTitle)
    public TextView calendarTitle;

    @BindView(id = R.id.mTvCalendarToday)
    public View calendarToday;

    @BindView(id = R.id.mIvCalendarExpend)
    public View calendarExpand;

    @BindView(id = R.id.mTvActionAll)
    public View actionAll;

    @BindView(id = R.id.mTvActionIng)
    public View actionIng;

    @BindView(id = R.id.mTvActionDone)
    public View actionDone;

    /**
     * Status tab passed to the server: 0, 1 and 2 match the actionAll, actionIng and actionDone
     * tabs in updateFilterTabs.
     */
    public int filterMode = 0;

    @Override
    public int getLayoutId()
    {
        return R.layout.class_action_fragment;
    }

    @Override
    public void initView()
    {
        // Registers for the bus events handled by the two onEventMainThread methods.
        registerEventBus();
        if (getArguments() != null)
        {
            classId = getArguments().getLong("classId", 0L);
        }
        // The header's confirm callback closes the activity and its cancel callback opens the
        // statistics page; the right-side text starts empty and is set by loadClassRole according
        // to the role.
        HeaderActions.HeaderAction headerAction = new HeaderActions.HeaderAction()
        {
            @Override
            public void onConfirm()
            {
                closeActivity();
            }

            @Override
            public void onCancel()
            {
                super.onCancel();
                openStatisticalPage();
            }
        };
        header.setRightAction("", headerAction);
        backIcon.setOnClickListener(this);
        statisticalView.setOnClickListener(this);
        noticeText.setOnClickListener(this);
        filterAll.setOnClickListener(this);
        filterCalendar.setOnClickListener(this);
        calendarToday.setOnClickListener(this);
        calendarExpand.setOnClickListener(this);
        actionAll.setOnClickListener(this);
        actionIng.setOnClickListener(this);
        actionDone.setOnClickListener(this);

        // Passing isSelectable false keeps the header row from being clicked as an item.
        View headerView = getLayoutInflater().inflate(R.layout.class_action_fragment_header, null);
        spaceView = headerView.findViewById(R.id.mViewSpace);
        listView.addHeaderView(headerView, null, false);
        // Each scroll moves the overlaid header group and fades in the compact header through
        // onListScrolled.
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                onListScrolled(firstVisibleItem);
            }
        });
        eventList = new ArrayList<ClassEventRefVo>();
        adapter = new ClassEventAdapter(context, eventList);
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off below, so the only list-driven load is load-more, which
        // fetches the page held in pageIndex.
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
            }

            @Override
            public void onLoadMore()
            {
                loadEventList();
            }
        });
        listView.setRefreshAble(false);

        // The header group's height can change, for example when the calendar is shown or switched
        // between month and week, so the spacer is resized on every layout pass to keep rows clear
        // of it.
        headerGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom)
            {
                ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                params.height = classHeaderLayout.getHeight() + calendarGroup.getHeight();
                spaceView.setLayoutParams(params);
            }
        });

        dateList = new ArrayList<String>();
        // Both calendar views are set up at once and share dateList; each listener acts only while
        // its own view is visible, so the hidden view does not trigger reloads or title changes.
        monthView.setupDates(new DateTime(), dateList, new CalendarMonthView.OnMonthDateListener()
        {
            @Override
            public void onDateSelected(DateTime dateTime)
            {
                if (monthView.getVisibility() == View.VISIBLE)
                {
                    onMonthDayClicked(dateTime);
                }
            }

            @Override
            public void onMonthChanged(DateTime dateTime)
            {
                // A page change in the month view updates the title and moves the week view to the
                // same date, keeping the two views in step.
                if (monthView.getVisibility() == View.VISIBLE)
                {
                    showWeekOf(dateTime);
                }
            }
        });
        weekView.setupDates(new DateTime(), dateList, new CalendarWeekView.OnWeekDateListener()
        {
            @Override
            public void onDateSelected(DateTime dateTime)
            {
                if (weekView.getVisibility() == View.VISIBLE)
                {
                    onWeekDayClicked(dateTime);
                }
            }

            @Override
            public void onWeekChanged(DateTime dateTime)
            {
                // A page change in the week view likewise moves the month view to that date.
                if (weekView.getVisibility() == View.VISIBLE)
                {
                    showMonthOf(dateTime);
                }
            }
        });
        // Starts in list mode with the "all" filter selected and the status tabs showing
        // filterMode 0.
        filterAll.setSelected(true);
        updateFilterTabs();
    }

    public final void closeActivity()
    {
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    /**
     * Updates only the title and the week view's page; it does not change currentDate or reload
     * the list.
     */
    public final void showWeekOf(DateTime firstDayOfWeekDateTime)
    {
        updateTitle(firstDayOfWeekDateTime);
        weekView.setWeekAndRefresh(firstDayOfWeekDateTime);
    }

    /**
     * Picking a day in the month view makes it the current day, marks it in the week view too, and
     * reloads from page 1.
     */
    public final void onMonthDayClicked(DateTime dateTime)
    {
        currentDate = dateTime;
        weekView.setDate(currentDate);
        updateTitle(currentDate);
        showLoading();
        pageIndex = 1;
        loadEventList();
    }

    public final void showMonthOf(DateTime month)
    {
        updateTitle(month);
        monthView.setMonthAndRefresh(month);
    }

    /**
     * Mirror of onMonthDayClicked for the week view: syncs the month view's selection and reloads
     * from page 1.
     */
    public final void onWeekDayClicked(DateTime dateTime)
    {
        currentDate = dateTime;
        monthView.setDate(currentDate);
        updateTitle(currentDate);
        showLoading();
        pageIndex = 1;
        loadEventList();
    }

    /**
     * Null input leaves the previous title in place.
     */
    public final void updateTitle(DateTime dateTime)
    {
        if (dateTime != null)
        {
            calendarTitle.setText(dateTime.toString(getString(R.string.date_time_pattern_002)));
        }
    }

    public final void updateFilterTabs()
    {
        actionAll.setSelected(filterMode == 0);
        actionIng.setSelected(filterMode == 1);
        actionDone.setSelected(filterMode == 2);
    }

    /**
     * 切换日历显示与列表实况
     * 
     * @param showCalendar
     *            是否显示
     */
    public final void switchFilter(boolean showCalendar)
    {
        filterAll.setSelected(!showCalendar);
        filterCalendar.setSelected(showCalendar);
        CommonUtils.setViewVisible(calendarLayout, showCalendar);
        showLoading();
        pageIndex = 1;
        loadEventList();
    }

    /**
     * Collapses the class header as the list scrolls: the header group scrolls by up to the height
     * difference between the full class header and the compact header bar.
     */
    public final void onListScrolled(int firstVisibleItem)
    {
        // The spacer's parent scrolls with the list, so its negative top gives how far the list
        // header has moved up.
        View spaceParent = (View)spaceView.getParent();
        int offsetY = Math.abs(spaceParent.getTop());
        int scrollHeight = classHeaderLayout.getHeight() - layoutHeader.getHeight();

        // Positions past 1 pin the header at the full scroll height; otherwise the offset is
        // capped at it. For example, with a 600px class header and a 150px bar, scrollHeight is
        // 450; a parent top of -200 gives scrollY 200.
        int scrollY = firstVisibleItem > 1 ? scrollHeight : Math.min(offsetY, scrollHeight);
        headerGroup.scrollTo(0, scrollY);

        // Fades in the compact header in proportion to the scroll: 200 of 450 gives alpha about
        // 0.44, and full scroll gives 1.
        float alpha = scrollY * 1.0f / scrollHeight;
        layoutHeader.setAlpha(alpha);

        // The shadow shows only once the header is fully collapsed.
        boolean shadowVisible = scrollY == scrollHeight;
        CommonUtils.setViewVisible(classHeaderShadow, shadowVisible);
    }

    @Override
    public void loadData()
    {
        // The two requests run in parallel; the loading indicator is dismissed by a definition
        // failure or by refreshAll after the event list returns.
        showLoading();
        loadClassDefine();
        loadClassRole();
    }

    public final void loadClassDefine()
    {
        ApiRequests.getClassDefine(classId, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int code, String msg)
            {
                classDefine = JsonUtils.parseObject(json, ClassDefineVo.class);
                bindClassHeader();
                loadNotice();
                loadEventList();
                loadCalendarMarks();
            }
        });
    }

    public final void bindClassHeader()
    {
        if (classDefine == null)
        {
            return;
        }
        ImageLoader.displayWithOptions(coverIcon, classDefine.getImageUrl(), R.drawable.pic_load_ing,
                R.drawable.v4_pic_class_details_icon_default_cover);
        titleText.setText(classDefine.getName());
        String startTime = TimeUtils.formatDotDate(classDefine.getBeginTime());
        String endTime = TimeUtils.formatDotDate(classDefine.getEndTime());
        String time = startTime + "-" + endTime;
        timeText.setText(getString(R.string.class_action_fragment_005, time));
        header.setTitle(classDefine.getName());
    }

    /**
     * Requests the first 20 sessions and shows the title of the first one; an empty result leaves
     * the notice view as it was.
     */
    public final void loadNotice()
    {
        ApiRequests.getClassSessions(classId, 1, 20, new JsonCallback()
        {


            @Override
            public void onFailure(int code, String msg)
            {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int code, String msg)
            {
                List<ClassNoticeVo> noticeVos = JsonUtils.parseArray(json, ClassNoticeVo[].class);
                if (!noticeVos.isEmpty())
                {
                    noticeText.setText(getString(R.string.class_action_fragment_006, noticeVos.get(0).getTitle()));
                    noticeText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the caller's role in the class; teachers and managers (flag 1) get the statistics
     * entry in both the header and the class header, and anyone else gets it hidden.
     */
    public final void loadClassRole()
    {
        ApiRequests.getClassCourses(classId, new JsonCallback()
        {


            @Override
            public void onFailure(int code, String msg)
            {
                showToast(msg);
                header.setRightText("");
                // INVISIBLE rather than GONE keeps the entry's space in the layout.
                statisticalView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(String json, int code, String msg)
            {
                classRole = JsonUtils.fromJsonOrEmpty(json, ClassRoleVo.class);
                if (classRole.getTeacherFlag() == 1 || classRole.getManagerFlag() == 1)
                {
                    header.setRightText(getString(R.string.project_class_activity_001));
                    statisticalView.setVisibility(View.VISIBLE);
                }
                else
                {
                    header.setRightText("");
                    statisticalView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Requires the host activity to be a ProjectClassActivity, since it casts without checking; it
     * switches that activity to its notice tab.
     */
    public final void openProjectMenu()
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            ((ProjectClassActivity)activity).selectNoticeTab();
        }
    }

    /**
     * Requests one page of 20 events for the current status tab, and for the selected day when the
     * calendar filter is on; with no selected day or the list filter on, the date string is left
     * empty.
     */
    public final void loadEventList()
    {
        String date = "";
        if (filterCalendar.isSelected() && currentDate != null)
        {
            // The server date format matches the yyyyMMdd strings in dateList.
            date = currentDate.toString("yyyyMMdd");
        }
        ApiRequests.getClassAttendance(classId, date, filterMode, pageIndex, 20, new JsonCallback()
        {


            @Override
            public void onFailure(int code, String msg)
            {
                showToast(msg);
                refreshAll();
            }

            @Override
            public void onSuccess(String json, int code, String msg)
            {
                List<ClassEventRefVo> result = JsonUtils.parseArray(json, ClassEventRefVo[].class);
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1)
                {
                    eventList.clear();
                }
                // A full page means there may be more: with 20 results pageIndex moves to the next
                // page and load-more stays on, while 7 results turn load-more off and leave
                // pageIndex unchanged.
                if (result.size() == 20)
                {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                }
                else
                {
                    listView.setLoadMoreAble(false);
                }
                eventList.addAll(result);
                adapter.notifyDataSetChanged();
                // Runs on both success and failure so the loading, refresh and load-more
                // indicators always end and the empty view matches the list.
                refreshAll();
            }
        });
    }

    /**
     * Fetches the days that carry events, redraws both calendars with them, and picks the starting
     * day.
     */
    public final void loadCalendarMarks()
    {
        ApiRequests.getClassStructure(classId, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int code, String msg)
            {
                dateList.clear();
                dateList.addAll(JsonUtils.parseArray(json, String[].class));
                monthView.refreshPages();
                weekView.refreshPages();

                // The start day is today unless every marked day lies on one side of it: when the
                // first mark is at or after now it is used, and when the last mark is before now
                // the last one is used. The first and last entries are treated as the earliest and
                // latest, so the list is read as ascending.
                DateTime defaultDate = new DateTime();
                if (!dateList.isEmpty())
                {
                    // Parsed marks fall at midnight, so a mark on today compares as earlier than
                    // now.
                    DateTime startDate =
                            DateTime.parse(dateList.get(0), DateTimeFormat.forPattern("yyyyMMdd"));
                    DateTime endDate =
                            DateTime.parse(dateList.get(dateList.size() - 1),
                                    DateTimeFormat.forPattern("yyyyMMdd"));
                    if (startDate.getMillis() >= defaultDate.getMillis())
                    {
                        defaultDate = startDate;
                    }
                    else if (endDate.getMillis() < defaultDate.getMillis())
                    {
                        defaultDate = endDate;
                    }
                }
                monthView.setDate(defaultDate);
                weekView.setDate(defaultDate);
                // Sets currentDate without reloading, so the list only narrows to this day once
                // the calendar filter is selected.
                currentDate = defaultDate;
                updateTitle(currentDate);
            }
        });
    }

    /**
     * Ends every kind of progress indicator at once, because the caller may be an initial load, a
     * reload or a load-more.
     */
    public final void refreshAll()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * Bus event delivered on the main thread; a true flag reloads the event list from page 1.
     */
    public void onEventMainThread(BooleanHolder holder)
    {
        if (holder.getFlag())
        {
            pageIndex = 1;
            loadEventList();
        }
    }

    /**
     * One listener serves all the bound views, so each branch matches the clicked view by
     * identity.
     */
    @Override
    public void onClick(View v)
    {
        if (v == backIcon)
        {
            closeActivity();
        }
        else if (v == statisticalView)
        {
            openStatisticalPage();
        }
        else if (v == noticeText)
        {
            openProjectMenu();
        }
        else if (v == filterAll)
        {
            switchFilter(false);
        }
        else if (v == filterCalendar)
        {
            switchFilter(true);
        }
        else if (v == calendarToday)
        {
            goToToday();
        }
        else if (v == calendarExpand)
        {
            toggleCalendarView();
        }
        else if (v == actionAll)
        {
            selectTab(0);
        }
        else if (v == actionIng)
        {
            selectTab(1);
        }
        else if (v == actionDone)
        {
            selectTab(2);
        }
    }

    /**
     * 打开班级统计页面
     */
    public final void openStatisticalPage()
    {
        ClassStatisticalActivity.launch(context, classId);
    }

    /**
     * Moves both calendar selections to today without changing currentDate or reloading the list.
     */
    public final void goToToday()
    {
        monthView.setDate(new DateTime());
        weekView.setDate(new DateTime());
    }

    /**
     * Tapping the tab that is already selected does nothing; a new tab updates the tab states and
     * reloads from page 1.
     */
    public final void selectTab(int mode)
    {
        if (filterMode != mode)
        {
            filterMode = mode;
            updateFilterTabs();
            showLoading();
            pageIndex = 1;
            loadEventList();
        }
    }

    /**
     * Binds one event row and draws the course grouping from the neighbouring rows: the course
     * heading shows on the first row of each run of equal course ids, and the connecting lines
     * join rows of the same course.
     */
    public class ClassEventAdapter extends BaseViewHolderAdapter<ClassEventRefVo>
    {

        public ClassEventAdapter(Context context, List<ClassEventRefVo> items)
        {
            super(context, items, R.layout.class_action_fragment_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final ClassEventRefVo item, final int position)
        {
            View layoutCourse = holder.findView(R.id.mLayoutCourse);
            TextView tvCourse = (TextView)holder.findView(R.id.mTvCourseName);
            TextView tvCourseAddress = (TextView)holder.findView(R.id.mTvCourseAddress);
            View layoutItem = holder.findView(R.id.mLayoutItem);
            ImageView ivTypeIcon = (ImageView)holder.findView(R.id.mIvTypeIcon);
            TextView tvTypeName = (TextView)holder.findView(R.id.mTvTypeName);
            View lineTop = holder.findView(R.id.mViewLineTop);
            View lineBottom = holder.findView(R.id.mViewLineBottom);
            TextView tvTime = (TextView)holder.findView(R.id.mTvTime);
            TextView tvSubTime = (TextView)holder.findView(R.id.mTvSubTime);
            TextView tvName = (TextView)holder.findView(R.id.mTvTitle);
            ImageView ivDone = (ImageView)holder.findView(R.id.mIvDone);
            ColorTextView tvStart = (ColorTextView)holder.findView(R.id.mTvStart);

            // For courses A, A, B: row 0 shows the A heading with its top line hidden and its
            // bottom line shown; row 1 hides the heading and shows its top line only; row 2 shows
            // the B heading with both lines hidden because it is last.
            if (position == 0)
            {
                CommonUtils.setViewVisible(layoutCourse, true);
                tvCourse.setText(item.getCourseName());
                if (CommonUtils.isEmptyText(item.getCourseAddress()))
                {
                    tvCourseAddress.setVisibility(View.GONE);
                }
                else
                {
                    tvCourseAddress.setVisibility(View.VISIBLE);
                    tvCourseAddress.setText(getString(R.string.class_action_fragment_007, item.getCourseAddress()));
                }
                // The top line is hidden on the first row of a course, since no earlier row of
                // that course exists to connect to.
                lineTop.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Positions here are adapter positions, so the list's own header rows do not shift
                // the neighbour lookup.
                ClassEventRefVo pre = (ClassEventRefVo)getItem(position - 1);
                if (pre.getCourseId() == item.getCourseId())
                {
                    CommonUtils.setViewVisible(layoutCourse, false);
                    lineTop.setVisibility(View.VISIBLE);
                }
                else
                {
                    CommonUtils.setViewVisible(layoutCourse, true);
                    tvCourse.setText(item.getCourseName());
                    if (CommonUtils.isEmptyText(item.getCourseAddress()))
                    {
                        tvCourseAddress.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvCourseAddress.setVisibility(View.VISIBLE);
                        tvCourseAddress.setText(getString(R.string.class_action_fragment_007, item.getCourseAddress()));
                    }
                    lineTop.setVisibility(View.INVISIBLE);
                }
            }

            if (position < getCount() - 1)
            {
                ClassEventRefVo next = (ClassEventRefVo)getItem(position + 1);
                boolean showBottom = next.getCourseId() == item.getCourseId();
                lineBottom.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
            }
            else
            {
                lineBottom.setVisibility(View.INVISIBLE);
            }
            tvName.setText(item.getEventObjName());
            // Set before the type switch below, which may append to it for sign-in rows; resetting
            // it here keeps a recycled row from gathering text.
            tvTime.setText(formatTimeRange(item.getBeginTime(), item.getEndTime()));

            // Sign-in rows: finish flag 2 shows the done icon in place of the button, time state 2
            // enables the button, and any other state shows it disabled.
            if (CommonUtils.isEventCode("SIGN", item.getEventCode()))
            {
                if (item.getFinishFlag() == 2)
                {
                    ivDone.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.GONE);
                }
                else if (item.getTimeState() == 2)
                {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(true);
                    tvStart.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(false);
                    tvStart.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Other event types follow the same rules, except that the button is also enabled
                // only when the class definition is loaded and its state is not 3.
                if (item.getFinishFlag() == 2)
                {
                    ivDone.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.GONE);
                }
                else if (classDefine != null && classDefine.getState() != 3 && item.getTimeState() == 2)
                {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(true);
                    tvStart.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(false);
                    tvStart.setVisibility(View.VISIBLE);
                }
            }

            // Resets the button to green on every bind because rows are recycled; the theme colour
            // below applies only to non-sign-in rows with finish flag 1.
            ViewStyler.setTextColor(
                    tvStart,
                    ContextCompat.getColor(context, R.color.v4_sup_25c97c),
                    false);
            ViewStyler.setBorderColor(
                    tvStart,
                    ContextCompat.getColor(context, R.color.v4_sup_25c97c),
                    false);

            if (item.getFinishFlag() == 1)
            {
                if (!CommonUtils.isEventCode("SIGN", item.getEventCode()))
                {
                    ViewStyler.setTextColor(
                            tvStart,
                            ContextCompat.getColor(context, R.color.v4_theme),
                            false);
                    ViewStyler.setBorderColor(
                            tvStart,
                            ContextCompat.getColor(context, R.color.v4_theme),
                            false);
                    tvStart.setText(getString(R.string.class_matter_activity_003));
                }
                else
                {
                    tvStart.setText(getString(R.string.class_matter_activity_004));
                }
            }
            else
            {
                if (!CommonUtils.isEventCode("SIGN", item.getEventCode()))
                {
                    tvStart.setText(getString(R.string.class_matter_activity_005));
                }
                else
                {
                    tvStart.setText(getString(R.string.class_matter_activity_004));
                }
            }

            // Sets the type icon and label; only sign-in rows with both lesson times above 0 get
            // the lesson range line, and every other case hides it so a recycled row does not keep
            // an old value.
            switch (item.getEventCode())
            {
                case "SIGN":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_sign);

                    tvTypeName.setText(getString(R.string.class_matter_activity_004));
                    if (item.getLessonBeginTime() > 0 && item.getLessonEndTime() > 0)
                    {
                        tvTime.append(getString(R.string.class_action_fragment_008));
                        String lessonTime =
                                formatTimeRange(item.getLessonBeginTime(), item.getLessonEndTime())
                                        + getString(R.string.class_action_fragment_009);
                        tvSubTime.setText(lessonTime);
                        tvSubTime.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvSubTime.setVisibility(View.GONE);
                    }
                    break;
                case "PREPARE":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_review);
                    tvTypeName.setText(getString(R.string.class_matter_activity_006));
                    tvSubTime.setVisibility(View.GONE);
                    break;
                case "HOMEWORK":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_prepare);
                    tvTypeName.setText(getString(R.string.class_matter_activity_007));
                    tvSubTime.setVisibility(View.GONE);
                    break;
                case "EXAM":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_exam);
                    tvTypeName.setText(getString(R.string.class_matter_activity_008));
                    tvSubTime.setVisibility(View.GONE);
                    break;
                case "SURVEY":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_exam);
                    tvTypeName.setText(getString(R.string.class_matter_activity_009));
                    tvSubTime.setVisibility(View.GONE);
                    break;
                default:
                    tvSubTime.setVisibility(View.GONE);
                    break;
            }
            // Listeners are set on every bind so a recycled row opens the item it now shows rather
            // than the one it showed before.
            layoutCourse.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ClassCourseDetailActivity.start(context, item.getCourseId());
                }
            });
            layoutItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onEventClick(item);
                }
            });
        }

    }

    /**
     * Formats a start and end time in milliseconds. When both fall in the current year, each side
     * prints as month.day and hour:minute, or as the today label and hour:minute when it falls on
     * today; otherwise both sides print with the year. For example, a start at 09:00 today and an
     * end later in the year give the today label with 09:00, a dash, then the end's month.day and
     * time.
     */
    public final String formatTimeRange(long beginTime, long endTime)
    {
        DateTime beginDateTime = new DateTime(beginTime);
        DateTime endDateTime = new DateTime(endTime);
        DateTime current = new DateTime();
        if (beginDateTime.getYear() == current.getYear() && endDateTime.getYear() == current.getYear())
        {
            StringBuilder sb = new StringBuilder();
            // Day-of-year is compared only after the year check, so matching it means the same
            // calendar day as today.
            if (beginDateTime.getDayOfYear() == current.getDayOfYear())
            {
                sb.append(getString(R.string.class_action_fragment_010));
                sb.append(" ");
                sb.append(beginDateTime.toString("HH:mm"));
            }
            else
            {
                sb.append(beginDateTime.toString("MM.dd HH:mm"));
            }
            sb.append(" - ");
            if (endDateTime.getDayOfYear() == current.getDayOfYear())
            {
                sb.append(getString(R.string.class_action_fragment_010));
                sb.append(" ");
                sb.append(endDateTime.toString("HH:mm"));
            }
            else
            {
                sb.append(endDateTime.toString("MM.dd HH:mm"));
            }
            return sb.toString();
        }
        else
        {
            return beginDateTime.toString("yyyy.MM.dd HH:mm") + " - "
                    + endDateTime.toString("yyyy.MM.dd HH:mm");
        }
    }

    // Package-private: EventBus 2 takes a public one-argument method named onEvent... for a
    // subscriber and refuses this one when the fragment registers.
    final void onEventClick(ClassEventRefVo item)
    {
        // Taps are ignored until the role has loaded, because every branch depends on it.
        if (classRole == null)
        {
            return;
        }
        // A sign-in runs only when the caller is a student, the event is not already finished
        // (flag 2), it is not closed (time state 3) unless late finishing is allowed, and it has
        // started; each failed check shows its own message.
        if (CommonUtils.isEventCode("SIGN", item.getEventCode()))
        {
            if (classRole.getStudentFlag() != 1)
            {
                showToast(getString(R.string.class_matter_activity_021));
                return;
            }
            if (item.getFinishFlag() == 2)
            {
                showToast(getString(R.string.class_matter_activity_011));
                return;
            }
            if (item.getCanFinishLate() != 1 && item.getTimeState() == 3)
            {

                showToast(getString(R.string.class_matter_activity_010));
                return;
            }
            if (checkEventStarted(item))
            {
                // Wi-Fi sign-in goes through the location permission and MAC check; other sign-ins
                // open the QR scanner with request code 3.
                if (1 == item.getWifiFlag())
                {
                    checkWifiAndSign(item);
                }
                else
                {
                    ScanQRCodeActivity.launch(context, 3);
                }
            }
        }
        else if (CommonUtils.isEventCode("PREPARE", item.getEventCode()))
        {
            // Preparation, homework, exam and survey events open the task list with type codes 1,
            // 3, 4 and 5 respectively, passing the class state and whether the caller is a
            // student.
            if (checkEventStarted(item))
            {
                ClassTaskListActivity.start(
                        context,
                        classId,
                        classDefine.getState(),
                        item,
                        1,
                        classRole.getStudentFlag() == 1);
            }
        }
        else if (CommonUtils.isEventCode("HOMEWORK", item.getEventCode()))
        {
            if (checkEventStarted(item))
            {
                ClassTaskListActivity.start(
                        context,
                        classId,
                        classDefine.getState(),
                        item,
                        3,
                        classRole.getStudentFlag() == 1);
            }
        }
        else if (CommonUtils.isEventCode("EXAM", item.getEventCode()))
        {
            if (checkEventStarted(item))
            {
                ClassTaskListActivity.start(
                        context,
                        classId,
                        classDefine.getState(),
                        item,
                        4,
                        classRole.getStudentFlag() == 1);
            }
        }
        else if (CommonUtils.isEventCode("SURVEY", item.getEventCode()))
        {
            if (checkEventStarted(item))
            {
                ClassTaskListActivity.start(
                        context,
                        classId,
                        classDefine.getState(),
                        item,
                        5,
                        classRole.getStudentFlag() == 1);
            }
        }
        else
        {
            showToast(getString(R.string.class_matter_activity_012));
        }
    }

    /**
     * Time state 1 counts as not started: the user is told and false is returned; any other state
     * counts as started.
     */
    public final boolean checkEventStarted(ClassEventRefVo item)
    {
        if (item.getTimeState() == 1)
        {
            showToast(getString(R.string.class_matter_activity_013));
            return false;
        }
        return true;
    }

    /**
     * Swaps which calendar is visible, turns the arrow to 180 degrees when the month view shows,
     * and titles the calendar from the view now on screen.
     */
    public final void toggleCalendarView()
    {
        if (monthView.getVisibility() == View.VISIBLE)
        {
            monthView.setVisibility(View.GONE);
            weekView.setVisibility(View.VISIBLE);
            calendarExpand.setRotation(0);
            updateTitle(weekView.getCurrentDateTime());
        }
        else
        {
            monthView.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            calendarExpand.setRotation(180);
            updateTitle(monthView.getCurrentDateTime());
        }
    }

    /**
     * Replaced on each checkWifiAndSign call, so permission results always go to the latest
     * request.
     */
    public PermissionRequester permissionRequester;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        // Forwarding lets the requester created in checkWifiAndSign run its granted or denied
        // callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null)
        {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for fine location, then checks Wi-Fi: when connected and a usable MAC is read, it
     * submits the sign-in; when not connected, a dialog offers Wi-Fi settings or QR sign-in; when
     * denied, a dialog points to app settings.
     */
    public final void checkWifiAndSign(final ClassEventRefVo event)
    {
        permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.requestPermission("android.permission.ACCESS_FINE_LOCATION",
                new PermissionRequester.PermissionCallback()
                {
                    @Override
                    public void onRequesting()
                    {
                    }

                    @Override
                    public void onGranted()
                    {
                        if (CommonUtils.isWifiConnected(context))
                        {
                            String macAddress = CommonUtils.getWifiMacAddress(context);
                            // 未获取到有效的 WiFi MAC 地址
                            if (TextUtils.isEmpty(macAddress)
                                    || macAddress.equals("02:00:00:00:00:00"))
                            {
                                if (!CommonUtils.isLocationEnabled(context))
                                {
                                    showToast(getString(R.string.scho_permission_008));
                                }
                                showToast(getString(R.string.class_matter_activity_020));
                                return;
                            }

                            submitSignIn(event);
                        }
                        else
                        {
                            new SignTipDialog(context, new SignTipDialog.SignTipListener()
                            {
                                @Override
                                public void onSure()
                                {
                                    startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                }

                                @Override
                                public void onScanSign()
                                {
                                    ScanQRCodeActivity.launch(context, 3);
                                }

                                @Override
                                public void onCancel()
                                {
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onDenied()
                    {
                        showPermissionDialog();
                    }
                });
    }

    /**
     * Explains why location access is needed and offers to open the app's settings page;
     * setKeepOpen keeps the dialog up after a button is pressed.
     */
    public final void showPermissionDialog()
    {
        String title = getString(R.string.scho_permission_001);
        String msg = getString(R.string.scho_permission_007, CompanyPrefs.getCompanyLocale());
        ConfirmDialog dialog = new ConfirmDialog(context, title, msg, new ConfirmDialog.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                CommonUtils.openAppSettings(context);
            }

            @Override
            public void onCancel()
            {
            }
        });
        dialog.setKeepOpen(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Reads the MAC again at submit time and sends it with the event's object id; the result is
     * handled by FinishEventCallback.
     */
    public final void submitSignIn(ClassEventRefVo item)
    {
        showLoadingWithText(getString(R.string.class_matter_activity_014));

        String macAddress = CommonUtils.getWifiMacAddress(context);
        ApiRequests.submitMacSign(classId, item.getEventObjId(), macAddress, new FinishEventCallback(
                this, item));
    }

    /**
     * Same reload-from-page-1 rule as the BooleanHolder handler, for a second bus event type.
     */
    public void onEventMainThread(BooleanSwitch event)
    {
        if (event.getFlag())
        {
            pageIndex = 1;
            loadEventList();
        }
    }

    /**
     * Static callback for a Wi-Fi sign-in that keeps the fragment and the signed event for its
     * dialogs and for the row update.
     */
    public static class FinishEventCallback extends JsonCallback
    {
        private final ClassActionFragment fragment;

        private final ClassEventRefVo event;

        public FinishEventCallback(ClassActionFragment fragment, ClassEventRefVo event)
        {
            this.fragment = fragment;
            this.event = event;
        }

        @Override
        public void onFailure(int code, String msg)
        {
            fragment.dismissLoading();
            new SignFailDialog(fragment.context, msg, new FinishDialogListener(this)).show();
        }

        @Override
        public void onSuccess(String json, int code, String msg)
        {
            fragment.dismissLoading();
            new SignSuccessDialog(fragment.context).show();
            // Marks the event finished locally and redraws, so the row shows the done icon without
            // refetching the page.
            event.setFinishFlag(2);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure dialog actions: scan offers QR sign-in with request code 3, and retry repeats the
     * whole permission, Wi-Fi and MAC check for the same event.
     */
    public static class FinishDialogListener implements SignFailDialog.SignFailListener
    {
        private final FinishEventCallback callback;

        public FinishDialogListener(FinishEventCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onScanSign()
        {
            ScanQRCodeActivity.launch(callback.fragment.context, 3);
        }

        @Override
        public void onRetry()
        {
            callback.fragment.checkWifiAndSign(callback.event);
        }
    }
}
