/*
 * Click handler that shows the activity's midiConnection with setVisible(true, false). When
 * midiConnection is null, it shows the learn_no_midi message in a snackbar instead.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ShowMixerClickListener implements View.OnClickListener {
    private final LearnActivity activity;

    public ShowMixerClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.midiConnection == null) {
            activity.showSnackbar(activity.getString(com.jalsanix.piano_tiles_and_learn.R.string.learn_no_midi));
            return;
        }
        activity.midiConnection.setVisible(true, false);
    }
}
