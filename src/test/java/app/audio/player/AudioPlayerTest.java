package app.audio.player;

import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimerTask;

/** The audio bar's player, as the course, library and circle pages build and drop it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void aReleasedPlayerStopsItsProgressTimer() {
        Context context = RuntimeEnvironment.getApplication();
        final AudioPlayer player = new AudioPlayer(new SeekBar(context), new TextView(context),
                new TextView(context), new ImageView(context));
        player.release();
        // a cancelled timer takes no more tasks: its thread has ended
        assertThrows(IllegalStateException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                player.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0);
            }
        });
    }
}
