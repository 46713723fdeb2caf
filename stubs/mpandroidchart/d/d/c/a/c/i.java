// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.c.i is
// components.YAxis: u() setAxisMaximum, v() setAxisMinimum, x() setLabelCount.
package d.d.c.a.c;

public class i extends a_2 {

    private float axisMaximum;
    private float axisMinimum;
    private int labelCount;
    private boolean forceLabels;

    public void u(float max) {
        axisMaximum = max;
    }

    public void v(float min) {
        axisMinimum = min;
    }

    public void x(int count, boolean force) {
        // Stored unclamped, while the library keeps the count within 2 to 25.
        labelCount = count;
        forceLabels = force;
    }
}
