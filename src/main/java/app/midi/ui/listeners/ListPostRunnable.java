/*
 * Runnable that carries a list and a flag and, when run, hands both to updateRecordingList, so the
 * update can be deferred by whoever posts it.
 */
package app.midi.ui.listeners;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

import java.util.List;

public class ListPostRunnable implements Runnable {

    public final ViewMyRecordedMidiMusicActivity activity;
    public final List items;
    public final Boolean flag;

    public ListPostRunnable(ViewMyRecordedMidiMusicActivity activity, List items, Boolean flag){
        this.activity = activity;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.updateRecordingList(items, flag);
    }
}
