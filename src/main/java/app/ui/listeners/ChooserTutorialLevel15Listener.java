/*
 * Click handler that stores tutorial level 15 in preferences and then opens the tiles screen with
 * the bundle it was given.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class ChooserTutorialLevel15Listener implements View.OnClickListener {
    public final ChooserActivity activity;
    public final Bundle bundle;

    public ChooserTutorialLevel15Listener(ChooserActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // The level is written before openActivity is called, so it is saved by the time the tiles
        // screen is requested.
        AppPrefs.putInt(activity.getApplicationContext(), "tutorialPlayingLevel", 15);
        ActivityNavigator.openActivity(activity, TilesActivity.class, bundle);
    }
}
