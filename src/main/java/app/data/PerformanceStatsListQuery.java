/*
 * Maps each row of an aggregate assessment query onto a PerformanceStats holder and returns the
 * list. LiveData fetches the list again through call() whenever the assessment table changes. The
 * query must supply the columns score, accuracy, sync, count, userId, songId and date, which the
 * repository's SQL aliases produce.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.AssessmentDao.PerformanceStats;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PerformanceStatsListQuery implements Callable {
  public final RoomSQLiteQuery _statement;

  public final AssessmentDaoImpl dao;

  public PerformanceStatsListQuery(final AssessmentDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Gives the statement back to Room's pool at collection, which keeps it bound for every earlier
   * call.
   */
  public void finalize() {
    _statement.release();
  }

  @Override
  public Object call() {
    // The cursor is closed in the finally block whether or not mapping succeeds.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // An empty result gives an empty list. With getBestScores, each element is one songId group.
      final List<PerformanceStats> _result = new ArrayList<PerformanceStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PerformanceStats _item;
        _item = new PerformanceStats();
        _item.score = _cursor.getFloat(_cursorIndexOfScore);
        _item.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        _item.sync = _cursor.getFloat(_cursorIndexOfSync);
        // count is stored as a float, although the SQL computes it with COUNT(id).
        _item.count = _cursor.getFloat(_cursorIndexOfCount);
        // userId is read but not kept
        _cursor.getInt(_cursorIndexOfUserId);
        _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
