package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.dao.MusicCatalog.AssessmentItem;

import java.util.concurrent.Callable;

// Get all data of a single song
public class SongDetailCall implements Callable<AssessmentItem> {
    public final SongDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public SongDetailCall(SongDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
    @Override
    public AssessmentItem call() {
        final Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int idColumn = a.b.k.m.e.D(cursor, "id");
            final int tColumn = a.b.k.m.e.D(cursor, "t");
            final int leaderboardLColumn = a.b.k.m.e.D(cursor, "leaderboard_l");
            final int leaderboardPColumn = a.b.k.m.e.D(cursor, "leaderboard_p");
            final int coinCostColumn = a.b.k.m.e.D(cursor, "coin_cost");
            final int baseEasyScoreColumn = a.b.k.m.e.D(cursor, "base_easy_score");
            final int preloadedColumn = a.b.k.m.e.D(cursor, "preloaded");
            final int fColumn = a.b.k.m.e.D(cursor, "f");
            final int gColumn = a.b.k.m.e.D(cursor, "g");
            final int genresColumn = a.b.k.m.e.D(cursor, "genres");
            final int albumColumn = a.b.k.m.e.D(cursor, "album");
            final int sColumn = a.b.k.m.e.D(cursor, "s");
            final int artistColumn = a.b.k.m.e.D(cursor, "artist");
            final int favColumn = a.b.k.m.e.D(cursor, "fav");
            final int uColumn = a.b.k.m.e.D(cursor, "u");
            final int iconColumn = a.b.k.m.e.D(cursor, "icon");
            final int lColumn = a.b.k.m.e.D(cursor, "l");
            final int scoreLColumn = a.b.k.m.e.D(cursor, "score_l");
            final int scoreLEasyColumn = a.b.k.m.e.D(cursor, "score_l_easy");
            final int scoreLMediumColumn = a.b.k.m.e.D(cursor, "score_l_medium");
            final int scoreLHardColumn = a.b.k.m.e.D(cursor, "score_l_hard");
            final int scorePColumn = a.b.k.m.e.D(cursor, "score_p");
            final int scorePEasyColumn = a.b.k.m.e.D(cursor, "score_p_easy");
            final int scorePMediumColumn = a.b.k.m.e.D(cursor, "score_p_medium");
            final int scorePHardColumn = a.b.k.m.e.D(cursor, "score_p_hard");
            final int scorePInfinityColumn = a.b.k.m.e.D(cursor, "score_p_infinity");
            final int perfAccuracyColumn = a.b.k.m.e.D(cursor, "perf_accuracy");
            final int perfSpeedColumn = a.b.k.m.e.D(cursor, "perf_speed");
            final int perfOtherColumn = a.b.k.m.e.D(cursor, "perf_other");
            final int tempoColumn = a.b.k.m.e.D(cursor, "tempo");
            final int artistNameColumn = a.b.k.m.e.D(cursor, "artistName");
            final AssessmentItem _result;
            if (cursor.moveToFirst()) {
                _result = new AssessmentItem();
                _result.id = cursor.getInt(idColumn);
                _result.t = cursor.getString(tColumn);
                _result.leaderboardL = cursor.getString(leaderboardLColumn);
                _result.leaderboardP = cursor.getString(leaderboardPColumn);
                _result.coinCost = cursor.getInt(coinCostColumn);
                _result.baseEasyScore = cursor.getInt(baseEasyScoreColumn);
                _result.preloaded = cursor.getInt(preloadedColumn);
                _result.f = cursor.getString(fColumn);
                _result.g = cursor.getInt(gColumn);
                _result.genres = cursor.getString(genresColumn);
                _result.album = cursor.getInt(albumColumn);
                _result.s = cursor.getInt(sColumn);
                _result.artist = cursor.getInt(artistColumn);
                _result.fav = cursor.getInt(favColumn);
                _result.u = cursor.getString(uColumn);
                _result.icon = cursor.getString(iconColumn);
                _result.l = cursor.getString(lColumn);
                _result.scoreL = cursor.getInt(scoreLColumn);
                _result.scoreLEasy = cursor.getInt(scoreLEasyColumn);
                _result.scoreLMedium = cursor.getInt(scoreLMediumColumn);
                _result.scoreLHard = cursor.getInt(scoreLHardColumn);
                _result.scoreP = cursor.getInt(scorePColumn);
                _result.scorePEasy = cursor.getInt(scorePEasyColumn);
                _result.scorePMedium = cursor.getInt(scorePMediumColumn);
                _result.scorePHard = cursor.getInt(scorePHardColumn);
                _result.scorePInfinity = cursor.getInt(scorePInfinityColumn);
                _result.perfAccuracy = cursor.getInt(perfAccuracyColumn);
                _result.perfSpeed = cursor.getInt(perfSpeedColumn);
                _result.perfOther = cursor.getInt(perfOtherColumn);
                _result.tempo = cursor.getInt(tempoColumn);
                _result.artistName = cursor.getString(artistNameColumn);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
    @Override
    public void finalize() {
        statement.release();
    }
}
