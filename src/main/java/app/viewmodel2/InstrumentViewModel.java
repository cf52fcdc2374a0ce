/*
 * Wraps a PianoRepository so history records are written off the calling thread.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.piano.repository.PianoRepository;
import app.storage.entity.HistoryRecord;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

public class InstrumentViewModel extends AndroidViewModel {

    public PianoRepository database;

    public InstrumentViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * Queues repository.addToPlaylist on ProjectDatabase.databaseWriteExecutor and returns before
     * the write runs; an exception thrown by the write surfaces on the executor thread, not to the
     * caller.
     */
    public void saveRecord(HistoryRecord record) {
        PianoRepository repository = this.database;
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.addToPlaylist(record));
    }
}
