package core.thirdparty.datetime.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import org.joda.time.DateTime;

import java.util.Date;

import app.dialog.DateTimePickerDialog;

/**
 * 日期+时间选择器：由 Builder 设定初始时间、可选范围、24 小时制与回调，show() 以对话框显示
 */
public class DatePicker {

    public static final String TAG = "DatePicker";

    public FragmentManager fragmentManager;

    public DatePickListener listener;

    public Date initialDate;

    public Date minDate;

    public Date maxDate;

    public boolean is24HourTime;

    public DatePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        fragment.show(fragmentManager, TAG);
    }

    /**
     * 确定后把所选时间交给回调
     */
    public void onDateSelected(DateTime dateTime) {
        if (listener != null) {
            listener.onDateSet(dateTime.toDate());
        }
    }

    public static class Builder {

        public DatePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new DatePicker(fragmentManager);
        }

        public Builder setListener(DatePickListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        public DatePicker build() {
            return picker;
        }
    }

    /**
     * 承载对话框的 Fragment（保留实例，旋转屏幕后仍持有选择器的设置）
     */
    public static class PickerFragment extends DialogFragment {

        public DatePicker picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DateTime initial = picker.initialDate == null ? new DateTime() : new DateTime(picker.initialDate);
            DateTimePickerDialog dialog = new DateTimePickerDialog(getActivity(), new DateTimePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateTime dateTime) {
                    picker.onDateSelected(dateTime);
                }
            }, initial, DateTimePickerDialog.MODE_ALL);
            if (picker.minDate != null) {
                dialog.datePicker.setMinDate(picker.minDate.getTime());
            }
            if (picker.maxDate != null) {
                dialog.datePicker.setMaxDate(picker.maxDate.getTime());
            }
            dialog.timePicker.setIs24HourView(picker.is24HourTime);
            return dialog;
        }
    }
}
