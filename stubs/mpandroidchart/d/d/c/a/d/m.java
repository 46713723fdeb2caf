// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.m is
// data.RadarDataSet: g0() setColor, r0() setFillColor, q0() setDrawFilled, s0() setLineWidth,
// n0() setDrawHighlightIndicators, t0() setDrawHighlightCircleEnabled.
package d.d.c.a.d;

import java.util.List;

public class m implements d.d.c.a.g.a.h_2 {

    private final List<n> entries;
    private final String label;
    private int color;
    private int fillColor;
    private boolean drawFilled;
    private float lineWidth = 1f;
    private boolean drawHighlightIndicators = true;
    private boolean drawHighlightCircle;

    public m(List<n> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void g0(int color) {
        this.color = color;
    }

    public void r0(int color) {
        fillColor = color;
    }

    public void q0(boolean filled) {
        drawFilled = filled;
    }

    public void s0(float width) {
        // Raw here, while the library caps the width at 10 dp and converts it to pixels.
        lineWidth = width;
    }

    public void n0(boolean draw) {
        drawHighlightIndicators = draw;
    }

    public void t0(boolean draw) {
        drawHighlightCircle = draw;
    }
}
