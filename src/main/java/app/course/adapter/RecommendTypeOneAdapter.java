/*
 * Fills recycler cells with a column's icon and name from one fixed layout, and routes a tap to
 * the column detail screen using the column captured by the click listener.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.util.ImageLoader;

import java.util.List;

public class RecommendTypeOneAdapter extends RecyclerListAdapter<MaterialColumnVo> {

	public RecommendTypeOneAdapter(Context context, List<MaterialColumnVo> items) {
		super(context, items);
	}

	@Override
	public int getLayoutId(int viewType) {
		// The viewType argument is ignored, so every item uses this same layout.
		return R.layout.frg_recommend_type_1_item;
	}

	@Override
	public void bindItem(ItemViewHolder holder, final MaterialColumnVo item, int itemType) {
		ImageView recommendImg = holder.findView(R.id.mIvItem);
		ImageLoader.displayWithLoading(recommendImg, item.getSmallIcon());
		holder.setViewText(R.id.mTvTitle, item.getColumnName());
		// Rebinding replaces the listener, so a recycled holder always opens its current column.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataColumnInfoActivity.start(context, item.getColumnId());
			}
		});
	}

}
