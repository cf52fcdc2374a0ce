package app.loader;

import a.o.a0;
import a.o.k;
import a.o.q;
import a.o.y;
import a.v.t;

import android.content.Context;

import app.core.common.util.GradeAccumulator;
import app.storage.entity.Record;
import app.viewmodel2.ScoreViewModel;
import app.support.text.format.TextUtil;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;

public class GradeManager extends GradeAccumulator {

    public ScoreViewModel gradeViewModel;
    public String resultText = "";

    public String loadSongGrades(final Context context, a0 bullsEyeTop, k lifecycleOwner, int selectedSongId) {
        int songId = selectedSongId;
        int userId = t.Z(context, "profileLoggedInUserId", 1);
        gradeViewModel = new y(bullsEyeTop).a(ScoreViewModel.class);
        gradeViewModel.loadSongScore(userId, songId).e(lifecycleOwner, new q() {
            @Override
            public void a(Object value) {
                Record scoreRecord = (Record) value;
                try {
                    if (scoreRecord == null) {
                        scoreRecord = new Record();
                    }

                    grades = "";
                    appendGrade(scoreRecord.lengthScore);
                    appendGrade(scoreRecord.sequenceScore);
                    appendGrade(scoreRecord.rhythmScore);
                    appendGrade(scoreRecord.dynamicsScore);
                    appendGrade(scoreRecord.expressionScore);
                    appendGrade(scoreRecord.timingScore);
                    appendGrade(scoreRecord.pitchScore);
                    appendGrade(scoreRecord.tempoScore);
                    String songGrades = appendGrade(scoreRecord.songScore);

                    t.P0(context, "grades_song", songGrades);

                } catch (IndexOutOfBoundsException ex) {
                    TextUtil.reportError(ex, TextUtil.builder("UtilGradeManager:getSongGrades - "));
                }
            }
        });

        return this.resultText;
    }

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
            applicationType = 4;
        }

        if (allExpectedMatched && applicationType == 1) {
            matchPercent = 100f;
        } else if (allExpectedMatched && applicationType == 2) {
            matchPercent = 75f;
        } else if (applicationType == 2) {
            matchPercent = 40f;
        } else if (applicationType == 3) {
            matchPercent = 20f;
        }
        return matchPercent;
    }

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
