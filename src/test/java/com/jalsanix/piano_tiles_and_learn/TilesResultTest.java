/*
 * Opens the result page straight from prefs, with no game played, and checks what it shows and
 * where each button leads. Each test writes the pipe-separated remark a finished game leaves, the
 * mode and the interstitial marker. It then starts ResultActivity with an empty bundle and lets
 * the main looper run through the count-up. Finally it clicks buttons and reads the intent each
 * click starts. The shared setup fixes the song id, title, artist and level 5 that the replay and
 * chooser intents carry.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;

/**
 * The result page: it reads the game the tiles (or learn) screen left in the prefs, counts the score up, blinks
 * the coins; replay goes back to the same mode and level, the other buttons to the level chooser, the song list,
 * the profile and home. A score of 0 shows "0%".
 */
@RunWith(RobolectricTestRunner.class)
public class TilesResultTest {

    private Application app;

    @Before
    public void aGameWasPlayed() {
        // No fresh install or song rows are needed: the page reads everything from the prefs
        // written here.
        app = RuntimeEnvironment.getApplication();
        AppPrefs.putInt(app, "playingNowSongId", TilesPlayTest.SONG);
        AppPrefs.putString(app, "playingNowSong", "Twenty Steps");
        AppPrefs.putString(app, "playingNowSongBy", "Traditional");
        AppPrefs.putInt(app, "tutorialPlayingLevel", 5);
    }

    @Test
    public void theScoreCountsUpAndReplayPlaysTheSameLevelAgainOrGoesToLevelsSongsProfileAndHome() {
        // what the tiles screen leaves after all 20 tiles of the song on Easy
        AppPrefs.putString(app, "modePLayOrLearn", "modePlay");
        // By position: 160 at index 3 shows as "Score: 160", and 100 at index 5 is the percent the
        // score text counts up to. The 100 and 99 at indexes 6 and 7 become accuracy and fluency,
        // and the 2s at indexes 9 and 10 appear as "Stars: 2" and "+2".
        AppPrefs.putString(app, "tutorialLastPlayedGradeRemark", TilesPlayTest.SONG + "|0|0|160|160|100|100|99|5|2|2");
        // Empty marks no interstitial served yet; the page sets it to adsServedIfNeeded, as
        // checked below.
        AppPrefs.putString(app, "pageToGoToAfterGame", "");
        ResultActivity result = startResult();

        assertEquals("Twenty Steps", result.songTitleText.getText().toString());
        assertEquals("Score: 160", result.pointsText.getText().toString());
        assertEquals("Accuracy: 100%", result.accuracyText.getText().toString());
        assertEquals("Fluency: 99%", result.fluencyText.getText().toString());
        assertEquals("Stars: 2", result.starsText.getText().toString());
        assertEquals("+2", result.coinsText.getText().toString());

        // counting up for 2 s, then the coins blink
        idle(1000);
        // At 1 s into the 2 s count-up, the bar is strictly between 0 and 100.
        int halfway = result.progressBar.getProgress();
        assertTrue(halfway > 0 && halfway < 100);
        // With 2.5 s in all, the count-up has ended, so the final values are read.
        idle(1500);
        assertEquals("100", result.scoreText.getText().toString());
        assertEquals(100, result.progressBar.getProgress());
        assertEquals(View.GONE, result.loadingView.getVisibility());
        assertTrue(result.blinkCount > 0);
        // the game served no interstitial: the result page asked for one (none loads here) and stays usable
        assertEquals("adsServedIfNeeded", AppPrefs.getString(app, "pageToGoToAfterGame", ""));
        // A clear bit means the window still takes touches, so the button clicks below reach it.
        assertEquals(0, result.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Replay follows modePlay to the tiles screen with the song id and a restart flag; the
        // level pref stays 5.
        Intent replay = click(result, R.id.result_gotoRestart);
        assertEquals(TilesActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(TilesPlayTest.SONG, replay.getIntExtra("playingNowSongId", 0));
        assertTrue(replay.getBooleanExtra("restartSongGame", false));
        assertEquals(5, AppPrefs.getInt(app, "tutorialPlayingLevel", 0));

        Intent levels = click(result, R.id.result_gotoChooser);
        assertEquals(ChooserActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(TilesPlayTest.SONG, levels.getIntExtra("playingNowSongId", 0));
        assertEquals("Twenty Steps", levels.getStringExtra("playingNowSong"));
        assertEquals(SongsActivity.class.getName(), click(result, R.id.result_gotoSongList).getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), click(result, R.id.result_gotoProfile).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), click(result, R.id.result_gotoHome).getComponent().getClassName());
        // The header's close button leads home as well.
        assertEquals(HomeActivity.class.getName(), click(result, R.id.header_menu_close).getComponent().getClassName());
    }

    @Test
    public void aZeroScoreShowsZeroPercentAndReplayFollowsTheModePlayed() {
        // a learn game that scored nothing, its interstitial already served
        AppPrefs.putString(app, "modePLayOrLearn", "modeLearn");
        // The 0 at index 5 gives the "0%" score, and with 0 stars the coins read "+0".
        AppPrefs.putString(app, "tutorialLastPlayedGradeRemark", TilesPlayTest.SONG + "|0|0|0|0|0|0|99|10|0|0");
        AppPrefs.putString(app, "pageToGoToAfterGame", "adsServedIfNeeded");
        ResultActivity result = startResult();
        // 3 s is longer than the count-up, so the final state is read.
        idle(3000);

        assertEquals("0%", result.scoreText.getText().toString());
        assertEquals(View.VISIBLE, result.emptyScoreView.getVisibility());
        // With a score of 0, the empty view takes the place of the score bar.
        assertEquals(View.GONE, result.scoreProgressBar.getVisibility());
        assertEquals(View.GONE, result.loadingView.getVisibility());
        assertEquals("+0", ((TextView) result.findViewById(R.id.result_coins_text)).getText().toString());

        Intent replay = click(result, R.id.result_gotoRestart);
        // modeLearn sends replay to the learn screen instead of the tiles screen.
        assertEquals(LearnActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(TilesPlayTest.SONG, replay.getIntExtra("playingNowSongId", 0));
    }

    /** The result page as the game's end opens it: an empty bundle. */
    private ResultActivity startResult() {
        Intent intent = new Intent(app, ResultActivity.class).putExtras(new Bundle());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // A short idle runs the work the page posted during setup before its fields are read.
        idle(50);
        return result;
    }

    private static Intent click(ResultActivity result, int button) {
        result.findViewById(button).performClick();
        // The shadow's getNextStartedActivity removes the intent it returns, so each click reads
        // only its own start; it gives null if the button started nothing.
        return shadowOf(result).getNextStartedActivity();
    }
}
