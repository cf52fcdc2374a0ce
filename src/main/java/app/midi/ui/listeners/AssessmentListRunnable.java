/*
 * Captures a list and a Boolean show flag and hands both to activity.updateList when run, so the
 * update can be queued and applied later with the captured values.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class AssessmentListRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;
    public final List list;
    /**
     * This is a boxed Boolean passed through as-is, so a null here reaches updateList unchanged.
     */
    public final Boolean toShow;

    public AssessmentListRunnable(ViewMusicAssessmentActivity activity, List list, Boolean toShow) {
        this.activity = activity;
        this.list = list;
        this.toShow = toShow;
    }

    @Override
    public void run() {
        activity.updateList(list, toShow);
    }
}
