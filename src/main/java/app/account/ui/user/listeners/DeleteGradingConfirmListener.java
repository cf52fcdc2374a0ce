/*
 * Confirms deletion of one assessment from the grading screen. It queues a database delete for the
 * assessment's id on the shared write executor, then drops matching entries from the progress
 * adapter's in-memory list and redraws it. The list is edited on the current thread without
 * waiting for the background delete, so the row disappears at once.
 */
package app.account.ui.user.listeners;

import android.content.DialogInterface;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

import app.model.Assessment;
import app.repository.AssessmentRepository;
import app.results.adapter.ProgressAdapter;
import app.viewmodel.AssessmentStatsViewModel;

public class DeleteGradingConfirmListener implements DialogInterface.OnClickListener {
    public final GradingActivity activity;
    public final Assessment grade;

    public DeleteGradingConfirmListener(GradingActivity activity, Assessment grade) {
        this.activity = activity;
        this.grade = grade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GradingActivity context = activity;
        Assessment selected = grade;
        AssessmentStatsViewModel statsViewModel = context.statsViewModel;
        // The id is copied into a local int, so the delete lambda captures only the id value.
        int gradeId = selected.id;
        AssessmentRepository repository = statsViewModel.repository;
        // delete off the main thread
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.delete(gradeId));
        int score = selected.id;
        ProgressAdapter progressAdapter = context.progressAdapter;
        // Entries are matched by id against the assessment being deleted and removed from the
        // adapter's own attempts list.
        for (int i = 0; i < progressAdapter.attempts.size(); i++) {
            if (progressAdapter.attempts.get(i).id == score) {
                progressAdapter.attempts.remove(i);
            }
        }
        // A full data-set refresh follows the list edit so the adapter redraws its rows.
        progressAdapter.notifyDataSetChanged();

    }
}
