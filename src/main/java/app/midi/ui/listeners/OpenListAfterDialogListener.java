/*
 * Closes the dialog, resets the assessment with only the first reset flag set, and then opens the
 * assessment list screen with the bundle it was given.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class OpenListAfterDialogListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ViewMusicAssessmentActivity activity;
    public final Bundle bundle;

    public OpenListAfterDialogListener(ViewMusicAssessmentActivity activity, Dialog dialog, Bundle bundle) {

        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The reset runs before navigation, using the same (true, false, false) flags as
        // ShowResultRunnable.
        activity.resetState(true, false, false);
        ActivityNavigator.navigate(activity, ListMusicAssessmentActivity.class, bundle);
    }
}
