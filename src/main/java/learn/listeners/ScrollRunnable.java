/*
 * Moves both keyboard scroll views, keysScroll and keysScrollTop, to the same horizontal offset,
 * then redraws the keyboard so the two rows stay aligned.
 */
package learn.listeners;

import android.widget.HorizontalScrollView;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ScrollRunnable implements Runnable {
    private final LearnActivity activity;
    private final float offset;

    public ScrollRunnable(LearnActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        HorizontalScrollView keysScroll = activity.keysScroll;
        // Scrolling to x 0 first makes the following scrollBy act as an absolute move to the
        // rounded offset. For example, offset 240.6 ends at x 241 whatever the earlier position
        // was.
        keysScroll.scrollTo(0, keysScroll.getScrollY());
        activity.keysScroll.scrollBy(Math.round(offset), activity.keysScroll.getScrollY());

        HorizontalScrollView keysScrollTop = activity.keysScrollTop;
        keysScrollTop.scrollTo(0, keysScrollTop.getScrollY());
        activity.keysScrollTop.scrollBy(Math.round(offset), activity.keysScrollTop.getScrollY());
        activity.refreshKeyboard(true);
    }
}
