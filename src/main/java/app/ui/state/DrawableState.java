package app.ui.state;

/**
 * StateListDrawable 用到的状态集合。
 */
public class DrawableState {

    /** 按下 */
    public static final int[] pressed = {android.R.attr.state_pressed};

    /** 获得焦点 */
    public static final int[] focused = {android.R.attr.state_focused};

    /** 悬停 */
    public static final int[] hovered = {android.R.attr.state_hovered};

    /** 不可用 */
    public static final int[] disabled = {-android.R.attr.state_enabled};

    /** 可用 */
    public static final int[] enabled = {android.R.attr.state_enabled};

    /** 其他任意状态 */
    public static final int[] normal = {};
}
