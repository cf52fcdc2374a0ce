/*
 * Dialog click handler that deletes the recording it was built with, by id, from the shown list
 * adapter and through the song view model, then refreshes the list.
 */
package app.piano.listener;

import android.content.DialogInterface;

import app.model.BaseRecord;
import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PianoActivity activity;
    public final SongEvent songEvent;

    public RecordingDeleteConfirmListener(PianoActivity activity, SongEvent songEvent) {
        this.activity = activity;
        this.songEvent = songEvent;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PianoActivity act = activity;
        SongEvent s = songEvent;
        act.unusedKeyData.removeRecording(s.id);
        act.songViewModel.deleteSong(s.id);
        // The whole list is redrawn after removeRecording, since only the song id and no item
        // position is known here.
        act.unusedKeyData.notifyDataSetChanged();
    }
}
