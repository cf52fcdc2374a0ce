/*
 * Runs a piano learning screen: each record of a song becomes one step, with the key positions of
 * its first hand, a note view in the notes row and a ViewSyntaxia sequence. The steps then either
 * play one after another through a chain of animators (watch) or wait in turn for their keys
 * (play). Setup runs on the first onResume, not in onCreate; later resumes only apply the
 * instrument again. Touches on the key rows and MIDI note messages are posted to the main handler
 * as runnables, and onKeyPressed, in play mode, checks each key against the current step through
 * checkKey. The static playbackAnimators is shared by playback, pausing, the speed dialog and
 * cancelPlayback, while endSong scores the song, stores the result in AppPrefs and posts the
 * game-end runnable.
 */
package com.jalsanix.piano_tiles_and_learn.ui.learn;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.AppPrefs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.dialog.AccountDialogs;
import app.account.ui2.AccountViewModel;
import app.data.dao.MusicCatalog;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.helper.DialogHelper;
import app.instrument.ui.SongsAdapter;
import app.loader.GradeManager;
import app.midi.receiver.MidiPortReceiver;
import app.midi.recording.RecordingController;
import app.midi.synth.MidiPlayer;
import app.model.SongEvent;
import app.music.tables.NoteTables;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.BlackTopKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.keyboard.WhiteTopKeyAdapter;
import app.storage.entity.ExtendedHistoryRecord;
import app.ui.adapter.RecordingAdapter;
import app.ui.touch.KeyViewManager;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.viewmodel2.ScoreViewModel;
import app.viewmodel2.SheetMusicViewModel;

import com.jalsanix.base_library.view.HorizontalScrollViewSyntaxia;
import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import learn.listeners.ByteDataListener;
import learn.listeners.ConfirmDeleteClickListener;
import learn.listeners.DialogCancelListener;
import learn.listeners.DialogDismissExportClick;
import learn.listeners.GameEndRunnable;
import learn.listeners.GoToSongListClickListener;
import learn.listeners.HideViewRunnable;
import learn.listeners.InitPageObserver;
import learn.listeners.InstrumentNineteenClickListener;
import learn.listeners.InstrumentZeroClickListener;
import learn.listeners.KeyLabelDialogListener;
import learn.listeners.KeyNoteRunnable;
import learn.listeners.KeyPressRunnable;
import learn.listeners.KeyboardCallback;
import learn.listeners.LearnActivityClickCallback;
import learn.listeners.LearnModeAltClickListener;
import learn.listeners.LearnModeClickListener;
import learn.listeners.LearnStartClickListener;
import learn.listeners.LearnTouchDelegate;
import learn.listeners.ListResultObserver;
import learn.listeners.LiveDataSettingsObserver;
import learn.listeners.MidiListDialogClick;
import learn.listeners.MidiSettingsObserver;
import learn.listeners.NoOpDialogClickListener;
import learn.listeners.NoOpTouchListener;
import learn.listeners.PauseDialogClickListener;
import learn.listeners.PlayPauseClick;
import learn.listeners.PlaySoundToggleListener;
import learn.listeners.PlaySpeedConfirmListener;
import learn.listeners.PlaybackSpeedSeekBarListener;
import learn.listeners.RecordSongClick;
import learn.listeners.RecordingsDialogClick;
import learn.listeners.ResetLearnClick;
import learn.listeners.ResultNavigateRunnable;
import learn.listeners.ResumeSongRunnable;
import learn.listeners.ScrollRunnable;
import learn.listeners.SetPositionRunnable;
import learn.listeners.SettingValueObserver;
import learn.listeners.ShowDialogClickListener;
import learn.listeners.ShowMixerClickListener;
import learn.listeners.ShowSettingsClickListener;
import learn.listeners.SongListRunnable;
import learn.listeners.SongObserver;
import learn.listeners.SoundToggleClick;
import learn.listeners.SpeedDialogDismissClick;
import learn.listeners.StartLearnClick;
import learn.listeners.SymbolDialogClick;
import learn.listeners.TempoSeekBarListener;
import learn.listeners.LearnTempoSeekBarListener;
import learn.listeners.ToggleScaleClick;
import learn.listeners.TouchConsumer;
import learn.listeners.UserObserver;
import learn.listeners.VolumeSeekListener;

/**
 * Learn a song on the virtual piano. The song's notes stand in a row above the keyboard; in play mode
 * (pref isPlayingOrWatching 1) the current note waits for its keys, played by touch or on a MIDI keyboard, and a
 * right key moves on to the next note; in watch mode (2) the notes play one after the other by themselves, at the
 * chosen playback speed. At the end the learn score is saved and the result screen opens.
 */
public class LearnActivity extends AppCompatActivity {
    /**
     * Preference key for the mode, read once on setup and written by openSong and the recording
     * handlers; beginPlayback and onKeyPressed treat only 2 as watch mode, so any other value acts
     * as play mode.
     */
    private static final String KEY_IS_PLAYING = "isPlayingOrWatching";

    /** Playback: the watch-mode sequence, or the pulse of the note waiting for its keys in play mode */
    public static AnimatorSet playbackAnimators;

    /** Song and user */
    public int songId, level, scrollStep, playingLevel, isLoading, playingOrWatchingMode, currentInstrument;
    /**
     * Untyped list whose items are cast to ExtendedHistoryRecord in startSong and beginPlayback,
     * so any other item type throws ClassCastException there.
     */
    public List songNotes;
    /**
     * keyLabelSet is set by onKeysLabelClicked and cleared by refreshKeyboard(true); isPlaying
     * gates the key check in onKeyPressed and is cleared by endSong and stopSong.
     */
    public boolean keyLabelSet, staveSettingChanged, isPlaying, adsFree, googlePlayStore, pressedTouch;
    public int pressedKey, adsChance, metronomeSoundId, pendingSoundId;
    /**
     * Divisor of every watch-mode step duration in beginPlayback: 0.5 doubles each duration, 2
     * halves it; it starts at 1.
     */
    public float tempoFactor;
    /**
     * Value of the speed slider, 0 to 4; formatTempoLabel shows 0 as "0.4x" and any other value n
     * as "nx".
     */
    public int playbackSpeedValue;

    /** Steps of the song: the keys each one waits for (none for a rest), and its view in the notes row */
    public List<ArrayList<Integer>> stepKeys;
    /**
     * noteViews, stepSequences and stepKeys are parallel: index i in each belongs to the i-th
     * record of songNotes, and startSong rebuilds all three together.
     */
    public List<TextView> noteViews;
    public List<ViewSyntaxia> stepSequences;
    /**
     * Keys of the current step already pressed correctly, with no duplicates; checkKey starts a
     * new list each time a step is completed.
     */
    public List<Integer> stepHits;
    /**
     * Keys highlighted or pressed since the last release; releaseHandOneKeys goes through them and
     * then empties the list.
     */
    public List<Integer> heldKeys;
    /**
     * currentStep is the index of the step in play, and may equal stepKeys.size() once the song is
     * over; playableSteps counts the steps that are not rests and is the step count endSong scores
     * against.
     */
    public int currentStep, hitCount, missCount, playableSteps;
    /**
     * Set by any wrong key during the current step, and it halves the points that step earns.
     */
    public boolean stepMissed;
    public float score;
    /**
     * Wall-clock milliseconds when beginPlayback ran; endSong measures the playing time from it.
     */
    public long startTime;

    /** Keyboard */
    public int keyWidth, visibleKeyCount, centerKey, currentKeyIndex;
    /**
     * Built over midiPlayer in setup, and it draws and sounds the keys; tileTouchHelper wraps it
     * to sound a whole ViewSyntaxia step in watch mode.
     */
    public LearnKeyboard keyboardTileManager;
    public LearnSequence tileTouchHelper;
    public WhiteKeyAdapter whiteKeysAdapter;
    public BlackKeyAdapter blackKeysAdapter;
    public WhiteTopKeyAdapter whiteTopKeysAdapter;
    public BlackTopKeyAdapter blackTopKeysAdapter;
    public RecyclerViewSyntaxia whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler;
    public LinearLayout playerContainer, blackKeysContainer, blackTopKeysContainer;

