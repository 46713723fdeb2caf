/*
 * Forwards view tinting unchanged to ViewStyler.applyColor, passing color and allStates through as
 * given.
 */
package app.client.core.lib.color.helper;

import android.view.View;

import app.style.ViewStyler;

/**
 * 换肤控件着色，见 ViewStyler
 */
public class ColorHelper {

    public static void applyColor(View view, int color, boolean allStates) {
        ViewStyler.applyColor(view, color, allStates);
    }
}
