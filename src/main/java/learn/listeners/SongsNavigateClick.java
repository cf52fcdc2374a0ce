/*
 * Closes a dialog, stops the song with only the first stopSong flag set, and opens SongsActivity
 * with the bundle given at construction.
 */
package learn.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

public class SongsNavigateClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The stop comes before navigate, so it runs while this activity is still the one in
        // front.
        activity.stopSong(true,false,false);
        ActivityNavigator.navigate(activity,SongsActivity.class,bundle);
    }
    public final LearnActivity activity;
    public final Dialog dialog;
    public final Bundle bundle;

    public SongsNavigateClick(LearnActivity learnActivity, Dialog dialog, Bundle bundle) {
        activity = learnActivity;
        this.dialog = dialog;
        this.bundle = bundle;
    }
}
