/*
 * Colors views by first asking helperOf for the skin helper owned by a Color* control. When there
 * is no helper, it changes the view or its GradientDrawable background directly. Every public
 * setter follows that pattern. The long run of alias methods at the end only forwards to
 * applyColor, setBorderColor or setTextColor, so changes in behaviour belong in those three plus
 * applyTint and setRippleColor.
 */
package app.style;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.lib.color.view.ColorEditText;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.common.core.support.color.helper.ColorImageHelper;
import app.common.core.support.color.helper.ColorTextHelper;
import app.common.core.support.color.helper.ColorViewHelper;

/**
 * 给换肤控件（lib.color.view 下的 Color* 控件）着色：背景填充色、描边色、文字颜色、图片着色。
 * allStates 为 true 时所有状态都用这个颜色，为 false 时只改普通状态（不可用等状态保留原色）。
 * 不是换肤控件时直接改控件本身。
 */
public class ViewStyler {

    /**
     * Returns the helper of the first matching Color* type, or null for any other view. Callers
     * treat null as "change the view itself".
     */
    public static ColorViewHelper helperOf(View view) {
        if (view instanceof ColorTextView) {
            return ((ColorTextView) view).getColorHelper();
        } else if (view instanceof ColorEditText) {
            return ((ColorEditText) view).getColorHelper();
        } else if (view instanceof ColorImageView) {
            return ((ColorImageView) view).getColorHelper();
        } else if (view instanceof ColorView) {
            return ((ColorView) view).getColorHelper();
        } else if (view instanceof ColorLinearLayout) {
            return ((ColorLinearLayout) view).getColorHelper();
        } else if (view instanceof ColorRelativeLayout) {
            return ((ColorRelativeLayout) view).getColorHelper();
        }
        return null;
    }

    /**
     * 背景填充色
     */
    public static void applyColor(View view, int color, boolean allStates) {
        ColorViewHelper helper = helperOf(view);
        Drawable background = view.getBackground();
        // On the fallback path, mutate() gives this view its own copy of the drawable state, so
        // other views inflated from the same shape resource keep their color. allStates matters
        // only to the helper; the fallbacks color the one drawable.
        if (helper != null) {
            helper.setBackgroundColor(color, allStates);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            // A background that is not a shape is replaced by a plain color, so any image or
            // selector it had is lost.
            view.setBackgroundColor(color);
        }
    }

    /**
     * 描边颜色
     */
    public static void setBorderColor(View view, int color, boolean allStates) {
        ColorViewHelper helper = helperOf(view);
        Drawable background = view.getBackground();
        // For plain views without a shape background nothing is drawn, and the call has no visible
        // effect.
        if (helper != null) {
            helper.setBorderColor(color, allStates);
        } else if (background instanceof GradientDrawable) {
            // The stroke is one dp rounded to whole pixels and never thinner than one pixel. For
            // example, density 2.75 gives 3 px and density 0.75 gives 1 px.
            int width = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
            ((GradientDrawable) background.mutate()).setStroke(width, color);
        }
    }

    /**
     * 文字颜色
     */
    public static void setTextColor(TextView view, int color, boolean allStates) {
        ColorViewHelper helper = helperOf(view);
        // Only a text helper can color text. A skin view with another kind of helper falls through
        // to the plain setTextColor, which uses one color for every state.
        if (helper instanceof ColorTextHelper) {
            ((ColorTextHelper) helper).setTextColor(color, allStates);
        } else {
            view.setTextColor(color);
        }
    }

    /**
     * 着色：图片控件给图片着色，其他控件给背景填充
     */
    public static void applyTint(View view, int color, boolean allStates) {
        ColorViewHelper helper = helperOf(view);
        // The checks run in this order: image helper tint, then a plain ImageView color filter,
        // then the background fill via applyColor. So a ColorTextView gets its background colored,
        // not its text.
        if (helper instanceof ColorImageHelper) {
            ((ColorImageHelper) helper).setTintColor(color, allStates);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else {
            applyColor(view, color, allStates);
        }
    }

    /**
     * 按下时的背景色
     */
    public static void setRippleColor(View view, int color, boolean allStates) {
        ColorViewHelper helper = helperOf(view);
        if (helper != null) {
            // Only skin views change; a plain view keeps its pressed look.
            helper.setPressedBackgroundColor(color);
        }
    }

    // 各页面对填充色的其他叫法

    public static void apply(View view, int color, boolean allStates) {
        // All names from here down to styleView forward to applyColor unchanged, so one change
        // there reaches every one of them.
        applyColor(view, color, allStates);
    }

    public static void applyButtonColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void applyFill(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void applyStyle(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void applyThemeColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void setBackgroundColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void setColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void setFillColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void setSolidColor(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void styleTextView(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    public static void styleView(View view, int color, boolean allStates) {
        applyColor(view, color, allStates);
    }

    // 描边色的其他叫法

    public static void applyBorderColor(View view, int color, boolean allStates) {
        // These four forward to setBorderColor, including its lack of effect on plain views
        // without a shape background.
        setBorderColor(view, color, allStates);
    }

    public static void applyStroke(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    public static void applyStrokeColor(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    public static void setStrokeColor(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    // 文字颜色的其他叫法

    public static void applyTextColor(TextView view, int color, boolean allStates) {
        setTextColor(view, color, allStates);
    }
}
