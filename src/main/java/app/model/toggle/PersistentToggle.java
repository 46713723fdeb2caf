/*
 * Serializable holder for a single boolean flag, set in the constructor and read through
 * getEnabled.
 */
package app.model.toggle;

import java.io.Serializable;

public class PersistentToggle implements Serializable{
    public boolean enabled = false;

    public PersistentToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
