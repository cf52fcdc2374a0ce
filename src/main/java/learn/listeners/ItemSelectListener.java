/*
 * Play callback for the song list adapter: it closes the song dialog, then passes the tapped view
 * and catalogue item to LearnActivity.onSongWatchClicked, while SongSelectListener's learn
 * callback calls onSongPlayClicked.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.instrument.ui.SongsAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ItemSelectListener implements SongsAdapter.PlayActionCallback {
    public final LearnActivity activity;
    public final Dialog dialog;

    public ItemSelectListener(LearnActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onAction(View view, MusicCatalog.AssessmentItem item) {
        dialog.dismiss();
        LearnActivity.onSongWatchClicked(activity, view, item);
    }
}
