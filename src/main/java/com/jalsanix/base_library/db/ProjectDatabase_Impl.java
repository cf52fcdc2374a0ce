/*
 * Supplies the concrete Room database behind ProjectDatabase, building the open helper that
 * creates, opens, migrates and checks the single user table at schema version 5. createOpenHelper
 * wraps a RoomOpenHelper delegate, which holds the create SQL and the expected column layout, in a
 * SQLite helper from the configured factory. That helper calls back into the delegate as the file
 * is created, opened or migrated. Callbacks registered on the builder, such as the prepopulate
 * callback, are forwarded from the create, open and destructive paths. createInvalidationTracker
 * names user as the one observed table, and clearAllTables empties it on a background thread.
 */
package com.jalsanix.base_library.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.user.dao.UserDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ProjectDatabase_Impl extends ProjectDatabase {

  public volatile UserDao _userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 5 here must equal the highest migration target in ProjectDatabase. The first hash
    // string is the same one written into room_master_table at create time, so a file created by
    // this class passes the stored-hash check on later opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
          // Column order here is what the positional INSERT in the prepopulate callback relies on;
          // id is the only autoincrement primary key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `username` TEXT, `password` TEXT, `url` TEXT, `externalId` TEXT, `iconUrl` TEXT, `iconDrawbleId` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `score` REAL NOT NULL, `progress` REAL NOT NULL, `performance` REAL NOT NULL, `isRatedApp` INTEGER NOT NULL, `score_l` REAL NOT NULL, `score_p` REAL NOT NULL, `assessment_progress` REAL NOT NULL, `assessment_performance` REAL NOT NULL, `assessment_score` REAL NOT NULL)");
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // INSERT OR REPLACE on the fixed key 42 keeps a single row holding the schema hash, even
          // if this runs again.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c4a245ac8f414d59e60cd7f9430fab0')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
          _db.execSQL("DROP TABLE IF EXISTS `user`");
          // mCallbacks is null when the builder registered no callbacks; ProjectDatabase registers
          // the prepopulate one, which reacts only to onCreate.
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onDestructiveMigration(_db);
            }
          }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onCreate(_db);
            }
          }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
          // The open database is stored and the invalidation tracker set up before callbacks run,
          // so a callback that queries or observes already has a working instance.
          mDatabase = _db;
          internalInitInvalidationTracker(_db);
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onOpen(_db);
            }
          }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
          DBUtil.dropFtsSyncTriggers(_db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
          // Expected layout of user at version 5, one entry for each of the 18 columns. Arguments
          // are name, type, not-null flag, primary-key position, default value and a
          // creation-source flag. id is the only column with position 1, and the six text columns
          // are the only nullable ones.
          final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(18);
          _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
          _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
          _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
          _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
          _columnsUser.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
          _columnsUser.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
          _columnsUser.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
          _columnsUser.put("iconDrawbleId", new TableInfo.Column("iconDrawbleId", "INTEGER", true, 0, null, 1));
          _columnsUser.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, 1));
          _columnsUser.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
          _columnsUser.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
          _columnsUser.put("performance", new TableInfo.Column("performance", "REAL", true, 0, null, 1));
          _columnsUser.put("isRatedApp", new TableInfo.Column("isRatedApp", "INTEGER", true, 0, null, 1));
          _columnsUser.put("score_l", new TableInfo.Column("score_l", "REAL", true, 0, null, 1));
          _columnsUser.put("score_p", new TableInfo.Column("score_p", "REAL", true, 0, null, 1));
          _columnsUser.put("assessment_progress", new TableInfo.Column("assessment_progress", "REAL", true, 0, null, 1));
          _columnsUser.put("assessment_performance", new TableInfo.Column("assessment_performance", "REAL", true, 0, null, 1));
          _columnsUser.put("assessment_score", new TableInfo.Column("assessment_score", "REAL", true, 0, null, 1));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
          // Reads the real table from the file and compares it with the expected one. For example,
          // if MIGRATION_4_5 added assessment_score without NOT NULL, the not-null flags would
          // differ, and the result would carry both layouts as an invalid schema.
          final TableInfo _existingUser = TableInfo.read(_db, "user");
          if (! _infoUser.equals(_existingUser)) {
            return new RoomOpenHelper.ValidationResult(false, "user(com.jalsanix.base_library.db.entity.UserEntity).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
          }
          return new RoomOpenHelper.ValidationResult(true, null);
        }
      }, "6c4a245ac8f414d59e60cd7f9430fab0", "6173807f6e0fde6d58f0603774aae415");
    // The configured factory builds the SQLite helper for the file name in the config. The
    // RoomOpenHelper is its callback, so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // user is the only table watched for changes; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, so callers should run
    // this on a background thread such as the shared executor.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; endTransaction in finally rolls it back if it threw
      // before being marked successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages to the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
