// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.j is
// data.PieDataSet: p0() setSliceSpace, o0() setSelectionShift, Z() setDrawValues, h0() setColor
// with alpha.
package d.d.c.a.d;

import java.util.List;

public class j {

    private final List<k> entries;
    private final String label;
    private float sliceSpace;
    private float selectionShift;
    private boolean drawValues = true;
    private int color;
    private int alpha = 255;

    public j(List<k> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void p0(float space) {
        // Raw here, while the library clamps it to 0–20 dp and converts it to pixels.
        sliceSpace = space;
    }

    public void o0(float shift) {
        selectionShift = shift;
    }

    public void Z(boolean draw) {
        drawValues = draw;
    }

    public void h0(int color, int alpha) {
        this.color = color;
        this.alpha = alpha;
    }
}
