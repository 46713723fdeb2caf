/*
 * Shows a flat list of columns as rows of two cells, where row n draws the items at indexes 2n and
 * 2n+1. getCount reports the halved, rounded-up row count, so bindItem receives row positions and
 * ignores its item argument, fetching both cells again with getItem. The keyword set through
 * setKeyword is highlighted in both titles, but only when rows are bound again. Tapping a cell
 * opens the column detail screen for that cell's column id.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.image.ViewHolder;

import java.util.List;

/**
 * 二列网格
 * </p>
 */
public class ColumnGridAdapter extends BaseViewHolderAdapter<MaterialColumnVo> {

    /**
     * Read at each bind rather than stored per row, so a change reaches every row once the list
     * redraws.
     */
    public String keyword;// 搜索关键字

    public ColumnGridAdapter(Context context, List<MaterialColumnVo> data) {
        super(context, data, R.layout.lv_data_column_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final MaterialColumnVo item, int position) {

        // Maps a row to its left item index: row 2 draws items 4 and 5.
        int firstPosition = position * 2;// 第一条索引
        final MaterialColumnVo leftColumn;// 左侧数据
        final MaterialColumnVo rightColumn;// 右侧数据

        // 左侧栏目
        LinearLayout leftLayout = holder.findView(R.id.mLayoutLeft);
        ImageView leftCover = holder.findView(R.id.mIvCoverLeft);
        TextView leftTitle = holder.findView(R.id.mTvDescLeft);
        // 右侧栏目
        LinearLayout rightLayout = holder.findView(R.id.mLayoutRight);
        ImageView rightCover = holder.findView(R.id.mIvCoverRight);
        TextView rightTitle = holder.findView(R.id.mTvDescRight);

        // 是否是最后一条
        boolean isLast = position >= getCount() - 1;
        // The trailing spacer appears only on the final row: 5 items give 3 rows, and only row 2
        // shows it.
        holder.setVisible(R.id.mViewSpaceAtEnd, isLast);

        // 左侧栏目
        leftColumn = getItem(firstPosition);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.start(context, leftColumn.getColumnId());
            }
        });
        // Resets the recycled cover to the placeholder first, so the previous row's image does not
        // stay visible while the new one loads.
        leftCover.setImageResource(R.drawable.none);
        ImageLoader.displayWithLoading(leftCover, leftColumn.getSmallIcon());
        leftTitle.setText(leftColumn.getColumnName());
        CommonUtils.highlightKeyword(leftTitle, keyword);

        // 右侧栏目
        int secondPosition = firstPosition + 1;// 第二条索引
        // With an odd count, the last row has no right item. For 5 items, row 2 gives
        // secondPosition 5, which equals the size. The right cell is then made INVISIBLE, which
        // keeps its space in the layout.
        if (secondPosition >= items.size()) {
            rightLayout.setVisibility(View.INVISIBLE);
            return;
        }

        rightColumn = getItem(secondPosition);
        // Must be shown again explicitly, because a recycled row may have been hidden by the
        // odd-count branch.
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.start(context, rightColumn.getColumnId());
            }
        });
        rightCover.setImageResource(R.drawable.none);
        ImageLoader.displayWithLoading(rightCover, rightColumn.getSmallIcon());
        rightTitle.setText(rightColumn.getColumnName());
        CommonUtils.highlightKeyword(rightTitle, keyword);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 items give 5/2 + 5%2 = 3 rows, and a null or empty list gives 0.
        return items != null && !items.isEmpty() ? items.size() / 2 + items.size() % 2 : 0;
    }

    /**
     * 设置搜索关键字
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