    /** Views */
    public View parentView, songInfoContainer;
    public FrameLayout loadingFrame;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public ImageButton metronomeButton, tempoButton, volumeButton, keyLabelButton, instrumentButton, playPauseButton,
            symbolButton, playSpeedButton, songListButton, songInfoButton, connectMidiButton;
    public ImageView recordButton, recordedSongsButton, clearNotesButton, saveNotesButton;
    public TextView playbackSpeedText, songTitleText, songArtistText, gradeText, coinsText, loadingText;
    public ProgressBar songProgressBar;
    public HorizontalScrollView keysScroll, keysScrollTop, notesScroll, playedTilesScroll;
    public LinearLayout notesContainer, staveContainer, playedTilesContainer;
    public AppCompatSeekBar pianoSlider, tempoSlider, volumeSlider, speedSlider;
    public RecyclerView keysRecycler, spareRecycler;
    /**
     * Bound to the main looper, so every runnable posted from touch, MIDI or the end of a song
     * runs on the UI thread.
     */
    public Handler mainHandler;

    /** Adapters of the recordings and song-list dialogs */
    public RecordingAdapter adsHelper;
    public SongsAdapter midiDeviceHolder;

    /** Sound, MIDI and recording */
    public SoundPool soundPool;
    public MidiPlayer midiPlayer;
    public LearnMidiConnection midiConnection;
    public RecordingController metronome;

    /** Ads */
    public AdManager navigator;
    public AdManager interstitialAd;

    /** View models */
    public AccountViewModel midiViewModel;
    public LearnRecordingsViewModel recordedSongsViewModel;
    public LearnSongsViewModel songDetailViewModel;
    public LearnRenameViewModel playedSongsViewModel;
    public ScoreViewModel scoreViewModel;
    public UserViewModel userViewModel;
    public SheetMusicViewModel sheetMusicViewModel;
    public AccountDialogs accountDialogs;

    /**
     * Defaults until the first onResume: layoutKeys replaces visibleKeyCount, centerKey and
     * currentKeyIndex, and startSong replaces the step lists. The handler exists from construction
     * because listeners may post to it before setup is done.
     */
    public LearnActivity() {
        tempoFactor = 1f;
        playbackSpeedValue = 1;
        visibleKeyCount = 12;
        centerKey = 20;
        currentKeyIndex = 20;
        stepKeys = new ArrayList<>();
        noteViews = new ArrayList<>();
        stepSequences = new ArrayList<>();
        stepHits = new ArrayList<>();
        heldKeys = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the layout is set and the after-game page is cleared here; building the screen waits
     * for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");
    }

