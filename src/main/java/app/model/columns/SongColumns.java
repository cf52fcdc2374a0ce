/*
 * Builds, at construction, an ordered list of six column names: "s", "t", "aka", "u", "icon" and
 * "o".
 */
package app.model.columns;

import java.util.ArrayList;

public class SongColumns extends ArrayList<String> {

    public SongColumns(SongValuesBuilder songValuesBuilder) {
        add("s");
        add("t");
        add("aka");
        add("u");
        add("icon");
        add("o");
    }
}
