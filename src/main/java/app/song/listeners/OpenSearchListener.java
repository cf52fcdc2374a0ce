/*
 * Click handler that opens SearchActivity through ActivityNavigator from the songs screen. It
 * passes a new empty Bundle each time, so no extras from earlier navigations are carried over.
 */
package app.song.listeners;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

public class OpenSearchListener implements View.OnClickListener {

    private final SongsActivity activity;

    public OpenSearchListener(SongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // load search intent
        ActivityNavigator.navigate(activity, SearchActivity.class, new Bundle());
    }
}
