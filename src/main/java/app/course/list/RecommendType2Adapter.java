/*
 * Binds topics into rows of a single layout, each showing icon and name, and opens the topic's
 * course theme screen by ID when a row is tapped.
 */
package app.course.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.ImageLoader;

import java.util.List;

/**
 * 推荐列表2
 */
public class RecommendType2Adapter extends BaseViewHolderAdapter<NewTopicalVo> {

    public RecommendType2Adapter(Context context, List<NewTopicalVo> list) {
        // The row layout is passed to the base constructor rather than chosen per view type, so
        // every row uses this one layout.
        super(context, list, R.layout.frg_recommend_type_2_item);

    }

    @Override
    public void bindItem(ViewHolder holder, final NewTopicalVo item, int position) {
        // 图片
        ImageView mIvItem = holder.findView(R.id.mIvItem);
        ImageLoader.displayWithLoading(mIvItem, item.getSmallIconUrl());

        // 标题
        holder.setText2(R.id.mTvTitle, item.getTopicalName());

        // The click goes on the holder's convert view, the whole row, and is re-set on each bind
        // so a recycled row never opens a previous topic.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseThemeActivity.start(context, item.getTopicalId());
            }
        });
    }
}
