/*
 * Shows a two-page picker for live-session files, made of a close button, a ViewPager and a tab
 * bar bound to it. initData reads the live id and the live-user id from the launching Intent and
 * builds the page fragments from them. initListener then wraps those fragments in an adapter and
 * links the tabs to the pager. The fragment list is state shared by these steps, so it has to be
 * filled before initListener runs.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.live.upload.CourseLibraryFragment;
import app.live.upload.LiveResourcePickerFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectLiveFileActivity extends BaseActivity {
    
    
    @BindView(id = R.id.mClose)
    public ImageView mClose;
    
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;
    
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mV4_TabSelectorView_Second;
    
    /**
     * Page order is tab order: index 0 pairs with the first title string in initListener and index
     * 1 with the second.
     */
    public List<Fragment> fragmentList = new ArrayList<Fragment>();
    
    public String liveIdText = "";
    
    public long liveUserId = 0;
    
    @Override
    public void initContentView() {
        setContentView(R.layout.act_live_select_file);
    }
    
    /**
     * Reads liveIdText and liveUserId at the moment it is called, so calling it before initData
     * has set them would pass the field defaults to the first page.
     */
    public final void initFragments() {
        fragmentList.add(new LiveResourcePickerFragment(liveIdText, liveUserId));
        fragmentList.add(new CourseLibraryFragment());
    }
    
    @Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the close icon finishes the activity; any other id returns after the base class has
		// handled it.
		if (v.getId() == R.id.mClose) {
			 finish();
		}
	}
	

    @Override
    public void initData() {
        super.initData();
        // A missing extra defaults to 0, so liveIdText becomes "0"; a liveId of 42 becomes "42".
        liveIdText = String.valueOf(getIntent().getLongExtra("liveId", 0));
        liveUserId = getIntent().getLongExtra("liveUserId", 0);
        initFragments();
    }
    
    @Override
    public void initListener() {
        super.initListener();
        PagerAdapter mPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mPagerAdapter.notifyDataSetChanged();
        
        final String[] liveFileTitleArray = new String[] {getString(R.string.select_live_file_activity_001), getString(R.string.select_live_file_activity_002)};
        // With two pages the limit is 2, so both fragments stay created while the user swipes
        // instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mV4_TabSelectorView_Second.setTabArray(liveFileTitleArray, mViewPager, null);
        mClose.setOnClickListener(this);
    }
}
