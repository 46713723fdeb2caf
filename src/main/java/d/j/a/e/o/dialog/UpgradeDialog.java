/*
 * Dialog that shows the player's level after a PK match, read from result.getMyUserInfo(). It
 * builds an award line from positive points and coins, an optional extra line, a level icon with a
 * local fallback drawable, stars, and a "Lv.N name" title. It closes when the done button is
 * tapped. The fields marked @BindView are used in onCreate right after setContentView and the
 * window styling.
 */
package d.j.a.e.o.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.common.CompanyPrefs;
import d.j.a.e.o.level.LevelIcons;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.dialog.BaseDialog;

/**
 * PK 升级。
 */
public class UpgradeDialog extends BaseDialog<UpgradeDialog> {

    /**
     * onCreate needs getMyUserInfo() and its getLvInfo() to be non-null. The award info may be
     * null.
     */
    public PkMatchResultVo result;

    @BindView(id = R.id.mUpgradeLayoutAward)
    public View awardLayout;
    @BindView(id = R.id.mUpgradeTvAward)
    public TextView awardText;
    @BindView(id = R.id.mUpgradeTvAwardExtra)
    public ColorTextView awardExtraText;

    @BindView(id = R.id.mUpgradeIvLevelIcon)
    public ImageView levelIcon;
    @BindView(id = R.id.mUpgradeStarView)
    public PKStarView starView;
    @BindView(id = R.id.mUpgradeTvLevelName)
    public TextView levelName;

    @BindView(id = R.id.mResultTvDone)
    public View doneButton;

    public UpgradeDialog(Context context, PkMatchResultVo result) {
        super(context);
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_upgrade_dialog);
        CommonUtils.applyWindowStyle(this, getWindow());
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // This dim value is written after applyWindowStyle runs, so it replaces any dim amount
            // that call set on the same attributes.
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
        }

        PkUserInfoVo myInfo = result.getMyUserInfo();
        PkAwardVo awardInfo = myInfo.getLvInfo().getAwardInfo();

        // The award row appears only if points or coins are positive. For example, point 10 and
        // coin 0 gives the points label followed by "+10". Point 10 and coin 5 gives that, then a
        // space, the company icon and "+5".
        if (awardInfo != null && (awardInfo.getPoint() > 0 || awardInfo.getCoin() > 0)) {
            awardLayout.setVisibility(View.VISIBLE);
            int coin = awardInfo.getCoin();
            int point = awardInfo.getPoint();
            StringBuilder builder = new StringBuilder();
            if (point > 0) {
                builder.append(context.getString(R.string.pk_home_activity_006));
                builder.append("+" + point);
            }
            if (coin > 0) {
                if (point > 0) {
                    builder.append(" ");
                }
                builder.append(CompanyPrefs.getCompanyDefaultIcon());
                builder.append("+" + coin);
            }
            awardText.setText(builder.toString());
        } else {
            awardLayout.setVisibility(View.GONE);
        }

        if (awardInfo != null && !TextUtils.isEmpty(awardInfo.getExtra())) {
            awardExtraText.setVisibility(View.VISIBLE);
            awardExtraText.setText(context.getString(R.string.pk_home_activity_041, awardInfo.getExtra()));
            // The extra line is marked selected only when it stands alone, that is, when the award
            // row above is hidden.
            awardExtraText.setSelected(awardLayout.getVisibility() == View.GONE);
        } else {
            awardExtraText.setVisibility(View.GONE);
        }

        // The local drawable for this level is passed in both drawable slots of
        // displayWithPlaceholders, alongside the remote icon URL.
        int resId = LevelIcons.iconForLevel(myInfo.getLv());
        ImageLoader.displayWithPlaceholders(levelIcon, myInfo.getLvInfo().getIcon(), resId, resId);

        starView.setLevel(myInfo.getLv());
        starView.setStarNumber(myInfo.getStar());
        // For level 3, the title reads "Lv.3 " followed by the level name.
        levelName.setText("Lv." + myInfo.getLv() + " " + myInfo.getLvInfo().getName());

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
