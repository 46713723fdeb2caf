/*
 * Renders a ranked list of UserLibraryCelebrityVo entries, where a row's position in items is its
 * rank. Each row shows a badge or number, the user's avatar and nickname, and a formatted share
 * count. Tapping a row opens StudentInfoActivity with the whole entry.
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
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.StudentInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class StarStudentAdapter extends BaseListAdapter<UserLibraryCelebrityVo>{

	public StarStudentAdapter(Context context, List<UserLibraryCelebrityVo> items){
		super(context, items);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_star_students_item, null);
		}
		
		ImageView iv_rank = (ImageView)ViewFinder.findView(convertView, R.id.iv_rank);
		TextView tv_rank = (TextView)ViewFinder.findView(convertView, R.id.tv_rank);
		ImageView iv_user_icon = (ImageView)ViewFinder.findView(convertView, R.id.iv_user_icon);
		TextView tv_user_name = (TextView)ViewFinder.findView(convertView, R.id.tv_user_name);
		TextView tv_data_num = (TextView)ViewFinder.findView(convertView, R.id.tv_data_num);
		
		UserLibraryCelebrityVo item = items.get(position);
		
		// the first three ranks are shown as badges, the rest as numbers
		if(position > 2){
			// Integer addition runs before string concatenation, so position 3 shows "4", not
			// "31".
			tv_rank.setText(position+1+"");
			tv_rank.setVisibility(View.VISIBLE);
			iv_rank.setVisibility(View.GONE);
		}else{
			tv_rank.setVisibility(View.GONE);
			iv_rank.setVisibility(View.VISIBLE);
			
			// Zero-based positions 0, 1 and 2 map to rank_level1, rank_level2 and rank_level3 in
			// that order.
			iv_rank.setImageResource(position == 0 ? R.drawable.rank_level1 : (position == 1 ? 
					R.drawable.rank_level2 : R.drawable.rank_level3));
		}
		
		// Avatar, nickname and share count are written only when a user is attached. The formatted
		// share count is inserted into the star_student_adapter_001 string.
		if(item.getUser() != null){
			ImageLoader.displayAvatar(iv_user_icon, item.getUser().getAvasterURL(), item.getUser().getSex());
			tv_user_name.setText(item.getUser().getNickName());
			tv_data_num.setText(context.getString(R.string.star_student_adapter_001, CommonUtils.formatCount(context, 
					item.getShareCount(), new Object[]{1})));
		}
		
		convertView.setOnClickListener(new StarStudentClickListener(position));
		
		return convertView;
	}
	
	public class StarStudentClickListener implements View.OnClickListener{
		public int position;
		
		public StarStudentClickListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, StudentInfoActivity.class);
			// Passes the whole celebrity entry, cast to Serializable, under the key "user", rather
			// than only its user object.
			intent.putExtra("user", (Serializable) items.get(position));
			context.startActivity(intent);
		}
	}
}