    /**
     * Runs the full setup once. After that a non-null whiteKeysAdapter marks the setup as done, so
     * later resumes only read the stored instrument and apply it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The keep-awake preference defaults to true; the flag is cleared again by clearScreenFlag
        // when the result screen is scheduled.
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (whiteKeysAdapter != null) {
            currentInstrument = AppPrefs.getInt(this, "currInstr", 0);
            applyInstrument(currentInstrument);
            return;
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24_white);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());

        // The song comes from the intent extra, otherwise from the stored preference (default 1);
        // a stored 0 is forced to 1, so songId is never below 1 after this block except when a
        // negative value was stored.
        songId = getIntent().getIntExtra("playingNowSongId", 0);
        if (songId < 1) {
            songId = AppPrefs.getInt(getApplicationContext(), "playingNowSongId", 1);
        }
        if (songId == 0) {
            songId = 1;
        }
        isLoading = getIntent().getIntExtra("isLoading", 1);
        playingOrWatchingMode = AppPrefs.getInt(getApplicationContext(), KEY_IS_PLAYING, 1);
        playingLevel = AppPrefs.getInt(getApplicationContext(), "tutorialPlayingLevel", 5);
        currentInstrument = AppPrefs.getInt(this, "currInstr", 0);
        level = AccountViewModel.getLoggedInUserId(this);
        adsFree = AppPrefs.isAdsFree(this);
        googlePlayStore = AppPrefs.getAppStore(this).equals("googlePlay");
        // The stored ad counter goes up by one on each full setup, while adsChance keeps the value
        // read before that increase.
        adsChance = AppPrefs.getInt(getApplicationContext(), "chanceToDisplayAds", 0);
        AppPrefs.putInt(getApplicationContext(), "chanceToDisplayAds", adsChance + 1);
        navigator = new AdManager();

        parentView = findViewById(R.id.parent_view);
        loadingFrame = findViewById(R.id.page_loading_frameLayout);
        // With isLoading 1, the default, a setting-up overlay shows and HideViewRunnable is posted
        // to run 3 seconds later.
        if (isLoading == 1) {
            loadingFrame.setVisibility(View.VISIBLE);
            loadingText = findViewById(R.id.page_loading_setting_up);
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.learn_setting_up));
            new Handler(Looper.myLooper()).postDelayed(new HideViewRunnable(this), 3000);
        }

        // Each view model is bound to this activity, so observers registered with it stop once the
        // activity is destroyed.
        midiViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        recordedSongsViewModel = new ViewModelProvider(this).get(LearnRecordingsViewModel.class);
        songDetailViewModel = new ViewModelProvider(this).get(LearnSongsViewModel.class);
        playedSongsViewModel = new ViewModelProvider(this).get(LearnRenameViewModel.class);
        scoreViewModel = new ViewModelProvider(this).get(ScoreViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        sheetMusicViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        accountDialogs = new AccountDialogs();

        coinsText = findViewById(R.id.toolbar_coins);
        GradeManager.showOverallGrade(this, coinsText);
        gradeText = findViewById(R.id.song_grade_overall);
        gradeText.setText(String.valueOf(0));
        songProgressBar = findViewById(R.id.song_progressbar);
        songProgressBar.setProgress(0);
        songTitleText = findViewById(R.id.song_title);
        songArtistText = findViewById(R.id.song_artist);
        songInfoContainer = findViewById(R.id.song_info_container);
        playbackSpeedText = findViewById(R.id.playback_speed_text);
        // Starts as "playing 1x", because the constructor sets playbackSpeedValue to 1.
        playbackSpeedText.setText("playing " + formatTempoLabel(playbackSpeedValue));
        staveContainer = findViewById(R.id.learn_stave_container);
        notesScroll = findViewById(R.id.learn_notes_scroll);
        notesContainer = findViewById(R.id.learn_notes_container);
        playedTilesScroll = findViewById(R.id.scrollView_played_tiles);
        playedTilesContainer = findViewById(R.id.container_played_tiles);

        playPauseButton = findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new PauseDialogClickListener(this));
        symbolButton = findViewById(R.id.current_notes_symbol);
        symbolButton.setOnClickListener(new SymbolDialogClick(this));
        playSpeedButton = findViewById(R.id.learn_play_speed);
        playSpeedButton.setOnClickListener(new ShowSettingsClickListener(this));
        songListButton = findViewById(R.id.learn_song_list);
        songListButton.setOnClickListener(new MidiListDialogClick(this));
        songInfoButton = findViewById(R.id.toolbar_page_song_info);
        songInfoButton.setOnClickListener(new ToggleScaleClick(this));

        metronomeButton = findViewById(R.id.playPauseButtonMetronome);
        metronomeButton.setOnClickListener(new PlaySoundToggleListener(this));
        tempoButton = findViewById(R.id.current_tempo);
        tempoButton.setOnClickListener(new LearnActivityClickCallback(this));
        // The tempo button is hidden but still wired; showTempoDialog reads the stored speed for
        // it.
        tempoButton.setVisibility(View.INVISIBLE);
        volumeButton = findViewById(R.id.current_volume);
        volumeButton.setOnClickListener(new SoundToggleClick(this));
        instrumentButton = findViewById(R.id.current_instrument);
        instrumentButton.setOnClickListener(new LearnStartClickListener(this));
        keyLabelButton = findViewById(R.id.current_key_label);
        keyLabelButton.setOnClickListener(new KeyLabelDialogListener(this));
        recordButton = findViewById(R.id.current_record);
        recordButton.setOnClickListener(new PlayPauseClick(this));
        saveNotesButton = findViewById(R.id.current_notes_save);
        saveNotesButton.setOnClickListener(new RecordSongClick(this));
        // The save button stays hidden until something shows it; disableClearButton hides it
        // again.
        saveNotesButton.setVisibility(View.GONE);
        clearNotesButton = findViewById(R.id.current_notes_clear);
        clearNotesButton.setOnClickListener(new StartLearnClick(this));
        recordedSongsButton = findViewById(R.id.list_my_recorded_songs);
        recordedSongsButton.setOnClickListener(new RecordingsDialogClick(this));
        connectMidiButton = findViewById(R.id.connect_to_midi_device);
        connectMidiButton.setOnClickListener(new ShowMixerClickListener(this));

        // The four scroll buttons are wired to listener classes by position; the fourth one's
        // static target showDialog only scrolls by a leap.
        findViewById(R.id.piano_scroll_back_step).setOnClickListener(new ResetLearnClick(this));
        findViewById(R.id.piano_scroll_back_leap).setOnClickListener(new LearnModeClickListener(this));
        findViewById(R.id.piano_scroll_forward_step).setOnClickListener(new LearnModeAltClickListener(this));
        findViewById(R.id.piano_scroll_forward_leap).setOnClickListener(new ShowDialogClickListener(this));
        pianoSlider = findViewById(R.id.pianoSlider);
        pianoSlider.setOnSeekBarChangeListener(new TempoSeekBarListener(this));

        keysScroll = findViewById(R.id.scrollView);
        keysScrollTop = findViewById(R.id.scrollView_top);
        ((HorizontalScrollViewSyntaxia) keysScroll).setEnableScrolling(false);
        ((HorizontalScrollViewSyntaxia) keysScrollTop).setEnableScrolling(false);
        playerContainer = findViewById(R.id.player_container);
        blackKeysContainer = findViewById(R.id.container_recycler_key_black);
        blackTopKeysContainer = findViewById(R.id.container_recycler_key_black_top);

        // The four key rows are horizontal lists with scrolling turned off; layoutKeys makes each
        // one 52 white keys wide, so the adapters must be set before it runs.
        whiteKeysRecycler = findViewById(R.id.recycler_key_white);
        whiteKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        whiteKeysAdapter = new WhiteKeyAdapter(this);
        whiteKeysRecycler.setAdapter(whiteKeysAdapter);
        blackKeysRecycler = findViewById(R.id.recycler_key_black);
        blackKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackKeysAdapter = new BlackKeyAdapter(this);
        blackKeysRecycler.setAdapter(blackKeysAdapter);
        whiteTopKeysRecycler = findViewById(R.id.recycler_key_white_top);
        whiteTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        whiteTopKeysAdapter = new WhiteTopKeyAdapter(this);
        whiteTopKeysRecycler.setAdapter(whiteTopKeysAdapter);
        blackTopKeysRecycler = findViewById(R.id.recycler_key_black_top);
        blackTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackTopKeysAdapter = new BlackTopKeyAdapter(this);
        blackTopKeysRecycler.setAdapter(blackTopKeysAdapter);
        // The top rows get their own touch listeners; white key touches go through
        // LearnTouchDelegate and black key touches through KeyboardCallback, both built with this
        // activity.
        whiteTopKeysRecycler.setOnTouchListener(new NoOpTouchListener(this));
        blackTopKeysRecycler.setOnTouchListener(new TouchConsumer(this));
        whiteKeysRecycler.setEnableScrolling(false);
        blackKeysRecycler.setEnableScrolling(false);
        whiteTopKeysRecycler.setEnableScrolling(false);
        blackTopKeysRecycler.setEnableScrolling(false);
        whiteKeysAdapter.keyListener = new LearnTouchDelegate(this);
        blackKeysAdapter.keyListener = new KeyboardCallback(this);
        layoutKeys();

        // Key ids go to the four adapters before refreshKeyboard redraws them, so the rows are
        // drawn with their ids in place.
        AppUtils.setKeyIds(whiteKeysAdapter, blackKeysAdapter, whiteTopKeysAdapter, blackTopKeysAdapter);
        refreshKeyboard(false);

        // The player must exist before LearnKeyboard and LearnSequence, which are built over it,
        // and before applyInstrument, which sends a program change only when midiPlayer is not
        // null.
        midiPlayer = new MidiPlayer();
        midiPlayer.openDriver(this);
        midiPlayer.setVolume(getPianoVolume());
        keyboardTileManager = new LearnKeyboard(midiPlayer);
        tileTouchHelper = new LearnSequence(keyboardTileManager);
        applyInstrument(currentInstrument);

        // The recording controller takes the record button and the player, and observes the latest
        // recorded song through this activity.
        metronome = new RecordingController(this, level, recordButton, midiPlayer, recordedSongsViewModel, playedSongsViewModel);
        metronome.observeLatestSong(this);
        disableClearButton();

        // The MIDI connection is made only on devices that report a MIDI system service.
        if (getSystemService(MIDI_SERVICE) != null) {
            midiConnection = new LearnMidiConnection(this, midiPlayer, true);
        }
        // The static receiver hook now sends incoming MIDI bytes to a ByteDataListener bound to
        // this activity; onDestroy clears it only while it still points here.
        MidiPortReceiver.listener = new ByteDataListener(this);

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Up to 20 sounds can play at once; if the metronome asset fails to open, the error is
        // logged and metronomeSoundId stays 0.
        soundPool = new SoundPool.Builder().setMaxStreams(20).setAudioAttributes(attributes).build();
        try {
            AssetFileDescriptor afd = getAssets().openFd("sound/common/metronome.mp3");
            metronomeSoundId = soundPool.load(afd, 0);
        } catch (IOException e) {
            SnackbarHelper.logError("LearnActivity::metronome " + e.getMessage());
        }

        // The stored slider position (default 44) gives the first visible key: 44 / 2 - 1 = 21, so
        // currentKeyIndex becomes 21 and the keys scroll to 21 key widths after 3 seconds, once
        // the rows have been laid out.
        int pos = AppPrefs.getInt(getApplicationContext(), "pianoScrollSliderPos", 44);
        pianoSlider.setProgress(pos);
        float diff = (pos / 2.0f) - 1.0f;
        currentKeyIndex = Math.round(diff);
        keysScroll.postDelayed(new ScrollRunnable(this, diff * keyWidth), 3000);

        boolean staveOnTop = AppPrefs.getBoolean(getApplicationContext(), "displayMusicStavePlayed", true);
        // Each loader registers an observer bound to this activity: the song, its saved score, the
        // user's play stats, the active song count, the user, and the sheet music, whose observer
        // receives the stave preference.
        songDetailViewModel.loadSong(songId).observe(this, new SongObserver(this));
        LiveData scoreData = scoreViewModel.loadSongScore(level, songId);
        scoreData.observe(this, new LiveDataSettingsObserver(this, scoreData));
        LiveData statsData = scoreViewModel.loadPlayStats(level);
        statsData.observe(this, new MidiSettingsObserver(this, statsData));
        LiveData countData = scoreViewModel.loadActiveSongCount();
        countData.observe(this, new SettingValueObserver(this, countData));
        LiveData userData = userViewModel.getUser(level);
        userData.observe(this, new UserObserver(this, userData));
        LiveData notesData = sheetMusicViewModel.loadSheetMusic(songId);
        notesData.observe(this, new InitPageObserver(this, staveOnTop, notesData));
    }

    /**
     * Only watch-mode playback is paused; the play-mode pulse keeps running while the activity is
     * away.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playbackAnimators != null && playbackAnimators.isRunning() && playingOrWatchingMode == 2) {
            playbackAnimators.pause();
        }
    }

    /**
     * playbackAnimators is static, so it is cancelled here to keep its listeners from reaching
     * this activity after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPlayback();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (midiPlayer != null) {
            midiPlayer.shutdown();
        }
        // The static hook is cleared only when its listener belongs to this activity, so a
        // listener set by a newer instance stays in place.
        if (MidiPortReceiver.listener instanceof ByteDataListener
                && ((ByteDataListener) MidiPortReceiver.listener).activity == this) {
            MidiPortReceiver.listener = null;
        }
    }

    /**
     * Dialogs are closed, held keys are released and the song stops before navigating to the song
     * list; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.closeCurrentDialogs();
        stopSong(true, false, false);
        ActivityNavigator.navigate(this, SongsActivity.class, new Bundle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu choice, home included, first stops the song and releases held keys; items not
        // handled by AppUtils go to the default handling.
        stopSong(true, false, false);
        boolean handled = AppUtils.handleMenuItem(this, item);
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /*--------------------------------------- song and user -------------------------------------*/

