/*
 * Builds a notification screen with up to four tabs (comments, mentions, likes, rewards) from a
 * preference string in which each letter A–D adds one tab, in the order the letters appear. The
 * launching intent's selectType picks the tab that opens first. Each tab's pager position is
 * recorded so red-dot badges can be matched to it. Dots come from one query during setup and later
 * from RedPointList events that EventBus delivers on the main thread, between registration in
 * onCreate and unregistration in onDestroy. Selecting a tab clears its dot and calls initListener
 * on the fragment that was current before.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.notice.model.RedPointList;
import app.comment.notice.AppreciateNoticeFragment;
import app.comment.notice.AwardNoticeFragment;
import app.comment.notice.CommentNoticeFragment;
import app.comment.notice.MentionMeNoticeFragment;
import app.notice.data.RedPointManager;
import app.common.ModulePrefs;
import app.util.CommonUtils;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class NoticeTypeActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<String> tabTitles;
    public List<CancellableFragment> fragments;
    public int selectType = 0;     // 0->评论，1->@我， 2->赞， 3->悬赏
    /**
     * If the requested type has no tab, this stays 0, so the first tab opens.
     */
    public int currentIndex = 0;   // 当前选择的tab在viewPager的index

    /**
     * These flags stay false until the matching letter is read; highlightTabs checks them so it
     * never sets a dot on a tab that does not exist.
     */
    public boolean hasCommentTab = false;
    public boolean hasAlertTab = false;
    public boolean hasPraiseTab = false;
    public boolean hasRewardTab = false;

    /**
     * Each index is the tab's pager position, which follows the letter order in the preference
     * string. For example, "CA" gives praiseIndex 0 and commentIndex 1. A repeated letter adds a
     * second tab, and the index keeps the later position.
     */
    public int commentIndex = -1;
    public int alertIndex = -1;
    public int praiseIndex = -1;
    public int rewardIndex = -1;

    /**
     * These keys are sent to RedPointManager for the first red-dot query, and highlightTabs
     * matches the same strings.
     */
    public String[] noticeTypes = new String[]{
            "COMMENT_NOTICE",//评论
            "ALERT_NOTICE",//@我
            "PRAISE_NOTICE",//赞
            "REWARD_NOTICE"//悬赏
    };

    /**
     * selectType is read in onCreate as the tab to open first, using the 0–3 codes listed on the
     * selectType field.
     */
    public static void start(Context context, int selectType) {
        Intent intent = new Intent(context, NoticeTypeActivity.class);
        intent.putExtra("selectType", selectType);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.notice_type_activity);
    }

    /**
     * Must run after selectType is read, because currentIndex is chosen inside the letter loop.
     */
    public final void initViews() {
        header.init(getString(R.string.notice_type_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // The empty default produces no tabs, so the method returns below before any adapter is
        // set.
        String string = ModulePrefs.getStringValue("V4M106", "");
        // Characters other than A, B, C and D are ignored.
        for (int i = 0; i < string.length(); i++) {
            char temp = string.charAt(i);
            if ('A' == temp) {
                hasCommentTab = true;
                tabTitles.add(getString(R.string.notice_type_activity_002));
                fragments.add(new CommentNoticeFragment());
                // The fragment was just appended, so its position is size minus one.
                commentIndex = fragments.size() - 1;
                if (selectType == 0) {
                    currentIndex = commentIndex;
                }
            } else if ('B' == temp) {
                hasAlertTab = true;
                tabTitles.add(getString(R.string.notice_type_activity_003));
                fragments.add(new MentionMeNoticeFragment());
                alertIndex = fragments.size() - 1;
                if (selectType == 1) {
                    currentIndex = alertIndex;
                }
            } else if ('C' == temp) {
                hasPraiseTab = true;
                tabTitles.add(getString(R.string.notice_type_activity_004));
                fragments.add(new AppreciateNoticeFragment());
                praiseIndex = fragments.size() - 1;
                if (selectType == 2) {
                    currentIndex = praiseIndex;
                }
            } else if ('D' == temp) {
                hasRewardTab = true;
                tabTitles.add(getString(R.string.notice_type_activity_005));
                fragments.add(new AwardNoticeFragment());
                rewardIndex = fragments.size() - 1;
                if (selectType == 3) {
                    currentIndex = rewardIndex;
                }
            }
        }

        // With no tabs, no adapter or tab selector is set up and no red dots are queried.
        if (fragments.size() < 1)
            return;

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The pager is positioned before populateTabs gets the same currentIndex, so the pager and
        // the selector start on the same tab.
        viewPager.setCurrentItem(currentIndex);

        tabSelectorView.populateTabs(tabTitles.toArray(new String[tabTitles.size()]), viewPager, currentIndex, new V4_TabSelectorView_Second.OnTabChangeListener() {
            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabSelected(int position) {
                // currentIndex still holds the tab being left, so initListener runs on that
                // fragment before the new position is stored.
                if (currentIndex > -1 && currentIndex < fragments.size()) {
                    fragments.get(currentIndex).initListener();
                }
                currentIndex = position;
                // Opening a tab clears its own dot.
                tabSelectorView.setRedPointVisible(currentIndex, false);
            }
        });
        // Shows dots that already exist when the screen opens; later ones arrive through
        // onEventMainThread.
        highlightTabs(RedPointManager.queryMessageUseByTopLevel(noticeTypes));
    }

    /**
     * @param redPoints 有效红点列表
     */
    public final void highlightTabs(List<RedPointVo> redPoints) {
        // A null or empty list changes nothing.
        if (CommonUtils.isEmpty(redPoints))
            return;

        for (RedPointVo rpVo : redPoints) {
            // Entries without a top-level type are skipped, which also keeps the switch below from
            // receiving a null string.
            if (TextUtils.isEmpty(rpVo.getTopLevelType())) {
                continue;
            }

            int typeIndex;
            // Maps the type string to the same 0–3 order used by noticeTypes and selectType;
            // unknown types get -1 and are ignored.
            switch (rpVo.getTopLevelType()) {
                case "COMMENT_NOTICE":
                    typeIndex = 0;
                    break;
                case "ALERT_NOTICE":
                    typeIndex = 1;
                    break;
                case "PRAISE_NOTICE":
                    typeIndex = 2;
                    break;
                case "REWARD_NOTICE":
                    typeIndex = 3;
                    break;
                default:
                    typeIndex = -1;
                    break;
            }

            switch (typeIndex) {
                case 0: //show commenttab's red point
                    // No dot is set on the tab that is currently open. The has flag also keeps
                    // setRedPointVisible from being called with -1 when the tab is absent.
                    if (hasCommentTab && currentIndex != commentIndex) {
                        tabSelectorView.setRedPointVisible(commentIndex, true);
                    }
                    break;
                case 1: //show alerttab's red point
                    if (hasAlertTab && currentIndex != alertIndex) {
                        tabSelectorView.setRedPointVisible(alertIndex, true);
                    }
                    break;
                case 2: //show praisetab's red point
                    if (hasPraiseTab && currentIndex != praiseIndex) {
                        tabSelectorView.setRedPointVisible(praiseIndex, true);
                    }
                    break;
                case 3: //show rewardtab's red point
                    if (hasRewardTab && currentIndex != rewardIndex) {
                        tabSelectorView.setRedPointVisible(rewardIndex, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration delivers RedPointList events to onEventMainThread until onDestroy
        // unregisters this activity.
        EventBus.getDefault().register(this);

        // If the extra is missing, the field's default of 0 (comments) is kept.
        selectType = getIntent().getIntExtra("selectType", selectType);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RedPointList redPointList) {
        // A null event or an empty list is ignored, so existing dots are not touched.
        if (redPointList != null && !CommonUtils.isEmpty(redPointList.getRedPoints())) {
            highlightTabs(redPointList.getRedPoints());
        }
    }
}
