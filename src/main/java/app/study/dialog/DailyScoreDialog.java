/*
 * Shows a popup of the user's daily points: today's change split into sign and digits, the running
 * total, the rank, and a rise or decline indicator with the size of the rank change. All values
 * come from the MyIntegralVo given at construction, which onCreate reads when it binds the views.
 * Outside touches do not dismiss it, and the close icon cancels it.
 */
package app.study.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.MyIntegralVo;

import app.dialog.BaseDialog;

/**
 * 日积分弹窗
 */
public class DailyScoreDialog extends BaseDialog<DailyScoreDialog> {
    /**
     * Read in onCreate to fill the views; changing it after the views are bound does not refresh
     * them.
     */
    public MyIntegralVo dailyScore;

    public DailyScoreDialog(@NonNull Context context, MyIntegralVo myIntegralVo) {
        super(context);
        this.dailyScore = myIntegralVo;
        // Disabling outside-touch cancel leaves the close icon as the visible way to close the
        // popup.
        setTouchOutsideCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_score);
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        TextView mTvScoreMark = (TextView) findViewById(R.id.mTvScoreMark);
        TextView mTvScore = (TextView) findViewById(R.id.mTvScore);
        TextView mTvTotalScore = (TextView) findViewById(R.id.mTvTotalScore);
        TextView mTvClassLevel = (TextView) findViewById(R.id.mTvClassLevel);
        ImageView mIvRise = (ImageView) findViewById(R.id.mIvRise);
        TextView mTvRiseLevel = (TextView) findViewById(R.id.mTvRiseLevel);

        // The sign goes in its own view: "+12" shows "+" and "12", "-3" shows "-" and "3", "7"
        // shows "7" with the mark hidden, and null or empty shows "0" with the mark hidden.
        String todayScore = dailyScore.getTotalForLastDate();
        if (todayScore == null || todayScore.isEmpty()) {
            mTvScoreMark.setVisibility(View.GONE);
            mTvScore.setText("0");
        } else if (todayScore.startsWith("+")) {
            mTvScoreMark.setVisibility(View.VISIBLE);
            mTvScoreMark.setText("+");
            mTvScore.setText(todayScore.substring(1, todayScore.length()));
        } else if (todayScore.startsWith("-")) {
            mTvScoreMark.setVisibility(View.VISIBLE);
            mTvScoreMark.setText("-");
            mTvScore.setText(todayScore.substring(1, todayScore.length()));
        } else {
            mTvScoreMark.setVisibility(View.GONE);
            mTvScore.setText(todayScore);
        }

        // The total is shown exactly as the string it receives, with no sign handling.
        mTvTotalScore.setText(dailyScore.getTotalForAll());

        // Appending an empty string hands setText text; an int passed on its own would be read as
        // a string resource ID.
        mTvClassLevel.setText(dailyScore.getRankNo() + "");
        int rank = dailyScore.getRankChange();
        // Zero hides both indicator views; otherwise the magnitude is shown and the sign picks the
        // icon and colour, e.g. -3 shows "3" with the decline icon.
        if (rank == 0) {
            mIvRise.setVisibility(View.GONE);
            mTvRiseLevel.setVisibility(View.GONE);
        } else {
            mIvRise.setVisibility(View.VISIBLE);
            mTvRiseLevel.setVisibility(View.VISIBLE);
            // Math.abs drops the sign because the direction is already carried by the icon and
            // text colour.
            mTvRiseLevel.setText(Math.abs(rank) + "");
            if (rank > 0) {
                mIvRise.setImageResource(R.drawable.v4_pic_integral_icon_rise);
                mTvRiseLevel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            } else {
                mIvRise.setImageResource(R.drawable.v4_pic_integral_icon_decline);
                mTvRiseLevel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            }
        }
    }

}
