/*
 * Shows a full-width sheet anchored at the bottom, with a non-wrapping NumberPicker over a list of
 * strings, a title, and cancel and confirm actions. onCreate sizes the window, inflates the layout
 * and loads the items into the wheel. Confirm stores the wheel position in selectedIndex before
 * calling the listener, and show resets the wheel to that index each time.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import java.util.List;

/**
 * 底部滚轮单选对话框：从一组文字中选一项，确定后回调所选文字和序号。
 * The wheel starts at the given index and then keeps the last confirmed one, so a reopened picker
 * shows the current choice.
 */
public class StringPickerDialog extends BaseDialog<StringPickerDialog> {

    public OnItemSelectedListener listener;
    public List<String> items;
    public int selectedIndex;
    public String title;

    public TextView titleView;
    public NumberPicker picker;

    public StringPickerDialog(Context context, OnItemSelectedListener listener, List<String> items, int selectedIndex) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.listener = listener;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding lets the sheet reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
        setContentView(R.layout.string_picker_dialog);
        titleView = (TextView) findViewById(R.id.mTvTitle);
        picker = (NumberPicker) findViewById(R.id.mNumberPicker);
        // A title passed to setTitle before creation is stored and applied here; later calls write
        // to titleView directly.
        titleView.setText(title);

        // Displayed values are cleared before the range changes, so the old array never has to
        // match a new min and max.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives a range of 0..0, since setMaxValue rejects negative values;
        // the wheel then shows a bare 0.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            picker.setDisplayedValues(items.toArray(new String[items.size()]));
        }
        picker.setWrapSelectorWheel(false);
        // An index outside the list leaves the wheel at 0.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            picker.setValue(selectedIndex);
        }

        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the picker keeps its value. With an empty list, confirm
                // only closes and makes no callback.
                cancel();
                if (items.isEmpty()) {
                    return;
                }
                // Example: with items [A, B, C] and the wheel on B, selectedIndex becomes 1 and
                // the listener receives ("B", 1).
                selectedIndex = picker.getValue();
                if (listener != null) {
                    listener.onItemSelected(items.get(selectedIndex), selectedIndex);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs only once; later shows start from the last confirmed item.
        if (picker != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            // A wheel that was scrolled and then cancelled is put back to the last confirmed item.
            picker.setValue(selectedIndex);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String text, int index);
    }
}