    public static void initSongAndUserObjects(LearnActivity activity, MusicCatalog.AssessmentItem song) {
        // A null song is ignored, and the title, artist and stored song name keep their earlier
        // values.
        if (song == null) {
            return;
        }
        activity.songTitleText.setText(song.t);
        activity.songArtistText.setText(song.artistName);
        activity.scrollStep = song.g;
        AppPrefs.putString(activity.getApplicationContext(), "playingNowSong", song.t);
    }

    /** Lays out the song's steps in the notes row; the stave row shows when staveOnTop is set */
    public static void initPageContent(LearnActivity activity, List notes, Boolean staveOnTop) {
        // The steps are only laid out here; startSong is called with start false, so playback
        // waits for a later startPlayback.
        activity.staveContainer.setVisibility(staveOnTop ? View.VISIBLE : View.GONE);
        activity.startSong(notes, false);
    }

    /** The notes of a song picked in the song-list dialog: it replaces the current one */
    public static void onListLoaded(LearnActivity activity, List notes) {
        // stopSong with restart set lays the new notes out again, keeping the current stave
        // visibility, and starts playback at once.
        activity.songNotes = notes;
        activity.stopSong(true, true, activity.staveContainer.getVisibility() == View.VISIBLE);
    }

    public static void onSongPlayClicked(LearnActivity activity, View view, MusicCatalog.AssessmentItem item) {
        openSong(activity, item, 1);
    }

    public static void onSongWatchClicked(LearnActivity activity, View view, MusicCatalog.AssessmentItem item) {
        openSong(activity, item, 2);
    }

    /**
     * mode is 1 for play and 2 for watch. The song stops first, then the mode and song are stored
     * so the next setup reads them, and the score and sheet music for the new id are loaded
     * through fresh observers.
     */
    private static void openSong(LearnActivity activity, MusicCatalog.AssessmentItem item, int mode) {
        activity.stopSong(true, false, false);
        activity.playingOrWatchingMode = mode;
        activity.songId = item.id;
        AppPrefs.putInt(activity.getApplicationContext(), KEY_IS_PLAYING, mode);
        AppPrefs.putInt(activity.getApplicationContext(), "playingNowSongId", item.id);
        AppPrefs.putString(activity.getApplicationContext(), "playingNowSongBy", item.artistName);
        initSongAndUserObjects(activity, item);
        LiveData scoreData = activity.scoreViewModel.loadSongScore(activity.level, item.id);
        scoreData.observe(activity, new LiveDataSettingsObserver(activity, scoreData));
        LiveData notesData = activity.sheetMusicViewModel.loadSheetMusic(item.id);
        notesData.observe(activity, new ListResultObserver(activity, notesData));
    }

    /*--------------------------------------- the song ------------------------------------------*/

