/*
 * Shows a bottom-anchored, full-width menu that lists strings in a ListView. Tapping a row reports
 * its position to ItemClickListener and then cancels the dialog, while a separate cancel view only
 * cancels. Optional per-row color resource ids recolor rows by index. A title row appears only
 * when a non-empty title was set with setTitleText before the dialog is created.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import java.util.Arrays;
import java.util.List;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.style.ViewStyler;

public class BottomMenuDialog extends BaseDialog<BottomMenuDialog> {
	
	public List<String> items;
	public List<Integer> colors;
	public ItemClickListener listener;
	public String title;
	
	public BottomMenuDialog(Context context, String[] items, ItemClickListener listener){
		// Arrays.asList wraps the array in a fixed-size list backed by it, so the adapter shows
		// the array's contents.
		this(context, Arrays.asList(items), listener);
	}
	
	public BottomMenuDialog(Context context, String[] items, Integer[] colors, ItemClickListener listener){
		this(context,Arrays.asList(items),Arrays.asList(colors), listener);
	}
	
	public BottomMenuDialog(Context context, List<String> items, ItemClickListener listener){
		super(context, R.style.Scho_Dialog_Bottom);
		this.items = items;
		this.listener = listener;
	}
	
	public BottomMenuDialog(Context context, List<String> items, List<Integer> colors, ItemClickListener listener){
		super(context, R.style.Scho_Dialog_Bottom);
		this.items = items;
		this.colors = colors;
		this.listener = listener;
	}
	
	public BottomMenuDialog setTitleText(String title){
		this.title = title;
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Removes the decor padding so the menu spans the screen width, and pins the window to the
		// bottom edge.
		if(window != null){
			View view = window.getDecorView();
			view.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(params);
		}
		setContentView(R.layout.bottom_menu_dialog);
		// With a null or empty title, the title layout keeps the visibility set in the layout
		// file.
		if(!TextUtils.isEmpty(title)){
			findViewById(R.id.mLayoutTitle).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.mTvTitle);
			tv.setText(title);
		}
		ListView lvItem = (ListView) findViewById(R.id.mLvItem);
		lvItem.setAdapter(new MenuAdapter(getContext()));
		lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is called without a null check, so constructors must receive one;
				// the dialog is cancelled only after the callback returns.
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
	}
	
	public class MenuAdapter extends BaseViewHolderAdapter<String>{

		public MenuAdapter(Context context) {
			// Takes the dialog's items list at the moment the adapter is built in onCreate.
			super(context, BottomMenuDialog.this.items, R.layout.bottom_menu_dialog_item);
		}

		@Override
		public void bindItem(ViewHolder viewHolder, String data, int position) {
			ColorTextView tvItem = (ColorTextView) viewHolder.findView(R.id.mTvItem);
			tvItem.setText(data);
			// Colors are matched by position and may be shorter than items: with three items and
			// one color, only row 0 is recolored and rows 1 and 2 keep the layout color. Values
			// are resource ids resolved through ContextCompat.getColor.
			if(colors != null && colors.size() > position){
				ViewStyler.setTextColor(tvItem,
						ContextCompat.getColor(context, colors.get(position)), true);
			}
		}
	}
	
	/**
	 * Receives the zero-based position of the tapped row.
	 */
	public interface ItemClickListener{
		void onItemSelected(int index);
	}
}
