/*
 * Click handler that closes its dialog and then applies the activity's current volume to the
 * synth.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class DismissRefreshListener implements View.OnClickListener {

    private final PianoActivity activity;
    private final Dialog dialog;

    public DismissRefreshListener(PianoActivity activity, Dialog dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The volume is read from the activity at click time rather than stored here, so the synth
        // gets the latest value.
        activity.synth.setVolume(activity.getVolume());
    }
}
