/*
 * Keeps one Room database for the whole process, plus a four-thread pool for database work.
 * getInstance builds it lazily under a class lock from the application context. It names the file
 * base_library.db, registers a creation callback that inserts a starting user row, and registers
 * migrations for every step from version 1 to 5. Steps 1→2, 2→3 and 3→4 run no SQL, while 4→5 adds
 * three assessment columns to user.
 */
package com.jalsanix.base_library.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Database Base
 */
public abstract class ProjectDatabase extends RoomDatabase {

    // singleton instance
    public static volatile ProjectDatabase INSTANCE;
    // thread pool size
    private static final int NUMBER_OF_THREADS = 4;

    // executor service
    public static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);
    /**
     * Same pool object as databaseWriteExecutor, not a second pool, so work posted under either
     * name shares the same four threads.
     */
    public static final ExecutorService databaseExecutor = databaseWriteExecutor;

    public static ProjectDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ProjectDatabase.class) {
                // Second check inside the lock: two threads that both saw null at the outer check
                // would otherwise each build a database.
                if (INSTANCE == null) {
                    // The application context is used so the long-lived singleton does not keep an
                    // activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    ProjectDatabase.class, "base_library.db")
                            .addCallback(prepopulateCallback)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // prepopulate callback
    public static RoomDatabase.Callback prepopulateCallback = new Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            // Runs only when the database file is first created. The positional insert gives all
            // 18 columns in the order of the create statement: id 1, six empty strings for the
            // text columns, iconDrawbleId 1, then ten zeros. Adding or reordering columns means
            // changing this list.
            databaseWriteExecutor.execute(() -> {
                db.execSQL("INSERT INTO user VALUES (1,'','','','','','',1,0,0,0,0,0,0,0,0,0,0)");
            });
        }
    };

    // Migrations
    // Database migration
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Runs no SQL but gives Room a registered path from version 1 to 2; the next two
        // migrations do the same for their steps.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            // Each column is NOT NULL with DEFAULT 0 so rows already in the table get 0. These
            // types and flags must match what schema validation expects, or opening fails.
            database.execSQL("ALTER TABLE user ADD COLUMN assessment_progress REAL NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user ADD COLUMN assessment_performance REAL NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user ADD COLUMN assessment_score REAL NOT NULL DEFAULT 0");

        }
    };
}
