/*
 * Marks the given key index as pressed with the touch flag false, then calls onKeyDragged with a
 * null view and that index.
 */
package learn.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SetPositionRunnable implements Runnable {

    @Override
    public void run() {
        activity.pressedKey = index;
        activity.pressedTouch = false;
        activity.onKeyDragged(null,index);
    }

    public final LearnActivity activity;
    public final int index;

    public SetPositionRunnable(LearnActivity learnActivity, int i) {
        activity = learnActivity;
        index = i;
    }
}
