/*
 * Shows shortcut entries parsed from JSON stored under a module preference key, in an "all" grid
 * and, when any were visited, a "recent" grid of up to five. initListener registers with EventBus,
 * parses the config, and matches visit-history codes against item codes to build recents in
 * history order. ShortcutUtils then builds the views and fills the two view maps. The two
 * onEventMainThread handlers pass those maps to RedPointManager when red-point data arrives, and
 * onDestroy unregisters from EventBus.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.ModulePrefs;
import app.common.ui.SearchHistory;
import app.common.ui.ShortcutUtils;
import app.base.BaseActivity;
import app.course.list.ViewListAdapter;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShortcutActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mLayoutRecently)
    public View recentLayout;

    @BindView(id = R.id.mGvRecently)
    public GridView recentGrid;

    @BindView(id = R.id.mGvAll)
    public GridView allGrid;

    /**
     * Filled by ShortcutUtils.bindShortcuts. They stay null if initListener exits early, and
     * recentViews stays empty when there are no recents.
     */
    public Map<String, View> recentViews;
    public Map<String, View> allViews;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShortcutActivity.class));
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.shortcut_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Registration happens before the config check, so the early-finish path is still matched
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        header.setup(getString(R.string.shortcut_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        String jsonValue = ModulePrefs.getStringValue("V4M021", "");
        // Without stored config there is nothing to show, so the screen closes after a toast.
        if (TextUtils.isEmpty(jsonValue)) {
            showToast(getString(R.string.shortcut_activity_002));
            finish();
            return;
        }

        List<View> recentViewList = new ArrayList<>();
        recentViews = new HashMap<>();

        List<View> allViewList = new ArrayList<>();
        allViews = new HashMap<>();

        List<AppModulePageItemConfigVo> shortcuts = JsonUtils.parseArray(jsonValue, AppModulePageItemConfigVo[].class);
        List<AppModulePageItemConfigVo> recents = new ArrayList<>();
        // The outer loop over history keeps recents in history order. The inner break adds at most
        // one item per history code, so a code matching two items yields only the first.
        LinkedList<String> visitedCodes = SearchHistory.getHistory();
        if (visitedCodes != null) {
            for (String code : visitedCodes) {
                for (AppModulePageItemConfigVo vo : shortcuts) {
                    if (CommonUtils.isEqual(code, vo.getItemCode())) {
                        recents.add(vo);
                        break;
                    }
                }
            }
        }

        if (!recents.isEmpty()) {
            // at most five recently used shortcuts
            if (recents.size() > 5) {
                // subList returns a view of the first five matches in history order.
                recents = recents.subList(0, 5);
            }

            recentLayout.setVisibility(View.VISIBLE);

            ShortcutUtils.bindShortcuts(activityContext, recents, recentViewList, recentViews);
            recentGrid.setAdapter(new ViewListAdapter(recentViewList));
        }

        ShortcutUtils.bindShortcuts(activityContext, shortcuts, allViewList, allViews);
        allGrid.setAdapter(new ViewListAdapter(allViewList));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null events and empty red-point lists are ignored; otherwise the views in both grids are
     * refreshed.
     */
    public void onEventMainThread(RedPointList event) {
        if (event == null || CommonUtils.isEmpty(event.getRedPoints())) {
            return;
        }

        RedPointManager.updateShortcutVisibility(allViews);
        RedPointManager.updateShortcutVisibility(recentViews);
    }

    public void onEventMainThread(RedPointSummary event) {
        // Only a summary whose total is exactly 1 triggers a refresh; totals of 0 or 2, for
        // example, are ignored.
        if (event == null || event.getTotal() != 1) {
            return;
        }

        RedPointManager.updateShortcutVisibility(allViews);
        RedPointManager.updateShortcutVisibility(recentViews);
    }
}
