/*
 * Click listener that opens the visible keys dialog through PianoActivity's static
 * showVizKeysDialog, passing its activity; the clicked view is ignored.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class VizKeysClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public VizKeysClickListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        PianoActivity.showVizKeysDialog(activity);
    }
}
