/*
 * Click listener that closes its dialog, resets the assessment activity with only the first
 * resetState flag set, then opens ListMusicAssessmentActivity with the stored bundle.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class OpenListActivityClickListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;
    public final Bundle bundle;

    public OpenListActivityClickListener(ViewMusicAssessmentActivity activity, Dialog dialog, Bundle bundle){
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The reset happens before navigateTo, with the second and third flags false, unlike
        // DismissDialogResetListener, which passes all three as true.
        activity.resetState(true, false,false);
        ActivityNavigator.navigateTo(activity, ListMusicAssessmentActivity.class, bundle);
    }
}
