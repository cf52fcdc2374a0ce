/*
 * Click handler for the icon a ProfileAdapter row holds as deleteIcon. When deleteCallback is set,
 * it casts that callback to ProfileClickHolder and takes its ProfileActivity. It then asks the
 * activity's leaderboardHelper to show the leaderboard for the song's leaderboardL key, with
 * Boolean.TRUE as the flag.
 */
package app.results.adapter;

import android.view.View;

import app.account.ui.user.listeners.ProfileClickHolder;
import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

public class RemoveClickListener implements View.OnClickListener {
    public final ProfileAdapter profile;
    public final MusicCatalog.AssessmentItem song;

    public RemoveClickListener(ProfileAdapter profile, MusicCatalog.AssessmentItem song) {
        this.profile = profile;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        ProfileAdapter.ProfileDeleteCallback callback = profile.deleteCallback;
        if (callback != null) {
            // The value in deleteCallback must be a ProfileClickHolder, or this cast throws
            // ClassCastException on click.
            ProfileActivity activity = ((ProfileClickHolder) callback).activity;
            activity.leaderboardHelper.showLeaderboard(activity, Boolean.TRUE, song.leaderboardL);
        }
    }
}
