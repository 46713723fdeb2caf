package common.ui.datetime.picker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

import core.thirdparty.datetime.picker.DatePicker;

/**
 * 日期+时间选择对话框：由 DatePickerBuilder 设定默认时间、可选范围、能否取消与回调，show() 显示。
 * 显示交给 core.thirdparty.datetime.picker.DatePicker 的对话框 Fragment。
 */
public class DatePickerDialog {

    public DatePicker picker;

    public boolean cancelable;

    public DatePickerDialog(DatePicker picker, boolean cancelable) {
        this.picker = picker;
        this.cancelable = cancelable;
    }

    public void show() {
        DatePicker.PickerFragment fragment = new DatePicker.PickerFragment();
        fragment.picker = picker;
        fragment.setCancelable(cancelable);
        fragment.show(picker.fragmentManager, DatePicker.TAG);
    }

    public static class DatePickerBuilder {

        public DatePicker.Builder builder;

        public boolean cancelable = true;

        public DatePickerBuilder(FragmentManager fragmentManager) {
            builder = new DatePicker.Builder(fragmentManager);
        }

        public DatePickerBuilder setListener(final DatePickListener listener) {
            builder.setListener(new core.thirdparty.datetime.picker.DatePickListener() {
                @Override
                public void onDateSet(Date date) {
                    listener.onDateSelected(date);
                }
            });
            return this;
        }

        public DatePickerBuilder setDefaultDate(Date date) {
            builder.setInitialDate(date);
            return this;
        }

        public DatePickerBuilder setMinDate(Date minDate) {
            builder.setMinDate(minDate);
            return this;
        }

        public DatePickerBuilder setMaxDate(Date maxDate) {
            builder.setMaxDate(maxDate);
            return this;
        }

        public DatePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DatePickerDialog build() {
            return new DatePickerDialog(builder.build(), cancelable);
        }
    }
}
