// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.g.a.h_2
// is interfaces.datasets.IRadarDataSet.
package d.d.c.a.g.a;

public interface h_2 {
}
