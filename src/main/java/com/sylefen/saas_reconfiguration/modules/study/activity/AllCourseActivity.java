/*
 * Shows course categories as chips and as a horizontal picker, and below them the competencies of
 * the selected category, with their sub-competencies laid out two per row. The categories come
 * either from a single CompetencyClassVo passed in the intent extras or from a server request.
 * Either way populateTypeItems builds the chips and setupPicker builds the picker, whose item
 * listener loads that category's content through loadCourseForClass and populateContent. Tapping a
 * competency first calls submitCompetency, and only when that succeeds does launchIntent open the
 * course list. In pick mode launchIntent forwards the pick extras and waits for a result, which
 * onActivityResult passes back before finishing. pendingClassId and pendingCompetencyId pick the
 * initial category and a scroll position, and each is cleared once used.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.style.ViewStyler;
import app.tracking.StatisticsUtils;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程
 */
public class AllCourseActivity extends BaseActivity {

@BindView(id = R.id.mV4_HeaderView_Dark)
public V4_HeaderViewDark headerView;
@BindView(id = R.id.mEmptyView)
public View emptyView;
@BindView(id = R.id.mLayoutContent)
public View contentLayout;

@BindView(id = R.id.mIvShowAllType)
public ImageView showAllTypeIcon;
@BindView(id = R.id.mLayoutAllType)
public LinearLayout allTypeLayout;
@BindView(id = R.id.mSvContent)
public ScrollView scrollView;
@BindView(id = R.id.mLayoutContentContainer)
public LinearLayout contentContainer;
@BindView(id = R.id.mTvCourseCount)
public TextView courseCountText;
@BindView(id = R.id.mFlexboxLayout)
public FlexboxLayout flexboxLayout;

@BindView(id = R.id.mHorizontalPickerView)
public V4_HorizontalPickerView_First horizontalPicker;
@BindView(id = R.id.mLayoutFilter)
public View filterLayout;
@BindView(id = R.id.mViewDividerForDivider)
public View dividerView;

// 选择课程相关
public boolean pickMode = false;
/**
 * Forwarded to launched screens only when pickMode is true.
 */
public CoursePickUtilsVo pickCourseVo;

/**
 * Stays null until the intent supplies a class or the fetch succeeds. Its order defines the index
 * used by the picker items and by typeViews.
 */
public List<CompetencyClassVo> competencyClasses;
/**
 * Chips kept in the same order as competencyClasses, so a chip's position in this list is also its
 * picker index.
 */
public List<ColorTextView> typeViews;

// 从intent中获取到的待定位的分类ID和能力ID
public String pendingClassId = "";
/**
 * An empty string means nothing is pending. Both ids are reset to empty after use, so a later
 * reload does not jump again.
 */
public String pendingCompetencyId = "";

@Override
public void initContentView() {
    setContentView(R.layout.all_course_activity);
}

@Override
public void initListener() {
    super.initListener();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
        // The pick_mode flag is read only when the extras bundle exists; without extras it stays
        // false.
        pickMode = getIntent().getBooleanExtra("pick_mode", false);
        if (bundle.containsKey("pick_course_vo")) {
            pickCourseVo = (CoursePickUtilsVo) getIntent().getSerializableExtra("pick_course_vo");
        }

        // A class passed in the extras switches to single-class mode: a one-element list, no
        // request for classes, and a header without the search icon.
        CompetencyClassVo competencyClassVo = (CompetencyClassVo) bundle.getSerializable("CompetencyClassVo");
        if (competencyClassVo != null) {
            competencyClasses = new ArrayList<>();
            competencyClasses.add(competencyClassVo);
        }
        pendingClassId = bundle.getString("competencyClassId", "");
        pendingCompetencyId = bundle.getString("competencyId", "");
    }

    if (competencyClasses != null) {
        final String className = competencyClasses.get(0).getName();
        headerView.setupTitle(className, new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onHeaderClick() {
                super.onHeaderClick();
                CommonUtils.scrollToTop(scrollView);
            }
        });
        populateTypeItems();

        // In this file, course content is requested only from the picker's item listener. This
        // initial selection of index 0 is therefore the step that shows the single class's
        // courses.
        setupPicker(0);
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    } else {
        final String className = getString(R.string.all_course_activity_001);
        headerView.setupTitleWithIcon(className, R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightIconClick() {
                super.onRightIconClick();
                StatisticsUtils.onEvent(activityContext, "全部课程_搜索");
                launchIntent(new Intent(activityContext, SearchCourseActivity.class));
            }

            @Override
            public void onHeaderClick() {
                super.onHeaderClick();
                CommonUtils.scrollToTop(scrollView);
            }
        });

        // Each callback of loadCompetencyClasses dismisses this loading state, on success and on
        // failure.
        showLoading();
        loadCompetencyClasses();
    }
    showAllTypeIcon.setOnClickListener(this);
    findViewById(R.id.mIvClose).setOnClickListener(this);
    // The listener hides the category panel on every touch and returns true, which consumes the
    // event so the view's own touch handling does not run.
    findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideTypeLayout();
            return true;
        }
    });
}

