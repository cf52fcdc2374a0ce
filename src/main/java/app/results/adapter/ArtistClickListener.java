/*
 * Click handler for a ProgressAdapter row's leaderboard icon. On click it passes the clicked view
 * and the song's leaderboardL key to the adapter's shareCallback, and does nothing while that
 * callback is null.
 */
package app.results.adapter;

import android.view.View;

import app.data.dao.MusicCatalog;

public class ArtistClickListener implements View.OnClickListener {
    public final ProgressAdapter progress;
    public final MusicCatalog.AssessmentItem song;


    public ArtistClickListener(ProgressAdapter progress, MusicCatalog.AssessmentItem song) {
        this.progress = progress;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // The callback is read from the adapter at click time, so a callback assigned after the
        // row was bound still takes effect.
        ProgressAdapter.ProgressShareCallback callback = progress.shareCallback;
        if (callback != null) {
            callback.onShare(view, song.leaderboardL);
        }
    }
}
