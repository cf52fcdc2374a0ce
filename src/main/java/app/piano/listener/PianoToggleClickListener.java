/*
 * Click listener that scrolls the piano through PianoActivity.scrollPiano with false, true, the
 * only listener here that pairs a false first flag with a true second one.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class PianoToggleClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public PianoToggleClickListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        PianoActivity.scrollPiano(activity, false, true);
    }
}
