/*
 * Lists students with their nickname, company and avatar, reusing rows through a StudentHolder
 * kept in the row's tag. A tap on a row opens PersonInfoActivity for that student, passing the
 * user id as a string under "userId" and the nickname under "name".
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;

import app.util.ImageLoader;

import java.util.List;

public class StudentAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Held by reference; both binding and click handling index into it by position.
	 */
	public List<StudentInfoVo> students;
	public StudentAdapter(Context context,List<StudentInfoVo> students){
		this.context = context;
		this.students = students;
	}
	
	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StudentHolder holder;
		if(convertView==null){
			
			convertView=LayoutInflater.from(context).inflate(R.layout.lv_stdinfo_item, null);
			holder= new StudentHolder();
			
			holder.name=(TextView) convertView.findViewById(R.id.tv_stu_name);
			holder.company=(TextView) convertView.findViewById(R.id.tv_stu_company);
			holder.avatar=(ImageView) convertView.findViewById(R.id.student_icon);
			convertView.setTag(holder);
		}else{
			holder=(StudentHolder) convertView.getTag();
		}
		StudentInfoVo student=students.get(position);
		holder.name.setText(student.getNickName());
		holder.company.setText(student.getCompany());
		String  imageurl = student.getImageurl();
		// The image loader gets the student's sex together with the URL and uses both to display
		// the avatar.
		ImageLoader.displayAvatar(holder.avatar,imageurl,student.getSex());
		
		// A listener is attached on every bind so that the stored position matches the student
		// currently shown in this row.
		convertView.setOnClickListener(new StudentClickListener( position));
		
		return convertView;
	}
	/**
	 * The student is looked up by position only when the click happens, so it reads the list as it
	 * is at tap time.
	 */
	public class StudentClickListener implements View.OnClickListener{
		public int position;

		public StudentClickListener( int position) {
			this.position = position;
		}
		
		public void onClick(View arg0) {
			Intent intent = new Intent(context, PersonInfoActivity.class);
			// The numeric id is turned into a string by concatenation, e.g. 42 becomes "42".
			intent.putExtra("userId", ""+students.get(position).getUserid());
			intent.putExtra("name", students.get(position).getNickName());
			context.startActivity(intent);
		}
		
	}
	public class  StudentHolder{
		public TextView name;
		public TextView company;
		public ImageView avatar;
	}

}
