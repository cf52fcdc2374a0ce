/*
 * Puts the main and top scroll views at the same horizontal position given by the offset, keeping
 * each view's vertical position. It then tells the activity the keyboard was scrolled.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentScrollRunnable implements Runnable
{
    public final ViewMusicAssessmentActivity activity;
    public final float offset;

    public AssessmentScrollRunnable(ViewMusicAssessmentActivity activity, float offset)
    {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run()
    {
        // scrollTo(0, y) resets x to 0 and keeps the current y, so the scrollBy that follows
        // places x at round(offset) instead of adding to the old x. An offset of 120.6 ends at x
        // 121, within the view's limits.
        int currentY = activity.mainScrollView.getScrollY();
        activity.mainScrollView.scrollTo(0, currentY);
        activity.mainScrollView.scrollBy(Math.round(offset), 0);

        int currentY2 = activity.topScrollView.getScrollY();
        activity.topScrollView.scrollTo(0, currentY2);
        activity.topScrollView.scrollBy(Math.round(offset), 0);

        activity.onKeyboardScrolled(true);
    }
}
