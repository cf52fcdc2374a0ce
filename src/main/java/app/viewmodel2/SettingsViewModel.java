/*
 * Wraps a PianoRepository and exposes the most recent songgenres row as LiveData.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.piano.repository.PianoRepository;
import app.data.dao.SongGenreDaoImpl;
import app.data.dao.SongGenreLoader;
import app.storage.entity.Bounds;

public class SettingsViewModel extends AndroidViewModel {

    public PianoRepository database;

    public SettingsViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * Uses the repository's playDao, cast to SongGenreDaoImpl. Descending id with LIMIT 1 selects
     * the highest-id row, and Room refreshes the result whenever songgenres changes while
     * observed.
     */
    public LiveData<Bounds> loadLatestGenre() {
        SongGenreDaoImpl songGenreDao = (SongGenreDaoImpl) database.playDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM songgenres ORDER BY id DESC LIMIT 1", 0);
        return songGenreDao.__db.getInvalidationTracker().createLiveData(new String[]{"songgenres"}, false, new SongGenreLoader(songGenreDao, query));
    }
}
