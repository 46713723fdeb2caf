/*
 * Binds each column to a cell showing its icon and name, and opens that column's detail screen
 * when the cell is tapped.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import app.base.BaseViewHolderAdapter;
import app.util.ImageLoader;
import app.image.ViewHolder;

import java.util.List;

/**
 * 推荐分类适配器
 * </p>
 */
public class RecommendTypeAdapter extends BaseViewHolderAdapter<MaterialColumnVo> {

    public RecommendTypeAdapter(Context context, List<MaterialColumnVo> columns) {
        super(context, columns, R.layout.frg_recommend_type_2_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final MaterialColumnVo column, int position) {
        // 推荐栏目图标
        ImageView typeIcon = holder.findView(R.id.mIvItem);
        ImageLoader.displayWithLoading(typeIcon, column.getSmallIcon());

        // 推荐栏目标题
        holder.setText2(R.id.mTvTitle, column.getColumnName());

        // 跳转
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.start(context, column.getColumnId());
            }
        });
    }

}
