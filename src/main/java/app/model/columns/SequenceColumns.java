/*
 * Builds, at construction, an ordered list of eleven column name strings. It starts with "s" and
 * "seq", then names sound and length for each of two hands, a beat duration, chord fields, a bar
 * number and a play speed.
 */
package app.model.columns;

import java.util.ArrayList;

public class SequenceColumns extends ArrayList<String> {


    public SequenceColumns(SongValuesBuilder songValuesBuilder) {
        add("s");
        add("seq");
        add("hand_1_Sound");
        add("hand_1_Length");
        add("hand_2_Sound");
        add("hand_2_Length");
        add("unitBeatDuration");
        add("chord");
        add("chordLength");
        add("bar_no");
        add("play_speed");
    }
}
