package app.data;

import a.s.c_2;
import a.s.i;
import a.s.o;
import a.u.a.f.f;

import app.model.SongRecord;

import java.util.List;

public final class MidiSongDaoImpl implements MidiSongDao {
    public final i database;
    public final c_2<SongRecord> insertAdapter;
    public final o updateStatement;
    public final o deleteStatement;

    public MidiSongDaoImpl(i database) {
        this.database = database;
        this.insertAdapter = new c_2<SongRecord>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `midi_song` (`id`,`userId`,`t`,`genre`,`icon`,`l`,`tempo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(f statement, SongRecord songRecord) {
                statement.b.bindLong(1, songRecord.id);
                statement.b.bindLong(2, songRecord.userId);
                if (songRecord.title == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, songRecord.title);
                }
                if (songRecord.genre == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, songRecord.genre);
                }
                if (songRecord.icon == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, songRecord.icon);
                }
                if (songRecord.filePath == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, songRecord.filePath);
                }
                statement.b.bindLong(7, songRecord.tempo);
            }
        };
        this.updateStatement = new o(database) {
            @Override
            public String b() {
                return "Update midi_song set t = ? WHERE id = ?";
            }
        };
        this.deleteStatement = new o(database) {
            @Override
            public String b() {
                return "DELETE FROM midi_song WHERE id = ?";
            }
        };
    }

    public void insert(SongRecord song) {
        database.b();
        database.c();
        try {
            insertAdapter.f(song);
            database.l();
        } finally {
            database.g();
        }
    }

    public void insertAll(List<SongRecord> songs) {
        database.b();
        database.c();
        try {
            insertAdapter.e(songs);
            database.l();
        } finally {
            database.g();
        }
    }

    public void deleteById(int songId) {
        database.b();
        f acquire = deleteStatement.a();
        acquire.b.bindLong(1, songId);
        database.c();
        try {
            acquire.b();
            database.l();
        } finally {
            database.g();
            // give the shared statement back
            o statement = deleteStatement;
            if (acquire == statement.c) {
                statement.a.set(false);
            }
        }
    }

    public void updateTitle(int id, String title) {
        database.b();
        f acquire = updateStatement.a();
        if (title == null) {
            acquire.b.bindNull(1);
        } else {
            acquire.b.bindString(1, title);
        }
        acquire.b.bindLong(2, (long) id);
        database.c();
        try {
            acquire.b();
            database.l();
        } finally {
            database.g();
            // give the shared statement back
            o statement = updateStatement;
            if (acquire == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
