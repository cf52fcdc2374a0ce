/*
 * Song-list button handler. It closes the dialog and stops the current song, then writes the
 * playing song id and the return page into the given Bundle. Finally it opens InstrumentsActivity
 * through ActivityNavigator.
 */
package learn.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class GoToSongListClickListener implements View.OnClickListener {
    private final LearnActivity activity;
    private final Dialog dialog;
    private final Bundle bundle;

    public GoToSongListClickListener(LearnActivity activity, Dialog dialog, Bundle args) {
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = args;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.stopSong(true, false, false);
        // The Bundle belongs to the caller, so these two keys are added to whatever entries it
        // already holds.
        bundle.putInt("playingNowSongId", activity.songId);
        bundle.putString("pageBackToFromIntent", "learnPage");
        ActivityNavigator.navigate(activity, InstrumentsActivity.class, bundle);
    }
}
