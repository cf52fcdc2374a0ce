/*
 * Wraps a PianoRepository and exposes the artist row with the highest id as LiveData.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.piano.repository.PianoRepository;
import app.data.dao.ArtistDaoImpl;
import app.data.dao.ArtistQuery;
import app.storage.entity.SongInfo;

public class ArtistViewModel extends AndroidViewModel {

    public PianoRepository database;

    public ArtistViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * Casts the repository's scoreDao field to ArtistDaoImpl and builds a query with no arguments.
     * Room re-runs it whenever the artist table is invalidated while observed, so newly inserted
     * artists are picked up.
     */
    public LiveData<SongInfo> loadMostRecArtist() {
        ArtistDaoImpl artistDao = (ArtistDaoImpl) database.scoreDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM artist ORDER BY id DESC LIMIT 1", 0);
        return artistDao.__db.getInvalidationTracker().createLiveData(new String[]{"artist"}, false, new ArtistQuery(artistDao, query));
    }
}
