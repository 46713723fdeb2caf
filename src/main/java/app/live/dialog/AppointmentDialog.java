/*
 * Shows a scheduled live session's host avatar, name and follow state, and counts down to the
 * start time beside a reserve button. Follow, reserve and look-more clicks are passed to the
 * Listener. updateFollowState and updateReserveState restyle views that onCreate finds, so they
 * can only be called after onCreate has run. A CountDownTimer started in onCreate ticks every
 * second, hides the reserve button in the last five minutes, swaps the heading when the start time
 * is reached, and is cancelled when the dialog is dismissed.
 */
package app.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewTint;

/**
 * 直播预约
 */
public class AppointmentDialog extends BaseDialog<AppointmentDialog> {

    /**
     * Created in onCreate and cancelled by the dismiss listener; it is null until onCreate runs.
     */
    public CountDownTimer countDownTimer;
    public Context        hostContext;
    public ImageView      closeButton;
    public ImageView      userHead;
    public TextView       userName;
    public LinearLayout   focusLayout;
    public ImageView      focusStateImage;
    public TextView       focusState;
    public TextView       liveTimeHead;
    public TextView       liveTime;
    public TextView       reserveButton;
    public TextView       lookMoreButton;
    public LiveDetailVo   liveDetail;
    /**
     * Receives the follow, reserve and look-more clicks; the dialog itself performs none of those
     * actions.
     */
    public Listener       listener;

    public AppointmentDialog(Context context, final LiveDetailVo liveDetail, Listener listener){
        super(context);
        this.hostContext = context;
        this.liveDetail = liveDetail;
        this.listener = listener;
    }

    /**
     * 修改媒体人关注状态
     */
    public void updateFollowState(boolean isFollow) {
        // Once the host is followed, the layout is disabled so its clicks no longer reach
        // listener.onFollow; unfollowing enables it again.
        if (isFollow) {
            focusLayout.setEnabled(false);
            focusStateImage.setImageResource(R.drawable.live_icon_follow2);
            focusState.setText(hostContext.getString(R.string.live_show_activity_001));
        } else {
            focusLayout.setEnabled(true);
            focusStateImage.setImageResource(R.drawable.live_icon_not_follow2);
            focusState.setText(hostContext.getString(R.string.live_show_activity_002));
        }
    }

    /**
     * Only relabels and recolours the button; its click listener stays active in both states, so
     * onReserve fires whether or not a reservation exists.
     */
    public void updateReserveState(boolean hadReservation){
        if(hadReservation){
            reserveButton.setText(hostContext.getString(R.string.live_show_activity_029));
            // The reserved state uses a fixed grey background, and the unreserved state uses the
            // theme accent colour.
            ViewTint.setBackgroundColorValue(reserveButton, Color.parseColor("#BCC1CC"));
        } else {
            reserveButton.setText(hostContext.getString(R.string.live_show_activity_030));
            ViewTint.setBackgroundColorValue(reserveButton, ThemeUtils.getAccentColor());
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_live_make_appointment);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = CommonUtils.dpToPx(hostContext, 270.0F);
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);

        closeButton = (ImageView) findViewById(R.id.mDialogClose);
        userHead = (ImageView) findViewById(R.id.mUserHead);
        userName = (TextView) findViewById(R.id.mUserName);

        focusLayout = (LinearLayout) findViewById(R.id.mFocusLayout);
        focusStateImage = (ImageView) findViewById(R.id.mFocusStateImage);
        focusState = (TextView) findViewById(R.id.mFocusState);

        liveTimeHead = (TextView) findViewById(R.id.mLiveTimeHead);
        liveTime = (TextView) findViewById(R.id.mLiveTime);

        reserveButton = (TextView) findViewById(R.id.mReserveButton);
        lookMoreButton = (TextView) findViewById(R.id.mLookMore);

        ImageLoader.displayAvatar(userHead, liveDetail.getAvatarUrl(), liveDetail.getGender());
        userName.setText(liveDetail.getLiveUserName());
        updateFollowState(liveDetail.isHadFollow());
        focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollow();
            }
        });

        updateReserveState(liveDetail.isHadReservation());
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReserve();
            }
        });

        lookMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLookMore();
                dismiss();
            }
        });

        // Milliseconds until the start. For a start 90 s away this is 90000, which gives about 90
        // one-second ticks. If the start has already passed, the value is zero or negative and
        // CountDownTimer calls onFinish straight away.
        long diffTime = liveDetail.getBeginTime()-System.currentTimeMillis();
        countDownTimer = new CountDownTimer(diffTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                 liveTime.setText(TimeUtils.formatClock(hostContext, millisUntilFinished));

                // Hides the reserve button once less than 5 minutes (300000 ms) remain, but only
                // while it is still visible and the dialog is showing, so the check does nothing
                // on later ticks.
                if(CommonUtils.isViewVisible(reserveButton)&&isShowing()&&(millisUntilFinished<(5*60*1000))){
                      reserveButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // At the start time the heading switches to a different string, and both the
                // countdown and the reserve button disappear.
                liveTimeHead.setText(hostContext.getString(R.string.live_show_activity_028));
                reserveButton.setVisibility(View.GONE);
                liveTime.setVisibility(View.GONE);
            }
        }.start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Stops the timer so that its ticks no longer update the views of a dismissed dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });

    }

    public interface Listener {

        void onFollow();

        void onReserve();

        void onLookMore();
    }
}
