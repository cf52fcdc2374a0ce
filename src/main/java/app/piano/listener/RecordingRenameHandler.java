/*
 * Rename action of the recordings list: the fingering argument is the value used as the new name,
 * written both through learnViewModel.renameSong and into the shown adapter, keyed by song id.
 */
package app.piano.listener;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class RecordingRenameHandler implements RecordingAdapter.RenameListener {
    public final PianoActivity activity;

    public RecordingRenameHandler(PianoActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onRenameClick(View view, SongEvent songEvent, String fingering) {
        activity.learnViewModel.renameSong(songEvent.id, fingering);
        activity.unusedKeyData.renameRecording(songEvent.id, fingering);
    }
}
