/*
 * Shows the outcome of the last game from values the game left in the preferences. onCreate only
 * inflates the layout, starts AppUtils.startPrefetch and finds the root view. Everything else is
 * redone in onResume, so the page shows the current prefs each time it returns to the front: the
 * toolbar, the mode, song and result reads, the labels and the button listeners. The score display
 * is posted as ResultDisplayTask to run after layout. animateScore drives a ResultCountdownTimer
 * while startCountingSound loops a metronome, which onStop releases.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import app.prefs.AppPrefs;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialogs.ActivityNavigator;
import app.helper.DialogHelper;
import app.ui.listeners.ResultActionClickListener;
import app.ui.listeners.ResultAdRunnable;
import app.ui.listeners.ResultCountdownTimer;
import app.ui.listeners.ResultDisplayTask;
import app.ui.listeners.ResultExitClickListener;
import app.ui.listeners.ResultHomeClickListener;
import app.ui.listeners.ResultMenuClickListener;
import app.ui.listeners.ResultProfileClickListener;
import app.ui.listeners.ResultReplayListener;
import app.ui.listeners.ResultRetryListener;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.io.IOException;

/**
 * The score page after a tiles, learn, lesson or recording game. The game leaves its result in the prefs:
 * "tutorialLastPlayedGradeRemark" = songId|sessionCount|bestCount|fullScore|score|score%|accuracy%|fluency%|level|stars|stars,
 * "modePLayOrLearn" = the mode played, "playingNowSongId/Song/SongBy" = the song.
 */
