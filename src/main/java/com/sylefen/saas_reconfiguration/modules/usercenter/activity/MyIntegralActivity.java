/*
 * Shows the user's points screen: a header with the current score, the level and a progress bar
 * toward the next score, filled from one getUserInfo request, above a four-page pager of point
 * fragments driven by a tab selector. All setup happens in initListener. The fragment list is
 * built before the adapter and the tab titles, so tab index i maps to fragments.get(i), and
 * reselecting a tab reloads that page through initData.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserIntegralInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.collection.fragment.IntegralAccountingFragment;
import app.collection.fragment.IntegralRankFragment;
import app.collection.fragment.IntegralRewardFragment;
import app.collection.fragment.IntegralRuleFragment;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity {
    @BindView(id = R.id.mTvScore)
    public TextView integralView;

    @BindView(id = R.id.mTvLevel)
    public TextView levelView;

    @BindView(id = R.id.mPvProgress)
    public V4_LineProgressView counterView;

    @BindView(id = R.id.mTvProgress)
    public TextView scoreTV;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabView;

    @BindView(id = R.id.mViewPager)
    public ViewPager vPager;

    /**
     * Pager pages in tab order; the tab selector's current index is used directly as an index into
     * this list, so its order must match the titles array.
     */
    public List<CancellableFragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.my_integral_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request runs alongside the pager setup below. Views are filled only when the
        // response parses to a non-null object, so a failed parse leaves the header as laid out;
        // on failure only the message is toasted.
        ApiRequests.getUserInfo(new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String detailMsg) {
                UserIntegralInfoVo infoVo = JsonUtils.fromJson(responseBody, UserIntegralInfoVo.class);
                if (infoVo != null) {
                    integralView.setText("" + infoVo.getCurScore()); // 设置积分数值, 分数文本框

                    levelView.setText("Lv. " + infoVo.getLevel());

                    // The bar's maximum is the next score and its progress the current score, both
                    // cast to int; e.g. a current score of 150 and a next score of 300 give a
                    // half-full bar.
                    counterView.setLineMaxProgress((int) infoVo.getNextScore());// 设置积分上限
                    counterView.setLineProgress((int) infoVo.getCurScore()); // 设置积分进度

                    scoreTV.setText(infoVo.getCurScore() + "/" + infoVo.getNextScore());  // 进度文本框
                }
            }
        });


        fragments = new ArrayList<>();
        fragments.add(new IntegralRewardFragment());
        fragments.add(new IntegralAccountingFragment());
        fragments.add(new IntegralRankFragment());
        fragments.add(new IntegralRuleFragment());

        // The offscreen limit equals the list size, so all four pages stay alive and switching
        // tabs does not recreate them; reloading is left to tab reselection.
        vPager.setOffscreenPageLimit(fragments.size());
        vPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        String[] titles = new String[]{
                getString(R.string.my_integral_activity_002),
                getString(R.string.my_integral_activity_003),
                getString(R.string.my_integral_activity_004),
                getString(R.string.my_integral_activity_005)};

        // Titles pair with pager pages by position. Selecting a tab does nothing extra;
        // reselecting the current one calls initData on the matching fragment, and an out-of-range
        // index is ignored.
        tabView.setTabArray(titles, vPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                if (fragments != null) {
                    int curIdx = tabView.getCurrentCheckIndex();
                    if (curIdx >= 0 && curIdx < fragments.size()) {
                        fragments.get(curIdx).initData();
                    }
                }
            }
        });
    }

    /**
     * Starts this screen with no extras; it fetches its own data in initListener.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }
}
