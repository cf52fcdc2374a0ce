/*
 * Reads at most one Assessment from a prepared query, for use with LiveData. Like the list variant
 * it resolves every column index by name, but it looks only at the first row. Extra rows are
 * ignored, and an empty result yields null. The statement stays bound for repeated call() runs and
 * is released to Room's pool in finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.Assessment;

import java.util.concurrent.Callable;

public class AssessmentQuery implements Callable {
  public final RoomSQLiteQuery _statement;

  public final AssessmentDaoImpl dao;

  public AssessmentQuery(final AssessmentDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * The statement is released only at collection, so every call() in between reuses the same bound
   * arguments.
   */
  public void finalize() {
    _statement.release();
  }

  @Override
  public Object call() {
    // The cursor is not copied and there is no cancellation signal; the finally block closes it on
    // every path.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the result lacks any of these names, for instance when
      // a query selects fewer columns than SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "plays");
      final int _cursorIndexOfSubmissionNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "submission_notes");
      final int _cursorIndexOfPerfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_accuracy");
      final int _cursorIndexOfPerfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_score");
      final int _cursorIndexOfPerfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_sync");
      final int _cursorIndexOfPerfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_speed");
      final int _cursorIndexOfPerfTodo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_todo_1");
      final int _cursorIndexOfPerfTodo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_todo_2");
      final int _cursorIndexOfPerfTodo3 = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_todo_3");
      final int _cursorIndexOfPerfTodo4 = CursorUtil.getColumnIndexOrThrow(_cursor, "perf_todo_4");
      final Assessment _result;
      // moveToFirst is false on an empty result, so the caller receives null. For getByDate, that
      // means no assessment has exactly the given date.
      if (_cursor.moveToFirst()) {
        _result = new Assessment();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.songId = _cursor.getInt(_cursorIndexOfSongId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        // date is the one field read as a long.
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.plays = _cursor.getString(_cursorIndexOfPlays);
        _result.submissionNotes = _cursor.getString(_cursorIndexOfSubmissionNotes);
        _result.perfAccuracy = _cursor.getFloat(_cursorIndexOfPerfAccuracy);
        _result.perfScore = _cursor.getFloat(_cursorIndexOfPerfScore);
        _result.perfSync = _cursor.getFloat(_cursorIndexOfPerfSync);
        _result.perfSpeed = _cursor.getFloat(_cursorIndexOfPerfSpeed);
        _result.perfTodo1 = _cursor.getFloat(_cursorIndexOfPerfTodo1);
        _result.perfTodo2 = _cursor.getFloat(_cursorIndexOfPerfTodo2);
        _result.perfTodo3 = _cursor.getFloat(_cursorIndexOfPerfTodo3);
        _result.perfTodo4 = _cursor.getFloat(_cursorIndexOfPerfTodo4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
