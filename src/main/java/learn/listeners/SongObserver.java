/*
 * Observer for a single MusicCatalog.AssessmentItem. Each delivery stores the item in
 * AppUtils.connectionCallback, then sets up song and user state through
 * LearnActivity.initSongAndUserObjects. Unlike the one-shot observers, it never detaches, so it
 * runs on every change.
 */
package learn.listeners;

import androidx.lifecycle.Observer;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import app.data.dao.MusicCatalog;
import app.util.AppUtils;

public class SongObserver implements Observer {
    private final LearnActivity activity;

    public SongObserver(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        MusicCatalog.AssessmentItem song = (MusicCatalog.AssessmentItem) o;
        try {
            // The static field is set before initialisation, so it keeps the new item even when
            // initSongAndUserObjects throws and the error is only logged.
            AppUtils.connectionCallback = song;
            LearnActivity.initSongAndUserObjects(activity, song);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("LearnActivity:initSongAndUserObjects - "));
        }
    }
}
