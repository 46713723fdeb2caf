/*
 * Shows a paged list of the scores given on one submission, picked by the "submitId" argument, and
 * can hide who gave each score. initView connects a RefreshListView to a ScoreAdapter that reads
 * the shared scoreList. loadData, pull-to-refresh and pull-up each go through fetchScores, which
 * requests page pageNo and then replaces (page 1) or extends scoreList before notifying the
 * adapter. completeRefresh closes the loading dialog and both list indicators after each response,
 * success or failure. initView has to run before any fetch, because the callbacks use listView and
 * adapter.
 */
package app.workstation.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.circle.util.AnonymousNames;
import app.image.ViewHolder;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreFragment extends CancellableFragment {
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;

    private ScoreAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 20;
    private long submitId;
    private boolean isAnonymous = false;
    private List<ScoreUserInfoVo> scoreList = new ArrayList<>();

    @Override
    public void initView() {
        // Without arguments, submitId stays 0 and isAnonymous false; each missing key falls back
        // to the same default.
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0);
            isAnonymous = getArguments().getBoolean("isAnonymous", false);
        }

        // The adapter keeps the scoreList reference, so clear/addAll on that list followed by
        // notifyDataSetChanged is what updates the rows.
        adapter = new ScoreAdapter(context, scoreList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success callback clear scoreList before adding, so a refresh
                // replaces the rows instead of appending to them.
                pageNo = 1;
                showLoading();
                fetchScores();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onFailure steps it back, so a
                // failed pull-up retries the same page.
                pageNo++;
                fetchScores();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        fetchScores();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scored_fragment;
    }

    public class ScoreAdapter extends BaseViewHolderAdapter<ScoreUserInfoVo> {

        public ScoreAdapter(Context context, List<ScoreUserInfoVo> list) {
            super(context, list, R.layout.lv_scored_item);
        }

        @Override
        public void convert(ViewHolder holder, ScoreUserInfoVo item, int position) {
            ImageView userHeadPortrait = holder.findView(R.id.mIvUserHeadPortrait);
            //用户名字
            TextView userName = holder.findView(R.id.mTvUserName);
            //发送时间
            TextView sendTime = holder.findView(R.id.mTvSendTime);
            //分数内容
            TextView tvScore = holder.findView(R.id.mTvScore);

            if (isAnonymous){// 是否匿名
                // The anonymous avatar comes from AnonymousNames keyed by the item's id as a
                // string, so one scorer always gets the same picture; the name itself is masked.
                userHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, "" + item.getId()).getAvatarResId());
                userName.setText("***");
            } else {
                // 头像
                String avatar = item.getAvatar();
                int sex = item.getSex();
                ImageLoader.displayAvatar(userHeadPortrait, avatar, sex);
                // 昵称
                if (TextUtils.isEmpty(item.getRealName())) {
                    // A scorer with an empty real name falls back to a fixed string resource.
                    userName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    userName.setText(item.getRealName());
                }
            }
            // 评分内容
            sendTime.setText(TimeUtils.formatDashDateTime(item.getScoreTime()));
            // When getIsHideGrade() is 1 the numeric score is not shown; the text only differs by
            // whether a comment exists, and the comment is masked as well.
            if (item.getIsHideGrade() == 1) {
                if (TextUtils.isEmpty(item.getContent())) {
                    tvScore.setText("**" + getString(R.string.workstation_app_detail_activity_007));
                } else {
                    tvScore.setText("**" + getString(R.string.workstation_app_detail_activity_008) + "***");
                }
            } else {
                if (TextUtils.isEmpty(item.getContent())) {
                    // With the score visible, an empty comment gives the score plus a suffix;
                    // otherwise the score, a separator string and the comment text.
                    tvScore.setText(item.getScore() + getString(R.string.scored_fragment_001));
                } else {
                    tvScore.setText(item.getScore() + getString(R.string.scored_fragment_002) + item.getContent());
                }
            }
        }
    }

    /**
     * 获取评分列表数据
     */
    private void fetchScores() {
        // Status 1 is sent with every request made here; nothing changes it.
        int status = 1;
        ApiRequests.queryPagedSubmit(pageNo, pageSize, submitId, status, new JsonCallback() {
            @Override
            public void onSuccess(String data, int resultCode, String resultMsg) {
                List<ScoreUserInfoVo> scoreLists = JsonUtils.parseArray(data, ScoreUserInfoVo[].class);
                // Page 1 replaces the list; any later page is appended.
                if (pageNo == 1) {
                    scoreList.clear();
                }
                // A full page (for example 20 items for pageSize 20) keeps pull-up enabled; a
                // short page such as 7 turns it off, since no further page is expected.
                listView.setLoadMoreAble(scoreLists.size() >= pageSize);
                scoreList.addAll(scoreLists);
                adapter.notifyDataSetChanged();
                completeRefresh();
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                // The rollback stops at 1, so pageNo never drops below the first page.
                if (pageNo > 1) {
                    pageNo--;
                }
                completeRefresh();
                showToast(resultMsg);
            }
        });
    }

    /**
     * 请求结束之后对RefreshListView进行刷新状态操作
     */
    private void completeRefresh() {
        // Both finish calls run whichever gesture started the request, so neither indicator keeps
        // spinning; the empty view is then re-checked against the current list.
        dismissLoading();
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.updateEmptyViewLayout();
    }
}
