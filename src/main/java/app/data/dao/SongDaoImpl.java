/*
 * Room-style implementation of MusicCatalog over the `song` table; it also holds the database that
 * the song query classes read through. The constructor prepares two reusable writes: an insertion
 * adapter that binds thirty Song fields into an insert-or-replace statement, and a shared update
 * statement for a song's coin cost. insertAll writes a list in one transaction. updateCoinCost
 * binds its arguments, runs the update in its own transaction and then frees the shared statement.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.entity.Song;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SongDaoImpl
        implements MusicCatalog {
        /**
         * Public so that SongCatalogQuery, SongListQuery, SongSummaryQuery and ScoreListQuery can
         * open cursors on this same database.
         */
        public final RoomDatabase __db;
        public final EntityInsertionAdapter<Song> __insertionAdapterOfSong;
        public final SharedSQLiteStatement updateCoinCostStatement;

        public SongDaoImpl(RoomDatabase dbb) {
                this.__db = dbb;
                // bind must place each field at the index of its column in createQuery's list,
                // from id at 1 and t at 2 through tempo at 30. Moving a column in one place but
                // not the other writes values into the wrong columns without any error.
                this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(dbb) {

                        @Override
                        public void bind(SupportSQLiteStatement statement, Song value) {
                                long _l;
                                statement.bindLong(1, _l = value.id);
                                // Nullable strings are bound as SQL NULL explicitly; the integer
                                // fields are bound as longs and have no null case.
                                if (value.t == null) {
                                        statement.bindNull(2);
                                } else {
                                        statement.bindString(2, value.t);
                                }
                                if (value.leaderboardL == null) {
                                        statement.bindNull(3);
                                } else {
                                        statement.bindString(3, value.leaderboardL);
                                }
                                if (value.leaderboardP == null) {
                                        statement.bindNull(4);
                                } else {
                                        statement.bindString(4, value.leaderboardP);
                                }
                                statement.bindLong(5, _l = value.coinCost);
                                statement.bindLong(6, _l = value.baseEasyScore);
                                statement.bindLong(7, _l = value.preloaded);
                                if (value.f == null) {
                                        statement.bindNull(8);
                                } else {
                                        statement.bindString(8, value.f);
                                }
                                statement.bindLong(9, _l = value.g);
                                if (value.genres == null) {
                                        statement.bindNull(10);
                                } else {
                                        statement.bindString(10, value.genres);
                                }
                                statement.bindLong(11, _l = value.album);
                                statement.bindLong(12, _l = value.s);
                                statement.bindLong(13, _l = value.artist);
                                statement.bindLong(14, _l = value.fav);
                                if (value.u == null) {
                                        statement.bindNull(15);
                                } else {
                                        statement.bindString(15, value.u);
                                }
                                if (value.icon == null) {
                                        statement.bindNull(16);
                                } else {
                                        statement.bindString(16, value.icon);
                                }
                                if (value.l == null) {
                                        statement.bindNull(17);
                                } else {
                                        statement.bindString(17, value.l);
                                }
                                statement.bindLong(18, _l = value.scoreL);
                                statement.bindLong(19, _l = value.scoreLEasy);
                                statement.bindLong(20, _l = value.scoreLMedium);
                                statement.bindLong(21, _l = value.scoreLHard);
                                statement.bindLong(22, _l = value.scoreP);
                                statement.bindLong(23, _l = value.scorePEasy);
                                statement.bindLong(24, _l = value.scorePMedium);
                                statement.bindLong(25, _l = value.scorePHard);
                                statement.bindLong(26, _l = value.scorePInfinity);
                                statement.bindLong(27, _l = value.perfAccuracy);
                                statement.bindLong(28, _l = value.perfSpeed);
                                statement.bindLong(29, _l = value.perfOther);
                                statement.bindLong(30, _l = value.tempo);
                        }

                        @Override
                        public String createQuery() {
                                // An id of 0 becomes NULL through nullif. OR REPLACE makes an
                                // insert with an existing key replace the stored row wholesale, so
                                // every column, scores included, takes the newly bound value.
                                return "INSERT OR REPLACE INTO `song` (`id`,`t`,`leaderboard_l`,`leaderboard_p`,`coin_cost`,`base_easy_score`,`preloaded`,`f`,`g`,`genres`,`album`,`s`,`artist`,`fav`,`u`,`icon`,`l`,`score_l`,`score_l_easy`,`score_l_medium`,`score_l_hard`,`score_p`,`score_p_easy`,`score_p_medium`,`score_p_hard`,`score_p_infinity`,`perf_accuracy`,`perf_speed`,`perf_other`,`tempo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                // SharedSQLiteStatement compiles the update once and hands the same statement out
                // again whenever it is not already in use.
                this.updateCoinCostStatement = new SharedSQLiteStatement(dbb) {

                        @Override
                        public String createQuery() {
                                return "UPDATE song SET coin_cost = ? WHERE id = ?";
                        }
                };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
    }

    /**
     * The whole list shares one transaction: if any row fails, endTransaction runs without the
     * success mark and every row of the batch is rolled back. An empty list commits an empty
     * transaction.
     */
    public void insertAll(List<Song> songs) {
        // Room's guard against running this blocking write from within a suspending transaction's
        // context.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSong.insert(songs);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets one song's coin cost. Example: updateCoinCost(7, 120) binds 120 to the first
     * placeholder and 7 to the second, giving UPDATE song SET coin_cost = 120 WHERE id = 7. An id
     * with no matching row changes nothing and raises no error.
     */
    public void updateCoinCost(int id, int coinCost) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateCoinCostStatement.acquire();
        // Binding order follows the SQL text, coin cost before id. Swapping the arguments would
        // write the id into coin_cost of whichever row has an id equal to the cost.
        statement.bindLong(1, (long)coinCost);
        statement.bindLong(2, (long)id);
        // The statement is acquired and bound before the transaction opens, so release in the
        // finally block is reached in every outcome.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();

        } finally {
            // The transaction ends before the statement is released, so the statement is not
            // handed to another caller while this update is still open.
            this.__db.endTransaction();
            SharedSQLiteStatement sharedStatement = this.updateCoinCostStatement;
            // only the cached statement is released for reuse
            if (statement != null) {
                sharedStatement.release(statement);
            }
        }
    }

}
