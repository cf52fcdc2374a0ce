/*
 * Applies a row rename by sending the song's id and new name to the rename view model, then
 * updating the adapter's in-memory entry.
 */
package app.ui.midilist;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;

public class RecordedMusicRenameListener implements RecordingAdapter.RenameListener {
    public final ListMyRecordedMidiMusicActivity activity;

    public RecordedMusicRenameListener(ListMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenameClick(View v, SongEvent song, String name) {
        int id = song.id;
        // Both calls use the same id, so the list shows the new name without reloading.
        activity.songRenameViewModel.renameSong(id, name);
        activity.recordingAdapter.renameRecording(id, name);
    }
}
