/*
 * One-shot LiveData observer on SongsActivity. When a SongInfo arrives, it loads a list for that
 * level through the activity's sessionHelper and inserts it with the view model's repository on
 * ProjectDatabase.databaseWriteExecutor. It then removes the observers tied to the activity.
 */
package app.song.listeners;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.storage.entity.SongInfo;
import app.viewmodel2.ArtistViewModel;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class AssessmentLoadObserver implements Observer {
    private final SongsActivity activity;
    private final ArtistViewModel loader;
    private final LiveData liveData;

    public AssessmentLoadObserver(SongsActivity activity, ArtistViewModel loader, LiveData liveData) {
        this.activity = activity;
        this.loader = loader;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        SongInfo songInfo = (SongInfo) o;
        try {
            if (songInfo != null) {
                int tempLevel = songInfo.level;
                List assessments = activity.sessionHelper.loadArtists(activity, tempLevel);
                PianoRepository repository = loader.database;
                // The insert runs on the executor thread, so an exception there is not caught by
                // the handler below.
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertSongs(assessments));
            }
            // Also runs for a null value, so the observer detaches after the first delivery either
            // way. If loading throws, this step is skipped and observation continues.
            liveData.removeObservers(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("initInstrumentsFromDb - "));
        }
    }
}
