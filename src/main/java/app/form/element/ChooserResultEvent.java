/*
 * Carries a chooser's result: selectedItems is meant for the form element whose id equals
 * targetId.
 */
package app.form.element;

import java.util.ArrayList;

public class ChooserResultEvent {
    public String targetId;
    public ArrayList<String> selectedItems;

    public ChooserResultEvent(String targetId, ArrayList<String> selectedItems) {
        this.targetId = targetId;
        this.selectedItems = selectedItems;
    }
}
