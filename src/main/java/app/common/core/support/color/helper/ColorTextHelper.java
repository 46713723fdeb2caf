package app.common.core.support.color.helper;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 文字控件的颜色帮助类：在背景之外，按状态保存文字颜色和提示文字颜色。
 * 构造参数：当前文字颜色、各状态文字颜色的下标（五个状态加一个本类不读的下标）、
 * 当前提示文字颜色、各状态提示文字颜色的下标，其后是 ColorViewHelper 的下标。
 */
public class ColorTextHelper extends ColorViewHelper<TextView> {
    public int defaultTextColor;
    public Integer[] textColors = new Integer[5];
    public int defaultHintColor;
    public Integer[] hintColors = new Integer[5];

    public ColorTextHelper(TextView view, TypedArray ta, int textColor, int textNormal, int textPressed,
                           int textSelected, int textChecked, int textUnable, int textOther, int hintColor,
                           int hintNormal, int hintPressed, int hintSelected, int hintChecked, int hintUnable,
                           int... attrs) {
        super(view, ta, attrs);
        defaultTextColor = textColor;
        defaultHintColor = hintColor;
        readColors(ta, new int[]{textNormal, textPressed, textSelected, textChecked, textUnable}, 0, textColors);
        readColors(ta, new int[]{hintNormal, hintPressed, hintSelected, hintChecked, hintUnable}, 0, hintColors);
        refreshTextColor();
    }

    public void setTextColor(int color, boolean allStates) {
        putColor(textColors, color, allStates);
        refreshTextColor();
    }

    public void setSelectedTextColor(int color) {
        textColors[SELECTED] = color;
        refreshTextColor();
    }

    public void refreshTextColor() {
        ColorStateList text = toColorStateList(textColors, defaultTextColor);
        if (text != null) {
            view.setTextColor(text);
        }
        ColorStateList hint = toColorStateList(hintColors, defaultHintColor);
        if (hint != null) {
            view.setHintTextColor(hint);
        }
    }

    /**
     * 没有设置任何状态时返回 null；未设置普通状态时用 defaultColor
     */
    public static ColorStateList toColorStateList(Integer[] colors, int defaultColor) {
        if (Arrays.equals(colors, new Integer[colors.length])) {
            return null;
        }
        int count = 0;
        int[][] states = new int[colors.length][];
        int[] values = new int[colors.length];
        for (int state = PRESSED; state <= UNABLE; state++) {
            if (colors[state] != null) {
                states[count] = STATE_SETS[state];
                values[count++] = colors[state];
            }
        }
        states[count] = STATE_SETS[NORMAL];
        values[count++] = colors[NORMAL] != null ? colors[NORMAL] : defaultColor;
        return new ColorStateList(Arrays.copyOf(states, count), Arrays.copyOf(values, count));
    }
}
