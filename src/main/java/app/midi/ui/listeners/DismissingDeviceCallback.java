/*
 * Learn handler for RecordingAdapter rows shown in a dialog: it closes the dialog, then passes the
 * clicked view and song to ViewMidiDeviceActivity.playSongClicked.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

public class DismissingDeviceCallback implements RecordingAdapter.LearnListener {

    public final ViewMidiDeviceActivity activity;
    public final Dialog dialog;

    public DismissingDeviceCallback(ViewMidiDeviceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLearnClick(View view, SongEvent song) {
        // A learn click leads to playSongClicked, while DismissingItemClickCallback maps play
        // clicks to watchSongClicked.
        dialog.dismiss();
        ViewMidiDeviceActivity.playSongClicked(activity, view, song);
    }
}
