/*
 * Reads and writes sheet music rows through a PianoRepository. Reads come back as Room LiveData
 * filtered on the s column, and writes go through the shared database write executor.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.data.dao.SheetMusicDaoImpl;
import app.data.dao.SheetMusicListCall;
import app.storage.entity.ExtendedHistoryRecord;
import app.model.BaseRecord;

import java.util.List;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

public class SheetMusicViewModel extends AndroidViewModel {

    public PianoRepository database;

    public SheetMusicViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * The bound value is compared with the s column, which
     * OngoingUpdateLoader.getLatestAddedSettings fills with the song id; the list refreshes on any
     * sheetmusic change while observed.
     */
    public LiveData<List<ExtendedHistoryRecord>> loadSheetMusic(int active) {
        SheetMusicDaoImpl sheetMusicDao = (SheetMusicDaoImpl) database.altDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sheetmusic WHERE s = ?", 1);
        query.bindLong(1, active);
        return sheetMusicDao.__db.getInvalidationTracker().createLiveData(new String[]{"sheetmusic"}, false, new SheetMusicListCall(sheetMusicDao, query));
    }

    // the tiles screen's name for loadSheetMusic
    public LiveData<List<ExtendedHistoryRecord>> getHistory(int songId) {
        return loadSheetMusic(songId);
    }

    /**
     * Same query as getHistory, with songId bound as the s value.
     */
    public LiveData<List<ExtendedHistoryRecord>> loadPageNotes(int songId) {
        return loadSheetMusic(songId);
    }

    /**
     * Runs repository.insertSettings on ProjectDatabase.databaseWriteExecutor and returns at once;
     * it takes the list built by getLatestAddedSettings.
     */
    public void insertSettings(List<BaseRecord> records) {
        PianoRepository repository = this.database;
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.insertSettings(records));
    }
}
