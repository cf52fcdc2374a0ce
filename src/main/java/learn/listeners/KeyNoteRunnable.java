/*
 * Runnable that plays one note on the learn keyboard, using the upper player for notes above 52
 * and the lower player otherwise.
 */
package learn.listeners;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class KeyNoteRunnable implements Runnable {
    public final LearnActivity activity;
    public final int note;

    public KeyNoteRunnable(LearnActivity activity, int note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void run() {
        // So note 53 goes to playUpper, and 52 itself goes to playLower.
        if (note > 52)
            activity.keyboardTileManager.playUpper(activity.getApplicationContext(), note);
        else
            activity.keyboardTileManager.playLower(activity.getApplicationContext(), note);
    }
}
