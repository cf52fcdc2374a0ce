/*
 * Runnable that moves the keyboard scroll view to a fixed horizontal offset and then refreshes the
 * key layout.
 */
package app.piano.listener;

import android.widget.HorizontalScrollView;

import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class ScrollRunnable implements Runnable {
    public final PianoActivity activity;
    public final int scrollX;

    public ScrollRunnable(PianoActivity activity, int scrollX) {
        this.activity = activity;
        this.scrollX = scrollX;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void run() {
        HorizontalScrollView scrollView = activity.keyboardScrollView;
        // Scrolling to x 0 first makes the relative scrollBy land exactly on scrollX, so scrollX
        // 300 ends at 300 whatever the previous position was.
        scrollView.scrollTo(0, scrollView.getScrollY());
        scrollView = activity.keyboardScrollView;
        scrollView.scrollBy(scrollX, scrollView.getScrollY());
        // The layout refresh comes after both scroll calls, so it sees the new position.
        activity.updateKeyLayout(true);
    }
}
