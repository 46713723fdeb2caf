/*
 * Reads up to five drawables per side (normal, focused, hovered, disabled, pressed) and an
 * optional pixel size per side from a TypedArray. It combines each side's drawables into one
 * StateListDrawable, sizes it, and installs all four sides on the TextView. The constructor runs
 * these steps in order: read the attributes, build the four sides, then call applyBounds. A side
 * with no normal drawable gets no drawable at all, even if its other states are set. The build
 * methods are public and only replace the stored state-list drawable. After calling one, call
 * applyBounds to size it and push it to the view.
 */
package app.ui.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import app.ui.state.DrawableState;

/**
 *
 * 作用:文本四周Drawable处理类
 */
public class CompoundDrawableHelper {

    /**
     * drawables for each side in the normal, focused, hovered,
     * disabled and pressed states
     */
    private Drawable leftNormal, leftFocused, leftHovered, leftDisabled, leftPressed;
    private Drawable topNormal, topFocused, topHovered, topDisabled, topPressed;
    private Drawable rightNormal, rightFocused, rightHovered, rightDisabled, rightPressed;
    private Drawable bottomNormal, bottomFocused, bottomHovered, bottomDisabled, bottomPressed;

    /**
     * Explicit sizes in pixels for each side. 0 means the attribute was absent, and applyBounds
     * then falls back to the drawable's minimum size.
     */
    private int leftWidth;
    private int leftHeight;
    private int topWidth;
    private int topHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;


    /**
     * The combined drawable for each side. It is null when that side has no normal drawable, and
     * setCompoundDrawables then leaves that side empty.
     */
    private StateListDrawable leftDrawableNormal;
    private StateListDrawable topDrawableNormal;
    private StateListDrawable rightDrawableNormal;
    private StateListDrawable bottomDrawableNormal;
    private TextView textView;

    /**
     * Each index_ argument is a styleable index into array. The array is only read here and is not
     * recycled, so recycling it stays with the caller.
     */
    public CompoundDrawableHelper(TextView textView,
                                  TypedArray array,
                                  int index_leftNormal,
                                  int index_leftFocused,
                                  int index_leftHovered,
                                  int index_leftDisabled,
                                  int index_leftPressed,
                                  int index_topNormal,
                                  int index_topFocused,
                                  int index_topHovered,
                                  int index_topDisabled,
                                  int index_topPressed,
                                  int index_rightNormal,
                                  int index_rightFocused,
                                  int index_rightHovered,
                                  int index_rightDisabled,
                                  int index_rightPressed,
                                  int index_bottomNormal,
                                  int index_bottomFocused,
                                  int index_bottomHovered,
                                  int index_bottomDisabled,
                                  int index_bottomPressed,
                                  int index_leftWidth,
                                  int index_leftHeight,
                                  int index_topWidth,
                                  int index_topHeight,
                                  int index_rightWidth,
                                  int index_rightHeight,
                                  int index_bottomWidth,
                                  int index_bottomHeight) {

        this.textView = textView;

        // getDrawable returns null for an unset attribute. Those nulls decide which state entries
        // the build methods add.
        this.leftNormal = array.getDrawable(index_leftNormal);
        this.leftFocused = array.getDrawable(index_leftFocused);
        this.leftHovered = array.getDrawable(index_leftHovered);
        this.leftDisabled = array.getDrawable(index_leftDisabled);
        this.leftPressed = array.getDrawable(index_leftPressed);

        this.topNormal = array.getDrawable(index_topNormal);
        this.topFocused = array.getDrawable(index_topFocused);
        this.topHovered = array.getDrawable(index_topHovered);
        this.topDisabled = array.getDrawable(index_topDisabled);
        this.topPressed = array.getDrawable(index_topPressed);

        this.rightNormal = array.getDrawable(index_rightNormal);
        this.rightFocused = array.getDrawable(index_rightFocused);
        this.rightHovered = array.getDrawable(index_rightHovered);
        this.rightDisabled = array.getDrawable(index_rightDisabled);
        this.rightPressed = array.getDrawable(index_rightPressed);

        this.bottomNormal = array.getDrawable(index_bottomNormal);
        this.bottomFocused = array.getDrawable(index_bottomFocused);
        this.bottomHovered = array.getDrawable(index_bottomHovered);
        this.bottomDisabled = array.getDrawable(index_bottomDisabled);
        this.bottomPressed = array.getDrawable(index_bottomPressed);

        // Absent dimensions default to 0, which applyBounds treats as "no explicit size". Values
        // are converted to whole pixels.
        leftWidth = array.getDimensionPixelOffset(index_leftWidth, 0);
        leftHeight = array.getDimensionPixelOffset(index_leftHeight, 0);
        topWidth = array.getDimensionPixelOffset(index_topWidth, 0);
        topHeight = array.getDimensionPixelOffset(index_topHeight, 0);
        rightWidth = array.getDimensionPixelOffset(index_rightWidth, 0);
        rightHeight = array.getDimensionPixelOffset(index_rightHeight, 0);
        bottomWidth = array.getDimensionPixelOffset(index_bottomWidth, 0);
        bottomHeight = array.getDimensionPixelOffset(index_bottomHeight, 0);


        // Building must come before applyBounds, because applyBounds sizes and installs the
        // drawables built here.
        buildLeftDrawable();
        buildTopDrawable();
        buildRightDrawable();
        buildBottomDrawable();

        applyBounds();

    }


