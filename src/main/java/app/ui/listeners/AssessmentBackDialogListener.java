/*
 * Confirms leaving the result screen by deleting the current assessment and then going back.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.repository.AssessmentRepository;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class AssessmentBackDialogListener implements DialogInterface.OnClickListener {

    public final ResultAssessmentActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int assessmentId = activity.assessment.id;
        final AssessmentRepository repository = activity.statsViewModel.repository;
        // The id and repository are read into locals at click time, and the delete is only queued
        // on the database write executor, so onBackPressed runs without waiting for it.
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.deleteById(assessmentId));
        activity.onBackPressed();
    }

    public AssessmentBackDialogListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }
}
