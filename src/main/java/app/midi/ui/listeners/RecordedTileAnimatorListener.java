/*
 * Listener for a recorded note's tile animation. When the animation ends without being cancelled,
 * it posts to the activity's noteHandler either a RecordedNoteRunnable for its note index or the
 * activity's onTilesLanded.
 */
package app.midi.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

// A recorded note's tile reached the keyboard (index >= 0), or every tile has (index -1)
public class RecordedTileAnimatorListener extends AnimatorListenerAdapter {
    public final ViewMyRecordedMidiMusicActivity activity;
    public final int index;
    public boolean cancelled;

    public RecordedTileAnimatorListener(ViewMyRecordedMidiMusicActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what keeps
        // a cancelled tile from acting.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        // Any negative index takes the else branch, not only -1.
        if (index >= 0) {
            activity.noteHandler.post(new RecordedNoteRunnable(activity, index));
        } else {
            activity.noteHandler.post(activity::onTilesLanded);
        }
    }
}
