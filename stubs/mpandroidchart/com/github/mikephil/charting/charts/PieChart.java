// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the pie chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Setters only keep values nothing here reads; MPAndroidChart's change how the pie draws.
 */
public class PieChart extends Chart<d.d.c.a.d.i> {

    private boolean drawCenterText = true;
    private float rotationAngle;
    private boolean drawHole = true;
    private boolean highlightPerTap = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }
}
