/*
 * Reads the first row of an aggregate assessment query into one PerformanceStats, or returns null
 * when the result has no rows. It serves as a LiveData callable that re-runs when the table
 * changes.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.AssessmentDao.PerformanceStats;

import java.util.concurrent.Callable;

public class PerformanceStatsQuery implements Callable {
  public final RoomSQLiteQuery _statement;

  public final AssessmentDaoImpl dao;

  public PerformanceStatsQuery(final AssessmentDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * The pooled statement is released only when the object is collected, so repeated call() runs
   * keep their bound arguments.
   */
  public void finalize() {
    _statement.release();
  }

  @Override
  public Object call() {
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // Every alias must be present in the result, or getColumnIndexOrThrow throws.
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final PerformanceStats _result;
      // An aggregate query without GROUP BY, like getTotalScores, returns one row even when no
      // assessment matches. Null therefore appears only for queries that can return zero rows.
      if (_cursor.moveToFirst()) {
        _result = new PerformanceStats();
        _result.score = _cursor.getFloat(_cursorIndexOfScore);
        _result.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        _result.sync = _cursor.getFloat(_cursorIndexOfSync);
        _result.count = _cursor.getFloat(_cursorIndexOfCount);
        // userId is read but not kept
        _cursor.getInt(_cursorIndexOfUserId);
        _result.songId = _cursor.getInt(_cursorIndexOfSongId);
        // date is the long taken from MAX(date) in the repository's query.
        _result.date = _cursor.getLong(_cursorIndexOfDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
