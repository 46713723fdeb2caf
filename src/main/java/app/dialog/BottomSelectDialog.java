/*
 * Shows a bottom-anchored, full-width, single-choice list under a title. The row at selectedIndex
 * is drawn selected. Tapping any row reports its position to ItemSelectListener and cancels the
 * dialog. The selection mark is display only: tapping does not update selectedIndex before the
 * dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;

import java.util.List;

public class BottomSelectDialog extends BaseDialog<BottomSelectDialog> {

    public String title;
    public List<String> items;
    /**
     * -1 marks no row, since no list position equals it.
     */
    public int selectedIndex = -1;
    public ItemSelectListener listener;

    public BottomSelectDialog(Context context, String title, List<String> items, ItemSelectListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Read by the adapter whenever a row is bound.
     */
    public BottomSelectDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
        setContentView(R.layout.bottom_select_dialog);
        ((TextView) findViewById(R.id.mTvTitle)).setText(title);
        ListView lvItem = (ListView) findViewById(R.id.mListView);
        lvItem.setAdapter(new SelectAdapter(getContext()));
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No null check on the listener; the callback runs before cancel.
                listener.onItemSelected(position);
                cancel();
            }
        });
        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Called after the adapter and click handlers are attached to the list.
        CommonUtils.adjustListView(lvItem, 8);
    }

    public class SelectAdapter extends BaseViewHolderAdapter<String> {

        public SelectAdapter(Context context) {
            super(context, BottomSelectDialog.this.items, R.layout.bottom_select_dialog_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, String data, int position) {
            viewHolder.setText2(R.id.mTvItem, data);
            // Only the row whose position equals selectedIndex gets its image selected; e.g.
            // selectedIndex 2 marks the third row.
            viewHolder.setViewSelected(R.id.mIvItem, position == selectedIndex);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
