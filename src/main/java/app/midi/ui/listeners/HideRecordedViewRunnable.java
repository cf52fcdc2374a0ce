/*
 * Runnable that hides the activity's recordedContainer with View.GONE, which also frees its space
 * in the layout, unlike INVISIBLE.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class HideRecordedViewRunnable implements Runnable {

    public final ViewMyRecordedMidiMusicActivity activity;

    public HideRecordedViewRunnable(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordedContainer.setVisibility(View.GONE);
    }
}
