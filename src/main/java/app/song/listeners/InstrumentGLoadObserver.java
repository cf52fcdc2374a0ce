/*
 * One-shot LiveData observer: for a delivered Song it loads a list by the song's id via
 * sessionHelper.loadScores. It hands the list to the repository's insertScores on
 * ProjectDatabase.databaseWriteExecutor, then removes the observers owned by the activity.
 */
package app.song.listeners;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.storage.entity.Song;
import app.viewmodel2.SongViewModel;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class InstrumentGLoadObserver implements Observer {
    private final SongsActivity activity;
    private final SongViewModel loader;
    private final LiveData liveData;

    public InstrumentGLoadObserver(SongsActivity activity, SongViewModel loader, LiveData liveData) {
        this.activity = activity;
        this.loader = loader;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        Song film = (Song) o;
        try {
            if (film != null) {
                List instruments = activity.sessionHelper.loadScores(activity, film.id);
                PianoRepository repository = loader.database;
                // The insert runs later on the executor thread, off the observer's thread, so
                // failures there bypass the catch block.
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertScores(instruments));
            }
            // Also reached when the value is null. An IndexOutOfBoundsException from loadScores
            // skips it, leaving the observer registered for the next value.
            liveData.removeObservers(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("initInstrumentsFromDb - "));
        }
    }
}
