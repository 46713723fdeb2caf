/*
 * Shows a study game as a vertically scrolling map. initListener fetches the game detail, and
 * buildMap flattens its rounds and sub-rounds into stageItems, then lays them out row by row
 * through addStageRow, placing each node at the skin's path coordinates. Rows are inserted at the
 * top of the container, so earlier stages sit lower on the map, and the view scrolls to the
 * last-studied node or to the bottom. Tapping a small node, or receiving a quest id in the intent,
 * runs startQuest, which submits the quest and shows a ResultDialog. EventBus events refresh
 * single nodes or the header counters, or queue a quest restart that refreshOnResume performs when
 * the page resumes.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameDetailVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameUserVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeBig;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeSmall;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeXyPath;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SkinBody;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.ModulePrefs;
import app.dialog.BottomMenuDialog;
import app.base.BaseActivity;
import game.map.dialog.ResultDialog;
import game.map.dialog.StationSelectDialog;
import game.map.event.GameInfoEvent;
import game.map.event.GameItemEvent;
import game.map.event.GameSwitchEvent;
import game.map.event.StringPair;
import app.study.game.item.GameItemWrapper;
import app.style.ViewStyler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 游戏地图
public class GameMapActivity extends BaseActivity {

    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mLayoutBackground)
    public LinearLayout layoutBackground;
    /**
     * buildMap gives this view the leftover screen height, so a short map still fills the screen.
     */
    @BindView(id = R.id.mViewSpace)
    public View viewSpace;
    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout layoutContainer;
    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;
    @BindView(id = R.id.mTvPassCount)
    public TextView tvPassCount;
    @BindView(id = R.id.mTvScore)
    public TextView tvScore;
    @BindView(id = R.id.mTvRankNo)
    public TextView tvRankNo;
    @BindView(id = R.id.mIvMore)
    public ImageView ivMore;

    public GameDetailVo gameDetail;
    public String gameId;
    public String questId;
    public String taskItemId;
    public List<GameItemVo> roundItems;
    public List<NodeXyPath> xyPaths;
    public List<NodeBig> bigNodes;
    public List<NodeSmall> smallNodes;
    /**
     * Holds rounds and their sub-rounds flattened in display order; entry i belongs to the view at
     * nodeViews entry i, and lookups in both directions rely on that.
     */
    public List<GameItemWrapper> stageItems;
    /**
     * Holds big node views only. After building it is reversed so its indexes match the reversed
     * roundItems used by the station picker.
     */
    public List<View> bigNodeViews;
    public List<View> nodeViews;
    /**
     * Next index into smallNodes. nextSmallNode advances it and wraps it to 0, so small nodes take
     * rotating styles.
     */
    public int smallNodeCursor;

    /**
     * Holds the value read through AppDatabase.findGameId for this game. The node whose quest id
     * equals it shows the mIvLastMark icon.
     */
    public String lastQuestId;
    /**
     * Kept so the mark can be hidden before another node receives it.
     */
    public View lastMarkedView;
    public LayoutInflater inflater;
    public ResultDialog resultDialog;

    /**
     * Set by a GameSwitchEvent and consumed by refreshOnResume, which restarts this quest the next
     * time the page resumes.
     */
    public String pendingGameId;
    public String pendingQuestId;
    /**
     * Stays false until the first onResume has passed, so refreshOnResume only acts on later
     * returns to the page.
     */
    public boolean resumed;
    public boolean pendingReload;

    // 打开地图
    public static void startGameMap(Context context, String gameId) {
        // initListener reads this extra. Without a questId, no quest opens automatically.
        Intent intent = new Intent(context, GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    // 打开地图到指定任务
    public static void startGameMapAtQuest(Context context, String gameId, String questId, String taskItemId) {
        // A questId makes buildMap open that quest right after building, and startQuest then skips
        // its lock check. taskItemId is passed to the submit request and to the ResultDialog.
        Intent intent = new Intent(context, GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("taskItemId", taskItemId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.game_map_activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:// 返回
                finish();
                break;
            case R.id.mIvMore: // 更多
                // The two-item menu (download, then info) appears only when both preference flags
                // are true; unset, V4M107 defaults to false and V4M015 to true.
                boolean mcFlag = ModulePrefs.getBooleanValue("V4M107", false);
                boolean mcFlagDown = ModulePrefs.getBooleanValue("V4M015", true);
                if (mcFlag && mcFlagDown) {
                    new BottomMenuDialog(this, new String[]{getString(R.string.game_map_activity_002), getString(R.string.game_map_activity_003)}, new BottomMenuDialog.ItemClickListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Index 0 is the first label, which opens the download page; any other
                            // index opens the info page.
                            if (index == 0) {
                                GameDownloadActivity.start(activityContext, gameId);
                            } else {
                                openGameInfo();
                            }
                        }
                    }).show();
                } else {
                    new BottomMenuDialog(this, new String[]{getString(R.string.game_map_activity_001)}, new BottomMenuDialog.ItemClickListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // With a single entry, every selection opens the game info.
                            openGameInfo();
                        }
                    }).show();
                }
                break;
            case R.id.mLayoutSelectStation: // 选择站点
                showStationPicker();
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered here and unregistered in onDestroy; the onEventMainThread overloads receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        inflater = getLayoutInflater();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before building so that updateNodeState can mark the last-studied node while the
        // rows are created.
        lastQuestId = AppDatabase.findGameId(gameId);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        findViewById(R.id.mLayoutSelectStation).setOnClickListener(this);
        // The loading indicator stays up until buildMap finishes or fails, and any failure closes
        // the page.
        showLoading();
        ApiRequests.requestFormattedUrl(gameId, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onSuccess(String t, int code, String message) {
                // A null parse result is handled by buildMap, which shows an error and finishes.
                gameDetail = JsonUtils.fromJson(t, GameDetailVo.class);
                buildMap();
            }
        });
    }

    // 构建地图
    public final void buildMap() {
        // Both checks close the page, because every later step dereferences the detail and the
        // skin lists.
        if (gameDetail == null) {
            dismissLoading();
            showToast(getString(R.string.game_map_activity_004));
            finish();
            return;
        }
        SkinBody skinBody = gameDetail.getSkinBody();
        if (skinBody == null || skinBody.getBackground() == null || skinBody.getBigNodeList() == null || skinBody.getNodesXyPathList() == null || skinBody.getSmallNodeList() == null) {
            dismissLoading();
            showToast(getString(R.string.game_map_activity_005));
            finish();
            return;
        }

        // 加载背景图
        ImageLoader.loadBitmap(this, skinBody.getBackground().getUrl(), new d.b.a.r.i.f_2<Bitmap>() {
            @Override
            public void c(Bitmap bitmap, d.b.a.r.j.b_2<? super Bitmap> animation) {
                // 按比例对底部图片进行放大处理
                float scale = CommonUtils.getScreenWidth(activity) * 1.0f / bitmap.getWidth();
                // The scale makes the image exactly screen wide. For a 1080 px screen and a 540 px
                // bitmap the scale is 2, giving an image 1080 wide and twice as tall.
                int oldWidth = bitmap.getWidth();
                int oldHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.preScale(scale, scale);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);

                BitmapDrawable bd = new BitmapDrawable(getResources(), newBitmap);
                // Only the Y axis repeats, so a background shorter than the map tiles downward
                // while its width stays at screen size.
                bd.setTileModeY(Shader.TileMode.REPEAT);
                bd.setDither(true);
                layoutBackground.setBackground(bd);
            }
        });

        // These three lists drive all layout: xyPaths gives the slot positions within each row,
        // and bigNodes and smallNodes give node styles and sizes.
        xyPaths = skinBody.getNodesXyPathList();
        bigNodes = skinBody.getBigNodeList();
        smallNodes = skinBody.getSmallNodeList();

        // 显示信息
        tvPassCount.setText(getString(R.string.game_map_activity_006) + gameDetail.getPassQuestedNum());
        tvScore.setText(getString(R.string.game_map_activity_007) + gameDetail.getTotalScore());
        // A rank of zero or less shows game_map_activity_008 without a number.
        if (gameDetail.getOrdSqu() <= 0) {
            tvRankNo.setText(getString(R.string.game_map_activity_008));
        } else {
            tvRankNo.setText(getString(R.string.game_map_activity_009) + gameDetail.getOrdSqu());
        }

        bigNodeViews = new ArrayList<View>();
        roundItems = new ArrayList<GameItemVo>();
        stageItems = new ArrayList<GameItemWrapper>();
        nodeViews = new ArrayList<View>();

        // 统计阶段 即大节点
        List<GameItemVo> list = gameDetail.getRoundLs();
        // Each round adds one wrapper flagged true and labelled like "1.", followed by wrappers
        // for its sub-rounds labelled "1.1", "1.2". addStageRow draws an entry as a big node when
        // isSelected() is true.
        for (int round = 0; round < list.size(); round++) {
            roundItems.add(list.get(round));

            // 一级任务
            stageItems.add(new GameItemWrapper(list.get(round), true, (round + 1) + "."));
            List<GameItemVo> modules = list.get(round).getSubRoundLs();
            for (int module = 0; module < modules.size(); module++) {
                // 二级任务
                stageItems.add(new GameItemWrapper(modules.get(module), false, (round + 1) + "." + (module + 1)));
            }
        }
        // aheight accumulates row heights in dp. Example: 11 stage items and 5 path slots give 2
        // full rows plus 1 excess item, so three rows are added and the last holds one node.
        int aheight = 0;
        int stageCount = stageItems.size() / xyPaths.size();
        int excess = stageItems.size() % xyPaths.size();

        // The view's position in nodeViews equals its stage index, because both lists grow
        // together in addStageRow. Only small nodes receive this listener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuest(stageItems.get(nodeViews.indexOf(v)).getItem());
            }
        };

        for (int sCnt = 0; sCnt < stageCount; sCnt++) {
            aheight += addStageRow(sCnt, clickListener);
        }
        if (excess > 0) {
            aheight += addStageRow(stageCount, clickListener);
        }

        // 调整高度
        int height = CommonUtils.getScreenHeight(this);
        // The 120 dp is added before conversion. Rows totalling 600 dp plus 120 give 720 dp, which
        // is 1440 px at density 2, so on a 1920 px screen viewSpace gets 480 px.
        aheight += 120;
        aheight = CommonUtils.dp2px(this, aheight);
        int resize = height - aheight;
        if (resize > 0) {
            viewSpace.getLayoutParams().height = resize;
        }

        // The two lists are reversed together so the picker's position in roundItems selects the
        // big node view at the same position.
        Collections.reverse(bigNodeViews);
        Collections.reverse(roundItems);
        // updateNodeState sets lastMarkedView while the rows are built. If no node matched, it is
        // null and scrollToView goes to the bottom, where the first rows sit.
        scrollToView(lastMarkedView);

        dismissLoading();
        // The quest is opened only here, after stageItems exists, because startPendingQuest looks
        // it up there.
        if (!TextUtils.isEmpty(questId)) {
            startPendingQuest();
        }
    }

    // 增加行
    public final int addStageRow(int stageCount, View.OnClickListener clickListener) {
        // First stage index of this row; with 5 slots, row 2 starts at stage item 10.
        int index = xyPaths.size() * stageCount;
        View item = inflater.inflate(R.layout.game_map_activity_item, null);
        RelativeLayout layoutLineContainer = (RelativeLayout) item.findViewById(R.id.mLayoutLineContainer);
        RelativeLayout layoutItemContainer = (RelativeLayout) item.findViewById(R.id.mLayoutItemContainer);

        // 最后一行按最后一个节点的位置计算纵向偏移，不改变小节点样式的轮换位置
        int offset = 0;
        // True only for the final row, including a full last row. The offset is taken from the
        // last node present and shifts the whole row up: a last node at nodeY 300 with height 80
        // gives offset 260, so its centre lands at 40 and its top at the row top.
        if (stageItems.size() - index <= xyPaths.size()) {
            // Restoring the cursor afterwards means the sizes measured here belong to the same
            // styles the drawing loop below will pick.
            int cursor = smallNodeCursor;
            for (int pos = 0; pos < xyPaths.size(); pos++) {
                int count = index + pos;
                // In a partial row, slots beyond the last stage item stay empty.
                if (count >= stageItems.size()) {
                    continue;
                }
                GameItemWrapper itemVo = stageItems.get(count);
                if (itemVo == null) {
                    continue;
                }

                if (itemVo.isSelected()) {
                    offset = xyPaths.get(pos).getNodeY() - (int) (findBigNodeType(xyPaths.get(pos).getBigNodeType()).getHeight() / 2.0f);
                } else {
                    offset = xyPaths.get(pos).getNodeY() - (int) (nextSmallNode().getHeight() / 2.0f);
                }
            }
            smallNodeCursor = cursor;
        }

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(lps);
        // Height in dp that this row adds to the map: the bottom of the first slot's node after
        // the offset. Later slots do not change it.
        int ahight = 0;
        for (int pos = 0; pos < xyPaths.size(); pos++) {
            int count = index + pos;
            if (count >= stageItems.size()) {
                break;
            }
            NodeXyPath nodePos = xyPaths.get(pos);
            GameItemWrapper itemVo = stageItems.get(count);
            // 画线。。。
            if (count != stageItems.size() - 1) {
                View lineView = inflater.inflate(R.layout.game_map_activity_map_item_line, null);
                layoutLineContainer.addView(lineView, buildNodeLayoutParams(nodePos.getLineX(), nodePos.getLineY() - offset,
                        nodePos.getLineWidth(), nodePos.getLineHeight()));
                ImageView ivLine = (ImageView) lineView.findViewById(R.id.mIvLine);
                ImageLoader.displayWithOptions(ivLine, nodePos.getUrl(), R.drawable.none, R.drawable.none);
            }

            if (itemVo.isSelected()) { // 大节点
                View nodeView = inflater.inflate(R.layout.game_map_activity_map_item_big, null);
                ImageView ivBigPic = (ImageView) nodeView.findViewById(R.id.mIvBigPic);
                TextView tvBigName = (TextView) nodeView.findViewById(R.id.mTvBigName);
                NodeBig node = findBigNodeType(nodePos.getBigNodeType());
                // Node size comes from the big node style matched by the slot's type. An unknown
                // type falls back to a new NodeBig.
                layoutItemContainer.addView(nodeView, buildNodeLayoutParams(nodePos.getNodeX(), nodePos.getNodeY() - offset, node.getWidth(), node.getHeight()));
                if (pos == 0) {
                    ahight = nodePos.getNodeY() + (int) (node.getHeight() / 2.0f) - offset;
                }

                // property
                int textMarginTop = CommonUtils.dp2px(this, node.getTextMarginTop());
                RelativeLayout.LayoutParams tvlps = (RelativeLayout.LayoutParams) tvBigName.getLayoutParams();
                tvlps.setMargins(0, textMarginTop, 0, 0);
                tvBigName.setTextColor(CommonUtils.parseColor(node.getTextColor(), Color.BLACK));

                // load images
                ImageLoader.displayWithOptions(ivBigPic, node.getUrl(), R.drawable.none, R.drawable.none);
                // The label is the wrapper's numbering followed by the item name, such as "2."
                // plus the round name.
                tvBigName.setText(itemVo.getText() + itemVo.getItem().getName());

                // Big nodes get no click listener and no state icons here; the station picker uses
                // them as scroll targets.
                bigNodeViews.add(nodeView);
                nodeViews.add(nodeView);
            } else { // 小节点
                View nodeView = inflater.inflate(R.layout.game_map_activity_map_item_small, null);
                ImageView ivSmallPic = (ImageView) nodeView.findViewById(R.id.mIvSmallPic);
                View layoutScore = nodeView.findViewById(R.id.mLayoutScore);
                ColorTextView tvSmallName = (ColorTextView) nodeView.findViewById(R.id.mTvSmallName);

                // Each small node consumes the next rotating style, so consecutive small nodes
                // cycle through smallNodes.
                NodeSmall node = nextSmallNode();
                layoutItemContainer.addView(nodeView, buildNodeLayoutParams(nodePos.getNodeX(), nodePos.getNodeY() - offset, node.getWidth(), node.getHeight()));
                if (pos == 0) {
                    ahight = nodePos.getNodeY() + (int) (node.getHeight() / 2.0f) - offset;
                }

                int infoMarginTop = CommonUtils.dp2px(this, node.getInfoMarginTop());
                RelativeLayout.LayoutParams scorelps = (RelativeLayout.LayoutParams) layoutScore.getLayoutParams();
                scorelps.setMargins(0, infoMarginTop, 0, 0);

                ViewStyler.setTextColor(tvSmallName, CommonUtils.parseColor(node.getTextColor(), Color.BLACK), true);
                ViewStyler.setBackgroundColor(tvSmallName, CommonUtils.parseColor(node.getTextBackgroundColor(), Color.TRANSPARENT), true);

                // load images
                ImageLoader.displayWithOptions(ivSmallPic, node.getUrl(), R.drawable.none, R.drawable.none);
                tvSmallName.setText(itemVo.getText() + itemVo.getItem().getName());

                nodeViews.add(nodeView);
                nodeView.setOnClickListener(clickListener);
                // Sets the lock or pass icon, the stars and the last mark, and may record this
                // view as lastMarkedView.
                updateNodeState(itemVo.getItem(), nodeView);
            }
        }
        // Inserting at index 0 puts each new row above the earlier ones, so the map reads from the
        // bottom up.
        layoutContainer.addView(item, 0);
        return ahight;
    }

    public final RelativeLayout.LayoutParams buildNodeLayoutParams(int nodeX, int nodeY, int width, int height) {
        // All inputs are in dp. The margins centre the node on the point: x 100 dp and width 60 dp
        // at density 2 give 200 px and 120 px, so the left margin is 140 px.
        nodeX = CommonUtils.dp2px(this, nodeX);
        nodeY = CommonUtils.dp2px(this, nodeY);
        width = CommonUtils.dp2px(this, width);
        height = CommonUtils.dp2px(this, height);

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(width, height);
        lps.setMargins((int) (nodeX - width / 2.0f), (int) (nodeY - height / 2.0f), 0, 0);
        return lps;
    }

    // 某个任务状态变化
    public void onEventMainThread(StringPair stringPair) {
        // The first value is compared as the game id and the second is used as the quest id;
        // events for other games are ignored.
        if (!CommonUtils.isEqual(gameId, stringPair.getFirst())) {
            return;
        }
        // 刷新该任务及其后的小节点
        onQuestChanged(stringPair.getFirst(), stringPair.getSecond());
    }

    // 地图上更新了某个任务事件
    public void onEventMainThread(GameItemEvent gameItem) {
        GameItemVo itemVo = gameItem.getGameItem();
        // roundItems is null until buildMap runs, so events that arrive earlier are dropped.
        if (itemVo == null || roundItems == null) {
            return;
        }
        if (!CommonUtils.isEqual(gameId, itemVo.getGameId())) {
            return;
        }
        // Only the first matching round is replaced; stageItems and the node views stay as they
        // were.
        for (int i = 0; i < roundItems.size(); i++) {
            if (CommonUtils.isEqual(roundItems.get(i).getQuestId(), itemVo.getQuestId())) {
                roundItems.set(i, itemVo);
                break;
            }
        }
    }

    // 切换任务
    public void onEventMainThread(GameSwitchEvent gameSwitch) {
        if (!CommonUtils.isEqual(gameId, gameSwitch.getGameId())) {
            return;
        }
        // Nothing restarts here. refreshOnResume consumes these values on the next resume, and a
        // later event overwrites the pending quest.
        this.pendingReload = true;
        this.pendingGameId = gameSwitch.getGameId();
        this.pendingQuestId = gameSwitch.getQuestId();
        if (resultDialog != null) {
            resultDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    // 活动统计
    public void onEventMainThread(GameInfoEvent gameInfo) {
        // If any level of the event is missing, the header is left unchanged.
        if (gameInfo == null) {
            return;
        }
        GameInfoVo infoVo = gameInfo.getGameInfo();
        if (infoVo == null) {
            return;
        }
        GameUserVo userVo = infoVo.getMyRank();
        if (userVo == null) {
            return;
        }
        // Uses the same header texts as buildMap, now filled from the event's pass count and the
        // user's own ranking.
        tvPassCount.setText(getString(R.string.game_map_activity_006) + infoVo.getPassCount());
        tvScore.setText(getString(R.string.game_map_activity_007) + userVo.getScore());
        if (userVo.getRankNum() <= 0) {
            tvRankNo.setText(getString(R.string.game_map_activity_008));
        } else {
            tvRankNo.setText(getString(R.string.game_map_activity_009) + userVo.getRankNum());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    public final void openGameInfo() {
        // Before the detail has loaded there is nothing to show, so the tap is ignored.
        if (gameDetail != null) {
            GameInfoActivity.start(this, gameDetail.getName(), gameDetail.getDescription());
        }
    }

    // 选择站点
    public final void showStationPicker() {
        new StationSelectDialog(this, roundItems, new StationSelectDialog.StationSelectListener() {
            @Override
            public void onStationSelected(int cursor) {
                // cursor indexes the reversed roundItems handed to the dialog, which buildMap
                // keeps aligned with bigNodeViews.
                scrollToView(bigNodeViews.get(cursor));
            }
        }).show();
    }

    // 刷新任务及其后的第一个小节点
    public final void onQuestChanged(String gameId, final String questId) {
        // Finds the first stage entry with this quest id; an unknown id does nothing.
        int index = -1;
        for (int i = 0; i < stageItems.size(); i++) {
            if (CommonUtils.isEqual(questId, stageItems.get(i).getItem().getQuestId())) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        // The old mark is hidden first; updateNodeState sets it again on whichever refreshed view
        // matches lastQuestId.
        if (lastMarkedView != null) {
            lastMarkedView.findViewById(R.id.mIvLastMark).setVisibility(View.GONE);
        }

        this.loadQuestDetail(gameId, questId, index);
        // After the changed entry, only the first later small node is reloaded. If stage 3
        // changes, stage 4 is a round and stage 5 a sub-round, stages 3 and 5 are reloaded.
        for (int i = index + 1; i < stageItems.size(); i++) {
            if (!stageItems.get(i).isSelected()) {
                GameItemVo itemVo = stageItems.get(i).getItem();
                this.loadQuestDetail(itemVo.getGameId(), itemVo.getQuestId(), i);
                break;
            }
        }
    }

    // 重新加载任务并刷新节点状态
    public final void loadQuestDetail(final String gameId, String questId, final int index) {
        // The result arrives asynchronously, and index must still point into the same stageItems
        // and nodeViews when the callback runs.
        ApiRequests.finishQuest(gameId, questId, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String t, int code, String message) {
                GameItemVo newItem = JsonUtils.fromJson(t, GameItemVo.class);
                stageItems.get(index).setItem(newItem);
                updateNodeState(newItem, nodeViews.get(index));
            }
        });
    }

    // 轮流取小节点样式
    public final NodeSmall nextSmallNode() {
        // Returns the style at the cursor, then advances it; with 3 styles the sequence is 0, 1,
        // 2, 0, 1.
        NodeSmall ret = smallNodes.get(smallNodeCursor++);
        if (smallNodeCursor >= smallNodes.size()) {
            smallNodeCursor = 0;
        }
        return ret;
    }

    // 找到某个大节点布局
    public final NodeBig findBigNodeType(String bigNodeType) {
        // The first style with an equal type wins. No match returns a new NodeBig rather than
        // null, so callers can read its sizes directly.
        for (NodeBig big : bigNodes) {
            if (CommonUtils.isEqual(big.getType(), bigNodeType)) {
                return big;
            }
        }
        return new NodeBig();
    }

    // 返回页面时刷新
    public final void refreshOnResume() {
        // The first call only sets the flag. Later calls compare the stored value with lastQuestId
        // and, if it changed, move the mark and scroll to it.
        if (resumed) {
            // 重置之前选中的阶段
            String learntId = AppDatabase.findGameId(gameId);
            if (!CommonUtils.isEqual(lastQuestId, learntId)) {
                lastQuestId = learntId;
                if (lastMarkedView != null) {
                    lastMarkedView.findViewById(R.id.mIvLastMark).setVisibility(View.GONE);
                }
                // Only the first stage entry with that quest id gets the mark.
                for (int i = 0; i < stageItems.size(); i++) {
                    if (CommonUtils.isEqual(lastQuestId, stageItems.get(i).getItem().getQuestId())) {
                        nodeViews.get(i).findViewById(R.id.mIvLastMark).setVisibility(View.VISIBLE);
                        lastMarkedView = nodeViews.get(i);
                        scrollToView(lastMarkedView);
                        break;
                    }
                }
            }

            // 重开任务
            if (pendingReload) {
                // The flag is cleared before the request, so another resume does not restart the
                // quest a second time.
                pendingReload = false;
                showLoading();
                ApiRequests.finishQuest(pendingGameId, pendingQuestId, new JsonCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String t, int code, String message) {
                        GameItemVo newItem = JsonUtils.fromJson(t, GameItemVo.class);
                        // startQuest then submits the quest and shows its result dialog.
                        startQuest(newItem);
                    }
                });
            }
        }
        resumed = true;
    }

    // 启动任务
    public final void startQuest(final GameItemVo itemVo) {
        // The lock check applies only when the page was opened without a quest id; a quest passed
        // in the intent starts even if it is locked.
        if (TextUtils.isEmpty(questId) && "lock".equals(itemVo.getLockFlag())) {
            showToast(getString(R.string.game_map_activity_010));
            return;
        }
        showLoading();
        ApiRequests.submitQuestTask(itemVo.getGameId(), itemVo.getQuestId(), taskItemId, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String t, int code, String message) {
                dismissLoading();
                GameItemVo newItem = JsonUtils.fromJson(t, GameItemVo.class);

                // Only one result dialog is kept; an earlier one is cancelled before the new one
                // replaces it.
                if (resultDialog != null) {
                    resultDialog.cancel();
                }
                // The response can arrive while the page is finishing or destroyed, and the method
                // returns without showing the dialog.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                resultDialog = new ResultDialog(activityContext, newItem, taskItemId);
                // With a task item id, an outside touch cannot dismiss the dialog, and cancelling
                // it closes the map.
                if (!TextUtils.isEmpty(taskItemId)) {
                    resultDialog.setTouchOutsideCancelable(false);
                    resultDialog.setCancelListener(new ResultDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }
                resultDialog.show();
                dismissLoading();
            }
        });
    }

    public final void scrollToView(final View view) {
        // 自动定位到某个节点的居中位置
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // The top of the view's parent's parent is added to the node's own top to get
                    // the scroll position.
                    int top = view.getTop() + ((View) view.getParent().getParent()).getTop();
                    int padding = (int) (CommonUtils.getScreenHeight(activity) / 2.0f - view.getHeight() / 2.0f);
                    scrollView.smoothScrollTo(0, top - padding);
                } else {
                    // Null means no node is marked, so the map scrolls to the bottom, where the
                    // earliest rows are.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });
    }

    public final void updateNodeState(GameItemVo vo, View view) {
        ImageView ivScore = (ImageView) view.findViewById(R.id.mIvScore);
        ImageView ivStar1 = (ImageView) view.findViewById(R.id.mIvStart1);
        ImageView ivStar2 = (ImageView) view.findViewById(R.id.mIvStart2);
        ImageView ivStar3 = (ImageView) view.findViewById(R.id.mIvStart3);
        ImageView ivLastMark = (ImageView) view.findViewById(R.id.mIvLastMark);

        // 是否通过
        if ("lock".equals(vo.getLockFlag())) {
            ivScore.setImageResource(R.drawable.v4_pic_game2_icon_lock);
        } else {
            ivScore.setImageResource(vo.isQuestPass() ? R.drawable.v4_pic_game2_icon_pass : R.drawable.v4_pic_game2_icon_unpass);
        }

        // 学习星级。。。
        int star = vo.getBestQuestStarNum();
        // The best star count fills that many of three stars: counts above 3 show three, and zero
        // or negative counts show none.
        if (star >= 3) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
        } else if (star >= 2) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
        } else if (star >= 1) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_map_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
        } else {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_map_star_nor);
        }

        // 最近学习的任务标记
        if (CommonUtils.isEqual(lastQuestId, vo.getQuestId())) {
            ivLastMark.setVisibility(View.VISIBLE);
            lastMarkedView = view;
        } else {
            ivLastMark.setVisibility(View.GONE);
        }
    }

    // 打开传入的任务
    public final void startPendingQuest() {
        // stageItems is null until buildMap has run.
        if (stageItems == null) {
            return;
        }
        for (GameItemWrapper itemWrapper : stageItems) {
            if (itemWrapper != null) {
                GameItemVo itemVo = itemWrapper.getItem();
                if (itemVo != null) {
                    // Only the first entry with the intent's quest id is started.
                    if (CommonUtils.isEqual(questId, itemVo.getQuestId())) {
                        startQuest(itemVo);
                        return;
                    }
                }
            }
        }
    }
}
