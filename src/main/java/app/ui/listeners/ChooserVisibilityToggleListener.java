/*
 * Click handler that flips the chooser's details panel between shown and hidden on each tap.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;

public class ChooserVisibilityToggleListener implements View.OnClickListener {
    public final ChooserActivity activity;

    public ChooserVisibilityToggleListener(ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // VISIBLE becomes GONE, and any other state, including INVISIBLE, becomes VISIBLE.
        int visibility = activity.detailsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.detailsPanel.setVisibility(visibility);
    }
}
