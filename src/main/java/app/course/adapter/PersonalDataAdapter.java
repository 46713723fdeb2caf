/*
 * Binds each UserLibraryVo to a read-only row of title, time since publication, type name and
 * three formatted counts. Tapping a row opens DataInfoActivity for that item. Unlike
 * MyDataAdapter, it has no icon, no operation menu and no owner to refresh.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.CommonUtils;
import app.util.TimeUtils;

import java.util.List;

public class PersonalDataAdapter extends BaseListAdapter<UserLibraryVo>{

	public PersonalDataAdapter(Context context, List<UserLibraryVo> items){
		super(context, items);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// A row is inflated only when no recycled view is given. Every text view is rewritten
		// below, so old values from a recycled row do not remain.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_personal_data_item, null);
		}
		
		TextView item_title = (TextView)ViewFinder.findView(convertView, R.id.item_title);
		
		TextView tv_time = (TextView)ViewFinder.findView(convertView, R.id.tv_time);
		TextView tv_comments = (TextView)ViewFinder.findView(convertView, R.id.tv_comments);
		TextView tv_browse = (TextView)ViewFinder.findView(convertView, R.id.tv_browse);
		TextView tv_up = (TextView)ViewFinder.findView(convertView, R.id.tv_up);
		TextView tv_award = (TextView)ViewFinder.findView(convertView, R.id.tv_award);
		
		UserLibraryVo item = items.get(position);
		
		item_title.setText(item.getTitle());
		// Elapsed time is taken from the publish time rather than the creation date.
		tv_time.setText(TimeUtils.formatTimeAgo(context, item.getPubTime()));
		
		tv_comments.setText(item.getResTypeName());
		tv_browse.setText(CommonUtils.formatCount(context, item.getViewNum(), new Object[]{1}));
		tv_up.setText(CommonUtils.formatCount(context, item.getAppraiseNum(), new Object[]{1}));
		tv_award.setText(CommonUtils.formatCount(context, item.getCoinNum(), new Object[]{1}));
		
		// The listener keeps only the position, and the item is looked up again at click time.
		convertView.setOnClickListener(new PersonalItemListener(position));
		
		return convertView;
	}
	
	public class PersonalItemListener implements View.OnClickListener{
		public int position;
		
		public PersonalItemListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Passes only libraryId, as a string, and sets no fromWhere extra.
			Intent intent = new Intent(context, DataInfoActivity.class);
			intent.putExtra("libraryId", ""+items.get(position).getLibraryId());
			
			context.startActivity(intent);
		}
	}
}
