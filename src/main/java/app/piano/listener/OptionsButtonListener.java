/*
 * Click handler that forwards each click to PianoActivity.openOptions with the activity it was
 * built with, ignoring which view was clicked.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class OptionsButtonListener implements View.OnClickListener {
    private final PianoActivity activity;

    public OptionsButtonListener(PianoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PianoActivity.openOptions(activity);
    }
}
