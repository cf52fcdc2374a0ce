/*
 * Runs one Room query against the database held by a UserDaoImpl and turns every row of the result
 * into a User, returning them as a list in cursor order. Each call reruns the same query with the
 * arguments already bound into the statement, so the object can be called repeatedly until it is
 * finalized, which releases the statement. Column positions are resolved by name once per call
 * before any row is read, and the cursor is closed whether mapping succeeds or throws.
 */
package app.user.dao;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import app.user.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class AllUsersCallable implements Callable<List<User>> {
  // Owned by this callable: bound before construction, executed on every call and released only in
  // finalize.
  public final RoomSQLiteQuery _statement;

  // Only its database field is read, to run the query.
  public final UserDaoImpl __db;

  public AllUsersCallable(UserDaoImpl __db, RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public List<User> call() {
    // false asks Room not to copy the rows into memory first and null supplies no cancellation
    // signal, so the cursor reads directly from the query.
    final Cursor _cursor = DBUtil.query(__db.database, _statement, false, null);
    try {
      // Every mapped column must be present in the result; a missing one throws before any User is
      // built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIconDrawbleId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDrawbleId");
      final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "performance");
      final int _cursorIndexOfRatedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRatedApp");
      final int _cursorIndexOfScoreL = CursorUtil.getColumnIndexOrThrow(_cursor, "score_l");
      final int _cursorIndexOfScoreP = CursorUtil.getColumnIndexOrThrow(_cursor, "score_p");
      final int _cursorIndexOfAssessmentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_progress");
      final int _cursorIndexOfAssessmentPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_performance");
      final int _cursorIndexOfAssessmentScore = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_score");
      // Sized from the row count; a query with no rows yields an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.iconDrawbleId = _cursor.getInt(_cursorIndexOfIconDrawbleId);
        _item.coins = _cursor.getInt(_cursorIndexOfCoins);
        _item.score = _cursor.getFloat(_cursorIndexOfScore);
        _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
        _item.performance = _cursor.getFloat(_cursorIndexOfPerformance);
        _item.isRatedApp = _cursor.getInt(_cursorIndexOfRatedApp);
        _item.scoreL = _cursor.getFloat(_cursorIndexOfScoreL);
        _item.scoreP = _cursor.getFloat(_cursorIndexOfScoreP);
        _item.assessmentProgress = _cursor.getFloat(_cursorIndexOfAssessmentProgress);
        _item.assessmentPerformance = _cursor.getFloat(_cursorIndexOfAssessmentPerformance);
        _item.assessmentScore = _cursor.getFloat(_cursorIndexOfAssessmentScore);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
