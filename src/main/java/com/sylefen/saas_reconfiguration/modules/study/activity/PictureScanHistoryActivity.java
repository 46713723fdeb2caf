/*
 * Lists picture scan records from the local database as a grid of three images per row, grouped
 * under time headers. The user can pick one image to return its path to the caller, or switch to
 * an edit mode to select and delete records. loadRecords builds a flat records list in which each
 * time group is padded with nulls to a multiple of three, so row r maps to indexes 3r to 3r+2 and
 * never mixes groups. selectedPositions holds the chosen flat indexes and is read by the adapter,
 * the select-all toggle, the delete confirmation and updateSelectionUi. The right header button
 * toggles edit mode, which shows or hides the bottom menu and clears the selection.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.ui.widget.HeaderActions;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PictureScanHistoryActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mTvEmpty)
    public View emptyText;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mEmptyView)
    public View emptyView;
    @BindView(id = R.id.mLayoutMenu)
    public View menuLayout;
    @BindView(id = R.id.mIvSelectAll)
    public ImageView selectAllIcon;
    @BindView(id = R.id.mTvSelectAll)
    public TextView selectAllText;
    @BindView(id = R.id.mTvDelete)
    public TextView deleteText;

    private PictureScanAdapter adapter;
    private List<PictureScanRecord> records;
    /**
     * Today's date in the same pattern as the record times; formatRecordTime compares against it.
     */
    public String nowText;
    /**
     * Number of real records, without the null padding, used to decide whether everything is
     * selected.
     */
    public int recordCount;
    /**
     * Each selected flat index is stored as both key and value, so key lookups in bindItem and
     * value lookups elsewhere agree.
     */
    private SparseIntArray selectedPositions;

    private boolean editMode = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.picture_scan_history_activity);
    }

    /**
     * The picked image's path comes back in the result intent under "path" with RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureScanHistoryActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.initWithRightImage(getString(R.string.picture_scan_history_activity_001), R.drawable.v4_pic_polaroid_history_delete, new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                applyEditMode();
            }

        });
        // Set before loadRecords below, which formats every record time against it.
        nowText = new DateTime().toString(getString(R.string.date_time_pattern_001));
        selectedPositions = new SparseIntArray();
        // The activity itself receives these clicks and dispatches them in onClick.
        selectAllIcon.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        records = new ArrayList<>();
        adapter = new PictureScanAdapter(activityContext, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        loadRecords();
    }

    public class PictureScanAdapter extends BaseViewHolderAdapter<PictureScanRecord> {

        public PictureScanAdapter(Context context, List<PictureScanRecord> items) {
            super(context, items, R.layout.picture_scan_history_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, PictureScanRecord item, final int position) {
            TextView timeText = (TextView) holder.findView(R.id.mTvTime);
            ImageView image01 = (ImageView) holder.findView(R.id.mIv01);
            ImageView image02 = (ImageView) holder.findView(R.id.mIv02);
            ImageView image03 = (ImageView) holder.findView(R.id.mIv03);
            ImageView checked01 = (ImageView) holder.findView(R.id.mIv01Checked);
            ImageView checked02 = (ImageView) holder.findView(R.id.mIv02Checked);
            ImageView checked03 = (ImageView) holder.findView(R.id.mIv03Checked);
            // 时间文本
            int first = position * 3;
            // Row 2, for example, covers flat indexes 6, 7 and 8.
            final int firstIndex = first;
            // A header shows on the first row and on any row whose first record's time differs
            // from the previous row's; groups start on multiples of three and never begin with
            // padding, so that first slot is a real record.
            if (first == 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(((PictureScanRecord) getItem(first)).getTimeInFormat());
            } else if (CommonUtils.isEqual(((PictureScanRecord) getItem(first)).getTimeInFormat(), ((PictureScanRecord) getItem(first - 3)).getTimeInFormat())) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(((PictureScanRecord) getItem(first)).getTimeInFormat());
            }
            // 图片点击
            image01.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectOrReturnItem(firstIndex);
                }
            });
            image02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectOrReturnItem(firstIndex + 1);
                }
            });
            image03.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectOrReturnItem(firstIndex + 2);
                }
            });
            // 第一张图片
            if (items.get(first) != null) {
                // Reached only for a real record; padding slots are null and stay hidden. A check
                // mark appears only in edit mode, shown as selected when the index is in
                // selectedPositions.
                image01.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(image01, ((PictureScanRecord) getItem(first)).getPath());
                if (editMode) {
                    checked01.setVisibility(View.VISIBLE);
                    if (selectedPositions.indexOfKey(first) >= 0) {
                        checked01.setImageResource(R.drawable.v4_pic_choice_icon_select);
                    } else {
                        checked01.setImageResource(R.drawable.v4_pic_choice_icon_unchecked);
                    }
                } else {
                    checked01.setVisibility(View.INVISIBLE);
                }
            } else {
                image01.setVisibility(View.INVISIBLE);
                checked01.setVisibility(View.INVISIBLE);
            }
            // 第二张图片
            if (items.get(++first) != null) {
                // first was pre-incremented to 3*position+1 in the null check, and the third block
                // moves it once more to +2.
                image02.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(image02, ((PictureScanRecord) getItem(first)).getPath());
                if (editMode) {
                    checked02.setVisibility(View.VISIBLE);
                    if (selectedPositions.indexOfKey(first) >= 0) {
                        checked02.setImageResource(R.drawable.v4_pic_choice_icon_select);
                    } else {
                        checked02.setImageResource(R.drawable.v4_pic_choice_icon_unchecked);
                    }
                } else {
                    checked02.setVisibility(View.INVISIBLE);
                }
            } else {
                image02.setVisibility(View.INVISIBLE);
                checked02.setVisibility(View.INVISIBLE);
            }
            // 第三张
            if (items.get(++first) != null) {
                image03.setVisibility(View.VISIBLE);
                ImageLoader.displayWithLoading(image03, ((PictureScanRecord) getItem(first)).getPath());
                if (editMode) {
                    checked03.setVisibility(View.VISIBLE);
                    if (selectedPositions.indexOfKey(first) >= 0) {
                        checked03.setImageResource(R.drawable.v4_pic_choice_icon_select);
                    } else {
                        checked03.setImageResource(R.drawable.v4_pic_choice_icon_unchecked);
                    }
                } else {
                    checked03.setVisibility(View.INVISIBLE);
                }
            } else {
                image03.setVisibility(View.INVISIBLE);
                checked03.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * In edit mode it toggles the index in the selection and redraws; otherwise it returns the
         * record's path to the caller and closes the screen.
         */
        private void selectOrReturnItem(int position) {
            if (editMode) {
                // Keys equal values, so searching by value finds the same entry that a key lookup
                // would.
                int index = selectedPositions.indexOfValue(position);
                if (index >= 0) {
                    selectedPositions.removeAt(index);
                } else {
                    selectedPositions.put(position, position);
                }
                adapter.notifyDataSetChanged();
                updateSelectionUi();
            } else {
                Intent intent = new Intent();
                intent.putExtra("path", items.get(position).getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public int getCount() {
            if (items == null || items.isEmpty()) {
                return 0;
            }
            // The integer division is exact because loadRecords pads the list to a multiple of
            // three; 6 entries give 2 rows.
            return items.size() / 3;
        }

    }

    /**
     * Reloads records from the database, formats each time, then groups consecutive records that
     * share the same formatted time.
     */
    private void loadRecords() {
        // 获取历史扫描图片记录
        List<PictureScanRecord> results = AppDatabase.getPictureScanRecords();
        recordCount = results.size();
        // 设置时间
        for (PictureScanRecord item : results) {
            item.setTimeInFormat(formatRecordTime(item));
        }
        // 分组加载
        List<PictureScanRecord> temp = new ArrayList<>();
        String lastTime = null;
        // Example with times A, A, B: a1 and a2 are added. B differs, so one null pads the group
        // to 3, lastTime is reset and i steps back, so b1 is handled again as the start of a new
        // group. The final padding adds two nulls, giving six entries and two rows.
        for (int i = 0; i < results.size(); i++) {
            if (lastTime == null) {
                lastTime = results.get(i).getTimeInFormat();
                temp.add(results.get(i));
            } else if (CommonUtils.isEqual(lastTime, results.get(i).getTimeInFormat())) {
                temp.add(results.get(i));
            } else {
                int length = temp.size() % 3;
                if (length > 0) {
                    for (int n = length; n < 3; n++) {
                        temp.add(null);
                    }
                }
                lastTime = null;
                // Without stepping back, the first record of each new group would be skipped.
                i--;
            }
        }
        // The last group never meets a differing time inside the loop, so it is padded here.
        int extra = temp.size() % 3;
        if (extra > 0) {
            for (int i = extra; i < 3; i++) {
                temp.add(null);
            }
        }
        records.clear();
        records.addAll(temp);
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats a record's time with the shared pattern and swaps in a fixed label string when it
     * equals nowText.
     */
    public final String formatRecordTime(PictureScanRecord record) {
        String time = new DateTime(record.getTime()).toString(getString(R.string.date_time_pattern_001));
        if (CommonUtils.isEqual(time, nowText)) {
            return getString(R.string.picture_scan_history_activity_002);
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == selectAllIcon || v == selectAllText) {
            toggleSelectAll();
        } else if (v == deleteText) {
            confirmDelete();
        }
    }

    public final void toggleSelectAll() {
        // If every real record is selected, the selection is cleared; otherwise all non-null
        // indexes are selected. Four records padded to six entries select indexes 0 to 3, matching
        // recordCount.
        if (selectedPositions.size() >= recordCount) {
            selectedPositions.clear();
        } else {
            selectedPositions.clear();
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i) != null) {
                    selectedPositions.put(i, i);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * The selection is cleared on every toggle, so selections never carry across modes.
     */
    private void applyEditMode() {
        editMode = !editMode;
        if (editMode) {
            header.setRightText(getString(R.string.picture_scan_history_activity_003));
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            header.setRightImage(R.drawable.v4_pic_polaroid_history_delete);
            menuLayout.setVisibility(View.GONE);
        }
        selectedPositions.clear();
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    private void updateSelectionUi() {
        // The delete label shows the selected count, and the select-all icon is marked only when
        // all records are selected and there is at least one.
        deleteText.setText(getString(R.string.picture_scan_history_activity_004, selectedPositions.size()));
        selectAllIcon.setSelected(selectedPositions.size() >= recordCount && recordCount > 0);
    }

    /**
     * Nothing is removed until the dialog is confirmed.
     */
    public final void confirmDelete() {
        new ConfirmDialog(activityContext, getString(R.string.picture_scan_history_activity_005), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                List<PictureScanRecord> deletes = new ArrayList<>();
                // Maps the selected flat indexes back to records; null padding is never selected,
                // so only real records are gathered.
                for (int i = 0; i < records.size(); i++) {
                    if (selectedPositions.indexOfValue(i) >= 0) {
                        deletes.add(records.get(i));
                    }
                }
                AppDatabase.getDatabase().delete(deletes);
                // Reloading rebuilds the grouping from the database; applyEditMode then toggles
                // the mode and clears the now stale selection.
                loadRecords();
                applyEditMode();
            }

            @Override
            public void onCancel() {
                // nothing.
            }
        }).show();
    }

}