    /** Builds the steps of the song; with start set, plays them (watch) or waits for their keys (play) */
    public void startSong(List notes, Boolean start) {
        // Earlier animators are cancelled first so that their listeners do not touch the lists
        // about to be replaced; with null notes nothing else changes.
        cancelPlayback();
        if (notes == null) {
            return;
        }
        songNotes = notes;
        stepKeys = new ArrayList<>();
        stepSequences = new ArrayList<>();
        noteViews = new ArrayList<>();
        notesContainer.removeAllViews();
        String symbolStyle = AppPrefs.getString(getApplicationContext(), "symbolStyle", "symbolStyleTiles");
        // with "play both hands" off, only the right hand (hand 1) is laid out, played and waited for
        boolean bothHands = AppPrefs.getBoolean(getApplicationContext(), "displayMusicPlayBothHands", true);
        playableSteps = 0;
        // Only hand 1 keys decide what a step waits for and whether it is a rest; hand 2 keys only
        // reach the ViewSyntaxia sequence, which sounds them in watch mode.
        for (Object o : notes) {
            ExtendedHistoryRecord record = (ExtendedHistoryRecord) o;
            ArrayList<Integer> keys = notePositions(record.hand1Sound);
            String hand2Sound = bothHands ? record.hand2Sound : null;
            ArrayList<Integer> hand2Keys = notePositions(hand2Sound);
            stepKeys.add(keys);
            if (!keys.isEmpty()) {
                playableSteps++;
            }

            ViewSyntaxia sequence = new ViewSyntaxia(getApplicationContext());
            sequence.setSequencePosition(record.seq);
            sequence.setHand_1_Notes(record.hand1Sound);
            sequence.setHand_1_Positions(keys);
            sequence.setHand_1_NoteLength(record.hand1Length * record.unitBeatDuration);
            sequence.setHand_2_Notes(hand2Sound);
            sequence.setHand_2_Positions(hand2Keys);
            sequence.setHand_2_NoteLength(record.hand2Length * record.unitBeatDuration);
            stepSequences.add(sequence);

            TextView noteView = new TextView(getApplicationContext());
            int width = AppUtils.dpToPx(this, 44);
            // The view gets taller with the note length, capped at 8: a length of 2 gives 20 + 16
            // = 36 dp and any length of 8 or more gives 84 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, AppUtils.dpToPx(this, 20 + 8 * Math.min(record.hand1Length, 8)));
            params.setMarginEnd(AppUtils.dpToPx(this, 2));
            noteView.setLayoutParams(params);
            noteView.setGravity(Gravity.CENTER);
            noteView.setTextColor(Color.BLACK);
            noteView.setText(noteLabel(record.hand1Sound));
            // The icon style draws an icon only for steps with keys, picked by length and first
            // key; the tiles style tints rests grey and notes orange; any other style leaves the
            // view plain.
            if (symbolStyle.equals("symbolStyleIcons") && !keys.isEmpty()) {
                noteView.setCompoundDrawablesWithIntrinsicBounds(0, AppUtils.getNoteIconRes(record.hand1Length, keys.get(0)), 0, 0);
            } else if (symbolStyle.equals("symbolStyleTiles")) {
                noteView.setBackgroundResource(R.drawable.border_radius_corner_no_padding);
                noteView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(keys.isEmpty() ? R.color.colorLightGreyDark : R.color.orange_700)));
            }
            noteView.setAlpha(0.5f);
            notesContainer.addView(noteView);
            noteViews.add(noteView);
        }
        // All progress and score state starts over for the new layout, even when start is false.
        currentStep = 0;
        stepHits = new ArrayList<>();
        stepMissed = false;
        hitCount = 0;
        missCount = 0;
        score = 0;
        gradeText.setText(String.valueOf(0));
        songProgressBar.setProgress(0);
        isPlaying = false;
        // Clears the no-touch flag endSong sets, so the keys take touches again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (start) {
            beginPlayback();
        }
    }

    public static void startPlayback(LearnActivity activity, boolean start) {
        // Null or empty notes show a message; otherwise the layout and start are posted to the
        // main handler, so they run after the current event.
        if (activity.songNotes == null || activity.songNotes.isEmpty()) {
            activity.showSnackbar(activity.getString(R.string.learn_no_notes));
            return;
        }
        activity.mainHandler.post(new SongListRunnable(activity, activity.songNotes, start));
    }

    /**
     * Called only from startSong once the steps are built; the new AnimatorSet replaces the static
     * one that startSong has just cancelled.
     */
    private void beginPlayback() {
        isPlaying = true;
        startTime = System.currentTimeMillis();
        playPauseButton.setImageDrawable(getDrawable(R.drawable.ic_outline_pause_circle_outline_36));
        playbackAnimators = new AnimatorSet();
        if (playingOrWatchingMode == 2) {
            List<Animator> steps = new ArrayList<>();
            for (int i = 0; i < noteViews.size(); i++) {
                ExtendedHistoryRecord record = (ExtendedHistoryRecord) songNotes.get(i);
                // Each step lasts hand 1 length × unit beat duration, at least 1, divided by
                // tempoFactor: for a length of 2 and a unit of 250 ms that is 500 ms at factor 1
                // and 1000 ms at factor 0.5.
                long duration = (long) (Math.max(1, record.hand1Length * record.unitBeatDuration) / tempoFactor);
                ObjectAnimator step = ObjectAnimator.ofFloat(noteViews.get(i), "alpha", 0.6f, 1f);
                step.setInterpolator(new LinearInterpolator());
                step.setDuration(duration);
                step.addListener(new WatchStepListener(this, i));
                steps.add(step);
            }
            // Played one after another, the step listeners mark each note as it starts and ends,
            // and SongEndListener ends the song after the last one.
            playbackAnimators.playSequentially(steps);
            playbackAnimators.addListener(new SongEndListener(this));
        } else {
            // Play mode starts at the first step that has keys; if every step is a rest, endSong
            // runs and the early return keeps start from being called on the AnimatorSet that
            // endSong has just cancelled and cleared.
            skipRests();
            if (currentStep >= stepKeys.size()) {
                endSong();
                return;
            }
            // A single pulse between full alpha and 0.4, 600 ms each way, repeats until cancelled;
            // showStep moves it to each new step's view.
            ObjectAnimator pulse = ObjectAnimator.ofFloat(noteViews.get(currentStep), "alpha", 1f, 0.4f);
            pulse.setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            playbackAnimators.play(pulse);
            showStep(currentStep);
        }
        playbackAnimators.start();
    }

    /** The notes of a hand as key positions (1-52 white, +52 for a sharp), none for a rest */
    public static ArrayList<Integer> notePositions(String notes) {
        // Each note separated by "|" is split into a name and its last character, which goes to
        // AppUtils.getNoteIndex. "c_sharp4", for example, becomes name "c_sharp" and last
        // character "4", and because the name contains "sharp" the index gets 52 added. Any "rest"
        // empties the whole hand, and each part needs at least one character for substring to
        // work.
        ArrayList<Integer> positions = new ArrayList<>();
        if (notes == null || notes.isEmpty() || notes.contains("rest")) {
            return positions;
        }
        for (String note : notes.split("[|]")) {
            int last = note.length() - 1;
            String name = note.substring(0, last).toLowerCase();
            // A flat name is passed through AppUtils.flatToSharp, and the name it returns is what
            // the sharp check and getNoteIndex see.
            if (name.contains("_flat")) {
                name = AppUtils.flatToSharp(name);
            }
            int index = AppUtils.getNoteIndex(note.substring(last), name);
            positions.add(name.contains("sharp") ? index + 52 : index);
        }
        return positions;
    }

    private String noteLabel(String notes) {
        if (notes == null || notes.isEmpty() || notes.contains("rest")) {
            return "-";
        }
        // "f_sharp4|a4" shows as "f#4" on one line and "a4" on the next; rests and empty hands
        // show "-".
        return notes.replace("_sharp", "#").replace("_flat", "b").replace("|", "\n");
    }

    /** The step waiting for its keys: marked, scrolled to, and on Easy its keys are shown on the keyboard */
    private void showStep(int step) {
        TextView view = noteViews.get(step);
        view.setTextColor(getResources().getColor(R.color.colorGreenCorrectTitle));
        // Scrolls the notes row so the step's left edge sits at the middle of the row, clamped at
        // 0 for the first steps.
        notesScroll.smoothScrollTo(Math.max(0, view.getLeft() - notesScroll.getWidth() / 2), 0);
        ArrayList<Integer> keys = stepKeys.get(step);
        if (!keys.isEmpty()) {
            scrollKeysIfNeeded(this, keys.get(0));
        }
        // Level 5, the default, lights up every key of the step and adds each to heldKeys.
        if (playingLevel == 5) {
            for (int key : keys) {
                highlightKey(key);
            }
        }
        // In play mode the first child of playbackAnimators is the pulse; retargeting it moves the
        // pulse to this step without building a new animator.
        if (playbackAnimators != null && !playbackAnimators.getChildAnimations().isEmpty()
                && playbackAnimators.getChildAnimations().get(0) instanceof ObjectAnimator) {
            ((ObjectAnimator) playbackAnimators.getChildAnimations().get(0)).setTarget(view);
        }
    }

    private void highlightKey(int key) {
        // Keys above 52 are black keys (white position + 52) and use the upper highlight; the rest
        // use the lower one. Each key is added to heldKeys only once.
        if (key > 52) {
            keyboardTileManager.highlightUpper(getApplicationContext(), key);
        } else {
            keyboardTileManager.highlightLower(getApplicationContext(), key);
        }
        if (!heldKeys.contains(key)) {
            heldKeys.add(key);
        }
    }

    private void resetKeyLook(int key) {
        // The look is reset only for keys whose view is registered in KeyViewManager's static
        // maps; other keys are skipped.
        if (key > 52 && KeyViewManager.blackKeyViews.get(key) != null) {
            keyboardTileManager.resetBlackKey(getApplicationContext(), key);
        } else if (key <= 52 && KeyViewManager.whiteKeyViews.get(key) != null) {
            keyboardTileManager.resetWhiteKey(getApplicationContext(), key);
        }
    }

    /**
     * Marks each rest as done and moves past it, stopping at the first step with keys or at
     * stepKeys.size().
     */
    private void skipRests() {
        while (currentStep < stepKeys.size() && stepKeys.get(currentStep).isEmpty()) {
            markDone(currentStep);
            currentStep++;
        }
    }

    private void markDone(int step) {
        TextView view = noteViews.get(step);
        view.setAlpha(1f);
        view.setTextColor(getResources().getColor(R.color.colorWhite));
        int done = step + 1;
        // Progress is the share of steps done, counting rests: finishing index 4 of 20 steps gives
        // 5 × 100 / 20 = 25.
        songProgressBar.setProgress(Math.round(done * 100f / noteViews.size()));
    }

    /** Play mode: a key against the keys the current step waits for */
    private void checkKey(int key) {
        // Keys after the last step, including after SongEndListener has set currentStep to the
        // end, are ignored.
        if (currentStep >= stepKeys.size()) {
            return;
        }
        // A chord may be played one key at a time in any order, and repeating a right key counts
        // once. With keys [40, 44], pressing 40 waits, pressing 41 adds a miss and flags the step,
        // and pressing 44 completes it for half points.
        ArrayList<Integer> expected = stepKeys.get(currentStep);
        if (!expected.contains(key)) {
            missCount++;
            stepMissed = true;
            return;
        }
        if (!stepHits.contains(key)) {
            stepHits.add(key);
        }
        if (!stepHits.containsAll(expected)) {
            return;
        }
        // a step played without a wrong key gets the level's full points, else half
        float points = playingLevel + 3;
        // At level 5 a clean step earns 8 points and a flagged one 4; hitCount counts completed
        // steps, not key presses.
        score += stepMissed ? points / 2f : points;
        hitCount++;
        gradeText.setText(String.valueOf(AppUtils.roundFloat(score)));
        // The step's keys get their normal look back before the next step shows its own.
        for (int done : expected) {
            resetKeyLook(done);
        }
        markDone(currentStep);
        currentStep++;
        stepHits = new ArrayList<>();
        stepMissed = false;
        // Rests after a completed step are passed over at once, so the next step shown always has
        // keys, unless the song is over.
        skipRests();
        if (currentStep >= stepKeys.size()) {
            endSong();
        } else {
            showStep(currentStep);
        }
    }

    /** Watch mode: each step sounds its notes and shows its keys while it lasts */
    public static class WatchStepListener implements Animator.AnimatorListener {
        public final LearnActivity activity;
        public final int step;

        public WatchStepListener(LearnActivity activity, int step) {
            this.activity = activity;
            this.step = step;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Sets currentStep to this step, so the key handlers and SongEndListener see which
            // step is playing.
            activity.currentStep = step;
            // Keys lit up by the step before are released before this step lights up its own, so
            // only the current step's keys stay lit.
            releaseHandOneKeys(activity);
            activity.noteViews.get(step).setTextColor(activity.getResources().getColor(R.color.colorGreenCorrectTitle));
            ArrayList<Integer> keys = activity.stepKeys.get(step);
            if (!keys.isEmpty()) {
                scrollKeysIfNeeded(activity, keys.get(0));
                // Sounds the whole ViewSyntaxia step, both hands when laid out, then lights up and
                // adds a played tile for each hand 1 key; rest steps only change their text color.
                activity.tileTouchHelper.processSequenceNote(activity.stepSequences.get(step), 2);
                for (int key : keys) {
                    activity.highlightKey(key);
                    activity.addPlayedNoteView(key);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.markDone(step);
        }

        /**
         * Nothing happens on cancel: cancelPlayback removes every listener before cancelling
         * anyway.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /** Watch mode: the last step ended */
    public static class SongEndListener implements Animator.AnimatorListener {
        public final LearnActivity activity;

        public SongEndListener(LearnActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Moving currentStep past the last step makes any further checkKey call return at
            // once.
            activity.currentStep = activity.stepKeys.size();
            activity.endSong();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /** The end of the song: the learn score is worked out and saved, then the game-end runnable runs */
    private void endSong() {
        // The static animators are cancelled and touches on the window are blocked until startSong
        // clears the flag again.
        isPlaying = false;
        cancelPlayback();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        float totalTime = (System.currentTimeMillis() - startTime) / 1000f;
        // Scores are measured against the playable steps, with at least 1 so the division works:
        // 10 steps at level 5 give a maximum of 10 × 8 = 80, and a score of 68 is 85 percent.
        float steps = Math.max(1, playableSteps);
        float maxScore = steps * (playingLevel + 3);
        float scorePercent = (score / maxScore) * 100;
        int presses = hitCount + missCount;
        // Accuracy is completed steps over all presses that counted: 10 steps with 5 wrong keys
        // give 10 / 15 = 67 percent; with no presses at all it is 0.
        float accuracyPercent = presses == 0 ? 0 : ((float) hitCount / presses) * 100;
        // The time allowed is 1.5 seconds per step. With 10 steps that is 15 s: up to 15 s gives
        // 99, 20 s gives (15 - 5) / 15 = 67, and 30 s or more gives 0.
        float compareTime = steps + steps / 2;
        float fluencyPercent = 99;
        if (totalTime > compareTime) {
            fluencyPercent = Math.max(0, ((compareTime - (totalTime - compareTime)) / compareTime) * 100);
        }
        int scoreRound = AppUtils.roundFloat(score);
        // Stars come only from a rounded score of 100 or more, as score / 100 rounded by
        // AppUtils.roundFloat, so 300 gives 3 stars and 99 gives none.
        int numberOfStars = scoreRound >= 100 ? AppUtils.roundFloat((float) scoreRound / 100) : 0;
        // A "|"-separated record: song id, hits, misses, the rounded score twice, score percent,
        // accuracy percent, fluency percent, level and stars; the stored value adds the star count
        // once more at the end.
        String resultRemark = "" + songId + "|"
                + hitCount + "|"
                + missCount + "|"
                + scoreRound + "|"
                + scoreRound + "|"
                + AppUtils.roundFloat(scorePercent) + "|"
                + AppUtils.roundFloat(accuracyPercent) + "|"
                + Math.round(fluencyPercent) + "|"
                + playingLevel + "|"
                + numberOfStars;
        // The static AppPrefs fields carry the result to the screen that opens next; showResult
        // marks that a result is waiting.
        AppPrefs.lastStars = numberOfStars;
        AppPrefs.lastScore = scoreRound;
        AppPrefs.pendingCoins = numberOfStars;
        AppPrefs.difficulty = playingLevel;
        AppPrefs.mode = "modeLearn";
        AppPrefs.currentScore = scorePercent;
        AppPrefs.showResult = true;
        AppPrefs.putString(getApplicationContext(), "modePLayOrLearn", "modeLearn");
        AppPrefs.putString(getApplicationContext(), "tutorialLastPlayedGradeRemark", resultRemark + "|" + numberOfStars);
        // The score is saved through the account dialogs only while both a MIDI session and a user
        // are present in those static fields.
        if (AppUtils.midiSession != null && AppPrefs.user != null) {
            accountDialogs.saveScore(scoreViewModel, userViewModel);
        }
        mainHandler.post(new GameEndRunnable(this));
    }

    /** After the game end (no ad to show): the result screen opens shortly */
    public void showCancelDialog() {
        // Called once no ad is to show: screen-on is released and the result screen opens 2
        // seconds later; continueAfterAd waits only 500 ms.
        clearScreenFlag();
        mainHandler.postDelayed(new ResultNavigateRunnable(this), 2000);
    }

    public static void continueAfterAd(LearnActivity activity) {
        activity.mainHandler.postDelayed(new ResultNavigateRunnable(activity), 500);
    }

    public static void releaseHandOneKeys(LearnActivity activity) {
        // Loops over a copy, so changes to heldKeys while a key is released cannot upset the loop;
        // keys above 52 go to playUpper and the rest to playLower, then the list is emptied.
        for (int key : new ArrayList<>(activity.heldKeys)) {
            if (key > 52) {
                activity.keyboardTileManager.playUpper(activity.getApplicationContext(), key);
            } else {
                activity.keyboardTileManager.playLower(activity.getApplicationContext(), key);
            }
        }
        activity.heldKeys.clear();
    }

    /**
     * The static field is cleared first and every listener is removed before cancel, because
     * cancelling an Android animator calls its end callbacks, which would otherwise mark steps
     * done or end the song.
     */
    private void cancelPlayback() {
        if (playbackAnimators != null) {
            AnimatorSet animators = playbackAnimators;
            playbackAnimators = null;
            animators.removeAllListeners();
            for (Animator step : animators.getChildAnimations()) {
                step.removeAllListeners();
            }
            animators.cancel();
        }
        if (tileTouchHelper != null) {
            tileTouchHelper.reset();
        }
    }

    /** Stops the song; restart lays it out again (stave row or not) and plays it from the start */
    public void stopSong(boolean stopNotes, boolean restart, boolean staveOnTop) {
        // stopNotes releases held keys only once the keyboard exists; restart needs laid-out notes
        // and plays them again from the first step.
        isPlaying = false;
        cancelPlayback();
        if (stopNotes && keyboardTileManager != null) {
            releaseHandOneKeys(this);
        }
        if (playPauseButton != null) {
            playPauseButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
        }
        if (restart && songNotes != null) {
            initPageContent(this, songNotes, staveOnTop);
            startPlayback(this, true);
        }
    }

    public void clearScreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /*--------------------------------------- keys ----------------------------------------------*/

    /** A white key touched: down plays it, a move to another key plays that one, up releases it */
    public static void handleKeyTouch(LearnActivity activity, View view, MotionEvent event, int key, boolean released) {
        // Every handler is posted rather than run here, so the touch dispatch returns first. A
        // move posts only when it reaches a key other than pressedKey, and any other action, such
        // as up or cancel, posts the note release.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            activity.mainHandler.post(new ResumeSongRunnable(activity, key));
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (key != activity.pressedKey) {
                activity.mainHandler.post(new SetPositionRunnable(activity, key));
            }
        } else {
            activity.mainHandler.post(new KeyNoteRunnable(activity, key));
        }
    }

    /** A black key touched */
    public static void onKeyTouch(LearnActivity activity, View view, MotionEvent event, int key, boolean released) {
        // Black keys share the white key handling; released is passed on but handleKeyTouch does
        // not read it.
        handleKeyTouch(activity, view, event, key, released);
    }

    public void onKeyPressed(int key) {
        // The press runs at once on the calling thread, the key is kept for release, and only
        // while playing in play mode is it checked against the current step.
        new KeyPressRunnable(this, key).run();
        if (!heldKeys.contains(key)) {
            heldKeys.add(key);
        }
        if (isPlaying && playingOrWatchingMode != 2) {
            checkKey(key);
        }
    }

    public void onKeyDragged(View view, int key) {
        onKeyPressed(key);
    }

    /** Bytes from a MIDI keyboard: note on / off, volume, program (status at 0, or at 1 after a prefix byte) */
    public void onMidiData(byte[] msg) {
        // A 3-byte message starts with its status; any other length is read from index 1, and
        // anything shorter than index + 2 is dropped, so both 1- and 2-byte messages end here.
        int at = msg.length == 3 ? 0 : 1;
        if (msg.length < at + 2) {
            return;
        }
        int status = msg[at] & 0xF0;
        int data1 = msg[at + 1];
        int data2 = msg.length > at + 2 ? msg[at + 2] : 0;
        // Note-on with velocity above 0 presses the key; note-off, and note-on with velocity 0 as
        // MIDI allows, release it. Note number 60 is looked up at 40 in the reversed index, and
        // notes missing from it are ignored.
        if (status == 0x90 || status == 0x80) {
            Integer key = NoteTables.getReversedIndex().get(data1 - 20);
            if (key == null) {
                return;
            }
            if (status == 0x90 && data2 > 0) {
                mainHandler.post(new ResumeSongRunnable(this, key));
            } else {
                mainHandler.post(new KeyNoteRunnable(this, key));
            }
        } else if (status == 0xB0) {
            // Only controller 7, the MIDI channel volume, is handled, and its value becomes the
            // player volume.
            if (data1 == 7) {
                midiPlayer.setVolume(data2);
            }
        } else if (status == 0xC0) {
            midiPlayer.programChange(MidiPlayer.defaultInstrument, data1);
        }
    }

    public void addPlayedNoteView(int key) {
        if (!AppPrefs.getBoolean(getApplicationContext(), "displayMusicNotesPlayed", true)) {
            return;
        }
        // Tile size follows the key width with integer division: a width of 80 gives (40 + 20) / 2
        // = 30, so the tile is 60 by 30 pixels; the minimums are 40 by 24.
        int m = ((keyWidth / 2) + (keyWidth / 4)) / 2;
        TextView textView = new TextView(getApplicationContext());
        LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(Math.max(m * 2, 40), Math.max(m, 24));
        params.setMarginEnd(AppUtils.pxToDp(this, 1));
        textView.setLayoutParams(params);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.border_radius_corner_no_border_no_padding);
        textView.setText(NoteTables.noteNames.get(key).replace("_sharp", "#"));
        playedTilesContainer.addView(textView);
        // The played-notes row scrolls to its right end so the newest tile shows, and the clear
        // button becomes active and tinted.
        playedTilesScroll.fullScroll(View.FOCUS_RIGHT);
        clearNotesButton.setEnabled(true);
        clearNotesButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue_deeped)));
    }

    public void clearPlayedNotes(boolean disableButton) {
        playedTilesContainer.removeAllViews();
        if (disableButton) {
            disableClearButton();
        }
    }

    public void disableClearButton() {
        // The save button is hidden and the clear button is greyed out and disabled, which is its
        // state after setup and after clearPlayedNotes(true).
        saveNotesButton.setVisibility(View.GONE);
        clearNotesButton.setEnabled(false);
        clearNotesButton.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorLightGreyDark)));
    }

    /*--------------------------------------- keyboard layout and scrolling ---------------------*/

    public final void layoutKeys() {
        // Must run after the four key rows have their adapters, since it sets their widths; screen
        // sizes are in dp and converted with AppUtils.dpToPx.
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        ViewGroup.MarginLayoutParams src = (ViewGroup.MarginLayoutParams) playerContainer.getLayoutParams();
        // The keyboard area is two sevenths of the screen height, with integer division: 700 dp
        // gives 2 × 100 = 200 dp, and the black key row is half of that.
        int playersContainerHeight = AppUtils.dpToPx(this, 2 * (screenHeight / 7));
        src.height = playersContainerHeight;
        playerContainer.setLayoutParams(src);
        ViewGroup.MarginLayoutParams blackStyle = (ViewGroup.MarginLayoutParams) blackKeysRecycler.getLayoutParams();
        blackStyle.height = playersContainerHeight / 2;
        blackKeysRecycler.setLayoutParams(blackStyle);

        visibleKeyCount = AppPrefs.getKeyCount(this);
        // With 12 visible keys the centre start is (52 - 12) / 2 = 20, which currentKeyIndex takes
        // until a scroll moves it.
        centerKey = (52 - visibleKeyCount) / 2;
        currentKeyIndex = centerKey;
        int whiteKeyWidth = AppUtils.dpToPx(this, screenWidth / visibleKeyCount);
        // trim the key width down to a multiple of 4
        whiteKeyWidth -= whiteKeyWidth % 4;
        // For example, 83 pixels become 80; the width is stored so refreshKeyboard and other
        // readers of "pKeyWidth" share it.
        keyWidth = whiteKeyWidth;
        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", whiteKeyWidth);
        // each key row is as wide as its 52 keys, so that all of them are bound, not only a screenful
        for (RecyclerView row : new RecyclerView[]{whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler}) {
            ViewGroup.LayoutParams rowParams = row.getLayoutParams();
            rowParams.width = whiteKeyWidth * 52;
            row.setLayoutParams(rowParams);
        }
        int half = whiteKeyWidth / 2;
        ViewGroup.MarginLayoutParams black = (ViewGroup.MarginLayoutParams) blackKeysContainer.getLayoutParams();
        // The black key rows are shifted right by half a white key and given an equal negative end
        // margin, so their width stays the same and each black key sits between two white ones.
        black.setMargins(half, 0, -half, 0);
        blackKeysContainer.setLayoutParams(black);
        ViewGroup.MarginLayoutParams blackTop = (ViewGroup.MarginLayoutParams) blackTopKeysContainer.getLayoutParams();
        blackTop.setMargins(half, 0, -half, 0);
        blackTopKeysContainer.setLayoutParams(blackTop);
    }

    /** Redraws the keys (labels, width); rects: the key positions are read again after a scroll */
    public void refreshKeyboard(boolean rects) {
        whiteKeysAdapter.notifyDataSetChanged();
        blackKeysAdapter.notifyDataSetChanged();
        whiteTopKeysAdapter.notifyDataSetChanged();
        blackTopKeysAdapter.notifyDataSetChanged();
        // The width stored by layoutKeys is read again, with the current value as default before
        // anything has been stored.
        keyWidth = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", keyWidth);
        if (rects) {
            keyLabelSet = false;
            // The first visible key is worked out from the scroll offset: 1600 px at 80 px a key
            // gives 20. The max guards a width of 0.
            currentKeyIndex = keysScroll.getScrollX() / Math.max(1, keyWidth);
        }
    }

    /** Scrolls the keyboard so that the key shows */
    public static void scrollKeysIfNeeded(LearnActivity activity, int key) {
        // A black key is placed by its white position. The key counts as visible only when
        // strictly between the first visible index and first + visibleKeyCount: with 20 and 12,
        // keys 21 to 31 need no scroll.
        int targetKey = key > 52 ? key - 52 : key;
        int startIndex = activity.currentKeyIndex;
        int endIndex = startIndex + activity.visibleKeyCount;
        if (targetKey > startIndex && targetKey < endIndex) {
            return;
        }
        // Key 35 out of view to the right gives a new start of 35 + 2 - 12 = 25, leaving two keys
        // of room past it; key 18 to the left gives 16, never below 0.
        if (targetKey <= startIndex) {
            activity.currentKeyIndex = Math.max(0, targetKey - 2);
        } else {
            activity.currentKeyIndex = targetKey + 2 - activity.visibleKeyCount;
        }
        int x = activity.currentKeyIndex * activity.keyWidth;
        activity.keysScroll.scrollTo(x, activity.keysScroll.getScrollY());
        activity.keysScrollTop.scrollTo(x, activity.keysScrollTop.getScrollY());
        // The slider and the stored position follow as start × 2 + 1, so start 25 gives 51.
        int sliderPos = activity.currentKeyIndex * 2 + 1;
        activity.pianoSlider.setProgress(sliderPos);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", sliderPos);
    }

    /** The scroll buttons: a step is one key, a leap the visible keys */
    public static void scrollKeysByStep(LearnActivity activity, boolean leap, boolean forward) {
        float step = activity.keyWidth;
        if (leap) {
            step *= activity.visibleKeyCount;
        }
        step = forward ? step : -step;
        activity.keysScroll.scrollBy(Math.round(step), 0);
        activity.keysScrollTop.scrollBy(Math.round(step), 0);
        // The index moves by 1 or by visibleKeyCount and is clamped to 0 … 52 - visibleKeyCount,
        // while the scroll views clamp their own offsets.
        activity.currentKeyIndex = Math.max(0, Math.min(52 - activity.visibleKeyCount,
                activity.currentKeyIndex + (leap ? activity.visibleKeyCount : 1) * (forward ? 1 : -1)));
        int sliderPos = activity.currentKeyIndex * 2 + 1;
        activity.pianoSlider.setProgress(sliderPos);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", sliderPos);
    }

    /** The fourth scroll button (leap forward) */
    public static void showDialog(LearnActivity activity, boolean leap, boolean forward) {
        scrollKeysByStep(activity, leap, forward);
    }

    /** The keyboard slider: 0..100 over the keys */
    public static void setTempoProgress(LearnActivity activity, int position) {
        // Two slider units make one key: 44 scrolls to 22 key widths, and the index is set one key
        // before that, 21, never below 0.
        int half = position / 2;
        int x = half * activity.keyWidth;
        activity.keysScroll.scrollTo(x, 0);
        activity.keysScrollTop.scrollTo(x, 0);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", position);
        activity.currentKeyIndex = Math.max(0, half - 1);
    }

    /*--------------------------------------- instrument, volume, metronome, speed --------------*/

    public void applyInstrument(int instrument) {
        // On setup this runs after midiPlayer exists, so the program change reaches the player;
        // the icon updates whether or not a player is present.
        currentInstrument = instrument;
        instrumentButton.setImageDrawable(getResources().getDrawable(AppUtils.getInstrumentIconRes(instrument), getTheme()));
        if (midiPlayer != null) {
            midiPlayer.programChange(MidiPlayer.defaultInstrument, instrument);
        }
    }

    public final int getPianoVolume() {
        // The default volume is 88; showVolumeDialog sets the slider with the same value.
        return AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 88);
    }

    public static float readSpeed(LearnActivity activity) {
        return AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", 1.0F);
    }

    /** The metronome's beats per minute for a slider value: 70..280, to the nearest 5 when round is set */
    public static Integer computeTempoSliderValue(LearnActivity activity, int progress, boolean round) {
        return AppUtils.getSliderTempo(progress, round);
    }

    /** The playback speed for a slider value: 0 is the slowest, 0.4 */
    public String formatTempoLabel(int progress) {
        return progress == 0 ? "0.4x" : progress + "x";
    }

    public static void showTempoDialog(LearnActivity activity) {
        final Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_tempo, true, R.string.dialog_page_title_tempo);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new SpeedDialogDismissClick(activity, dialog));
        TextView label = dialog.findViewById(R.id.viz_keys_current);
        // The stored speed becomes a slider value at about 47.6 steps per unit above 0.7: 1.0
        // gives 14, 2.8 gives 100, and 0.7 or less gives 0.
        int progress = Math.max(0, Math.round((readSpeed(activity) - 0.7f) * 47.6f));
        label.setText(String.valueOf(computeTempoSliderValue(activity, progress, true)));
        activity.tempoSlider = dialog.findViewById(R.id.tempoSlider);
        activity.tempoSlider.setProgress(progress);
        activity.tempoSlider.setOnSeekBarChangeListener(new LearnTempoSeekBarListener(activity, label));
        dialog.show();
    }

    public static void showVolumeDialog(LearnActivity activity) {
        final Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_piano_volume, true, R.string.dialog_page_title_volume);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DialogDismissExportClick(activity, dialog));
        TextView label = dialog.findViewById(R.id.viz_keys_current);
        label.setText(String.valueOf(activity.getPianoVolume()));
        activity.volumeSlider = dialog.findViewById(R.id.volumeSlider);
        activity.volumeSlider.setProgress(activity.getPianoVolume());
        activity.volumeSlider.setOnSeekBarChangeListener(new VolumeSeekListener(activity, label));
        dialog.show();
    }

    public static void showInstrumentDialog(LearnActivity activity) {
        final Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_instruments, true, R.string.dialog_page_title_instrument);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DialogCancelListener(activity, dialog));
        dialog.findViewById(R.id.instr_c_grand_piano).setOnClickListener(new InstrumentZeroClickListener(activity, dialog));
        dialog.findViewById(R.id.instr_c_organ).setOnClickListener(new InstrumentNineteenClickListener(activity, dialog));
        dialog.findViewById(R.id.instr_more_main_container).setOnClickListener(new GoToSongListClickListener(activity, dialog, new Bundle()));
        dialog.show();
    }

    /** The playback speed dialog: closing it plays the song again at the chosen speed */
    public static void showSettings(LearnActivity activity) {
        // Watch-mode playback pauses while the dialog is open; the slider runs from 0 to 4 and
        // starts at the current speed value.
        if (playbackAnimators != null && playbackAnimators.isRunning() && activity.playingOrWatchingMode == 2) {
            playbackAnimators.pause();
        }
        final Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_tempo, true, R.string.dialog_page_title_playback_speed);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new PlaySpeedConfirmListener(activity, dialog));
        TextView label = dialog.findViewById(R.id.viz_keys_current);
        label.setText(activity.formatTempoLabel(activity.playbackSpeedValue));
        activity.speedSlider = dialog.findViewById(R.id.tempoSlider);
        activity.speedSlider.setMax(4);
        activity.speedSlider.setProgress(activity.playbackSpeedValue);
        activity.speedSlider.setOnSeekBarChangeListener(new PlaybackSpeedSeekBarListener(activity, label));
        dialog.show();
    }

    /** The key label radios of dialog_keys_label (wired in its XML) */
    public void onKeysLabelClicked(View view) {
        // Clicks that give no label are ignored; a label is stored and keyLabelSet stays true
        // until refreshKeyboard(true) clears it.
        String label = AppUtils.getCheckedKeyLabel(view);
        if (label == null) {
            return;
        }
        keyLabelSet = true;
        AppPrefs.putString(getApplicationContext(), "keyLabel", label);
    }

    /*--------------------------------------- recordings ----------------------------------------*/

    public static void playRecording(LearnActivity activity, View view, SongEvent song) {
        // Only the stored mode preference changes here, to 2 for watching a recording and 1 for
        // learning it, before the song stops and AppUtils opens the recording.
        AppPrefs.putInt(activity.getApplicationContext(), KEY_IS_PLAYING, 2);
        openRecording(activity, song);
    }

    public static void learnRecording(LearnActivity activity, View view, SongEvent song) {
        AppPrefs.putInt(activity.getApplicationContext(), KEY_IS_PLAYING, 1);
        openRecording(activity, song);
    }

    private static void openRecording(LearnActivity activity, SongEvent song) {
        // Stops playback and releases held keys before the recording opens, so no animator or lit
        // key is left behind.
        activity.stopSong(true, false, false);
        AppUtils.openRecording(activity, song);
    }

    public static void confirmDeleteRecording(LearnActivity activity, SongEvent song) {
        // Hands AppUtils the recording together with a do-nothing listener and a delete listener
        // bound to the song.
        AppUtils.confirmDeleteRecording(activity, song, new NoOpDialogClickListener(activity), new ConfirmDeleteClickListener(activity, song));
    }

    public void showSnackbar(String message) {
        // The long snackbar is anchored to parentView, so this needs to run after setup has found
        // that view.
        AppUtils.showLongSnackbar(this, parentView, message);
    }
}
