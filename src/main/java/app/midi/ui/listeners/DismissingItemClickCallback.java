/*
 * Play handler for RecordingAdapter rows shown in a dialog: it closes the dialog, then passes the
 * clicked view and song to ViewMidiDeviceActivity.watchSongClicked.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DismissingItemClickCallback implements RecordingAdapter.PlayListener {

    public final ViewMidiDeviceActivity activity;
    public final Dialog dialog;

    public DismissingItemClickCallback(ViewMidiDeviceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPlayClick(View view, SongEvent song) {
        // The dialog is closed before the handler runs, the same order DismissingDeviceCallback
        // uses.
        dialog.dismiss();
        ViewMidiDeviceActivity.watchSongClicked(activity, view, song);
    }
}
