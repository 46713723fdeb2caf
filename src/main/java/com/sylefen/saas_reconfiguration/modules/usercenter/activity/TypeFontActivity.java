/*
 * Lets the user pick one of four text-size rows, ticks the chosen row, and applies the change at
 * once as a step relative to the previous choice. The selected row's view id is saved under
 * "V4U033" and read back on entry, with the middle row as the default. fontLevel mirrors that
 * choice as 0 (small) up to 3 (biggest). Leaving through the header back action or the system back
 * button saves the offset from the middle level under "V4U034", sets result code 200 and finishes.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.common.UserPrefs;
import app.util.TextSizeUtils;
import app.ui.widget.HeaderActions;

public class TypeFontActivity extends BaseActivity {

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.font_size_sure1)
    public ImageView         checkBiggest;

    @BindView(id = R.id.font_size_sure2)
    public ImageView checkBig;

    @BindView(id = R.id.font_size_sure3)
    public ImageView checkMiddle;

    @BindView(id = R.id.font_size_sure4)
    public ImageView checkSmall;

    @BindView(id = R.id.font_rl_biggest)
    public RelativeLayout biggestLayout;

    @BindView(id = R.id.font_rl_big)
    public RelativeLayout bigLayout;

    @BindView(id = R.id.font_rl_middle)
    public RelativeLayout middleLayout;

    @BindView(id = R.id.font_rl_small)
    public RelativeLayout smallLayout;

    /**
     * Ranges from 0 for small to 3 for biggest; initViews replaces the starting 0 with the level
     * of the saved selection.
     */
    public int fontLevel = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_font_size);
    }

    public final void initViews() {

        // The activity itself is the click listener, so taps on all four rows arrive in onClick.
        biggestLayout.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        smallLayout.setOnClickListener(this);

        header.initTitle(getString(R.string.type_font_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                saveAndExit();
            }
        });
        // A missing or unknown saved id falls back to the middle row in both showCheck and
        // setLevelFromId.
        showCheck(UserPrefs.getIntValue("V4U033", R.id.font_rl_middle));
        setLevelFromId(UserPrefs.getIntValue("V4U033", R.id.font_rl_middle));
    }

    public final void setLevelFromId(int id) {
        if (id == R.id.font_rl_biggest) {
            fontLevel = 3;
        } else if (id == R.id.font_rl_big) {
            fontLevel = 2;
        } else if (id == R.id.font_rl_middle) {
            fontLevel = 1;
        } else if (id == R.id.font_rl_small) {
            fontLevel = 0;
        } else {
            fontLevel = 1;
        }
    }

    public final void hideAllChecks() {
        checkBiggest.setVisibility(View.GONE);
        checkBig.setVisibility(View.GONE);
        checkMiddle.setVisibility(View.GONE);
        checkSmall.setVisibility(View.GONE);
    }

    public final void applyFontSize(int delta) {
        TextSizeUtils.setExtraTextSize(delta);
    }

    public final void saveAndExit() {
        // Saves the total offset from the middle level: fontLevel 3 saves 10 and fontLevel 0 saves
        // -5.
        UserPrefs.putUserInt("V4U034", levelDelta(1, fontLevel));
        setResult(200);
        finish();
    }

    public final void saveSelectedId(int id) {
        UserPrefs.putUserInt("V4U033", id);
    }

    /**
     * Steps from the current fontLevel to the tapped row's level. From middle (1) to biggest (3)
     * applies +10; from biggest to small applies -15.
     */
    public final void applyFontSizeChange(int id) {
        int delta = 0;
        if (id == R.id.font_rl_biggest) {
            delta = levelDelta(fontLevel, 3);
        } else if (id == R.id.font_rl_big) {
            delta = levelDelta(fontLevel, 2);
        } else if (id == R.id.font_rl_middle) {
            delta = levelDelta(fontLevel, 1);
        } else if (id == R.id.font_rl_small) {
            delta = levelDelta(fontLevel, 0);
        } else {
            levelDelta(fontLevel, 1);
        }
        applyFontSize(delta);
    }

    public final void showCheck(int id) {
        // Clears every tick first so that only one stays visible.
        hideAllChecks();
        if (id == R.id.font_rl_biggest) {
            checkBiggest.setVisibility(View.VISIBLE);
        } else if (id == R.id.font_rl_big) {
            checkBig.setVisibility(View.VISIBLE);
        } else if (id == R.id.font_rl_middle) {
            checkMiddle.setVisibility(View.VISIBLE);
        } else if (id == R.id.font_rl_small) {
            checkSmall.setVisibility(View.VISIBLE);
        } else {
            checkMiddle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    public void onClick(View v) {
        // Order matters: applyFontSizeChange reads the old fontLevel, and only afterwards does
        // setLevelFromId update it for the next tap.
        showCheck(v.getId());
        applyFontSizeChange(v.getId());
        saveSelectedId(v.getId());
        setLevelFromId(v.getId());
    }

    @Override
    public void initListener() {
        super.initListener();
        initViews();
    }

    /**
     * Five units per level, signed by direction: levelDelta(0, 2) is 10 and levelDelta(3, 1) is
     * -10.
     */
    public final int levelDelta(int from, int to) {
        if (from == to)
            return 0;
        int delta = 5;
        if (to > from) {
            return delta * (to - from);
        }
        return -delta * (from - to);
    }
}
