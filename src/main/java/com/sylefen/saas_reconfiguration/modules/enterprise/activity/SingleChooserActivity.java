/*
 * Lets the user pick one option from a list and returns it through EventBus. initData reads the
 * request id, the option list and the preselected list from the intent and fills displayItems. The
 * adapter built in initListener starts from that same list. A tap replaces the whole selection
 * with the tapped option and rebuilds the rows. The confirm button posts a ChooserResultEvent with
 * the request id and selectedList, then closes the page.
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
 * 单选选择
 */
public class SingleChooserActivity extends BaseActivity {
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.lv_items)
    public ListView listView;
    public SingleChooserAdapter adapter;
    /**
     * Rows in option order, each {option text, "1" if selected or "0" if not}, refilled in place.
     */
    public ArrayList<String[]> displayItems = new ArrayList<String[]>();
    public String requestId;
    public ArrayList<String> optionList;
    /**
     * After any tap this holds exactly one option. Before a tap it holds whatever the intent
     * supplied.
     */
    public ArrayList<String> selectedList;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_single_chooser);
    }

    /**
     * Clears and refills the same list the adapter holds. Example: options [A, B, C] with selected
     * [C] gives [[A,0],[B,0],[C,1]]. If the intent preselected several options, each is marked "1"
     * until the first tap.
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
        // The method returns displayItems itself, so the field keeps the same list object.
        this.displayItems = buildDisplayItems();
    }

    @Override
    public void initListener() {
        headerView.initTitleBarWithRightText(getString(R.string.single_chooser_activity_001), getString(R.string.single_chooser_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Result is the live selectedList, so it carries the last option tapped or the
                // intent's preselection.
                EventBus.getDefault().post(new ChooserResultEvent(requestId, selectedList));
                finish();
            }
        });
        // The adapter starts with the same list that buildDisplayItems refills.
        adapter = new SingleChooserAdapter(activityContext, displayItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before adding keeps at most one choice. Tapping the option already
                // chosen leaves it chosen.
                selectedList.clear();
                // The position indexes optionList directly, because there is one row per option.
                selectedList.add(optionList.get(position));
                adapter.updateData(buildDisplayItems());
            }
        });
    }

    public class SingleChooserAdapter extends BaseListAdapter<String[]> {
        public SingleChooserAdapter(Context context, List<String[]> items) {
            super(context, items);
        }

        /**
         * Swaps the backing list and redraws every row.
         */
        public void updateData(List<String[]> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_single_chooser_item, parent,
                        false);
            }
            TextView tvValue = (TextView) ViewFinder.findView(convertView, R.id.tv_value);
            ImageView selectedImage = (ImageView) ViewFinder.findView(convertView, R.id.is_selected);

            tvValue.setText(items.get(position)[0]);
            // Only rows flagged "1" show the check image; the others hide it with GONE, so it
            // takes no space.
            selectedImage.setVisibility("1".equals(items.get(position)[1]) ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }
}
