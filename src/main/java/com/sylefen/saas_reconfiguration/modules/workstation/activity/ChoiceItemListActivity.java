/*
 * The field arrives in the intent and its items are copied into items. Each tap flips an item's
 * selected flag in place. returnResult then writes the list back onto the same field object and
 * finishes, so the field's other properties come back as they arrived.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单选项列表：单选（RadioButton、GradeRadio）点选即返回；多选（CheckBox）勾选后点确定返回，
 * limitNum 大于 0 时最多选 limitNum 项。
 * The field comes in under "field" and goes back, with its items' selected flags set, under
 * "RESULT" with request code 1, which is what ChoiceElement and GradeRadioFieldHolder read.
 */
public class ChoiceItemListActivity extends BaseActivity {

    /**
     * The caller must compare the result's request code against this value.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public AppsFieldVo field;
    public boolean multiple;
    /**
     * A new list, but the item objects are shared with the field, so flags set here mark the same
     * objects that go back in the result.
     */
    public List<FieldItemVo> items = new ArrayList<FieldItemVo>();
    public ItemAdapter adapter;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException.
     */
    public static void start(Context context, AppsFieldVo field) {
        Intent intent = new Intent(context, ChoiceItemListActivity.class);
        intent.putExtra("field", field);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.choice_item_list_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        field = (AppsFieldVo) getIntent().getSerializableExtra("field");
        // A missing extra closes the screen with no result set, so the caller receives a cancel.
        if (field == null) {
            finish();
            return;
        }
        // Only the multiple-choice type enables multi-select; every other type, including grade
        // radio, is single choice.
        multiple = AppsFieldVo.ELEMENT_TYPE_MULTIPLE_CHOICE.equals(field.getFieldType());
        if (field.getFieldItemList() != null) {
            items.addAll(field.getFieldItemList());
        }

        HeaderActions.ConfirmListener headerListener = new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                returnResult();
            }
        };
        // 多选才有“确定”
        if (multiple) {
            header.setTitleWithRightText(getString(R.string.choice_item_list_activity_001), getString(R.string.choice_item_list_activity_003), headerListener);
        } else {
            header.setTitleWithListener(getString(R.string.choice_item_list_activity_001), headerListener);
        }

        adapter = new ItemAdapter(activityContext, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped(position);
            }
        });
    }

    public final void onItemTapped(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        FieldItemVo item = items.get(position);
        if (multiple) {
            if (item.getSelected() == 1) {
                item.setSelected(0);
            } else {
                // The check counts selections before adding one. For example, limitNum 3 with 3
                // already selected blocks a fourth and shows the toast. A limit of 0 or below
                // means no limit, and deselecting is never blocked.
                if (field.getLimitNum() > 0 && countSelected() >= field.getLimitNum()) {
                    showToast(getString(R.string.choice_item_list_activity_002, field.getLimitNum()));
                    return;
                }
                item.setSelected(1);
            }
            adapter.notifyDataSetChanged();
        } else {
            // All flags are cleared first so exactly one item is marked, and the result returns at
            // once with no confirm step.
            for (FieldItemVo other : items) {
                other.setSelected(0);
            }
            item.setSelected(1);
            adapter.notifyDataSetChanged();
            returnResult();
        }
    }

    /**
     * Rescans every item on each call; only a flag value of 1 counts.
     */
    public final int countSelected() {
        int count = 0;
        for (FieldItemVo item : items) {
            if (item.getSelected() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns with RESULT_OK even when multiple choice left every flag at 0.
     */
    public final void returnResult() {
        field.setFieldItemList(items);
        Intent intent = new Intent();
        intent.putExtra("RESULT", field);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Inner class so bindItem can read the activity's field to decide whether scores show.
     */
    public class ItemAdapter extends BaseViewHolderAdapter<FieldItemVo> {

        public ItemAdapter(Context context, List<FieldItemVo> items) {
            super(context, items, R.layout.lv_election_item);
        }

        @Override
        public void bindItem(ViewHolder holder, FieldItemVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getItemTitle());
            // 评级选项显示分值
            if (AppsFieldVo.ELEMENT_TYPE_GRADE_RADIO.equals(field.getFieldType())) {
                holder.setText2(R.id.mTvScore, getString(R.string.grade_radio_element_view_holder_002, CommonUtils.formatScore(item.getScore())));
                holder.getView(R.id.mTvScore).setVisibility(View.VISIBLE);
            } else {
                // Rows of other field types hide the score explicitly, so it is never left over
                // from an earlier bind.
                holder.getView(R.id.mTvScore).setVisibility(View.GONE);
            }
            holder.setViewSelected(R.id.mIvSelected, item.getSelected() == 1);
        }
    }
}
