/*
 * Lets the user toggle any number of options and returns the choice through EventBus. initData
 * reads the request id, the option list and the preselected list from the intent and fills
 * displayItems. The adapter created in initListener starts from that same list, so it depends on
 * initData having run first. Each tap toggles an entry in selectedList and rebuilds the rows in
 * place. The confirm button posts a ChooserResultEvent with the request id and selectedList, then
 * closes the page.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.form.element.ChooserResultEvent;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选选择
 */
public class MultipleChooserActivity extends BaseActivity {
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.lv_items)
    public ListView listView;
    public MultipleChooserAdapter adapter;
    /**
     * Rows in option order, each {option text, "1" if selected or "0" if not}. buildDisplayItems
     * refills this list in place.
     */
    public ArrayList<String[]> displayItems = new ArrayList<String[]>();
    /**
     * Read from the "id" extra and returned unchanged in the result event.
     */
    public String requestId;
    public ArrayList<String> optionList;
    /**
     * Changed in place by taps and sent as the result.
     */
    public ArrayList<String> selectedList;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_single_chooser);
    }

    /**
     * Clears and refills the same list object, so the adapter, which holds this list, sees the new
     * rows. Example: options [A, B, C] with selected [B] gives [[A,0],[B,1],[C,0]]. An option that
     * matches several selected entries is still marked "1" once.
     */
    public final ArrayList<String[]> buildDisplayItems() {
        this.displayItems.clear();
        for (String option : optionList) {
            String[] temp = new String[]{option, "0"};
            for (String selected : selectedList) {
                if (option.equals(selected)) {
                    temp[1] = "1";
                }
            }
            this.displayItems.add(temp);
        }
        return displayItems;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initData() {
        super.initData();
        requestId = getIntent().getStringExtra("id");
        optionList = getIntent().getStringArrayListExtra("optionList");
        selectedList = getIntent().getStringArrayListExtra("selectedList");
        // buildDisplayItems returns displayItems itself, so the field keeps the same list object.
        this.displayItems = buildDisplayItems();
    }

    @Override
    public void initListener() {
        headerView.initTitleBarWithRightText(getString(R.string.multiple_chooser_activity_001), getString(R.string.multiple_chooser_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Sends the live selectedList rather than a copy, then closes.
                EventBus.getDefault().post(new ChooserResultEvent(requestId, selectedList));
                finish();
            }
        });
        // The adapter starts with the same list that buildDisplayItems refills.
        adapter = new MultipleChooserAdapter(activityContext, displayItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row position indexes optionList directly, because there is one row per option
                // in the same order.
                String selected = optionList.get(position);
                // Toggle: an option already chosen is removed, any other option is added. Example:
                // with selected [B], tapping B gives [], and tapping C gives [B, C].
                if (selectedList.contains(selected)) {
                    selectedList.remove(selected);
                } else {
                    selectedList.add(selected);
                }
                // Rebuilds the flags and repaints; the list passed is still the displayItems
                // object.
                adapter.updateData(buildDisplayItems());
            }
        });
    }

    /**
     * Draws each row as the option text plus a selected or unselected icon.
     */
    public class MultipleChooserAdapter extends BaseListAdapter<String[]> {
        public MultipleChooserAdapter(Context context, List<String[]> items) {
            super(context, items);
        }

        /**
         * Swaps the backing list and asks the ListView to redraw every row.
         */
        public void updateData(List<String[]> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_multiple_chooser_item, parent,
                        false);
            }
            TextView tvValue = (TextView) ViewFinder.findView(convertView, R.id.tv_value);
            ImageView selectedImage = (ImageView) ViewFinder.findView(convertView, R.id.is_selected);

            tvValue.setText(items.get(position)[0]);

            // buildDisplayItems only produces "0" or "1", so each row gets one of the two icons.
            switch (items.get(position)[1]) {
                case "1":
                    selectedImage.setImageResource(R.drawable.icon_data_select);
                    break;

                case "0":
                    selectedImage.setImageResource(R.drawable.icon_data_noselect);
                    break;
            }
            return convertView;
        }
    }

}
