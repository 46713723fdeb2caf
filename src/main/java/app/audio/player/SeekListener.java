/*
 * Records every progress value the bar reports, whether from the user or from setProgress, and
 * seeks the player to the latest one when the finger is lifted.
 */
package app.audio.player;

import android.widget.SeekBar;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public int progress;
    public AudioPlayer player;

    public SeekListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.seekTo(progress);
    }
}
