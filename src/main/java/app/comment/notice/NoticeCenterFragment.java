package app.comment.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.IncomeReportNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.NoticeTypeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.base.CancellableFragment;
import app.common.ModulePrefs;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 *
 * <p>顶部按 V4M106 显示：A 评论、B @我、C 赞、D 打赏（进入消息通知的对应页签）、E 通知；列表按 V4M105
 * 显示：B 直播、C 任务、D 班级、E 工作、F 订单、G 上报（V4M105 的 A 表示有顶部）。每项显示未读的
 * 消息数和最新一条消息。</p>
 */
public class NoticeCenterFragment extends CancellableFragment {

    /**
     * 通知类消息的一级分类（与 RedPointManager 的消息详情开关一致）
     */
    public static final String[] PLATFORM_TYPES = {
            "ORG_NOTICE", "PLATFORM_NOTICE", "CIRCLE_NOTICE", "ACTIVITY_NOTICE", "GAME_NOTICE",
            "INSPECTORS_NOTICE", "PK_NOTICE", "ORDER_NOTICE", "INVOICE_NOTICE"
    };

    public ListView listView;
    public LinearLayout topLayout;
    public List<NoticeEntry> topEntries = new ArrayList<>();
    public List<NoticeEntry> entries = new ArrayList<>();
    public NoticeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.notice_center_fragment;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.mListView);

        String baseCodes = ModulePrefs.getStringValue("V4M105", "");
        if (baseCodes.indexOf('A') > -1) {
            View head = LayoutInflater.from(getContext()).inflate(R.layout.lv_notice_center_head, listView, false);
            topLayout = (LinearLayout) head.findViewById(R.id.mLayoutTop);
            buildTopEntries(ModulePrefs.getStringValue("V4M106", ""));
            listView.addHeaderView(head, null, false);
        }
        buildEntries(baseCodes);

        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < entries.size()) {
                    openEntry(entries.get(index).letter, false);
                }
            }
        });

        registerEventBus();
    }

    @Override
    public void loadData() {
        refreshCounts();
    }

    @Override
    public void initData() {
        super.initData();
        refreshCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            refreshCounts();
        }
    }

    public void onEventMainThread(RedPointList event) {
        refreshCounts();
    }

    public void onEventMainThread(RedPointSummary event) {
        refreshCounts();
    }

    public final void buildTopEntries(String codes) {
        for (int i = 0; i < codes.length(); i++) {
            char letter = codes.charAt(i);
            NoticeEntry entry;
            switch (letter) {
                case 'A':
                    entry = new NoticeEntry(letter, getString(R.string.notice_center_fragment_001), new String[]{"COMMENT_NOTICE"});
                    break;
                case 'B':
                    entry = new NoticeEntry(letter, getString(R.string.notice_center_fragment_002), new String[]{"ALERT_NOTICE"});
                    break;
                case 'C':
                    entry = new NoticeEntry(letter, getString(R.string.notice_center_fragment_003), new String[]{"PRAISE_NOTICE"});
                    break;
                case 'D':
                    entry = new NoticeEntry(letter, getString(R.string.notice_center_fragment_004), new String[]{"REWARD_NOTICE"});
                    break;
                case 'E':
                    entry = new NoticeEntry(letter, getString(R.string.notice_center_fragment_005), PLATFORM_TYPES);
                    break;
                default:
                    continue;
            }
            final char code = letter;
            entry.view = LayoutInflater.from(getContext()).inflate(R.layout.notice_center_top_item1, topLayout, false);
            ((TextView) entry.view.findViewById(R.id.mTvName)).setText(entry.name);
            entry.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntry(code, true);
                }
            });
            topLayout.addView(entry.view);
            topEntries.add(entry);
        }
    }

    public final void buildEntries(String codes) {
        for (int i = 0; i < codes.length(); i++) {
            char letter = codes.charAt(i);
            switch (letter) {
                case 'B':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_006), new String[]{"LIVE_NOTICE"}));
                    break;
                case 'C':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_007), new String[]{"TASK_NOTICE"}));
                    break;
                case 'D':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_008), new String[]{"CLASS_NOTICE"}));
                    break;
                case 'E':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_009), new String[]{"WORK_NOTICE"}));
                    break;
                case 'F':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_010), new String[]{"ORDER_NOTICE", "INVOICE_NOTICE"}));
                    break;
                case 'G':
                    entries.add(new NoticeEntry(letter, getString(R.string.notice_center_fragment_011), new String[]{"REPORT_NOTICE"}));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开一项消息。顶部的 A-D 进入消息通知页对应的页签，E 与订单进入通知列表
     */
    public final void openEntry(char letter, boolean top) {
        if (top) {
            switch (letter) {
                case 'A':
                    NoticeTypeActivity.start(getContext(), 0);
                    break;
                case 'B':
                    NoticeTypeActivity.start(getContext(), 1);
                    break;
                case 'C':
                    NoticeTypeActivity.start(getContext(), 2);
                    break;
                case 'D':
                    NoticeTypeActivity.start(getContext(), 3);
                    break;
                case 'E':
                    MoreNoticeActivity.launch(getContext());
                    break;
                default:
                    break;
            }
            return;
        }
        switch (letter) {
            case 'B':
                LiveNoticeActivity.start(getContext());
                break;
            case 'C':
                TaskNoticeActivity.start(getContext());
                break;
            case 'D':
                ClassNoticeActivity.launch(getContext());
                break;
            case 'E':
                WorkNoticeActivity.launch(getContext());
                break;
            case 'F':
                MoreNoticeActivity.launch(getContext());
                break;
            case 'G':
                IncomeReportNoticeActivity.launch(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * 重新统计每项的未读消息（只算消息接口收到的红点）
     */
    public final void refreshCounts() {
        if (adapter == null) {
            return;
        }
        for (NoticeEntry entry : topEntries) {
            entry.update(RedPointManager.queryMessageUseByTopLevel(entry.topLevelTypes));
            View redPoint = entry.view.findViewById(R.id.mViewRedPoint);
            redPoint.setVisibility(entry.count > 0 ? View.VISIBLE : View.GONE);
        }
        for (NoticeEntry entry : entries) {
            entry.update(RedPointManager.queryMessageUseByTopLevel(entry.topLevelTypes));
        }
        adapter.notifyDataSetChanged();
    }

    public static class NoticeEntry {
        public char letter;
        public String name;
        public String[] topLevelTypes;
        public View view;
        public int count;
        public RedPointVo latest;

        public NoticeEntry(char letter, String name, String[] topLevelTypes) {
            this.letter = letter;
            this.name = name;
            this.topLevelTypes = topLevelTypes;
        }

        /**
         * 记下未读数和发送时间最晚的一条
         */
        public void update(List<RedPointVo> redPoints) {
            count = redPoints.size();
            latest = null;
            for (RedPointVo redPoint : redPoints) {
                if (latest == null || redPoint.getSendTime() > latest.getSendTime()) {
                    latest = redPoint;
                }
            }
        }
    }

    public class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public NoticeEntry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.lv_notice_center_item, parent, false);
            }
            NoticeEntry entry = getItem(position);
            ((TextView) convertView.findViewById(R.id.mTvName)).setText(entry.name);
            TextView contentText = (TextView) convertView.findViewById(R.id.mTvContent);
            TextView timeText = (TextView) convertView.findViewById(R.id.mTvTime);
            TextView countText = (TextView) convertView.findViewById(R.id.mTvCount);
            if (entry.latest != null) {
                contentText.setText(entry.latest.getMsgContent());
                timeText.setText(TimeUtils.formatTimeAgo(getContext(), entry.latest.getSendTime()));
            } else {
                contentText.setText(getString(R.string.notice_center_fragment_012));
                timeText.setText("");
            }
            if (entry.count > 0) {
                countText.setText(String.valueOf(entry.count));
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
