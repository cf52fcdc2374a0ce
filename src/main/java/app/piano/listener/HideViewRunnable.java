/*
 * Runnable that hides the activity's setup loading view when it is run.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class HideViewRunnable implements Runnable {
    public final PianoActivity activity;
    public HideViewRunnable(PianoActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void run() {
        // GONE rather than INVISIBLE also frees the space the loading view took in the layout.
        activity.setupLoadingView.setVisibility(View.GONE);
    }
}
