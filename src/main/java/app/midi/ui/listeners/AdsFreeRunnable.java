/*
 * Starts the ads-free purchase from the assessment screen. It queues removal of unstarted
 * assessments on the database executor, then launches the purchase flow with the activity's
 * billing client and a fixed product id.
 */
package app.midi.ui.listeners;

import app.dialogs.AdManager;
import app.repository.AssessmentRepository;

import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AdsFreeRunnable implements Runnable
{
    public final ViewMusicAssessmentActivity activity;

    public AdsFreeRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AssessmentRepository repository = activity.viewModel.repository;
        // This runs on ProjectDatabase.executor, so run() does not wait for the delete, and the
        // purchase launch below may start before the delete finishes.
        ProjectDatabase.executor.execute(repository::deleteUnstarted);
        AdManager.launchPurchase(activity, activity.billingClient, "com.jalsanix.piano_tiles_and_learn.adsfree");
    }
}
