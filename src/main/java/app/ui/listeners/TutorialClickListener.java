/*
 * Starts the tutorial from the chooser. It saves the play-or-watch mode through ChooserActivity,
 * stores 15 under "tutorialPlayingLevel", and opens LearnActivity with the bundle given at
 * construction.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.prefs.AppPrefs;
import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class TutorialClickListener implements View.OnClickListener {
    public final ChooserActivity activity;
    public final Bundle bundle;

    public TutorialClickListener(ChooserActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        ChooserActivity.savePlayOrWatchMode(activity);
        AppPrefs.putInt(activity.getApplicationContext(),
                "tutorialPlayingLevel", 15);
        ActivityNavigator.launch(activity, LearnActivity.class, bundle);
    }
}
