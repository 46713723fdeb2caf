/*
 * Shows each topic as a recycler row with its small icon and name, and opens that topic's course
 * theme screen by ID when the row is tapped, using the inherited context.
 */
package app.course.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.util.ImageLoader;

import java.util.List;

/**
 * 推荐列表1
 */
public class RecommendType1Adapter extends RecyclerListAdapter<NewTopicalVo> {

    public RecommendType1Adapter(Context context, List<NewTopicalVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.frg_recommend_type_1_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final NewTopicalVo item, int position) {

        // 图片
        ImageView mIvItem = holder.findView(R.id.mIvItem);
        // The icon is loaded from the item's small icon URL on every bind, so a recycled row is
        // given the current topic's image.
        ImageLoader.displayWithLoading(mIvItem, item.getSmallIconUrl());

        // 标题
        holder.setViewText(R.id.mTvTitle, item.getTopicalName());

        // The listener captures the final item parameter and is replaced on each bind, so a
        // recycled row always opens the topic it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseThemeActivity.start(context, item.getTopicalId());
            }
        });
    }
}
