/*
 * Export listener for a recordings row. It opens AppUtils.showSaveMidiDialog for the activity, and
 * uses neither the tapped view nor the tapped item.
 */
package learn.listeners;

import android.view.View;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ShowHelpCallback implements RecordingAdapter.ExportListener {
    private final LearnActivity activity;

    public ShowHelpCallback(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportClick(View view, SongEvent tappedItem) {
        AppUtils.showSaveMidiDialog(activity);
    }
}
