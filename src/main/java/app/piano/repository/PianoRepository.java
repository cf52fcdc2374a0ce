/*
 * Gets the ProjectDatabase instance for the application and keeps the DAOs it hands out. Most
 * methods forward one insert, update or delete to a single DAO on the caller's thread.
 * getSearchSuggestions builds its own SQL and returns LiveData that reruns the query whenever any
 * table it reads changes. Field names do not match the DAO types or getters, so check the
 * constructor to see which DAO a method uses.
 */
package app.piano.repository;

import android.app.Application;

import app.data.dao.ArtistDao;
import app.data.dao.InstrumentDao;
import app.data.dao.MusicCatalog;
import app.data.dao.PlaylistDao;
import app.data.dao.SettingsDao;
import app.data.dao.SongDao;
import app.data.dao.SongGenreDao;
import app.storage.entity.HistoryRecord;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongSummaryListCall;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

import java.util.Date;
import java.util.List;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

public class PianoRepository {
    public SongDao sheetDao;
    public SongGenreDao playDao;
    public InstrumentDao tempoDao;
    public PlaylistDao noteDao;
    public SettingsDao altDao;
    public ArtistDao scoreDao;
    public MusicCatalog songDao;
    public final ProjectDatabase database;
    public Application application;

    public PianoRepository(Application application) {
        database = ProjectDatabase.getInstance(application);
        this.application = application;

        songDao = database.sheetMusicDao();
        scoreDao = database.genreDao();
        altDao = database.settingsDao();
        // Only creates the DAO instance; it is not kept here.
        database.scoreDao();
        sheetDao = database.getSongDao();
        playDao = database.getSheetMusicDao();
        noteDao = database.getUserDao();
        // Only creates the DAO instance; it is not kept here.
        database.getScoreSongDao();
        tempoDao = database.getSongGenreDao();

    }


    public void insertSongs(List items) {
        {
            // This goes to scoreDao, the ArtistDao returned by genreDao().
            scoreDao.insertAll(items);

        }
    }

    public void insertSettings(List items) {
        {
            altDao.insertAll(items);

        }
    }

    public void removeFromPlaylist(int sheetId) {
        {
            noteDao.deleteBySong(sheetId);
        }
    }

    public void saveSongScore(int sheetId, int score) {
        {
            // Writes score through the updateCoinCost call of songDao, which is the MusicCatalog
            // from sheetMusicDao().
            songDao.updateCoinCost(sheetId, score);
        }
    }

    public void insertPlays(List items) {
        {
            playDao.insertAll(items);

        }
    }

    public void insertScores(List items) {
        {
            // songDao here is the MusicCatalog from sheetMusicDao().
            songDao.insertAll(items);

        }
    }

    public void addToPlaylist(HistoryRecord songNote) {
        {
            noteDao.insert(songNote);

        }
    }

    public void updateUnlocked(int songId, int bpm, Date date) {
        // tempoDao is the InstrumentDao returned by getSongGenreDao().
        tempoDao.updateStatus(songId, bpm, date);
    }

    // songs whose title matches the LIKE pattern, with their artist's name and the player's scores
    public LiveData<List<MusicCatalog.AssessmentItem>> getSearchSuggestions(String pattern) {
        // User id 1 is used when no logged-in user id is stored.
        int userId = AppPrefs.getInt(application.getApplicationContext(), "profileLoggedInUserId", 1);
        // The cast requires the DAO from sheetMusicDao() to be a SongDaoImpl, because the raw
        // query runs through its __db field. Any other type throws ClassCastException.
        SongDaoImpl dao = (SongDaoImpl) songDao;
        // The LEFT JOIN keeps songs with no score row for this user, and their score_l and score_p
        // come back null. The inner JOIN drops songs whose artist id has no artist row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT song.*, artist.t as artistName, score_song.score_l as score_l, score_song.score_p as score_p FROM song LEFT JOIN score_song ON (song.id = score_song.songId AND score_song.userId = ?) JOIN artist ON (song.artist = artist.id) WHERE song.t LIKE ? AND song.s = 1 ORDER BY song.t ASC", 2);
        query.bindLong(1, userId);
        // The pattern is bound as given, so the caller supplies the wildcards; for example,
        // "%sun%" matches any title that contains "sun".
        query.bindString(2, pattern);
        // The invalidation tracker watches song, score_song and artist. A change to any of them
        // makes the LiveData run SongSummaryListCall again. The false flag means the query is not
        // wrapped in a transaction.
        return dao.__db.getInvalidationTracker().createLiveData(new String[]{"song", "score_song", "artist"}, false, new SongSummaryListCall(dao, query));
    }
}
