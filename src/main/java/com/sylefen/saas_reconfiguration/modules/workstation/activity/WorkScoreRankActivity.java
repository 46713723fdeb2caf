/*
 * Shows a score ranking for one assignment in three parts: a panel with the current submission's
 * rank, the first three ranks in a list header, and ranks from fourth on as list rows. Loading is
 * chained. loadMyRank fetches the personal rank, binds it, and only on success calls loadRankList,
 * whose result goes to bindRankList and then finishLoading. topRanks and rankList are shared with
 * the header views and RankAdapter and are rebuilt in place on page 1. pageIndex moves forward
 * only after a full page of 20 arrives, and refresh resets it to 1 and restarts the whole chain.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsMyRankVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsRankInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.circle.util.AnonymousNames;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.lib.core.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业分数排行
 */
public class WorkScoreRankActivity extends BaseActivity
{
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    // 我的排行
    @BindView(id = R.id.mLayoutMyRankInfo)
    public LinearLayout myRankLayout;
    @BindView(id = R.id.mTvMyIndex)
    public TextView myIndexView;
    @BindView(id = R.id.mIvMyAvatar)
    public ImageView myAvatarView;
    @BindView(id = R.id.mTvMyName)
    public TextView myNameView;
    @BindView(id = R.id.mTvMyScore)
    public TextView myScoreView;

    /**
     * 排行信息
     */
    public long mainId; // 作业专属id
    /**
     * Selects whose rank the personal panel shows, while mainId selects the ranking list itself.
     */
    public long submitId; // 提交作业Id
    /**
     * Holds at most three entries, taken off the front of page 1.
     */
    public List<AppsRankInfoVo> topRanks;
    /**
     * Backing list of RankAdapter; its first element is rank 4.
     */
    public List<AppsRankInfoVo> rankList;

    /**
     * 界面
     */
    public View headerLayout; // 头部分布局
    /**
     * These four lists are filled in initListener in first, second, third order and are indexed in
     * parallel by rank minus one.
     */
    public List<View> topLayouts; // 前三分布局
    public List<ImageView> topAvatars; // 前三头像
    public List<TextView> topNames; // 前三名称
    public List<TextView> topScores; // 前三成绩

    /**
     * 适配器
     */
    public RankAdapter adapter;

    /**
     * 分页
     */
    public int pageIndex = 1;

    @Override
    public void initContentView()
    {
        setContentView(R.layout.work_score_rank_activity);
    }

