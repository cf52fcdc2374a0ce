/*
 * Wraps a PianoRepository and publishes the genre list filtered on s = 1 as LiveData.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.data.dao.SongDaoImpl2;
import app.data.dao.SongGenresLoader;
import app.storage.entity.ProgressRecord;

import java.util.List;

public class GenreViewModel extends AndroidViewModel {

    public PianoRepository database;

    public GenreViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * Reads genres in ascending o order through the repository's sheetDao, cast to SongDaoImpl2,
     * which throws ClassCastException if that field holds another type. The list refreshes
     * whenever the genre table changes while observed.
     */
    public LiveData<List<ProgressRecord>> loadGenres() {
        SongDaoImpl2 genreDao = (SongDaoImpl2) database.sheetDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM genre WHERE s = 1 ORDER BY o ASC", 0);
        return genreDao.__db.getInvalidationTracker().createLiveData(new String[]{"genre"}, false, new SongGenresLoader(genreDao, query));
    }
}
