/*
 * Holds a single title name, set in the constructor and read through getName.
 */
package app.update.model;

public class TitleItem {

    public String name;

    public TitleItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
