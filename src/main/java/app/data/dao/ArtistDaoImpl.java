package app.data.dao;

import app.storage.entity.SongInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ArtistDaoImpl
        implements ArtistDao {
        public final a.s.i __db;
        public final a.s.c_2<SongInfo> __insertionAdapterOfSongInfo;

        public ArtistDaoImpl(a.s.i dbb) {
                this.__db = dbb;
                this.__insertionAdapterOfSongInfo = new a.s.c_2<SongInfo>(dbb) {

                        @Override
                        public void d(a.u.a.f.f statement, SongInfo value) {
                                statement.b.bindLong(1, (long)value.level);
                                statement.b.bindLong(2, (long)value.score);
                                if (value.title == null) {
                                        statement.b.bindNull(3);
                                } else {
                                        statement.b.bindString(3, value.title);
                                }
                                if (value.artist == null) {
                                        statement.b.bindNull(4);
                                } else {
                                        statement.b.bindString(4, value.artist);
                                }
                                if (value.album == null) {
                                        statement.b.bindNull(5);
                                } else {
                                        statement.b.bindString(5, value.album);
                                }
                                if (value.genre == null) {
                                        statement.b.bindNull(6);
                                } else {
                                        statement.b.bindString(6, value.genre);
                                }
                                statement.b.bindLong(7, (long)value.durationSeconds);
                        }

                        @Override
                        public String b() {
                                return "INSERT OR REPLACE INTO `artist` (`id`,`s`,`t`,`aka`,`u`,`icon`,`o`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
                        }
                };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
        }

        public void insertAll(List<SongInfo> artist) {
                this.__db.b();
                this.__db.c();
                try {
                        this.__insertionAdapterOfSongInfo.e(artist);
                        this.__db.l();
                } finally {
                        this.__db.g();
                }
        }
    }
