/*
 * Click listener whose only effect is dismissing the dialog it was given. The activity reference
 * is stored, but onClick does not read it.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class DismissOnlyClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;

    public DismissOnlyClickListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
