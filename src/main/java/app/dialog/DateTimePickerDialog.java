/*
 * Builds a date picker inside a scrolling AlertDialog, adding a 24-hour time picker in MODE_ALL,
 * and reports the chosen moment as a Joda DateTime when OK is pressed. The constructor seeds the
 * pickers from initTime, or from the current time when it is null. getSelectedTime reads them back
 * at click time. Any mode other than MODE_ALL behaves like MODE_YEAR_MONTH_DAY.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import org.joda.time.DateTime;

/**
 * 日期时间选择对话框。MODE_ALL 选择年月日和时分；MODE_YEAR_MONTH_DAY 只选年月日（时间为当天零点）。
 */
public class DateTimePickerDialog extends AlertDialog {

    /** 年月日时分 */
    public static final int MODE_ALL = 0;

    /** 只选年月日 */
    public static final int MODE_YEAR_MONTH_DAY = 1;

    public interface OnDateSelectedListener {
        void onDateSelected(DateTime dateTime);
    }

    public final OnDateSelectedListener listener;

    public final int mode;

    public DatePicker datePicker;

    public TimePicker timePicker;

    public DateTimePickerDialog(Context context, OnDateSelectedListener listener, DateTime initTime, int mode) {
        super(context);
        this.listener = listener;
        this.mode = mode;
        DateTime time = initTime == null ? new DateTime() : initTime;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        datePicker = new DatePicker(context);
        // DatePicker 的月份从 0 开始，Joda 从 1 开始
        datePicker.init(time.getYear(), time.getMonthOfYear() - 1, time.getDayOfMonth(), null);
        layout.addView(datePicker);

        if (mode == MODE_ALL) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            // TimePicker.setHour and setMinute exist only from API level 23.
            timePicker.setHour(time.getHourOfDay());
            timePicker.setMinute(time.getMinuteOfHour());
            layout.addView(timePicker);
        }

        // The ScrollView lets the stacked pickers scroll when they do not fit the dialog's height.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setView(scrollView);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button click, so with a null listener the OK
                // button just closes the dialog.
                if (DateTimePickerDialog.this.listener != null) {
                    DateTimePickerDialog.this.listener.onDateSelected(getSelectedTime());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel, rather than dismiss, also notifies any cancel listener set on the
                // dialog.
                dialog.cancel();
            }
        });
    }

    /**
     * 当前选中的时间
     */
    public DateTime getSelectedTime() {
        int hour = 0;
        int minute = 0;
        // Without a time picker, hour and minute stay 0, giving midnight.
        if (mode == MODE_ALL && timePicker != null) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        }
        // The month index is converted back to Joda's 1-based month: picker month 2, day 5 gives
        // March 5. Seconds and milliseconds are always zero, in the default time zone.
        return new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                hour, minute);
    }
}
