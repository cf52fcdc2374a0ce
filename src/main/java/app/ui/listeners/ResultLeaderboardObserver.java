package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import a.o.q;
import app.data.dao.AssessmentItem;
import app.loader.GradeManager;
import app.model.Assessment;
import app.util.AppUtils;
import app.util.ScoreRecord;
import b.a.b.a.a_2;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

import java.util.ArrayList;

public class ResultLeaderboardObserver implements q {

    public final Assessment assessment;
    public final ResultAssessmentActivity activity;
    public final LiveData<AssessmentItem> data;

    @Override
    public void a(Object o) {
        AssessmentItem item = (AssessmentItem) o;
        ResultAssessmentActivity.bindSongInfo(activity, item);

        // each record: index-subIndex-notes-duration=playedNotes-playedDuration, records separated by |
        String[] records = assessment.resultData.split("[|]");
        ArrayList<ScoreRecord> scoreRecords = new ArrayList<>();
        float durationScore = 0.0F;
        for (int i = 0; i < records.length; i++) {
            String[] parts = records[i].split("[=]");
            String[] expected = parts[0].split("[-]");
            String[] played = parts[1].split("[-]");
            int index = Integer.parseInt(expected[0]);
            int subIndex = Integer.parseInt(expected[1]);
            String expectedNotes = expected[2];
            long expectedDuration = Long.parseLong(expected[3]);
            String playedNotes = played[0];
            long playedDuration;
            if (played[1] != null && !played[1].equals("")) {
                playedDuration = Long.parseLong(played[1]);
            } else {
                playedDuration = 1L;
            }
            if (expectedNotes.trim().equals("rest")) {
                expectedNotes = expectedNotes.replace("rest", "-").replace(",rest", "-");
            } else if (expectedNotes.trim().contains("rest")) {
                expectedNotes = expectedNotes.replace("rest", "").replace(",rest", "");
            }
            float noteScore = GradeManager.noteAccuracy(expectedNotes, playedNotes);
            if (playedDuration > 1L) {
                durationScore = GradeManager.durationAccuracy(expectedDuration, playedDuration);
            }
            float totalScore = 0.2F * durationScore + noteScore / 100.0F * 100.0F * 0.8F;
            ScoreRecord record = new ScoreRecord();
            record.index = index;
            record.subIndex = subIndex;
            if (playedNotes.isEmpty()) {
                playedNotes = "-";
            }
            record.expectedNotes = expectedNotes;
            record.playedNotes = playedNotes;
            Math.round(totalScore);
            record.noteGrade = GradeManager.grade(noteScore);
            record.durationGrade = GradeManager.grade(durationScore);
            scoreRecords.add(record);
        }

        activity.pageAdapter.items = scoreRecords;
        activity.pageAdapter.notifyDataSetChanged();
        activity.updateSubmitState(false,false,false);

        activity.selectedIndex = Math.round(assessment.score);
        if(activity.selectedIndex > 0) {
            a_2.y(activity, R.drawable.ic_outline_grade_24, activity.star1);
            a_2.z(activity, R.color.colorYellowDarker, activity.star1);
            if(activity.selectedIndex >= 10)
                a_2.z(activity, R.color.colorLightBlueDarker, activity.star1);
        }
        if(activity.selectedIndex >= 20)
            a_2.y(activity, R.drawable.ic_round_grade_24, activity.star1);
        if(activity.selectedIndex >= 30) {
            a_2.y(activity, R.drawable.ic_outline_grade_24, activity.star2);
            a_2.z(activity, R.color.colorLightBlueDarker, activity.star2);
        }
        if(activity.selectedIndex >= 40)
            a_2.y(activity, R.drawable.ic_round_grade_24, activity.star2);
        if(activity.selectedIndex >= 50) {
            a_2.y(activity, R.drawable.ic_outline_grade_24, activity.star3);
            a_2.z(activity, R.color.colorLightBlueDarker, activity.star3);
        }
        if(activity.selectedIndex >= 60)
            a_2.y(activity, R.drawable.ic_round_grade_24, activity.star3);
        if(activity.selectedIndex >= 70) {
            a_2.y(activity, R.drawable.ic_outline_grade_24, activity.star4);
            a_2.z(activity, R.color.colorLightBlueDarker, activity.star4);
        }
        if(activity.selectedIndex >= 80)
            a_2.y(activity, R.drawable.ic_round_grade_24, activity.star4);
        if(activity.selectedIndex >= 90) {
            a_2.y(activity, R.drawable.ic_outline_grade_24, activity.star5);
            a_2.z(activity, R.color.colorLightBlueDarker, activity.star5);
        }
        if(activity.selectedIndex >= 96)
            a_2.y(activity, R.drawable.ic_round_grade_24, activity.star5);


        activity.songScore.setText(Math.round(activity.selectedIndex) + "%");
        activity.songScoreDate.setText(AppUtils.formatDateTime(Long.valueOf(assessment.timestamp)));

        String currLbId = a.v.t.d0(activity, "currLbId", activity.getString(R.string.leaderboard_soulful));
        Boolean leaderboardSubmitEnabled = a.v.t.R(activity.getApplicationContext(), "games_leaderboard_submit", true);

        if (activity.nextPage.equals("")) {
            Handler mHandler = new Handler(Looper.myLooper());
            mHandler.postDelayed(new LeaderboardSubmitRunnable(activity, leaderboardSubmitEnabled, currLbId), 1000);
        }

        data.j(activity);
    }

    public ResultLeaderboardObserver(ResultAssessmentActivity activity,
                                     Assessment assessment,
                                     LiveData<AssessmentItem> data) {
        this.activity = activity;
        this.assessment = assessment;
        this.data = data;
    }
}
