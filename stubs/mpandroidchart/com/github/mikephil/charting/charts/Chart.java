// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the base of the charts. A plain
// View here: it keeps the data and settings it is given and draws nothing. o() is
// setExtraOffsets, a() animateY.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.d.c.a.c.ComponentBase;

public class Chart<T> extends View {

    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private T data;
    private String noDataText;
    private boolean rotationEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void o(float left, float top, float right, float bottom) {
        // Pads the View in whole pixels, while the library adds them as dp offsets.
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Empty here, while MPAndroidChart animates in the Y values.
     */
    public void a(int durationMillis, d.d.c.a.a.b_2.c_2 easing) {
    }
}
