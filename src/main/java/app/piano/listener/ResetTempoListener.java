/*
 * Click handler that sets the activity's tempo back to 12, shows 12 in the label, applies the
 * change and marks the settings as changed.
 */
package app.piano.listener;

import android.view.View;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class ResetTempoListener implements View.OnClickListener {
    private final PianoActivity activity;
    private final TextView label;

    public ResetTempoListener(PianoActivity activity, TextView label){
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        int newTempoV = 12;
        PianoActivity.setTempo(activity, 12);
        label.setText(String.valueOf(newTempoV));
        // Follows the same order as the increment and decrement listeners: store, show, apply,
        // then flag as changed.
        activity.applyChanges();
        activity.setChanged(true);
    }
}
