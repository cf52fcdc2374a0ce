/*
 * Bridges Room-backed LiveData and string preferences for grades, and adds stateless scoring
 * helpers. observeGrades and loadSongGrades register observers. On each emission, an observer
 * rebuilds the shared grades string through appendGrade and stores it as a pipe-separated list
 * under "grades_overall" or "grades_song". showOverallGrade and getOverallGradeValue read single
 * fields back out of "grades_overall" by position. calculateMatchPercent, percentFromRatio and
 * gradeColor are static and touch no instance state: they turn note lists or ratios into stepped
 * percentages, and a percentage into a color resource id.
 */
package app.loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.dialogs.SnackbarHelper;
import app.storage.entity.Record;
import app.user.model.User;
import app.user.viewmodel.UserViewModel;
import app.viewmodel2.ScoreViewModel;
import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;

public class GradeManager {

    /**
     * Replaced by loadSongGrades on each call with the instance held in the given store owner.
     */
    public ScoreViewModel gradeViewModel;
    /**
     * Returned as-is by loadSongGrades, which never assigns it; the observers publish their
     * results through preferences instead.
     */
    public String resultText = "";
    public UserViewModel viewModel;
    /**
     * Accumulator shared by both observers. Each callback clears it first and then appends every
     * value, so one emission always yields a complete string whatever it held before.
     */
    public String grades = "";

    /**
     * Shows the second pipe-separated field of "grades_overall", which observeGrades fills with
     * the user's coins (layout id|coins|score|isRatedApp|). With nothing stored, the default
     * splits into four zeros, so 0 is shown. A non-numeric field throws NumberFormatException. A
     * null view skips the display, but the preference is still parsed.
     */
    public static void showOverallGrade(final Activity activity, final TextView txtView) {
        int finalValue = Integer.valueOf(AppPrefs.getString(activity.getApplicationContext(), "grades_overall", "0|0|0|0|").split("[|]")[1]);
        if (txtView != null) {
            txtView.setText(String.valueOf(finalValue));
        }
    }

    public static int getOverallGradeValue(final Activity activity) {
        // Returns the third field, the rounded user score in observeGrades' layout; e.g.
        // "7|120|845|1|" yields 845.
        return Integer.valueOf(AppPrefs.getString(activity.getApplicationContext(), "grades_overall", "0|0|0|0|").split("[|]")[2]);
    }

    /**
     * Appends v and a trailing '|' to the shared string and returns everything accumulated so far,
     * so the last call of a sequence returns the full record; e.g. 7, 120 and 845 give
     * "7|120|845|".
     */
    public String appendGrade(final int v) {
        this.grades += v + "|";
        return this.grades;
    }

