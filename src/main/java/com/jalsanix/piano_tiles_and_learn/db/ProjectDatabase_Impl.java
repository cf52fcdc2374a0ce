/*
 * Builds, checks and clears the SQLite schema behind ProjectDatabase through Room, and hands out
 * one lazily built DAO per accessor. createOpenHelper wraps a RoomOpenHelper delegate that creates
 * the tables, the FTS4 index over song titles and the triggers that keep that index in step with
 * song. The same delegate validates an existing file table by table and brackets migrations by
 * dropping and restoring those triggers. createInvalidationTracker registers all twelve tables and
 * maps songsFts to its content table song. Each DAO accessor caches its implementation in a
 * volatile field, using double-checked locking on this database object.
 */
package com.jalsanix.piano_tiles_and_learn.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import android.content.Context;

import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ArtistDao;
import app.data.dao.ArtistDaoImpl;
import app.data.dao.ChartDao;
import app.data.dao.ChartDaoImpl;
import app.data.dao.InstrumentDao;
import app.data.dao.InstrumentDaoImpl;
import app.data.dao.MusicCatalog;
import app.data.dao.PlaylistDao;
import app.data.dao.PlaylistDaoImpl;
import app.data.dao.ScoreDao;
import app.data.dao.ScoreDaoImpl;
import app.data.dao.ScoreStatsDao;
import app.data.dao.SettingsDao;
import app.data.dao.SheetMusicDao;
import app.data.dao.SheetMusicDaoImpl;
import app.data.dao.SongDao;
import app.data.dao.SongDaoImpl;
import app.data.dao.SongDaoImpl2;
import app.data.dao.SongGenreDao;
import app.data.dao.SongGenreDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the accessors of ProjectDatabase. The declared return types decide which
 * implementation each accessor hands out. For example, sheetMusicDao() returns a SongDaoImpl typed
 * as MusicCatalog, and getSongGenreDao() returns an InstrumentDaoImpl.
 */
public final class ProjectDatabase_Impl extends ProjectDatabase {
  /**
   * Set only by settingsDao() and null until its first call. Fields below are written only inside
   * synchronized(this) but read first without the lock, and volatile makes a fully built instance
   * visible to threads on that fast path.
   */
  public volatile SheetMusicDao sheetmusicDao;

  /**
   * Set only by scoreDao(), holding a ScoreDaoImpl once built.
   */
  public volatile ScoreDao scoreDao;

  /**
   * Set only by genreDao(), holding an ArtistDaoImpl once built.
   */
  public volatile ArtistDao artistDao;

  /**
   * Set only by getSongDao(), holding a SongDaoImpl2 once built.
   */
  public volatile SongDao songDao;

  /**
   * Set only by getSheetMusicDao(), holding a SongGenreDaoImpl once built.
   */
  public volatile SongGenreDao songGenreDao;

  public volatile ScoreStatsDao _scoreStatsDao;

  /**
   * Set only by getUserDao(), holding a PlaylistDaoImpl once built.
   */
  public volatile PlaylistDao playlistDao;

  /**
   * Set only by getScoreSongDao(), holding a ChartDaoImpl once built.
   */
  public volatile ChartDao chartDao;

  /**
   * Set only by getSongGenreDao(), holding an InstrumentDaoImpl once built.
   */
  public volatile InstrumentDao instrumentDao;

  /**
   * Set only by sheetMusicDao(), holding a SongDaoImpl once built.
   */
  public volatile MusicCatalog musicCatalog;

