package app.common.core.support.color.helper;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 换肤控件的颜色帮助类：按状态（普通、按下、选中、勾选、不可用）保存背景色和描边色，
 * 有颜色时把控件背景换成按状态着色的形状（沿用控件原有形状背景的圆角等外形）。
 * 构造参数是控件 styleable 里的下标：前五个是各状态的背景色，接着五个是各状态的描边色，
 * 最后一个是圆角半径；其余的属性本类不读取。
 */
public class ColorViewHelper<T extends View> {
    public static final int NORMAL = 0;
    public static final int PRESSED = 1;
    public static final int SELECTED = 2;
    public static final int CHECKED = 3;
    public static final int UNABLE = 4;

    /** 与 NORMAL..UNABLE 对应的状态集 */
    public static final int[][] STATE_SETS = {
            {},
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected},
            {android.R.attr.state_checked},
            {-android.R.attr.state_enabled}};

    public T view;
    /** 各状态的背景色，null 表示未设置 */
    public Integer[] backgroundColors = new Integer[5];
    /** 各状态的描边色，null 表示未设置 */
    public Integer[] borderColors = new Integer[5];
    public float cornerRadius;
    public int borderWidth;
    /** 控件原有的形状背景，着色时复制它 */
    public GradientDrawable baseShape;

    public ColorViewHelper(T view, TypedArray ta, int... attrs) {
        this.view = view;
        readColors(ta, attrs, 0, backgroundColors);
        readColors(ta, attrs, 5, borderColors);
        cornerRadius = ta.getDimension(attrs[attrs.length - 1], 0);
        // 描边宽 1dp，至少 1 像素
        borderWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            baseShape = (GradientDrawable) background;
        }
        refreshBackground();
    }

    public static void readColors(TypedArray ta, int[] attrs, int from, Integer[] colors) {
        for (int i = 0; i < colors.length; i++) {
            if (ta.hasValue(attrs[from + i])) {
                colors[i] = ta.getColor(attrs[from + i], 0);
            }
        }
    }

    /**
     * allStates 为 false 时只改普通状态，其他状态（如不可用）保留各自的颜色
     */
    public static void putColor(Integer[] colors, int color, boolean allStates) {
        colors[NORMAL] = color;
        if (allStates) {
            for (int i = 1; i < colors.length; i++) {
                colors[i] = color;
            }
        }
    }

    public void setBackgroundColor(int color, boolean allStates) {
        putColor(backgroundColors, color, allStates);
        refreshBackground();
    }

    public void setBorderColor(int color, boolean allStates) {
        putColor(borderColors, color, allStates);
        refreshBackground();
    }

    public void setPressedBackgroundColor(int color) {
        backgroundColors[PRESSED] = color;
        refreshBackground();
    }

    public void setSelectedBorderColor(int color) {
        borderColors[SELECTED] = color;
        refreshBackground();
    }

    public void refreshBackground() {
        boolean any = false;
        for (int i = 0; i < 5; i++) {
            any |= backgroundColors[i] != null || borderColors[i] != null;
        }
        if (!any) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        for (int state = PRESSED; state <= UNABLE; state++) {
            if (backgroundColors[state] != null || borderColors[state] != null) {
                drawable.addState(STATE_SETS[state], shape(state));
            }
        }
        drawable.addState(STATE_SETS[NORMAL], shape(NORMAL));
        view.setBackground(drawable);
    }

    /**
     * 某状态的形状：该状态没有设置的颜色取普通状态的颜色
     */
    public GradientDrawable shape(int state) {
        GradientDrawable shape;
        if (baseShape != null && baseShape.getConstantState() != null) {
            shape = (GradientDrawable) baseShape.getConstantState().newDrawable().mutate();
        } else {
            shape = new GradientDrawable();
            shape.setCornerRadius(cornerRadius);
        }
        Integer fill = backgroundColors[state] != null ? backgroundColors[state] : backgroundColors[NORMAL];
        if (fill != null) {
            shape.setColor(fill);
        }
        Integer border = borderColors[state] != null ? borderColors[state] : borderColors[NORMAL];
        if (border != null) {
            shape.setStroke(borderWidth, border);
        }
        return shape;
    }
}
