package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.ui.widget.HeaderActions;
import app.workstation.evaluate.NoScoreUserListFragment;
import app.workstation.evaluate.ScoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 打分记录：已打分（ScoreFragment）、未打分（NoScoreUserListFragment）两页，标签带上详情页传入的人数。
 */
public class ScoreRecordActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long submitId;
    public int scoreNum;
    public int unScoreNum;
    public boolean anonymous;
    public List<CancellableFragment> fragments;

    public static void start(Context context, long submitId, int scoreNum, int unScoreNum, boolean isAnonymous) {
        Intent intent = new Intent(context, ScoreRecordActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("scoreNum", scoreNum);
        intent.putExtra("unScoreNum", unScoreNum);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.score_record_activity);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0);
        scoreNum = getIntent().getIntExtra("scoreNum", 0);
        unScoreNum = getIntent().getIntExtra("unScoreNum", 0);
        anonymous = getIntent().getBooleanExtra("isAnonymous", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitleWithListener(getString(R.string.score_record_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putBoolean("isAnonymous", anonymous);
        ScoreFragment scored = new ScoreFragment();
        scored.setArguments(args);
        NoScoreUserListFragment notScored = new NoScoreUserListFragment();
        notScored.setArguments(new Bundle(args));
        fragments = new ArrayList<>();
        fragments.add(scored);
        fragments.add(notScored);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        String[] tabs = new String[]{
                getString(R.string.score_record_activity_002, scoreNum),
                getString(R.string.score_record_activity_003, unScoreNum),
        };
        tabSelector.setTabArray(tabs, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }
}
