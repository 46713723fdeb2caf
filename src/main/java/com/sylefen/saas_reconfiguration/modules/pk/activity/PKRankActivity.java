/*
 * Shows a season's PK leaderboard with three parts: a header holding the current user's own season
 * record, a paged list of ranked users, and a popup that filters the list by department.
 * initListener reads the season id from the launching intent and fires three independent requests,
 * for the user's own record, the department list and the first rank page. Their callbacks fill the
 * header, mDeptList and mUserList. Refresh, load-more and the department filter all fetch ranks
 * through loadRankList, sharing mPageIndex, mDeptId and a request counter that lets late replies
 * to superseded requests be dropped.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkDeptVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * PK对战排行榜
 */
public class PKRankActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack)
    private View mIvBack;
    @BindView(id = R.id.mTvSelect)
    private TextView mTvSelect;
    @BindView(id = R.id.mListView)
    private RefreshListView mListView;
    @BindView(id = R.id.mTvEmpty)
    private View mTvEmpty;
    @BindView(id = R.id.mTvPosition)
    private TextView mTvPosition;
    @BindView(id = R.id.mIvAvatar)
    private ImageView mIvAvatar;
    @BindView(id = R.id.mTvName)
    private TextView mTvName;
    @BindView(id = R.id.mTvNoJoined)
    private TextView mTvNoJoined;
    @BindView(id = R.id.mTvLevel)
    private TextView mTvLevel;
    @BindView(id = R.id.mIvStar)
    private View mIvStar;
    @BindView(id = R.id.mTvStarNum)
    private TextView mTvStarNum;

    /**
     * Adapter and backing list are created once in initListener; loadRankList clears and appends
     * to mUserList in place and then notifies the adapter, so the list object must stay the same
     * one the adapter holds.
     */
    private RankAdapter mRankAdapter;
    private List<PkUserInfoVo> mUserList;

    /**
     * Season id read from the start intent's "seasonId" extra; 0 when the extra is absent.
     */
    private long mSeasonId;
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives, so a
     * load-more asks for the page after the last full one; refresh and a new department reset it
     * to 1.
     */
    private int mPageIndex = 1;
    /**
     * Bumped by each loadRankList call; a success reply whose captured number no longer matches
     * belongs to a superseded request and is ignored.
     */
    private int mRankRequestSeq;

    /**
     * Popup from the latest showDeptFilter call; the item click listener dismisses whichever popup
     * this field holds at that moment.
     */
    private PopupWindow mFilterPopup;
    /**
     * Null until the department request succeeds; index 0 then holds a synthetic entry with id 0,
     * followed by the departments in reply order.
     */
    private List<PkDeptVo> mDeptList;
    /**
     * Department filter sent with every rank request; starts at 0, the same id as the synthetic
     * first popup entry.
     */
    private long mDeptId;

    /**
     * Launches the leaderboard for one season; the id travels as the "seasonId" long extra that
     * initListener reads back.
     */
    public static void start(Context context, long seasonId) {
        Intent intent = new Intent(context, PKRankActivity.class);
        intent.putExtra("seasonId", seasonId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.pk_rank_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        mSeasonId = getIntent().getLongExtra("seasonId", 0L);

        mIvBack.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; the old rows are cleared only when the new first
                // page succeeds, so they stay on screen until then.
                mPageIndex = 1;
                loadRankList();
            }

            @Override
            public void onLoadMore() {
                loadRankList();
            }
        });
        // Load-more stays off until a rank reply returns a full page.
        mListView.setLoadMoreAble(false);

        mUserList = new ArrayList<PkUserInfoVo>();
        mRankAdapter = new RankAdapter(activityContext, mUserList);
        mListView.setAdapter(mRankAdapter);

        // Dismissed from finishLoading, so the dialog closes when the first rank reply is handled,
        // whatever state the other two requests are in.
        showLoadingCancelable(false);

        ApiRequests.getSeasonRecord(mSeasonId, new JsonCallback() {

            @Override
            public void onFailure(int status, String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(String json, int status, String message) {
                PkUserInfoVo vo = JsonUtils.fromJson(json, PkUserInfoVo.class);
                if (vo == null) {
                    return;
                }

                // A positive total means the user played this season, so rank, level and stars are
                // shown; otherwise the rank shows "--" and the not-joined label replaces level and
                // stars.
                if (vo.getTotalNum() > 0) {
                    mTvPosition.setText(vo.getRank() + "");
                    mTvNoJoined.setVisibility(View.GONE);

                    mTvLevel.setVisibility(View.VISIBLE);
                    mIvStar.setVisibility(View.VISIBLE);
                    mTvStarNum.setVisibility(View.VISIBLE);
                    mTvLevel.setText("Lv." + vo.getLv());
                    mTvStarNum.setText("X" + vo.getStar());
                } else {
                    mTvPosition.setText("--");
                    mTvNoJoined.setVisibility(View.VISIBLE);

                    mTvLevel.setVisibility(View.GONE);
                    mIvStar.setVisibility(View.GONE);
                    mTvStarNum.setVisibility(View.GONE);
                }

                ImageLoader.displayAvatar(mIvAvatar, vo.getAvatar(), vo.getSex());
                mTvName.setText(vo.getNickName());
            }
        });

        ApiRequests.getPkUserDept(new JsonCallback() {

            @Override
            public void onFailure(int status, String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(String json, int status, String message) {
                mDeptList = JsonUtils.parseArray(json, PkDeptVo[].class);

                // Prepends an entry with id 0 so the popup lists it first; its label comes from a
                // string resource.
                PkDeptVo deptVo = new PkDeptVo();
                deptVo.setId(0L);
                deptVo.setName(getString(R.string.pk_rank_activity_002));
                mDeptList.add(0, deptVo);
            }
        });

        // First page, requested with mDeptId still 0.
        loadRankList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mIvBack) {
            finish();
        } else if (v == mTvSelect) {
            showDeptFilter();
        }
    }

    private void loadRankList() {
        // Captured per call so the success callback can tell whether a newer request has started
        // in the meantime.
        final int requestSeq = ++mRankRequestSeq;
        ApiRequests.fetchSeasonDeptRecords(mSeasonId, mDeptId, mPageIndex, 20, new JsonCallback() {

            @Override
            public void onFailure(int status, String error) {
                showToast(error);

                finishLoading();
            }

            @Override
            public void onSuccess(String json, int status, String message) {
                // A newer refresh, load-more or filter change has been issued; applying this reply
                // would mix pages or departments.
                if (requestSeq != mRankRequestSeq) {
                    return;
                }
                List<PkUserInfoVo> tempList = JsonUtils.parseArray(json, PkUserInfoVo[].class);

                // Page 1 replaces the current rows; later pages are appended.
                if (mPageIndex == 1) {
                    mUserList.clear();
                }

                // 满一页时才允许加载下一页
                if (tempList.size() == 20) {
                    // With pages of 20: page 1 returns 20 rows, so mPageIndex becomes 2 and
                    // load-more turns on; page 2 returns 7 rows, which are appended, load-more
                    // turns off and mPageIndex stays 2.
                    mPageIndex++;
                    mListView.setLoadMoreAble(true);
                } else {
                    mListView.setLoadMoreAble(false);
                }

                mUserList.addAll(tempList);
                mRankAdapter.notifyDataSetChanged();

                finishLoading();
            }
        });
    }

    /**
     * Runs after a failure or a non-stale success; it stops the dialog and both pull indicators,
     * then shows the empty view whenever mUserList holds no rows.
     */
    private void finishLoading() {
        dismissLoading();
        mListView.onRefreshFinished();
        mListView.onLoadMoreFinished();

        mTvEmpty.setVisibility(mUserList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one ranked user per row from mUserList.
     */
    private class RankAdapter extends BaseViewHolderAdapter<PkUserInfoVo> {

        public RankAdapter(Context context, List<PkUserInfoVo> list) {
            super(context, list, R.layout.pk_rank_activity_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, PkUserInfoVo vo, int index) {
            int position = vo.getRank();

            ImageLoader.displayAvatar((ImageView) viewHolder.findView(R.id.mIvAvatar), vo.getAvatar(), vo.getSex());
            // A rank of 0 or below is shown as "--".
            viewHolder.setText2(R.id.mTvIndex, position > 0 ? position + "" : "--");
            viewHolder.setText2(R.id.mTvName, vo.getNickName());

            viewHolder.setText2(R.id.mTvLevel, "Lv." + vo.getLv());
            viewHolder.setText2(R.id.mTvStarNum, "X" + vo.getStar());

            ImageView ivIndex = (ImageView) viewHolder.findView(R.id.mIvIndex);
            // Ranks 1 to 3 get a medal image; other ranks hide it explicitly because row views are
            // reused and may still carry a medal from an earlier row.
            if (vo.getRank() == 1) {
                ivIndex.setVisibility(View.VISIBLE);
                ivIndex.setImageResource(R.drawable.v4_pic_answer_icon_list_one);
            } else if (vo.getRank() == 2) {
                ivIndex.setVisibility(View.VISIBLE);
                ivIndex.setImageResource(R.drawable.v4_pic_answer_icon_list_tqo);
            } else if (vo.getRank() == 3) {
                ivIndex.setVisibility(View.VISIBLE);
                ivIndex.setImageResource(R.drawable.v4_pic_answer_icon_list_three);
            } else {
                ivIndex.setVisibility(View.GONE);
            }
        }
    }

    private void showDeptFilter() {
        // Does nothing until the department reply has filled mDeptList.
        if (mDeptList == null) {
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.pk_rank_activity_filter, null);
        ListView listView = (ListView) contentView.findViewById(R.id.mListView);

        // Names are built in mDeptList order, so a clicked position indexes mDeptList directly.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mDeptList.size(); i++) {
            list.add(mDeptList.get(i).getName());
        }

        listView.setAdapter(new DeptFilterAdapter(activityContext, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFilterPopup.dismiss();

                // Choosing a department restarts from page 1 with the new id, and the selector
                // shows the chosen name.
                mPageIndex = 1;
                mDeptId = mDeptList.get(position).getId();
                mTvSelect.setText(mDeptList.get(position).getName());
                loadRankList();
            }
        });

        // Content-sized popup shown below the department selector.
        mFilterPopup = PopupUtils.createPopupWindow(activityContext, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupUtils.showFillBelow(activityContext, mFilterPopup, mTvSelect);
    }

    private class DeptFilterAdapter extends BaseViewHolderAdapter<String> {

        public DeptFilterAdapter(Context context, List<String> list) {
            super(context, list, R.layout.pk_rank_activity_filter_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, String name, int index) {
            viewHolder.setText2(R.id.mTvItem, name);
        }
    }
}
