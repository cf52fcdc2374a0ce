/*
 * Click handler that raises the activity's tempo by one, shows it in the label, applies it and
 * marks the change. It stops at a ceiling of 35.
 */
package app.piano.listener;

import android.view.View;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class TempoIncrementListener implements View.OnClickListener {
    private final PianoActivity activity;
    private final TextView label;

    public TempoIncrementListener(PianoActivity activity, TextView label){
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {

        // Only values below 35 step up: 34 becomes 35, and at 35 a click does nothing.
        if (PianoActivity.getTempo(activity) < 35) {
            int newTempoV = PianoActivity.getTempo(activity) + 1;
            PianoActivity.setTempo(activity, newTempoV);
            label.setText(String.valueOf(newTempoV));
            activity.applyChanges();
            activity.setChanged(true);
        }
    }
}
