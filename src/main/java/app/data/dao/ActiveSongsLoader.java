/*
 * Runs one Room query against the ScoreSongDao's database and turns the first row's activeSongs
 * column into a ScoreStatsDao.ActiveSongs, or null when the query returns no rows. The query is
 * supplied at construction and is handed back to Room's pool only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class ActiveSongsLoader implements Callable<ScoreStatsDao.ActiveSongs> {
    public final ScoreSongDao dao;
    public final RoomSQLiteQuery __statement;

    @Override
    public ScoreStatsDao.ActiveSongs call() {
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor __cursor = DBUtil.query(dao.__db, __statement, false, null);
        ScoreStatsDao.ActiveSongs _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfActiveSongs = CursorUtil.getColumnIndexOrThrow(__cursor, "activeSongs");
            if(__cursor.moveToFirst()) {
                _result = new ScoreStatsDao.ActiveSongs();
                _result.activeSongs = __cursor.getInt(_cursorIndexOfActiveSongs);
            } else {
                _result = null;
            }
        } finally {
            __cursor.close();
        }
        return _result;
    }

    public ActiveSongsLoader(ScoreSongDao dao, RoomSQLiteQuery __statement) {
        this.dao = dao;
        this.__statement = __statement;
    }

    @Override
    public void finalize() {
        __statement.release();
    }
}
