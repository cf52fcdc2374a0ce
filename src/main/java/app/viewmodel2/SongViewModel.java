/*
 * Serves song catalog queries as Room LiveData through the repository's songDao cast to
 * SongDaoImpl, and queues score writes on the database write executor. Each query except
 * loadLatestSong watches every table it joins, so Room re-runs it when any of them changes while
 * observed. Several public methods only forward to loadSongsByGenre or saveSongScore.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;
import app.prefs.AppPrefs;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.piano.repository.PianoRepository;
import app.data.dao.MusicCatalog;
import app.data.dao.SongCatalogQuery;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongDetailCall;
import app.data.dao.SongLoader;
import app.data.dao.SongSummaryWithScoresListCall;
import app.storage.entity.Song;
import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

import java.util.List;

public class SongViewModel extends AndroidViewModel {

    public PianoRepository database;

    public SongViewModel(Application application) {
        super(application);
        database = new PianoRepository(application);
    }

    /**
     * The LEFT JOIN keeps a song whose artist id matches no artist row, giving a null artistName.
     * Only the song table is watched, so an artist change alone does not refresh this result.
     */
    public LiveData<Song> loadLatestSong() {
        SongDaoImpl songDao = (SongDaoImpl) this.database.songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName FROM song LEFT JOIN artist ON (song.artist = artist.id) Order By song.id DESC Limit 1", 0);
        return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song"}, false, new SongLoader(songDao, query));
    }

    /**
     * Lists songs with s = 1 linked to the genre, in descending songgenres.o order, together with
     * the logged-in user's score_l and score_p. The user filter sits in the LEFT JOIN's ON clause,
     * so unplayed songs still appear with null scores. The inner joins drop songs that lack an
     * artist row or a link to this genre. userId (default 1) is bound first and genreId second,
     * following the SQL text.
     */
    public LiveData<List<MusicCatalog.AssessmentItem>> loadSongsByGenre(int genreId) {
        PianoRepository repository = this.database;
        int userId = AppPrefs.getInt(repository.application.getApplicationContext(), "profileLoggedInUserId", 1);
        SongDaoImpl songDao = (SongDaoImpl) repository.songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName, score_song.score_l as score_l, score_song.score_p as score_p FROM song LEFT JOIN score_song ON (song.id = score_song.songId AND score_song.userId = ?) JOIN artist ON (song.artist = artist.id) JOIN songgenres ON (song.id = songgenres.s) WHERE songgenres.g = ? AND song.s = 1 ORDER BY songgenres.o DESC",
                2);
        query.bindLong(1, userId);
        query.bindLong(2, genreId);
        return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "score_song", "artist", "songgenres"}, false, new SongSummaryWithScoresListCall(songDao, query));
    }

    /**
     * The inner join means a song whose artist row is missing yields no result.
     */
    public LiveData<MusicCatalog.AssessmentItem> loadSong(int songId) {

        SongDaoImpl songDao = (SongDaoImpl) this.database.songDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName FROM song JOIN artist ON (song.artist = artist.id) WHERE song.id = ?",
                1);
        query.bindLong(1, songId);
        return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "artist"}, false, new SongDetailCall(songDao, query));
    }

    /**
     * Builds one placeholder per id, e.g. three ids give "IN (?,?,?)", and declares that many
     * arguments. Ids are bound in list order from position 1. A null element is bound as SQL NULL,
     * which matches no row in an IN test, and duplicate ids still return each song once.
     */
    public LiveData<List<MusicCatalog.AssessmentItem>> loadSongsByIds(List<Integer> songIds) {
        SongDaoImpl songDao = (SongDaoImpl) this.database.songDao;
        StringBuilder builder = DialogHelper.concat("SELECT ", "song.*",
                ", artist.t as artistName FROM song JOIN artist ON (song.artist = artist.id) WHERE song.id IN (");
        int size = songIds.size();
        // one placeholder per requested id
        for (int i = 0; i < size; i++) {
            builder.append("?");
            if (i < size - 1) {
                builder.append(",");
            }
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int index = 1;
        for (Integer songId : songIds) {
            if (songId == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, songId.intValue());
            }
            index++;
        }
        return songDao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "artist"}, false, new SongCatalogQuery(songDao, query));
    }

    /**
     * Returns immediately; repository.saveSongScore runs later on
     * ProjectDatabase.databaseWriteExecutor, so a read issued right after may not see the write
     * yet.
     */
    public void saveSongScore(int songId, int gradePercent) {
        PianoRepository repository = this.database;
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.saveSongScore(songId, gradePercent));
    }

    // the song list of one genre tab
    public LiveData<List<MusicCatalog.AssessmentItem>> getSongs(int genreId) {
        return loadSongsByGenre(genreId);
    }

    /**
     * Another alias of loadSongsByGenre; every call builds a separate LiveData for the same query.
     */
    public LiveData<List<MusicCatalog.AssessmentItem>> getSongBasicInfoByGenreTask(int genreId) {
        return loadSongsByGenre(genreId);
    }

    // a rewarded video unlocks the song: its coin cost becomes the given value
    public void updateState(int songId, int coinCost) {
        // Delegates to saveSongScore, so coinCost is passed as its gradePercent argument and
        // written on the background executor.
        saveSongScore(songId, coinCost);
    }
}
