/*
 * Reacts to a tap on one stave option. It closes the dialog and saves the chosen stave number. It
 * shows the activity's stave container for any value but 3. It then resumes the shared playback
 * animators if they were paused, so playback goes on from where the dialog stopped it.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;

import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

/**
 * The stave radios of dialog_notes_symbol: 1 full, 2 single, 3 none (pref displayMusicStavePlayedInt); the notes
 * row shows for full and single.
 */
public class StaveDisplayClickListener implements View.OnClickListener {
    public final LearnActivity activity;
    public final Dialog dialog;
    public final int stave;

    public StaveDisplayClickListener(LearnActivity activity, Dialog dialog, int stave) {
        this.activity = activity;
        this.dialog = dialog;
        this.stave = stave;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppPrefs.putInt(activity.getApplicationContext(), "displayMusicStavePlayedInt", stave);
        // The boolean pref is derived from the number, so the two stay in step; 3 stores false.
        AppPrefs.putBoolean(activity.getApplicationContext(), "displayMusicStavePlayed", stave != 3);
        activity.staveContainer.setVisibility(stave != 3 ? View.VISIBLE : View.GONE);
        if (LearnActivity.playbackAnimators != null && LearnActivity.playbackAnimators.isPaused())
            LearnActivity.playbackAnimators.resume();
    }
}
