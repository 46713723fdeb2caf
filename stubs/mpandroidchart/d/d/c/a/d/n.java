// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.n is
// data.RadarEntry, one corner's value.
package d.d.c.a.d;

public class n {

    private final float value;

    public n(float value) {
        this.value = value;
    }
}
