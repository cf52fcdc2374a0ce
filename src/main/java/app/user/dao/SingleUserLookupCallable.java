/*
 * Executes a bound Room query on the database of a UserDaoImpl and converts the first row of the
 * result into a User, giving null when no row comes back. It shares the row-to-User mapping of
 * SingleUserCallable, so the two differ only in the query each is built with. The cursor is closed
 * in a finally block, while the statement stays bound and reusable across calls until finalize
 * releases it.
 */
package app.user.dao;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import app.user.model.User;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class SingleUserLookupCallable implements Callable<User> {
  // Holds the query and its bound arguments for the lifetime of this object.
  public final RoomSQLiteQuery _statement;

  // Read only for its database field.
  public final UserDaoImpl __db;

  public SingleUserLookupCallable(UserDaoImpl __db, RoomSQLiteQuery _statement) {
    this.__db = __db;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public User call() {
    // The false flag keeps Room from copying the rows into memory first; null means the query
    // cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db.database, _statement, false, null);
    try {
      // A column absent from the result makes this throw, and the finally block still closes the
      // cursor.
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
      final User _result;
      // Reads at most one row: an empty result goes straight to null, and later rows are never
      // visited.
      if(_cursor.moveToFirst()) {
        _result = new User();
        // Integer and float columns go through getInt and getFloat to match the User field types,
        // text columns through getString.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
        _result.password = _cursor.getString(_cursorIndexOfPassword);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
        _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.iconDrawbleId = _cursor.getInt(_cursorIndexOfIconDrawbleId);
        _result.coins = _cursor.getInt(_cursorIndexOfCoins);
        _result.score = _cursor.getFloat(_cursorIndexOfScore);
        _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.performance = _cursor.getFloat(_cursorIndexOfPerformance);
        _result.isRatedApp = _cursor.getInt(_cursorIndexOfRatedApp);
        _result.scoreL = _cursor.getFloat(_cursorIndexOfScoreL);
        _result.scoreP = _cursor.getFloat(_cursorIndexOfScoreP);
        _result.assessmentProgress = _cursor.getFloat(_cursorIndexOfAssessmentProgress);
        _result.assessmentPerformance = _cursor.getFloat(_cursorIndexOfAssessmentPerformance);
        _result.assessmentScore = _cursor.getFloat(_cursorIndexOfAssessmentScore);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
