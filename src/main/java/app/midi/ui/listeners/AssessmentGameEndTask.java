/*
 * Runs when an assessment game ends. It stops the activity's timers and hides the loading view,
 * then either plays an ad break or goes straight to onGameFinished. The ad path resets the game
 * and shows the ad, or starts loading it if none is ready yet. It then records in preferences the
 * page to open after the game and hands control to a MusicAssessmentCallback.
 */
package app.midi.ui.listeners;

import app.dialogs.AdManager;
import app.prefs.AppPrefs;
import app.ui.theme.ColorPalette;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentGameEndTask implements Runnable {

    public final ViewMusicAssessmentActivity activity;

    public AssessmentGameEndTask(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ViewMusicAssessmentActivity.stopTimers(activity);

        activity.loadingView.hide();

        // An ad break happens only on every twelfth game (gamesPlayed 12, 24, 36…), and only when
        // ads are on and the game is over; gamesPlayed 0 never qualifies.
        if (!activity.adsDisabled && activity.gameOver && (activity.gamesPlayed > 0 && activity.gamesPlayed % 12 == 0)) {

            activity.adManager = AdManager.createAd(activity);

            activity.resetGame();
            activity.adShowing = false;

            // If the ad is not loaded yet, loadAd is called instead, and the callback set below
            // still receives the later ad events.
            if (activity.adManager.isLoaded()) {
                activity.adManager.showAd();
            } else {
                AdManager.loadAd(activity);
            }

            final String servedKey = ColorPalette.adsServedKey;
            AppPrefs.putString(activity.getApplicationContext(), "pageToGoToAfterGame", "adsServedIfNeeded");
            activity.adManager.setCallback(new MusicAssessmentCallback(activity));
        } else {
            activity.onGameFinished();
        }
    }
}
