/*
 * Fallback click handler for a search result. It starts loading the song's grades, switches the
 * mode preference to learn and opens the chooser with the song's details.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.data.dao.MusicCatalog;
import app.instrument.ui.SearchResultsAdapter;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class SearchSongSelectListener implements SearchResultsAdapter.FallbackHandler {
    public final SearchActivity activity;

    public SearchSongSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFallbackClick(View view, MusicCatalog.AssessmentItem item) {
        // Started before navigation, with the search activity passed in all three roles and the
        // load keyed by the item id.
        activity.searchHelper.loadSongGrades(
                activity,
                activity,
                activity,
                item.id
        );
        AppPrefs.putString(
                activity.getApplicationContext(),
                "modePLayOrLearn",
                "modeLearn"
        );
        // The keys match those ResultViewMusicListener writes to preferences, but here the song
        // reaches the chooser in the bundle instead.
        Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", item.id);
        bundle.putString("playingNowSong", item.t);
        bundle.putString("playingNowSongBy", item.artistName);
        ActivityNavigator.openActivity(activity, ChooserActivity.class, bundle);
    }
}
