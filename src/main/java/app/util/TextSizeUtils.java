/*
 * Holds a global pixel increment and adds it to a TextView's current text size; views that are not
 * TextViews are ignored.
 */
package app.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeUtils {

    public static int extraTextSize;

    /**
     * 应用额外的字体大小
     */
    public static void applyExtraTextSize(View view) {
        if (view instanceof TextView) {
            final TextView tv = (TextView) view;
            // Adds to the current size on each call, so applying this twice to one view adds 2 ×
            // extraTextSize.
            final float extend = extraTextSize + tv.getTextSize();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, extend);
        }
    }

    /**
     * 设置额外的字体大小
     */
    public static void setExtraTextSize(int size) {
        extraTextSize = size;
    }

}