/**
 * 填充分类名称
 */
public final void populateTypeItems() {
    // With no classes nothing is built, and the count text and the expand icon keep their layout
    // defaults.
    if (competencyClasses == null || competencyClasses.isEmpty()) return;
    int size = competencyClasses.size();
    // The expand icon appears only when there are more than five classes; nothing in this file
    // hides it again.
    if (size > 5) {
        showAllTypeIcon.setVisibility(View.VISIBLE);
    }
    // The count shown is the number of classes, not the number of courses.
    courseCountText.setText(getString(R.string.all_course_activity_002, size));
    // typeViews is rebuilt from scratch here, but views already in flexboxLayout are not removed
    // by this method.
    typeViews = new ArrayList<>();
    for (int i = 0; i < size; i++) {
        View view = getLayoutInflater().inflate(R.layout.all_course_activity_item, null);
        ColorTextView textView = (ColorTextView) view.findViewById(R.id.mTvItem);
        textView.setText(competencyClasses.get(i).getName());
        flexboxLayout.addView(view);
        typeViews.add(textView);
        // Chip clicks go to this activity's onClick, where the mTvItem id routes them to
        // selectTypeView.
        textView.setOnClickListener(this);
    }
}

/**
 * 设置分类选择器
 */
public final void setupPicker(int defaultIndex) {
    // 设置点击监听
    horizontalPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            showLoading();
            // The index is looked up in competencyClasses at click time, so it must stay aligned
            // with the order in which items were added below.
            CompetencyClassVo competencyClass = competencyClasses.get(index);
            loadCourseForClass(competencyClass);
            // This runs after the load is started and reads the picker's current index to restyle
            // the chips.
            refreshTypeCheckedState();
        }
    });
    // 生成选择器
    for (int i = 0, size = competencyClasses.size(); i < size; i++) {
        // Items are added in list order, which keeps picker index, list index and typeViews index
        // equal.
        horizontalPicker.addItem(competencyClasses.get(i).getName());
    }
    // 默认选中
    if (!competencyClasses.isEmpty()) {
        // Callers pass either 0 or an index found in competencyClasses, so defaultIndex stays in
        // range when the list is non-empty.
        horizontalPicker.selectItem(defaultIndex, true);
    }
}

/**
 * 选中某一分类
 */
public final void selectTypeView(View view) {
    // A view that is not one of the chips gives -1 and is ignored.
    int index = typeViews.indexOf(view);
    if (index == -1) return;
    horizontalPicker.selectItem(index, true);
    hideTypeLayout();
}

/**
 * 显示全部分类
 */
public final void showTypeLayout() {
    if (allTypeLayout.getVisibility() != View.VISIBLE) {
        allTypeLayout.setVisibility(View.VISIBLE);
    }
}

/**
 * 隐藏全部分类
 */
public final void hideTypeLayout() {
    allTypeLayout.setVisibility(View.GONE);
}

/**
 * 启动页面
 */
public final void launchIntent(Intent intent) {
    // Outside pick mode the screen is started normally and no result is expected.
    if (!pickMode) {
        startActivity(intent);
    } else {
        // 添加选择课程相关参数
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", pickCourseVo);
        // Request code 1 is the one onActivityResult checks before passing the result back.
        startActivityForResult(intent, 1);
    }
}

/**
 * 请求分类数据
 */
