/*
 * Shows a ranking for the given rankType and rankDate: the record from ApiRequests.syncDept in the
 * fixed my* views, the first three entries in a list header, and fourth place onward in a paged
 * list. Every full load, whether first, pull-down or date change, runs fetchMyRank and, only if it
 * succeeds, fetchRankingList; load-more calls fetchRankingList alone with the current pageNo.
 * bindRankingList splits page 1 between the header's three slots and the list, and advances pageNo
 * only after a full page of 20. finishRefreshWithEmptyCheck closes all loading states and shows
 * the empty view only when the header and the list are both empty.
 */
package app.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜内容
 */
public class RankFragment extends CancellableFragment
{
    /**
     * rankType and rankDate are sent with both requests, so they should be set before loadData
     * runs.
     */
    private String rankType;// 榜单类型
    private String rankDate;// 日期

    private RankAdapter adapter;
    private int pageNo = 1;
    /**
     * rankingList backs the adapter and holds entries from fourth place on; it is created in
     * initView, so null means the views are not built yet.
     */
    private List<UserRankingVo> rankingList;
    private List<UserRankingVo> topThreeList;
    private RefreshListView listView;

    private View headerLayout;
    /**
     * topLayouts, topAvatars, topNames and topScores are parallel lists indexed 0 to 2 for first,
     * second and third place.
     */
    private List<View> topLayouts;
    private List<ImageView> topAvatars;
    private List<TextView> topNames;
    private List<TextView> topScores;

    private TextView myRankText;
    private ImageView myAvatar;
    private TextView myNameText;
    private TextView myScoreText;

    @Override
    public int getLayoutId()
    {
        return R.layout.rank_fragment;
    }

