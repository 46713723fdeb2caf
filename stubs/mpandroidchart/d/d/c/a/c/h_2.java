// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.c.h_2
// is components.XAxis.
package d.d.c.a.c;

public class h_2 extends a_2 {
}
