/*
 * Empty event type; ClassListFragment reloads its first page when one is posted.
 */
package app.model.toggle;

public class ToggleMarker {
}
