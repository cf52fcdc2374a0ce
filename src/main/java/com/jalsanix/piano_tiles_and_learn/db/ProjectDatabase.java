/*
 * Defines the app's Room database as a lazily built process-wide singleton that starts from a
 * database file packaged in the assets, chains twelve migrations taking schema version 1 to 13,
 * and exposes DAO accessors that Room implements. When the database is created, a callback passes
 * a shared six-thread executor the job of building and filling a full-text index over the song
 * table. Three migrations read CSV assets through a SongValuesBuilder made from the static
 * appContext, so getInstance must have stored that field before any migration runs. The migrations
 * add columns, rewrite single rows by id, and insert imported rows with abort-on-conflict.
 */
package com.jalsanix.piano_tiles_and_learn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.core.db.columns.ArtistColumns;
import app.model.columns.BasicColumns;
import app.model.columns.ScoreColumns;
import app.model.columns.SequenceColumns;
import app.model.columns.SongColumns;
import app.model.columns.SongValuesBuilder;
import app.data.dao.ArtistDao;
import app.data.dao.ChartDao;
import app.data.dao.InstrumentDao;
import app.data.dao.MusicCatalog;
import app.data.dao.PlaylistDao;
import app.data.dao.ScoreDao;
import app.data.dao.SettingsDao;
import app.data.dao.SongGenreDao;
import app.data.dao.SongDao;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ProjectDatabase extends RoomDatabase {
    /**
     * Volatile, so a thread taking the unlocked fast path in getInstance sees an instance that
     * another thread has fully built and published.
     */
    public static volatile ProjectDatabase INSTANCE;
    /**
     * Captured from the first caller exactly as passed, not as the application context; each
     * CSV-importing migration builds its SongValuesBuilder from it.
     */
    public static Context appContext;
    /**
     * Fixed pool of six threads that callers share for background writes; the create callback
     * queues its full-text setup here.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(6);

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner check stops
     * two threads that both saw null from building two instances. Later calls return the first
     * instance and ignore the context they pass.
     */
    public static ProjectDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            // Set before the instance exists so migrations that read appContext find it filled; it
            // is written only while INSTANCE is still null.
            appContext = context;
            synchronized (ProjectDatabase.class) {
                if (INSTANCE == null) {
                    // Room selects migrations by their start and end versions, so a file at
                    // version 10 runs 10→11, 11→12, then 12→13, in that order.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ProjectDatabase.class, "syntaxia_piano_tiles_and_learn")
                            .createFromAsset("db/syntaxia_piano_tiles_and_learn")
                            .addCallback(createCallback)
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addMigrations(MIGRATION_11_12)
                            .addMigrations(MIGRATION_12_13)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The lambda captures the db handle given to onCreate, so the full-text work runs against that
     * handle on an executor thread after onCreate returns.
     */
    public static Callback createCallback = new Callback(){
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            //create and fill the fts table in the background
            databaseWriteExecutor.execute(() -> ProjectDatabase.populateSongsFts(db));
        }
    };

    /**
     * Builds an external-content FTS4 table over song: content=`song` means only the index is
     * stored and text is read back from song. The insert seeds the index with rowid equal to song
     * id for the rows present now, so songs added later are not indexed by this method.
     */
    private static void populateSongsFts(SupportSQLiteDatabase db) {
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `songsFts` USING FTS4(`t` TEXT, content=`song`)");
        db.execSQL("INSERT INTO songsFts (`rowid`, `t`) SELECT `id`, `t` FROM song");
    }

    /**
     * Room generates these implementations; the method names do not match their return types, so
     * pick an accessor by the DAO type it returns.
     */
    public abstract PlaylistDao getUserDao();
    public abstract SongDao getSongDao();
    public abstract SongGenreDao getSheetMusicDao();
    public abstract InstrumentDao getSongGenreDao();
    public abstract ChartDao getScoreSongDao();
    public abstract MusicCatalog sheetMusicDao();
    public abstract ArtistDao genreDao();
    public abstract SettingsDao settingsDao();
    public abstract ScoreDao scoreDao();

    /**
     * NOT NULL columns carry DEFAULT 0 because SQLite needs a default to add them to tables that
     * already hold rows; the two leaderboard columns are nullable text.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE song ADD COLUMN leaderboard_l TEXT");
            database.execSQL("ALTER TABLE song ADD COLUMN leaderboard_p TEXT");
            database.execSQL("ALTER TABLE song ADD COLUMN coin_cost INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN bar_no INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN play_speed INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Adds an ordering column o, default 1, to six tables; existing songs get base_easy_score 5
     * and preloaded 1 from the defaults.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE song ADD COLUMN base_easy_score INTEGER NOT NULL DEFAULT 5");
            database.execSQL("ALTER TABLE songgenres ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE genre ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE album ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE artist ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE playlist ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE instrument ADD COLUMN o INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user ADD COLUMN lastsync_ver INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE song ADD COLUMN genres TEXT");
            database.execSQL("ALTER TABLE song ADD COLUMN preloaded INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Rewrites o for three genre rows by id; an UPDATE whose id matches no row changes nothing and
     * raises no error.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("UPDATE genre SET o = 3 WHERE id = 5");
            database.execSQL("UPDATE genre SET o = 11 WHERE id = 2");
            database.execSQL("UPDATE genre SET o = 4 WHERE id = 3");
        }
    };

    /**
     * Renames genre 9, reassigns s and o on songgenres rows by id, and resets s and o on playlist
     * 1; each statement touches at most the one row with that id.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("UPDATE genre SET t = 'Cinematic' WHERE id = 9");
            database.execSQL("UPDATE songgenres SET s = 75, o = 2 WHERE id = 42");
            database.execSQL("UPDATE songgenres SET s = 78, o = 7 WHERE id = 72");
            database.execSQL("UPDATE songgenres SET s = 80, o = 5 WHERE id = 79");
            database.execSQL("UPDATE songgenres SET s = 86, o = 6 WHERE id = 93");
            database.execSQL("UPDATE songgenres SET s = 28, o = 1 WHERE id = 135");
            database.execSQL("UPDATE songgenres SET o = 10 WHERE id = 39");
            database.execSQL("UPDATE songgenres SET o = 9 WHERE id = 38");
            database.execSQL("UPDATE songgenres SET o = 8 WHERE id = 37");
            database.execSQL("UPDATE songgenres SET o = 9 WHERE id = 11");
            database.execSQL("UPDATE songgenres SET s = 103, o = 8 WHERE id = 92");
            database.execSQL("UPDATE songgenres SET s = 86, o = 7 WHERE id = 147");
            database.execSQL("UPDATE songgenres SET s = 92, o = 6 WHERE id = 150");
            database.execSQL("UPDATE songgenres SET s = 75, o = 5 WHERE id = 153");
            database.execSQL("UPDATE songgenres SET s = 87, o = 4 WHERE id = 151");
            database.execSQL("UPDATE playlist SET s = 80, o = 10 WHERE id = 1");
        }
    };

    /**
     * Changes the o value of a single songgenres row.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("UPDATE songgenres SET o = 100 WHERE id = 3");
        }
    };

    /**
     * Gives sixteen songs, chosen by id, the same coin_cost value.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 4");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 87");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 15");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 47");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 18");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 70");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 64");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 77");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 83");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 88");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 19");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 76");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 27");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 46");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 5");
            database.execSQL("UPDATE song SET coin_cost = 777777 WHERE id = 35");
        }
    };

    /**
     * Adds isRatedApp, then imports artist, songgenres and song rows from CSV assets. Each insert
     * uses CONFLICT_ABORT, so a row that breaks a constraint throws and fails the migration.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            var builder = new SongValuesBuilder(appContext);
            database.execSQL("ALTER TABLE user ADD COLUMN isRatedApp INTEGER NOT NULL DEFAULT 0");
            // Each line is split on commas, and field i+1 goes to column keys.get(i); with two
            // keys, the line "7,a,b" puts a under key 0 and b under key 1. A field holding a comma
            // shifts every later column, and a line with fewer than keys.size()+1 fields throws an
            // index error.
            for(var line : builder.settings.readLines(builder.context, "updates/v9/artist.csv",true)){
                var values = new ContentValues(6);
                // The column list is rebuilt for every line, although it depends only on builder.
                var keys = new ArtistColumns(builder);
                var pair = line.split("[,]");
                // the first csv field is the row id and is skipped
                for(int i = 0; i < keys.size(); ++i) {
                    values.put(keys.get(i), pair[i+1]);
                }
                database.insert("artist", SQLiteDatabase.CONFLICT_ABORT, values);
            }
            // Unlike the artist and song imports, the whole line, including its first field, is
            // handed to parseSongValues.
            for(var line : builder.settings.readLines(builder.context, "updates/v9/songgenres.csv",true)){
                var values = builder.parseSongValues(line);
                database.insert("songgenres", SQLiteDatabase.CONFLICT_ABORT, values);
            }
            for(var line : builder.settings.readLines(builder.context, "updates/v9/song.csv",true)){
                // 28 is only the initial capacity of the map; the columns actually written come
                // from ScoreColumns.
                var values = new ContentValues(28);
                var keys = new ScoreColumns(builder);
                var pair = line.split("[,]");
                for(int i = 0; i < keys.size(); ++i) {
                    values.put(keys.get(i), pair[i+1]);
                }
                database.insert("song", SQLiteDatabase.CONFLICT_ABORT, values);
            }
        }
    };

    /**
     * Sets s and l on two songs by id.
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("UPDATE song SET s = 1, l = 'Hard' WHERE id = 78");
            database.execSQL("UPDATE song SET s = 1, l = 'Hard' WHERE id = 82");
        }
    };

    /**
     * score_song is keyed by the pair userId and songId, so each user has at most one row per
     * song; id is a plain column defaulting to 0 and can repeat.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
          String createTableQuery = "CREATE TABLE score_song (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `songId` INTEGER NOT NULL DEFAULT 0, `score_l` INTEGER NOT NULL DEFAULT 0, `score_l_easy` INTEGER NOT NULL DEFAULT 0, `score_l_medium` INTEGER NOT NULL DEFAULT 0, `score_l_hard` INTEGER NOT NULL DEFAULT 0, `score_p` INTEGER NOT NULL DEFAULT 0, `score_p_easy` INTEGER NOT NULL DEFAULT 0, `score_p_medium` INTEGER NOT NULL DEFAULT 0, `score_p_hard` INTEGER NOT NULL DEFAULT 0, `score_p_infinity` INTEGER NOT NULL DEFAULT 0, `score` REAL NOT NULL DEFAULT 0, `perf_accuracy` REAL NOT NULL DEFAULT 0, `perf_speed` REAL NOT NULL DEFAULT 0, `progress` REAL NOT NULL DEFAULT 0, `performance` REAL NOT NULL DEFAULT 0, `t` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`, `songId`))";
            database.execSQL(createTableQuery);
        }
    };

    /**
     * Adds tempo and two dot flags, sets s to 0 for twelve songs, then replaces the whole
     * sheetmusic table with rows from a CSV asset.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            var builder = new SongValuesBuilder(appContext);
            database.execSQL("ALTER TABLE song ADD COLUMN tempo INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN hand_1_has_dot INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN hand_2_has_dot INTEGER NOT NULL DEFAULT 0");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 30");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 56");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 57");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 58");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 61");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 63");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 69");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 76");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 78");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 89");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 90");
            database.execSQL("UPDATE song SET s = 0 WHERE id = 91");
            // Clearing the table first means the abort-on-conflict inserts below meet no existing
            // rows.
            database.execSQL("DELETE FROM sheetmusic");
            for(var line : builder.settings.readLines(builder.context, "updates/ongoing/sheetmusic.csv",true)){
                var values = new ContentValues(11);
                var keys = new SequenceColumns(builder);
                var pair = line.split("[,]");
                // Here field i maps to keys.get(i) from field 0, so the first field is stored as
                // well: with two keys, "3,x" stores 3 under key 0 and x under key 1.
                for(int i = 0; i < keys.size(); ++i) {
                    values.put(keys.get(i), pair[i]);
                }
                database.insert("sheetmusic", SQLiteDatabase.CONFLICT_ABORT, values);
            }
        }
    };

    /**
     * Each import first collects the lines whose leading id passes a threshold, then inserts only
     * those. Integer.valueOf throws NumberFormatException on a non-numeric first field, which
     * fails the migration.
     */
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            var builder = new SongValuesBuilder(appContext);
            var genreLines = new ArrayList<String>();
            for(var line : builder.settings.readLines(builder.context, "updates/ongoing/genre.csv",true)){
                var pair = line.split("[,]");
                int id = Integer.valueOf(pair[0]);
                // Strictly greater: a genre line with id 15 is kept and one with id 14 is dropped.
                if (id > 14) genreLines.add(line);
            }

            for(var line : genreLines){
                var values = new ContentValues(3);
                var keys = new BasicColumns(builder);
                var pair = line.split("[,]");
                for(int i = 0; i < keys.size(); ++i) {
                    // The id field serves only the filter above; the stored columns start at field
                    // 1.
                    values.put(keys.get(i), pair[i+1]);
                }
                database.insert("genre", SQLiteDatabase.CONFLICT_ABORT, values);
            }

            var songGenreLines = new ArrayList<String>();
            for(var line : builder.settings.readLines(builder.context, "updates/ongoing/songgenres.csv", true)){
                var pair = line.split("[,]");
                int id = Integer.valueOf(pair[0]);
                // Keeps songgenres lines with id 222 and up; these whole lines go to
                // parseSongValues, as in the earlier songgenres import.
                if (id > 221) songGenreLines.add(line);
            }

            for(var line : songGenreLines){
                var values = builder.parseSongValues(line);
                database.insert("songgenres", SQLiteDatabase.CONFLICT_ABORT, values);
            }
        }
    };


    /**
     * The two notation columns are nullable text with no default, so existing sheetmusic rows hold
     * NULL in them.
     */
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN hand_1_notations TEXT");
            database.execSQL("ALTER TABLE sheetmusic ADD COLUMN hand_2_notations TEXT");
        }
    };
}
