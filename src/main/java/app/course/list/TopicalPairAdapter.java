/*
 * Lays out topics two per row in a grouped list: row p shows items 2p and 2p+1, and a category
 * header with an optional "more" link appears on the first row of each run sharing a parent series
 * ID. Each row compares its left item only with the left items of the neighbouring rows, so a
 * series gets one header only when its items are contiguous in the list. Tapping a topic opens its
 * course theme screen, and tapping "more" opens the theme list for that series, passing the series
 * ID and name as extras.
 */
package app.course.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeListActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.image.ViewHolder;
import app.util.ImageLoader;

import java.util.List;

/**
 * 按分类分组、每行两个主题的列表
 */
public class TopicalPairAdapter extends PairedTopicalAdapter {

    public TopicalPairAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list, R.layout.lv_theme_item_in_type);
    }

    @Override
    public void bindView(ViewHolder holder, final NewTopicalVo pre, int position) {
        // Row p covers items 2p and 2p+1; for example row 2 binds items 4 and 5, while its
        // neighbouring rows start at items 2 and 6.
        int index = position << 1;
        final NewTopicalVo leftItem = getItem(index);
        final NewTopicalVo rightItem = getItem(index + 1);

        View mViewDividerAtFirst = holder.findView(R.id.mViewDividerAtFirst);
        View llType = holder.findView(R.id.ll_type);
        View more_view = holder.findView(R.id.more_view);
        TextView tv_type = holder.findView(R.id.tv_type);
        // The first row always starts a category, so it gets the header but no leading divider.
        if (position == 0) {
            // 第一个
            mViewDividerAtFirst.setVisibility(View.GONE);
            llType.setVisibility(View.VISIBLE);
            tv_type.setText(leftItem.get_parentSeriesName());// 标签名
            more_view.setVisibility(leftItem.is_showMore() ? View.VISIBLE : View.GONE);
        } else {
            // 与前一个item相比, 分类ID相同
            NewTopicalVo last = getItem(index - 2);
            // Index minus two is the previous row's left item; a matching series ID means this row
            // continues the same category, so the header and divider stay hidden.
            if (leftItem.get_parentSeriesId() == last.get_parentSeriesId()) {
                mViewDividerAtFirst.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
            } else {
                mViewDividerAtFirst.setVisibility(View.VISIBLE);
                // A new series starts here, so the row gets a divider above it plus its own
                // header, and the "more" link is shown only if the left item asks for it.
                llType.setVisibility(View.VISIBLE);
                tv_type.setText(leftItem.get_parentSeriesName());
                more_view.setVisibility(leftItem.is_showMore() ? View.VISIBLE : View.GONE);
            }
        }

        // The last row always shows both the end spacer and the end divider.
        if (position == getCount() - 1) {
            holder.setVisible(R.id.mViewSpaceAtEnd, true);
            holder.setVisible(R.id.mViewDividerAtEnd, true);
        } else {
            // 与下一个item相比, 分类ID相同
            NewTopicalVo next = getItem(index + 2);
            // Index plus two is the next row's left item, and the spacer appears only where the
            // category changes; e.g. rows 1 and 2 with item 2 in series A and item 4 in series B
            // give row 1 a spacer.
            holder.setVisible(R.id.mViewSpaceAtEnd, leftItem.get_parentSeriesId() != next.get_parentSeriesId());
            holder.setVisible(R.id.mViewDividerAtEnd, false);
        }

        // 跳转到“更多”列表
        more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" screen gets the left item's series ID and name, because the header
                // always belongs to the row's left item.
                Intent intent = new Intent(context, ThemeListActivity.class);
                intent.putExtra("id", leftItem.get_parentSeriesId());
                intent.putExtra("name", leftItem.get_parentSeriesName());
                context.startActivity(intent);
            }
        });

        // 获取主题左边的控件
        View llLeft = holder.findView(R.id.ll_left);
        ImageView ivLeft = holder.findView(R.id.iv_icon_left);
        TextView tvLeft = holder.findView(R.id.tv_desc_left);

        // 获取主题右边边的控件
        View llRight = holder.findView(R.id.ll_right);
        ImageView ivRight = holder.findView(R.id.iv_icon_right);
        TextView tvRight = holder.findView(R.id.tv_desc_right);

        // 设置左边主题
        tvLeft.setText(leftItem.getTopicalName());
        // The placeholder drawable is set before loading so a recycled row does not keep showing
        // the previous topic's icon.
        ivLeft.setImageResource(R.drawable.none);
        ImageLoader.displayWithLoading(ivLeft, leftItem.getSmallIconUrl());
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopical(leftItem);
            }
        });

        // 设置右边主题
        if (rightItem == null) {
            // A null right item leaves an empty right half; INVISIBLE keeps that half's space, so
            // the left topic keeps its position on an odd last row.
            llRight.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored explicitly because a recycled row may have been hidden
            // earlier for an odd last item.
            llRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightItem.getTopicalName());
            ivRight.setImageResource(R.drawable.none);
            ImageLoader.displayWithLoading(ivRight, rightItem.getSmallIconUrl());
            llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopical(rightItem);
                }
            });
        }
    }

    // 打开主题
    public final void openTopical(NewTopicalVo item) {
        // Shared by both halves of a row; only the topic ID is passed to the theme screen.
        CourseThemeActivity.start(context, item.getTopicalId());
    }
}
