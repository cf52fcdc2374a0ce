/*
 * Dialog click listener with an empty onClick, for a dialog button that needs a listener but
 * should start no app action of its own.
 */
package app.piano.listener;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final PianoActivity activity;

    public NoOpDialogListener(PianoActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
