/*
 * Drives the assessment from each falling note's animation. When an animation starts, the note at
 * sequence position 1 triggers onFirstNoteStart. When it ends, animationType 1 handles one note at
 * a time: rests pass straight through, while a visible note pauses the shared animator and lights
 * its keys. animationType 2 keeps moving, queueing and lighting each note, recording an answer
 * interval, and after the last note it blocks touch and schedules the end-of-game task two seconds
 * later.
 */
package app.midi.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.WindowManager;

import app.ui.touch.KeyViewManager;

import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.ArrayList;

public class NoteAnimationListener implements Animator.AnimatorListener {
    public final ViewSyntaxia view;
    public final String noteSequence;
    public final ViewMusicAssessmentActivity activity;

    public NoteAnimationListener(ViewMusicAssessmentActivity activity, ViewSyntaxia view, String noteSequence) {
        this.activity = activity;
        this.view = view;
        this.noteSequence = noteSequence;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {
        //highlight if start of sequence
        if(view.getSequencePosition() == 1) {
            ViewMusicAssessmentActivity.onFirstNoteStart(activity, view);
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }
    @Override
    public void onAnimationEnd(Animator arg0) {
        // With an animationType other than 1 or 2, the end of an animation does nothing.
        if(activity.animationType == 1){
            //reset null values to avoid null pointers
            if(view.getHand_1_Notes() == null){
                view.setHand_1_Notes("rest");
            }

            if(view.getHand_2_Notes() == null){
                view.setHand_2_Notes("rest");
            }

            // A note is a pure rest when both hands are empty or "rest". In that case it is
            // prepared and the current position moves on without pausing.
            if(
                (view.getHand_1_Notes() == null || view.getHand_1_Notes().isEmpty() || view.getHand_1_Notes().equals("rest"))
                        &&
                (view.getHand_2_Notes() == null || view.getHand_2_Notes().isEmpty() || view.getHand_2_Notes().equals("rest")) )
            {
                activity.prepareNote(view);
                activity.updateCurrentPosition(view.getPosition());
            }

            else if(noteSequence == null || noteSequence.isEmpty() || noteSequence.contains("rest")) {
                activity.prepareNote(view);

                activity.restPending = true;
            }

            else {
                //pause and highlight the keys of a visible note
                AnimatorSet animator = ViewMusicAssessmentActivity.currentAnimator;
                // The animator only pauses when it has started and the note is visible. A hidden
                // note, or an animator that is null or not started, falls through without any
                // highlighting.
                if (animator != null && animator.isStarted() && view.getVisibility() == View.VISIBLE) {
                    ViewMusicAssessmentActivity.currentAnimator.pause();
                    activity.lastPosition = view.getPosition();
                    // Only hand-1 positions are lit. Positions above 52 count as black keys and
                    // the rest as white; for example, 53 goes to highlightBlackKey and 52 to
                    // highlightWhiteKey.
                    for (Integer position : view.getHand_1_Positions()) {
                        if (position > 52) {
                            activity.keyHighlighter.highlightBlackKey(activity.getApplicationContext(), position);
                        } else {
                            activity.keyHighlighter.highlightWhiteKey(activity.getApplicationContext(), position);
                        }
                    }
                    activity.keysHighlighted = true;
                    activity.processNote(view);
                    activity.currentNote = view;
                }
            }

            //make the original key view visible again
            if(activity.lastPosition == view.getPosition()) {
                // This runs for every type-1 note, paused or not, whenever lastPosition equals the
                // note's position. It uses the same split above 52: handViews for higher positions
                // and sequenceViews for lower ones.
                if (view.getPosition() > 52) {
                    KeyViewManager.handViews.get(view.getPosition()).setVisibility(View.VISIBLE);
                } else {
                    KeyViewManager.sequenceViews.get(view.getPosition()).setVisibility(View.VISIBLE);
                }
            }
        }

        else if(activity.animationType == 2) {
            if(view.getSequencePosition() > 1){
                ViewMusicAssessmentActivity.onSequenceStep(activity);
            }
            AnimatorSet animator = ViewMusicAssessmentActivity.currentAnimator;
            // Nothing below runs when the shared animator is null or not started, so a stopped
            // game records no interval.
            if(animator != null && animator.isStarted()) {
                // Notes before the last position are queued and lit. The final note skips this
                // block but still closes its interval below.
                if (view.getSequencePosition() < activity.sequenceNotes.size()) {
                    //add note to sequence
                    activity.addSequenceNote(view);

                    //highlight note
                    activity.lastPosition = view.getPosition();
                    for (Integer position : view.getHand_1_Positions()) {
                        if (position > 52) {
                            activity.keyHighlighter.highlightBlackKey(activity.getApplicationContext(), position);
                        } else {
                            activity.keyHighlighter.highlightWhiteKey(activity.getApplicationContext(), position);
                        }
                    }
                    activity.keysHighlighted = true;
                    activity.processNote(view);
                    view.animate().y(view.getY() + view.getHeight());

                    //advance to next note in sequence
                    activity.currentNote = view;
                    activity.noteHighlighter.highlight(view, 1);
                    // A counter of 0 jumps to 2 before the increment, so the first step leaves it
                    // at 3. After that each step adds 1, for example 3 to 4.
                    if(activity.sequenceCounter  == 0) {
                        activity.sequenceCounter +=2;
                    }
                    activity.advanceSequence();
                    activity.sequenceCounter++;
                }

                //mark end of answer, and start for new answer interval
                activity.currentTimes.add("-" + activity.lastTime);
                // The old lastTime has just been added with a "-" prefix (5000 becomes "-5000"),
                // so it has to be read before it is replaced here.
                activity.lastTime = System.currentTimeMillis();
                // The times are filed under sequencePosition - 1, so the note at position 1 stores
                // its list under key 0. A fresh list then starts for the next note.
                activity.timesByPosition.put(view.getSequencePosition() - 1, activity.currentTimes);
                activity.currentTimes = new ArrayList<>();

                if(view.getSequencePosition() == activity.sequenceNotes.size()) {
                    //user is done playing, last animation finishes
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    activity.handler.postDelayed(new AssessmentGameEndTask(activity), 2000);
                }
            }
        }
    }
}
