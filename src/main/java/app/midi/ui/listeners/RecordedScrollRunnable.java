/*
 * Scrolls both keyboard scroll views of the recorded-music screen to one horizontal offset, then
 * updates the activity's scroll state.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedScrollRunnable implements Runnable {

    public final ViewMyRecordedMidiMusicActivity activity;
    public final int scrollX;

    public RecordedScrollRunnable(final ViewMyRecordedMidiMusicActivity activity, int scrollX) {
        this.activity = activity;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        // Scrolling to 0 first makes the relative scrollBy land on scrollX from any start, for
        // example 300 rather than the current position plus 300.
        activity.mainScrollView.scrollTo(0, activity.mainScrollView.getScrollY());
        activity.mainScrollView.scrollBy(scrollX, activity.mainScrollView.getScrollY());
        activity.topScrollView.scrollTo(0, activity.topScrollView.getScrollY());
        activity.topScrollView.scrollBy(scrollX, activity.topScrollView.getScrollY());
        // The scroll state is updated only after both views have moved, so it sees their final
        // positions.
        activity.updateScrollState();
    }

}