  /**
   * Returns the helper through which the database file is opened. The delegate below supplies what
   * runs on create, open, migration and validation. The two hash strings let RoomOpenHelper
   * compare the identity stored in an existing file with the one this schema writes, and it
   * rejects a file whose stored hash matches neither.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 13 is the schema version. The helper compares it with the file's stored version to choose
    // between creating the schema, migrating it, or only opening the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Builds the whole schema in one pass. Every statement uses IF NOT EXISTS, so running it
        // where some objects already exist does not fail.
        final SupportSQLiteDatabase _framework = _db;
        // id is an INTEGER PRIMARY KEY, so it is the rowid that the FTS triggers use as docid.
        // AUTOINCREMENT keeps ids of deleted songs from being handed out again, so an old docid
        // never points at a new song.
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `song` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `t` TEXT, `leaderboard_l` TEXT, `leaderboard_p` TEXT, `coin_cost` INTEGER NOT NULL, `base_easy_score` INTEGER NOT NULL, `preloaded` INTEGER NOT NULL, `f` TEXT, `g` INTEGER NOT NULL, `genres` TEXT, `album` INTEGER NOT NULL, `s` INTEGER NOT NULL, `artist` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `u` TEXT, `icon` TEXT, `l` TEXT, `score_l` INTEGER NOT NULL, `score_l_easy` INTEGER NOT NULL, `score_l_medium` INTEGER NOT NULL, `score_l_hard` INTEGER NOT NULL, `score_p` INTEGER NOT NULL, `score_p_easy` INTEGER NOT NULL, `score_p_medium` INTEGER NOT NULL, `score_p_hard` INTEGER NOT NULL, `score_p_infinity` INTEGER NOT NULL, `perf_accuracy` INTEGER NOT NULL, `perf_speed` INTEGER NOT NULL, `perf_other` INTEGER NOT NULL, `tempo` INTEGER NOT NULL)");
        // content=`song` makes songsFts an external-content FTS4 table: it stores only the index
        // and reads text from song by rowid. Its column t must therefore keep the same name as
        // song.t.
        _framework.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        // SQLite does not keep an external-content FTS table in sync on its own. The two BEFORE
        // triggers remove a row's index entry while the old text is still in song, which FTS4
        // needs to find the tokens to delete.
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_UPDATE BEFORE UPDATE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_DELETE BEFORE DELETE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        // The two AFTER triggers index the new title under the same rowid once the row is written.
        // Together with the BEFORE pair, an update of a title is a delete followed by a re-insert
        // in songsFts.
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_UPDATE AFTER UPDATE ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_INSERT AFTER INSERT ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        // sheetmusic has a composite key (s, seq) and no rowid alias, so one row exists per pair.
        // Inserting a duplicate pair is a constraint violation unless the insert's conflict
        // strategy handles it.
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `sheetmusic` (`s` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hand_1_Sound` TEXT, `hand_1_Length` INTEGER NOT NULL, `hand_2_Sound` TEXT, `hand_2_Length` INTEGER NOT NULL, `unitBeatDuration` INTEGER NOT NULL, `chord` TEXT, `chordLength` INTEGER NOT NULL, `bar_no` INTEGER NOT NULL, `play_speed` INTEGER NOT NULL, `hand_1_has_dot` INTEGER NOT NULL, `hand_2_has_dot` INTEGER NOT NULL, `hand_1_notations` TEXT, `hand_2_notations` TEXT, PRIMARY KEY(`s`, `seq`))");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `artist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `aka` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `o` INTEGER NOT NULL)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `songgenres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `g` INTEGER NOT NULL, `o` INTEGER NOT NULL)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `d` INTEGER, `o` INTEGER NOT NULL)");
        // At most one playlist row may hold any given s value. onValidateSchema expects this exact
        // index name, uniqueness and column.
        _framework.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlist_s` ON `playlist` (`s`)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ggamesid` INTEGER NOT NULL, `overall_score` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `u` TEXT, `n` TEXT, `url` TEXT, `icon` TEXT, `isRatedApp` INTEGER NOT NULL, `lastsync_ver` INTEGER NOT NULL)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `coinhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `reason` TEXT, `d` INTEGER)");
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `instrument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `midiInstrumentCode` INTEGER NOT NULL, `shortName` TEXT, `name` TEXT, `desc` TEXT, `status` INTEGER NOT NULL, `d` INTEGER, `o` INTEGER NOT NULL)");
        // The key is (userId, songId), so each user has at most one score row per song. id is a
        // plain NOT NULL column outside the key.
        _framework.execSQL("CREATE TABLE IF NOT EXISTS `score_song` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `score_l` INTEGER NOT NULL, `score_l_easy` INTEGER NOT NULL, `score_l_medium` INTEGER NOT NULL, `score_l_hard` INTEGER NOT NULL, `score_p` INTEGER NOT NULL, `score_p_easy` INTEGER NOT NULL, `score_p_medium` INTEGER NOT NULL, `score_p_hard` INTEGER NOT NULL, `score_p_infinity` INTEGER NOT NULL, `score` REAL NOT NULL, `perf_accuracy` REAL NOT NULL, `perf_speed` REAL NOT NULL, `progress` REAL NOT NULL, `performance` REAL NOT NULL, `t` INTEGER NOT NULL, PRIMARY KEY(`userId`, `songId`))");
        // Only one row is written, and INSERT OR REPLACE overwrites it when this runs again. The
        // hash stored here equals the first hash passed to RoomOpenHelper, which reads it back on
        // later opens to confirm the file matches this schema.
        _framework.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _framework.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1bde866b0103ffa3eef1b423c70b4ff')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _framework = _db;
        _framework.execSQL("DROP TABLE IF EXISTS `song`");
        _framework.execSQL("DROP TABLE IF EXISTS `songsFts`");
        _framework.execSQL("DROP TABLE IF EXISTS `sheetmusic`");
        _framework.execSQL("DROP TABLE IF EXISTS `artist`");
        _framework.execSQL("DROP TABLE IF EXISTS `genre`");
        _framework.execSQL("DROP TABLE IF EXISTS `songgenres`");
        _framework.execSQL("DROP TABLE IF EXISTS `playlist`");
        _framework.execSQL("DROP TABLE IF EXISTS `album`");
        _framework.execSQL("DROP TABLE IF EXISTS `user`");
        _framework.execSQL("DROP TABLE IF EXISTS `coinhistory`");
        _framework.execSQL("DROP TABLE IF EXISTS `instrument`");
        _framework.execSQL("DROP TABLE IF EXISTS `score_song`");
        // A null mCallbacks means none were registered, so the loop is skipped.
        if (ProjectDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProjectDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // The callbacks do nothing here beyond requiring a registered instance
            if (ProjectDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ProjectDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProjectDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProjectDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        ProjectDatabase_Impl.this.mDatabase = _db;
        ProjectDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = ProjectDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _framework = _db;
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_UPDATE BEFORE UPDATE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_DELETE BEFORE DELETE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_UPDATE AFTER UPDATE ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        _framework.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_INSERT AFTER INSERT ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops the triggers whose names start with room_fts_content_sync_, which covers the four
        // songsFts triggers created above.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized to the 30 columns of song. The key must equal the column name, because TableInfo
        // compares the maps by name.
        final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(30);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when outside the key) and default value. Here id is the single key column, at position
        // 1.
        _columnsSong.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSong.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
        _columnsSong.put("leaderboard_l", new TableInfo.Column("leaderboard_l", "TEXT", false, 0, null, 1));
        _columnsSong.put("leaderboard_p", new TableInfo.Column("leaderboard_p", "TEXT", false, 0, null, 1));
        // A true NOT NULL flag must match the CREATE statement. A column added by a migration
        // without NOT NULL would fail this check even if the types agree.
        _columnsSong.put("coin_cost", new TableInfo.Column("coin_cost", "INTEGER", true, 0, null, 1));
        _columnsSong.put("base_easy_score", new TableInfo.Column("base_easy_score", "INTEGER", true, 0, null, 1));
        _columnsSong.put("preloaded", new TableInfo.Column("preloaded", "INTEGER", true, 0, null, 1));
        _columnsSong.put("f", new TableInfo.Column("f", "TEXT", false, 0, null, 1));
        _columnsSong.put("g", new TableInfo.Column("g", "INTEGER", true, 0, null, 1));
        _columnsSong.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsSong.put("album", new TableInfo.Column("album", "INTEGER", true, 0, null, 1));
        _columnsSong.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsSong.put("artist", new TableInfo.Column("artist", "INTEGER", true, 0, null, 1));
        _columnsSong.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1));
        _columnsSong.put("u", new TableInfo.Column("u", "TEXT", false, 0, null, 1));
        _columnsSong.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsSong.put("l", new TableInfo.Column("l", "TEXT", false, 0, null, 1));
        _columnsSong.put("score_l", new TableInfo.Column("score_l", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_easy", new TableInfo.Column("score_l_easy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_medium", new TableInfo.Column("score_l_medium", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_hard", new TableInfo.Column("score_l_hard", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p", new TableInfo.Column("score_p", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_easy", new TableInfo.Column("score_p_easy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_medium", new TableInfo.Column("score_p_medium", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_hard", new TableInfo.Column("score_p_hard", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_infinity", new TableInfo.Column("score_p_infinity", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_accuracy", new TableInfo.Column("perf_accuracy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_speed", new TableInfo.Column("perf_speed", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_other", new TableInfo.Column("perf_other", "INTEGER", true, 0, null, 1));
        _columnsSong.put("tempo", new TableInfo.Column("tempo", "INTEGER", true, 0, null, 1));
        // Both sets are empty, so the existing song table must report no foreign keys and no index
        // created with CREATE INDEX.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSong = new TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong);
        final TableInfo _existingSong = TableInfo.read(_db, "song");
        // equals compares columns, foreign keys and indices. Any difference, including a type
        // whose affinity differs, ends validation here.
        if (! _infoSong.equals(_existingSong)) {
          return new RoomOpenHelper.ValidationResult(false, "song(com.jalsanix.piano_tiles_and_learn.db.entity.SongEntity).\n"
                  + " Expected:\n" + _infoSong + "\n"
                  + " Found:\n" + _existingSong);
        }
        // FTS tables are checked by column-name set and by the options parsed from the CREATE
        // statement, so content=`song` is part of what must match.
        final HashSet<String> _columnsSongsFts = new HashSet<String>(1);
        _columnsSongsFts.add("t");
        final FtsTableInfo _infoSongsFts = new FtsTableInfo("songsFts", _columnsSongsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        // Reads the columns and the stored CREATE statement of songsFts from the open file for
        // comparison.
        final FtsTableInfo _existingSongsFts = FtsTableInfo.read(_db, "songsFts");
        if (! _infoSongsFts.equals(_existingSongsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "songsFts(com.jalsanix.piano_tiles_and_learn.db.entity.SongsFtsEntity).\n"
                  + " Expected:\n" + _infoSongsFts + "\n"
                  + " Found:\n" + _existingSongsFts);
        }
        final HashMap<String, TableInfo.Column> _columnsSheetmusic = new HashMap<String, TableInfo.Column>(15);
        // Positions 1 and 2 mirror PRIMARY KEY(`s`, `seq`). Swapping the key order in either place
        // breaks validation.
        _columnsSheetmusic.put("s", new TableInfo.Column("s", "INTEGER", true, 1, null, 1));
        _columnsSheetmusic.put("seq", new TableInfo.Column("seq", "INTEGER", true, 2, null, 1));
        _columnsSheetmusic.put("hand_1_Sound", new TableInfo.Column("hand_1_Sound", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_1_Length", new TableInfo.Column("hand_1_Length", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_2_Sound", new TableInfo.Column("hand_2_Sound", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_2_Length", new TableInfo.Column("hand_2_Length", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("unitBeatDuration", new TableInfo.Column("unitBeatDuration", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("chord", new TableInfo.Column("chord", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("chordLength", new TableInfo.Column("chordLength", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("bar_no", new TableInfo.Column("bar_no", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("play_speed", new TableInfo.Column("play_speed", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_1_has_dot", new TableInfo.Column("hand_1_has_dot", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_2_has_dot", new TableInfo.Column("hand_2_has_dot", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_1_notations", new TableInfo.Column("hand_1_notations", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_2_notations", new TableInfo.Column("hand_2_notations", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSheetmusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSheetmusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSheetmusic = new TableInfo("sheetmusic", _columnsSheetmusic, _foreignKeysSheetmusic, _indicesSheetmusic);
        final TableInfo _existingSheetmusic = TableInfo.read(_db, "sheetmusic");
        if (! _infoSheetmusic.equals(_existingSheetmusic)) {
          return new RoomOpenHelper.ValidationResult(false, "sheetmusic(com.jalsanix.piano_tiles_and_learn.db.entity.SheetmusicEntity).\n"
                  + " Expected:\n" + _infoSheetmusic + "\n"
                  + " Found:\n" + _existingSheetmusic);
        }
        final HashMap<String, TableInfo.Column> _columnsArtist = new HashMap<String, TableInfo.Column>(7);
        _columnsArtist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArtist.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsArtist.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
        _columnsArtist.put("aka", new TableInfo.Column("aka", "TEXT", false, 0, null, 1));
        _columnsArtist.put("u", new TableInfo.Column("u", "TEXT", false, 0, null, 1));
        _columnsArtist.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsArtist.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArtist = new TableInfo("artist", _columnsArtist, _foreignKeysArtist, _indicesArtist);
        final TableInfo _existingArtist = TableInfo.read(_db, "artist");
        if (! _infoArtist.equals(_existingArtist)) {
          return new RoomOpenHelper.ValidationResult(false, "artist(com.jalsanix.piano_tiles_and_learn.db.entity.ArtistEntity).\n"
                  + " Expected:\n" + _infoArtist + "\n"
                  + " Found:\n" + _existingArtist);
        }
        final HashMap<String, TableInfo.Column> _columnsGenre = new HashMap<String, TableInfo.Column>(4);
        _columnsGenre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGenre.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsGenre.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
        _columnsGenre.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenre = new TableInfo("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
        final TableInfo _existingGenre = TableInfo.read(_db, "genre");
        if (! _infoGenre.equals(_existingGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "genre(com.jalsanix.piano_tiles_and_learn.db.entity.GenreEntity).\n"
                  + " Expected:\n" + _infoGenre + "\n"
                  + " Found:\n" + _existingGenre);
        }
        final HashMap<String, TableInfo.Column> _columnsSonggenres = new HashMap<String, TableInfo.Column>(4);
        _columnsSonggenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSonggenres.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsSonggenres.put("g", new TableInfo.Column("g", "INTEGER", true, 0, null, 1));
        _columnsSonggenres.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSonggenres = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSonggenres = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSonggenres = new TableInfo("songgenres", _columnsSonggenres, _foreignKeysSonggenres, _indicesSonggenres);
        final TableInfo _existingSonggenres = TableInfo.read(_db, "songgenres");
        if (! _infoSonggenres.equals(_existingSonggenres)) {
          return new RoomOpenHelper.ValidationResult(false, "songgenres(com.jalsanix.piano_tiles_and_learn.db.entity.SonggenresEntity).\n"
                  + " Expected:\n" + _infoSonggenres + "\n"
                  + " Found:\n" + _existingSonggenres);
        }
        // playlist is the only table here whose expected indices set is not empty.
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(5);
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylist.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsPlaylist.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
        // d is nullable (false) because the CREATE statement declares it INTEGER without NOT NULL.
        // The same holds for d in coinhistory and instrument.
        _columnsPlaylist.put("d", new TableInfo.Column("d", "INTEGER", false, 0, null, 1));
        _columnsPlaylist.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(1);
        // Must match the index created in createAllTables by name, uniqueness (true) and column
        // list ["s"]. Renaming either side makes validation fail.
        _indicesPlaylist.add(new TableInfo.Index("index_playlist_s", true, Arrays.asList("s")));
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.jalsanix.piano_tiles_and_learn.db.entity.PlaylistEntity).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(6);
        _columnsAlbum.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbum.put("s", new TableInfo.Column("s", "INTEGER", true, 0, null, 1));
        _columnsAlbum.put("t", new TableInfo.Column("t", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("u", new TableInfo.Column("u", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbum = new TableInfo("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        final TableInfo _existingAlbum = TableInfo.read(_db, "album");
        if (! _infoAlbum.equals(_existingAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "album(com.jalsanix.piano_tiles_and_learn.db.entity.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("ggamesid", new TableInfo.Column("ggamesid", "INTEGER", true, 0, null, 1));
        _columnsUser.put("overall_score", new TableInfo.Column("overall_score", "INTEGER", true, 0, null, 1));
        _columnsUser.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, 1));
        _columnsUser.put("u", new TableInfo.Column("u", "TEXT", false, 0, null, 1));
        _columnsUser.put("n", new TableInfo.Column("n", "TEXT", false, 0, null, 1));
        _columnsUser.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsUser.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsUser.put("isRatedApp", new TableInfo.Column("isRatedApp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("lastsync_ver", new TableInfo.Column("lastsync_ver", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.jalsanix.piano_tiles_and_learn.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCoinhistory = new HashMap<String, TableInfo.Column>(4);
        _columnsCoinhistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoinhistory.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsCoinhistory.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        _columnsCoinhistory.put("d", new TableInfo.Column("d", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoinhistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoinhistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoinhistory = new TableInfo("coinhistory", _columnsCoinhistory, _foreignKeysCoinhistory, _indicesCoinhistory);
        final TableInfo _existingCoinhistory = TableInfo.read(_db, "coinhistory");
        if (! _infoCoinhistory.equals(_existingCoinhistory)) {
          return new RoomOpenHelper.ValidationResult(false, "coinhistory(com.jalsanix.piano_tiles_and_learn.db.entity.CoinhistoryEntity).\n"
                  + " Expected:\n" + _infoCoinhistory + "\n"
                  + " Found:\n" + _existingCoinhistory);
        }
        final HashMap<String, TableInfo.Column> _columnsInstrument = new HashMap<String, TableInfo.Column>(8);
        _columnsInstrument.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInstrument.put("midiInstrumentCode", new TableInfo.Column("midiInstrumentCode", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("d", new TableInfo.Column("d", "INTEGER", false, 0, null, 1));
        _columnsInstrument.put("o", new TableInfo.Column("o", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstrument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstrument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstrument = new TableInfo("instrument", _columnsInstrument, _foreignKeysInstrument, _indicesInstrument);
        final TableInfo _existingInstrument = TableInfo.read(_db, "instrument");
        if (! _infoInstrument.equals(_existingInstrument)) {
          return new RoomOpenHelper.ValidationResult(false, "instrument(com.jalsanix.piano_tiles_and_learn.db.entity.InstrumentEntity).\n"
                  + " Expected:\n" + _infoInstrument + "\n"
                  + " Found:\n" + _existingInstrument);
        }
        final HashMap<String, TableInfo.Column> _columnsScoreSong = new HashMap<String, TableInfo.Column>(18);
        // id is NOT NULL but has key position 0, while userId and songId take positions 1 and 2 of
        // the composite key.
        _columnsScoreSong.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsScoreSong.put("songId", new TableInfo.Column("songId", "INTEGER", true, 2, null, 1));
        _columnsScoreSong.put("score_l", new TableInfo.Column("score_l", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_easy", new TableInfo.Column("score_l_easy", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_medium", new TableInfo.Column("score_l_medium", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_hard", new TableInfo.Column("score_l_hard", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p", new TableInfo.Column("score_p", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_easy", new TableInfo.Column("score_p_easy", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_medium", new TableInfo.Column("score_p_medium", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_hard", new TableInfo.Column("score_p_hard", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_infinity", new TableInfo.Column("score_p_infinity", "INTEGER", true, 0, null, 1));
        // These columns are REAL here, while the perf_ and score_ columns of song are INTEGER.
        // Each table is checked only against its own statement.
        _columnsScoreSong.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("perf_accuracy", new TableInfo.Column("perf_accuracy", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("perf_speed", new TableInfo.Column("perf_speed", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("performance", new TableInfo.Column("performance", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("t", new TableInfo.Column("t", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoreSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoreSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoreSong = new TableInfo("score_song", _columnsScoreSong, _foreignKeysScoreSong, _indicesScoreSong);
        final TableInfo _existingScoreSong = TableInfo.read(_db, "score_song");
        if (! _infoScoreSong.equals(_existingScoreSong)) {
          return new RoomOpenHelper.ValidationResult(false, "score_song(com.jalsanix.piano_tiles_and_learn.db.entity.ScoreSongEntity).\n"
                  + " Expected:\n" + _infoScoreSong + "\n"
                  + " Found:\n" + _existingScoreSong);
        }
        // Reached only when all twelve tables, songsFts included, match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a1bde866b0103ffa3eef1b423c70b4ff", "decb30e34399a226f3279e6257155a9e");
    // The Context and name come from the configuration Room was built with. A null name is passed
    // through, and SupportSQLiteOpenHelper treats that as an in-memory database.
    final Context _context = config.context;
    final String _name = config.name;
    // Building the SQLite configuration below needs a Context, so a missing one fails here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Registers the RoomOpenHelper as the callback, so the create, upgrade and open events of the
    // underlying helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
    // The factory from the configuration decides which SQLite implementation actually opens the
    // file.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // The key is the FTS table and the value is its content table, so Room relates songsFts to
    // song when it tracks changes.
    _shadowTablesMap.put("songsFts", "song");
    // The schema has no views, so no view maps to underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "song","songsFts","sheetmusic","artist","genre","songgenres","playlist","album","user","coinhistory","instrument","score_song");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes run in one transaction. If any of them throws, setTransactionSuccessful
      // is never reached and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `song`");
      _db.execSQL("DELETE FROM `songsFts`");
      _db.execSQL("DELETE FROM `sheetmusic`");
      _db.execSQL("DELETE FROM `artist`");
      _db.execSQL("DELETE FROM `genre`");
      _db.execSQL("DELETE FROM `songgenres`");
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `album`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `coinhistory`");
      _db.execSQL("DELETE FROM `instrument`");
      _db.execSQL("DELETE FROM `score_song`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, whether the deletes succeeded or
      // threw.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file
      // before it is compacted. The returned cursor is closed at once, since only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction, compaction is skipped and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SongDao getSongDao() {
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        if(songDao == null) {
          songDao = new SongDaoImpl2(this);
        }
        return songDao;
      }
    }
  }

  @Override
  public InstrumentDao getSongGenreDao() {
    if (instrumentDao != null) {
      return instrumentDao;
    } else {
      synchronized(this) {
        if(instrumentDao == null) {
          instrumentDao = new InstrumentDaoImpl(this);
        }
        return instrumentDao;
      }
    }
  }

  @Override
  public PlaylistDao getUserDao() {
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        if(playlistDao == null) {
          playlistDao = new PlaylistDaoImpl(this);
        }
        return playlistDao;
      }
    }
  }

  @Override
  public SongGenreDao getSheetMusicDao() {
    if (songGenreDao != null) {
      return songGenreDao;
    } else {
      synchronized(this) {
        if(songGenreDao == null) {
          songGenreDao = new SongGenreDaoImpl(this);
        }
        return songGenreDao;
      }
    }
  }

  @Override
  public ChartDao getScoreSongDao() {
    if (chartDao != null) {
      return chartDao;
    } else {
      synchronized(this) {
        if(chartDao == null) {
          chartDao = new ChartDaoImpl(this);
        }
        return chartDao;
      }
    }
  }

  @Override
  public MusicCatalog sheetMusicDao() {
    if (musicCatalog != null) {
      return musicCatalog;
    } else {
      synchronized(this) {
        if(musicCatalog == null) {
          musicCatalog = new SongDaoImpl(this);
        }
        return musicCatalog;
      }
    }
  }

  @Override
  public ArtistDao genreDao() {
    if (artistDao != null) {
      return artistDao;
    } else {
      synchronized(this) {
        if(artistDao == null) {
          artistDao = new ArtistDaoImpl(this);
        }
        return artistDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (sheetmusicDao != null) {
      return sheetmusicDao;
    } else {
      synchronized(this) {
        if(sheetmusicDao == null) {
          sheetmusicDao = new SheetMusicDaoImpl(this);
        }
        return sheetmusicDao;
      }
    }
  }

  @Override
  public ScoreDao scoreDao() {
    if (scoreDao != null) {
      return scoreDao;
    } else {
      synchronized(this) {
        if(scoreDao == null) {
          scoreDao = new ScoreDaoImpl(this);
        }
        return scoreDao;
      }
    }
  }
}
