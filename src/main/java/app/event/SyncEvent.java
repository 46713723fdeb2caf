/*
 * Event that asks listeners to resync; the constructor takes an action type but keeps no field.
 */
package app.event;

public class SyncEvent {

    public SyncEvent(long actionType) {
    }
}
