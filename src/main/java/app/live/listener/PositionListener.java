/*
 * Callback contract that receives one integer position whenever it changes.
 */
package app.live.listener;

public interface PositionListener {

    void onPositionChanged(int position);
}
