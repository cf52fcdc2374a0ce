/*
 * Click handler that only opens the volume dialog, through the static
 * LearnActivity.showVolumeDialog, for the activity it was built with.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class SoundToggleClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        LearnActivity.showVolumeDialog(activity);
    }
    public final LearnActivity activity;

    public SoundToggleClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
