// Stand-in for MPAndroidChart 3.x: the base of a chart's parts (legend, description, axes);
// g() (setEnabled) shows or hides one.
package d.d.c.a.c;

public class ComponentBase {

    private boolean enabled = true;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }
}
