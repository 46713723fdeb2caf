/*
 * Shows course notices in a list, one row each with a title, a relative time and a body cut to
 * four lines that a button expands. getView reuses recycled rows through a holder kept in the
 * row's tag. It resets each row to the collapsed state on every bind. The toggle button stores its
 * own expanded flag as a Boolean in its tag, and a click flips the body between 4 and 200 lines.
 */
package app.newclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import app.util.TimeUtils;

import java.util.List;

public class AnnouncementAdapter  extends BaseAdapter {
	public Context context;
	/**
	 * Assigned as given, not copied, so every count and lookup reads this list as it is at the
	 * moment of the call.
	 */
	public List<CourseNoticeInfoVo> announcements;
	public AnnouncementAdapter(Context context, List<CourseNoticeInfoVo> announcements){
		this.context = context;
		this.announcements = announcements;
	}
	@Override
	public int getCount() {
		return announcements.size();
	}

	@Override
	public Object getItem(int position) {
		return announcements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnnouncementHolder holder;
		// Inflating and finding the child views happens only for a new row; recycled rows get the
		// same holder back from the tag.
		if(convertView==null){
			
			convertView=LayoutInflater.from(context).inflate(R.layout.lv_announcement_item, null);
			holder= new AnnouncementHolder();
			
			holder.title=(TextView) convertView.findViewById(R.id.tv_announcement);
			holder.content=(TextView) convertView.findViewById(R.id.tv_announcement2);
			holder.time=(TextView) convertView.findViewById(R.id.tv_announcent_content);
			holder.expandButton = (ImageButton) convertView.findViewById(R.id.bt_expand);
			convertView.setTag(holder);
		}else{
			holder=(AnnouncementHolder) convertView.getTag();
		}
		CourseNoticeInfoVo announcement=announcements.get(position);
		holder.title.setText(announcement.getTitle());
		// Collapsed state is restored on every bind because a recycled row may still be expanded
		// from the notice it showed before.
		holder.content.setMaxLines(4);
		holder.expandButton.setTag(Boolean.FALSE);
		holder.expandButton.setBackgroundResource(R.drawable.btn_unfold02_f);
		// A positive publish time wins; otherwise the creation time is shown, e.g. publishTime 0
		// falls back to createTime.
		if(announcement.getPublishTime()>0){
            holder.time.setText(TimeUtils.formatTimeAgo(context, announcement.getPublishTime()));
		}else{
            holder.time.setText(TimeUtils.formatTimeAgo(context, announcement.getCreateTime()));
		}
		if(announcement.getContent()!=null){
			
			String contentStr = announcement.getContent();
			
			// Bodies shorter than 100 characters need no toggle: 99 characters hides it and 100
			// shows it. INVISIBLE keeps the button's space in the layout.
			if(contentStr.length()<100){
				holder.expandButton.setVisibility(View.INVISIBLE);
			}else{
				holder.expandButton.setVisibility(View.VISIBLE);
			}
			holder.content.setText(contentStr);
			
		}
	 
		holder.expandButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's grandparent is taken as the row that holds tv_announcement2, so
				// this depends on the button sitting two levels below that row in the layout.
				View view=(View) v.getParent().getParent();
				// A FALSE or missing tag counts as collapsed, so the click expands the body and
				// marks the button TRUE.
				if(!Boolean.TRUE.equals(v.getTag())){
					v.setBackgroundResource(R.drawable.btn_unfold02);
					v.setTag(Boolean.TRUE);
					((TextView)(view.findViewById(R.id.tv_announcement2))).setMaxLines(200);
				}else{
					v.setBackgroundResource(R.drawable.btn_unfold02_f);
					v.setTag(Boolean.FALSE);
					((TextView)(view.findViewById(R.id.tv_announcement2))).setMaxLines(4);
				}
			}
		});
		return convertView;
	}
	public class  AnnouncementHolder{
		public TextView title;//标题
		public TextView content;//正文
		public TextView time;
		public ImageButton expandButton;
	}
    
}
