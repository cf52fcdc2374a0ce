/*
 * Runs a falling-tiles piano game for one song. onResume builds the views, view models, MIDI
 * player and sound pool, then posts delayed runnables that measure the target zone and load the
 * song's note records. startSong turns each record into a ViewSyntaxia tile with its own
 * ObjectAnimator, all held in the static sequenceAnimator set. Each tile's end advances the
 * progress bar, and the set's end either replays faster (level 7) or computes score, accuracy,
 * fluency and stars, stores them in AppPrefs and posts the result screen. onTouchEvent hit-tests
 * the tiles and scores each tile once, and every pause, stop, destroy, back or menu action
 * releases audio and clears the tiles.
 */
package com.jalsanix.piano_tiles_and_learn.ui.tiles;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;

import app.midi.synth.MidiPlayer;
import app.ui.touch.KeyViewManager;
import app.ui.touch.PendingNoteSender;
import app.tiles.listeners.DismissDialogClickListener;
import app.tiles.listeners.HideTileRunnable;
import app.tiles.listeners.HideViewRunnable;
import app.tiles.listeners.LoadPagesRunnable;
import app.tiles.listeners.PageListObserver;
import app.tiles.listeners.PlayClickListener;
import app.tiles.listeners.PlayPauseClickListener;
import app.tiles.listeners.ProgressObserver;
import app.tiles.listeners.ScoreObserver;
import app.tiles.listeners.SettingsObserver;
import app.tiles.listeners.ShowResultRunnable;
import app.tiles.listeners.ShowStartRunnable;
import app.tiles.listeners.SongObserver;
import app.tiles.listeners.SymbolIconsClickListener;
import app.tiles.listeners.SymbolNoteClickListener;
import app.tiles.listeners.SymbolTilesClickListener;
import app.tiles.listeners.TilesSyntaxiaAltRunnable;
import app.tiles.listeners.TilesSyntaxiaRunnable;
import app.tiles.listeners.UserObserver;
import app.viewmodel2.ScoreViewModel;
import app.viewmodel2.SheetMusicViewModel;
import app.viewmodel2.SongViewModel;
import app.storage.entity.ExtendedHistoryRecord;
import app.loader.GradeManager;
import app.account.dialog.AccountDialogs;
import app.account.ui2.AccountViewModel;
import app.user.viewmodel.UserViewModel;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.util.AppUtils;
import app.helper.DialogHelper;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TilesActivity extends AppCompatActivity {
    /**
     * One animator per tile, appended in the same loop iteration as the matching view in
     * tileViews, so both lists share indices.
     */
    public ArrayList<ObjectAnimator> tileAnimators;
    /**
     * Tiles currently added to tileContainer; onTouchEvent scans this list and clearTiles removes
     * every entry from the container.
     */
    public ArrayList<ViewSyntaxia> tileViews;
    /**
     * Sequence positions of tiles that have already been scored; a position in this list is never
     * scored again until clearTiles replaces the list.
     */
    public ArrayList<Integer> missedPositions;
    /**
     * Static, so it is shared by every instance of this screen; clearTiles sets it to null and
     * togglePlayPause returns early while it is null.
     */
    public static AnimatorSet sequenceAnimator;
    public List<ExtendedHistoryRecord> notesList;
    public LinearLayout songTitleContainer;
    public LinearLayout progressBarContainer;
    public FrameLayout parentView;
    public TextView songTitle;
    public SongViewModel songViewModel;
    public SheetMusicViewModel sheetMusicViewModel;
    public UserViewModel userViewModel;
    public AccountViewModel accountViewModel;
    public ScoreViewModel songDataViewModel;
    public CoordinatorLayout tileContainer;
    public LinearLayout headerBar;
    /**
     * songId comes from the intent or AppPrefs in onResume; accountId is the logged-in user id and
     * keys the score and user observers.
     */
    public int songId, accountId;
    public int isLoading;
    /**
     * Runs the delayed flasher-hiding runnables posted from onTouchEvent on the looper of the
     * thread that ran onResume.
     */
    public Handler h;
    public TextView gradeText;
    public TextView coinsText;
    /** Sound */
    public SoundPool soundPool;
    public AnimationDrawable backgroundAnimation;
    public GradeManager gradeManager;
    public String playMode;
    public AccountDialogs accountDialogs;
    /**
     * playingLevel picks the speed pair in startSong and sets the points per hit (playingLevel +
     * 3); hitCount and missCount are reset to 0 in startSong and feed the accuracy figure.
     */
    public int playingLevel, hitCount, missCount;
    public float score;
    /**
     * Tiles currently held down, keyed by sequence position; an entry means the tile's notes were
     * gathered into notePlayer and wait to be flushed.
     */
    public Map<Integer, Integer> handPositions = new HashMap<>();
    /** For supernova detection */
    public View bullsEyeTop, bullsEyeBottom;
    /**
     * Screen Y band of the target zone measured by measureBullsEye; a tapped tile that overlaps
     * this band counts as a supernova hit.
     */
    public int bullsEyeTopY, bullsEyeBottomY;
    /** For progress bar */
    public ProgressBar progressBar, celebrateTopBar, celebrateBottomBar;
    /**
     * Starting value only; startSong resets it to 0 before use, and updateProgress pre-increments
     * it to drive the progress bar.
     */
    public int remainingTiles = 777;
    /**
     * totalDuration is the summed hand-one time of all records; animDuration is the per-tile fall
     * time that startSong derives from it.
     */
    public long totalDuration = 0;
    public long animDuration = 0;
    public ImageButton symbolButton, playPauseButton;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public View clickFlasherNormal, clickFlasherMiss, clickFlasherSupernova;
    public TextView loadingText;
    public FrameLayout loadingFrame;
    /**
     * progressBarHeight is the height above the tile area, subtracted from raw touch Y;
     * flasherOffset and sizeOffset are half the flasher sizes, used to centre them on the touch
     * point.
     */
    public int progressBarHeight, flasherOffset, sizeOffset, tileWidth;
    /**
     * Speed pair chosen per playing level in startSong; speedDivisor is at least 1 for every
     * level, so the divisor built from it in startSong is never zero.
     */
    public long speedFactor = 3, speedDivisor = 1;
    /**
     * Index in tileViews where the touch scan starts, so tiles before it are skipped.
     */
    public int lastSequencePosition = 0;
    /**
     * Set when the tile with sequence position 1 is first touched; the result step measures play
     * time from it.
     */
    public long startTime;
    public MidiPlayer pianoController;
    public KeyViewManager noteSource;
    public PendingNoteSender notePlayer;
    /** The notes as loaded from the song's sheet music */
    public List<ExtendedHistoryRecord> pages;
    /**
     * Refers to the same SheetMusicViewModel instance as sheetMusicViewModel.
     */
    public SheetMusicViewModel scoreStatsDao;
    public TextView titleText;
    public AnimationDrawable hintAnimator;
    /**
     * Both are set in onResume as aliases: countdownView to the loading frame and tile to the miss
     * flasher view.
     */
    public View countdownView, tile;
    public int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onResume, because onResume looks up every view by id.
        setContentView(R.layout.activity_tiles);
        // this screen attaches its song and score observers once
        AppPrefs.observersAttached = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // This screen reuses the shared header menu but hides its account entry.
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound pool and MIDI player are released before the tiles are cleared;
        // releaseSoundPool may run more than once, since it checks for null first.
        releaseSoundPool();
        clearTiles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Audio and tiles are torn down before any menu action runs, so a navigating menu item
        // never leaves tiles falling.
        releaseSoundPool();
        clearTiles();
        boolean handled = AppUtils.handleMenuItem(this, item);
        // A menu item that AppUtils.handleMenuItem does not handle falls back to the default
        // handling, which includes the home/up item.
        if(!handled) return super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
        If set to true - screen won't go to sleep when activity is visible.
        Otherwise - screen goes to sleep in normal fashion, regardless if activity is
        visible or not.
         */
        if(AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true)) {
            // The flag is only added here; when the preference is false nothing is cleared, so the
            // window keeps whatever flags it already has.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        /**
         * Back button
         * */
        toolbar = findViewById(R.id.toolbar);
        // The toolbar, view models, MIDI player and sound pool are rebuilt on every resume,
        // because onPause already released audio and cleared the tiles.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_40);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener(v -> {
            // The toolbar arrow goes through onBackPressed, so it also releases audio and returns
            // to the song list.
            onBackPressed();
        });

        // A missing or non-positive extra falls back to the stored song id (default 1), and a
        // stored 0 is forced to 1. For example, an extra of 0 with a stored 0 ends as song 1.
        songId = getIntent().getIntExtra("playingNowSongId", 0);
        if(songId < 1) {
            songId = AppPrefs.getInt(getApplicationContext(), "playingNowSongId", 1);
        }
        if(songId == 0) {
            songId = 1;
        }
        // Unless the caller passes isLoading = 1, an intro overlay is shown, and HideViewRunnable
        // is posted to run on this screen after 3000 ms.
        isLoading = getIntent().getIntExtra("isLoading", 0);
        if(isLoading != 1) {
            loadingFrame = findViewById(R.id.page_loading_frameLayout);
            loadingFrame.setVisibility(View.VISIBLE);
            countdownView = loadingFrame;
            loadingText = findViewById(R.id.page_loading_setting_up);
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.intro_play_piano_tiles));
            Handler fadeOut = new Handler(Looper.myLooper());
            fadeOut.postDelayed(new HideViewRunnable(this), 3000);
        }
        // Every resume resets the tile symbol style to icons; startSong reads this key when it
        // sizes and styles the tiles.
        AppPrefs.putString(getApplicationContext(), "symbolStyle", "symbolStyleIcons");
        // The default level 10 maps to speedFactor 2 and speedDivisor 5 in startSong and gives 13
        // points per hit.
        playingLevel = AppPrefs.getInt(getApplicationContext(), "tutorialPlayingLevel", 10);
        symbolButton = findViewById(R.id.current_notes_symbol);
        symbolButton.setOnClickListener(new PlayClickListener(TilesActivity.this));
        // The player left from an earlier resume is shut down before a new MidiPlayer replaces it.
        if(pianoController != null)
            pianoController.shutdown();
        coinsText = findViewById(R.id.toolbar_coins);
        headerBar = findViewById(R.id.header_bar_container);
        songTitleContainer = findViewById(R.id.song_title_container);
        progressBarContainer = findViewById(R.id.progress_bar_container);
        bullsEyeTop = findViewById(R.id.bullsEyeTop);
        bullsEyeBottom = findViewById(R.id.bullsEyeBottom);
        clickFlasherNormal = findViewById(R.id.click_flasher_normal);
        clickFlasherMiss = findViewById(R.id.click_flasher_miss);
        clickFlasherSupernova = findViewById(R.id.click_flasher_supernova);
        // tile refers to the same view as the miss flasher.
        tile = clickFlasherMiss;

        gradeManager = new GradeManager();
        GradeManager.showOverallGrade(TilesActivity.this, coinsText);
        accountDialogs = new AccountDialogs();
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        songDataViewModel = new ViewModelProvider(this).get(ScoreViewModel.class);
        progressBar = findViewById(R.id.song_progressbar);
        progressBar.setProgress(0);
        celebrateTopBar = findViewById(R.id.song_progressbar_celebrate_top);
        // The celebrate bars start fully transparent; a supernova hit fades them in and
        // hideSupernova fades them out again.
        celebrateTopBar.setAlpha(0f);
        celebrateBottomBar = findViewById(R.id.song_progressbar_celebrate_bottom);
        celebrateBottomBar.setAlpha(0f);

        pianoController = new MidiPlayer();

        // Starting width used for the touch threshold until startSong replaces it with
        // computeTileWidth.
        tileWidth = 160;
        parentView = findViewById(R.id.parent_view);
        // The parent's background must be an AnimationDrawable, or this cast throws; it animates
        // while the song plays.
        backgroundAnimation = (AnimationDrawable) parentView.getBackground();
        songTitle = findViewById(R.id.song_title);
        hintAnimator = backgroundAnimation;
        titleText = songTitle;
        gradeText = findViewById(R.id.song_grade_overall);
        tileContainer = findViewById(R.id.inbetween_animator_container);
        // A fresh set and fresh lists replace any left from before; startSong builds its own set
        // again before use.
        sequenceAnimator = new AnimatorSet();
        tileAnimators = new ArrayList<>();
        tileViews = new ArrayList<>();
        missedPositions = new ArrayList<>();
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        songViewModel = new ViewModelProvider(this).get(SongViewModel.class);
        sheetMusicViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        scoreStatsDao = sheetMusicViewModel;
        notesList = new ArrayList<>();
        playPauseButton = findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(TilesActivity.this));
        h = new Handler(Looper.myLooper());
        // ShowStartRunnable is posted 280 ms later so the header and target views have been laid
        // out before anything reads their positions.
        headerBar.postDelayed(new ShowStartRunnable(this), 280);
        accountId = AccountViewModel.getLoggedInUserId(this);
        userId = accountId;
        // The MIDI driver is opened before KeyViewManager and PendingNoteSender wrap the player;
        // touches send notes through notePlayer.
        pianoController.openDriver(this);
        noteSource = new KeyViewManager(pianoController);
        notePlayer = new PendingNoteSender(noteSource);
        // Player volume comes from preferences, default 88.
        pianoController.setVolume(AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 88));
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Up to 20 simultaneous streams; the pool is released and set to null in releaseSoundPool.
        soundPool = new SoundPool.Builder()
                .setMaxStreams( 20 )
                .setAudioAttributes( audioAttributes )
                .build();
        try {
            soundPool.load(getAssets().openFd("sound/common/metronome.mp3"), 0);
        } catch (IOException e) {
            // A missing metronome asset is only logged; the pool stays usable without that sample.
            e.printStackTrace();
        }

        // LoadPagesRunnable is posted 2000 ms after resume, after the 280 ms target measurement.
        tileContainer.postDelayed(new LoadPagesRunnable(this), 2000);
        backgroundAnimation.setEnterFadeDuration(200);
        backgroundAnimation.setExitFadeDuration(1000);
        AdManager.init(this);
        // Play mode is only stored here and copied into AppPrefs.mode when a song ends.
        playMode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modeLearn");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masked action, so pointer-index bits of multi-touch events do not change which case
        // runs.
        final int eventAction = event.getActionMasked();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                /** Detect Which Tile was Tapped */
                int touchThreshold = tileWidth / 2;
                int[] tileLocation = new int[2];
                ViewSyntaxia tileOfInterest = null;
                // The scan starts at lastSequencePosition and stops at the first tile whose
                // widened box holds the touch, so tileLocation keeps that tile's position after
                // the loop.
                for (int x = lastSequencePosition; x < tileViews.size(); x++) {
                    ViewSyntaxia tileView = tileViews.get(x);
                    tileView.getLocationOnScreen(tileLocation);
                    int topPosition = tileLocation[1];
                    int bottomPosition = topPosition + tileView.getHeight();
                    int leftPosition = tileLocation[0] - touchThreshold;
                    int rightPosition = tileLocation[0] + tileView.getWidth() + touchThreshold;
                    if (X >= leftPosition && X <= rightPosition && Y >= topPosition - touchThreshold && Y <= bottomPosition + touchThreshold) {
                        tileOfInterest = tileView;
                        // The scan start is set to the tapped tile's sequence position.
                        lastSequencePosition = tileOfInterest.getSequencePosition();
                        break;
                    }
                }
                /** Set Click Flasher View */
                if(tileOfInterest != null) {
                    /** Set and Show Flasher View */
                    if (tileLocation[1] + tileOfInterest.getHeight() > bullsEyeTopY
                            && tileLocation[1] < bullsEyeBottomY) {
                        // Raw screen coordinates are centred by half the flasher size and shifted
                        // up by the header height, so the flasher lands under the finger inside
                        // the tile area.
                        clickFlasherSupernova.setX(X - sizeOffset);
                        clickFlasherSupernova.setY(Y - (sizeOffset + progressBarHeight));
                        celebrateTopBar.animate().alpha(1f);
                        celebrateBottomBar.animate().alpha(1f);
                        clickFlasherSupernova.animate().scaleX(1).scaleY(1);
                        clickFlasherSupernova.animate().alpha(1f);
                        // After 280 ms the runnable receives the tapped tile, which gives the
                        // flasher time to show; addSyntaxia hides the tile and the supernova.
                        h.postDelayed(new TilesSyntaxiaRunnable(this, tileOfInterest), 280);
                    } else {
                        clickFlasherNormal.setX(X - flasherOffset);
                        clickFlasherNormal.setY(Y - (flasherOffset + progressBarHeight));
                        showNormalFlasher();
                        // Normal hit outside the target band: a quarter-size flasher is shown, and
                        // after 280 ms the runnable receives the tile; addSyntaxiaAlt hides it.
                        h.postDelayed(new TilesSyntaxiaAltRunnable(this, tileOfInterest), 280);
                    }
                    /** Set Grade */
                    int count = event.getActionMasked();
                    /** Avoid Duplicate Evaluation Counts */
                    if(missedPositions.contains(tileOfInterest.getSequencePosition())
                            && count == MotionEvent.ACTION_MOVE) {
                        return false;
                    }
                    /** Start timing on the first tile */
                    if(tileOfInterest.getSequencePosition() == 1) {
                        startTime = System.currentTimeMillis();
                    }

                    float x = event.getRawX();
                    float y = event.getRawY();
                    int targetPosition = tileOfInterest.getSequencePosition();
                    // A second switch on the same action separates release handling from press
                    // handling for this one tile.
                    switch (eventAction) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            // Releasing a held tile drops its entry and sends the notes gathered
                            // for it.
                            if (handPositions.get(targetPosition) != null) {
                                handPositions.remove(targetPosition);
                                notePlayer.flushPendingNotes();
                            }
                            break;
                        }

                        case MotionEvent.ACTION_DOWN: {
                            // Scoring happens only when the tile is neither held nor already
                            // scored. Each hit adds playingLevel + 3; at level 10 three hits give
                            // a score of 39.
                            if (handPositions.get(targetPosition) == null) {
                                if (!missedPositions.contains(tileOfInterest.getSequencePosition())) {
                                    missedPositions.add(tileOfInterest.getSequencePosition());
                                    // updateProgress pre-increments remainingTiles, and the next
                                    // line takes the same 1 back off, so a hit leaves the counter
                                    // where it was.
                                    updateProgress();
                                    remainingTiles -= 1;
                                    score += (playingLevel + 3);
                                    hitCount += 1;
                                    int scoreDisplay = AppUtils.roundFloat(score);
                                    gradeText.setText(String.valueOf(scoreDisplay));
                                    // The tile's notes are queued on press and only sent when the
                                    // touch ends or is cancelled.
                                    notePlayer.gatherPendingNotesFromTouch(tileOfInterest);
                                    handPositions.put(targetPosition, tileOfInterest.getSequencePosition());
                                }
                            }
                            break;
                        }

                        default:
                            break;
                    }
                } else {
                    // No tile was near the touch, so the miss flasher is centred on the finger and
                    // HideTileRunnable is posted after 280 ms.
                    clickFlasherMiss.setX(X - flasherOffset);
                    clickFlasherMiss.setY(Y - (flasherOffset + progressBarHeight));
                    showMissFlasher();
                    h.postDelayed(new HideTileRunnable(this), 280);
                }
            }
            // The ACTION_DOWN case has no break, so it ends here and returns false; extra fingers
            // are not handled either.
            case MotionEvent.ACTION_POINTER_DOWN: {
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Lifting or cancelling a touch releases every held tile at once and sends all
                // pending notes.
                if (!handPositions.isEmpty()) {
                    handPositions.clear();
                    notePlayer.flushPendingNotes();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            default:
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen tears down the same resources as onPause.
        releaseSoundPool();
        clearTiles();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tiles are cleared on pause rather than paused, so a resume rebuilds and reloads the
        // song.
        releaseSoundPool();
        clearTiles();
    }

    @Override
    public void onBackPressed() {
        releaseSoundPool();
        clearTiles();
        Bundle b = new Bundle();
        // Back always opens the song list with an empty bundle instead of the default back
        // handling.
        ActivityNavigator.navigate(TilesActivity.this, SongsActivity.class, b);
    }

    /**
     * Stops and removes every falling tile and resets the per-song lists. Listeners are removed
     * before cancel, because Animator.cancel also delivers onAnimationEnd; without this a cancel
     * would advance the progress bar per tile and run the result step.
     */
    public final void clearTiles() {
        if(tileViews == null) return;
        // With no tiles nothing is torn down, and that includes the background animation.
        if(tileViews.isEmpty()) return;
        if(sequenceAnimator != null) {
            if(sequenceAnimator.isPaused()
                    || sequenceAnimator.isRunning()
                    || sequenceAnimator.isStarted()) {
                sequenceAnimator.pause();
            }
            for(Animator tileAnimator: sequenceAnimator.getChildAnimations()) {
                tileAnimator.removeAllListeners();
                tileAnimator.cancel();
            }
            sequenceAnimator.removeAllListeners();
            sequenceAnimator.cancel();
            // Nulling the static set makes togglePlayPause a no-op until startSong builds a new
            // one.
            sequenceAnimator = null;
        }
        if(tileAnimators != null && tileAnimators.size() > 0) {
            for (ObjectAnimator animator : tileAnimators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            tileAnimators = null;
            tileAnimators = new ArrayList<>();
        }
        for(ViewSyntaxia tile: tileViews) {
            // Each tile view is detached from tileContainer before the list is replaced, so no
            // view stays on screen after the list is swapped.
            tileContainer.removeView(tile);
        }
        missedPositions = null;
        missedPositions = new ArrayList<>();
        tileViews = null;
        tileViews = new ArrayList<>();
        if(backgroundAnimation.isRunning()) {
            backgroundAnimation.stop();
        }
    }

    /**
     * Splits the screen width in dp into (screen divisor + 2) columns, converts one column to px,
     * then drops to a lower multiple of 4. The remainder of % 4 is always 0 to 3, so the branch
     * always runs: 250 px gives 250 + (2 - 4) = 248, and 248 gives 248 - 4 = 244.
     */
    public final int computeTileWidth() {
        int screenWidthDp = (getResources().getConfiguration().screenWidthDp);
        int columns = (AppPrefs.getScreenDivisor(this) + 2);
        int colWidth = (screenWidthDp / columns);
        int tileWidth = AppUtils.dpToPx(this, colWidth);
        int widthPixel = (tileWidth % 4);
        if(widthPixel < 4) {
            tileWidth = tileWidth + (widthPixel - 4);
        }
        return tileWidth;
    }

    /**
     * Both releases check first, so calling this from several lifecycle methods is harmless for
     * the pool; the player reference is kept after shutdown.
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if(pianoController != null)
            pianoController.shutdown();
    }

    /**
     * Uses the cached notesList when it has at least one record; otherwise it asks the sheet-music
     * view model for the song's note records and lets PageListObserver handle the result.
     */
    public static void loadAndStart(TilesActivity context, Boolean isTest) {
        if(context.notesList != null && context.notesList.size() >= 1) {
            context.startSong(context.notesList, isTest);
        } else {
            LiveData<List<ExtendedHistoryRecord>> loadLiveData = context.sheetMusicViewModel.loadPageNotes(context.songId);
            loadLiveData.observe(context, new PageListObserver(context, isTest, loadLiveData));
        }
    }

    /**
     * Resets all per-song state, builds one falling tile per note record and schedules them in a
     * fresh AnimatorSet. The set is not started here; togglePlayPause starts it, and with isTest
     * it is called automatically after 2000 ms. Observers are attached only the first time this
     * runs after onCreate.
     */
    public void startSong(List<ExtendedHistoryRecord> pageNotes, Boolean isTest) {
        startTime = 0;
        lastSequencePosition = 0;
        handPositions.clear();
        totalDuration = 0;
        missCount = 0;
        hitCount = 0;
        remainingTiles = 0;
        score = 0;
        progressBar.setProgress(0);
        celebrateTopBar.setAlpha(0f);
        celebrateBottomBar.setAlpha(0f);
        gradeText.setText(String.valueOf(0));
        // Level picks the speed pair: 5 and unknown levels give 3/1, 10 gives 2/5 and 15 gives
        // 5/5. Level 7 falls to the default but replays at a higher speed at the end.
        switch (playingLevel) {
            case 5:
                speedFactor = 3;
                speedDivisor = 1;
                break;
            case 10:
                speedFactor = 2;
                speedDivisor = 5;
                break;
            case 15:
                speedFactor = 5;
                speedDivisor = 5;
                break;
            default:
                speedFactor = 3;
                speedDivisor = 1;
        }
        // Touch is enabled again here, because the result step blocks all touches when a song
        // ends.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        sequenceAnimator = new AnimatorSet();
        sequenceAnimator.setInterpolator(new LinearInterpolator());
        // First pass: sums each record's hand-one length × unitBeatDuration into totalDuration and
        // tracks the lowest and highest first-note index, so tiles can be placed relative to the
        // lowest note.
        int minPosition = 200;
        int maxPosition = 000;
        for (int x = 0; x < pageNotes.size(); x++) {
            ExtendedHistoryRecord record = pageNotes.get(x);
            int position = 0;
            Long timeLength = Long.valueOf(record.hand1Length);
            Long timeLengthWithSleep = timeLength*Long.valueOf(record.unitBeatDuration);
            totalDuration = totalDuration + timeLengthWithSleep;
            //Set Note Data
            String hand1Notes = record.hand1Sound;
            // A rest or empty record takes the highest index seen so far, which is 0 before any
            // note. Indices 20, rest, 25 give positions 20, 20, 25, so the range is 20..25; a rest
            // as the first record makes the minimum 0.
            if (hand1Notes == null || hand1Notes.isEmpty() || hand1Notes.contains("rest")) {
                position = maxPosition;
            } else {
                // Notes are split on "|". The last character of each is the octave symbol and the
                // rest, lower-cased, is the note name, so "Csharp4" gives octave "4" and name
                // "csharp"; only the first note's index is kept.
                String[] notes = hand1Notes.split("[|]");
                for (int s = 0; s < notes.length; s++) {
                    String note = notes[s];
                    int noteOrder = note.length() - 1;
                    String octaveSymbol = note.substring(noteOrder);
                    String thisNote = note.substring(0, noteOrder).toLowerCase();
                    int noteIndex = AppUtils.getNoteIndex(octaveSymbol, thisNote);
                    if(s == 0) {
                        position = noteIndex;
                    }
                }
            }
            if(minPosition > position) {
                minPosition = position;
            }
            if(maxPosition < position) {
                maxPosition = position;
            }
        }

        // Per-tile duration derived from the total song length and level
        animDuration = (totalDuration / 1000) + 1;
        animDuration = animDuration / 3;
        animDuration = animDuration+(speedDivisor);
        animDuration = totalDuration / animDuration;
        // The container height must already be laid out, because it sets how far each tile falls.
        final int notesContainerHeight = tileContainer.getHeight();
        // Columns are counted from two below the lowest note, so the lowest note lands in the
        // third column.
        int minPositionOffset = minPosition - 2;
        tileWidth = computeTileWidth();
        int widestTileWidth = 0;
        long delayCount = 0;
        String symbolStyle = AppPrefs.getString(getApplicationContext(), "symbolStyle", "symbolStyleIcons");
        // Second pass: for each record it creates a tile, stores both hands' notes, positions and
        // lengths on it, places it above the container and builds its fall animator.
        for (int x = 0; x < pageNotes.size(); x++) {
            ExtendedHistoryRecord localPageNotes = pageNotes.get(x);
            int handOneDurationBase = Integer.valueOf(localPageNotes.hand1Length);
            int handTwoDurationBase = Integer.valueOf(localPageNotes.hand2Length);
            Long handOneTimeLength = handOneDurationBase*Long.valueOf(localPageNotes.unitBeatDuration);
            Long handTwoTimeLength = handTwoDurationBase*Long.valueOf(localPageNotes.unitBeatDuration);
            int notePosition = Integer.valueOf(localPageNotes.seq);
            // Start Animating RIGHT HAND TILES
            ViewSyntaxia newPostNoteWidget = new ViewSyntaxia(getApplicationContext());
            newPostNoteWidget.setVisibility(View.VISIBLE);
            String hand_1_Notes_String = localPageNotes.hand1Sound;
            ArrayList<Integer> hand_1_Positions = new ArrayList<>();
            int handOneIndex = 0;
            String diaton = "";
            // Hand-one notes are parsed as in the first pass. Every note's index is kept, with
            // sharps stored 52 higher, and the first note sets the tile's column and sharp flag.
            if (hand_1_Notes_String != null && !hand_1_Notes_String.isEmpty() && !hand_1_Notes_String.contains("rest")) {
                String[] notes = hand_1_Notes_String.split("[|]");
                for (int s = 0; s < notes.length; s++) {
                    String note = notes[s];
                    int noteOrder = note.length() - 1;
                    String octaveSymbol = note.substring(noteOrder);
                    note = note.substring(0, noteOrder).toLowerCase();
                    int noteIndex = AppUtils.getNoteIndex(octaveSymbol, note);
                    if(note.contains("sharp")) {
                        hand_1_Positions.add(noteIndex+52);
                    } else {
                        hand_1_Positions.add(noteIndex);
                    }
                    if(s == 0) {
                        handOneIndex = noteIndex;
                        diaton = note;
                    }
                }
            }
            newPostNoteWidget.setHand_1_Notes(hand_1_Notes_String);
            newPostNoteWidget.setHand_1_NoteLength((int) (long) handOneTimeLength);
            newPostNoteWidget.setHand_1_Positions(hand_1_Positions);
            int layoutWidth = tileWidth ;
            // x = tileWidth × (first index − lowest + 2) + tileWidth / 8. With tileWidth 100,
            // lowest 20 and index 23 this is 100 × 5 + 12 = 512.
            float preX = ((float) tileWidth * ((float) handOneIndex - minPositionOffset));
            int offSetX = layoutWidth/8;
            float _x = preX + offSetX;
            // Tiles style is 20 px per hand-one length unit tall. Width is half a column plus a
            // quarter, so 100 gives 50 + 25 = 75.
            int layoutHeight = handOneDurationBase * 20;
            int margin = layoutWidth/4;
            layoutWidth = layoutWidth/2 + margin;
            if(symbolStyle.equals("symbolStyleTiles")) {
                newPostNoteWidget.setBackgroundTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.orange_700)));
                newPostNoteWidget.setBackgroundResource(R.drawable.border_radius_corner_no_padding);
            } else {
                // The icon style ignores note length and draws a square tile whose height equals
                // its width.
                layoutHeight = layoutWidth;
                newPostNoteWidget.setBackgroundResource(R.drawable.border_shape_piano_tile_right_hand);
            }
            int pureXPosition = (int) _x;
            LinearLayout.LayoutParams leftTileContainerParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
            leftTileContainerParams.setMargins(0, 0, 0, 0);
            newPostNoteWidget.setLayoutParams(leftTileContainerParams);
            // A sharp first note moves the tile half a column right and adds 52 to its position,
            // matching the sharp offset in the position lists; 512 becomes 562 when tileWidth is
            // 100.
            if(diaton.contains("sharp")) {
                pureXPosition = pureXPosition + (tileWidth / 2);
                handOneIndex = handOneIndex + 52;
            }
            newPostNoteWidget.setX(pureXPosition);
            // Each tile starts just above the container's top edge, fully hidden.
            newPostNoteWidget.setY(-layoutHeight);
            newPostNoteWidget.setPosition(handOneIndex);
            newPostNoteWidget.setSequencePosition(notePosition);
            tileContainer.addView(newPostNoteWidget);
            newPostNoteWidget.setEndY(0);
            String hand_2_Notes_String = localPageNotes.hand2Sound;
            ArrayList<Integer> hand_2_Positions = new ArrayList<>();
            // Hand-two notes are only stored on the tile for playback; they do not affect where it
            // is placed.
            if (hand_2_Notes_String != null && !hand_2_Notes_String.isEmpty() && !hand_2_Notes_String.contains("rest")) {
                String[] notes = hand_2_Notes_String.split("[|]");
                for (int s = 0; s < notes.length; s++) {
                    String note = notes[s];
                    int noteOrder = note.length() - 1;
                    String octaveSymbol = note.substring(noteOrder);
                    note = note.substring(0, noteOrder).toLowerCase();
                    int noteIndex = AppUtils.getNoteIndex(octaveSymbol, note);
                    if(note.contains("sharp")) {
                        noteIndex = noteIndex + 52;
                    }
                    hand_2_Positions.add(noteIndex);
                }
            }
            newPostNoteWidget.setHand_2_Notes(hand_2_Notes_String);
            newPostNoteWidget.setHand_2_NoteLength((int) (long) handTwoTimeLength);
            newPostNoteWidget.setHand_2_Positions(hand_2_Positions);
            // The tile falls to twice its own height past the container bottom, so it fully leaves
            // the view before its animator ends.
            ObjectAnimator tileAnimator = ObjectAnimator.ofFloat(newPostNoteWidget,
                    "y", notesContainerHeight + (layoutHeight *2) );
            tileAnimator.setInterpolator(new LinearInterpolator());
            // Each tile waits twice the summed hand-one time of all tiles before it. Lengths 500,
            // 250 and 250 give delays 0, 1000 and 1500.
            tileAnimator.setStartDelay(delayCount*2);
            delayCount += (handOneTimeLength);
            tileAnimator.setDuration(animDuration);
            tileAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each tile that finishes falling advances the progress bar by one tile.
                    advanceProgress(TilesActivity.this);
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            tileViews.add(newPostNoteWidget);
            tileAnimators.add(tileAnimator);
            // All tiles share one width because tileWidth is fixed during the loop; the flasher
            // size is taken from the tile with sequence position 1 and stays 0 if none has that
            // position.
            if(notePosition == 1)
                widestTileWidth = layoutWidth;
        }

        // The supernova flasher is square at tile width, and the normal and miss flashers are a
        // quarter of that. A width of 75 gives 18 px flashers with a centring offset of 9.
        sizeOffset = widestTileWidth/2;
        // Set Supernova ImageView equal to width and height
        int supernovaWidth = widestTileWidth;
        CoordinatorLayout.LayoutParams supernovaParams = new CoordinatorLayout.LayoutParams(supernovaWidth, supernovaWidth);
        supernovaParams.setMargins(0, 0, 0, 0);
        clickFlasherSupernova.setLayoutParams(supernovaParams);
        // Set nova ImageView equal 1/4 width and height
        int novaWidth = supernovaWidth/4;
        flasherOffset = novaWidth/2;
        CoordinatorLayout.LayoutParams normalParams = new CoordinatorLayout.LayoutParams(novaWidth, novaWidth);
        normalParams.setMargins(0, 0, 0, 0);
        clickFlasherNormal.setLayoutParams(normalParams);
        clickFlasherMiss.setLayoutParams(normalParams);
        // Each call passes a single animator, so the set adds it without chaining; tiles overlap,
        // and their order comes from the start delays.
        for (ObjectAnimator tileAnimator : tileAnimators) {
            sequenceAnimator.playSequentially(tileAnimator);
        }
        // The set's duration is applied to every child, so every tile falls in animDuration.
        sequenceAnimator.setDuration(animDuration);
        sequenceAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // When the whole set ends, all tiles are faded back to full opacity.
                for (ViewSyntaxia tile : tileViews) {
                    tile.animate().alpha(1f);
                }
                // Level 7 replays the song instead of ending. Each start delay is cut by a fifth
                // (1000 becomes 800), speedFactor grows by one and the set duration becomes total
                // / speedFactor, which is 60000 / 4 = 15000 on the first replay.
                if(playingLevel == 7) {
                    speedFactor = speedFactor + 1;
                    for(Animator tileAnimator: sequenceAnimator.getChildAnimations()) {
                        long tileDuration = tileAnimator.getStartDelay();
                        tileAnimator.setStartDelay(tileDuration - (tileDuration / 5));
                    }
                    sequenceAnimator.setDuration(totalDuration / speedFactor);
                    sequenceAnimator.start();
                    backgroundAnimation.start();
                } else {
                    // Results: touches are blocked, then score, accuracy and fluency are computed
                    // against the maximum possible score, the tile count and a time budget.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    long endTime = System.currentTimeMillis();
                    float totalTime = (endTime - startTime) / 1000f;
                    float totalTileCount = tileAnimators.size();
                    // With 40 tiles at level 10 the maximum is 40 × 13 = 520, so a score of 390
                    // gives 75%.
                    float maxScore = totalTileCount * (playingLevel + 3);
                    float scorePercent = (((score) / maxScore) * 100);
                    float accuracyPercent = (((float) (hitCount - missCount) / totalTileCount) * 100);
                    // The time budget is 1.5 s per tile, 60 s for 40 tiles. A 75 s play is 15 s
                    // over, giving (60 − 15) / 60 = 75% fluency; plays within budget get 99.
                    float compareTime = (float) totalTileCount + ((float) totalTileCount/2);
                    float fluencyPercent = 99;
                    if(totalTime > compareTime) {
                        float timeDiff = totalTime - compareTime;
                        fluencyPercent = ((compareTime - timeDiff) / compareTime) * 100;
                    }
                    int scoreRound = AppUtils.roundFloat(score);
                    int fullScore = (scoreRound + AppUtils.midiSession.scoreP);
                    int numberOfStars = 0;
                    // Stars are only given from a rounded score of 100 upward, as score / 100
                    // rounded through AppUtils.roundFloat.
                    if(scoreRound >= 100) {
                        numberOfStars = AppUtils.roundFloat((float) scoreRound / 100);
                    }

                    // A pipe-joined result record; pageDataLast appends the star count again, so
                    // the stored remark ends with it twice.
                    String resultRemark = "" + songId + "|"
                            + AppUtils.connectionCallback.scoreL + "|"
                            + AppUtils.connectionCallback.scoreP + "|"
                            + fullScore + "|"
                            + scoreRound + "|"
                            + AppUtils.roundFloat(scorePercent) + "|"
                            + AppUtils.roundFloat(accuracyPercent) + "|"
                            + Math.round(fluencyPercent) + "|"
                            + playingLevel + "|"
                            + numberOfStars;
                    AppPrefs.lastStars = numberOfStars;
                    AppPrefs.lastScore = scoreRound;
                    AppPrefs.currentScore = scorePercent;
                    AppPrefs.difficulty = playingLevel;
                    AppPrefs.mode = playMode;
                    AppPrefs.pendingCoins = numberOfStars;
                    String pageDataLast = resultRemark + "|" + numberOfStars;
                    // Tiles are cleared before the score is saved, and the result screen is posted
                    // 2000 ms later on this thread's looper.
                    clearTiles();
                    AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");
                    AppPrefs.putString(getApplicationContext(), "tutorialLastPlayedGradeRemark", pageDataLast);
                    accountDialogs.saveScore(songDataViewModel, userViewModel);
                    new Handler(Looper.myLooper()).postDelayed(new ShowResultRunnable(TilesActivity.this), 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Test runs start playback by themselves 2000 ms after the tiles are laid out.
        if(isTest) {
            Handler h = new Handler(Looper.myLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    togglePlayPause(TilesActivity.this);
                }
            }, 2000);
        }
        // The flag reset in onCreate makes these five observers attach only once per created
        // activity, even when startSong runs again for a restart.
        if(!AppPrefs.observersAttached) {
            AppPrefs.observersAttached = true;
            songViewModel.loadSong(songId).observe(this, new SongObserver(TilesActivity.this));
            songDataViewModel.loadSongScore(accountId, songId).observe(this, new UserObserver(TilesActivity.this));
            songDataViewModel.loadPlayStats(accountId).observe(this, new SettingsObserver(TilesActivity.this));
            songDataViewModel.loadActiveSongCount().observe(this, new ScoreObserver(TilesActivity.this));
            userViewModel.getUser(accountId).observe(this, new ProgressObserver(this));
        }
    }

    public void showSnackbar(String message) {
        // Duration 0 is Snackbar.LENGTH_LONG; the bar is tinted with the app's dark primary colour
        // and shows white text.
        Snackbar mSnackbar = Snackbar.make(parentView, message, 0);
        mSnackbar.setActionTextColor(getResources().getColor(R.color.orange_700));
        ColorStateList css = ColorStateList.valueOf(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        mSnackbar.getView().setBackgroundTintList(css);
        mSnackbar.setTextColor(getResources().getColor(R.color.colorWhite));
        mSnackbar.show();
    }

    /**
     * Pre-increments remainingTiles and shows it as a share of all tiles. With 40 tiles, moving
     * from 9 to 10 shows 25%.
     */
    public final void updateProgress() {
        float tiles = tileAnimators.size();
        float tilesRemaining = ++remainingTiles;
        float decrement = (tilesRemaining/tiles);
        float complete = decrement*100;
        progressBar.setProgress((int) complete);
    }

    /**
     * Shrinks and fades the tapped tile and the supernova flasher, and fades both celebrate bars
     * out, undoing what a target-zone hit showed.
     */
    public static void hideSupernova(TilesActivity context, ViewSyntaxia tile) {
        tile.animate().scaleX(0);
        tile.animate().scaleY(0);
        tile.animate().alpha(0f);
        context.clickFlasherSupernova.animate().scaleX(0);
        context.clickFlasherSupernova.animate().scaleY(0);
        context.clickFlasherSupernova.animate().alpha(0f);
        context.clickFlasherSupernova.animate().alpha(0f);
        context.celebrateTopBar.animate().alpha(0f);
        context.celebrateBottomBar.animate().alpha(0f);
    }

    /**
     * Shrinks and fades the tapped tile and the normal flasher; the celebrate bars are left as
     * they are.
     */
    public static void hideNormalFlasher(TilesActivity context, ViewSyntaxia tile) {
        tile.animate().scaleX(0);
        tile.animate().scaleY(0);
        tile.animate().alpha(0f);
        context.clickFlasherNormal.animate().scaleX(0);
        context.clickFlasherNormal.animate().scaleY(0);
        context.clickFlasherNormal.animate().alpha(0f);
    }

    public final void showNormalFlasher() {
        clickFlasherNormal.animate().scaleX(1).scaleY(1);
        clickFlasherNormal.animate().alpha(1f);
    }

    public final void showMissFlasher() {
        clickFlasherMiss.animate().scaleX(1).scaleY(1);
        clickFlasherMiss.animate().alpha(1f);
    }

    /**
     * A set that is started and not paused is paused along with the background. Otherwise it is
     * resumed if paused or started fresh, and the background starts and the button shows the pause
     * icon.
     */
    public static void togglePlayPause(TilesActivity context) {
        if (sequenceAnimator == null) return;
        if (sequenceAnimator.isStarted() && !sequenceAnimator.isPaused()) {
            sequenceAnimator.pause();
            if(context.backgroundAnimation.isRunning()) {
                context.backgroundAnimation.stop();
            }
        } else {
            if(sequenceAnimator.isPaused()) {
                sequenceAnimator.resume();
            } else {
                sequenceAnimator.start();
            }
            context.backgroundAnimation.start();
            context.playPauseButton.setImageDrawable(context.getDrawable(R.drawable.ic_outline_pause_circle_outline_36));
        }
    }

    /**
     * Reads screen positions, which only make sense after layout. The top edge is raised by 10 dp
     * to widen the target band, and progressBarHeight sums the three bars above the tile area for
     * the touch offset.
     */
    public static void measureBullsEye(TilesActivity context) {
        int[] bullsEyeCoordinateTop = new int[2];
        int[] bullsEyeCoordinateBottom = new int[2];
        int touchThreshold = AppUtils.dpToPx(context, 10);
        context.bullsEyeTop.getLocationOnScreen(bullsEyeCoordinateTop);
        context.bullsEyeTopY = bullsEyeCoordinateTop[1] - touchThreshold;
        context.bullsEyeBottom.getLocationOnScreen(bullsEyeCoordinateBottom);
        context.bullsEyeBottomY = bullsEyeCoordinateBottom[1];
        context.progressBarHeight = context.headerBar.getHeight()
                + context.songTitleContainer.getHeight()
                + context.progressBarContainer.getHeight();
    }

    public static void stopTiles(TilesActivity context) {
        context.clearTiles();
    }

    public static void advanceProgress(TilesActivity context) {
        context.updateProgress();
    }

    public static void showSymbolDialog(TilesActivity context) {
        // A plain Dialog filled with the symbol layout; its stave preview is hidden and each
        // symbol container gets its own click listener.
        Dialog mBottomSheetDialog = new Dialog (context);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        mBottomSheetDialog.setContentView(R.layout.dialog_notes_symbol);
        TextView pageTitleTextView = (TextView) DialogHelper.setupDialog(0,
                mBottomSheetDialog.getWindow(), mBottomSheetDialog, false, R.id.dialog_title);
        pageTitleTextView.setText(context
                .getApplicationContext()
                .getResources()
                .getString(R.string.dialog_page_title_notes_symbol));
        View screenLayOut = mBottomSheetDialog.findViewById(R.id.parent_view_dialog);
        AppUtils.resizeToScreen(context, screenLayOut);

        LinearLayout noteSheetLinearLayout = mBottomSheetDialog.findViewById(R.id.stave_content_container_parent);
        noteSheetLinearLayout.setVisibility(View.GONE);
        TextView symbolName = mBottomSheetDialog.findViewById(R.id.symbol_tile_name);
        symbolName.setText("Rectangular tiles");
        View introCloseView = mBottomSheetDialog.findViewById(R.id.dialog_btn_close);
        introCloseView.setOnClickListener(new DismissDialogClickListener(context, mBottomSheetDialog));

        View iconsClickSheet = mBottomSheetDialog.findViewById(R.id.symbol_icon_container);
        iconsClickSheet.setOnClickListener(new SymbolIconsClickListener(context, mBottomSheetDialog));

        iconsClickSheet = mBottomSheetDialog.findViewById(R.id.symbol_tile_container);
        iconsClickSheet.setOnClickListener(new SymbolTilesClickListener(context, mBottomSheetDialog));

        iconsClickSheet = mBottomSheetDialog.findViewById(R.id.symbol_note_container);
        iconsClickSheet.setOnClickListener(new SymbolNoteClickListener(context, mBottomSheetDialog));

        mBottomSheetDialog.show();
    }

    /** The song's notes are loaded: lay out the tiles and start */
    public void showPages(List<ExtendedHistoryRecord> pageNotes, Boolean isTest) {
        // An empty or missing note list shows a message and lays out no tiles.
        if (pageNotes == null || pageNotes.isEmpty()) {
            showMessage(getString(R.string.tiles_no_notes));
            return;
        }
        startSong(pageNotes, isTest);
    }

    public void showMessage(String message) {
        showSnackbar(message);
    }

    public final void stopAnimation() {
        clearTiles();
    }

    /** The screen is laid out: measure the target zone the tiles are tapped in */
    public static void showStart(TilesActivity context) {
        measureBullsEye(context);
    }

    public static void startAnimation(TilesActivity context) {
        // Starts or pauses the tile set through togglePlayPause.
        togglePlayPause(context);
    }

    public static void restartTiles(TilesActivity context, boolean isTest) {
        // Restarts from the cached notes, or from a fresh load when none are cached.
        loadAndStart(context, isTest);
    }

    /** The tile symbols button */
    public static void play(TilesActivity context) {
        showSymbolDialog(context);
    }

    /** A tile tapped in the target zone */
    public static void addSyntaxia(TilesActivity context, ViewSyntaxia tile) {
        hideSupernova(context, tile);
    }

    /** A tile tapped outside the target zone */
    public static void addSyntaxiaAlt(TilesActivity context, ViewSyntaxia tile) {
        hideNormalFlasher(context, tile);
    }
}
