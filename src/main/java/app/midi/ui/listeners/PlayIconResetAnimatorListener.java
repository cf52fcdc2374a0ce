/*
 * Whenever an animation it listens to ends, checks whether the current note is the last in the
 * sequence. If it is, it puts the play-circle drawable on the active button: the pause button
 * while playing, otherwise the play button.
 */
package app.midi.ui.listeners;

import android.animation.Animator;
import android.widget.ImageView;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class PlayIconResetAnimatorListener implements Animator.AnimatorListener {
    public final ViewMusicAssessmentActivity activity;

    public PlayIconResetAnimatorListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        //if it was the last animation then reset the play icons
        if(activity.currentNote.getSequencePosition() == activity.sequenceNotes.size()) {
            ImageView button = activity.isPlaying ? activity.pauseButton : activity.playButton;
            button.setImageDrawable(activity.getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
