/*
 * Lets the user choose how many options a voter may pick, from 1 up to the "count" extra, starting
 * at the "current" extra clamped to that count. The list shows one row per count with a check mark
 * on the selected one; tapping a row sets currentType and redraws the list. Confirm returns
 * currentType as "check" with RESULT_OK, which PostVoteActivity turns into voteNum and voteType.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布投票 - 可选选项数
 */
public class PostVoteChooseTypeActivity extends BaseActivity {
    @BindView(id = R.id.normal_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.list_view)
    public ListView listView;

    public TypeAdapter adapter;
    public List<Integer> types = new ArrayList<>();
    /**
     * 1-based selected count, so list position p stands for a count of p + 1.
     */
    public int currentType;// 1 - 单选

    @Override
    public void initContentView() {
        setContentView(R.layout.act_post_vote_choose_type);
    }

    @Override
    public void initData() {
        currentType = getIntent().getIntExtra("current", 1);
        int maxCount = getIntent().getIntExtra("count", 2);
        // Clamps a stale selection, for example current 5 with count 3 becomes 3.
        if (currentType > maxCount) {
            currentType = maxCount;
        }

        types.clear();
        // One entry per allowed count, 1 through maxCount.
        for (int i = 1; i <= maxCount; i++) {
            types.add(i);
        }
    }

    @Override
    public void initListener() {
        header.setTitleAndRightText(getString(R.string.post_vote_choose_type_activity_001), getString(R.string.post_vote_choose_type_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent intent = new Intent();
                intent.putExtra("check", currentType);
                // -1 is Activity.RESULT_OK, which the caller checks alongside request code 1.
                setResult(-1, intent);
                finish();
            }
        });

        adapter = new TypeAdapter(activityContext, types);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to count 1, single choice; notifyDataSetChanged moves the check
                // mark.
                currentType = position + 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class TypeAdapter extends BaseViewHolderAdapter<Integer> {

        public TypeAdapter(Context context, List<Integer> values) {
            super(context, values, R.layout.act_post_vote_choose_type_item);
        }

        @Override
        public void bindItem(ViewHolder holder, Integer item, int position) {
            TextView text = (TextView) holder.findView(R.id.tv_item);
            ImageView check = (ImageView) holder.findView(R.id.iv_check);
            // The first row uses the single-choice label, and other rows format their count, for
            // example position 2 shows 3.
            if (position == 0) {
                text.setText(getString(R.string.post_vote_choose_type_activity_003));
            } else {
                text.setText(getString(R.string.post_vote_choose_type_activity_004, (position + 1)));
            }
            // Only the row matching currentType shows the check.
            check.setVisibility(position + 1 == currentType ? View.VISIBLE : View.GONE);
        }
    }
}
