// Stand-in for MPAndroidChart 3.x as the app's code names it under an obfuscated name: d.d.c.a.d.k is
// data.PieEntry, one slice's value.
package d.d.c.a.d;

public class k {

    private final float value;

    public k(float value) {
        this.value = value;
    }
}
