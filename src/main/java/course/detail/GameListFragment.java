/*
 * Shows a paged list of games in a RefreshListView, requesting 20 at a time through
 * ApiRequests.getGroupPage. The page field is the next page to ask for: refresh and reload reset
 * it to 1, load-more reuses it, and a successful response clears the list on page 1, appends the
 * results and advances page only after a full page. The list, adapter and view are created in
 * initView, so it must run before any load. The fragment is registered with EventBus from initView
 * until onDestroy, and replaces matching games when a GameInfoEvent arrives. The inner adapter
 * draws each game's progress, top three ranking, the user's own rank, a cycling background and a
 * certificate badge, and opens the game map on tap.
 */
package course.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameUserVo;

import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import game.map.event.GameInfoEvent;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表
 */
public class GameListFragment extends CancellableFragment {
    public RefreshListView refreshList;
    public GameListAdapter adapter;
    /**
     * Handed to the adapter in initView; loadGames and the event handler change it in place and
     * then call notifyDataSetChanged so the list redraws.
     */
    public List<GameInfoVo> gameInfos;
    /**
     * One-based number of the next page to request; set to 1 by refresh and reload, and
     * incremented only when a response holds at least 20 items.
     */
    public int page = 1;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // GameInfoEvent posts.
        EventBus.getDefault().register(this);
        refreshList = (RefreshListView) findViewById(R.id.mListView);
        gameInfos = new ArrayList<>();
        adapter = new GameListAdapter(context, gameInfos);
        refreshList.setAdapter(adapter);
        refreshList.setEmptyView(3);

