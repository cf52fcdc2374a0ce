package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.dao.MusicCatalog.AssessmentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongCatalogQuery
        implements Callable<List<AssessmentItem>> {

    public final RoomSQLiteQuery query;

    public final SongDaoImpl dao;

    @Override
    public void finalize() {
        this.query.release();
    }

    public SongCatalogQuery(SongDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<AssessmentItem> call() {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            int idColumn = a.b.k.m.e.D(cursor, "id");
            int tColumn = a.b.k.m.e.D(cursor, "t");
            int leaderboardLColumn = a.b.k.m.e.D(cursor, "leaderboard_l");
            int leaderboardPColumn = a.b.k.m.e.D(cursor, "leaderboard_p");
            int coinCostColumn = a.b.k.m.e.D(cursor, "coin_cost");
            int baseEasyScoreColumn = a.b.k.m.e.D(cursor, "base_easy_score");
            int preloadedColumn = a.b.k.m.e.D(cursor, "preloaded");
            int fColumn = a.b.k.m.e.D(cursor, "f");
            int gColumn = a.b.k.m.e.D(cursor, "g");
            int genresColumn = a.b.k.m.e.D(cursor, "genres");
            int albumColumn = a.b.k.m.e.D(cursor, "album");
            int sColumn = a.b.k.m.e.D(cursor, "s");
            int artistColumn = a.b.k.m.e.D(cursor, "artist");
            int favColumn = a.b.k.m.e.D(cursor, "fav");
            int uColumn = a.b.k.m.e.D(cursor, "u");
            int iconColumn = a.b.k.m.e.D(cursor, "icon");
            int lColumn = a.b.k.m.e.D(cursor, "l");
            int scoreLColumn = a.b.k.m.e.D(cursor, "score_l");
            int scoreLEasyColumn = a.b.k.m.e.D(cursor, "score_l_easy");
            int scoreLMediumColumn = a.b.k.m.e.D(cursor, "score_l_medium");
            int scoreLHardColumn = a.b.k.m.e.D(cursor, "score_l_hard");
            int scorePColumn = a.b.k.m.e.D(cursor, "score_p");
            int scorePEasyColumn = a.b.k.m.e.D(cursor, "score_p_easy");
            int scorePMediumColumn = a.b.k.m.e.D(cursor, "score_p_medium");
            int scorePHardColumn = a.b.k.m.e.D(cursor, "score_p_hard");
            int scorePInfinityColumn = a.b.k.m.e.D(cursor, "score_p_infinity");
            int perfAccuracyColumn = a.b.k.m.e.D(cursor, "perf_accuracy");
            int perfSpeedColumn = a.b.k.m.e.D(cursor, "perf_speed");
            int perfOtherColumn = a.b.k.m.e.D(cursor, "perf_other");
            int tempoColumn = a.b.k.m.e.D(cursor, "tempo");
            int artistNameColumn = a.b.k.m.e.D(cursor, "artistName");
            ArrayList songs = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AssessmentItem item = new AssessmentItem();
                item.id = cursor.getInt(idColumn);
                item.t = cursor.getString(tColumn);
                item.leaderboardL = cursor.getString(leaderboardLColumn);
                cursor.getString(leaderboardPColumn);
                item.coinCost = cursor.getInt(coinCostColumn);
                cursor.getInt(baseEasyScoreColumn);
                item.preloaded = cursor.getInt(preloadedColumn);
                cursor.getString(fColumn);
                cursor.getInt(gColumn);
                cursor.getString(genresColumn);
                cursor.getInt(albumColumn);
                cursor.getInt(sColumn);
                cursor.getInt(artistColumn);
                cursor.getInt(favColumn);
                cursor.getString(uColumn);
                cursor.getString(iconColumn);
                item.l = cursor.getString(lColumn);
                item.scoreL = cursor.getInt(scoreLColumn);
                cursor.getInt(scoreLEasyColumn);
                cursor.getInt(scoreLMediumColumn);
                cursor.getInt(scoreLHardColumn);
                item.scoreP = cursor.getInt(scorePColumn);
                cursor.getInt(scorePEasyColumn);
                cursor.getInt(scorePMediumColumn);
                cursor.getInt(scorePHardColumn);
                cursor.getInt(scorePInfinityColumn);
                cursor.getInt(perfAccuracyColumn);
                cursor.getInt(perfSpeedColumn);
                cursor.getInt(perfOtherColumn);
                item.tempo = cursor.getInt(tempoColumn);
                item.artistName = cursor.getString(artistNameColumn);
                songs.add(item);
            }

            return songs;
        } finally {
            cursor.close();
        }
    }
}