    /**
     * 启动作业分数排行
     */
    public static void start(Context context, long mainId, long submitId)
    {
        Intent intent = new Intent(context, WorkScoreRankActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }

    /**
     * 结束加载动画
     */
    public final void finishLoading()
    {
        // Stops both the refresh and the load-more indicators, whichever one started the load.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        // 显示placeholderView
        if (CommonUtils.isEmpty(topRanks) && CommonUtils.isEmpty(adapter.getItems()))
        {
            // The empty view appears only when neither the header's top three nor the rows hold
            // any entry; a single ranked user keeps it hidden.
            listView.updateEmptyViewLayout();
        }
        else
        {
            listView.hideEmptyView();
        }
    }

    /**
     * 加载我的排名信息
     */
    public final void loadMyRank()
    {
        // Starts every load from scratch; the list request follows only once this call succeeds.
        ApiRequests.queryMyRank(submitId, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String message)
            {
                // On failure the list is not requested, so the loading dialog and refresh state are closed here.
                dismissLoading();
                listView.onRefreshFinished();
                showToast(message);
                // 隐藏我的排名
                myRankLayout.setVisibility(View.GONE);
            }

            // A successful personal-rank response always leads to a page request with the current
            // pageIndex, which refresh has set to 1.
            @Override
            public void onSuccess(String data, int code, String message)
            {
                // 我的排名
                AppsMyRankVo myRank = JsonUtils.fromJson(data, AppsMyRankVo.class);
                // 界面展示我的排名
                bindMyRank(myRank);

                // 加载排名列表
                loadRankList();
            }
        });
    }

    /**
     * 加载排名列表
     */
    public final void loadRankList()
    {
        // The page size 20 here matches the threshold in bindRankList that decides whether another
        // page exists.
        ApiRequests.listByMainId(mainId, pageIndex, 20, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String message)
            {
                finishLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String data, int code, String message)
            {
                // 排行列表
                List<AppsRankInfoVo> ranks = JsonUtils.parseArray(data, AppsRankInfoVo[].class);
                // 排行列表绑定界面
                bindRankList(ranks);
                // 停止加载动画
                finishLoading();
            }
        });
    }

    /**
     * 我的排名信息绑定到展示界面
     */
    public final void bindMyRank(AppsMyRankVo myRank)
    {
        // A missing rank object or user hides my-rank panel instead of showing stale values.
        if (myRank == null || myRank.getSubmitUserRank() == null || myRank.getSubmitUserRank().getUser() == null)
        {
            myRankLayout.setVisibility(View.GONE);
            return;
        }
        // 我的排名
        int index = myRank.getSubmitUserRank().getRank();
        // A rank of 0 or below counts as unranked in the check below.
        UserInfoVo user = myRank.getSubmitUserRank().getUser();

        // The user was checked for null above.
        ImageLoader.displayAvatar(myAvatarView, user.getAvatar(), user.getSex());
        // 我已完成作业且排名大于0有效
        if (myRank.getIsFinished() == 1 && index > 0)
        {
            // 前三甲、第几名、超越多少人
            myIndexView.setText(index + "");
            // The wording differs for the user whose id is stored in UserPrefs and for anyone
            // else, whose real name or a placeholder is inserted.
            String content;
            // 我的排名
            if (UserPrefs.getUserId().equals(user.getId() + ""))
            {
                content = getString(R.string.work_score_rank_activity_002, myRank.getSurpassRate());
            }
            else
            {
                content = getString(R.string.work_score_rank_activity_003, (TextUtils.isEmpty(user.getRealName())) ? getString(R.string.worker_select_user_list_activity_004) : user.getRealName(), myRank.getSurpassRate());
            }
            // 排行处理
            String[] nameRate = content.split(myRank.getSurpassRate());
            // Finds where the surpass rate sits in content by splitting on it and summing the
            // pieces before the last split point plus the rate lengths between them. Example: with
            // rate "85%" and content "ab85%cdef", the split gives ["ab", "cdef"], the loop runs
            // once, and start is 2. If the rate text is absent, the split gives one piece and
            // start stays 0.
            int start = 0;
            for (int i = 0; i < nameRate.length - 1; i++)
            {
                if (i > 0)
                {
                    start += myRank.getSurpassRate().length();
                }
                start += nameRate[i].length();
            }
            SpannableString spannable = new SpannableString(content);
            // The highlight ends four characters before the end of content, so in the example
            // above it covers indexes 2 to 4, the rate itself.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e)),
                    start,
                    spannable.length() - 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myNameView.setText(spannable);
            // 我的成绩
            myScoreView.setText(getString(R.string.work_score_rank_activity_004, myRank.getSubmitUserRank().getScore()));
        }
        else
        {
            // 未排名
            myIndexView.setText("");
            myNameView.setText(getString(R.string.work_score_rank_activity_005));
        }
        // 显示我的排名
        myRankLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 排行列表绑定到界面
     */
    public final void bindRankList(List<AppsRankInfoVo> ranks)
    {
        // 是否首页
        boolean isFirstPage = (pageIndex == 1) ? true : false;
        // 首页数据处理
        if (isFirstPage)
        {
            // 清空本地数据
            topRanks.clear();
            // Page 1 rebuilds both lists; the header hides when the server returned no ranks at
            // all.
            rankList.clear();

            if (ranks.isEmpty())
            {
                headerLayout.setVisibility(View.GONE);
            }
            else
            {
                headerLayout.setVisibility(View.VISIBLE);
            }

            listView.updateEmptyViewLayout();
        }

        // 是否加载更多
        if (ranks.size() < 20)
        {
            // Fewer than 20 rows means no further page is expected.
            listView.setLoadMoreAble(false);
        }
        else
        {
            // Advanced here on success rather than in onLoadMore, so a failed load-more retries
            // the same page. Example: page 1 with 20 rows sets pageIndex to 2 for the next load.
            pageIndex++;
            listView.setLoadMoreAble(true);
        }

        if (isFirstPage)
        {
            // 前三排名
            if (ranks.size() > 0)
            {
                // remove(0) takes ranks from the front of the parsed list, so the first three move
                // to topRanks and only the rest reach rankList. A page-1 response of 2 entries
                // fills two top slots and leaves the rows empty.
                topRanks.add(ranks.remove(0));
            }
            if (ranks.size() > 0)
            {
                topRanks.add(ranks.remove(0));
            }
            if (ranks.size() > 0)
            {
                topRanks.add(ranks.remove(0));
            }
            // 前三显示处理
            for (int i = 0, len = topLayouts.size(); i < len; i++)
            {
                // A slot is filled only when a rank exists for it and has a user; otherwise
                // control falls through to clear and hide the slot.
                if (i < topRanks.size())
                {
                    final AppsRankInfoVo rankInfo = topRanks.get(i);
                    UserInfoVo user = rankInfo.getUser();
                    if (user != null)
                    {
                        // Anonymous users get an avatar chosen from their id by AnonymousNames and
                        // the placeholder name instead of their own data.
                        if (user.getIsAnonymous() == 1)
                        {
                            topAvatars.get(i).setImageResource(AnonymousNames.getAnonymousProfile(activityContext, user.getId() + "").getAvatarResId());
                        }
                        else
                        {
                            ImageLoader.displayAvatar(topAvatars.get(i), user.getAvatar(), user.getSex());
                        }
                        // 更新昵称
                        if (user.getIsAnonymous() == 1 || TextUtils.isEmpty(user.getRealName()))
                        {
                            topNames.get(i).setText(getString(R.string.worker_select_user_list_activity_004));
                        }
                        else
                        {
                            topNames.get(i).setText(user.getRealName());
                        }
                        // 更新成绩
                        topScores.get(i).setText(getString(R.string.work_score_rank_activity_004, rankInfo.getScore()));
                        // 跳转点击事件
                        topLayouts.get(i).setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // rankInfo is final, so each slot's listener opens the detail of
                                // its own submission.
                                WorkstationAppDetailActivity.start(activityContext, rankInfo.getSubmitId(), true);
                            }
                        });
                        // 显示用户信息
                        topLayouts.get(i).setVisibility(View.VISIBLE);

                        // Skips the clearing steps below, which apply only to empty slots.
                        continue;
                    }
                }

                topLayouts.get(i).setVisibility(View.GONE);
                topNames.get(i).setText("");
                topScores.get(i).setText("");
                // Clearing the listener stops a hidden slot from opening a submission left over
                // from an earlier refresh.
                topLayouts.get(i).setOnClickListener(null);
            }
        }

        // 更新排行列表
        rankList.addAll(ranks);
        // Later pages go straight into rankList, since only page 1 feeds the top three.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData()
    {
        super.initData();

        // Both ids default to 0 when the extras are missing.
        mainId = getIntent().getLongExtra("mainId", 0);
        submitId = getIntent().getLongExtra("submitId", 0);
    }

    @Override
    public void initListener()
    {
        super.initListener();

        // 返回点击事件
        header.initTitle(getString(R.string.work_score_rank_activity_001), new HeaderView.OnBackClickListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }
        });

        // 头部
        View convertView = getLayoutInflater().inflate(R.layout.rank_fragment_head, null);
        // 头部分布局
        headerLayout = convertView.findViewById(R.id.mLayoutHeader);

        // 前三
        topLayouts = new ArrayList<>();
        topAvatars = new ArrayList<>();
        topNames = new ArrayList<>();
        topScores = new ArrayList<>();

        // Order matters: index 0 is first place, 1 second, 2 third, matching the order
        // bindRankList fills topRanks.
        topLayouts.add(convertView.findViewById(R.id.mLayoutFirst));
        topLayouts.add(convertView.findViewById(R.id.mLayoutSecond));
        topLayouts.add(convertView.findViewById(R.id.mLayoutThird));

        topAvatars.add((ImageView) convertView.findViewById(R.id.mIvAvatarFirst));
        topAvatars.add((ImageView) convertView.findViewById(R.id.mIvAvatarSecond));
        topAvatars.add((ImageView) convertView.findViewById(R.id.mIvAvatarThird));

        topNames.add((TextView) convertView.findViewById(R.id.mTvName1));
        topNames.add((TextView) convertView.findViewById(R.id.mTvName2));
        topNames.add((TextView) convertView.findViewById(R.id.mTvName3));

        topScores.add((TextView) convertView.findViewById(R.id.mTvScore1));
        topScores.add((TextView) convertView.findViewById(R.id.mTvScore2));
        topScores.add((TextView) convertView.findViewById(R.id.mTvScore3));

        // The top-three view scrolls with the list as its header.
        listView.addHeaderView(convertView, null, false);

        // 初始化
        topRanks = new ArrayList<>();
        // Created before the refresh listener and the first load, which both read and write them.
        rankList = new ArrayList<>();
        adapter = new RankAdapter(activityContext, rankList);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);

        // 设置刷新监听
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh restarts from page 1 and reloads the personal rank as well as the list.
                pageIndex = 1;
                loadMyRank();
            }

            @Override
            public void onLoadMore()
            {
                // Uses the pageIndex left by the last full page; no increment happens here.
                loadRankList();
            }
        });

        showLoading();
        // Starts the first load after all views and lists exist.
        loadMyRank();
    }

    /**
     * 排行列表
     */
    public class RankAdapter extends BaseViewHolderAdapter<AppsRankInfoVo>
    {
        public RankAdapter(Context activityContext, List<AppsRankInfoVo> rankList)
        {
            super(activityContext, rankList, R.layout.lv_work_score_rank_item);
        }

        /**
         * Rows start at rank 4 because the first three ranks are shown in the header: position 0
         * displays 4, and position 1 displays 5.
         */
        @Override
        public void bindItem(ViewHolder holder, AppsRankInfoVo item, int position)
        {
            // 排名
            holder.setText2(R.id.mTvIndex, (position + 4) + "");
            // With a null user, only the rank number, score and click target are set for the row.
            UserInfoVo user = item.getUser();
            if (user != null)
            {
                // 头像
                if (user.getIsAnonymous() == 1)
                {
                    ((ImageView) holder.findView(R.id.mIvAvatar)).setImageResource(AnonymousNames.getAnonymousProfile(activityContext, user.getId() + "").getAvatarResId());
                }
                else
                {
                    ImageLoader.displayAvatar((ImageView) holder.findView(R.id.mIvAvatar), user.getAvatar(), user.getSex());
                }
                // 姓名
                holder.setText2(R.id.mTvName, (user.getIsAnonymous() == 1 || TextUtils.isEmpty(user.getRealName())) ? getString(R.string.worker_select_user_list_activity_004) : user.getRealName());
            }
            // 成绩
            holder.setText2(R.id.mTvScore, getString(R.string.work_score_rank_activity_004, item.getScore()));
            // 点击事件
            final long submitId = item.getSubmitId();
            // Each row opens the detail of its own submission, read from the item at bind time.
            holder.getConvertView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    WorkstationAppDetailActivity.start(context, submitId, true);
                }
            });
        }
    }
}
