/*
 * Click handler that replays from the result screen. It marks the bundle for a restart with the
 * current song id, then starts the screen that matches the activity's mode string.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ResultReplayListener implements View.OnClickListener {
    public final ResultActivity activity;
    public final Bundle bundle;

    public ResultReplayListener(ResultActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // The bundle is the one given to the constructor, so these two extras are written into
        // that same object.
        bundle.putBoolean("restartSongGame", true);
        bundle.putInt("playingNowSongId", activity.songId);
        // mode is compared with equals on the activity's field, so it must be non-null: modePlay
        // opens tiles, modeLearn learn, modeLesson the music assessment, and modeRecordedSongs the
        // recorded music screen.
        if (activity.mode.equals("modePlay")) {
            ActivityNavigator.startActivity(activity, TilesActivity.class, bundle);
        } else if (activity.mode.equals("modeLearn")) {
            ActivityNavigator.startActivity(activity, LearnActivity.class, bundle);
        } else if (activity.mode.equals("modeLesson")) {
            ActivityNavigator.startActivity(activity, ViewMusicAssessmentActivity.class, bundle);
        } else if (activity.mode.equals("modeRecordedSongs")) {
            ActivityNavigator.startActivity(activity, ViewMyRecordedMidiMusicActivity.class, bundle);
        } else {
            // Any other mode falls back to the song list, still with the restart extras.
            ActivityNavigator.startActivity(activity, SongsActivity.class, bundle);
        }
    }
}