    /**
     * StateListDrawable uses the first added state set that matches the view, so the specific
     * states go in first and the normal drawable goes in last as the catch-all. For example, a
     * view whose state matches both the pressed and focused sets shows leftPressed, because
     * pressed was added first. Each optional state is skipped when its drawable is null. That
     * state then falls through to the normal drawable.
     */
    public void buildLeftDrawable() {
        if (leftNormal == null) {
            leftDrawableNormal = null;
            return;
        }
        leftDrawableNormal = new StateListDrawable();

        if (leftPressed != null) {
            leftDrawableNormal.addState(DrawableState.pressed, leftPressed);
        }


        if (leftFocused != null) {
            leftDrawableNormal.addState(DrawableState.focused, leftFocused);
        }

        if (leftHovered != null) {
            leftDrawableNormal.addState(DrawableState.hovered, leftHovered);
        }

        if (leftDisabled != null) {
            leftDrawableNormal.addState(DrawableState.disabled, leftDisabled);
        }


        // Both the enabled and normal sets map to the normal drawable. They are added last so they
        // cannot shadow the pressed, focused, hovered or disabled entries above.
        leftDrawableNormal.addState(DrawableState.enabled, leftNormal);
        leftDrawableNormal.addState(DrawableState.normal, leftNormal);

    }

    /**
     * Same ordering as buildLeftDrawable, applied to the top side's fields.
     */
    public void buildTopDrawable() {
        if (topNormal == null) {
            topDrawableNormal = null;
            return;
        }
        topDrawableNormal = new StateListDrawable();

        if (topPressed != null) {
            topDrawableNormal.addState(DrawableState.pressed, topPressed);
        }


        if (topFocused != null) {
            topDrawableNormal.addState(DrawableState.focused, topFocused);
        }

        if (topHovered != null) {
            topDrawableNormal.addState(DrawableState.hovered, topHovered);
        }

        if (topDisabled != null) {
            topDrawableNormal.addState(DrawableState.disabled, topDisabled);
        }

        topDrawableNormal.addState(DrawableState.enabled, topNormal);
        topDrawableNormal.addState(DrawableState.normal, topNormal);
    }

    /**
     * Same ordering as buildLeftDrawable, applied to the right side's fields.
     */
    public void buildRightDrawable() {
        if (rightNormal == null) {
            rightDrawableNormal = null;
            return;
        }
        rightDrawableNormal = new StateListDrawable();

        if (rightPressed != null) {
            rightDrawableNormal.addState(DrawableState.pressed, rightPressed);
        }


        if (rightFocused != null) {
            rightDrawableNormal.addState(DrawableState.focused, rightFocused);
        }

        if (rightHovered != null) {
            rightDrawableNormal.addState(DrawableState.hovered, rightHovered);
        }

        if (rightDisabled != null) {
            rightDrawableNormal.addState(DrawableState.disabled, rightDisabled);
        }


        rightDrawableNormal.addState(DrawableState.enabled, rightNormal);
        rightDrawableNormal.addState(DrawableState.normal, rightNormal);

    }

    /**
     * Same ordering as buildLeftDrawable, applied to the bottom side's fields.
     */
    public void buildBottomDrawable() {
        if (bottomNormal == null) {
            bottomDrawableNormal = null;
            return;
        }
        bottomDrawableNormal = new StateListDrawable();

        if (bottomPressed != null) {
            bottomDrawableNormal.addState(DrawableState.pressed, bottomPressed);
        }

        if (bottomFocused != null) {
            bottomDrawableNormal.addState(DrawableState.focused, bottomFocused);
        }

        if (bottomHovered != null) {
            bottomDrawableNormal.addState(DrawableState.hovered, bottomHovered);
        }

        if (bottomDisabled != null) {
            bottomDrawableNormal.addState(DrawableState.disabled, bottomDisabled);
        }

        bottomDrawableNormal.addState(DrawableState.enabled, bottomNormal);
        bottomDrawableNormal.addState(DrawableState.normal, bottomNormal);
    }


    /**
     * setCompoundDrawables draws with each drawable's existing bounds, so every side must be sized
     * here first or it would not show at its intended size. If either dimension of a side is
     * non-zero, both values are used as given. For example, leftWidth 48 with leftHeight 0 gives
     * bounds (0, 0, 48, 0).
     */
    public void applyBounds() {
        if (leftDrawableNormal != null) {
            if (leftWidth != 0 || leftHeight != 0) {
                leftDrawableNormal.setBounds(0, 0, leftWidth, leftHeight);
            } else {
                // With no explicit size, the side uses the state-list drawable's own minimum width
                // and height.
                leftDrawableNormal.setBounds(0, 0, leftDrawableNormal.getMinimumWidth(), leftDrawableNormal.getMinimumHeight());
            }
        }


        if (topDrawableNormal != null) {
            if (topWidth != 0 || topHeight != 0) {
                topDrawableNormal.setBounds(0, 0, topWidth, topHeight);
            } else {
                topDrawableNormal.setBounds(0, 0, topDrawableNormal.getMinimumWidth(), topDrawableNormal.getMinimumHeight());
            }
        }


        if (rightDrawableNormal != null) {
            if (rightWidth != 0 || rightHeight != 0) {
                rightDrawableNormal.setBounds(0, 0, rightWidth, rightHeight);
            } else {
                rightDrawableNormal.setBounds(0, 0, rightDrawableNormal.getMinimumWidth(), rightDrawableNormal.getMinimumHeight());
            }
        }

        if (bottomDrawableNormal != null) {
            if (bottomWidth != 0 || bottomHeight != 0) {
                bottomDrawableNormal.setBounds(0, 0, bottomWidth, bottomHeight);
            } else {
                bottomDrawableNormal.setBounds(0, 0, bottomDrawableNormal.getMinimumWidth(), bottomDrawableNormal.getMinimumHeight());
            }
        }


        // All four sides are set in one call. A null side shows no drawable, and any drawable set
        // earlier on that side is replaced.
        textView.setCompoundDrawables(leftDrawableNormal, topDrawableNormal, rightDrawableNormal, bottomDrawableNormal);

    }
}
