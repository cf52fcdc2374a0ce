/*
 * On click, asks the instrument rewards activity to return to its page through returnToPage;
 * nothing from the clicked view is used.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsInstrumentActivity;

public class InstrumentsRewardsClickListener implements View.OnClickListener {

    public final AdmobRewardsInstrumentActivity activity;

    public InstrumentsRewardsClickListener(AdmobRewardsInstrumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToPage();
    }
}
