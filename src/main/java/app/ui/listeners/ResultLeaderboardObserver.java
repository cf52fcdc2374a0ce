/*
 * Builds the result screen from one assessment once its song item arrives: binds song info, parses
 * the stored plays into per-note score records for the page adapter, colors five stars from the
 * rounded performance score, shows score and date, and may schedule a delayed leaderboard submit.
 * The rounded score is stored on the activity, where LeaderboardSubmitRunnable reads it. After one
 * run it removes the activity's observers, so later emissions are ignored.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import app.data.dao.MusicCatalog.AssessmentItem;
import app.loader.GradeManager;
import app.model.Assessment;
import app.prefs.AppPrefs;
import app.util.AppUtils;
import app.ui.assessment.NoteScoreRecord;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

import java.util.ArrayList;

public class ResultLeaderboardObserver implements Observer {

    public final Assessment assessment;
    public final ResultAssessmentActivity activity;
    public final LiveData<AssessmentItem> data;

    @Override
    public void onChanged(Object o) {
        AssessmentItem item = (AssessmentItem) o;
        ResultAssessmentActivity.bindSongInfo(activity, item);

        // each record: index-subIndex-notes-duration=playedNotes-playedDuration, records separated by |
        String[] records = assessment.plays.split("[|]");
        ArrayList<NoteScoreRecord> scoreRecords = new ArrayList<>();
        float durationScore = 0.0F;
        for (int i = 0; i < records.length; i++) {
            // Trace: "3-1-C4,E4-500=C4-480" gives expected ["3","1","C4,E4","500"] and played
            // ["C4","480"]; the -1 limit keeps an empty played side, so "3-1-rest-500=" yields
            // played [""].
            String[] parts = records[i].split("[=]", -1);
            String[] expected = parts[0].split("[-]");
            String[] played = parts[1].split("[-]", -1);
            int index = Integer.parseInt(expected[0]);
            int subIndex = Integer.parseInt(expected[1]);
            String expectedNotes = expected[2];
            long expectedDuration = Long.parseLong(expected[3]);
            String playedNotes = played[0];
            long playedDuration;
            // A missing or empty played duration falls back to 1, which the check below treats as
            // no duration.
            if (played.length > 1 && played[1] != null && !played[1].equals("")) {
                playedDuration = Long.parseLong(played[1]);
            } else {
                playedDuration = 1L;
            }
            // A note that is exactly "rest" becomes "-"; one that only contains it has the word
            // removed, so "C4,rest" becomes "C4," before matching.
            if (expectedNotes.trim().equals("rest")) {
                expectedNotes = expectedNotes.replace("rest", "-").replace(",rest", "-");
            } else if (expectedNotes.trim().contains("rest")) {
                expectedNotes = expectedNotes.replace("rest", "").replace(",rest", "");
            }
            float noteScore = GradeManager.calculateMatchPercent(expectedNotes, playedNotes);
            // Only a played duration above 1 is scored against the expected duration; the fallback
            // 1, or 0, gives a duration score of 0.
            if (playedDuration > 1L) {
                durationScore = GradeManager.percentFromRatio(expectedDuration, playedDuration);
            } else {
                durationScore = 0.0F;
            }
            float totalScore = 0.2F * durationScore + noteScore / 100.0F * 100.0F * 0.8F;
            NoteScoreRecord record = new NoteScoreRecord();
            record.index = index;
            record.subIndex = subIndex;
            // An empty played side is shown as "-" on the record, after scoring has already used
            // the empty string.
            if (playedNotes.isEmpty()) {
                playedNotes = "-";
            }
            record.expectedNotes = expectedNotes;
            record.playedNotes = playedNotes;
            Math.round(totalScore);
            record.noteGrade = GradeManager.gradeColor(noteScore);
            record.durationGrade = GradeManager.gradeColor(durationScore);
            scoreRecords.add(record);
        }

        // The adapter's items are replaced and redrawn, so each run shows only this assessment's
        // records.
        activity.pageAdapter.items = scoreRecords;
        activity.pageAdapter.notifyDataSetChanged();
        activity.updateSubmitState(false,false,false);

        // perfScore is rounded to an int and kept on the activity; the stars, the score text and
        // the delayed submit all read it.
        activity.selectedIndex = Math.round(assessment.perfScore);
        // Stars step by ten: star1 gets an outline above 0 (yellow, light blue from 10) and fills
        // at 20; stars 2 to 4 outline at 30, 50, 70 and fill at 40, 60, 80; star5 outlines at 90
        // and fills at 96. For 45, star1 and star2 are filled and star3 is left untouched.
        if(activity.selectedIndex > 0) {
            activity.star1.setImageDrawable(activity.getDrawable(R.drawable.ic_outline_grade_24));
            activity.star1.setColorFilter(activity.getColor(R.color.colorYellowDarker));
            if(activity.selectedIndex >= 10)
                activity.star1.setColorFilter(activity.getColor(R.color.colorLightBlueDarker));
        }
        if(activity.selectedIndex >= 20)
            activity.star1.setImageDrawable(activity.getDrawable(R.drawable.ic_round_grade_24));
        if(activity.selectedIndex >= 30) {
            activity.star2.setImageDrawable(activity.getDrawable(R.drawable.ic_outline_grade_24));
            activity.star2.setColorFilter(activity.getColor(R.color.colorLightBlueDarker));
        }
        if(activity.selectedIndex >= 40)
            activity.star2.setImageDrawable(activity.getDrawable(R.drawable.ic_round_grade_24));
        if(activity.selectedIndex >= 50) {
            activity.star3.setImageDrawable(activity.getDrawable(R.drawable.ic_outline_grade_24));
            activity.star3.setColorFilter(activity.getColor(R.color.colorLightBlueDarker));
        }
        if(activity.selectedIndex >= 60)
            activity.star3.setImageDrawable(activity.getDrawable(R.drawable.ic_round_grade_24));
        if(activity.selectedIndex >= 70) {
            activity.star4.setImageDrawable(activity.getDrawable(R.drawable.ic_outline_grade_24));
            activity.star4.setColorFilter(activity.getColor(R.color.colorLightBlueDarker));
        }
        if(activity.selectedIndex >= 80)
            activity.star4.setImageDrawable(activity.getDrawable(R.drawable.ic_round_grade_24));
        if(activity.selectedIndex >= 90) {
            activity.star5.setImageDrawable(activity.getDrawable(R.drawable.ic_outline_grade_24));
            activity.star5.setColorFilter(activity.getColor(R.color.colorLightBlueDarker));
        }
        if(activity.selectedIndex >= 96)
            activity.star5.setImageDrawable(activity.getDrawable(R.drawable.ic_round_grade_24));


        activity.songScore.setText(Math.round(activity.selectedIndex) + "%");
        activity.songScoreDate.setText(AppUtils.formatDateTime(Long.valueOf(assessment.date)));

        // The leaderboard id defaults to a string resource when none is saved, and submitting
        // defaults to enabled.
        String currLbId = AppPrefs.getString(activity, "currLbId", activity.getString(R.string.leaderboard_soulful));
        Boolean leaderboardSubmitEnabled = AppPrefs.getBoolean(activity.getApplicationContext(), "gamesLeaRank", true);

        // Only when no next page is set is the submit posted, one second later on this thread's
        // looper, with the id and flag read above.
        if (activity.nextPage.equals("")) {
            Handler mHandler = new Handler(Looper.myLooper());
            mHandler.postDelayed(new LeaderboardSubmitRunnable(activity, leaderboardSubmitEnabled, currLbId), 1000);
        }

        // Removing every observer the activity registered on this LiveData makes this observer
        // one-shot.
        data.removeObservers(activity);
    }

    public ResultLeaderboardObserver(ResultAssessmentActivity activity,
                                     Assessment assessment,
                                     LiveData<AssessmentItem> data) {
        this.activity = activity;
        this.assessment = assessment;
        this.data = data;
    }
}
