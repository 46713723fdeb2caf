/*
 * Shows a header bar and a horizontal picker of circles that drives a ViewPager with one
 * CircleTabFragment per circle. loadData registers for events, shows the loading indicator and
 * requests the circle list. On success, showCircles rebuilds circles, pages and the adapter, and
 * reselects the remembered group. currentGroupId and currentIndex are the shared selection state:
 * picker clicks update them through changePage, and the post dialog reads currentGroupId. Three
 * reload events start the same request again, and KeepPageActiveEvent sets inBackground so that
 * stopping or hiding skips the current page's refresh until the next onResume.
 */
package app.celebrity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleManagerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchContentActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MyDynamicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.circle.dialog.PostMenuDialog;
import app.circle.fragment.CircleTabFragment;
import app.circle.model.CircleHolder;
import app.circle.model.MyCircleArgs;
import app.circle.model.MyCircleDetailArgs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.ui.markers.KeepPageActiveEvent;
import app.tracking.StatisticsUtils;
import app.ui.widget.PickerCallbacks;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.style.ViewStyler;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends CancellableFragment implements View.OnClickListener {

    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mIvBack)
    public ImageView backView;
    @BindView(id = R.id.mIvSearch)
    public ImageView searchView;
    @BindView(id = R.id.mIvMine)
    public ImageView mineView;
    @BindView(id = R.id.mHorizontalPickerViewFirst)
    public V4_HorizontalPickerView_First circlePicker;
    @BindView(id = R.id.mIvMoreCircle)
    public ImageView moreView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mIvPost)
    public ColorImageView postView;
    /**
     * Comes from the "showBack" argument; when there are no arguments it stays false and the back
     * arrow is hidden.
     */
    public boolean showBack = false;
    /**
     * Kept index-aligned with pages and with the picker's items; after showCircles, entry 0 is
     * always the built-in group "0".
     */
    public List<MyCircleVo> circles = new ArrayList<>();
    /**
     * Starting at "0" makes the first load select the built-in default circle.
     */
    public String currentGroupId = "0";
    /**
     * -1 means no page has been selected yet; pauseCurrentPage and changePage skip any
     * out-of-range index.
     */
    public int currentIndex = -1;
    public List<CircleTabFragment> pages = new ArrayList<>();
    // While set, the current page is not paused on stop or hide
    public boolean inBackground = false;

    @Override
    public void initViews() {
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
        ThemeUtils.applyBackground(findView(R.id.mLayoutTitle));
        // The title comes from module setting V4M003, and a string resource is used when that
        // setting is absent.
        titleView.setText(ModulePrefs.getStringValue("V4M003", getString(R.string.home_circle_fragment_002)));
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        titleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        mineView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        postView.setOnClickListener(this);
        ViewStyler.applyTint(postView, ThemeUtils.getPrimaryColor(), true);
    }

    @Override
    public void loadData() {
        // Registration happens before the request, so the onEventMainThread handlers below can
        // fire from the first load onward.
        registerEventBus();
        showLoading();
        loadCircles();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public final void loadCircles() {
        // On failure the circle list and pages are left unchanged; only the loading indicator is
        // dismissed and the message is shown.
        ApiRequests.getPageRecords(1, 0, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String t, int count, String msg) {
                dismissLoading();
                // The response text is parsed as a JSON array of MyCircleVo; a null result still
                // produces the default circle alone.
                List<MyCircleVo> list = JsonUtils.parseArray(t, MyCircleVo[].class);
                showCircles(list);
            }
        });
    }

    public final void showCircles(List<MyCircleVo> list) {
        // Clearing before adding means repeated reloads replace the list instead of appending to
        // it.
        circles.clear();
        // This synthetic entry with group "0" is always first, so circles.get(index) below always
        // has an element.
        MyCircleVo defaultCircle = new MyCircleVo();
        defaultCircle.setGroupId("0");
        defaultCircle.setName(getString(R.string.home_circle_fragment_003));
        circles.add(defaultCircle);
        if (list != null) {
            circles.addAll(list);
        }
        List<String> strings = new ArrayList<>();
        // Every load creates fresh tab fragments; the previous instances are dropped together with
        // the old adapter.
        pages.clear();
        for (MyCircleVo info : circles) {
            strings.add(info.getName());
            CircleTabFragment tabFragment = new CircleTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupId", info.getGroupId());
            tabFragment.setArguments(bundle);
            pages.add(tabFragment);
        }
        // The adapter is handed the pages list itself, so its count follows later changes to
        // pages.
        viewPager.setAdapter(new CirclePagerAdapter(getChildFragmentManager(), pages));
        circlePicker.setItems(strings, viewPager, new PickerCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                MyCircleVo info = circles.get(index);
                // Tapping the circle that is already selected does nothing, so changePage only
                // runs on a real switch.
                if (currentGroupId.equals(info.getGroupId())) {
                    return;
                }
                currentGroupId = info.getGroupId();
                // The old currentIndex is passed as the previous position, and changePage then
                // stores index as the new currentIndex.
                changePage(index, currentIndex);
            }
        });
        // If the remembered group is no longer in the list, the picker selects item 0, and
        // currentIndex and currentGroupId move to item 0 as well.
        int index = 0;
        // Finds the remembered group at its new position. For example, if group "7" was third
        // before a reload and is now second, index and currentIndex both become 1.
        for (int i = 0; i < circles.size(); i++) {
            if (currentGroupId.equals(circles.get(i).getGroupId())) {
                index = i;
                currentIndex = i;
                break;
            }
        }
        // This is only true when the loop found no match, because index is then still 0.
        if (!currentGroupId.equals(circles.get(index).getGroupId())) {
            currentGroupId = circles.get(index).getGroupId();
            currentIndex = index;
        }
        circlePicker.selectItem(index, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.mTvTitle:
                if (circlePicker != null) {
                    // Tapping the title reloads the page under the picker's current item through
                    // refreshPage.
                    refreshPage(circlePicker.getCurrentCheckIndex());
                }
                break;
            case R.id.mIvSearch:
                // Opens search with an empty query and request code 1001.
                CircleSearchContentActivity.start(context, "", 1001);
                break;
            case R.id.mIvMine:
                // Mine, more circles and post all open login instead when UserPrefs.needsLogin()
                // is true.
                if (UserPrefs.needsLogin()) {
                    LoginActivity.start(context, true);
                } else {
                    MyDynamicActivity.start(context);
                }
                break;
            case R.id.mIvMoreCircle:
                if (UserPrefs.needsLogin()) {
                    LoginActivity.start(context, true);
                } else {
                    CircleManagerActivity.start(context);
                }
                break;
            case R.id.mIvPost:
                if (UserPrefs.needsLogin()) {
                    LoginActivity.start(context, true);
                } else {
                    showPostDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onDestroy on each tab fragment directly, including ones that were never shown.
        if (pages != null) {
            for (CircleTabFragment page : pages) {
                page.onDestroy();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_circle_fragment;
    }

    public void onEventMainThread(KeepPageActiveEvent event) {
        // Cleared again in onResume, so the flag only affects stop and hide calls that come before
        // the next resume.
        inBackground = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding triggers a refresh; becoming visible again does nothing here.
            pauseCurrentPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseCurrentPage();
    }

    /**
     * A membership change, a circle detail change and a CircleHolder event all reload the circle
     * list, and null events are ignored.
     */
    public void onEventMainThread(MyCircleArgs event) {
        if (event == null) {
            return;
        }
        reloadCircles();
    }

    public void onEventMainThread(MyCircleDetailArgs event) {
        if (event == null) {
            return;
        }
        reloadCircles();
    }

    public void onEventMainThread(CircleHolder holder) {
        if (holder == null) {
            return;
        }
        reloadCircles();
    }

    /**
     * The pager adapter returns the fragment instances already built in showCircles, not new ones,
     * and reports their count.
     */
    public class CirclePagerAdapter extends FragmentStatePagerAdapter {

        public List<CircleTabFragment> fragments;

        public CirclePagerAdapter(FragmentManager fm, List<CircleTabFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public final void reloadCircles() {
        loadCircles();
    }

    public final void showPostDialog() {
        // Each menu choice opens its editor for currentGroupId, which is group "0" when the
        // default circle is selected.
        final PostMenuDialog menuDialog = new PostMenuDialog(context, new PostMenuDialog.MenuListener() {
            @Override
            public void onPostVote() {
                // Only vote and topic posts are tracked; the Q&A choice has no statistics event.
                StatisticsUtils.trackEvent(getContext(), "圈子_发投票");
                PostVoteActivity.launch(context, currentGroupId);
            }

            @Override
            public void onPostTopic() {
                StatisticsUtils.trackEvent(getContext(), "圈子_发话题");
                PostTopicActivity.start(context, currentGroupId);
            }

            @Override
            public void onPostQA() {
                PostQuestionActivity.startForGroup(context, currentGroupId);
            }
        });
        menuDialog.show();
    }

    public final void pauseCurrentPage() {
        // While a KeepPageActiveEvent is in force, stop and hide leave the current page alone.
        if (inBackground) {
            return;
        }
        if (pages != null && currentIndex > -1 && currentIndex < pages.size()) {
            // Runs only when currentIndex points at an existing page, so it is skipped before the
            // first selection.
            pages.get(currentIndex).refreshSubjects();
        }
    }

    public final void changePage(int position, int lastPosition) {
        if (pages != null) {
            // On the first switch lastPosition is -1, so only the new page's onTabHidden runs.
            if (lastPosition > -1 && lastPosition < pages.size()) {
                pages.get(lastPosition).refreshSubjects();
            }
            if (position > -1 && position < pages.size()) {
                pages.get(position).onTabHidden();
            }
        }
        // currentIndex is updated even when position is out of range and neither page call ran.
        currentIndex = position;
    }

    public final void refreshPage(int index) {
        if (pages == null || index <= -1 || index >= pages.size()) {
            return;
        }
        // Reloads the page by calling its initData again; an index outside pages is ignored.
        pages.get(index).initData();
    }

}
