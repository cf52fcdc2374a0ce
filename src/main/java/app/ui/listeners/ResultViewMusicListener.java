/*
 * Click handler that saves the current song's id, song.t and artist name as the "playing now"
 * preferences, then opens the music view screen for the assessment.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultViewMusicListener implements View.OnClickListener {
    public final  ResultAssessmentActivity activity;
    public final Bundle bundle;

    public ResultViewMusicListener(ResultAssessmentActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // All three values are stored before openActivity, so the song goes through preferences;
        // the bundle from construction is forwarded as given.
        AppPrefs.putInt(activity.getApplicationContext(),
                "playingNowSongId",
                activity.song.id);
        AppPrefs.putString(activity.getApplicationContext(),
                "playingNowSong",
                activity.song.t);
        AppPrefs.putString(activity.getApplicationContext(),
                "playingNowSongBy",
                activity.song.artistName);
        ActivityNavigator.openActivity(activity, ViewMusicAssessmentActivity.class, bundle);
    }
}
