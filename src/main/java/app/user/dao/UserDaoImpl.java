/*
 * Implements the user write operations on a Room database, each inside its own transaction.
 * Whole-object writes go through an insertion adapter and an update adapter that bind every User
 * field by position into fixed SQL; single-column writes acquire a shared statement, bind its
 * parameters, execute it and hand it back. The query callables in this package read the same
 * database through the public database field.
 */
package app.user.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.user.model.User;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Also the connection the query callables in this package run their cursors on.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<User> insertionAdapter;

  // Binds the same 18 fields plus the id again for the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<User> updateAdapter;

  public final SharedSQLiteStatement ratedAppUpdate;

  // Parameter 1 is the new coin count, parameter 2 the user id.
  public final SharedSQLiteStatement coinsUpdate;

  public final SharedSQLiteStatement deleteStatement;

  public UserDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, while any other id is inserted as given;
        // OR IGNORE makes a row that breaks a constraint, such as a duplicate id, be skipped
        // without an error.
        return "INSERT OR IGNORE INTO `user` (`id`,`name`,`username`,`password`,`url`,`externalId`,`iconUrl`,`iconDrawbleId`,`coins`,`score`,`progress`,`performance`,`isRatedApp`,`score_l`,`score_p`,`assessment_progress`,`assessment_performance`,`assessment_score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 18 follow the column list of the query, so adding or moving a column
        // means changing both together; null strings are bound as SQL NULL and float fields are
        // widened to double.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.externalId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.externalId);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.iconUrl);
        }
        stmt.bindLong(8, value.iconDrawbleId);
        stmt.bindLong(9, value.coins);
        stmt.bindDouble(10, value.score);
        stmt.bindDouble(11, value.progress);
        stmt.bindDouble(12, value.performance);
        stmt.bindLong(13, value.isRatedApp);
        stmt.bindDouble(14, value.scoreL);
        stmt.bindDouble(15, value.scoreP);
        stmt.bindDouble(16, value.assessmentProgress);
        stmt.bindDouble(17, value.assessmentPerformance);
        stmt.bindDouble(18, value.assessmentScore);
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a uniqueness conflict delete the clashing row instead of failing; a User
        // with id 5 rewrites the row with id 5, and no row changes when that id is absent.
        return "UPDATE OR REPLACE `user` SET `id` = ?,`name` = ?,`username` = ?,`password` = ?,`url` = ?,`externalId` = ?,`iconUrl` = ?,`iconDrawbleId` = ?,`coins` = ?,`score` = ?,`progress` = ?,`performance` = ?,`isRatedApp` = ?,`score_l` = ?,`score_p` = ?,`assessment_progress` = ?,`assessment_performance` = ?,`assessment_score` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.externalId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.externalId);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.iconUrl);
        }
        stmt.bindLong(8, value.iconDrawbleId);
        stmt.bindLong(9, value.coins);
        stmt.bindDouble(10, value.score);
        stmt.bindDouble(11, value.progress);
        stmt.bindDouble(12, value.performance);
        stmt.bindLong(13, value.isRatedApp);
        stmt.bindDouble(14, value.scoreL);
        stmt.bindDouble(15, value.scoreP);
        stmt.bindDouble(16, value.assessmentProgress);
        stmt.bindDouble(17, value.assessmentPerformance);
        stmt.bindDouble(18, value.assessmentScore);
        // Position 19 is the WHERE id, read from the same field as position 1, so the update never
        // moves a row to another key.
        stmt.bindLong(19, value.id);
      }
    };
    new AtomicBoolean(false);
    this.ratedAppUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET isRatedApp = ? WHERE id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    this.coinsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET coins = ? WHERE id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Room check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(user);
      // Marking success before endTransaction commits the insert; an exception skips this line and
      // the transaction rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the UPDATE for this user; its count of changed rows is not passed back to the
      // caller.
      updateAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateCoins(final int id, final int coins) {
    database.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens: updateCoins(7, 120) binds 120 at
    // 1 and 7 at 2, setting coins to 120 for id 7, and changes nothing if id 7 is missing.
    final SupportSQLiteStatement _stmt = coinsUpdate.acquire();
    _stmt.bindLong(1, coins);
    _stmt.bindLong(2, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, even on failure, so the next caller can reuse the same
      // compiled statement.
      coinsUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // An id with no matching row deletes nothing and raises no error.
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Handed back in finally so a failed delete does not leave the shared statement acquired.
      deleteStatement.release(_stmt);
    }
  }
}
