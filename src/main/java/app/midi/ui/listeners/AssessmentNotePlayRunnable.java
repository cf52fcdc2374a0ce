/*
 * Handles one key press on the assessment screen. It marks the key down, checks the note against
 * the assessment and records it in the note tracker before starting the note's sound.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentNotePlayRunnable implements Runnable
{
    public final ViewMusicAssessmentActivity activity;
    public final int note;

    public AssessmentNotePlayRunnable(ViewMusicAssessmentActivity activity, int note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void run()
    {
        ViewMusicAssessmentActivity.onNoteDown(activity, note);
        activity.checkNote(note);
        activity.noteTracker.track(note);

        // Notes above 52 use the upper sound set
        if (this.note > 52)
        {
            // The test is strict, so note 53 plays through playUpper while note 52 itself falls to
            // playLower below.
            activity.noteSounds.playUpper(activity.getApplicationContext(), this.note);
        }
        else
        {
            activity.noteSounds.playLower(activity.getApplicationContext(), this.note);
        }
    }
}
