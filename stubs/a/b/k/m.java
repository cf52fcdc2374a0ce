package a.b.k;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

/**
 * Stand-in for the shrinker's merged helper class {@code a.b.k.m} (it exists in no library): only its nested
 * class {@code e}, whose static methods the generated DAO code calls, handing on to the real Room 2.3.0 helpers.
 */
public class m {

    public static class e {

        /** {@code CursorUtil.getColumnIndexOrThrow}: the column's index, IllegalArgumentException if absent. */
        public static int D(Cursor cursor, String name) {
            return CursorUtil.getColumnIndexOrThrow(cursor, name);
        }

        /** {@code Room.databaseBuilder}: a builder for the database class {@code klass} stored as {@code name}. */
        public static <T extends RoomDatabase> RoomDatabase.Builder<T> v(Context context, Class<T> klass, String name) {
            return Room.databaseBuilder(context, klass, name);
        }
    }
}
