/*
 * Saves the current recording on the MIDI device screen under a default name, then hides the save
 * button and re-enables the clear button with a blue tint.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class SaveMidiSongClickListener implements View.OnClickListener {

    private final ViewMidiDeviceActivity activity;

    public SaveMidiSongClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        StringBuilder builder = new StringBuilder();
        // The name is a fixed prefix plus the current date string; a date string D gives "My Midi
        // Song - D".
        String defaultSongName = builder.append("My Midi Song - ").append(app.util.AppUtils.getCurrentDateString()).toString();

        // The song player performs the save, given true and the default name.
        activity.songPlayer.saveRecording(true, defaultSongName);

        activity.saveNotesButton.setVisibility(View.GONE);
        activity.clearNotesButton.setEnabled(true);
        activity.clearNotesButton.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.blue_deeped)));

    }

}
