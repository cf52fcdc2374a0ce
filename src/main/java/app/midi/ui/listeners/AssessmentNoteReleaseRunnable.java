package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

/**
 * Handles a key release. The release is recorded before the note's sound is stopped.
 */
public class AssessmentNoteReleaseRunnable implements Runnable
{
    public final ViewMusicAssessmentActivity activity;
    public final int note;

    public AssessmentNoteReleaseRunnable(ViewMusicAssessmentActivity activity, int note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void run()
    {
        // the time the key was let go, for the held note's duration
        activity.onNoteReleased(note);
        // Notes above 52 use the upper sound set
        if (this.note > 52)
        {
            // Uses the same threshold as AssessmentNotePlayRunnable, so the stop reaches the sound
            // set that started the note.
            activity.noteSounds.stopUpper(activity.getApplicationContext(), this.note);
        }
        else
        {
            activity.noteSounds.stopLower(activity.getApplicationContext(), this.note);
        }
    }
}
