/*
 * Click listener that opens the tempo dialog through PianoActivity's static showTempoDialog,
 * passing the activity it was built with; the clicked view is ignored.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class TempoClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public TempoClickListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        PianoActivity.showTempoDialog(activity);
    }
}
