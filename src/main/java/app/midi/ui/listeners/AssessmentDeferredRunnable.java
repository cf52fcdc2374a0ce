/*
 * Delivers one note to the assessment activity when run, but passes it on only if the activity is
 * still in assessment state 1 at that moment.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentDeferredRunnable implements Runnable
{
    public final ViewMusicAssessmentActivity activity;
    public final int note;

    public AssessmentDeferredRunnable(ViewMusicAssessmentActivity a, int n)
    {
        activity = a;
        note = n;
    }

    @Override
    public void run()
    {
        ViewMusicAssessmentActivity a = activity;
        int n = note;

        // Any other state drops the note silently, so a note queued before the state changed is
        // never processed.
        if (a.assessmentState == 1)
        {
            a.processNote(n);
        }
    }
}
