/*
 * Lets the user browse a paged course list, narrow it by up to three nested filters (class,
 * competency, sub-competency) or search it by keyword, pick one row, and hand it back to the
 * calling activity. Filter taps open radio popups that are built on first use; a choice writes
 * typeId, competencyId or subCompetencyId, clears the deeper ids, sets page to 1 and reloads
 * through loadCourses. searchCourses sends only the keyword and no filters, and the refresh
 * listener picks between the two by whether the search bar is visible. Both loaders share the
 * courses list the adapter shows, the page counter and stopRefreshing. Choosing a class also
 * fetches its competencies into competencies, which both label popups read.
 */
package app.live.upload;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.live.adapter.LiveCourseAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements OnClickListener so one onClick switch handles the type and label tabs, the search
 * icon, search cancel and submit.
 */
public class CourseLibraryFragment extends CancellableFragment implements OnClickListener {
    /**
     * Filter bar; the search icon and search cancel swap it with searchLayout, showing one and
     * hiding the other.
     */
    public LinearLayout conditionsLayout;
    public RelativeLayout typeLayout;
    public TextView typeText;
    public ImageView typeIcon;
    public RelativeLayout label1Layout;
    public TextView label1Text;
    public ImageView label1Icon;
    public RelativeLayout label2Layout;
    public TextView label2Text;
    public ImageView label2Icon;
    /**
     * Anchor view: each of the three popups is shown filling the space below it.
     */
    public View divider;

    public LinearLayout searchLayout;
    public EditText searchText;
    public TextView searchCancel;
    public ImageView searchIcon;
    public RefreshListView courseListView;
    /**
     * Built over courses; the loaders change courses and then call notifyDataSetChanged, and
     * getSelectedPosition is used as an index into courses on submit.
     */
    public LiveCourseAdapter courseAdapter;
    public TextView submitButton;

    /**
     * Rotate a tab arrow 0 to -180 degrees when its popup opens and back when it is dismissed; one
     * instance of each is shared by all three icons.
     */
    public RotateAnimation expandAnimation;
    public RotateAnimation collapseAnimation;

    /**
     * Built on first open and then reused. No code resets it, so its rows show competencyClasses
     * as they were at that first open.
     */
    public PopupWindow typePopup;
    /**
     * Filled by loadCompetencyClasses; one popup row is made for each entry.
     */
    public List<CompetencyClassVo> competencyClasses = new ArrayList<>();

    /**
     * Set to null when a new class is picked, so the next open rebuilds it from the new
     * competencies list.
     */
    public PopupWindow label1Popup;
    /**
     * Competencies of the chosen class, each carrying its own sub-competency list;
     * loadSubCompetencies replaces the list, and both label popups read it.
     */
    public List<Competency4SearchLsVo> competencies = new ArrayList<>();

    /**
     * Set to null whenever the class or competency changes, because its rows depend on
     * competencyId.
     */
    public PopupWindow label2Popup;

    /**
     * An empty string means no filter at that level. The ids form a chain: changing one level
     * clears every level below it, and a label tab will not open while the id above it is empty.
     */
    public String typeId = "";
    public String competencyId = "";
    public String subCompetencyId = "";

    /**
     * The last submitted search term. It is compared with the field to skip a repeated search, and
     * it is cleared on cancel.
     */
    public String keyword = "";

    /**
     * Page index sent with each request, starting at 1. Every reload sets it to 1, load more
     * increases it, and a failed request decreases it. A reply for page 1 replaces courses instead
     * of appending to it.
     */
    public int page = 1;
    /**
     * A reply shorter than this ends paging; with 20, a reply of 12 rows turns load more off.
     */
    public int pageSize = 20;

