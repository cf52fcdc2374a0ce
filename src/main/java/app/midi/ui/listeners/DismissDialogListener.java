/*
 * Click handler for a dialog over the recorded MIDI music screen: a click dismisses the dialog,
 * then calls the activity's static refreshList with the activity and true so the list is reloaded.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(ViewMyRecordedMidiMusicActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ViewMyRecordedMidiMusicActivity.refreshList(activity, true);
    }
}
