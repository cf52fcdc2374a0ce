/*
 * Dialog button handler with an empty onClick, for a button whose press needs no action of its
 * own.
 */
package app.midi.ui.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private final ViewMusicAssessmentActivity activity;

    public NoOpDialogClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
