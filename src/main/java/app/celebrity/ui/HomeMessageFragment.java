/*
 * Builds the message pager from the V4M103 module string, adding one notice page per 'A'
 * character. This happens when loadData runs, after initViews has found the pager.
 */
package app.celebrity.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;

import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.comment.notice.NoticeCenterFragment;
import app.common.ModulePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page per 'A' in the "V4M103" config string.
 */
public class HomeMessageFragment extends CancellableFragment {
    public List<CancellableFragment> pages;
    public ViewPager pager;

    @Override
    public void initViews() {
        pager = (ViewPager) findView(R.id.mViewPager);
    }

    @Override
    public void loadData() {
        loadPages();
    }

    public final void loadPages() {
        // Module config: V4M103
        String moduleString = ModulePrefs.getStringValue("V4M103", "");

        // An empty config leaves pages null and the pager without an adapter.
        if (TextUtils.isEmpty(moduleString)) {
            return;
        }

        // Each call builds a fresh list and adapter. For example, "AAB" gives two
        // NoticeCenterFragment pages, and a string with no 'A' gives a pager whose adapter is
        // empty.
        pages = new ArrayList<>();
        for (int i = 0; i < moduleString.length(); i++) {
            // Letters other than 'A' add no page.
            if ('A' == moduleString.charAt(i)) {
                pages.add(new NoticeCenterFragment());
            }
        }

        // The child fragment manager is used because the pages live inside this fragment.
        pager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pages));
        // Keeps every page alive, because the limit equals the page count.
        pager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_message_fragment;
    }
}