public final void loadCompetencyClasses() {
    ApiRequests.fetchPersonGroup(new JsonCallback() {

        @Override
        public void onFailure(int errorCode, String errorString) {
            dismissLoading();
            showToast(errorString);
        }

        @Override
        public void onSuccess(String method, int resultCode, String resultMsg) {
            dismissLoading();
            // The parsed response replaces any previous list, so all later index lookups use this
            // new order.
            competencyClasses = JsonUtils.parseArray(method, CompetencyClassVo[].class);

            if (competencyClasses.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);

                populateTypeItems();
                int currentIndex = 0;
                // The class with the pending id is preselected. For example, with ids [a, b, c]
                // and pending b the index is 1; with no match it stays 0.
                if (!TextUtils.isEmpty(pendingClassId)) {
                    for (int i = 0; i < competencyClasses.size(); i++) {
                        // Null entries are skipped, so only non-null classes are compared by id.
                        if (competencyClasses.get(i) != null) {
                            if (competencyClasses.get(i).getId().equals(pendingClassId)) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    // Cleared so the preselection applies to this first load only.
                    pendingClassId = "";
                }
                setupPicker(currentIndex);
            }
        }
    });
}

/**
 * 刷新分类选中状态
 */
public final void refreshTypeCheckedState() {
    // The value -1 means the picker has no selection, and the chips keep their current styling.
    int checkedIndex = horizontalPicker.getCurrentCheckIndex();
    if (checkedIndex == -1) return;
    int size = typeViews.size();
    for (int i = 0; i < size; i++) {
        ColorTextView textView = typeViews.get(i);
        // The selected chip takes the theme accent for both text and border. All other chips get
        // the fixed grey text and border colors.
        if (i == checkedIndex) {
            // 选中状态
            ViewStyler.setTextColor(textView, ThemeUtils.getAccentColor(), true);
            ViewStyler.setBorderColor(textView, ThemeUtils.getAccentColor(), true);
        } else {
            // 未选中状态
            ViewStyler.setTextColor(textView, ContextCompat.getColor(getApplicationContext(), R.color.v4_text_666666), true);
            ViewStyler.setBorderColor(textView, ContextCompat.getColor(activityContext, R.color.v4_sup_ced1d7), true);
        }

    }
}

/**
 * 加载某一分类课程
 */
public void loadCourseForClass(final CompetencyClassVo competencyClass) {
    ApiRequests.getSubClassMembers(competencyClass.getId(), 0L, new JsonCallback() {

        @Override
        public void onFailure(int errorCode, String errorString) {
            dismissLoading();
            showToast(errorString);
        }

        @Override
        public void onSuccess(String method, int resultCode, String resultMsg) {
            dismissLoading();
            List<Competency4SearchLsVo> competency4SearchLsVos = JsonUtils.parseArray(method, Competency4SearchLsVo[].class);
            // The class id string is parsed to a long with Long.valueOf, which throws
            // NumberFormatException if the id is not numeric.
            populateContent(Long.valueOf(competencyClass.getId()), competency4SearchLsVos);
        }
    });

}

/**
 * 用列表数据填充内容
 */
public final void populateContent(final long arrangedRuleId, final List<Competency4SearchLsVo> competency4SearchLsVos) {
    // The container is cleared before the empty check, so an empty or null response leaves the
    // content area blank.
    contentContainer.removeAllViews();
    if (competency4SearchLsVos == null || competency4SearchLsVos.isEmpty()) {
        return;
    }
    int scrollOffset = 0;
    for (final Competency4SearchLsVo competency4SearchLsVo : competency4SearchLsVos) {
        // Copying into a new list makes a null sub-competency list behave like an empty one.
        final List<SubCompetency4SearchLsVo> subCompetency4SearchLsVos = new ArrayList<>();
        if (competency4SearchLsVo.getSubCompetency4SearchLs() != null) {
            subCompetency4SearchLsVos.addAll(competency4SearchLsVo.getSubCompetency4SearchLs());
        }

        // 加载每一分类
        View levelItem = getLayoutInflater().inflate(R.layout.all_course_activity_content_item, null);
        TextView titleTextView = (TextView) levelItem.findViewById(R.id.mTvTitle);
        titleTextView.setText(competency4SearchLsVo.getCompetencyName());
        // Tapping the title opens the list for the whole competency, passing 0 where a
        // sub-competency id would go.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CourseListInTypeActivity.createIntent(activityContext,
                        arrangedRuleId, competency4SearchLsVo.getCompetencyId(), 0, 0, competency4SearchLsVo.getCompetencyName());
                requestCourseAndLaunch(competency4SearchLsVo.getCompetencyId(), intent);
            }
        });
        LinearLayout container = (LinearLayout) levelItem.findViewById(R.id.mLayoutContainer);
        int subSize = subCompetency4SearchLsVos.size();
        // Each pass fills one row with two items: j is the left item and j + 1 the right. The
        // extra j++ below skips the item already shown on the right. With 5 items the rows are
        // (0,1), (2,3) and (4).
        for (int j = 0; j < subSize; j++) {
            View subItem = getLayoutInflater().inflate(R.layout.all_course_activity_content_item_label, null);
            View leftLayout = subItem.findViewById(R.id.mLayoutItemLeft);
            ImageView leftImageView = (ImageView) subItem.findViewById(R.id.mIvLeft);
            TextView leftTextView = (TextView) subItem.findViewById(R.id.mTvLeft);
            final SubCompetency4SearchLsVo leftSubCompetency = subCompetency4SearchLsVos.get(j);
            leftLayout.setVisibility(View.VISIBLE);
            ImageLoader.displayWithLoading(leftImageView, leftSubCompetency.getSmallIcon());
            leftTextView.setText(leftSubCompetency.getCompetencyName());
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CourseListInTypeActivity.createIntent(activityContext,
                            arrangedRuleId, leftSubCompetency.getParentModelId(), leftSubCompetency.getCompetencyId(), 0, competency4SearchLsVo.getCompetencyName());
                    requestCourseAndLaunch(leftSubCompetency.getCompetencyId(), intent);
                }
            });
            // The right half is filled only when a second item exists, so an odd count leaves the
            // last row's right half unfilled.
            if (j + 1 < subSize) {
                View rightLayout = subItem.findViewById(R.id.mLayoutItemRight);
                ImageView rightImageView = (ImageView) subItem.findViewById(R.id.mIvRight);
                TextView rightTextView = (TextView) subItem.findViewById(R.id.mTvRight);
                final SubCompetency4SearchLsVo rightSubCompetency = subCompetency4SearchLsVos.get(j + 1);
                rightLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(rightImageView, rightSubCompetency.getSmallIcon());
                rightTextView.setText(rightSubCompetency.getCompetencyName());
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CourseListInTypeActivity.createIntent(activityContext,
                                arrangedRuleId, rightSubCompetency.getParentModelId(), rightSubCompetency.getCompetencyId(), 0, competency4SearchLsVo.getCompetencyName());
                        requestCourseAndLaunch(rightSubCompetency.getCompetencyId(), intent);
                    }
                });
            }
            j++;
            container.addView(subItem);
        }

        // The competency id is a long and is turned into a string before it is compared with the
        // pending id.
        if (!TextUtils.isEmpty(pendingCompetencyId) && pendingCompetencyId.equals(String.valueOf(competency4SearchLsVo.getCompetencyId()))) {
            // Measuring before this item is added gives the height of the groups above it, which
            // is where this item starts. For example, earlier groups of 200 and 300 px give an
            // offset of 500.
            contentContainer.measure(0, 0);
            scrollOffset = contentContainer.getMeasuredHeight();
        }
        contentContainer.addView(levelItem);
    }
    // The pending competency is consumed on the first populate, whether or not a matching group
    // was found. With no match the offset stays 0.
    if (!TextUtils.isEmpty(pendingCompetencyId)) {
        pendingCompetencyId = "";
        final int finalScrollOffset = scrollOffset;
        // The scroll is posted so that it runs after the newly added views have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, finalScrollOffset);
            }
        });
    }
}

