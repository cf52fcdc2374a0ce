package app.song.listeners;

import a.o.q;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.storage.entity.SongInfo;
import app.viewmodel2.ArtistViewModel;

import common.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class AssessmentLoadObserver implements q {
    private final SongsActivity activity;
    private final ArtistViewModel loader;
    private final LiveData liveData;

    public AssessmentLoadObserver(SongsActivity activity, ArtistViewModel loader, LiveData liveData) {
        this.activity = activity;
        this.loader = loader;
        this.liveData = liveData;
    }

    @Override
    public void a(Object o) {
        SongInfo songInfo = (SongInfo) o;
        try {
            if (songInfo != null) {
                int tempLevel = songInfo.level;
                List assessments = activity.sessionHelper.loadSongs(activity, tempLevel);
                PianoRepository repository = loader.repository;
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertSongs(assessments));
            }
            liveData.j(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logException(e, DialogHelper.startMessage("initInstrumentsFromDb - "));
        }
    }
}
