/*
 * Provides one shared Room database per process, opened from a bundled asset file and brought to
 * schema version 4. getInstance builds it lazily under double-checked locking on the class. It
 * registers a no-op create callback and three migrations, each adding the columns and tables of
 * the next version, and Room chains them so a version 1 file runs all three in order. A fixed pool
 * of four threads is exposed under two names for work that must stay off the main thread.
 */
package com.jalsanix.base_midi_library.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ProjectDatabase extends RoomDatabase {

    /**
     * Written once inside the synchronized block; volatile so threads that read it outside the
     * lock see a fully built object, not a partly constructed one.
     */
    public static volatile ProjectDatabase instance;
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(4);
    /**
     * Alias of executor, not a second pool: writes and any other submitted tasks share the same
     * four threads and queue behind each other.
     */
    public static final ExecutorService databaseWriteExecutor = executor;

    public ProjectDatabase() {
    }

    /**
     * Returns the same instance on every call after the first; only the application context of the
     * argument is kept, so passing an Activity does not tie the singleton to that Activity.
     */
    public static ProjectDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ProjectDatabase.class) {
                // Checked again under the lock so two threads that both saw null before entering
                // do not each build a database.
                if (instance == null) {

                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext()
                                    , ProjectDatabase.class, "base_midi_library.db");
                    // prepopulate the database from the bundled asset
                    builder.createFromAsset("db/base_midi_library.db");
                    builder.addCallback(emptyCallback);
                    // Room picks the migration path by start and end version, so a file at version
                    // 2 runs only migration2To3 and then migration3To4.
                    builder.addMigrations(migration1To2);
                    builder.addMigrations(migration2To3);
                    builder.addMigrations(migration3To4);
                    // build() returns the subclass Room finds by appending _Impl to this class's
                    // name, which is why the cast to ProjectDatabase holds.
                    instance = (ProjectDatabase) builder.build();
                }
            }
        }

        return instance;
    }

    /**
     * Registered on every build, but does nothing when Room first creates the file.
     */
    public static RoomDatabase.Callback emptyCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }
    };

    /**
     * Adds two flag columns to midi_sheetmusic, with existing rows set to 0, and creates the
     * assessment table that migration2To3 then alters.
     */
    public static Migration migration1To2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_1_has_dot INTEGER NOT NULL DEFAULT 0"
            );
            database.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_2_has_dot INTEGER NOT NULL DEFAULT 0"
            );

            database.execSQL("CREATE TABLE assessment (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `songId` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL DEFAULT 0, `plays` TEXT, `perf_speed` REAL NOT NULL DEFAULT 0, `perf_accuracy` REAL NOT NULL DEFAULT 0, `perf_score` REAL NOT NULL DEFAULT 0, `perf_todo_1` REAL NOT NULL DEFAULT 0, `perf_todo_2` REAL NOT NULL DEFAULT 0, `perf_todo_3` REAL NOT NULL DEFAULT 0, `perf_todo_4` REAL NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");

        }
    };

    /**
     * Depends on the assessment table from migration1To2; submission_notes is added nullable, and
     * perf_sync gets 0 for rows that already exist.
     */
    public static Migration migration2To3 = new Migration(2,3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE assessment ADD COLUMN `submission_notes` TEXT"
            );
            database.execSQL(
                    "ALTER TABLE assessment ADD COLUMN perf_sync REAL NOT NULL DEFAULT 0"
            );


        }
    };
    /**
     * Adds two nullable text columns to midi_sheetmusic and creates midi_song, completing the
     * version 4 layout.
     */
    public static Migration migration3To4 = new Migration(3,4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_1_notations TEXT"
            );
            database.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_2_notations TEXT"
            );
            database.execSQL("CREATE TABLE midi_song (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `t` TEXT, `genre` TEXT, `icon` TEXT, `l` TEXT, `tempo` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");

        }
    };


}
