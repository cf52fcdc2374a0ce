/*
 * Subclasses c_2 so that, when its a() hook runs, AdManager shows an ad over the chooser screen
 * this task was built with.
 */
package app.ui.listeners;

import app.dialogs.AdManager;

import b.c.b.a.a.c_2;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;

public class ChooserAdTask extends c_2 {
    public final ChooserActivity activity;

    public ChooserAdTask(ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AdManager.showAd(activity);
    }
}
