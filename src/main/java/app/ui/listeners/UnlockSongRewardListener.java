/*
 * Click handler that takes the user from an unlock dialog to the rewarded-ad screen. It closes the
 * dialog, saves the item id under unlockSongRewardVideo, and opens AdmobRewardsActivity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.data.dao.MusicCatalog;
import app.dialogs.ActivityNavigator;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class UnlockSongRewardListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SearchActivity activity;
    public final MusicCatalog.AssessmentItem rewardInfo;

    public UnlockSongRewardListener(
            SearchActivity activity,
            Dialog dialog,
            MusicCatalog.AssessmentItem rewardInfo
    ) {
        this.activity = activity;
        this.dialog = dialog;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // The id is passed through preferences, not the Bundle, which stays empty; anything
        // reading it has to use the same key, unlockSongRewardVideo.
        AppPrefs.putInt(
                activity.getApplicationContext(),
                "unlockSongRewardVideo",
                rewardInfo.id
        );
        ActivityNavigator.startActivity(
                activity,
                AdmobRewardsActivity.class,
                bundle
        );
    }
}
