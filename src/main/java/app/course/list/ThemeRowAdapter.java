/*
 * Shows topics two to a row, using the halved row count from PairedTopicalAdapter, and each half
 * opens its own theme screen. Row p reads items 2p and 2p+1 by index and ignores the item
 * argument. When the list has an odd size, the last row hides its right half.
 */
package app.course.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

public class ThemeRowAdapter extends PairedTopicalAdapter {

    public String keyword;

    public ThemeRowAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list, R.layout.lv_theme_item_in_series);
    }

    @Override
    public void bindItem(ViewHolder holder, NewTopicalVo item, int position) {
        // Row 2 starts at item 4. With 5 items, the right index 5 reaches items.size(), so that
        // half is hidden below.
        final int fPosition = position * 2;
        final NewTopicalVo left = getItem(fPosition);


        View ll_left = holder.findView(R.id.ll_left);
        ImageView iv_icon_left = (ImageView) holder.findView(R.id.iv_icon_left);
        TextView tv_desc_left = (TextView) holder.findView(R.id.tv_desc_left);
        View ll_right = holder.findView(R.id.ll_right);
        ImageView iv_icon_right = (ImageView) holder.findView(R.id.iv_icon_right);
        TextView tv_desc_right = (TextView) holder.findView(R.id.tv_desc_right);

        // Shows the end divider only on the final row, where position equals getCount() - 1.
        holder.setVisible(R.id.mViewDividerAtEnd, position >= getCount() - 1);

        tv_desc_left.setText(left.getTopicalName());
        CommonUtils.highlightKeyword(tv_desc_left, keyword);
        // Clearing the image before the load stops a recycled row from showing the previous
        // topic's icon while the new one loads.
        iv_icon_left.setImageResource(R.drawable.none);
        ImageLoader.displayWithLoading(iv_icon_left, left.getSmallIconUrl());
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTheme(left);
            }
        });
        /*********************************
         * right
         *********************************/
        if (fPosition + 1 >= items.size()) {
            // INVISIBLE keeps the space the right half takes up in the layout, unlike GONE.
            ll_right.setVisibility(View.INVISIBLE);
        } else {
            final NewTopicalVo right = getItem(fPosition + 1);
            ll_right.setVisibility(View.VISIBLE);
            tv_desc_right.setText(right.getTopicalName());
            CommonUtils.highlightKeyword(tv_desc_right, keyword);
            iv_icon_right.setImageResource(R.drawable.none);
            ImageLoader.displayWithLoading(iv_icon_right, right.getSmallIconUrl());
            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTheme(right);
                }
            });
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void openTheme(NewTopicalVo vo) {
        CourseThemeActivity.start(context, vo.getTopicalId());
    }

}
