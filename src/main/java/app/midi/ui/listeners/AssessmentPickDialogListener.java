/*
 * Handles a learn action from a songs adapter row inside a dialog. It closes the dialog, then
 * hands the clicked view and item to the activity's static onAssessmentPicked.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.data.dao.MusicCatalog.AssessmentItem;
import app.instrument.ui.SongsAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentPickDialogListener implements SongsAdapter.LearnActionCallback
{
    public final Dialog dialog;
    public final ViewMusicAssessmentActivity activity;

    public AssessmentPickDialogListener(ViewMusicAssessmentActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAction(View v, AssessmentItem data)
    {
        // The dialog is closed before onAssessmentPicked runs, so it is already gone whatever that
        // handler opens or changes.
        dialog.dismiss();
        ViewMusicAssessmentActivity.onAssessmentPicked(activity, v, data);
    }
}
