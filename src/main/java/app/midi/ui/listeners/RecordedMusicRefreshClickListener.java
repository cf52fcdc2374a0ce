/*
 * Click listener that closes its dialog, sets the piano controller back to the activity's default
 * volume, then calls refreshList with true.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedMusicRefreshClickListener implements View.OnClickListener {

    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;

    public RecordedMusicRefreshClickListener(ViewMyRecordedMidiMusicActivity activity, Dialog d){
        this.activity = activity;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The volume is reset before refreshList, so the player is at the default level when the
        // list refresh runs.
        activity.pianoController.setVolume(activity.getDefaultVolume());
        ViewMyRecordedMidiMusicActivity.refreshList(activity, true);
    }
}
