// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the radar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class RadarChart extends Chart<d.d.c.a.d.d_2<d.d.c.a.g.a.h_2>> {

    private final d.d.c.a.c.h_2 xAxis = new d.d.c.a.c.h_2();
    private final d.d.c.a.c.i yAxis = new d.d.c.a.c.i();
    private float webLineWidth;
    private float webLineWidthInner;
    private int webColor;
    private int webColorInner;
    private int webAlpha;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d.d.c.a.c.h_2 getXAxis() {
        return xAxis;
    }

    public d.d.c.a.c.i getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        // Stored as given, while MPAndroidChart converts this and the inner width from dp to
        // pixels.
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }
}
