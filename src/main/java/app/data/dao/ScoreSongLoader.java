/*
 * Runs a Room query on the ScoreSongDao's database and rebuilds a single Record from the first
 * row, reading the same 18 score_song columns that ScoreSongDao writes. An empty result gives
 * null; later rows are ignored. Integer columns are read with getInt and the five fractional ones
 * with getFloat, so values written as doubles come back at float precision. The query is handed
 * back to Room's pool only in finalize, so call may be run more than once before the loader is
 * collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.Record;

import java.util.concurrent.Callable;

public class ScoreSongLoader implements Callable<Record> {
    public final ScoreSongDao dao;
    public final RoomSQLiteQuery _statement;

    @Override
    public Record call() {
        // false tells Room not to copy the cursor into memory first, and null means the query
        // cannot be cancelled through a signal.
        Cursor __cursor = DBUtil.query(dao.__db, _statement, false, null);
        Record _result;
        try {
            // Resolve column indexes
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(__cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(__cursor, "userId");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(__cursor, "songId");
            int _cursorIndexOfScoreL = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l");
            int _cursorIndexOfScoreLEasy = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_easy");
            int _cursorIndexOfScoreLMedium = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_medium");
            int _cursorIndexOfScoreLHard = CursorUtil.getColumnIndexOrThrow(__cursor, "score_l_hard");
            int _cursorIndexOfScoreP = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p");
            int _cursorIndexOfScorePEasy = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_easy");
            int _cursorIndexOfScorePMedium = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_medium");
            int _cursorIndexOfScorePHard = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_hard");
            int _cursorIndexOfScorePInfinity = CursorUtil.getColumnIndexOrThrow(__cursor, "score_p_infinity");
            int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(__cursor, "score");
            int _cursorIndexOfPerfAccuracy = CursorUtil.getColumnIndexOrThrow(__cursor, "perf_accuracy");
            int _cursorIndexOfPerfSpeed = CursorUtil.getColumnIndexOrThrow(__cursor, "perf_speed");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(__cursor, "progress");
            int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(__cursor, "performance");
            int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(__cursor, "t");
            // moveToFirst returns false on an empty cursor, the one case that returns null.
            if (__cursor.moveToFirst()) {
                _result = new Record();
                _result.id = __cursor.getInt(_cursorIndexOfId);
                _result.userId = __cursor.getInt(_cursorIndexOfUserId);
                _result.songId = __cursor.getInt(_cursorIndexOfSongId);
                _result.scoreL = __cursor.getInt(_cursorIndexOfScoreL);
                _result.scoreLEasy = __cursor.getInt(_cursorIndexOfScoreLEasy);
                _result.scoreLMedium = __cursor.getInt(_cursorIndexOfScoreLMedium);
                _result.scoreLHard = __cursor.getInt(_cursorIndexOfScoreLHard);
                _result.scoreP = __cursor.getInt(_cursorIndexOfScoreP);
                _result.scorePEasy = __cursor.getInt(_cursorIndexOfScorePEasy);
                _result.scorePMedium = __cursor.getInt(_cursorIndexOfScorePMedium);
                _result.scorePHard = __cursor.getInt(_cursorIndexOfScorePHard);
                _result.scorePInfinity = __cursor.getInt(_cursorIndexOfScorePInfinity);
                _result.score = __cursor.getFloat(_cursorIndexOfScore);
                _result.perfAccuracy = __cursor.getFloat(_cursorIndexOfPerfAccuracy);
                _result.perfSpeed = __cursor.getFloat(_cursorIndexOfPerfSpeed);
                _result.progress = __cursor.getFloat(_cursorIndexOfProgress);
                _result.performance = __cursor.getFloat(_cursorIndexOfPerformance);
                // Column t holds the type value written by ScoreSongDao at placeholder 18.
                _result.type = __cursor.getInt(_cursorIndexOfT);
            } else {
                _result = null;
            }
        } finally {
            // Closing in finally frees the cursor even when a lookup or read throws.
            __cursor.close();
        }
        return _result;
    }

    public ScoreSongLoader(ScoreSongDao dao, RoomSQLiteQuery _statement) {
        this.dao = dao;
        this._statement = _statement;
    }

    @Override
    public void finalize() {
        // Returns the query to Room's shared pool, after which it must not be run again.
        _statement.release();
    }
}