public class ResultActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public View parentView;
    public TextView scoreText, songTitleText, songArtistText, pointsText, accuracyText, fluencyText, starsText, coinsText;
    public View emptyScoreView;
    public ProgressBar scoreProgressBar, progressBar;
    public View loadingView;
    /**
     * Created by startCountingSound and set back to null whenever it is released, so a null check
     * tells whether a player is live.
     */
    public MediaPlayer mediaPlayer;
    public View coinsIcon;
    public View blinkView;
    public int blinkCount;
    public String mode;
    public int songId;
    public String songTitle, songArtist;
    /**
     * A new instance is created on each onResume.
     */
    public ReplayPrompt resultDialogs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        AppUtils.startPrefetch();

        parentView = findViewById(R.id.parent_view);
    }

    @Override
    public void onResume() {
        super.onResume();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_40);
        toolbar.setNavigationOnClickListener(new ResultMenuClickListener(this));
        findViewById(R.id.header_menu_close).setOnClickListener(new ResultExitClickListener(this));

        // Missing prefs give modePlay, song id 0, and an empty title and artist.
        mode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modePlay");
        songId = AppPrefs.getInt(getApplicationContext(), "playingNowSongId", 0);
        songTitle = AppPrefs.getString(getApplicationContext(), "playingNowSong", "");
        songArtist = AppPrefs.getString(getApplicationContext(), "playingNowSongBy", "");

        songTitleText = findViewById(R.id.song_title);
        songArtistText = findViewById(R.id.song_artist);
        scoreText = findViewById(R.id.result_score_text);
        emptyScoreView = findViewById(R.id.result_score_empty);
        scoreProgressBar = findViewById(R.id.result_score_progressbar);
        progressBar = findViewById(R.id.result_progressbar);
        loadingView = findViewById(R.id.result_score_counting);
        pointsText = findViewById(R.id.result_score_points);
        accuracyText = findViewById(R.id.result_accuracy);
        fluencyText = findViewById(R.id.result_fluency);
        starsText = findViewById(R.id.result_stars);
        coinsText = findViewById(R.id.result_coins_text);
        blinkView = findViewById(R.id.result_coins_icon);

        songTitleText.setText(songTitle);
        songArtistText.setText(songArtist);

        // songId|sessionCount|bestCount|fullScore|score|score%|accuracy%|fluency%|level|stars|stars
        String[] result = AppPrefs.getString(getApplicationContext(), "tutorialLastPlayedGradeRemark", "").split("[|]");
        // Fields are read by position, and a missing or non-number field reads as 0.
        int score = resultValue(result, 4);
        int scorePercent = resultValue(result, 5);
        // Index 9 is the first of the two star fields. The coins label shows the same count, so
        // the coins gained equal the stars earned.
        int stars = resultValue(result, 9);
        pointsText.setText(DialogHelper.newBuilder("Score: ").append(score).toString());
        accuracyText.setText(DialogHelper.newBuilder("Accuracy: ").append(resultValue(result, 6)).append("%").toString());
        fluencyText.setText(DialogHelper.newBuilder("Fluency: ").append(resultValue(result, 7)).append("%").toString());
        starsText.setText(DialogHelper.newBuilder("Stars: ").append(stars).toString());
        coinsText.setText(DialogHelper.newBuilder("+").append(stars).toString());

        // The score text and both bars are cleared before the posted display task runs, so a
        // resumed page starts again from zero.
        scoreText.setText("");
        scoreProgressBar.setProgress(0);
        progressBar.setProgress(0);
        // The counting indicator shows only when there is a positive percentage to count up to.
        if (scorePercent > 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        findViewById(R.id.result_gotoRestart).setOnClickListener(new ResultReplayListener(this, bundle));
        findViewById(R.id.result_gotoChooser).setOnClickListener(new ResultActionClickListener(this));
        findViewById(R.id.result_gotoSongList).setOnClickListener(new ResultRetryListener(this));
        findViewById(R.id.result_gotoProfile).setOnClickListener(new ResultProfileClickListener(this));
        findViewById(R.id.result_gotoHome).setOnClickListener(new ResultHomeClickListener(this));

        resultDialogs = new ReplayPrompt();
        // False when the extra is absent.
        boolean restartFlag = getIntent().getBooleanExtra("restartSongGame", false);
        // shown once the page is laid out
        parentView.post(new ResultDisplayTask(this, scorePercent, 100, restartFlag, songId, songTitle));

        // the game did not serve its interstitial: offer it here, once
        if (AppPrefs.getString(getApplicationContext(), "pageToGoToAfterGame", "").equals("")) {
            // onResume runs on the main thread, so myLooper is the main looper here; the ad offer
            // waits one second.
            new Handler(Looper.myLooper()).postDelayed(new ResultAdRunnable(this), 1000);
        }
    }

    /**
     * Never throws for a short array or bad text: an index past the end, or a field that is not an
     * integer, gives 0. Whitespace is trimmed, so " 85 " gives 85, while "85.5" gives 0.
     */
    public static int resultValue(String[] result, int index) {
        if (result.length <= index) {
            return 0;
        }
        try {
            return Integer.parseInt(result[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // counts the score up to the percent reached, with the metronome ticking, in two seconds
    public static void animateScore(ResultActivity context, int progress, int total) {
        // Two seconds in 50 ms ticks makes 40 steps, so the per-step amounts passed to the timer
        // are progress/40 and the final percent/40.
        long millis = 2000;
        long interval = 50;
        float steps = millis / interval;
        // Percent of the total; for example, 45 of 60 gives 75.0. A total of 0 or less gives 0
        // instead of dividing by zero.
        float progressFinal = total > 0 ? ((float) progress * 100) / total : 0;
        // The progress bar goes straight to the final value, rounded and capped at 100; 99.6 shows
        // 100, and 150 also shows 100.
        context.scoreProgressBar.setProgress(Math.min(100, Math.round(progressFinal)));
        context.startCountingSound();
        // The two one-element arrays start at zero. As arrays, their contents can be changed by
        // the timer while the references passed here stay fixed.
        new ResultCountdownTimer(context, millis, interval, new float[]{0f}, new float[]{0f},
                progress / steps, progressFinal / steps, progress, progressFinal).start();
    }

    /**
     * Plays the bundled metronome from the APK assets in a loop. The descriptor's start offset and
     * length are needed because the asset sits inside the package file. prepare is synchronous, so
     * start can follow directly.
     */
    public final void startCountingSound() {
        try {
            AssetFileDescriptor sound = getAssets().openFd("sound/common/metronome.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            // no sound: the count goes on silently
            if (mediaPlayer != null) {
                // A partly set up player is released and nulled, so onStop skips it.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    // back to the chooser of the song just played, to pick a level
    public static void playAgain(ResultActivity context) {
        Bundle bundle = new Bundle();
        // The extras use the same keys that onResume reads from the prefs.
        bundle.putInt("playingNowSongId", context.songId);
        bundle.putString("playingNowSong", context.songTitle);
        bundle.putString("playingNowSongBy", context.songArtist);
        ActivityNavigator.navigate(context, ChooserActivity.class, bundle);
    }

    // back to the song list
    public void retry() {
        ActivityNavigator.navigate(this, SongsActivity.class, new Bundle());
    }

    public void goHome() {
        ActivityNavigator.navigate(this, HomeActivity.class, new Bundle());
    }

    @Override
    public void onBackPressed() {
        // System back does the same as retry and opens the song list.
        retry();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the looping metronome when the page is hidden; nulling the field lets the next
        // check see that no player is live.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Offers to play the song again when the page was opened to restart a song */
    public static class ReplayPrompt {
        /**
         * Shows a long snackbar on the root view with the song title and a try-again action, which
         * is handled by ResultReplayListener with an empty bundle.
         */
        public void show(ResultActivity activity, String songTitle, int songId) {
            Snackbar snackbar = Snackbar.make(activity.parentView, songTitle, Snackbar.LENGTH_LONG);
            snackbar.setAction(activity.getString(R.string.action_try_again), new ResultReplayListener(activity, new Bundle()));
            snackbar.show();
        }
    }
}
