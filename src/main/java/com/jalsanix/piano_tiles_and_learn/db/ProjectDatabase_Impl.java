package com.jalsanix.piano_tiles_and_learn.db;

import a.s.g;
import a.s.j;

import android.content.Context;

import app.data.dao.ArtistDao;
import app.data.dao.ChartDao;
import app.data.dao.ChartDaoImpl;
import app.data.dao.InstrumentDao;
import app.data.dao.InstrumentDaoImpl;
import app.data.dao.MusicCatalog;
import app.data.dao.PlaylistDao;
import app.data.dao.PlaylistDaoImpl;
import app.data.dao.ScoreDao;
import app.data.dao.ScoreStatsDao;
import app.data.dao.SheetMusicDao;
import app.data.dao.SongDao;
import app.data.dao.SongDaoImpl2;
import app.data.dao.SongGenreDao;
import app.data.dao.SongGenreDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProjectDatabase_Impl extends ProjectDatabase {
  public volatile SheetMusicDao sheetmusicDao;

  public volatile ScoreDao scoreDao;

  public volatile ArtistDao artistDao;

  public volatile SongDao songDao;

  public volatile SongGenreDao songGenreDao;

  public volatile ScoreStatsDao scoreStatsDao;

  public volatile PlaylistDao playlistDao;

  public volatile ChartDao chartDao;

  public volatile InstrumentDao instrumentDao;

  public volatile MusicCatalog musicCatalog;

  @Override
  public a.u.a.c_2 f(a.s.a_2 config) {
    final j _openHelper = new j(config, new a.s.j.a_2(13) {
      @Override
      public void a(a.u.a.b_2 _db) {
        final a.u.a.f.a_2 _framework = (a.u.a.f.a_2) _db;
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `song` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `t` TEXT, `leaderboard_l` TEXT, `leaderboard_p` TEXT, `coin_cost` INTEGER NOT NULL, `base_easy_score` INTEGER NOT NULL, `preloaded` INTEGER NOT NULL, `f` TEXT, `g` INTEGER NOT NULL, `genres` TEXT, `album` INTEGER NOT NULL, `s` INTEGER NOT NULL, `artist` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `u` TEXT, `icon` TEXT, `l` TEXT, `score_l` INTEGER NOT NULL, `score_l_easy` INTEGER NOT NULL, `score_l_medium` INTEGER NOT NULL, `score_l_hard` INTEGER NOT NULL, `score_p` INTEGER NOT NULL, `score_p_easy` INTEGER NOT NULL, `score_p_medium` INTEGER NOT NULL, `score_p_hard` INTEGER NOT NULL, `score_p_infinity` INTEGER NOT NULL, `perf_accuracy` INTEGER NOT NULL, `perf_speed` INTEGER NOT NULL, `perf_other` INTEGER NOT NULL, `tempo` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_UPDATE BEFORE UPDATE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_DELETE BEFORE DELETE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_UPDATE AFTER UPDATE ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_INSERT AFTER INSERT ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `sheetmusic` (`s` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hand_1_Sound` TEXT, `hand_1_Length` INTEGER NOT NULL, `hand_2_Sound` TEXT, `hand_2_Length` INTEGER NOT NULL, `unitBeatDuration` INTEGER NOT NULL, `chord` TEXT, `chordLength` INTEGER NOT NULL, `bar_no` INTEGER NOT NULL, `play_speed` INTEGER NOT NULL, `hand_1_has_dot` INTEGER NOT NULL, `hand_2_has_dot` INTEGER NOT NULL, `hand_1_notations` TEXT, `hand_2_notations` TEXT, PRIMARY KEY(`s`, `seq`))");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `artist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `aka` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `songgenres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `g` INTEGER NOT NULL, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `d` INTEGER, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlist_s` ON `playlist` (`s`)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s` INTEGER NOT NULL, `t` TEXT, `u` TEXT, `icon` TEXT, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ggamesid` INTEGER NOT NULL, `overall_score` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `u` TEXT, `n` TEXT, `url` TEXT, `icon` TEXT, `isRatedApp` INTEGER NOT NULL, `lastsync_ver` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `coinhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `reason` TEXT, `d` INTEGER)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `instrument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `midiInstrumentCode` INTEGER NOT NULL, `shortName` TEXT, `name` TEXT, `desc` TEXT, `status` INTEGER NOT NULL, `d` INTEGER, `o` INTEGER NOT NULL)");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS `score_song` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `score_l` INTEGER NOT NULL, `score_l_easy` INTEGER NOT NULL, `score_l_medium` INTEGER NOT NULL, `score_l_hard` INTEGER NOT NULL, `score_p` INTEGER NOT NULL, `score_p_easy` INTEGER NOT NULL, `score_p_medium` INTEGER NOT NULL, `score_p_hard` INTEGER NOT NULL, `score_p_infinity` INTEGER NOT NULL, `score` REAL NOT NULL, `perf_accuracy` REAL NOT NULL, `perf_speed` REAL NOT NULL, `progress` REAL NOT NULL, `performance` REAL NOT NULL, `t` INTEGER NOT NULL, PRIMARY KEY(`userId`, `songId`))");
        _framework.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _framework.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1bde866b0103ffa3eef1b423c70b4ff')");
      }

      @Override
      public void b(a.u.a.b_2 _db) {
        final a.u.a.f.a_2 _framework = (a.u.a.f.a_2) _db;
        _framework.b.execSQL("DROP TABLE IF EXISTS `song`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `songsFts`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `sheetmusic`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `artist`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `genre`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `songgenres`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `playlist`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `album`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `user`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `coinhistory`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `instrument`");
        _framework.b.execSQL("DROP TABLE IF EXISTS `score_song`");
        if (ProjectDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ProjectDatabase_Impl.this.h.size(); _i < _size; _i++) {
            // The callbacks do nothing here beyond requiring a registered instance
            if (ProjectDatabase_Impl.this.h.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void c(a.u.a.b_2 _db) {
        if (ProjectDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ProjectDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ProjectDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(a.u.a.b_2 _db) {
        ProjectDatabase_Impl.this.a_5 = _db;
        ProjectDatabase_Impl.this.i(_db);
        final List<a.s.i.b_2> _callbacks = ProjectDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // The callbacks do nothing here beyond requiring a registered instance
            if (ProjectDatabase_Impl.this.h.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void e(a.u.a.b_2 _db) {
        final a.u.a.f.a_2 _framework = (a.u.a.f.a_2) _db;
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_UPDATE BEFORE UPDATE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_BEFORE_DELETE BEFORE DELETE ON `song` BEGIN DELETE FROM `songsFts` WHERE `docid`=OLD.`rowid`; END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_UPDATE AFTER UPDATE ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
        _framework.b.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_songsFts_AFTER_INSERT AFTER INSERT ON `song` BEGIN INSERT INTO `songsFts`(`docid`, `t`) VALUES (NEW.`rowid`, NEW.`t`); END");
      }

      @Override
      public void f(a.u.a.b_2 _db) {
        a.s.r.b_2.a(_db);
      }

      @Override
      public a.s.j.b_2 g(a.u.a.b_2 _db) {
        final HashMap<String, a.s.r.d_2.a_2> _columnsSong = new HashMap<String, a.s.r.d_2.a_2>(30);
        _columnsSong.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSong.put("t", new a.s.r.d_2.a_2("t", "TEXT", false, 0, null, 1));
        _columnsSong.put("leaderboard_l", new a.s.r.d_2.a_2("leaderboard_l", "TEXT", false, 0, null, 1));
        _columnsSong.put("leaderboard_p", new a.s.r.d_2.a_2("leaderboard_p", "TEXT", false, 0, null, 1));
        _columnsSong.put("coin_cost", new a.s.r.d_2.a_2("coin_cost", "INTEGER", true, 0, null, 1));
        _columnsSong.put("base_easy_score", new a.s.r.d_2.a_2("base_easy_score", "INTEGER", true, 0, null, 1));
        _columnsSong.put("preloaded", new a.s.r.d_2.a_2("preloaded", "INTEGER", true, 0, null, 1));
        _columnsSong.put("f", new a.s.r.d_2.a_2("f", "TEXT", false, 0, null, 1));
        _columnsSong.put("g", new a.s.r.d_2.a_2("g", "INTEGER", true, 0, null, 1));
        _columnsSong.put("genres", new a.s.r.d_2.a_2("genres", "TEXT", false, 0, null, 1));
        _columnsSong.put("album", new a.s.r.d_2.a_2("album", "INTEGER", true, 0, null, 1));
        _columnsSong.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsSong.put("artist", new a.s.r.d_2.a_2("artist", "INTEGER", true, 0, null, 1));
        _columnsSong.put("fav", new a.s.r.d_2.a_2("fav", "INTEGER", true, 0, null, 1));
        _columnsSong.put("u", new a.s.r.d_2.a_2("u", "TEXT", false, 0, null, 1));
        _columnsSong.put("icon", new a.s.r.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsSong.put("l", new a.s.r.d_2.a_2("l", "TEXT", false, 0, null, 1));
        _columnsSong.put("score_l", new a.s.r.d_2.a_2("score_l", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_easy", new a.s.r.d_2.a_2("score_l_easy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_medium", new a.s.r.d_2.a_2("score_l_medium", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_l_hard", new a.s.r.d_2.a_2("score_l_hard", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p", new a.s.r.d_2.a_2("score_p", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_easy", new a.s.r.d_2.a_2("score_p_easy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_medium", new a.s.r.d_2.a_2("score_p_medium", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_hard", new a.s.r.d_2.a_2("score_p_hard", "INTEGER", true, 0, null, 1));
        _columnsSong.put("score_p_infinity", new a.s.r.d_2.a_2("score_p_infinity", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_accuracy", new a.s.r.d_2.a_2("perf_accuracy", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_speed", new a.s.r.d_2.a_2("perf_speed", "INTEGER", true, 0, null, 1));
        _columnsSong.put("perf_other", new a.s.r.d_2.a_2("perf_other", "INTEGER", true, 0, null, 1));
        _columnsSong.put("tempo", new a.s.r.d_2.a_2("tempo", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysSong = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesSong = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoSong = new a.s.r.d_2("song", _columnsSong, _foreignKeysSong, _indicesSong);
        final a.s.r.d_2 _existingSong = a.s.r.d_2.a(_db, "song");
        if (! _infoSong.equals(_existingSong)) {
          return new a.s.j.b_2(false, "song(com.jalsanix.piano_tiles_and_learn.db.entity.SongEntity).\n"
                  + " Expected:\n" + _infoSong + "\n"
                  + " Found:\n" + _existingSong);
        }
        final HashSet<String> _columnsSongsFts = new HashSet<String>(1);
        _columnsSongsFts.add("t");
        final a.s.r.c_2 _infoSongsFts = new a.s.r.c_2("songsFts", _columnsSongsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        final a.s.r.c_2 _existingSongsFts = a.s.r.c_2.b(_db, "songsFts");
        if (! _infoSongsFts.equals(_existingSongsFts)) {
          return new a.s.j.b_2(false, "songsFts(com.jalsanix.piano_tiles_and_learn.db.entity.SongsFtsEntity).\n"
                  + " Expected:\n" + _infoSongsFts + "\n"
                  + " Found:\n" + _existingSongsFts);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsSheetmusic = new HashMap<String, a.s.r.d_2.a_2>(15);
        _columnsSheetmusic.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 1, null, 1));
        _columnsSheetmusic.put("seq", new a.s.r.d_2.a_2("seq", "INTEGER", true, 2, null, 1));
        _columnsSheetmusic.put("hand_1_Sound", new a.s.r.d_2.a_2("hand_1_Sound", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_1_Length", new a.s.r.d_2.a_2("hand_1_Length", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_2_Sound", new a.s.r.d_2.a_2("hand_2_Sound", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_2_Length", new a.s.r.d_2.a_2("hand_2_Length", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("unitBeatDuration", new a.s.r.d_2.a_2("unitBeatDuration", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("chord", new a.s.r.d_2.a_2("chord", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("chordLength", new a.s.r.d_2.a_2("chordLength", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("bar_no", new a.s.r.d_2.a_2("bar_no", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("play_speed", new a.s.r.d_2.a_2("play_speed", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_1_has_dot", new a.s.r.d_2.a_2("hand_1_has_dot", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_2_has_dot", new a.s.r.d_2.a_2("hand_2_has_dot", "INTEGER", true, 0, null, 1));
        _columnsSheetmusic.put("hand_1_notations", new a.s.r.d_2.a_2("hand_1_notations", "TEXT", false, 0, null, 1));
        _columnsSheetmusic.put("hand_2_notations", new a.s.r.d_2.a_2("hand_2_notations", "TEXT", false, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysSheetmusic = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesSheetmusic = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoSheetmusic = new a.s.r.d_2("sheetmusic", _columnsSheetmusic, _foreignKeysSheetmusic, _indicesSheetmusic);
        final a.s.r.d_2 _existingSheetmusic = a.s.r.d_2.a(_db, "sheetmusic");
        if (! _infoSheetmusic.equals(_existingSheetmusic)) {
          return new a.s.j.b_2(false, "sheetmusic(com.jalsanix.piano_tiles_and_learn.db.entity.SheetmusicEntity).\n"
                  + " Expected:\n" + _infoSheetmusic + "\n"
                  + " Found:\n" + _existingSheetmusic);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsArtist = new HashMap<String, a.s.r.d_2.a_2>(7);
        _columnsArtist.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsArtist.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsArtist.put("t", new a.s.r.d_2.a_2("t", "TEXT", false, 0, null, 1));
        _columnsArtist.put("aka", new a.s.r.d_2.a_2("aka", "TEXT", false, 0, null, 1));
        _columnsArtist.put("u", new a.s.r.d_2.a_2("u", "TEXT", false, 0, null, 1));
        _columnsArtist.put("icon", new a.s.r.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsArtist.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysArtist = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesArtist = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoArtist = new a.s.r.d_2("artist", _columnsArtist, _foreignKeysArtist, _indicesArtist);
        final a.s.r.d_2 _existingArtist = a.s.r.d_2.a(_db, "artist");
        if (! _infoArtist.equals(_existingArtist)) {
          return new a.s.j.b_2(false, "artist(com.jalsanix.piano_tiles_and_learn.db.entity.ArtistEntity).\n"
                  + " Expected:\n" + _infoArtist + "\n"
                  + " Found:\n" + _existingArtist);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsGenre = new HashMap<String, a.s.r.d_2.a_2>(4);
        _columnsGenre.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGenre.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsGenre.put("t", new a.s.r.d_2.a_2("t", "TEXT", false, 0, null, 1));
        _columnsGenre.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysGenre = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesGenre = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoGenre = new a.s.r.d_2("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
        final a.s.r.d_2 _existingGenre = a.s.r.d_2.a(_db, "genre");
        if (! _infoGenre.equals(_existingGenre)) {
          return new a.s.j.b_2(false, "genre(com.jalsanix.piano_tiles_and_learn.db.entity.GenreEntity).\n"
                  + " Expected:\n" + _infoGenre + "\n"
                  + " Found:\n" + _existingGenre);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsSonggenres = new HashMap<String, a.s.r.d_2.a_2>(4);
        _columnsSonggenres.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSonggenres.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsSonggenres.put("g", new a.s.r.d_2.a_2("g", "INTEGER", true, 0, null, 1));
        _columnsSonggenres.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysSonggenres = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesSonggenres = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoSonggenres = new a.s.r.d_2("songgenres", _columnsSonggenres, _foreignKeysSonggenres, _indicesSonggenres);
        final a.s.r.d_2 _existingSonggenres = a.s.r.d_2.a(_db, "songgenres");
        if (! _infoSonggenres.equals(_existingSonggenres)) {
          return new a.s.j.b_2(false, "songgenres(com.jalsanix.piano_tiles_and_learn.db.entity.SonggenresEntity).\n"
                  + " Expected:\n" + _infoSonggenres + "\n"
                  + " Found:\n" + _existingSonggenres);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsPlaylist = new HashMap<String, a.s.r.d_2.a_2>(5);
        _columnsPlaylist.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylist.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsPlaylist.put("t", new a.s.r.d_2.a_2("t", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("d", new a.s.r.d_2.a_2("d", "INTEGER", false, 0, null, 1));
        _columnsPlaylist.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysPlaylist = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesPlaylist = new HashSet<a.s.r.d_2.d_3>(1);
        _indicesPlaylist.add(new a.s.r.d_2.d_3("index_playlist_s", true, Arrays.asList("s")));
        final a.s.r.d_2 _infoPlaylist = new a.s.r.d_2("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final a.s.r.d_2 _existingPlaylist = a.s.r.d_2.a(_db, "playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new a.s.j.b_2(false, "playlist(com.jalsanix.piano_tiles_and_learn.db.entity.PlaylistEntity).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsAlbum = new HashMap<String, a.s.r.d_2.a_2>(6);
        _columnsAlbum.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbum.put("s", new a.s.r.d_2.a_2("s", "INTEGER", true, 0, null, 1));
        _columnsAlbum.put("t", new a.s.r.d_2.a_2("t", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("u", new a.s.r.d_2.a_2("u", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("icon", new a.s.r.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysAlbum = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesAlbum = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoAlbum = new a.s.r.d_2("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        final a.s.r.d_2 _existingAlbum = a.s.r.d_2.a(_db, "album");
        if (! _infoAlbum.equals(_existingAlbum)) {
          return new a.s.j.b_2(false, "album(com.jalsanix.piano_tiles_and_learn.db.entity.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsUser = new HashMap<String, a.s.r.d_2.a_2>(10);
        _columnsUser.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("ggamesid", new a.s.r.d_2.a_2("ggamesid", "INTEGER", true, 0, null, 1));
        _columnsUser.put("overall_score", new a.s.r.d_2.a_2("overall_score", "INTEGER", true, 0, null, 1));
        _columnsUser.put("coins", new a.s.r.d_2.a_2("coins", "INTEGER", true, 0, null, 1));
        _columnsUser.put("u", new a.s.r.d_2.a_2("u", "TEXT", false, 0, null, 1));
        _columnsUser.put("n", new a.s.r.d_2.a_2("n", "TEXT", false, 0, null, 1));
        _columnsUser.put("url", new a.s.r.d_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsUser.put("icon", new a.s.r.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsUser.put("isRatedApp", new a.s.r.d_2.a_2("isRatedApp", "INTEGER", true, 0, null, 1));
        _columnsUser.put("lastsync_ver", new a.s.r.d_2.a_2("lastsync_ver", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysUser = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesUser = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoUser = new a.s.r.d_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final a.s.r.d_2 _existingUser = a.s.r.d_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new a.s.j.b_2(false, "user(com.jalsanix.piano_tiles_and_learn.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsCoinhistory = new HashMap<String, a.s.r.d_2.a_2>(4);
        _columnsCoinhistory.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCoinhistory.put("amount", new a.s.r.d_2.a_2("amount", "INTEGER", true, 0, null, 1));
        _columnsCoinhistory.put("reason", new a.s.r.d_2.a_2("reason", "TEXT", false, 0, null, 1));
        _columnsCoinhistory.put("d", new a.s.r.d_2.a_2("d", "INTEGER", false, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysCoinhistory = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesCoinhistory = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoCoinhistory = new a.s.r.d_2("coinhistory", _columnsCoinhistory, _foreignKeysCoinhistory, _indicesCoinhistory);
        final a.s.r.d_2 _existingCoinhistory = a.s.r.d_2.a(_db, "coinhistory");
        if (! _infoCoinhistory.equals(_existingCoinhistory)) {
          return new a.s.j.b_2(false, "coinhistory(com.jalsanix.piano_tiles_and_learn.db.entity.CoinhistoryEntity).\n"
                  + " Expected:\n" + _infoCoinhistory + "\n"
                  + " Found:\n" + _existingCoinhistory);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsInstrument = new HashMap<String, a.s.r.d_2.a_2>(8);
        _columnsInstrument.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsInstrument.put("midiInstrumentCode", new a.s.r.d_2.a_2("midiInstrumentCode", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("shortName", new a.s.r.d_2.a_2("shortName", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("name", new a.s.r.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("desc", new a.s.r.d_2.a_2("desc", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("status", new a.s.r.d_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("d", new a.s.r.d_2.a_2("d", "INTEGER", false, 0, null, 1));
        _columnsInstrument.put("o", new a.s.r.d_2.a_2("o", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysInstrument = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesInstrument = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoInstrument = new a.s.r.d_2("instrument", _columnsInstrument, _foreignKeysInstrument, _indicesInstrument);
        final a.s.r.d_2 _existingInstrument = a.s.r.d_2.a(_db, "instrument");
        if (! _infoInstrument.equals(_existingInstrument)) {
          return new a.s.j.b_2(false, "instrument(com.jalsanix.piano_tiles_and_learn.db.entity.InstrumentEntity).\n"
                  + " Expected:\n" + _infoInstrument + "\n"
                  + " Found:\n" + _existingInstrument);
        }
        final HashMap<String, a.s.r.d_2.a_2> _columnsScoreSong = new HashMap<String, a.s.r.d_2.a_2>(18);
        _columnsScoreSong.put("id", new a.s.r.d_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("userId", new a.s.r.d_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsScoreSong.put("songId", new a.s.r.d_2.a_2("songId", "INTEGER", true, 2, null, 1));
        _columnsScoreSong.put("score_l", new a.s.r.d_2.a_2("score_l", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_easy", new a.s.r.d_2.a_2("score_l_easy", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_medium", new a.s.r.d_2.a_2("score_l_medium", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_l_hard", new a.s.r.d_2.a_2("score_l_hard", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p", new a.s.r.d_2.a_2("score_p", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_easy", new a.s.r.d_2.a_2("score_p_easy", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_medium", new a.s.r.d_2.a_2("score_p_medium", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_hard", new a.s.r.d_2.a_2("score_p_hard", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score_p_infinity", new a.s.r.d_2.a_2("score_p_infinity", "INTEGER", true, 0, null, 1));
        _columnsScoreSong.put("score", new a.s.r.d_2.a_2("score", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("perf_accuracy", new a.s.r.d_2.a_2("perf_accuracy", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("perf_speed", new a.s.r.d_2.a_2("perf_speed", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("progress", new a.s.r.d_2.a_2("progress", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("performance", new a.s.r.d_2.a_2("performance", "REAL", true, 0, null, 1));
        _columnsScoreSong.put("t", new a.s.r.d_2.a_2("t", "INTEGER", true, 0, null, 1));
        final HashSet<a.s.r.d_2.b_2> _foreignKeysScoreSong = new HashSet<a.s.r.d_2.b_2>(0);
        final HashSet<a.s.r.d_2.d_3> _indicesScoreSong = new HashSet<a.s.r.d_2.d_3>(0);
        final a.s.r.d_2 _infoScoreSong = new a.s.r.d_2("score_song", _columnsScoreSong, _foreignKeysScoreSong, _indicesScoreSong);
        final a.s.r.d_2 _existingScoreSong = a.s.r.d_2.a(_db, "score_song");
        if (! _infoScoreSong.equals(_existingScoreSong)) {
          return new a.s.j.b_2(false, "score_song(com.jalsanix.piano_tiles_and_learn.db.entity.ScoreSongEntity).\n"
                  + " Expected:\n" + _infoScoreSong + "\n"
                  + " Found:\n" + _existingScoreSong);
        }
        return new a.s.j.b_2(true, null);
      }
    }, "a1bde866b0103ffa3eef1b423c70b4ff", "decb30e34399a226f3279e6257155a9e");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final a.u.a.c_2.b_2 _sqliteConfig = new a.u.a.c_2.b_2(_context, _name, _openHelper);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public g e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("songsFts", "song");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "song","songsFts","sheetmusic","artist","genre","songgenres","playlist","album","user","coinhistory","instrument","score_song");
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
}