/**
 * 请求成功后再进入细目
 */
public final void requestCourseAndLaunch(long competencyId, final Intent intent) {
    showLoading();
    // The competency id is sent as a string through concatenation.
    ApiRequests.submitCompetency(competencyId + "", new LegacyJsonCallback() {

        @Override
        public void onCancelled() {
            super.onCancelled();
            MessageUtils.dismissDialog();
        }

        @Override
        public void onError(int errorCode, String errorString) {
            super.onError(errorCode, errorString);
            MessageUtils.dismissDialog();
            showToast(errorString);
        }

        @Override
        public void onStringResult(String resultString) {
            super.onStringResult(resultString);

            MessageUtils.dismissDialog();
            // Navigation happens only when a string result arrives; an error or a cancellation
            // just closes the dialog.
            launchIntent(intent);
        }
    });
}

@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle bundle = intent.getExtras();
    // A new intent that arrives before any classes exist is ignored, including its pending ids.
    if (bundle != null && competencyClasses != null) {
        int currentIndex = 0;
        pendingClassId = bundle.getString("competencyClassId", "");
        pendingCompetencyId = bundle.getString("competencyId", "");
        // Unlike the loop in loadCompetencyClasses, this loop does not stop at the first match, so
        // the last matching class wins.
        if (!TextUtils.isEmpty(pendingClassId)) {
            for (int i = 0; i < competencyClasses.size(); i++) {
                if (competencyClasses.get(i) != null) {
                    if (competencyClasses.get(i).getId().equals(pendingClassId)) {
                        currentIndex = i;
                    }
                }
            }
            pendingClassId = "";
        }
        if (!competencyClasses.isEmpty()) {
            // With no class id the first class is selected. pendingCompetencyId stays set until
            // the resulting populateContent uses it.
            horizontalPicker.selectItem(currentIndex, true);
        }
    }
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result from the pick-mode launch is passed back to this screen's caller,
    // and this screen then closes.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}

@Override
public void onClick(View v) {
    super.onClick(v);
    // Chip clicks arrive as mTvItem because every chip is inflated from the same item layout.
    switch (v.getId()) {
        case R.id.mIvClose:
            hideTypeLayout();
            break;
        case R.id.mIvShowAllType:
            StatisticsUtils.onEvent(this, "全部课程_查看全部分类");
            showTypeLayout();
            break;
        case R.id.mTvItem:
            selectTypeView(v);
            break;
    }
}
}
