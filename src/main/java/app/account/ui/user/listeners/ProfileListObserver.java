/*
 * Observer for the profile screen's song list. A non-null, non-empty list replaces the profile
 * adapter's songs, redraws it, and shows the list view. A null or empty list hides the list and
 * shows the empty view. It never removes itself, so each emission updates the screen.
 */
package app.account.ui.user.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import java.util.List;

import app.data.dao.MusicCatalog;

public class ProfileListObserver implements Observer {
    public final ProfileActivity activity;

    public ProfileListObserver(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        List<MusicCatalog.AssessmentItem> audioEntities = (List<MusicCatalog.AssessmentItem>) obj;
        if (audioEntities != null) {
            activity.emptyView.setVisibility(View.GONE);
            if (!audioEntities.isEmpty()) {
                activity.profileAdapter.songs = audioEntities;
                activity.profileAdapter.notifyDataSetChanged();
                activity.listView.setVisibility(View.VISIBLE);
                // Returning here skips the shared fallback below, which covers both the null and
                // the empty case.
                return;
            }
        }
        activity.listView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
