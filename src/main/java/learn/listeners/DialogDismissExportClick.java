/*
 * Closes a dialog, then sets the activity's MIDI player volume to the value getPianoVolume
 * returns, so each press reapplies the stored piano volume.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DialogDismissExportClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.midiPlayer.setVolume(activity.getPianoVolume());
    }
    public final LearnActivity activity;
    public final  Dialog dialog;

    public DialogDismissExportClick(LearnActivity learnActivity, Dialog dialog) {
        activity = learnActivity;
        this.dialog = dialog;
    }
}
