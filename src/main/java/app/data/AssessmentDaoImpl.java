package app.data;

import app.model.Assessment;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDaoImpl implements AssessmentDao {
  public final a.s.i __db;

  public final a.s.c_2<Assessment> __insertAdapterOfAssessment;

  public final a.s.o __preparedStmtOfDeleteByIdStatement;

  public final a.s.o __preparedStmtOfMarkCompletedStatement;

  public final a.s.o __preparedStmtOfUpdateTodoStatement;

  public final a.s.o __preparedStmtOfDeleteUnstartedStatement;

  public AssessmentDaoImpl(final a.s.i __db) {
    this.__db = __db;
    this.__insertAdapterOfAssessment = new a.s.c_2<Assessment>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `assessment` (`id`,`songId`,`userId`,`status`,`date`,`plays`,`submission_notes`,`perf_accuracy`,`perf_score`,`perf_sync`,`perf_speed`,`perf_todo_1`,`perf_todo_2`,`perf_todo_3`,`perf_todo_4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final a.u.a.f.f statement, final Assessment value) {
        statement.b.bindLong(1, value.id);
        statement.b.bindLong(2, value.songId);
        statement.b.bindLong(3, value.userId);
        statement.b.bindLong(4, value.status);
        statement.b.bindLong(5, value.date);
        if (value.plays == null) {
          statement.b.bindNull(6);
        } else {
          statement.b.bindString(6, value.plays);
        }
        if (value.submissionNotes == null) {
          statement.b.bindNull(7);
        } else {
          statement.b.bindString(7, value.submissionNotes);
        }
        statement.b.bindDouble(8, value.perfAccuracy);
        statement.b.bindDouble(9, value.perfScore);
        statement.b.bindDouble(10, value.perfSync);
        statement.b.bindDouble(11, value.perfSpeed);
        statement.b.bindDouble(12, value.perfTodo1);
        statement.b.bindDouble(13, value.perfTodo2);
        statement.b.bindDouble(14, value.perfTodo3);
        statement.b.bindDouble(15, value.perfTodo4);
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByIdStatement = new a.s.o(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM assessment WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkCompletedStatement = new a.s.o(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE assessment SET status = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTodoStatement = new a.s.o(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE assessment SET status = 2, perf_todo_1 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnstartedStatement = new a.s.o(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM assessment WHERE status = 0";
        return _query;
      }
    };
  }

  public void insert(final Assessment assessment) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfAssessment.f(assessment);
      __db.l();
    } finally {
      __db.g();
    }
  }

  public void deleteById(final int id) {
    __db.b();
    final a.u.a.f.f _stmt = __preparedStmtOfDeleteByIdStatement.a();
    int _argIndex = 1;
    _stmt.b.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfDeleteByIdStatement.c(_stmt);
    }
  }

  public void markCompleted(final int id) {
    __db.b();
    final a.u.a.f.f _stmt = __preparedStmtOfMarkCompletedStatement.a();
    int _argIndex = 1;
    _stmt.b.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfMarkCompletedStatement.c(_stmt);
    }
  }

  public void updateTodo(final int assessmentId, final String date) {
    __db.b();
    final a.u.a.f.f _stmt = __preparedStmtOfUpdateTodoStatement.a();
    int _argIndex = 1;
    if (date == null) {
      _stmt.b.bindNull(_argIndex);
    } else {
      _stmt.b.bindString(_argIndex, date);
    }
    _argIndex = 2;
    _stmt.b.bindLong(_argIndex, assessmentId);
    __db.c();
    try {
      _stmt.b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfUpdateTodoStatement.c(_stmt);
    }
  }

  public void deleteUnstarted() {
    __db.b();
    final a.u.a.f.f _stmt = __preparedStmtOfDeleteUnstartedStatement.a();
    __db.c();
    try {
      _stmt.b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfDeleteUnstartedStatement.c(_stmt);
    }
  }
}
