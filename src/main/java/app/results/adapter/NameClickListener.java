/*
 * Click handler for a GradingAdapter row's leaderboard icon. When the adapter's shareCallback is
 * set, it casts that callback to GradingSummaryHolder and takes that holder's activity. It then
 * asks the activity's leaderboardHelper to show the leaderboard for the song's leaderboardL key,
 * passing Boolean.TRUE as the flag.
 */
package app.results.adapter;

import android.view.View;

import app.account.ui.user.listeners.GradingSummaryHolder;
import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class NameClickListener implements View.OnClickListener {
    public final GradingAdapter adapter;
    public final MusicCatalog.AssessmentItem song;

    public NameClickListener(GradingAdapter adapter, MusicCatalog.AssessmentItem song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        GradingAdapter.GradeCallback callback = adapter.shareCallback;
        if (callback != null) {
            String songKey = song.leaderboardL;
            // The value in shareCallback must be a GradingSummaryHolder, or this cast throws
            // ClassCastException.
            GradingActivity activity = ((GradingSummaryHolder) callback).activity;
            activity.leaderboardHelper.showLeaderboard(activity, Boolean.TRUE, songKey);
        }
    }
}
