package app.song.listeners;

import a.o.q;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.storage.entity.Bounds;
import app.viewmodel2.SettingsViewModel;

import common.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class InstrumentHLoadObserver implements q {
    private final SongsActivity activity;
    private final SettingsViewModel loader;
    private final LiveData liveData;

    public InstrumentHLoadObserver(SongsActivity activity, SettingsViewModel loader, LiveData liveData) {
        this.activity = activity;
        this.loader = loader;
        this.liveData = liveData;
    }

    @Override
    public void a(Object o) {
        Bounds pieInstr = (Bounds) o;
        try {
            if (pieInstr != null) {
                int tempInstr = pieInstr.left;
                List instruments = activity.sessionHelper.loadPlays(activity, tempInstr);
                PianoRepository repository = loader.repository;
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertPlays(instruments));
            }
            liveData.j(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logException(e, DialogHelper.startMessage("initInstrumentsFromDb - "));
        }
    }
}
