/*
 * Click handler that forwards any click to PianoActivity.openMenu for its activity and ignores
 * which view was clicked.
 */
package app.piano.listener;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class MenuButtonListener implements View.OnClickListener {
    private final PianoActivity activity;

    public MenuButtonListener(PianoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PianoActivity.openMenu(activity);
    }
}
