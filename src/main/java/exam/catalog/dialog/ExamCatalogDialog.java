/*
 * Shows a bottom-anchored, full-width dialog that lists exam question titles with two-digit
 * numbers. The close icon and the blank space area both cancel it. The answers list switches the
 * mode. Without answers, rows are display-only and are coloured by their position against
 * currentItem. With answers, rows show an unanswered label where the entry is 0, and tapping a row
 * passes its position to the listener and then closes the dialog.
 */
package exam.catalog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.base.BaseViewHolderAdapter;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;

import java.util.List;

/**
 * <pre>
 * 考试选择对话框
 * </pre>
 */
public class ExamCatalogDialog extends BaseDialog<ExamCatalogDialog> implements View.OnClickListener {
	@BindView(id = R.id.mViewSpace)
	private View mViewSpace;

	@BindView(id = R.id.mListView)
	private ListView mListView;

	@BindView(id = R.id.mIvClose)
	private View mIvClose;

	/**
	 * Optional callback, set through setListener before the user taps a row; while it is null,
	 * tapping a row only closes the dialog.
	 */
	private CatalogSelectListener mListener;

	/**
	 * 列表数据
	 */
	private List<String> items;

	/**
	 * 试卷答案数据
	 */
	private List<Integer> answers;
	/**
	 * 当前作答到第几题
	 */
	private int currentItem;

	/**
	 * The lists are stored by reference, and answers must be index-aligned with items, since
	 * bindItem reads answers.get(index) for each row.
	 */
	public ExamCatalogDialog(Context context, int currentItem, List<String> items, List<Integer> answers) {
		super(context, R.style.Scho_Dialog_Bottom);
		this.currentItem = currentItem;
		this.items = items;
		this.answers = answers;
	}

	public void setListener(CatalogSelectListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == mIvClose) {
			cancel();
		} else if (v == mViewSpace) {
			cancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_catalog_dialog);
		// Window attributes are adjusted after setContentView. Zeroing the decor padding lets the
		// MATCH_PARENT width reach the screen edges, and the gravity pins the dialog to the
		// bottom.
		CommonUtils.setupDialogWindow(this, getWindow());
		Window window = getWindow();
		if (null != window) {
			View decorView = window.getDecorView();
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams attr = window.getAttributes();
			attr.width = WindowManager.LayoutParams.MATCH_PARENT;
			attr.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(attr);
		}
		mIvClose.setOnClickListener(this);
		mViewSpace.setOnClickListener(this);

		CatalogAdapter adapter = new CatalogAdapter(context, items);
		mListView.setAdapter(adapter);

		// Rows get a click handler only in answered mode, so a dialog built with null answers
		// cannot jump to a question.
		if (answers != null) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mListener != null) {
						mListener.onSelect(position);
					}
					// The dialog cancels whether or not a listener was set.
					cancel();
				}
			});
		}
	}

	public class CatalogAdapter extends BaseViewHolderAdapter<String> {
		public CatalogAdapter(Context context, List<String> items) {
			super(context, items, R.layout.exam_catelog_dialog_item);
		}

		@Override
		public void bindItem(ViewHolder holder, String item, int index) {
			// The number is zero-padded to two digits: index 0 shows "01", index 8 shows "09",
			// index 9 shows "10" and index 99 shows "100".
			String numStr = (index + 1) < 10 ? ("0" + (index + 1)) : ((index + 1) + "");
			holder.setText2(R.id.mTvIndex, numStr + ". ");
			holder.setText2(R.id.mTvItem, item);
			// Without answers, rows up to and including currentItem get the 666666 colour and
			// later rows get 111111. For example, currentItem 2 greys rows 01 to 03.
			if (answers == null) {
				holder.setVisible(R.id.mTvUnanswered, false);
				holder.setTextColor2(R.id.mTvItem,
						ContextCompat.getColor(context, index <= currentItem ? R.color.v4_text_666666 : R.color.v4_text_111111));
			} else if (answers.get(index) == 0) {
				holder.setTextColor2(R.id.mTvItem, ContextCompat.getColor(context, R.color.v4_text_111111));
				holder.setVisible(R.id.mTvUnanswered, true);
			} else {
				holder.setTextColor2(R.id.mTvItem, ContextCompat.getColor(context, R.color.v4_text_666666));
				holder.setVisible(R.id.mTvUnanswered, false);
			}
		}
	}

	public interface CatalogSelectListener {

		/**
		 * 选择要跳转的题号，回调
		 */
		public void onSelect(int index);
	}
}