    public void observeGrades(final Activity activity, final ViewModelStoreOwner activityOwner, final LifecycleOwner owner, final int songId) {
        // assign UserViewModel
        this.viewModel = new ViewModelProvider(activityOwner).get(UserViewModel.class);

        // set user id
        int loggedInUserId = AppPrefs.getInt(activity, "profileLoggedInUserId", 1);

        // The observer stays registered for the owner's lifecycle, so every later change to this
        // user rewrites "grades_overall". The user id defaults to 1 when no logged-in id is
        // stored.
        this.viewModel.getUser(loggedInUserId).observe(owner, new Observer() {
            @Override
            public void onChanged(Object object) {
                User user = (User) object;

                if (user != null) {
                    try {
                        // start a fresh record for each update
                        grades = "";
                        // append all the grades here
                        appendGrade(user.id);
                        appendGrade(user.coins);
                        // Math.round gives the whole number stored as field 2; e.g. a score of
                        // 84.6 becomes 85.
                        appendGrade(Math.round(user.score));
                        String allGrades = appendGrade(user.isRatedApp);
                        // Readers index this string by position, so the append order above must
                        // match showOverallGrade and getOverallGradeValue.
                        AppPrefs.putString(activity.getApplicationContext(), "grades_overall", allGrades);

                    } catch (Exception e) {
                        SnackbarHelper.logError("UtilGradeManager:getSongGrades - " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Observes the score row for the logged-in user (default id 1) and the chosen song. The method
     * returns resultText at once; the grades arrive later, on each observer callback, in the
     * "grades_song" preference.
     */
    public String loadSongGrades(final Context context, ViewModelStoreOwner bullsEyeTop, LifecycleOwner lifecycleOwner, int selectedSongId) {
        int songId = selectedSongId;
        int userId = AppPrefs.getInt(context, "profileLoggedInUserId", 1);
        gradeViewModel = new ViewModelProvider(bullsEyeTop).get(ScoreViewModel.class);
        gradeViewModel.loadSongScore(userId, songId).observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                Record scoreRecord = (Record) value;
                try {
                    // A missing row still produces a nine-field string, built from the values of a
                    // fresh Record, so "grades_song" is rewritten even for a song with no stored
                    // score.
                    if (scoreRecord == null) {
                        scoreRecord = new Record();
                    }

                    // Field order is scoreP with its four variants, then scoreL with its three,
                    // giving indices 0 to 8 for readers of "grades_song".
                    grades = "";
                    appendGrade(scoreRecord.scoreP);
                    appendGrade(scoreRecord.scorePEasy);
                    appendGrade(scoreRecord.scorePMedium);
                    appendGrade(scoreRecord.scorePHard);
                    appendGrade(scoreRecord.scorePInfinity);
                    appendGrade(scoreRecord.scoreL);
                    appendGrade(scoreRecord.scoreLEasy);
                    appendGrade(scoreRecord.scoreLMedium);
                    String songGrades = appendGrade(scoreRecord.scoreLHard);

                    AppPrefs.putString(context, "grades_song", songGrades);

                } catch (IndexOutOfBoundsException ex) {
                    DialogHelper.logError(ex, DialogHelper.newBuilder("UtilGradeManager:getSongGrades - "));
                }
            }
        });

        return this.resultText;
    }

    /**
     * Scores a performance against expected comma-separated notes by membership only, ignoring
     * order. An expected note counts as matched if it occurs anywhere in the performed list, so
     * one performed note can satisfy repeated expected notes. Either input blank after trimming
     * gives 0. With expected "C,D,E": "C,D,E" gives 100, "E,D,C,F" gives 75, "C,X,Y,Z" gives 40
     * and "C,D" gives 20. "C,D,X" gives 0, because an equal count with a miss hits no branch.
     */
    public static float calculateMatchPercent (String expected, String performed) {
        float matchPercent = 0;
        if (expected.trim().equals("") || performed.trim().equals("")) {
            return matchPercent;
        }
        String[] expectedNotes = expected.split(",");
        String[] performedNotes = performed.split(",");

        ArrayList<String> perfListted = new ArrayList<>();
        for (String note : performedNotes) {
            perfListted.add(note);
        }
        float correctMatch = 0;
        for (String targetValue : expectedNotes) {
            if (perfListted.contains(targetValue)) {
                correctMatch++;
            }
        }
        boolean allExpectedMatched = correctMatch == expectedNotes.length;
        // 1: same count, 2: more notes performed, 3: fewer notes performed, 4: none performed
        int applicationType = 0;
        if (performedNotes.length == expectedNotes.length) {
            applicationType = 1;
        } else if(performedNotes.length > expectedNotes.length) {
            applicationType = 2;
        } else if(performedNotes.length > 0 && performedNotes.length < expectedNotes.length) {
            applicationType = 3;
        } else if(performedNotes.length == 0) {
            // Reached when performed holds only commas, e.g. ",", which splits to an empty array;
            // type 4 then falls through to 0.
            applicationType = 4;
        }

        if (allExpectedMatched && applicationType == 1) {
            matchPercent = 100f;
        } else if (allExpectedMatched && applicationType == 2) {
            matchPercent = 75f;
        } else if (applicationType == 2) {
            matchPercent = 40f;
        } else if (applicationType == 3) {
            // Fewer performed notes give 20 even when every expected note is found, e.g. expected
            // "C,C" with performed "C".
            matchPercent = 20f;
        }
        return matchPercent;
    }

    /**
     * Maps correctMatch/size to a stepped percentage using strict thresholds. For example, 9 of 10
     * (0.9) gives 100, exactly 0.7 gives 60, 3 of 10 gives 30, and anything at or below 0.1 gives
     * 10. The division is done in float and then widened to double. A size of 0 gives Infinity
     * when correctMatch is positive, hence 100. When both are 0 it gives NaN, which fails every
     * comparison and yields 10.
     */
    public static float percentFromRatio(long size, float correctMatch) {
        double ratio = correctMatch / size;
        if (ratio > 0.85) {
            return 100f;
        } else if (ratio > 0.7) {
            return 75f;
        } else if (ratio > 0.5) {
            return 60f;
        } else if (ratio > 0.4) {
            return 40f;
        } else if (ratio > 0.2) {
            return 30f;
        } else if (ratio > 0.1) {
            return 20f;
        }
        return 10f;
    }


    /**
     * Returns a color resource id, not a resolved color, so it must go through resources before
     * use. Bounds are inclusive: 85 gives purple, 84.9 and 75 give green, 40 gives yellow, and
     * 39.9 gives red.
     */
    public static int gradeColor(float overallScore) {
        int textColor;
        if (overallScore >= 85) {
            textColor = R.color.colorPurpleDarker;
        } else if (overallScore >= 75) {
            textColor = R.color.colorGreenDark;
        } else if (overallScore >= 40) {
            textColor = R.color.colorYellowDarker;
        } else {
            textColor = R.color.colorRedDark;
        }
        return textColor;
    }
}
