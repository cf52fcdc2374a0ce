/*
 * Runs a Room query on the ScoreSongDao's database and reads the first row into a
 * ScoreStatsDao.PlayedStats, taking playedSongs as an int and performances as a float. Rows after
 * the first are ignored, and an empty result yields null instead of an object.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class PlayedStatsLoader implements Callable<ScoreStatsDao.PlayedStats> {
    public final ScoreSongDao dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public ScoreStatsDao.PlayedStats call() {
        Cursor __cursor = DBUtil.query(dao.__db, __statement, false, null);
        ScoreStatsDao.PlayedStats _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfPlayedSongs = CursorUtil.getColumnIndexOrThrow(__cursor, "playedSongs");
            int _cursorIndexOfPerformances = CursorUtil.getColumnIndexOrThrow(__cursor, "performances");
            // moveToFirst is false on an empty cursor, which is the only path to a null return.
            if(__cursor.moveToFirst()) {
                _result = new ScoreStatsDao.PlayedStats();
                _result.playedSongs = __cursor.getInt(_cursorIndexOfPlayedSongs);
                _result.performances = __cursor.getFloat(_cursorIndexOfPerformances);
            } else {
                _result = null;
            }
        } finally {
            __cursor.close();
        }
        return _result;
    }

    public PlayedStatsLoader(ScoreSongDao dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    /**
     * Releasing in finalize returns the query to Room's pool only once the loader is
     * garbage-collected.
     */
    @Override
    public void finalize() {
        __statement.release();
    }
}
