/*
 * Runs when a recorded-music game ends. It stops the timers and hides the loading view, then
 * either runs an ad break or calls onGameFinished. The ad path resets the game, shows the ad or
 * starts loading it, and sets a RecordedMusicAdCallback to continue afterwards.
 */
package app.midi.ui.listeners;

import app.dialogs.AdManager;
import app.prefs.AppPrefs;
import app.ui.theme.ColorPalette;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedGameEndTask implements Runnable {

    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedGameEndTask(final ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ViewMyRecordedMidiMusicActivity.stopTimers(activity);
        activity.loadingView.hide();

        final String servedKey = ColorPalette.adsServedKey;
        // The after-game page preference is written before the branch, so it is set even when no
        // ad is shown.
        AppPrefs.putString(activity.getApplicationContext(), "pageToGoToAfterGame", "adsServedIfNeeded");

        // The ad break comes every fourth game here (gamesPlayed 4, 8, 12…), only when ads are on
        // and the game is over; 0 never qualifies.
        if (!activity.adsDisabled && activity.gameOver && (activity.gamesPlayed > 0 && activity.gamesPlayed % 4 == 0)) {
            activity.adManager = AdManager.createAd(activity);
            activity.resetGame();

            if (activity.adManager.isLoaded()) {
                activity.adManager.showAd();
            } else {
                AdManager.loadAd(activity);
            }

            final String servedKeyAfterAd = ColorPalette.adsServedKey;
            AppPrefs.putString(activity.getApplicationContext(), "pageToGoToAfterGame", "adsServedIfNeeded");
            activity.adManager.setCallback(new RecordedMusicAdCallback(activity));
        } else {
            activity.onGameFinished();
        }
    }
}
