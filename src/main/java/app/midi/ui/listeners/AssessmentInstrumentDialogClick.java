/*
 * Handles a click on the instrument choice in the assessment screen's dialog: it switches to
 * instrument 19 and saves it, or tells the user it is already selected.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentInstrumentDialogClick implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;
    public AssessmentInstrumentDialogClick(final ViewMusicAssessmentActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();

        // If instrument 19 is already active, a snackbar is shown and neither the preference nor
        // the instrument is touched.
        if (activity.currentInstrument == 19) {

            final String instrumentText = activity.getString(R.string.instrument_current_already);
            final String ok = activity.getString(R.string.action_ok);
            activity.showSnackbar(instrumentText);
            return;
        }

        // The choice is saved under "currInstr" before being applied, so the stored preference and
        // the live instrument stay in step.
        AppPrefs.putInt(activity.getApplicationContext(),"currInstr",19);
        activity.setInstrument(19);
    }
}
