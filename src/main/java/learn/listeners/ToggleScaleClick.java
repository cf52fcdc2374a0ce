/*
 * Toggles the song info container. A visible container is set to GONE with scaleX animated to 0.
 * Any other visibility makes it visible with scaleX animated to 1.
 */
package learn.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ToggleScaleClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if(activity.songInfoContainer.getVisibility()==View.VISIBLE){
            // Visibility changes before the animation starts, so hiding takes effect at once,
            // while showing lets the grow to scale 1 be seen.
            activity.songInfoContainer.setVisibility(View.GONE);
            activity.songInfoContainer.animate().scaleX(0.0f);
        }else{
            activity.songInfoContainer.setVisibility(View.VISIBLE);
            activity.songInfoContainer.animate().scaleX(1.0f);
        }
    }
    public final LearnActivity activity;

    public ToggleScaleClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