        refreshList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes the success handler clear the old items, so a
                // pull-to-refresh replaces the list instead of appending to it.
                page = 1;
                loadGames();
            }

            @Override
            public void onLoadMore() {
                // Page is not changed here because the last full response already advanced it to
                // the next page.
                loadGames();
            }
        });
    }

    @Override
    public void loadData() {
        // The loading overlay shown here is dismissed in finishLoading on both success and
        // failure.
        showLoading();
        loadGames();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetListState(refreshList);
    }

    /**
     * 重新加载：从第一页重新请求游戏列表
     */
    public void reload() {
        page = 1;
        // Unlike a pull-to-refresh, reload also shows the loading overlay, since no list gesture
        // is already indicating progress.
        showLoading();
        loadGames();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_list_fragment;
    }

    /**
     * Ends both the refresh and the load-more state whichever one started the request, so one
     * helper serves every path, then lets the list update its empty view for the new item count.
     */
    private void finishLoading() {
        dismissLoading();
        refreshList.onRefreshFinished();
        refreshList.onLoadMoreFinished();
        refreshList.updateEmptyViewLayout();
    }

    private void loadGames() {
        // The page size of 20 passed here must match the threshold at the full-page check below,
        // or load-more would switch off too early or too late.
        ApiRequests.getGroupPage(page, 20, new JsonCallback() {
            @Override
            public void onSuccess(String json, int totalCount, String responseJson) {
                List<GameInfoVo> temp = JsonUtils.parseArray(json, GameInfoVo[].class);
                // Checked before page can be incremented, so only a first-page response clears the
                // old items.
                if (page == 1) {
                    gameInfos.clear();
                }
                // Example: 20 items on page 1 set page to 2 and keep load-more on, while 7 items
                // leave page at 1 and turn it off. If the last page holds exactly 20, one more
                // request returns fewer and then turns it off.
                if (temp.size() >= 20) {
                    page++;
                    refreshList.setLoadMoreAble(true);
                } else {
                    refreshList.setLoadMoreAble(false);
                }
                gameInfos.addAll(temp);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // On failure the list and page stay as they were, so a retry asks for the same
                // page again.
                showToast(errorMessage);
                finishLoading();
            }
        });
    }

    /**
     * Ignored while the list is empty or not yet built; a vo with no matching gameId changes
     * nothing.
     */
    public void onEventMainThread(GameInfoEvent event) {
        if (event != null && gameInfos != null && !gameInfos.isEmpty() && adapter != null) {
            GameInfoVo vo = event.getGameInfo();
            if (vo != null) {
                for (int i = 0; i < gameInfos.size(); i++) {
                    if (CommonUtils.isSameId(gameInfos.get(i).getGameId(), vo.getGameId())) {
                        // The loop does not stop at the first match, so every entry with the same
                        // id is replaced and the adapter is notified once per match.
                        gameInfos.set(i, vo);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public class GameListAdapter extends BaseViewHolderAdapter<GameInfoVo> {

        public GameListAdapter(Context context, List<GameInfoVo> list) {
            super(context, list, R.layout.game_list_fragment_item);
        }

        @Override
        public void bindItem(final ViewHolder vh, final GameInfoVo gameInfo, int position) {
            vh.setText2(R.id.mTvTitle, gameInfo.getName());
            vh.setText2(R.id.mTvContent, gameInfo.getDescription());
            // Progress reads as passed over total quests, for example 3 passed of 10 shows "3/10".
            vh.setText2(R.id.mTvProgress, gameInfo.getPassCount() + "/" + gameInfo.getQuestCount());

            List<GameUserVo> list = gameInfo.getUserRankList();
            // All four ranking views are hidden first because rows are recycled; without this, a
            // game with fewer ranked users would keep the previous row's entries visible.
            vh.setVisible(R.id.mLayoutFirst, false);
            vh.setVisible(R.id.mLayoutSecond, false);
            vh.setVisible(R.id.mLayoutThird, false);
            vh.setVisible(R.id.mTvEmpty, false);
            // Shows up to three leaders in list order, and shows the empty label when the ranking
            // list is null or empty.
            if (list != null && !list.isEmpty()) {
                GameUserVo gameUserVo0 = list.get(0);
                vh.setVisible(R.id.mLayoutFirst, true);
                ImageLoader.displayAvatar((ImageView) vh.findView(R.id.mIvFirst), gameUserVo0.getAvatarUrl(), gameUserVo0.getGender());
                vh.setText2(R.id.mTvFirst, gameUserVo0.getNickName());
                if (list.size() > 1) {
                    GameUserVo gameUserVo1 = list.get(1);
                    vh.setVisible(R.id.mLayoutSecond, true);
                    ImageLoader.displayAvatar((ImageView) vh.findView(R.id.mIvSecond), gameUserVo1.getAvatarUrl(), gameUserVo1.getGender());
                    vh.setText2(R.id.mTvSecond, gameUserVo1.getNickName());
                }
                if (list.size() > 2) {
                    GameUserVo gameUserVo2 = list.get(2);
                    vh.setVisible(R.id.mLayoutThird, true);
                    ImageLoader.displayAvatar((ImageView) vh.findView(R.id.mIvThird), gameUserVo2.getAvatarUrl(), gameUserVo2.getGender());
                    vh.setText2(R.id.mTvThird, gameUserVo2.getNickName());
                }
            } else {
                vh.setVisible(R.id.mTvEmpty, true);
            }

            GameUserVo gameUserMine = gameInfo.getMyRank();
            if (gameUserMine != null) {
                int rank = gameUserMine.getRankNum();
                ImageLoader.displayAvatar((ImageView) vh.findView(R.id.mIvMyAvatar), gameUserMine.getAvatarUrl(), gameUserMine.getGender());
                // A rank of 0 shows string 002 instead of a number; any other rank is appended as
                // a number after the prefix string 001.
                vh.setText2(R.id.mTvMyPosition, context.getString(R.string.game_list_fragment_001) + (rank == 0 ? context.getString(R.string.game_list_fragment_002) : rank));

                // Ranks 1 to 3 hide the text and show the matching medal image. Every other rank,
                // including 0 and anything above 3, shows the position text and the
                // out-of-top-three label instead.
                if (rank >= 1 && rank <= 3) {
                    vh.setVisible(R.id.mTvOutOfThird, false);
                    vh.setVisible(R.id.mTvMyPosition, false);
                    vh.setVisible(R.id.mIvPosition, true);
                    if (rank == 1) {
                        vh.setImageRes(R.id.mIvPosition, R.drawable.v4_pic_game2_icon_no1);
                    } else if (rank == 2) {
                        vh.setImageRes(R.id.mIvPosition, R.drawable.v4_pic_game2_icon_no2);
                    } else {
                        vh.setImageRes(R.id.mIvPosition, R.drawable.v4_pic_game2_icon_no3);
                    }
                } else {
                    vh.setVisible(R.id.mTvOutOfThird, true);
                    vh.setVisible(R.id.mTvMyPosition, true);
                    vh.setVisible(R.id.mIvPosition, false);
                }
            } else {
                ((ImageView) vh.findView(R.id.mIvMyAvatar)).setImageDrawable(null);
                // With no rank entry the avatar image is cleared and the position text blanked, so
                // a recycled row does not show another game's values.
                vh.setText2(R.id.mTvMyPosition, "");
                vh.setVisible(R.id.mIvPosition, false);
            }

            // 按位置循环使用三种背景
            View mLayoutItem = vh.findView(R.id.mLayoutItem);
            // For non-negative positions this equals position % 3, cycling yellow, pink, blue. For
            // example, position 4 gives 7 % 3 = 1, which is pink, and the default branch is never
            // reached.
            switch ((position + 3) % 3) {
                case 0:
                    mLayoutItem.setBackgroundResource(R.drawable.game_list_fragment_item_bg_yellow);
                    break;
                case 1:
                    mLayoutItem.setBackgroundResource(R.drawable.game_list_fragment_item_bg_pink);
                    break;
                case 2:
                    mLayoutItem.setBackgroundResource(R.drawable.game_list_fragment_item_bg_blue);
                    break;
                default:
                    break;
            }

            View mLayoutCertificate = vh.findView(R.id.mLayoutCertificate);
            TextView mTvCertificateName = (TextView) vh.findView(R.id.mTvCertificateName);
            View mIvGetCertificate = vh.findView(R.id.mIvGetCertificate);
            CertificateQuestVo certificateInfo = gameInfo.getCertificateInfo();
            // The badge shows the certificate name. The get icon is enabled only when isObtain
            // equals 1, and both views are hidden when the game has no certificate.
            if (certificateInfo != null) {
                mLayoutCertificate.setVisibility(View.VISIBLE);
                mIvGetCertificate.setVisibility(View.VISIBLE);
                mTvCertificateName.setText(certificateInfo.getCertificateName());
                CommonUtils.setViewEnabled(mIvGetCertificate, certificateInfo.getIsObtain() == 1);
            } else {
                mLayoutCertificate.setVisibility(View.GONE);
                mIvGetCertificate.setVisibility(View.GONE);
            }

            // Set on every bind so the recycled row's listener captures this row's gameInfo. An
            // empty gameId shows a toast instead of opening the map.
            vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(gameInfo.getGameId())) {
                        GameMapActivity.startGameMap(context, gameInfo.getGameId());
                    } else {
                        MessageUtils.showToast(context.getString(R.string.game_list_fragment_003));
                    }
                }
            });
        }
    }
}
