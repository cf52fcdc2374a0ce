/*
 * Room-style implementation of ArtistDao that writes SongInfo objects into the `artist` table. The
 * constructor builds one insertion adapter whose bind step copies each object's seven fields into
 * the statement's seven placeholders. insertAll runs that adapter over a whole list inside a
 * single transaction, so either every row is written or, if any insert throws, none are.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.SongInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ArtistDaoImpl
        implements ArtistDao {
        public final RoomDatabase __db;
        public final EntityInsertionAdapter<SongInfo> __insertionAdapterOfSongInfo;

        public ArtistDaoImpl(RoomDatabase dbb) {
                this.__db = dbb;
                // Placeholder order in bind must match the column order in createQuery: level goes
                // to `id`, score to `s`, title to `t`, artist to `aka`, album to `u`, genre to
                // `icon` and durationSeconds to `o`, and null strings are bound as SQL NULL.
                this.__insertionAdapterOfSongInfo = new EntityInsertionAdapter<SongInfo>(dbb) {

                        @Override
                        public void bind(SupportSQLiteStatement statement, SongInfo value) {
                                statement.bindLong(1, (long)value.level);
                                statement.bindLong(2, (long)value.score);
                                if (value.title == null) {
                                        statement.bindNull(3);
                                } else {
                                        statement.bindString(3, value.title);
                                }
                                if (value.artist == null) {
                                        statement.bindNull(4);
                                } else {
                                        statement.bindString(4, value.artist);
                                }
                                if (value.album == null) {
                                        statement.bindNull(5);
                                } else {
                                        statement.bindString(5, value.album);
                                }
                                if (value.genre == null) {
                                        statement.bindNull(6);
                                } else {
                                        statement.bindString(6, value.genre);
                                }
                                statement.bindLong(7, (long)value.durationSeconds);
                        }

                        @Override
                        public String createQuery() {
                                // nullif sends a level of 0 to `id` as NULL. OR REPLACE deletes
                                // any existing row that conflicts on a key before the new one is
                                // inserted.
                                return "INSERT OR REPLACE INTO `artist` (`id`,`s`,`t`,`aka`,`u`,`icon`,`o`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
                        }
                };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
        }

        public void insertAll(List<SongInfo> artist) {
                this.__db.assertNotSuspendingTransaction();
                this.__db.beginTransaction();
                try {
                        this.__insertionAdapterOfSongInfo.insert(artist);
                        // Reached only when every insert has succeeded; if one throws,
                        // endTransaction runs without this mark and rolls the batch back.
                        this.__db.setTransactionSuccessful();
                } finally {
                        this.__db.endTransaction();
                }
        }
    }
