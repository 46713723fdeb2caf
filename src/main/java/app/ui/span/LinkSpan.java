/*
 * Clickable span that paints its text in the given color with no underline. onClick is empty, so
 * on its own the span only changes how the text looks.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 *
 * 作用:超链接
 */
public class LinkSpan extends ClickableSpan {
    private int color;

    public LinkSpan(int color) {
        super();
        this.color = color;

    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        drawState.setColor(color);
        drawState.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
