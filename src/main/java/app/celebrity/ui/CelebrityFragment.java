/*
 * Builds a tabbed screen of data-list pages whose order comes from a module preference string of
 * letters A to D, and keeps the header's search and post buttons in step with the selected tab.
 * initView reads the showBack argument and finds the views. loadData then creates one child
 * fragment and one title per letter, gives them to the pager adapter and the tab selector, and
 * records the page positions of the all, my and column tabs. Those positions drive refreshButtons
 * on tab changes and choose which search screen a search click opens. The post button opens a
 * chooser that launches the upload screen.
 */
package app.celebrity.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnSearchActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.UploadDataActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.style.ViewStyler;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.data.list.AllDataFragment;
import app.data.list.DataColumnFragment;
import app.data.list.MyDataFragment;
import app.data.list.StarStudentsFragment;
import app.data.post.PostDataDialog;
import app.tracking.StatisticsUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草根明星
 */
public class CelebrityFragment extends CancellableFragment implements View.OnClickListener {
    /**
     * Root container, set visible only at the end of loadData once the tabs and buttons are set
     * up.
     */
    public View layoutRoot;
    public V4_TabSelectorView_First tabSelector;
    public ViewPager viewPager;

    public int allIndex = -1; // 所有排在第几位，-1为不存在
    public int myIndex = -1; // 我的排在第几位，-1为不存在
    public int columnIndex = -1; // 专栏排在第几位，-1为不存在

    public ImageView backButton, searchButton;
    public ColorRelativeLayout postLayout;
    /**
     * Child pages in tab order, one per recognized letter; this is null until loadData runs, which
     * is why initData checks it.
     */
    public List<CancellableFragment> fragments;

    /**
     * Whether the back arrow is shown; it is read from the showBack argument in initView, defaults
     * to false, and is applied in loadData.
     */
    public boolean showBack = false;

    @Override
    public int getLayoutId() {
        return R.layout.home_celebrity_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }

        layoutRoot = findViewById(R.id.mLayoutRoot);
        tabSelector = (V4_TabSelectorView_First) findViewById(R.id.mTab);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        backButton = (ImageView) findViewById(R.id.mIvBack);
        searchButton = (ImageView) findViewById(R.id.mIvSearch);
        postLayout = (ColorRelativeLayout) findViewById(R.id.mLayoutPostData);
    }

    @Override
    public void loadData() {
        // loadData uses the views found in initView, so initView must have run first; the loading
        // indicator covers the tab setup below.
        showLoading();

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutTab));
        ViewStyler.applyColor(postLayout, ThemeUtils.getPrimaryColor(), true);

        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        postLayout.setOnClickListener(this);

        // A:所有，B:我的，C:明星，D:专栏
        String tabs = ModulePrefs.getStringValue("V4M091", "");

        // Each title is read from a module preference, with a string resource passed as the
        // default value.
        String allName = "";
        String mineName = "";
        String mentioredName = "";
        String columnName = "";

        // Each character of the config string adds one page and one title in the same order, so
        // fragments and names stay aligned by position, and other characters are skipped. For
        // example, "BAD" gives myIndex 0, allIndex 1 and columnIndex 2, with the pages My, All and
        // Column. A repeated letter adds another page and moves its index to the later position,
        // and an empty string gives no pages.
        fragments = new ArrayList<CancellableFragment>();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs.length(); i++) {
            if ('A' == tabs.charAt(i)) {
                allIndex = i;
                CancellableFragment f = new AllDataFragment();
                fragments.add(f);
                allName = ModulePrefs.getStringValue("V4M092", getString(R.string.home_celebrity_fragment_001));
                names.add(allName);
            } else if ('B' == tabs.charAt(i)) {
                myIndex = i;
                CancellableFragment f = new MyDataFragment();
                fragments.add(f);
                mineName = ModulePrefs.getStringValue("V4M093", getString(R.string.home_celebrity_fragment_002));
                names.add(mineName);
            } else if ('C' == tabs.charAt(i)) {
                // The star-students tab records no index, so refreshButtons hides search and shows
                // the post button while it is selected.
                CancellableFragment f = new StarStudentsFragment();
                fragments.add(f);
                mentioredName = ModulePrefs.getStringValue("V4M094", getString(R.string.home_celebrity_fragment_003));
                names.add(mentioredName);
            } else if ('D' == tabs.charAt(i)) {
                columnIndex = i;
                CancellableFragment f = new DataColumnFragment();
                fragments.add(f);
                columnName = ModulePrefs.getStringValue("V4M111", getString(R.string.home_celebrity_fragment_004));
                names.add(columnName);
            }
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every page stays alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Selecting a tab updates the header buttons; tapping the current tab again reloads that
        // page through initData.
        tabSelector.setup(names, viewPager, new V4_TabSelectorView_First.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
                refreshButtons(position);
            }

            @Override
            public void onTabReselected(int position) {
                initData();
            }
        });

        // The pager starts on position 0, so the buttons are set for the first tab before any
        // selection event arrives.
        refreshButtons(0);

        dismissLoading();
        layoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        if (fragments != null && tabSelector != null) {
            // Only the currently checked page is reloaded; the bounds check covers an empty page
            // list and any index outside it.
            int i = tabSelector.getCurrentCheckIndex();
            if (i >= 0 && i < fragments.size()) {
                fragments.get(i).initData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mIvBack:
            getActivity().finish();
            break;
        case R.id.mIvSearch:
            // An absent tab keeps index -1, which never equals a pager position, so its branch
            // cannot match; on a tab with no recorded index, such as the star tab, the click does
            // nothing.
            if (viewPager.getCurrentItem() == allIndex) {

                StatisticsUtils.logEvent(context, "草根_搜索_所有");
                Intent intent = new Intent(context, SearchDataActivity.class);
                // fromWhere 0 opens the search over all data; the my-data branch below passes 1
                // together with the user id.
                intent.putExtra("fromWhere", 0);
                startActivity(intent);
            } else if (viewPager.getCurrentItem() == myIndex) {

                StatisticsUtils.logEvent(context, "草根_搜索_我的");
                Intent intent = new Intent(context, SearchDataActivity.class);
                intent.putExtra("fromWhere", 1);
                intent.putExtra("userId", UserPrefs.getUserId());
                startActivity(intent);
            } else if (viewPager.getCurrentItem() == columnIndex) {
                DataColumnSearchActivity.start(context);
            }
            break;
        case R.id.mLayoutPostData:
            showUploadChooser();
            break;
        }
    }

    public final void refreshButtons(int position) {
        // Search shows only on tabs with a recorded index, and posting is hidden only on the
        // column tab. With "ACD", position 1 (star) hides search and shows post, while position 2
        // (column) shows search and hides post. Without a D, columnIndex stays -1, so post shows
        // on every tab.
        boolean continueShow = position == allIndex || position == myIndex || position == columnIndex;
        searchButton.setVisibility(continueShow ? View.VISIBLE : View.GONE);

        boolean continuePost = position != columnIndex;
        postLayout.setVisibility(continuePost ? View.VISIBLE : View.GONE);
    }

    public final void showUploadChooser() {
        // The chooser reports which kind of post was picked; each choice logs an event and opens
        // the upload screen with the matching dataType.
        PostDataDialog dialog = new PostDataDialog(getContext(), new PostDataDialog.PostActionListener() {
            @Override
            public void onPostVoice() {
                StatisticsUtils.logEvent(getContext(), "草根_发布语音");

                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                // 1：图文 3：语音
                intent.putExtra("dataType", 3);
                startActivity(intent);
            }

            @Override
            public void onPostPic() {
                StatisticsUtils.logEvent(getContext(), "草根_发布图文");

                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                // 1：图文 3：语音
                intent.putExtra("dataType", 1);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
