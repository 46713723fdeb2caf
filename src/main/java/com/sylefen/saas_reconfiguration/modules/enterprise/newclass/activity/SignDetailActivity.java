/*
 * Shows the details of one sign-in event: its time span, counts of signed, late and not-signed
 * members as bars, the sign-in rate, and a three-page ViewPager listing members by status. launch
 * packs a SignDefineVo and a class id into the Intent, and initListener reads them back, fills the
 * summary views and wires the tab clicks. onCreate builds one SignDetailFragment per status and
 * keeps the pager and the tab row in step: a tab click moves the pager, and a page swipe restyles
 * the tabs. currentTab holds the status code of the selected tab and stops the same switch from
 * being redone.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.SignDefineVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.CommonUtils;
import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.classes.statistics.SignDetailFragment;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class SignDetailActivity extends BaseActivity{
    @BindView(id = R.id.mNormalHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;

    @BindView(id = R.id.mLineProgressViewTotal)
    public V4_LineProgressView totalProgress;
    @BindView(id = R.id.mTvTotal)
    public TextView totalText;

    @BindView(id = R.id.mLineProgressViewSigned)
    public V4_LineProgressView signedProgress;
    @BindView(id = R.id.mTvSigned)
    public TextView signedText;
    @BindView(id = R.id.mViewSigned)
    public View signedView;

    @BindView(id = R.id.mLineProgressViewLate)
    public V4_LineProgressView lateProgress;
    @BindView(id = R.id.mTvLate)
    public TextView lateText;
    @BindView(id = R.id.mViewLate)
    public View lateView;

    @BindView(id = R.id.mLineProgressViewNotSign)
    public V4_LineProgressView notSignProgress;
    @BindView(id = R.id.mTvNotSign)
    public TextView notSignText;
    @BindView(id = R.id.mViewNotSign)
    public View notSignView;

    @BindView(id = R.id.mTvTabSigned)
    public TextView tabSignedText;
    @BindView(id = R.id.mViewTabSigned)
    public View tabSignedView;
    @BindView(id = R.id.mTvTabLate)
    public TextView tabLateText;
    @BindView(id = R.id.mViewTabLate)
    public View tabLateView;
    @BindView(id = R.id.mTvTabNotSign)
    public TextView tabNotSignText;
    @BindView(id = R.id.mViewTabNotSign)
    public View tabNotSignView;

    @BindView(id = R.id.mTvSignRate)
    public TextView signRateText;
    @BindView(id = R.id.mTvEndTime)
    public TextView endTimeText;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    
    /**
     * Accent color from the theme for the selected tab's label. It is also used for all three
     * underline views, of which only the selected one is visible.
     */
    public int colorSelected;
    public int colorUnselected;

    public String classId;
    public String signId;
    /**
     * Holds the status code (1, 3 or 2) of the selected tab, not the page index. It starts at 0,
     * so the first setSignedTab call always applies.
     */
    public int currentTab;

    /**
     * signDefine is stored as an extra under "signVo" and read back with getSerializableExtra in
     * initListener.
     */
    public static void launch(Context context, SignDefineVo signDefine, String classId) {
        Intent intent = new Intent(context, SignDetailActivity.class);
        intent.putExtra("signVo", signDefine);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.sign_detail_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sign status per page: 1 signed, 3 late, 2 not signed
        List<Fragment> fragmentList = new ArrayList<>();
        // The order here must match onPageSelected and the tab methods, which assume signed, late
        // and not signed at indices 0, 1 and 2.
        fragmentList.add(new SignDetailFragment(classId, signId, 1));
        fragmentList.add(new SignDetailFragment(classId, signId, 3));
        fragmentList.add(new SignDetailFragment(classId, signId, 2));
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs through the same methods that clicks use. Each method
                // sets currentTab before calling setCurrentItem, so a page event it triggers
                // re-enters with the same code and does nothing.
                if (position == 0) {
                    setSignedTab();
                } else if (position == 1) {
                    setLateTab();
                } else if (position == 2) {
                    setNotSignTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Because currentTab is still 0 here, this styles the signed tab as selected at start.
        setSignedTab();
    }

    @Override
    public void initListener() {
    	super.initListener();
    	colorSelected = ThemeUtils.getAccentColor();
        colorUnselected = ContextCompat.getColor(activityContext, R.color.v4_text_999999);
    	header.initHeader(getString(R.string.sign_detail_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onConfirm() {
				finish();
			}
		});
    	// All three underlines share the accent color. Which one shows is decided by visibility in
    	// the tab methods.
    	tabSignedView.setBackgroundColor(colorSelected);
        tabLateView.setBackgroundColor(colorSelected);
        tabNotSignView.setBackgroundColor(colorSelected);
        tabSignedText.setOnClickListener(this);
        tabLateText.setOnClickListener(this);
        tabNotSignText.setOnClickListener(this);
        
        SignDefineVo signDefine = (SignDefineVo) getIntent().getSerializableExtra("signVo");
        classId = getIntent().getStringExtra("classId");
        // Without a SignDefineVo, the summary views keep their layout defaults and signId stays
        // unset.
        if(signDefine != null){
        	signId = ""+signDefine.getId();
        	String time = TimeUtils.formatDotDateTime(signDefine.getBeginTime())+" - "+TimeUtils.formatDotDateTime(signDefine.getEndTime());
        	timeText.setText(time);
        	int totalCount = signDefine.getTotalCount();
        	// The total bar is either full or empty: 100 when any member is counted, 0 when the
        	// total is 0.
        	totalProgress.setLineProgress(totalCount>0 ? 100:0);
        	totalProgress.postInvalidate();
        	totalText.setText(totalCount+getString(R.string.sign_detail_activity_002));
        	int signCount = signDefine.getSignCount();
        	// Each status bar is paired with a filler view weighted by the remainder. With 40 in
        	// total and 30 signed, the bar gets weight 30 and the filler gets 10.
        	CommonUtils.setWeight(signedProgress, signCount);
        	CommonUtils.setWeight(signedView, totalCount-signCount);
        	signedText.setText(signCount+getString(R.string.sign_detail_activity_002));
        	int lateCount = signDefine.getLateCount();
        	CommonUtils.setWeight(lateProgress, lateCount);
        	CommonUtils.setWeight(lateView, totalCount-lateCount);
        	lateText.setText(lateCount+getString(R.string.sign_detail_activity_002));
        	int notSignCount = signDefine.getUnSignCount();
        	CommonUtils.setWeight(notSignProgress, notSignCount);
        	CommonUtils.setWeight(notSignView, totalCount-notSignCount);
        	notSignText.setText(notSignCount+getString(R.string.sign_detail_activity_002));
        	// The sign-in rate is inserted into the sign_detail_activity_003 template by
        	// CommonUtils.formatText.
        	signRateText.setText(CommonUtils.formatText(getString(R.string.sign_detail_activity_003), signDefine.getSignInRate()));
        	endTimeText.setText(getString(R.string.sign_detail_activity_004)+TimeUtils.formatDotDateTime(signDefine.getLatestUpdateTime()));
        }
    }
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	// Tab labels route to the same methods that page swipes use.
    	if(v.getId() == R.id.mTvTabSigned){
    		setSignedTab();
    	}else if(v.getId() == R.id.mTvTabLate){
    		setLateTab();
    	}else if(v.getId() == R.id.mTvTabNotSign){
    		setNotSignTab();
    	}
    }

    /**
     * Marks the signed tab: its label gets the accent color at 15sp, the other labels are grey at
     * 14sp, and only its underline stays visible. It then scrolls the pager to page 0 with
     * animation, and does nothing if this tab is already selected.
     */
    public final void setSignedTab(){
        if (currentTab != 1){
            currentTab = 1;
            tabSignedText.setTextColor(colorSelected);
            tabLateText.setTextColor(colorUnselected);
            tabNotSignText.setTextColor(colorUnselected);
            tabSignedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabLateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabNotSignText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabSignedView.setVisibility(View.VISIBLE);
            tabLateView.setVisibility(View.GONE);
            tabNotSignView.setVisibility(View.GONE);
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Same pattern as setSignedTab, for status 3 on page 1.
     */
    public final void setLateTab(){
        if (currentTab != 3){
            currentTab = 3;
            tabSignedText.setTextColor(colorUnselected);
            tabLateText.setTextColor(colorSelected);
            tabNotSignText.setTextColor(colorUnselected);
            tabSignedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabLateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabNotSignText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabSignedView.setVisibility(View.GONE);
            tabLateView.setVisibility(View.VISIBLE);
            tabNotSignView.setVisibility(View.GONE);
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * Same pattern again, for status 2 on page 2. Status codes and page indices differ, so both
     * must be kept in step when a tab is added.
     */
    public final void setNotSignTab(){
        if (currentTab != 2){
            currentTab = 2;
            tabSignedText.setTextColor(colorUnselected);
            tabLateText.setTextColor(colorUnselected);
            tabNotSignText.setTextColor(colorSelected);
            tabSignedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabLateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabNotSignText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabSignedView.setVisibility(View.GONE);
            tabLateView.setVisibility(View.GONE);
            tabNotSignView.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(2, true);
        }
    }
}
