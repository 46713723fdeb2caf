/*
 * Holds one long timestamp in a public, reassignable field set by the constructor.
 */
package evaluation.result.holder;

public class TimeHolder {

    public long timestamp;

    public TimeHolder(long timestamp) {
        super();

        this.timestamp = timestamp;
    }
}
