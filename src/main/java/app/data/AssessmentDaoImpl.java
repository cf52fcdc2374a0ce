/*
 * Runs each write on the assessment table as a prepared SQL statement inside its own database
 * transaction. An insertion adapter binds an Assessment's fields to an insert-or-replace
 * statement. Four shared statements are built once in the constructor and reused by deleteById,
 * markCompleted, updateTodo and deleteUnstarted. Each of those write methods acquires its
 * statement, binds the arguments, executes it between beginTransaction and endTransaction, and
 * then releases it. The query classes read the RoomDatabase held here through the public __db
 * field.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Assessment;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDaoImpl implements AssessmentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Assessment> __insertAdapterOfAssessment;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByIdStatement;

  public final SharedSQLiteStatement __preparedStmtOfMarkCompletedStatement;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTodoStatement;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUnstartedStatement;

  public AssessmentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binding is by position, so the order of the bind calls must follow the column list in
    // createQuery.
    this.__insertAdapterOfAssessment = new EntityInsertionAdapter<Assessment>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which leaves the key for the database to assign. OR
        // REPLACE replaces any existing row that conflicts on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `assessment` (`id`,`songId`,`userId`,`status`,`date`,`plays`,`submission_notes`,`perf_accuracy`,`perf_score`,`perf_sync`,`perf_speed`,`perf_todo_1`,`perf_todo_2`,`perf_todo_3`,`perf_todo_4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Assessment value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.songId);
        statement.bindLong(3, value.userId);
        statement.bindLong(4, value.status);
        statement.bindLong(5, value.date);
        // A nullable text field is bound with bindNull when it is null; only non-null strings go
        // to bindString.
        if (value.plays == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.plays);
        }
        if (value.submissionNotes == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.submissionNotes);
        }
        statement.bindDouble(8, value.perfAccuracy);
        statement.bindDouble(9, value.perfScore);
        statement.bindDouble(10, value.perfSync);
        statement.bindDouble(11, value.perfSpeed);
        statement.bindDouble(12, value.perfTodo1);
        statement.bindDouble(13, value.perfTodo2);
        statement.bindDouble(14, value.perfTodo3);
        statement.bindDouble(15, value.perfTodo4);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assessment WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkCompletedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE assessment SET status = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTodoStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets status 2 and writes the date text into perf_todo_1. The first placeholder is the
        // date and the second is the id.
        final String _query = "UPDATE assessment SET status = 2, perf_todo_1 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnstartedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, so deleteUnstarted binds nothing before executing it.
        final String _query = "DELETE FROM assessment WHERE status = 0";
        return _query;
      }
    };
  }

  // Inserts one row in its own transaction. If the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the row back.
  public void insert(final Assessment assessment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfAssessment.insert(assessment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a new one if the shared one is already in use.
    // The release in the finally block returns it for reuse, even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdStatement.release(_stmt);
    }
  }

  public void markCompleted(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCompletedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkCompletedStatement.release(_stmt);
    }
  }

  // A null date sets perf_todo_1 to NULL. An id that matches no row changes nothing and raises no
  // error.
  public void updateTodo(final int assessmentId, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTodoStatement.acquire();
    int _argIndex = 1;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, assessmentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTodoStatement.release(_stmt);
    }
  }

  // Removes every row with status 0; the repository's read queries only return rows with status
  // above 0.
  public void deleteUnstarted() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnstartedStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnstartedStatement.release(_stmt);
    }
  }
}
