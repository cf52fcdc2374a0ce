/*
 * Turns the result of a prepared assessment query into a list of Assessment objects, one per row.
 * The repository hands this class to LiveData as the callable. call() can therefore run many times
 * against the same bound statement, once each time the assessment table changes. The statement
 * goes back to Room's pool only in finalize.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.Assessment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AssessmentListQuery implements Callable {
  public final RoomSQLiteQuery _statement;

  public final AssessmentDaoImpl dao;

  public AssessmentListQuery(final AssessmentDaoImpl dao, final RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Runs when the object is garbage collected, not after a call, because the statement must stay
   * valid for later re-runs.
   */
  public void finalize() {
    _statement.release();
  }

  @Override
  public Object call() {
    // Queries the DAO's database without copying the cursor and with no cancellation signal. The
    // finally block closes the cursor even if reading throws.
    final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per call. If a column is missing from the
      // result, getColumnIndexOrThrow throws before any row is read.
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
      // The list is sized from the row count. With no rows the method returns an empty list, never
      // null.
      final List<Assessment> _result = new ArrayList<Assessment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Assessment _item;
        _item = new Assessment();
        // Each row becomes a new Assessment whose fields are set column by column, in the order of
        // the index lookups above.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.songId = _cursor.getInt(_cursorIndexOfSongId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.plays = _cursor.getString(_cursorIndexOfPlays);
        _item.submissionNotes = _cursor.getString(_cursorIndexOfSubmissionNotes);
        _item.perfAccuracy = _cursor.getFloat(_cursorIndexOfPerfAccuracy);
        _item.perfScore = _cursor.getFloat(_cursorIndexOfPerfScore);
        _item.perfSync = _cursor.getFloat(_cursorIndexOfPerfSync);
        _item.perfSpeed = _cursor.getFloat(_cursorIndexOfPerfSpeed);
        _item.perfTodo1 = _cursor.getFloat(_cursorIndexOfPerfTodo1);
        _item.perfTodo2 = _cursor.getFloat(_cursorIndexOfPerfTodo2);
        _item.perfTodo3 = _cursor.getFloat(_cursorIndexOfPerfTodo3);
        _item.perfTodo4 = _cursor.getFloat(_cursorIndexOfPerfTodo4);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
