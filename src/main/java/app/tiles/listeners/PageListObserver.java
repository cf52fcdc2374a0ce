/*
 * Receives the history list loaded for a song, has the activity render it, and then stores it as
 * the activity's pages.
 */
package app.tiles.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import java.util.List;

public class PageListObserver implements Observer<List> {
    public final TilesActivity activity;
    public final Boolean reset;
    /**
     * Held so that onChanged can unregister the activity from this same LiveData.
     */
    public final LiveData data;

    public PageListObserver(TilesActivity activity, Boolean reset, LiveData data) {
        this.activity = activity;
        this.reset = reset;
        this.data = data;
    }

    @Override
    public void onChanged(List list) {
        // Rendering runs before the field is set, so if showPages throws IndexOutOfBoundsException
        // the pages field keeps its previous value and the error is logged.
        try {
            activity.showPages(list, reset);
            activity.pages = list;
        }catch (IndexOutOfBoundsException e) {
            String errString = "LearnActivity:initPageContent - ";
            DialogHelper.logError(e, DialogHelper.newBuilder(errString));
        }
        // load only once: drop the activity's observers after the first result
        data.removeObservers(activity);
    }
}
