// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.l is
// data.RadarData.
package d.d.c.a.d;

import java.util.List;

public class l extends d_2<d.d.c.a.g.a.h_2> {

    public l(List<d.d.c.a.g.a.h_2> dataSets) {
        super(dataSets);
    }
}
