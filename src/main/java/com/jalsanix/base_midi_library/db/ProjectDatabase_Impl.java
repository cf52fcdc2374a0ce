/*
 * Supplies the concrete database behind ProjectDatabase, which creates, drops, checks and clears
 * the three tables midi_sheetmusic, assessment and midi_song at schema version 4. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configured SQLite open helper. The delegate creates the
 * tables on a fresh file, passes create events to the registered callbacks, stores the opened
 * handle and starts change tracking, and compares each table's real columns with the expected
 * ones. createInvalidationTracker names the same three tables for change notification.
 * clearAllTables empties them in one transaction, then checkpoints and vacuums the file.
 */
package com.jalsanix.base_midi_library.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.AssessmentDao;
import app.data.MidiSongDao;
import app.data.SheetMusicDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ProjectDatabase_Impl extends ProjectDatabase {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate(4) is the schema version, so a file with a lower version goes through the
        // migrations before use. The two strings after the delegate are the identity hash and the
        // legacy hash that RoomOpenHelper compares with the value stored in room_master_table.
        final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The primary key is the pair (s, seq), so two rows may share an s value but not
                // both s and seq; a plain INSERT of an existing pair fails with a constraint
                // error.
                db.execSQL("CREATE TABLE IF NOT EXISTS `midi_sheetmusic` (`userId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `title` TEXT, `s` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hand_1_Sound` TEXT, `hand_1_Length` INTEGER NOT NULL, `hand_2_Sound` TEXT, `hand_2_Length` INTEGER NOT NULL, `unitBeatDuration` INTEGER NOT NULL, `chord` TEXT, `chordLength` INTEGER NOT NULL, `bar_no` INTEGER NOT NULL, `play_speed` INTEGER NOT NULL, `hand_1_has_dot` INTEGER NOT NULL, `hand_2_has_dot` INTEGER NOT NULL, `hand_1_notations` TEXT, `hand_2_notations` TEXT, PRIMARY KEY(`s`, `seq`))");
                // id is AUTOINCREMENT, so the ids SQLite assigns are never reused, even after the
                // row holding the highest id is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `assessment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `date` INTEGER NOT NULL, `plays` TEXT, `submission_notes` TEXT, `perf_accuracy` REAL NOT NULL, `perf_score` REAL NOT NULL, `perf_sync` REAL NOT NULL, `perf_speed` REAL NOT NULL, `perf_todo_1` REAL NOT NULL, `perf_todo_2` REAL NOT NULL, `perf_todo_3` REAL NOT NULL, `perf_todo_4` REAL NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `midi_song` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `t` TEXT, `genre` TEXT, `icon` TEXT, `l` TEXT, `tempo` INTEGER NOT NULL)");
                // room_master_table holds a single row with id 42. On later opens its stored hash
                // is read back and compared with the hash given to RoomOpenHelper, which catches a
                // schema change made without a version bump.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c811453f3b142a40354d91a23d6c6396')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops only the three app tables and leaves room_master_table in place;
                // createAllTables rewrites that row with INSERT OR REPLACE, so no duplicate row
                // arises.
                db.execSQL("DROP TABLE IF EXISTS `midi_sheetmusic`");
                db.execSQL("DROP TABLE IF EXISTS `assessment`");
                db.execSQL("DROP TABLE IF EXISTS `midi_song`");
                if (ProjectDatabase_Impl.this.mCallbacks != null) {
                    // the callbacks have no work here; only null entries are rejected
                    for (int size = ProjectDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        if (ProjectDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Runs each callback's onCreate in registration order. With the builder in
                // ProjectDatabase, the one callback registered is emptyCallback, so no rows are
                // added here.
                if (ProjectDatabase_Impl.this.mCallbacks != null) {
                    for (int size = ProjectDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        ProjectDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase database) {
                // Keeps the open handle on the database object for later queries and transactions.
                // The tracker is then set up on the same handle, so it can observe writes to the
                // tables listed in createInvalidationTracker.
                ProjectDatabase_Impl.this.mDatabase = database;
                ProjectDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (ProjectDatabase_Impl.this.mCallbacks != null) {
                    // the callbacks have no work here; only null entries are rejected
                    for (int size = ProjectDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        if (ProjectDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops any full-text-search sync triggers before the migrations change tables;
                // onPostMigrate adds nothing back afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Expected midi_sheetmusic columns. Each Column gives the name, the SQL type, a
                // not-null flag, the position in the primary key (0 when the column is not part of
                // it) and a null default. s and seq carry 1 and 2, matching PRIMARY KEY(s, seq).
                final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(18);
                hashMap.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("s", new TableInfo.Column("s", "INTEGER", true, 1, null, 1));
                hashMap.put("seq", new TableInfo.Column("seq", "INTEGER", true, 2, null, 1));
                hashMap.put("hand_1_Sound", new TableInfo.Column("hand_1_Sound", "TEXT", false, 0, null, 1));
                hashMap.put("hand_1_Length", new TableInfo.Column("hand_1_Length", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_2_Sound", new TableInfo.Column("hand_2_Sound", "TEXT", false, 0, null, 1));
                hashMap.put("hand_2_Length", new TableInfo.Column("hand_2_Length", "INTEGER", true, 0, null, 1));
                hashMap.put("unitBeatDuration", new TableInfo.Column("unitBeatDuration", "INTEGER", true, 0, null, 1));
                hashMap.put("chord", new TableInfo.Column("chord", "TEXT", false, 0, null, 1));
                hashMap.put("chordLength", new TableInfo.Column("chordLength", "INTEGER", true, 0, null, 1));
                hashMap.put("bar_no", new TableInfo.Column("bar_no", "INTEGER", true, 0, null, 1));
                hashMap.put("play_speed", new TableInfo.Column("play_speed", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_1_has_dot", new TableInfo.Column("hand_1_has_dot", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_2_has_dot", new TableInfo.Column("hand_2_has_dot", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_1_notations", new TableInfo.Column("hand_1_notations", "TEXT", false, 0, null, 1));
                hashMap.put("hand_2_notations", new TableInfo.Column("hand_2_notations", "TEXT", false, 0, null, 1));
                final TableInfo sheetmusicExpected = new TableInfo("midi_sheetmusic", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live table's layout from the open file. Any difference in a column's
                // name, type, nullability or key position makes equals false.
                final TableInfo sheetmusicExisting = TableInfo.read(db, "midi_sheetmusic");
                // A failing table returns at once, so the message names only that table and later
                // tables are not read. For example, a file still in the version 3 layout lacks
                // hand_1_notations and fails here, showing both column sets.
                if (!sheetmusicExpected.equals(sheetmusicExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "midi_sheetmusic(com.jalsanix.base_midi_library.db.entity.MidiSheetmusicEntity).\n Expected:\n" + sheetmusicExpected + "\n Found:\n" + sheetmusicExisting);
                }
                // Fifteen expected assessment columns. Only id is in the primary key, at position
                // 1. plays and submission_notes are nullable TEXT, and every other column is not
                // null.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(15);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, 1));
                hashMap2.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plays", new TableInfo.Column("plays", "TEXT", false, 0, null, 1));
                hashMap2.put("submission_notes", new TableInfo.Column("submission_notes", "TEXT", false, 0, null, 1));
                hashMap2.put("perf_accuracy", new TableInfo.Column("perf_accuracy", "REAL", true, 0, null, 1));
                hashMap2.put("perf_score", new TableInfo.Column("perf_score", "REAL", true, 0, null, 1));
                hashMap2.put("perf_sync", new TableInfo.Column("perf_sync", "REAL", true, 0, null, 1));
                hashMap2.put("perf_speed", new TableInfo.Column("perf_speed", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_1", new TableInfo.Column("perf_todo_1", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_2", new TableInfo.Column("perf_todo_2", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_3", new TableInfo.Column("perf_todo_3", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_4", new TableInfo.Column("perf_todo_4", "REAL", true, 0, null, 1));
                final TableInfo assessmentExpected = new TableInfo("assessment", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo assessmentExisting = TableInfo.read(db, "assessment");
                if (!assessmentExpected.equals(assessmentExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "assessment(com.jalsanix.base_midi_library.db.entity.AssessmentEntity).\n Expected:\n" + assessmentExpected + "\n Found:\n" + assessmentExisting);
                }
                // Seven expected midi_song columns, with id as the single key column. t, genre,
                // icon and l may be null, while userId and tempo may not.
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<String, TableInfo.Column>(7);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap3.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
                hashMap3.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                hashMap3.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                hashMap3.put("l", new TableInfo.Column("l", "TEXT", false, 0, null, 1));
                hashMap3.put("tempo", new TableInfo.Column("tempo", "INTEGER", true, 0, null, 1));
                final TableInfo songExpected = new TableInfo("midi_song", hashMap3, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo songExisting = TableInfo.read(db, "midi_song");
                if (!songExpected.equals(songExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "midi_song(com.jalsanix.base_midi_library.db.entity.MidiSongEntity).\n Expected:\n" + songExpected + "\n Found:\n" + songExisting);
                }
                // Reached only when all three tables match, and only then does RoomOpenHelper let
                // the open go ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c811453f3b142a40354d91a23d6c6396", "57819bbce9e9635a2a569d63a477947c");
        // Checked after the delegate is built but before the helper is configured, because the
        // helper configuration builder needs a non-null context.
        if (configuration.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper takes its file name from the configuration and routes create, upgrade and
        // open events to openCallback, which forwards them to the delegate above.
        final SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
        // The configured factory builds the actual SQLite helper. The database file is not opened
        // until a readable or writable database is first requested from it.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so both maps are empty and only the
        // three named tables are tracked for changes.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"midi_sheetmusic", "assessment", "midi_song"});
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `midi_sheetmusic`");
            db.execSQL("DELETE FROM `assessment`");
            db.execSQL("DELETE FROM `midi_song`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete. The transaction is closed first, then a full
            // checkpoint moves write-ahead-log pages into the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open and the file is not shrunk then.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Holders for DAO instances, volatile so a value set on one thread is visible to the others.
     */
    public volatile SheetMusicDao _sheetMusicDao;
    public volatile MidiSongDao _midiSongDao;
    public volatile AssessmentDao _assessmentDao;
}