    @Override
    public void initView()
    {
        listView = (RefreshListView) findViewById(R.id.mListView);

        // 我的排行
        myRankText = (TextView) findViewById(R.id.mTvMyIndex);
        myAvatar = (ImageView) findViewById(R.id.mIvMyAvatar);
        myNameText = (TextView) findViewById(R.id.mTvMyName);
        myScoreText = (TextView) findViewById(R.id.mTvMyScore);

        // 前三榜单
        View headerView = getLayoutInflater().inflate(R.layout.rank_fragment_head, null);
        headerLayout = headerView.findViewById(R.id.mLayoutHeader);

        topLayouts = new ArrayList<>();
        topAvatars = new ArrayList<>();
        topNames = new ArrayList<>();
        topScores = new ArrayList<>();

        topLayouts.add(headerView.findViewById(R.id.mLayoutFirst));
        topLayouts.add(headerView.findViewById(R.id.mLayoutSecond));
        topLayouts.add(headerView.findViewById(R.id.mLayoutThird));

        topAvatars.add((ImageView) headerView.findViewById(R.id.mIvAvatarFirst));
        topAvatars.add((ImageView) headerView.findViewById(R.id.mIvAvatarSecond));
        topAvatars.add((ImageView) headerView.findViewById(R.id.mIvAvatarThird));

        topNames.add((TextView) headerView.findViewById(R.id.mTvName1));
        topNames.add((TextView) headerView.findViewById(R.id.mTvName2));
        topNames.add((TextView) headerView.findViewById(R.id.mTvName3));

        topScores.add((TextView) headerView.findViewById(R.id.mTvScore1));
        topScores.add((TextView) headerView.findViewById(R.id.mTvScore2));
        topScores.add((TextView) headerView.findViewById(R.id.mTvScore3));

        // The header is added as not selectable, so tapping the row does nothing; only the avatar
        // listeners set in bindRankingList respond.
        listView.addHeaderView(headerView, null, false);
        topThreeList = new ArrayList<>(); // 前3名排行榜
        rankingList = new ArrayList<>(); // 排行榜

        adapter = new RankAdapter(getContext(), rankingList);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onLoadMore()
            {
                // No increment here: bindRankingList has already advanced pageNo after the last
                // full page.
                fetchRankingList();
            }

            @Override
            public void onRefresh()
            {
                // A refresh restarts at page 1 and refetches the single record first, which then
                // chains into the list request.
                pageNo = 1;
                fetchMyRank();
            }
        });
    }

    @Override
    public void loadData()
    {
        showLoading();
        fetchMyRank();
    }

    private void fetchMyRank()
    {
        ApiRequests.syncDept(rankType, rankDate, new JsonCallback()
        {
            @Override
            public void onFailure(int errorType, String error)
            {
                finishRefreshWithEmptyCheck();
                showToast(error);
            }

            @Override
            public void onSuccess(String result, int allCount, String other)
            {
                // The list request starts only after this one succeeds, so a failure here leaves
                // the list unchanged.
                bindMyInfo(JsonUtils.fromJson(result, UserRankingVo.class));
                fetchRankingList();
            }
        });
    }

    private void fetchRankingList()
    {
        ApiRequests.listDeptPage(pageNo, 20, rankType, rankDate, new JsonCallback()
        {
            @Override
            public void onFailure(int errorType, String error)
            {
                finishRefreshWithEmptyCheck();
                showToast(error);
            }

            @Override
            public void onSuccess(String result, int allCount, String other)
            {
                bindRankingList(JsonUtils.parseArray(result, UserRankingVo[].class));
                finishRefreshWithEmptyCheck();
            }
        });
    }

    public void setRankType(String rankType)
    {
        this.rankType = rankType;
    }

    public void setRankDate(String rankDate)
    {
        this.rankDate = rankDate;

        // Before initView the list is null, so the date is only stored for loadData to use;
        // afterwards a new date reloads from page 1.
        if (rankingList != null)
        {
            pageNo = 1;
            fetchMyRank();
        }
    }

    private void bindMyInfo(final UserRankingVo user)
    {
        if (user == null)
        {
            return;
        }

        // A rank of 0 or below is treated as unranked and shown with fallback strings.
        int rank = user.getRankNo();

        // 排名
        myRankText.setText(rank > 0 ? rank + "" : getString(R.string.rank_fragment_001));

        // 头像
        ImageLoader.displayAvatar(myAvatar, user.getAvatarURL(), user.getSex());

        // 名次、分差
        if (rank > 0)
        {
            // The argument is the count of users ranked below: 50 ranked with rank 12 gives 38.
            String content = getString(R.string.rank_fragment_002, user.getRankingCount() - rank);
            SpannableString ss = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            // The colour covers characters from index 4 to four before the end; for a 14-character
            // text that is indices 4 to 10, so the text needs at least 8 characters.
            ss.setSpan(colorSpan, 4, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myNameText.setText(ss);
        }
        else
        {
            myNameText.setText(getString(R.string.rank_fragment_004));
        }

        // 总分
        myScoreText.setText(getString(R.string.rank_fragment_003, user.getTotalScore()));
    }

    private void bindRankingList(List<UserRankingVo> list)
    {
        // 第一页的数据需要数据改变
        boolean isFirstPage = pageNo == 1;

        if (isFirstPage)
        {
            topThreeList.clear();
            rankingList.clear();

            // An empty first page hides the whole top-three header.
            if (list.isEmpty())
            {
                headerLayout.setVisibility(View.GONE);
            }
            else
            {
                headerLayout.setVisibility(View.VISIBLE);
            }

            listView.updateEmptyViewLayout();
        }

        // 判断是否需要开启“加载更多”
        if (list.size() >= 20)
        {
            pageNo++;
            listView.setLoadMoreAble(true);
        }
        else
        {
            listView.setLoadMoreAble(false);
        }

        // 取前3条
        if (isFirstPage)
        {
            // 第一名
            if (list.size() > 0)
            {
                // remove(0) takes from the caller's list, so what remains afterwards is fourth
                // place onward and is appended below.
                topThreeList.add(list.remove(0));
            }

            // 第二名
            if (list.size() > 0)
            {
                topThreeList.add(list.remove(0));
            }

            // 第三名
            if (list.size() > 0)
            {
                topThreeList.add(list.remove(0));
            }

            int size = topLayouts.size();
            for (int i = 0; i < size; i++)
            {
                // Slots past the available entries are hidden and cleared, so entries left over
                // from an earlier date do not linger.
                if (i < topThreeList.size())
                {
                    topLayouts.get(i).setVisibility(View.VISIBLE);

                    UserRankingVo user = topThreeList.get(i);
                    ImageLoader.displayAvatar(topAvatars.get(i), user.getAvatarURL(), user.getSex());
                    topNames.get(i).setText(user.getNickName());
                    topScores.get(i).setText(getString(R.string.rank_fragment_003, user.getTotalScore()));

                    // The listener captures this slot's user, so each avatar opens
                    // PersonInfoActivity with that user's name and userId as a string.
                    topAvatars.get(i).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, PersonInfoActivity.class);
                            intent.putExtra("name", user.getNickName());
                            intent.putExtra("userId", user.getUserId() + "");
                            context.startActivity(intent);
                        }
                    });
                }
                else
                {
                    // 不存在则隐藏，即用户不满3个时使用
                    topLayouts.get(i).setVisibility(View.GONE);
                    topNames.get(i).setText("");
                    topScores.get(i).setText("");
                    topAvatars.get(i).setOnClickListener(null);
                }
            }
        }

        // 添加到列表
        rankingList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData()
    {
        super.initData();
        CommonUtils.setupListView(listView);
    }

    private void finishRefreshWithEmptyCheck()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        // With one to three entries the list is empty but the header is not, so the empty view
        // stays hidden.
        if (CommonUtils.isEmpty(topThreeList) && CommonUtils.isEmpty(adapter.getItems()))
        {
            listView.updateEmptyViewLayout();
        }
        else
        {
            listView.hideEmptyView();
        }
    }

    public class RankAdapter extends BaseViewHolderAdapter<UserRankingVo>
    {
        public RankAdapter(Context context, List<UserRankingVo> items)
        {
            super(context, items, R.layout.rank_fragment_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final UserRankingVo item, int pos)
        {
            ImageLoader.displayAvatar((ImageView) holder.findView(R.id.mIvAvatar), item.getAvatarURL(), item.getSex());
            // Adds 4 because list position 0 is the entry after the top three: pos 0 shows 4, pos
            // 5 shows 9.
            holder.setText2(R.id.mTvIndex, (pos + 4) + "");
            holder.setText2(R.id.mTvName, item.getNickName());
            holder.setText2(R.id.mTvScore, getString(R.string.rank_fragment_003, item.getTotalScore()));

            holder.getConvertView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("name", item.getNickName());
                    intent.putExtra("userId", item.getUserId() + "");
                    context.startActivity(intent);
                }
            });
        }
    }
}
