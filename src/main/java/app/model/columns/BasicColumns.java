/*
 * Builds, at construction, an ordered list of three column name strings: "s", "t" and "o".
 */
package app.model.columns;

import java.util.ArrayList;

public class BasicColumns extends ArrayList<String> {

    public BasicColumns(SongValuesBuilder songValuesBuilder) {
        add("s");
        add("t");
        add("o");
    }
}
