/*
 * Dialog button handler with an empty body. Whichever button index arrives, nothing happens beyond
 * what the dialog itself does on a click.
 */
package learn.listeners;

import android.content.DialogInterface;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private final LearnActivity activity;

    public NoOpDialogClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
