package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

// Reads song summary rows
public class SongSummaryListCall implements Callable<List<MusicCatalog.AssessmentItem>> {
    public final SongDaoImpl dao;
    public final RoomSQLiteQuery statement;
    public SongSummaryListCall(SongDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
    @Override
    public List<MusicCatalog.AssessmentItem> call() {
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
            final List<MusicCatalog.AssessmentItem> _result = new java.util.ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final MusicCatalog.AssessmentItem _item;
                _item = new MusicCatalog.AssessmentItem();
                _item.id = cursor.getInt(idColumn);
                _item.t = cursor.getString(tColumn);
                _item.leaderboardL = cursor.getString(leaderboardLColumn);
                cursor.getString(leaderboardPColumn);
                _item.coinCost = cursor.getInt(coinCostColumn);
                cursor.getInt(baseEasyScoreColumn);
                _item.preloaded = cursor.getInt(preloadedColumn);
                cursor.getString(fColumn);
                cursor.getInt(gColumn);
                cursor.getString(genresColumn);
                cursor.getInt(albumColumn);
                cursor.getInt(sColumn);
                cursor.getInt(artistColumn);
                cursor.getInt(favColumn);
                cursor.getString(uColumn);
                cursor.getString(iconColumn);
                _item.l = cursor.getString(lColumn);
                _item.scoreL = cursor.getInt(scoreLColumn);
                cursor.getInt(scoreLEasyColumn);
                cursor.getInt(scoreLMediumColumn);
                cursor.getInt(scoreLHardColumn);
                _item.scoreP = cursor.getInt(scorePColumn);
                cursor.getInt(scorePEasyColumn);
                cursor.getInt(scorePMediumColumn);
                cursor.getInt(scorePHardColumn);
                cursor.getInt(scorePInfinityColumn);
                cursor.getInt(perfAccuracyColumn);
                cursor.getInt(perfSpeedColumn);
                cursor.getInt(perfOtherColumn);
                _item.tempo = cursor.getInt(tempoColumn);
                _item.artistName = cursor.getString(artistNameColumn);
                _result.add(_item);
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
