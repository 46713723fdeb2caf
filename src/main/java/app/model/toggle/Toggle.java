/*
 * Plain holder for a single boolean flag, set in the constructor.
 */
package app.model.toggle;

public class Toggle {
    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
