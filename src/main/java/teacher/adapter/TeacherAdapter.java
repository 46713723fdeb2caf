/*
 * Binds each teacher row in a list. It loads the avatar, sets the name with the current highlight
 * keyword applied, shows a type badge, sets the description, and builds one tag chip per
 * comma-separated label. Tapping a row opens the detail screen for that teacher's id. Every
 * optional part is reset or hidden on each bind, because row views are reused.
 */
package teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

/**
 * <pre>
 * 名师列表适配器
 * </pre>
 */
public class TeacherAdapter extends BaseViewHolderAdapter<TeacherVo> {
	/**
	 * Keyword highlighted in each name as rows bind. It may be null, and changing it affects only
	 * rows bound afterwards, so callers should refresh the list.
	 */
	private String highlightKeyword;

	public TeacherAdapter(Context context, List<TeacherVo> items) {
		super(context, items, R.layout.teacher_activity_item);
	}

	@Override
	public void bindItem(ViewHolder holder, final TeacherVo item, int index) {
		ImageView mIvAvatar = (ImageView) holder.findView(R.id.mIvAvatar);
		ImageLoader.displayAvatar(mIvAvatar, item.getUserhead(), item.getSex());

		TextView mTvName = (TextView) holder.findView(R.id.mTvName);
		mTvName.setText(item.getName());
		CommonUtils.highlightText(mTvName, highlightKeyword);

		TextView mTvTeacherType = (TextView) holder.findView(R.id.mTvTeacherType); // 名师类型
		// Only types 1 and 2 have a badge text; any other value hides the badge so a reused row
		// doesn't keep an old one.
		if (item.getType() == 1) {
			mTvTeacherType.setText(context.getString(R.string.teacher_adapter_001));
			mTvTeacherType.setVisibility(View.VISIBLE);
		} else if (item.getType() == 2) {
			mTvTeacherType.setText(context.getString(R.string.teacher_adapter_002));
			mTvTeacherType.setVisibility(View.VISIBLE);
		} else {
			mTvTeacherType.setVisibility(View.GONE);
		}

		TextView mTvIntroduce = (TextView) holder.findView(R.id.mTvIntroduce); // 名师简介
		mTvIntroduce.setText(item.getDescription());

		FlexboxLayout mLayoutTag = (FlexboxLayout) holder.findView(R.id.mLayoutTag); // 名师标签
		// Clearing the chips first stops a reused row from keeping the tags of its previous item.
		mLayoutTag.removeAllViews();

		if (!CommonUtils.isEmptyString(item.getLabel())) {
			// The limit -1 keeps trailing empty strings, so "a,b," yields three chips and the last
			// one is blank.
			String labels[] = item.getLabel().split(",", -1);
			for (String label : labels) {
				View view = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
				TextView mTvItem = (TextView) view.findViewById(R.id.mTvItem);
				mTvItem.setText(label);
				mLayoutTag.addView(view);
			}
			mLayoutTag.setVisibility(View.VISIBLE);
		} else {
			mLayoutTag.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind so that a reused row opens the teacher it
		// currently shows.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TeacherDetailInfoActivity.start(context, item.getId());
			}
		});
	}

	public void setHighlightKeyword(String keyword) {
		this.highlightKeyword = keyword;
	}

}
