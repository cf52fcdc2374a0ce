package app.data.dao;

import app.storage.entity.Song;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SongDaoImpl
        implements noteSource {
        public final a.s.i __db;
        public final a.s.c_2<Song> __insertionAdapterOfSong;
        public final a.s.o updateCoinCostStatement;

        public SongDaoImpl(a.s.i dbb) {
                this.__db = dbb;
                this.__insertionAdapterOfSong = new a.s.c_2<Song>(dbb) {

                        @Override
                        public void d(a.u.a.f.f statement, Song value) {
                                long _l;
                                statement.b.bindLong(1, _l = value.id);
                                if (value.t == null) {
                                        statement.b.bindNull(2);
                                } else {
                                        statement.b.bindString(2, value.t);
                                }
                                if (value.leaderboardL == null) {
                                        statement.b.bindNull(3);
                                } else {
                                        statement.b.bindString(3, value.leaderboardL);
                                }
                                if (value.leaderboardP == null) {
                                        statement.b.bindNull(4);
                                } else {
                                        statement.b.bindString(4, value.leaderboardP);
                                }
                                statement.b.bindLong(5, _l = value.coinCost);
                                statement.b.bindLong(6, _l = value.baseEasyScore);
                                statement.b.bindLong(7, _l = value.preloaded);
                                if (value.f == null) {
                                        statement.b.bindNull(8);
                                } else {
                                        statement.b.bindString(8, value.f);
                                }
                                statement.b.bindLong(9, _l = value.g);
                                if (value.genres == null) {
                                        statement.b.bindNull(10);
                                } else {
                                        statement.b.bindString(10, value.genres);
                                }
                                statement.b.bindLong(11, _l = value.album);
                                statement.b.bindLong(12, _l = value.s);
                                statement.b.bindLong(13, _l = value.artist);
                                statement.b.bindLong(14, _l = value.fav);
                                if (value.u == null) {
                                        statement.b.bindNull(15);
                                } else {
                                        statement.b.bindString(15, value.u);
                                }
                                if (value.icon == null) {
                                        statement.b.bindNull(16);
                                } else {
                                        statement.b.bindString(16, value.icon);
                                }
                                if (value.l == null) {
                                        statement.b.bindNull(17);
                                } else {
                                        statement.b.bindString(17, value.l);
                                }
                                statement.b.bindLong(18, _l = value.scoreL);
                                statement.b.bindLong(19, _l = value.scoreLEasy);
                                statement.b.bindLong(20, _l = value.scoreLMedium);
                                statement.b.bindLong(21, _l = value.scoreLHard);
                                statement.b.bindLong(22, _l = value.scoreP);
                                statement.b.bindLong(23, _l = value.scorePEasy);
                                statement.b.bindLong(24, _l = value.scorePMedium);
                                statement.b.bindLong(25, _l = value.scorePHard);
                                statement.b.bindLong(26, _l = value.scorePInfinity);
                                statement.b.bindLong(27, _l = value.perfAccuracy);
                                statement.b.bindLong(28, _l = value.perfSpeed);
                                statement.b.bindLong(29, _l = value.perfOther);
                                statement.b.bindLong(30, _l = value.tempo);
                        }

                        @Override
                        public String b() {
                                return "INSERT OR REPLACE INTO `song` (`id`,`t`,`leaderboard_l`,`leaderboard_p`,`coin_cost`,`base_easy_score`,`preloaded`,`f`,`g`,`genres`,`album`,`s`,`artist`,`fav`,`u`,`icon`,`l`,`score_l`,`score_l_easy`,`score_l_medium`,`score_l_hard`,`score_p`,`score_p_easy`,`score_p_medium`,`score_p_hard`,`score_p_infinity`,`perf_accuracy`,`perf_speed`,`perf_other`,`tempo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                this.updateCoinCostStatement = new a.s.o(dbb) {

                        @Override
                        public String b() {
                                return "UPDATE song SET coin_cost = ? WHERE id = ?";
                        }
                };
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
    }

    public void insertAll(List<Song> songs) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfSong.e(songs);
            this.__db.l();
        } finally {
            this.__db.g();
        }
    }

    public void updateCoinCost(int id, int coinCost) {
        this.__db.b();
        a.u.a.f.f statement = this.updateCoinCostStatement.a();
        statement.b.bindLong(1, (long)coinCost);
        statement.b.bindLong(2, (long)id);
        this.__db.c();
        try {
            statement.b();
            this.__db.l();

        } finally {
            this.__db.g();
            a.s.o sharedStatement = this.updateCoinCostStatement;
            // only the cached statement is released for reuse
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

}
