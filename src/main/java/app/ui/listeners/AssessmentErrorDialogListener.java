/*
 * Handles the error dialog's button on the result screen: the assessment's timestamp is updated in
 * the background and a long snackbar with an OK action reports the submit error.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.dialogs.SnackbarHelper;
import app.repository.AssessmentRepository;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class AssessmentErrorDialogListener implements DialogInterface.OnClickListener {

    public final ResultAssessmentActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int assessmentId = activity.assessment.id;
        final AssessmentRepository repository = activity.statsViewModel.repository;
        // The update is only queued, not awaited, so the snackbar below can appear before the
        // timestamp is stored; the id and repository are captured at click time.
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.updateTimestamp(assessmentId));
        SnackbarHelper.showSnackbar(activity, activity.parentView,
                activity.getString(R.string.page_submit_assessment_error),
                activity.getString(R.string.action_ok), Snackbar.LENGTH_LONG);
    }

    public AssessmentErrorDialogListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }
}
