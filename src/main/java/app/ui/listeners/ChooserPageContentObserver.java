/*
 * One-shot observer for the chooser's page content. A null or empty list makes the chooser load
 * song sheets, and a non-empty list makes it run checkActivity; after either branch, the observer
 * detaches.
 */
package app.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;

import java.util.List;

public class ChooserPageContentObserver implements Observer {
    public final ChooserActivity activity;
    public final LiveData liveData;

    public ChooserPageContentObserver(ChooserActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object result) {
        List questions = (List) result;
        try {
            if (questions == null || questions.isEmpty())
                ChooserActivity.loadSongSheets(activity);
            else
                ChooserActivity.checkActivity(activity);
            // Removes every observer the activity owns on this LiveData, so later updates are
            // ignored. This step is skipped when either branch throws IndexOutOfBoundsException,
            // which is only logged.
            liveData.removeObservers(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("LearnActivity:initPageContent - "));
        }
    }
}
