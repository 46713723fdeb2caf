// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.d_2
// is data.ChartData, the data sets a chart shows; q() setDrawValues.
package d.d.c.a.d;

import java.util.ArrayList;
import java.util.List;

public class d_2<T> {

    private final List<T> dataSets;
    private boolean drawValues = true;

    public d_2(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public void q(boolean draw) {
        // Only a flag here, while the library sets drawValues on each data set.
        drawValues = draw;
    }
}
