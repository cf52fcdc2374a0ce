package com.jalsanix.base_midi_library.db;

import a.s.j;
import a.s.r.d_2;

import app.data.AssessmentDao;
import app.data.MidiSongDao;
import app.library.data.room.dao.SheetMusicDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ProjectDatabase_Impl extends ProjectDatabase {
    @Override
    public a.u.a.c_2 f(final a.s.a_2 configuration) {
        final a.s.j openCallback = new a.s.j(configuration, new a.s.j.a_2(4) {
            @Override
            public void a(final a.u.a.b_2 db) {
                ((a.u.a.f.a_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS `midi_sheetmusic` (`userId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `title` TEXT, `s` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hand_1_Sound` TEXT, `hand_1_Length` INTEGER NOT NULL, `hand_2_Sound` TEXT, `hand_2_Length` INTEGER NOT NULL, `unitBeatDuration` INTEGER NOT NULL, `chord` TEXT, `chordLength` INTEGER NOT NULL, `bar_no` INTEGER NOT NULL, `play_speed` INTEGER NOT NULL, `hand_1_has_dot` INTEGER NOT NULL, `hand_2_has_dot` INTEGER NOT NULL, `hand_1_notations` TEXT, `hand_2_notations` TEXT, PRIMARY KEY(`s`, `seq`))");
                ((a.u.a.f.a_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS `assessment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `date` INTEGER NOT NULL, `plays` TEXT, `submission_notes` TEXT, `perf_accuracy` REAL NOT NULL, `perf_score` REAL NOT NULL, `perf_sync` REAL NOT NULL, `perf_speed` REAL NOT NULL, `perf_todo_1` REAL NOT NULL, `perf_todo_2` REAL NOT NULL, `perf_todo_3` REAL NOT NULL, `perf_todo_4` REAL NOT NULL)");
                ((a.u.a.f.a_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS `midi_song` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `t` TEXT, `genre` TEXT, `icon` TEXT, `l` TEXT, `tempo` INTEGER NOT NULL)");
                ((a.u.a.f.a_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((a.u.a.f.a_2) db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c811453f3b142a40354d91a23d6c6396')");
            }

            @Override
            public void b(final a.u.a.b_2 db) {
                ((a.u.a.f.a_2) db).b.execSQL("DROP TABLE IF EXISTS `midi_sheetmusic`");
                ((a.u.a.f.a_2) db).b.execSQL("DROP TABLE IF EXISTS `assessment`");
                ((a.u.a.f.a_2) db).b.execSQL("DROP TABLE IF EXISTS `midi_song`");
                if (ProjectDatabase_Impl.this.h != null) {
                    // the callbacks have no work here; only null entries are rejected
                    for (int size = ProjectDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        if (ProjectDatabase_Impl.this.h.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void c(final a.u.a.b_2 db) {
                if (ProjectDatabase_Impl.this.h != null) {
                    for (int size = ProjectDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        ProjectDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void d(final a.u.a.b_2 database) {
                ProjectDatabase_Impl.this.a_5 = database;
                ProjectDatabase_Impl.this.i(database);
                if (ProjectDatabase_Impl.this.h != null) {
                    // the callbacks have no work here; only null entries are rejected
                    for (int size = ProjectDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        if (ProjectDatabase_Impl.this.h.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void e(final a.u.a.b_2 db) {
            }

            @Override
            public void f(final a.u.a.b_2 db) {
                a.s.r.b_2.a(db);
            }

            @Override
            public j.b_2 g(final a.u.a.b_2 db) {
                final HashMap<String, d_2.a_2> hashMap = new HashMap<String, d_2.a_2>(18);
                hashMap.put("userId", new d_2.a_2("userId", "INTEGER", true, 0, null, 1));
                hashMap.put("status", new d_2.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new d_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("s", new d_2.a_2("s", "INTEGER", true, 1, null, 1));
                hashMap.put("seq", new d_2.a_2("seq", "INTEGER", true, 2, null, 1));
                hashMap.put("hand_1_Sound", new d_2.a_2("hand_1_Sound", "TEXT", false, 0, null, 1));
                hashMap.put("hand_1_Length", new d_2.a_2("hand_1_Length", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_2_Sound", new d_2.a_2("hand_2_Sound", "TEXT", false, 0, null, 1));
                hashMap.put("hand_2_Length", new d_2.a_2("hand_2_Length", "INTEGER", true, 0, null, 1));
                hashMap.put("unitBeatDuration", new d_2.a_2("unitBeatDuration", "INTEGER", true, 0, null, 1));
                hashMap.put("chord", new d_2.a_2("chord", "TEXT", false, 0, null, 1));
                hashMap.put("chordLength", new d_2.a_2("chordLength", "INTEGER", true, 0, null, 1));
                hashMap.put("bar_no", new d_2.a_2("bar_no", "INTEGER", true, 0, null, 1));
                hashMap.put("play_speed", new d_2.a_2("play_speed", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_1_has_dot", new d_2.a_2("hand_1_has_dot", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_2_has_dot", new d_2.a_2("hand_2_has_dot", "INTEGER", true, 0, null, 1));
                hashMap.put("hand_1_notations", new d_2.a_2("hand_1_notations", "TEXT", false, 0, null, 1));
                hashMap.put("hand_2_notations", new d_2.a_2("hand_2_notations", "TEXT", false, 0, null, 1));
                final d_2 sheetmusicExpected = new d_2("midi_sheetmusic", hashMap, new HashSet<d_2.b_2>(0), new HashSet<d_2.d_3>(0));
                final d_2 sheetmusicExisting = d_2.a(db, "midi_sheetmusic");
                if (!sheetmusicExpected.equals(sheetmusicExisting)) {
                    return new j.b_2(false, "midi_sheetmusic(com.jalsanix.base_midi_library.db.entity.MidiSheetmusicEntity).\n Expected:\n" + sheetmusicExpected + "\n Found:\n" + sheetmusicExisting);
                }
                HashMap<String, d_2.a_2> hashMap2 = new HashMap<String, d_2.a_2>(15);
                hashMap2.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("songId", new d_2.a_2("songId", "INTEGER", true, 0, null, 1));
                hashMap2.put("userId", new d_2.a_2("userId", "INTEGER", true, 0, null, 1));
                hashMap2.put("status", new d_2.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("date", new d_2.a_2("date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plays", new d_2.a_2("plays", "TEXT", false, 0, null, 1));
                hashMap2.put("submission_notes", new d_2.a_2("submission_notes", "TEXT", false, 0, null, 1));
                hashMap2.put("perf_accuracy", new d_2.a_2("perf_accuracy", "REAL", true, 0, null, 1));
                hashMap2.put("perf_score", new d_2.a_2("perf_score", "REAL", true, 0, null, 1));
                hashMap2.put("perf_sync", new d_2.a_2("perf_sync", "REAL", true, 0, null, 1));
                hashMap2.put("perf_speed", new d_2.a_2("perf_speed", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_1", new d_2.a_2("perf_todo_1", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_2", new d_2.a_2("perf_todo_2", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_3", new d_2.a_2("perf_todo_3", "REAL", true, 0, null, 1));
                hashMap2.put("perf_todo_4", new d_2.a_2("perf_todo_4", "REAL", true, 0, null, 1));
                final d_2 assessmentExpected = new d_2("assessment", hashMap2, new HashSet<d_2.b_2>(0), new HashSet<d_2.d_3>(0));
                final d_2 assessmentExisting = d_2.a(db, "assessment");
                if (!assessmentExpected.equals(assessmentExisting)) {
                    return new j.b_2(false, "assessment(com.jalsanix.base_midi_library.db.entity.AssessmentEntity).\n Expected:\n" + assessmentExpected + "\n Found:\n" + assessmentExisting);
                }
                HashMap<String, d_2.a_2> hashMap3 = new HashMap<String, d_2.a_2>(7);
                hashMap3.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("userId", new d_2.a_2("userId", "INTEGER", true, 0, null, 1));
                hashMap3.put("t", new d_2.a_2("t", "TEXT", false, 0, null, 1));
                hashMap3.put("genre", new d_2.a_2("genre", "TEXT", false, 0, null, 1));
                hashMap3.put("icon", new d_2.a_2("icon", "TEXT", false, 0, null, 1));
                hashMap3.put("l", new d_2.a_2("l", "TEXT", false, 0, null, 1));
                hashMap3.put("tempo", new d_2.a_2("tempo", "INTEGER", true, 0, null, 1));
                final d_2 songExpected = new d_2("midi_song", hashMap3, new HashSet<d_2.b_2>(0), new HashSet<d_2.d_3>(0));
                final d_2 songExisting = d_2.a(db, "midi_song");
                if (!songExpected.equals(songExisting)) {
                    return new j.b_2(false, "midi_song(com.jalsanix.base_midi_library.db.entity.MidiSongEntity).\n Expected:\n" + songExpected + "\n Found:\n" + songExisting);
                }
                return new j.b_2(true, null);
            }
        }, "c811453f3b142a40354d91a23d6c6396", "57819bbce9e9635a2a569d63a477947c");
        if (configuration.b == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final a.u.a.c_2.b_2 config = new a.u.a.c_2.b_2(configuration.b, configuration.c, openCallback);
        return configuration.a.a(config);
    }

    @Override
    public a.s.g e() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new a.s.g(this, shadowTablesMap, viewTables, new String[]{"midi_sheetmusic", "assessment", "midi_song"});
    }

    public volatile SheetMusicDao sheetMusicDao;
    public volatile MidiSongDao midiSongDao;
    public volatile AssessmentDao assessmentDao;
}
