/*
 * Builds, at construction, an ordered list of 28 column name strings that mixes single-letter
 * names with leaderboard_, score_ and perf_ prefixed ones. The list is an ArrayList, so any code
 * that reads columns by index depends on this add order.
 */
package app.model.columns;

import java.util.ArrayList;

public class ScoreColumns extends ArrayList<String> {

    public ScoreColumns(SongValuesBuilder songValuesBuilder) {
        add("t");
        add("leaderboard_l");
        add("leaderboard_p");
        add("coin_cost");
        add("base_easy_score");
        add("preloaded");
        add("f");
        add("g");
        add("genres");
        add("album");
        add("s");
        add("artist");
        add("fav");
        add("u");
        add("icon");
        add("l");
        add("score_l");
        add("score_l_easy");
        add("score_l_medium");
        add("score_l_hard");
        add("score_p");
        add("score_p_easy");
        add("score_p_medium");
        add("score_p_hard");
        add("score_p_infinity");
        add("perf_accuracy");
        add("perf_speed");
        add("perf_other");
    }
}
