/*
 * Closes a dialog, then stops the song with all three stopSong flags true. The navigation paths
 * call stopSong with true, false, false instead.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DialogDismissRestartClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.stopSong(true,true,true);
    }
    public final LearnActivity activity;
    public final Dialog dialog;

    public DialogDismissRestartClick(LearnActivity learnActivity, Dialog dialog) {
        activity = learnActivity;
        this.dialog = dialog;
    }
}
