// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.c.a_2
// is components.AxisBase: y() setValueFormatter, h() setTextColor, i() setTextSize.
package d.d.c.a.c;

import d.d.c.a.e.c_2;

public class a_2 extends ComponentBase {

    private c_2 valueFormatter;
    private int textColor;
    private float textSize;

    public void y(c_2 formatter) {
        valueFormatter = formatter;
    }

    public void h(int color) {
        textColor = color;
    }

    public void i(float size) {
        // Kept raw, while the library clamps it to 6–24 and converts dp to pixels.
        textSize = size;
    }
}
