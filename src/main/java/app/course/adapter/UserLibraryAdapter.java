/*
 * Renders user library entries as plain list rows, filling in the icon, title, creator nickname,
 * relative publish time, resource type name, and formatted view, appraise and coin counts. Each
 * bind attaches a PositionClickListener for its row. A tap starts DataInfoActivity with the
 * entry's library id as a string extra and fromWhere set to 0.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.List;

public class UserLibraryAdapter extends BaseListAdapter<UserLibraryVo> {

	public UserLibraryAdapter(Context context, List<UserLibraryVo> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled row, and without a parent, so the root's XML
			// layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_data_item, null);
		}

		ImageView itemIcon = ViewFinder.findView(convertView, R.id.iv_icon_left);
		TextView itemTitle = ViewFinder.findView(convertView, R.id.item_title);

		final TextView username = ViewFinder.findView(convertView, R.id.tv_username);
		final TextView times = ViewFinder.findView(convertView, R.id.tv_time);
		final TextView comments = ViewFinder.findView(convertView, R.id.tv_comments);
		final TextView browse = ViewFinder.findView(convertView, R.id.tv_browse);
		final TextView tvup = ViewFinder.findView(convertView, R.id.tv_up);
		final TextView tvaward = ViewFinder.findView(convertView, R.id.tv_award);

		UserLibraryVo item = items.get(position);
		ImageLoader.displayWithLoading(itemIcon, item.getSmallIcon());
		itemTitle.setText(item.getTitle());
		username.setText(item.getCreator().getNickName());
		times.setText(TimeUtils.formatTimeAgo(context, item.getPubTime()));
		// This view shows the resource type name, not a comment count.
		comments.setText(item.getResTypeName());
		// The view, appraise and coin counts all go through the same formatter with the same extra
		// argument 1.
		browse.setText(CommonUtils.formatNumberText(context, item.getViewNum(), 1));
		tvup.setText(CommonUtils.formatNumberText(context, item.getAppraiseNum(), 1));
		tvaward.setText(CommonUtils.formatNumberText(context, item.getCoinNum(), 1));
		// A new listener per bind replaces the recycled row's old one, so a tap uses the position
		// currently shown.
		convertView.setOnClickListener(new PositionClickListener(position));
		return convertView;
	}

	public class PositionClickListener implements View.OnClickListener {

		/**
		 * Holds only the row index; the item is looked up again when clicked, so that index must
		 * still exist in items at that point.
		 */
		public int position;

		public PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, DataInfoActivity.class);
			// The id is concatenated into a string, so the receiving screen reads libraryId as a
			// string extra.
			intent.putExtra("libraryId", items.get(position).getLibraryId() + "");
			intent.putExtra("fromWhere", 0);
			context.startActivity(intent);
		}
	}
}
