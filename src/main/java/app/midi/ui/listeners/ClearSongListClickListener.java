/*
 * Clears the played-notes strip on the MIDI device screen. Every label view is removed from its
 * container and the label list is replaced. The song player's state and recorded notes are reset
 * if it exists, and the save button is hidden.
 */
package app.midi.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import java.util.ArrayList;

public class ClearSongListClickListener implements View.OnClickListener{
    private final ViewMidiDeviceActivity activity;
    public ClearSongListClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A null label list makes the click do nothing at all, not even hide the save button.
        if(activity.playedNoteLabels != null) {

            final int childCount = activity.playedNoteLabels.size();

            TextView aloneNoteTextView;

            // The loop walks from the last index down to 0. Because --i runs before each check, a
            // size of 3 visits 2, 1, 0 and a size of 0 runs no pass.
            for (int i = childCount; --i >= 0; ) {

                aloneNoteTextView = activity.playedNoteLabels.get(i);

                activity.playedTilesContainer.removeView(aloneNoteTextView);

            }
            // A fresh list replaces the old one instead of emptying it in place.
            activity.playedNoteLabels = new ArrayList<>();

            if(activity.songPlayer != null){
                activity.songPlayer.resetState();
                activity.songPlayer.clearRecordedNotes();
            }
            activity.saveNotesButton.setVisibility(View.GONE);
            activity.saveNotesButton.setVisibility(View.GONE);
        }

    }

}