    public List<CourseVo> courses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_course_library;
    }

    @Override
    public void initView() {
        conditionsLayout = (LinearLayout) findViewById(R.id.mConditions);
        typeLayout = (RelativeLayout) findViewById(R.id.mTypeLayout);
        typeText = (TextView) findViewById(R.id.mTvType);
        typeIcon = (ImageView) findViewById(R.id.mIvType);
        typeLayout.setOnClickListener(this);

        label1Layout = (RelativeLayout) findViewById(R.id.mTab1Layout);
        label1Text = (TextView) findViewById(R.id.mTvLabel1);
        label1Icon = (ImageView) findViewById(R.id.mIvLabel1);
        label1Layout.setOnClickListener(this);
        label2Layout = (RelativeLayout) findViewById(R.id.mTab2Layout);
        label2Text = (TextView) findViewById(R.id.mTvLabel2);
        label2Icon = (ImageView) findViewById(R.id.mIvLabel2);
        label2Layout.setOnClickListener(this);

        searchIcon = (ImageView) findViewById(R.id.mSearch);
        divider = findViewById(R.id.divider);

        searchLayout = (LinearLayout) findViewById(R.id.mSearchLayout);
        searchText = (EditText) findViewById(R.id.mSearchText);
        searchCancel = (TextView) findViewById(R.id.mSearchCancel);
        searchCancel.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.mSubmit);
        submitButton.setOnClickListener(this);
        // Starts disabled. Nothing in this class enables it again; the button is handed to the
        // adapter below.
        submitButton.setEnabled(false);

        // Searches on the keyboard search action or an Enter key event. An empty field shows a
        // hint toast, an unchanged term is swallowed without a request, and any other term becomes
        // keyword and reloads from page 1. Returning true in these cases marks the key as handled.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (searchText.getText().toString().equals("")) {
                        showToast(getString(R.string.scho_search_input_hint));
                    } else if (keyword.equals(searchText.getText().toString())) {
                        return true;
                    } else {
                        CommonUtils.hideKeyboard(searchText);
                        keyword = searchText.getText().toString();
                        page = 1;
                        // The dialog opened here is closed by the request callback's onFinish.
                        MessageUtils.showLoading(context);
                        courseAdapter.reset();

                        searchCourses();
                    }
                    return true;
                }
                return false;
            }
        });

        courseListView = (RefreshListView) findViewById(R.id.mCourseXListView);
        // Pull-to-refresh and load more go to searchCourses while the search bar is visible, and
        // otherwise to loadCourses with the current filters. Paging therefore continues in
        // whichever mode is on screen.
        courseListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                MessageUtils.showLoading(context);
                courseAdapter.reset();

                if (CommonUtils.isVisible(searchLayout)) {
                    searchCourses();
                } else {
                    loadCourses();
                }
            }

            @Override
            public void onLoadMore() {
                // Next page. The callback appends because page is no longer 1, and onError steps
                // it back so a retry asks for the same page.
                page++;

                if (CommonUtils.isVisible(searchLayout)) {
                    searchCourses();
                } else {
                    loadCourses();
                }
            }
        });
        courseAdapter = new LiveCourseAdapter(context, courses, submitButton);
        courseListView.setAdapter(courseAdapter);
        courseListView.setEmptyView(3);
        courseListView.setEmptyViewDesc(getString(R.string.course_library_fragment_009));
    }

    @Override
    public void loadData() {
        initRotateAnimations();
        loadCompetencyClasses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTypeLayout:
                typeIcon.startAnimation(expandAnimation);
                typeText.setTextColor(ThemeUtils.getAccentColor());
                showClassPopup();
                break;
            case R.id.mTab1Layout:
                // The competency tab does nothing until a class is chosen, and the sub-competency
                // tab does nothing until a competency is chosen, because their popups list
                // children of that choice.
                if (CommonUtils.isEmpty(typeId)) { return; }
                label1Icon.startAnimation(expandAnimation);
                label1Text.setTextColor(ThemeUtils.getAccentColor());
                showCompetencyPopup();
                break;
            case R.id.mTab2Layout:
                if (CommonUtils.isEmpty(competencyId)) { return; }
                label2Icon.startAnimation(expandAnimation);
                label2Text.setTextColor(ThemeUtils.getAccentColor());
                showSubCompetencyPopup();
                break;
            // Swaps the filter bar for the search bar with slide animations. Nothing loads until a
            // term is submitted.
            case R.id.mSearch:
                searchLayout.setVisibility(View.VISIBLE);
                conditionsLayout.setVisibility(View.GONE);
                searchLayout.setAnimation(AnimationUtils.makeInAnimation(context, true));
                conditionsLayout.setAnimation(AnimationUtils.makeOutAnimation(context, true));
                break;
            case R.id.mSearchCancel:
                // Leaving search clears the keyword so the same term can be searched again later.
                // Browsing then restarts at page 1 with the filters that were already set. The
                // adapter is reset here, as in the other reload paths.
                keyword = "";
                searchText.setText("");
                searchLayout.setVisibility(View.GONE);
                conditionsLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(AnimationUtils.makeOutAnimation(context, false));
                conditionsLayout.setAnimation(AnimationUtils.makeInAnimation(context, false));

                page = 1;
                MessageUtils.showLoading(context);
                courseAdapter.reset();

                loadCourses();
                break;
            case R.id.mSubmit:
                // A negative position means no row is picked. Otherwise the chosen CourseVo goes
                // back under the selectCourse extra with RESULT_OK, and the activity closes.
                if (courseAdapter.getSelectedPosition() < 0) {
                    showToast(getString(R.string.course_library_fragment_001));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectCourse", courses.get(courseAdapter.getSelectedPosition()));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Both rotations pivot on the icon centre and keep their end state because of fillAfter. The
     * arrow stays flipped while a popup is open and turns back when collapse runs on dismiss.
     */
    public final void initRotateAnimations() {
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(250);
        expandAnimation.setRepeatCount(0);
        expandAnimation.setFillAfter(true);
        expandAnimation.setStartOffset(0);

        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(250);
        collapseAnimation.setRepeatCount(0);
        collapseAnimation.setFillAfter(true);
        collapseAnimation.setStartOffset(0);
    }

    /**
     * On the first call, inflates the popup and adds a row that clears the type, then one row for
     * each competencyClasses entry, each row followed by a divider one pixel high. Later calls
     * only show the cached window.
     */
    public final void showClassPopup() {
        if (typePopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_course_label, null);
            RadioGroup group = (RadioGroup) contentView.findViewById(R.id.mRadioGroup);

            RadioButton rb = new RadioButton(context);
            rb.setBackgroundResource(R.color.v4_sup_ffffff);
            rb.setButtonDrawable(R.color.v4_transparent);
            rb.setTextColor(getResources().getColor(R.color.rb_text_color));
            rb.setTextSize(13);
            rb.setText(getString(R.string.course_library_fragment_002));
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
            rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15), 
                    CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing reloads only when a type was set. In either case the popup closes,
                    // and its dismiss listener turns the arrow back.
                    if (!typeId.equals("")) {
                        // All three levels reset, since the competency ids belonged to that class.
                        typeId = "";
                        competencyId = "";
                        subCompetencyId = "";
                        page = 1;
                        MessageUtils.showLoading(context);
                        courseAdapter.reset();

                        loadCourses();

                        typeText.setText(getString(R.string.course_library_fragment_002));
                        label1Text.setText(getString(R.string.course_library_fragment_002));
                        label2Text.setText(getString(R.string.course_library_fragment_002));
                    }
                    typePopup.dismiss();
                }
            });
            group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);

            View dividerView = new View(context);
            dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
            group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);

            // The clear row is marked checked when the group is built; after that the group tracks
            // taps itself.
            group.check(rb.getId());

            for (final CompetencyClassVo classVo : competencyClasses) {
                rb = new RadioButton(context);
                rb.setBackgroundResource(R.color.v4_sup_ffffff);
                rb.setButtonDrawable(R.color.v4_transparent);
                rb.setTextColor(getResources().getColor(R.color.rb_text_color));
                rb.setTextSize(13);
                rb.setText(classVo.getName());
                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
                rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15), 
                        CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the current class only closes the popup. A new class clears the
                        // lower ids, drops both label popups so they are rebuilt, fetches the
                        // competencies of that class, and reloads courses with only the class
                        // filter.
                        if (!typeId.equals(classVo.getId())) {
                            typeId = classVo.getId();
                            competencyId = "";
                            subCompetencyId = "";
                            page = 1;
                            label1Popup = null;
                            label2Popup = null;
                            // Runs alongside loadCourses. competencies is replaced when this reply
                            // arrives, and the competency popup reads it only when it is next
                            // built.
                            loadSubCompetencies(typeId);
                            MessageUtils.showLoading(context);
                            courseAdapter.reset();

                            loadCourses();

                            typeText.setText(classVo.getName());
                            label1Text.setText(getString(R.string.course_library_fragment_002));
                            label2Text.setText(getString(R.string.course_library_fragment_002));
                        }
                        typePopup.dismiss();
                    }
                });
                group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, 
                        RadioGroup.LayoutParams.WRAP_CONTENT);

                dividerView = new View(context);
                dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
                group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);
            }

            // A full-size window; it is placed under divider each time it is shown.
            typePopup = PopupUtils.createPopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal, whether from a row tap or otherwise, turns the arrow back
                    // and restores the grey label colour.
                    typeIcon.startAnimation(collapseAnimation);
                    typeText.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
        }
        PopupUtils.showFillBelow(context, typePopup, divider);
    }

    /**
     * Fetches the class list with the loading dialog up. A non-empty reply is stored, typeId is
     * cleared and the first course page is requested, and that request's onFinish later closes the
     * dialog. On an empty reply or an error, the dialog is closed and the list indicators are
     * stopped here, and no courses are loaded.
     */
    public final void loadCompetencyClasses() {
        MessageUtils.showLoading(context);
        ApiRequests.fetchPersonGroup(new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                showToast(errorDesc);
                MessageUtils.dismissDialog();
                stopRefreshing();
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                if (array != null && array.length() > 0) {
                    competencyClasses = JsonUtils.parseArray(array.toString(), CompetencyClassVo[].class);
                    typeId = "";
                    loadCourses();
                } else {
                    MessageUtils.dismissDialog();
                    stopRefreshing();
                }
            }
        });
    }

    /**
     * Built the same way as the type popup, from competencies. It is rebuilt after a class change
     * because label1Popup is set to null there.
     */
    public final void showCompetencyPopup() {
        if (label1Popup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_course_label, null);
            RadioGroup group = (RadioGroup) contentView.findViewById(R.id.mRadioGroup);

            RadioButton rb = new RadioButton(context);
            rb.setBackgroundResource(R.color.v4_sup_ffffff);
            rb.setButtonDrawable(R.color.v4_transparent);
            rb.setTextColor(getResources().getColor(R.color.rb_text_color));
            rb.setTextSize(13);
            rb.setText(getString(R.string.course_library_fragment_002));
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
            rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15),
                    CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the competency also clears the sub-competency and drops its popup,
                    // whose rows belonged to the old competency.
                    if (!competencyId.equals("")) {
                        competencyId = "";
                        subCompetencyId = "";
                        label2Popup = null;
                        page = 1;
                        MessageUtils.showLoading(context);
                        courseAdapter.reset();

                        loadCourses();

                        label1Text.setText(getString(R.string.course_library_fragment_002));
                        label2Text.setText(getString(R.string.course_library_fragment_002));
                    }
                    label1Popup.dismiss();
                }
            });
            group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            View dividerView = new View(context);
            dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
            group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);

            group.check(rb.getId());

            for (final Competency4SearchLsVo competency : competencies) {
                rb = new RadioButton(context);
                rb.setBackgroundResource(R.color.v4_sup_ffffff);
                rb.setButtonDrawable(R.color.v4_transparent);
                rb.setTextColor(getResources().getColor(R.color.rb_text_color));
                rb.setTextSize(13);
                rb.setText(competency.getCompetencyName());
                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
                rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15),
                        CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
                rb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ids are compared as strings because the numeric id is turned into text
                        // with String.valueOf; an id of 7 is stored and compared as "7".
                        if (!competencyId.equals(String.valueOf(competency.getCompetencyId()))) {
                            competencyId = String.valueOf(competency.getCompetencyId());
                            subCompetencyId = "";
                            label2Popup = null;
                            page = 1;
                            MessageUtils.showLoading(context);
                            courseAdapter.reset();

                            loadCourses();

                            label1Text.setText(competency.getCompetencyName());
                            label2Text.setText(getString(R.string.course_library_fragment_002));
                        }
                        label1Popup.dismiss();
                    }
                });
                group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                dividerView = new View(context);
                dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
                group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);
            }

            label1Popup = PopupUtils.createPopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            label1Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    label1Icon.startAnimation(collapseAnimation);
                    label1Text.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
        }
        PopupUtils.showFillBelow(context, label1Popup, divider);
    }

    /**
     * Fetches the competencies of the given class into competencies, each with its nested
     * sub-competency list. onFinish closes the loading dialog.
     */
    public final void loadSubCompetencies(String competencyClassId) {
        ApiRequests.getSubClassMembers(competencyClassId, 0L, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                // On error the previous competencies list stays in place.
                showToast(errorDesc);
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // An empty reply clears the previous competency list.
                if (array == null || array.length() <= 0) {
                    competencies = new ArrayList<>();
                    return;
                }

                competencies = JsonUtils.parseArray(array.toString(), Competency4SearchLsVo[].class);
            }
        });
    }

    /**
     * Rows come from the sub-competency list of the competencies entry whose id matches
     * competencyId. If no entry matches, only the clear row is shown.
     */
    public final void showSubCompetencyPopup() {
        if (label2Popup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_course_label, null);
            RadioGroup group = (RadioGroup) contentView.findViewById(R.id.mRadioGroup);

            RadioButton rb = new RadioButton(context);
            rb.setBackgroundResource(R.color.v4_sup_ffffff);
            rb.setButtonDrawable(R.color.v4_transparent);
            rb.setTextColor(getResources().getColor(R.color.rb_text_color));
            rb.setTextSize(13);
            rb.setText(getString(R.string.course_library_fragment_002));
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
            rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15),
                    CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!subCompetencyId.equals("")) {
                        subCompetencyId = "";
                        page = 1;
                        MessageUtils.showLoading(context);
                        courseAdapter.reset();

                        loadCourses();

                        label2Text.setText(getString(R.string.course_library_fragment_002));
                    }
                    label2Popup.dismiss();
                }
            });
            group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            View dividerView = new View(context);
            dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
            group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);

            group.check(rb.getId());

            // Only the sub-competencies of the currently selected competency are listed
            for (Competency4SearchLsVo competency : competencies) {
                if (!competencyId.equals(String.valueOf(competency.getCompetencyId()))) {
                    continue;
                }

                // Builds one row for each sub-competency of the matched competency, with the same
                // look and divider as the other popups.
                for (final SubCompetency4SearchLsVo subCompetency : competency.getSubCompetency4SearchLs()) {
                    rb = new RadioButton(context);
                    rb.setBackgroundResource(R.color.v4_sup_ffffff);
                    rb.setButtonDrawable(R.color.v4_transparent);
                    rb.setTextColor(getResources().getColor(R.color.rb_text_color));
                    rb.setTextSize(13);
                    rb.setText(subCompetency.getCompetencyName());
                    rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.live_file_select), null);
                    rb.setPadding(CommonUtils.dp2px(context, 8), CommonUtils.dp2px(context, 15),
                            CommonUtils.dp2px(context, 12), CommonUtils.dp2px(context, 15));
                    rb.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same string comparison as competencies; a tap on the
                            // current sub-competency only closes the popup.
                            if (!subCompetencyId.equals(String.valueOf(subCompetency.getCompetencyId()))) {
                                subCompetencyId = String.valueOf(subCompetency.getCompetencyId());
                                page = 1;
                                MessageUtils.showLoading(context);
                                courseAdapter.reset();

                                loadCourses();

                                label2Text.setText(subCompetency.getCompetencyName());
                            }
                            label2Popup.dismiss();
                        }
                    });
                    group.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                    dividerView = new View(context);
                    dividerView.setBackgroundResource(R.color.v4_sup_e5e5e5);
                    group.addView(dividerView, RadioGroup.LayoutParams.MATCH_PARENT, 1);
                }

                // Stops at the first competency that matches.
                break;
            }

            label2Popup = PopupUtils.createPopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            label2Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    label2Icon.startAnimation(collapseAnimation);
                    label2Text.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
        }
        PopupUtils.showFillBelow(context, label2Popup, divider);
    }

    /**
     * Requests the current page with the three filter ids and an empty keyword. searchCourses does
     * the reverse, sending the keyword and empty filters; the two callbacks are otherwise the
     * same.
     */
    public final void loadCourses() {
        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                // Closes the loading dialog and stops the list's refresh and load-more indicators
                // once the request ends.
                super.onFinish();
                MessageUtils.dismissDialog();
                stopRefreshing();
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                // Undoes the load-more increment so the next attempt asks for the same page.
                page--;
                showToast(errorDesc);
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    courses.clear();
                }
                
                if (array != null && array.length() > 0) {
                    List<CourseVo> list = JsonUtils.parseArray(array.toString(), CourseVo[].class);
                    // A short page marks the end: with pageSize 20, a full 20 rows keeps load more
                    // on and 7 rows turns it off.
                    if (list.size() < pageSize) {
                        courseListView.setLoadMoreAble(false);
                    } else {
                        courseListView.setLoadMoreAble(true);
                    }
                    courses.addAll(list);
                } else {
                    // A null or empty reply also ends paging. On page 1, courses was already
                    // cleared above, so the list shows as empty.
                    courseListView.setLoadMoreAble(false);
                }
                courseAdapter.notifyDataSetChanged();
            }
        };
        // Passes an empty keyword and the three filter ids; the fourth argument is fixed.
        ApiRequests.searchResources(page, pageSize, "", String.valueOf(4), typeId, competencyId, subCompetencyId, callback);
    }

    public final void searchCourses() {
        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
                stopRefreshing();
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
                page--;
                showToast(errorDesc);
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                if (page == 1) {
                    courses.clear();
                }
                
                if (array != null && array.length() > 0) {
                    List<CourseVo> list = JsonUtils.parseArray(array.toString(), CourseVo[].class);
                    if (list.size() < pageSize) {
                        courseListView.setLoadMoreAble(false);
                    } else {
                        courseListView.setLoadMoreAble(true);
                    }
                    courses.addAll(list);
                } else {
                    courseListView.setLoadMoreAble(false);
                }
                courseAdapter.notifyDataSetChanged();
            }
        };
        // The filter ids are sent empty, so a keyword search ignores any class or competency
        // chosen in the hidden filter bar.
        ApiRequests.searchResources(page, pageSize, keyword, String.valueOf(4), "", "", "", callback);
    }

    /**
     * Ends both list indicators, whichever one was running, and updates the empty-view layout. It
     * is called from request callbacks once a load ends.
     */
    public final void stopRefreshing() {
        courseListView.onLoadMoreFinished();
        courseListView.onRefreshFinished();
        courseListView.updateEmptyViewLayout();
    }

}
