/*
 * Lists columns as series activity cards that show only the cover and name. The avatar, author
 * name, divider and count views from the layout are hidden on every bind. Tapping a card opens the
 * column detail screen for that column id.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import app.base.BaseViewHolderAdapter;
import app.util.ImageLoader;
import app.image.ViewHolder;

import java.util.List;

/**
 * 系列活动适配器
 * </p>
 */
public class SeriesActivityAdapter extends BaseViewHolderAdapter<MaterialColumnVo> {

    public SeriesActivityAdapter(Context context, List<MaterialColumnVo> columns) {
        super(context, columns, R.layout.series_activity_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final MaterialColumnVo column, int position) {
        // 查找控件
        ImageView coverView = holder.findView(R.id.mIvCover);
        TextView titleView = holder.findView(R.id.mTvTitle);
        ImageView avatarView = holder.findView(R.id.mIvAvatar);
        TextView nameView = holder.findView(R.id.mTvName);
        View dividerView = holder.findView(R.id.mViewDivider);
        TextView countView = holder.findView(R.id.mTvCount);

        // 栏目预览
        ImageLoader.displayWithLoading(coverView, column.getSmallIcon());
        // 名称
        titleView.setText(column.getColumnName());
        // 头像
        avatarView.setVisibility(View.GONE);
        // 头像旁的名字
        nameView.setVisibility(View.GONE);
        // 分割线
        dividerView.setVisibility(View.GONE);
        // 系列活动条数
        countView.setVisibility(View.GONE);

        // 系列活动条目事件
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context qualified through the outer instance.
                DataColumnInfoActivity.start(SeriesActivityAdapter.this.context, column.getColumnId());
            }
        });
    }
}
