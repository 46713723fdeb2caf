/*
 * Holds a single label name, set in the constructor and read through getName.
 */
package app.update.model;

public class LabelItem {

    public String name;

    public LabelItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
