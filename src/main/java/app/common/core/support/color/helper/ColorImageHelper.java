package app.common.core.support.color.helper;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * 图片控件的颜色帮助类：在背景之外，按状态给图片着色。
 * 构造参数：各状态图片着色的五个下标，其后是 ColorViewHelper 的下标。
 */
public class ColorImageHelper extends ColorViewHelper<ImageView> {
    public Integer[] tintColors = new Integer[5];

    public ColorImageHelper(ImageView view, TypedArray ta, int tintNormal, int tintPressed, int tintSelected,
                            int tintChecked, int tintUnable, int... attrs) {
        super(view, ta, attrs);
        readColors(ta, new int[]{tintNormal, tintPressed, tintSelected, tintChecked, tintUnable}, 0, tintColors);
        refreshTint();
    }

    public void setTintColor(int color, boolean allStates) {
        putColor(tintColors, color, allStates);
        refreshTint();
    }

    public void refreshTint() {
        // 没有普通状态的颜色时不着色
        if (tintColors[NORMAL] != null) {
            view.setImageTintList(ColorTextHelper.toColorStateList(tintColors, tintColors[NORMAL]));
        }
    }
}
