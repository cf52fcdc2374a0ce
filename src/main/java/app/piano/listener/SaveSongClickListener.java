/*
 * Saves the current recording under a name built from the current date string, then hides the save
 * button and enables the recorded-songs button again.
 */
package app.piano.listener;

import android.view.View;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class SaveSongClickListener implements View.OnClickListener {
    public final PianoActivity activity;

    public SaveSongClickListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        // The name is the fixed prefix followed directly by whatever AppUtils.getCurrentDateString
        // returns.
        String name = new StringBuilder("My Midi Song - ").append(AppUtils.getCurrentDateString()).toString();
        activity.playbackController.saveRecording(true, name);
        activity.saveNotesButton.setVisibility(View.GONE);
        activity.myRecordedSongsButton.setEnabled(true);
    }
}
