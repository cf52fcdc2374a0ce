/*
 * Sends the user to the songs screen when clicked, by calling goToSongs on the rewards activity it
 * holds.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;

public class RewardsClickListener implements View.OnClickListener {

    public final AdmobRewardsActivity activity;

    public RewardsClickListener(AdmobRewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToSongs();
    }
}
