/*
 * Turns score_song and song queries into Room LiveData through the DAO held by a RecordRepository.
 * Each method declares an argument count equal to its placeholders and binds them from position 1.
 * It also names the tables whose changes re-run the query.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.repository2.RecordRepository;
import app.data.dao.ActiveSongsLoader;
import app.data.dao.PlayedStatsLoader;
import app.data.dao.ScoreSongDao;
import app.data.dao.ScoreSongLoader;
import app.data.dao.ScoreStatsDao;
import app.storage.entity.Record;

public class ScoreViewModel extends AndroidViewModel {

    public RecordRepository database;

    public ScoreViewModel(Application application) {
        super(application);
        database = new RecordRepository(application);
    }

    /**
     * userId is bound first and songId second, matching the placeholder order in the SQL text.
     */
    public LiveData<Record> loadSongScore(int userId, int songId) {
        ScoreSongDao scoreSongDao = (ScoreSongDao) database.recordDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from score_song where userId = ? AND songId = ?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, songId);
        return scoreSongDao.__db.getInvalidationTracker().createLiveData(new String[]{"score_song"}, false, new ScoreSongLoader(scoreSongDao, query));
    }

    public LiveData<ScoreStatsDao.PlayedStats> loadPlayStats(int userId) {
        ScoreSongDao scoreSongDao = (ScoreSongDao) database.recordDao;
        // For a user with no rows, COUNT gives 0 while SUM gives SQL NULL; PlayedStatsLoader
        // decides how that NULL is mapped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select COUNT(score_song.id) as playedSongs,SUM(score_song.performance) as performances from score_song where score_song.userId = ?",
                1);
        query.bindLong(1, userId);
        return scoreSongDao.__db.getInvalidationTracker().createLiveData(new String[]{"score_song"}, false, new PlayedStatsLoader(scoreSongDao, query));
    }

    /**
     * Watches only the song table, since score rows take no part in this count.
     */
    public LiveData<ScoreStatsDao.ActiveSongs> loadActiveSongCount() {
        ScoreSongDao scoreSongDao = (ScoreSongDao) database.recordDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select COUNT(song.id) as activeSongs from song WHERE s = 1", 0);
        return scoreSongDao.__db.getInvalidationTracker().createLiveData(new String[]{"song"}, false, new ActiveSongsLoader(scoreSongDao, query));
    }
}
