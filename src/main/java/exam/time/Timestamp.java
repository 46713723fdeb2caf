/*
 * Wraps a millisecond value given at construction and exposes it through a getter only.
 */
package exam.time;

public class Timestamp {

	private long millis;

	public Timestamp(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
