/*
 * Turns one comma-separated line into ContentValues keyed "s", "g" and "o", taking fields 1 to 3
 * and skipping field 0. It also holds a Context and a CsvReader that it creates when constructed.
 */
package app.model.columns;

import android.content.ContentValues;
import android.content.Context;

import app.dialogs.CsvReader;

import java.util.ArrayList;

public class SongValuesBuilder {

    public CsvReader settings;
    public Context context;

    public SongValuesBuilder(Context context) {
        this.context = context;
        settings = new CsvReader();
    }

    public ContentValues parseSongValues(String song) {
        ContentValues values = new ContentValues(3);
        ArrayList<String> list = new ArrayList<String>() {
            {
                add("s");
                add("g");
                add("o");
            }
        };
        String[] template = song.split("[,]");
        int i = 0;
        for (String field : list) {
            // Pre-increment makes the first key read template[1], so "id,a,b,c" gives s=a, g=b,
            // o=c. A line with fewer than four fields, such as "id,a,b," (split drops the trailing
            // empty string), throws ArrayIndexOutOfBoundsException.
            values.put(field, template[++i]);
        }
        return values;
    }
}
