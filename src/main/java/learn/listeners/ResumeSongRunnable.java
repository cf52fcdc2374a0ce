/*
 * Marks the given key index as pressed by touch, then calls onKeyPressed with it. Both fields
 * already hold this key when the handler runs.
 */
package learn.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ResumeSongRunnable implements Runnable {

    @Override
    public void run() {
        activity.pressedKey = index;
        activity.pressedTouch = true;
        activity.onKeyPressed(index);
    }

    public final LearnActivity activity;
    public final int index;

    public ResumeSongRunnable(LearnActivity learnActivity, int i) {
        activity = learnActivity;
        index = i;
    }
}
