/*
 * Lists class discussion questions, each row showing the author's avatar and nickname, a relative
 * creation time, a title, content and a reply count. Rows are recycled through a ClassQaHolder
 * that is kept in the row's tag and filled once by bindViews. A tap on a row opens ClassQaActivity
 * and passes the question at that position as the serializable extra "Qaclass".
 */
package app.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;

import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ClassQaAdapter  extends BaseAdapter{
	public Context context;
			/**
			 * Read on every getCount, getView and click, so the click opens whatever item sits at
			 * the row's position at that moment.
			 */
			public List<DiscussSubjectMiniVo> qaList;
			public ClassQaAdapter(Context context,List<DiscussSubjectMiniVo> qaList){
				this.context = context;
				this.qaList = qaList;
			}
	@Override
	public int getCount() {
		return qaList.size();
	}
	@Override
	public Object getItem(int position) {
		return qaList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassQaHolder holder;
		if(convertView==null){
			holder = new ClassQaHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.lv_myclass_qa_item,null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ClassQaHolder) convertView.getTag();
		}
		DiscussSubjectMiniVo qa=qaList.get(position);
		// A question with no user gets the default head image. Otherwise the image loader is given
		// the user's avatar URL and sex.
		if(qa.getUser()==null){
			holder.avatar.setImageResource(R.drawable.head_person);
		}else{
			ImageLoader.displayAvatar(holder.avatar, qa.getUser().getAvasterURL(),qa.getUser().getSex());;
		}
		// Visibility is set in both branches because a recycled row may carry GONE from an earlier
		// item.
		if(CommonUtils.isEmpty(qa.getContent())){
			holder.content.setVisibility(View.GONE);
		}else{
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(qa.getContent());
		}
		// This runs after the content text is set, so SmileUtils works on this item's text and not
		// on the text of a recycled row.
		SmileUtils.transSmils(context, holder.content);
		if(CommonUtils.isEmpty(qa.getTitle())){
			holder.title.setVisibility(View.GONE);
		}else{
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(qa.getTitle());
		}
		if(CommonUtils.isEmpty(""+qa.getCountOfComments())){
			holder.replyCount.setText("0");
		}else{
			holder.replyCount.setText(""+qa.getCountOfComments());
		}
	    // The question's creation date is shown relative to now, formatted by TimeUtils.
	    holder.time.setText(TimeUtils.formatTimeAgo(context, qa.getCreateDate()));
		// The nickname is cleared when the user or name is missing, so a recycled row never shows
		// a previous author.
		if(qa.getUser()!=null && qa.getUser().getNickName()!=null &&qa.getUser().getNickName()!= ""){
		    holder.nickname.setText(qa.getUser().getNickName());
		}else{
			holder.nickname.setText("");
		}
		// The listener is replaced on every bind so that the captured position matches the item
		// now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ClassQaActivity.class);
			    // The cast throws ClassCastException unless DiscussSubjectMiniVo implements
			    // Serializable.
			    intent.putExtra("Qaclass", (Serializable)qaList.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ClassQaHolder{
		public ImageView avatar;
		public TextView nickname;
		public TextView time;
		public TextView title;
		public TextView content;
		public TextView replyCount;
		/**
		 * This must run once on a freshly inflated row, before the holder is stored as its tag.
		 */
		public void bindViews(View convertView){
			avatar = (ImageView) convertView.findViewById(R.id.class_ask_userimage);
			nickname = (TextView) convertView.findViewById(R.id.class_ask_username);
			time=(TextView) convertView.findViewById(R.id.class_ask_time);
			title=(TextView) convertView.findViewById(R.id.class_ask_title);
			content=(TextView) convertView.findViewById(R.id.class_ask_content);
			replyCount = (TextView) convertView.findViewById(R.id.class_ask_replynum);
		}
	}
	
}
