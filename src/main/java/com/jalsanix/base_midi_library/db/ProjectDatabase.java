package com.jalsanix.base_midi_library.db;

import a.b.k.m;
import a.s.i;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ProjectDatabase extends i {

    public static volatile ProjectDatabase instance;
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(4);

    public ProjectDatabase() {
    }

    public static ProjectDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ProjectDatabase.class) {
                if (instance == null) {

                    i.a_2 builder = m.e.v(context.getApplicationContext()
                                    , ProjectDatabase.class, "base_midi_library.db");
                    // prepopulate the database from the bundled asset
                    builder.l = "db/base_midi_library.db";
                    builder.a(emptyCallback);
                    builder.b(migration1To2);
                    builder.b(migration2To3);
                    builder.b(migration3To4);
                    instance = (ProjectDatabase) builder.c();
                }
            }
        }

        return instance;
    }

    public static i.b_2 emptyCallback = new i.b_2() {
        @Override
        public void a(a.u.a.b_2 db) {
        }
    };

    public static a.s.q.a_2 migration1To2 = new a.s.q.a_2(1,2) {
        @Override
        public void a(a.u.a.b_2 database) {
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_1_has_dot INTEGER NOT NULL DEFAULT 0"
            );
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_2_has_dot INTEGER NOT NULL DEFAULT 0"
            );

            ((a.u.a.f.a_2) database).b.execSQL("CREATE TABLE assessment (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `songId` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `date` LONG NOT NULL DEFAULT 0, `plays` TEXT, `perf_speed` REAL NOT NULL DEFAULT 0, `perf_accuracy` REAL NOT NULL DEFAULT 0, `perf_score` REAL NOT NULL DEFAULT 0, `perf_todo_1` REAL NOT NULL DEFAULT 0, `perf_todo_2` REAL NOT NULL DEFAULT 0, `perf_todo_3` REAL NOT NULL DEFAULT 0, `perf_todo_4` REAL NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");

        }
    };

    public static a.s.q.a_2 migration2To3 = new a.s.q.a_2(2,3) {
        @Override
        public void a(a.u.a.b_2 database) {
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE assessment ADD COLUMN `submission_notes` TEXT"
            );
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE assessment ADD COLUMN perf_sync REAL NOT NULL DEFAULT 0"
            );


        }
    };
    public static a.s.q.a_2 migration3To4 = new a.s.q.a_2(3,4) {
        @Override
        public void a(a.u.a.b_2 database) {
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_1_notations TEXT"
            );
            ((a.u.a.f.a_2) database).b.execSQL(
                    "ALTER TABLE midi_sheetmusic ADD COLUMN hand_2_notations TEXT"
            );
            ((a.u.a.f.a_2) database).b.execSQL("CREATE TABLE midi_song (`id` INTEGER NOT NULL DEFAULT 0, `userId` INTEGER NOT NULL DEFAULT 0, `t` TEXT, `genre` TEXT, `icon` TEXT, `l` TEXT, `tempo` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");

        }
    };


}
