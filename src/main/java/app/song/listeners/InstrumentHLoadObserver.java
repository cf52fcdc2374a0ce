/*
 * One-shot LiveData observer: for a delivered Bounds it uses the left field as the key for
 * sessionHelper.loadPlays. It inserts the result with insertPlays on
 * ProjectDatabase.databaseWriteExecutor, then removes the observers owned by the activity.
 */
package app.song.listeners;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.storage.entity.Bounds;
import app.viewmodel2.SettingsViewModel;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.List;

public class InstrumentHLoadObserver implements Observer {
    private final SongsActivity activity;
    private final SettingsViewModel loader;
    private final LiveData liveData;

    public InstrumentHLoadObserver(SongsActivity activity, SettingsViewModel loader, LiveData liveData) {
        this.activity = activity;
        this.loader = loader;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object o) {
        Bounds pieInstr = (Bounds) o;
        try {
            if (pieInstr != null) {
                int tempInstr = pieInstr.left;
                List instruments = activity.sessionHelper.loadPlays(activity, tempInstr);
                PianoRepository repository = loader.database;
                // Queued on the executor, so the write happens off this thread and its exceptions
                // are not caught here.
                ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertPlays(instruments));
            }
            // Also reached for null values. Only an IndexOutOfBoundsException from loading skips
            // it, in which case the observer stays registered.
            liveData.removeObservers(activity);
        } catch (IndexOutOfBoundsException e) {
            DialogHelper.logError(e, DialogHelper.newBuilder("initInstrumentsFromDb - "));
        }
    }
}
