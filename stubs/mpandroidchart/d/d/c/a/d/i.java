// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.i is
// data.PieData, holding one PieDataSet.
package d.d.c.a.d;

import java.util.Collections;

public class i extends d_2<j> {

    public i(j dataSet) {
        super(new java.util.ArrayList<j>(Collections.singletonList(dataSet)));
    }
}
