/*
 * Binds teacher records into rows of lv_class_introductions_item through BaseViewHolderAdapter's
 * bindItem hook. Each row shows an avatar, name, a type label, the description, and a flexbox of
 * tags parsed from the comma-separated label field. Tapping a row opens the teacher detail page
 * for that teacher's id.
 */
package app.newclass.adapter;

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
 * 讲师列表
 */
public class TeacherListAdapter extends BaseViewHolderAdapter<TeacherVo>
{
    public TeacherListAdapter(Context context, List<TeacherVo> tList)
    {
        super(context, tList, R.layout.lv_class_introductions_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final TeacherVo item, int position)
    {
        View mViewLine1 = holder.findView(R.id.mViewLine1);
        View mViewLine2 = holder.findView(R.id.mViewLine2);
        ImageView mIvTeacherHead = (ImageView) holder.findView(R.id.mIvTeacherHead);
        TextView mTvTeacherName = (TextView) holder.findView(R.id.mTvTeacherName);
        TextView mTvTeacherType = (TextView) holder.findView(R.id.mTvTeacherType);
        TextView mTvIntroduce = (TextView) holder.findView(R.id.mTvIntroduce);
        FlexboxLayout mLayoutTag = (FlexboxLayout) holder.findView(R.id.mLayoutTag);

        // The first row shows the second line and hides the first; every other row does the
        // opposite, and both are always set so recycled rows pick up the right pair.
        if (position == 0)
        {
            mViewLine1.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewLine1.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.GONE);
        }
        ImageLoader.displayAvatar(mIvTeacherHead, item.getUserhead(), item.getSex());
        mTvTeacherName.setText(item.getName());
        // Types 1 and 2 have their own labels; any other value, including 0, falls back to the
        // third.
        if (item.getType() == 1)
        {
            mTvTeacherType.setText(context.getString(R.string.class_introduction_adapter_001));
        }
        else if (item.getType() == 2)
        {
            mTvTeacherType.setText(context.getString(R.string.class_introduction_adapter_002));
        }
        else
        {
            mTvTeacherType.setText(context.getString(R.string.class_introduction_adapter_003));
        }
        mTvIntroduce.setText(item.getDescription());
        // Clearing first is needed because a recycled row still holds the previous teacher's tag
        // views.
        mLayoutTag.removeAllViews();
        if(!CommonUtils.isEmptyText(item.getLabel())){
            // A limit of -1 keeps trailing empty pieces, so "a,b," gives three tags, the last one
            // empty.
            String[] temp = item.getLabel().split(",", -1);
            for(String s : temp){
                View v = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
                TextView Tv = (TextView) v.findViewById(R.id.mTvItem);
                Tv.setText(s);
                mLayoutTag.addView(v);
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        }else{
            mLayoutTag.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is set on every bind so a recycled row opens the teacher it now
                // shows.
                TeacherDetailInfoActivity.start(context, item.getId());
            }
        });
    }
}
