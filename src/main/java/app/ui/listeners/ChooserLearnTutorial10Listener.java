/*
 * Click handler that saves the chooser's play-or-watch mode, stores tutorial level 10 and then
 * opens the learn screen.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ChooserLearnTutorial10Listener implements View.OnClickListener {
    public final ChooserActivity activity;
    public final Bundle bundle;

    public ChooserLearnTutorial10Listener(ChooserActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // Saving the mode comes first, so the mode and the level are both written before
        // LearnActivity is requested.
        ChooserActivity.savePlayOrWatchMode(activity);
        AppPrefs.putInt(activity.getApplicationContext(), "tutorialPlayingLevel", 10);
        // The bundle given at construction is passed on as given.
        ActivityNavigator.openActivity(activity, LearnActivity.class, bundle);
    }
}
