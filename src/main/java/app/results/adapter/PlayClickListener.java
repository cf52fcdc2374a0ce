/*
 * Click handler for a ProfileAdapter row's learn container. When playCallback is set, it casts
 * that callback to ProfileDataHolder to reach the ProfileActivity and asks the activity's
 * songHelper to load the song's grades. It then stores modeLearn under the modePLayOrLearn
 * preference and opens ChooserActivity with the song's id, title and artist in a Bundle.
 */
package app.results.adapter;

import app.prefs.AppPrefs;

import android.os.Bundle;
import android.view.View;

import app.account.ui.user.listeners.ProfileDataHolder;
import app.data.dao.MusicCatalog;
import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;

public class PlayClickListener implements View.OnClickListener {
    public final ProfileAdapter profile;
    public final MusicCatalog.AssessmentItem song;

    public PlayClickListener(ProfileAdapter profile, MusicCatalog.AssessmentItem song) {
        this.profile = profile;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        ProfileAdapter.ProfileItemCallback callback = profile.playCallback;
        if (callback != null) {
            ProfileActivity activity = ((ProfileDataHolder) callback).activity;
            activity.songHelper.loadSongGrades(activity, activity, activity, song.id);
            // The mode preference is written before ChooserActivity is opened.
            AppPrefs.putString(activity.getApplicationContext(), "modePLayOrLearn", "modeLearn");
            // PlayModeClickListener builds the same three-entry bundle and differs only in the
            // stored mode value.
            Bundle bundle = new Bundle();
            bundle.putInt("playingNowSongId", song.id);
            bundle.putString("playingNowSong", song.t);
            bundle.putString("playingNowSongBy", song.artistName);
            ActivityNavigator.open(activity, ChooserActivity.class, bundle);
        }
    }

}
