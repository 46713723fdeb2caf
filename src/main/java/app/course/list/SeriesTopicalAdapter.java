/*
 * Binds one topic series per row and opens the theme screen on tap. Each row shows a cover, the
 * title with the search keyword highlighted, teacher details when a teacher is set, the course
 * count and a closing divider. keyword and dividerEnabled are only stored by the setters and are
 * read on each bind, so rows already on screen keep their old look until they are bound again.
 */
package app.course.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

public class SeriesTopicalAdapter extends BaseViewHolderAdapter<NewTopicalVo> {

    public String keyword;
    public boolean dividerEnabled = false;

    public SeriesTopicalAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list, R.layout.series_activity_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final NewTopicalVo topical, int position) {
        ImageView mIvCover = (ImageView) holder.findView(R.id.mIvCover);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        ImageView mIvAvatar = (ImageView) holder.findView(R.id.mIvAvatar);
        TextView mTvName = (TextView) holder.findView(R.id.mTvName);
        View mViewDivider = holder.findView(R.id.mViewDivider);
        TextView mTvCount = (TextView) holder.findView(R.id.mTvCount);
        View mViewDividerLast = holder.findView(R.id.mViewDividerLast);

        ImageLoader.displayWithLoading(mIvCover, topical.getSmallIconUrl());
        mTvTitle.setText(topical.getTopicalName());
        CommonUtils.highlightKeyword(mTvTitle, keyword);
        long teacherId = topical.getTeacherId();
        // A teacher id of 0 or below counts as no teacher, and the avatar, the name and the
        // divider between them are all hidden.
        if (teacherId > 0) {
            mIvAvatar.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
            ImageLoader.displayAvatar(mIvAvatar, topical.getTeacherHead(), topical.getTeacherSex());
            mTvName.setText(topical.getTeacherName());
        } else {
            mIvAvatar.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        }
        // The course count fills the format argument of this string resource.
        mTvCount.setText(context.getString(R.string.more_recommend_activity_002, topical.getCourseCount()));
        // The flag passed here is false only when dividers are enabled and this is the last item.
        // Every other row passes true.
        CommonUtils.setGone(mViewDividerLast, !dividerEnabled || !isLastItem(position));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topical.getTopicalId());
            }
        });
    }

    public void setDividerEnabled(boolean enabled) {
        dividerEnabled = enabled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
