/*
 * Click listener that scrolls the piano through PianoActivity.scrollPiano with false, false;
 * PianoPlayClickListener differs only in passing true as the first flag.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoPlaybackClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public PianoPlaybackClickListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        PianoActivity.scrollPiano(activity, false, false);
    }
}
