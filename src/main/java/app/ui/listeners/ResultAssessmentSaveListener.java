/*
 * Click handler that marks the shown assessment completed on the database write executor. It then
 * shows a success snackbar right away and updates the screen's submit state.
 */
package app.ui.listeners;

import android.view.View;

import app.dialogs.SnackbarHelper;
import app.model.Assessment;
import app.repository.AssessmentRepository;
import app.viewmodel.AssessmentStatsViewModel;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultAssessmentSaveListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultAssessmentSaveListener(ResultAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Assessment assessment = activity.assessment;
        AssessmentStatsViewModel statsViewModel = activity.statsViewModel;
        // The id and repository are read here on the main thread, so the background task captures
        // only these two values, not the activity.
        int assessmentId = assessment.id;
        AssessmentRepository repository = statsViewModel.repository;
        // Database writes run off the main thread
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.markCompleted(assessmentId));
        // Shown right after the write is queued, without waiting for the write to finish.
        SnackbarHelper.showSnackbar(
                activity,
                activity.parentView,
                activity.getString(R.string.page_saved_assessment_success),
                activity.getString(R.string.action_ok),
                0
        );
        activity.updateSubmitState(
                true,
                false,
                true
        );
    }
}
