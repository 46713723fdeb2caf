// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.e.c_2
// is formatter.IAxisValueFormatter; a() getFormattedValue.
package d.d.c.a.e;

import d.d.c.a.c.a_2;

public interface c_2 {

    String a(float value, a_2 axis);
}
