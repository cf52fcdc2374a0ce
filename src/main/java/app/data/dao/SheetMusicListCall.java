/*
 * Reads every row of a prepared sheet music query into ExtendedHistoryRecord objects. call() runs
 * the statement on the DAO's database and resolves each of the fifteen column indexes by name
 * once. It then walks the cursor, filling one new record per row with the same field layout that
 * SheetMusicDaoImpl binds on insert. The cursor is closed on every exit. The statement is kept for
 * repeated calls and released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.storage.entity.ExtendedHistoryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SheetMusicListCall implements Callable<List<ExtendedHistoryRecord>>
{
    /**
     * Only its __db handle is used, to run the query.
     */
    public final SheetMusicDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public SheetMusicListCall(SheetMusicDaoImpl dao, RoomSQLiteQuery statement)
    {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<ExtendedHistoryRecord> call() {
        // Passing false and null asks Room not to copy the cursor into memory and gives no
        // cancellation signal.
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Indexes are resolved once, before the loop. Any name missing from the query result
            // throws here, before a single row is read.
            int sColumn = CursorUtil.getColumnIndexOrThrow(cursor, "s");
            int seqColumn = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
            int hand1SoundColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_1_Sound");
            int hand1LengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_1_Length");
            int hand2SoundColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_2_Sound");
            int hand2LengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_2_Length");
            int unitBeatDurationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unitBeatDuration");
            int chordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chord");
            int chordLengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chordLength");
            int barNoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bar_no");
            int playSpeedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "play_speed");
            int hand1HasDotColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_1_has_dot");
            int hand2HasDotColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_2_has_dot");
            int hand1NotationsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_1_notations");
            int hand2NotationsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hand_2_notations");
            // Sized to the row count, so an empty result returns an empty list rather than null.
            List<ExtendedHistoryRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ExtendedHistoryRecord extendedHistoryRecord;
                extendedHistoryRecord = new ExtendedHistoryRecord();
                // Columns map one to one onto record fields. The three sound and chord columns and
                // the two notation columns go to String fields; the rest are read with getInt.
                extendedHistoryRecord.s = cursor.getInt(sColumn);
                extendedHistoryRecord.seq = cursor.getInt(seqColumn);
                extendedHistoryRecord.hand1Sound = cursor.getString(hand1SoundColumn);
                extendedHistoryRecord.hand1Length = cursor.getInt(hand1LengthColumn);
                extendedHistoryRecord.hand2Sound = cursor.getString(hand2SoundColumn);
                extendedHistoryRecord.hand2Length = cursor.getInt(hand2LengthColumn);
                extendedHistoryRecord.unitBeatDuration = cursor.getInt(unitBeatDurationColumn);
                extendedHistoryRecord.chord = cursor.getString(chordColumn);
                extendedHistoryRecord.chordLength = cursor.getInt(chordLengthColumn);
                extendedHistoryRecord.barNo = cursor.getInt(barNoColumn);
                extendedHistoryRecord.playSpeed = cursor.getInt(playSpeedColumn);
                extendedHistoryRecord.hand1HasDot = cursor.getInt(hand1HasDotColumn);
                extendedHistoryRecord.hand2HasDot = cursor.getInt(hand2HasDotColumn);
                extendedHistoryRecord.hand1Notations = cursor.getString(hand1NotationsColumn);
                extendedHistoryRecord.hand2Notations = cursor.getString(hand2NotationsColumn);
                list.add(extendedHistoryRecord);
            }
            return list;
        } finally {
            // Runs even when a lookup or read throws, so this method never leaves the cursor open.
            cursor.close();
        }
    }
    @Override
    public void finalize() {
        // Hands the query back to Room once this object is collected. The statement has to stay
        // valid for as long as call() may still run.
        statement.release();
    }
}
