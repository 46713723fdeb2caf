/*
 * Base for a horizontal scrolling picker. The constructor reads text sizes and colors from the
 * V4_HorizontalPickerView styleable, and subclasses implement selectItem, which checkItem forwards
 * to. The selected position and an item-click listener are held here for subclasses to use.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

public abstract class PickerCallbacks extends HorizontalScrollView {

    public int subTextSize;
    public int selectedColor;
    public int textSize;
    public int normalColor;
    /**
     * -1 until a subclass changes it; getCurrentCheckIndex returns it as is.
     */
    public int selectedIndex = -1;
    public OnItemClickListener onItemClickListener;
    public LinearLayout itemLayout;

    public PickerCallbacks(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 12dp at density 2.625 gives 31.5
     * + 0.5 = 32.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 加载属性
     */
    public void initAttributes(AttributeSet attrs) {
        // Runs from the constructor, before subclass field initializers. getDimensionPixelOffset
        // truncates each size to whole pixels.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, com.sylefen.manager_jinka.R.styleable.V4_HorizontalPickerView);
        // Indices 0–3 are read positionally and must match the attribute order of the styleable.
        // The default sizes are 12dp for the label and 14dp for the sub-label.
        textSize = styledAttrs.getDimensionPixelOffset(3, dpToPx(12));
        subTextSize = styledAttrs.getDimensionPixelOffset(2, dpToPx(14));
        normalColor = styledAttrs.getColor(1, ContextCompat.getColor(getContext(), R.color.v4_text_999999));
        selectedColor = styledAttrs.getColor(0, ContextCompat.getColor(getContext(), R.color.v4_sup_373d49));
        // recycle hands the TypedArray back for reuse, so it is not read after this.
        styledAttrs.recycle();
    }

    public int getCurrentCheckIndex() {
        return selectedIndex;
    }

    /**
     * 选中第 index 项，notify 为 true 时回调 onItemClickListener
     */
    public abstract void selectItem(int index, boolean notify);

    public void checkItem(int index, boolean notify) {
        selectItem(index, notify);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
