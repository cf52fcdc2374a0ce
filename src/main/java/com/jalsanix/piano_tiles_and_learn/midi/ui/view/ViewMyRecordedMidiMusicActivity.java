/*
 * Replays a stored recording as tiles that fall onto an on-screen piano. The recording's note
 * events are loaded from a view model and turned into three parallel lists: key, start time and
 * length. buildTiles makes one TextView per note above its key, and startPlayback drops every tile
 * through one AnimatorSet, each tile delayed by its note's start time. The set sits in static
 * fields that other code can reach. Per-tile listeners drive the landing callbacks (prepareNote,
 * showNote, playNote). In play-along mode, a landed note pauses the set until handleKeyDown
 * matches its key. checkGameEnd and onGameFinished then score the run and open the result page,
 * and prepareToLeave must run before the page is left.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.AppPrefs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.helper.DialogHelper;
import app.music.tables.NoteTables;
import app.util.AppUtils;
import app.model.SongEvent;
import app.midi.connect.MidiDeviceListController;
import app.midi.receiver.MidiPortReceiver;
import app.midi.synth.MidiPlayer;
import app.viewmodel.SheetMusicViewModel;
import app.user.viewmodel.UserViewModel;
import app.account.ui2.AccountViewModel;
import app.midi.ui.listeners.ConsumeTouchListener;
import app.midi.ui.listeners.DismissDialogListener;
import app.midi.ui.listeners.HideRecordedViewRunnable;
import app.midi.ui.listeners.KeyLabelDialogClickListener;
import app.midi.ui.listeners.ListPostRunnable;
import app.midi.ui.listeners.LoginWarningRunnable;
import app.midi.ui.listeners.NotesSymbolDialogClickListener;
import app.midi.ui.listeners.RecordedActionClickListener;
import app.midi.ui.listeners.RecordedActionListener;
import app.midi.ui.listeners.RecordedAudioReceiver;
import app.midi.ui.listeners.RecordedDelayedRunnable;
import app.midi.ui.listeners.RecordedGameEndTask;
import app.midi.ui.listeners.RecordedInstrumentDefaultClickListener;
import app.midi.ui.listeners.RecordedInstrumentPianoClickListener;
import app.midi.ui.listeners.RecordedLearnClickListener;
import app.midi.ui.listeners.RecordedLoadRunnable;
import app.midi.ui.listeners.RecordedMusicRefreshClickListener;
import app.midi.ui.listeners.RecordedPauseListener;
import app.midi.ui.listeners.RecordedScrollRunnable;
import app.midi.ui.listeners.RecordedSettingsClick;
import app.midi.ui.listeners.RecordedTileAnimatorListener;
import app.midi.ui.listeners.RecordedTitleObserver;
import app.midi.ui.listeners.RecordedTouchBlocker;
import app.midi.ui.listeners.RecordedTouchCallback;
import app.midi.ui.listeners.RecordedTouchListener;
import app.midi.ui.listeners.VolumeSeekBarListener;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.BlackTopKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.keyboard.WhiteTopKeyAdapter;
import app.ui.touch.KeyViewManager;

import com.jalsanix.base_library.view.HorizontalScrollViewSyntaxia;
import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays one of the user's recordings as notes falling onto the keyboard: watched (mode 2, the notes sound
 * through the synthesizer as they land) or played along (mode 1, each note waits for its key).
 */
public class ViewMyRecordedMidiMusicActivity extends AppCompatActivity
{
    /**
     * Preference key for the page mode: a stored value of 2 selects watching, and any other value
     * selects play-along.
     */
    private static final String KEY_IS_PLAYING = "isPlayingOrWatching";
    // How long a note takes to fall onto the keyboard
    public static final long FALL_MILLIS = 2000;
    // The listeners name the running animation in three ways
    public static AnimatorSet animatorSet, gameAnimator, tilesAnimator;
    // this page's own song, which another page's end leaves running
    public AnimatorSet songAnimator;

    /**
     * mode is 1 or 2 and playMode is its opposite. playbackState holds mode while a song runs and
     * 0 once stopped. keyWidth is in pixels and is trimmed to a multiple of 4. firstVisibleKey is
     * 1-based. hits and misses count key presses during play-along. openCount rises with each
     * startPlayback and is written into the result string.
     */
    public int mode, playMode, playbackState, currentInstrument, playingSongId, gamesPlayed, openCount, lastTouchedKey, userId, keyWidth, firstVisibleKey, hits, misses;
    /**
     * touchEnabled is true only between startPlayback and stopTimers. gameOver makes checkGameEnd
     * post its end task at most once per run. useDirectPlay is set by prepareNote when the landing
     * note's key view is not bound.
     */
    public boolean touchEnabled, useScrollMode, noteSoundOn, useDirectPlay, adsDisabled, gameOver, startRequested, tilesLanded, keyLabelChanged;
    public View touchedKeyView, recordedContainer, parentView, signInHelper;
    public TextView titleView;
    public String recordingLabel, authorLabel, songTitle, songArtist;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public HorizontalScrollViewSyntaxia mainScrollView, topScrollView;
    public RecyclerViewSyntaxia whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler;
    public LinearLayout playerContainer, blackKeysContainer, blackTopKeysContainer;
    public FrameLayout tilesContainer;
    public WhiteKeyAdapter whiteKeysAdapter;
    public BlackKeyAdapter blackKeysAdapter;
    public WhiteTopKeyAdapter whiteTopKeysAdapter;
    public BlackTopKeyAdapter blackTopKeysAdapter;
    public ImageButton playPauseButton, keyLabelButton, notesSymbolButton, volumeButton, instrumentButton, connectMidiButton;
    public ContentLoadingProgressBar loadingView;
    /**
     * setInstrument points signInClient at the same MidiPlayer object as pianoController.
     */
    public MidiPlayer pianoController, signInClient;
    public KeyViewManager keyViews;
    public MidiDeviceListController playbackController;
    public AdManager adManager;
    public AccountViewModel signInView;
    public SheetMusicViewModel recordingViewModel;
    public UserViewModel userViewModel;
    // noteHandler times the song's notes, handler the rest of the page
    public Handler handler, noteHandler;

    // The recording's notes in the order played: key pressed, time from the first note, length (ms)
    public List<Integer> noteKeys;
    /**
     * noteTimes are in ms from the first note, so the first entry is 0. Every noteLengths entry is
     * at least 100 ms once readNotes returns.
     */
    public List<Long> noteTimes, noteLengths;
    /**
     * tiles runs parallel to noteKeys: index i in each list is the same note, so every list must
     * be rebuilt together.
     */
    public List<TextView> tiles;
    // Landed notes still waiting for their key (play along), and the notes sounding or shown on their keys
    public List<Integer> pendingNotes, soundingNotes;

    /**
     * The lists are created up front so that the clear and reset paths can run before any
     * recording has loaded. firstVisibleKey 1 means the keyboard is scrolled to its left edge.
     */
    public ViewMyRecordedMidiMusicActivity()
    {
        noteKeys = new ArrayList<>();
        noteTimes = new ArrayList<>();
        noteLengths = new ArrayList<>();
        tiles = new ArrayList<>();
        pendingNotes = new ArrayList<>();
        soundingNotes = new ArrayList<>();
        firstVisibleKey = 1;
    }

    /**
     * Loads with the start flag taken from the intent's restartSongGame extra.
     */
    public static void loadRecording(ViewMyRecordedMidiMusicActivity activity)
    {
        loadRecordings(activity, activity.startRequested);
    }

    public static void loadRecordings(final ViewMyRecordedMidiMusicActivity activity, final Boolean startAfterLoad)
    {
        final LiveData<List<SongEvent>> notes = activity.recordingViewModel.sheetMusicRepository.getRecordingNotes(activity.playingSongId);
        // The observer detaches itself on the first emission, so a later change to the stored
        // notes cannot rebuild the tiles in the middle of a song.
        notes.observe(activity, o -> {
            notes.removeObservers(activity);
            // The events and start flag are passed on through the page handler, so they are
            // handled after this observer callback has returned.
            activity.handler.post(new ListPostRunnable(activity, o, startAfterLoad));
        });
    }

    // Back to "my recordings"
    public static void reloadRecordings(ViewMyRecordedMidiMusicActivity activity)
    {
        // Stops the song, note timers and MIDI hookup before the list page opens, so nothing keeps
        // sounding behind it.
        prepareToLeave(activity);
        ActivityNavigator.navigate(activity, ListMyRecordedMidiMusicActivity.class, new Bundle());
        activity.finish();
    }

    public static void clearRecordings(ViewMyRecordedMidiMusicActivity activity)
    {
        // Stops the animation before clearing the lists, because the tile listeners look up notes
        // by index.
        stopAnimation();
        clearRecordedNotes(activity);
        activity.tilesContainer.removeAllViews();
        activity.tiles.clear();
        activity.noteKeys.clear();
        activity.noteTimes.clear();
        activity.noteLengths.clear();
    }

    // Silences the notes still sounding and lifts their keys
    public static void clearRecordedNotes(ViewMyRecordedMidiMusicActivity activity)
    {
        // Drops every pending note-off runnable. The loop then ends each sounding note at once,
        // iterating over a copy because runDelayedNote removes entries from soundingNotes.
        activity.noteHandler.removeCallbacksAndMessages(null);
        for (Integer index : new ArrayList<>(activity.soundingNotes))
        {
            runDelayedNote(activity, index);
        }
        // Clearing pendingNotes ends any wait for a key in play-along mode.
        activity.pendingNotes.clear();
    }

    public static void restartSong(ViewMyRecordedMidiMusicActivity activity, Boolean startNow)
    {
        // Order matters: the old set is cancelled first, then the score and timers are reset, then
        // fresh tiles are built above the container. With startNow false the page is left ready
        // but idle.
        stopAnimation();
        activity.resetScore();
        activity.buildTiles();
        if (startNow)
        {
            startPlayback(activity);
        }
    }

    public static void startPlayback(ViewMyRecordedMidiMusicActivity activity)
    {
        // An empty recording never starts an animation; the user only gets a snackbar.
        if (activity.noteKeys.isEmpty())
        {
            activity.showMessage(activity.getString(R.string.text_recording_has_no_notes));
            return;
        }

        // A leftover set in the static field, whether from this page or another, means tiles may
        // be mid-fall, so they are rebuilt at the top before the new run. That reset turns touch
        // off, so the flags below must be set after it.
        if (animatorSet != null)
        {
            restartSong(activity, false);
        }

        activity.gameOver = false;
        activity.tilesLanded = false;
        activity.touchEnabled = true;
        activity.playbackState = activity.mode;
        activity.openCount++;
        // Keeps the screen awake during a song; resetGame clears the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This is the container height, or 200 dp when the container has not been laid out yet
        // (height 0).
        float fallDistance = activity.getFallDistance();
        List<Animator> falls = new ArrayList<>();
        for (int i = 0; i < activity.tiles.size(); i++)
        {
            TextView tile = activity.tiles.get(i);
            // The tile moves from fully above the container to resting with its bottom edge on the
            // container's bottom. For example, height 60 and distance 800 gives translationY from
            // -60 to 740.
            ObjectAnimator fall = ObjectAnimator.ofFloat(tile, "translationY", -tile.getLayoutParams().height, fallDistance - tile.getLayoutParams().height);
            // Every tile takes the same time whatever its height. Together with buildTiles, which
            // sizes each tile to its note's length, the tile's length in pixels matches the time
            // its note sounds.
            fall.setDuration(FALL_MILLIS);
            // Delaying each fall by the note's start time keeps the recording's spacing: a note at
            // 1500 ms lands 3500 ms after start.
            fall.setStartDelay(activity.noteTimes.get(i));
            fall.setInterpolator(new LinearInterpolator());
            // Each fall gets a listener carrying its note index, and the set as a whole gets one
            // carrying -1.
            fall.addListener(new RecordedTileAnimatorListener(activity, i));
            falls.add(fall);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(falls);
        set.addListener(new RecordedTileAnimatorListener(activity, -1));
        // The three static names and songAnimator all refer to this one set. stopAnimation clears
        // only the static names, which is how prepareToLeave can tell whether the static set is
        // still this page's.
        animatorSet = set;
        gameAnimator = set;
        tilesAnimator = set;
        activity.songAnimator = set;

        activity.playPauseButton.setImageDrawable(activity.getDrawable(R.drawable.ic_round_pause_circle_filled_40));
        set.start();
    }

    public static void stopAnimation()
    {
        // The statics are nulled before cancelling. Listeners are removed first because cancel
        // would otherwise call their cancel and end callbacks for a song that is being thrown
        // away.
        AnimatorSet set = animatorSet;
        animatorSet = null;
        gameAnimator = null;
        tilesAnimator = null;
        if (set != null)
        {
            set.removeAllListeners();
            set.cancel();
        }
    }

    /**
     * Leaves the animation itself alone: it only turns input off, drops waiting notes and shows
     * the play icon.
     */
    public static void stopTimers(ViewMyRecordedMidiMusicActivity activity)
    {
        activity.touchEnabled = false;
        activity.playbackState = 0;
        activity.pendingNotes.clear();
        activity.playPauseButton.setImageDrawable(activity.getDrawable(R.drawable.ic_round_play_circle_filled_40));
    }

    public static void onAdFinished(ViewMyRecordedMidiMusicActivity activity)
    {
        activity.onGameFinished();
    }

    public static void prepareToLeave(ViewMyRecordedMidiMusicActivity activity)
    {
        // When the static set is this page's song, it is stopped and the statics are cleared.
        // Otherwise another page owns the statics, so only this page's own set is cancelled and
        // the statics stay as they are.
        if (animatorSet == activity.songAnimator)
        {
            stopAnimation();
        }
        else if (activity.songAnimator != null)
        {
            activity.songAnimator.removeAllListeners();
            activity.songAnimator.cancel();
        }
        clearRecordedNotes(activity);
        stopTimers(activity);
        // Removes page tasks such as a pending scroll or the delayed login warning. Note timers
        // and the end task live on noteHandler, which clearRecordedNotes has already emptied.
        activity.handler.removeCallbacksAndMessages(null);
        // The shared MIDI listener is cleared only when it is of the type onCreate installs, so a
        // listener of another type is left in place.
        if (MidiPortReceiver.listener instanceof RecordedAudioReceiver)
        {
            MidiPortReceiver.listener = null;
        }
    }

    // A note reached the keyboard: its key comes into view
    public static void prepareNote(ViewMyRecordedMidiMusicActivity activity, int index)
    {
        int key = activity.noteKeys.get(index);
        activity.scrollToKey(key);
        // A key scrolled out of the recycler has no bound view, and useDirectPlay records that so
        // the note can be sounded without touching a key view.
        activity.useDirectPlay = activity.keyView(key) == null;
        // The tile is hidden once its key is marked, so it does not sit on the keyboard.
        activity.tiles.get(index).setVisibility(View.INVISIBLE);
    }

    // The key of a landed note is marked: played along, the song waits for it; watched silently, it is shown for its length
    public static void showNote(ViewMyRecordedMidiMusicActivity activity, int index, boolean waitForKey)
    {
        activity.markKey(activity.noteKeys.get(index), true);
        // Only play-along waits: the note joins pendingNotes and the whole song pauses. Several
        // notes can be waiting at once, and the song resumes only when handleKeyDown has emptied
        // the list.
        if (waitForKey && activity.mode == 1)
        {
            activity.pendingNotes.add(index);
            if (animatorSet != null && animatorSet.isRunning())
            {
                animatorSet.pause();
            }
        }
        else
        {
            activity.soundingNotes.add(index);
            // Otherwise the key stays marked for the note's length, after which
            // RecordedDelayedRunnable lifts it.
            activity.noteHandler.postDelayed(new RecordedDelayedRunnable(activity, index), activity.noteLengths.get(index));
        }
    }

    public static void runDelayedNote(ViewMyRecordedMidiMusicActivity activity, int index)
    {
        // Integer.valueOf makes remove match by value. The int overload would remove whichever
        // note sits at that position in the list.
        activity.soundingNotes.remove(Integer.valueOf(index));
        int key = activity.noteKeys.get(index);
        // NoteTables.keyIndex maps the keyboard's key number to the note the synthesizer takes.
        activity.pianoController.stopNote(NoteTables.keyIndex.get(key));
        activity.markKey(key, false);
    }

    public static void pressKey(ViewMyRecordedMidiMusicActivity activity, int key, boolean fromSong)
    {
        activity.markKey(key, true);
        // The key is marked before the note sounds; the release path in releaseKey runs in the
        // reverse order.
        activity.pianoController.playNote(NoteTables.keyIndex.get(key));
    }

    public static void releaseKey(ViewMyRecordedMidiMusicActivity activity, int key)
    {
        activity.pianoController.stopNote(NoteTables.keyIndex.get(key));
        activity.markKey(key, false);
    }

    public static void releaseKeyInRecordMode(ViewMyRecordedMidiMusicActivity activity, int key)
    {
        releaseKey(activity, key);
    }

    // The tiles show the pref's symbol: a note icon, the note's name, or a plain tile
    public static void applySymbols(ViewMyRecordedMidiMusicActivity activity)
    {
        // The preference defaults to icons. Any style other than the two checked below leaves
        // plain tiles, because clearSymbols has already removed text and icons.
        String style = AppPrefs.getString(activity.getApplicationContext(), "symbolStyle", "symbolStyleIcons");
        clearSymbols(activity);
        for (int i = 0; i < activity.tiles.size(); i++)
        {
            TextView tile = activity.tiles.get(i);
            if (style.equals("symbolStyleNote"))
            {
                // The note's name from NoteTables is shown with "_sharp" written as "#".
                tile.setText(NoteTables.noteNames.get(activity.noteKeys.get(i)).replace("_sharp", "#"));
            }
            else if (style.equals("symbolStyleIcons"))
            {
                tile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_music_note_24, 0, 0);
            }
        }
    }

    public static void clearSymbols(ViewMyRecordedMidiMusicActivity activity)
    {
        for (TextView tile : activity.tiles)
        {
            tile.setText("");
            tile.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    // Continues a watched song paused by a dialog
    public static void refreshList(ViewMyRecordedMidiMusicActivity activity, boolean resume)
    {
        // Only a watched song is resumed. In play-along mode a pause can also mean the song is
        // waiting for keys, and resuming would let notes pass unplayed.
        if (resume && activity.mode == 2 && animatorSet != null && animatorSet.isPaused())
        {
            animatorSet.resume();
        }
    }

    public static void onInstrumentChanged(ViewMyRecordedMidiMusicActivity activity, boolean resume)
    {
        refreshList(activity, resume);
    }

    // A dialog of the page with its title, fit to the screen; not one of DialogHelper's, which closeCurrentDialogs closes
    public static Dialog createTitledDialog(ViewMyRecordedMidiMusicActivity activity, int layoutId, int titleRes)
    {
        final Dialog diag = new Dialog(activity);
        // The transparent window background lets the layout's own background shape show. The
        // dialog is resized to the screen before it is returned.
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        diag.setContentView(layoutId);
        diag.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        TextView title = diag.findViewById(R.id.dialog_title);
        title.setText(activity.getString(titleRes));
        AppUtils.resizeToScreen(activity, diag.findViewById(R.id.parent_view_dialog));
        return diag;
    }

    // Volume
    public static void handleActionClick(ViewMyRecordedMidiMusicActivity activity)
    {
        // The song, if any is running, is paused while the dialog is open.
        pauseForDialog();

        final Dialog diag = createTitledDialog(activity, R.layout.dialog_piano_volume, R.string.dialog_page_title_volume);

        diag.findViewById(R.id.dialog_btn_close).setOnClickListener(new RecordedMusicRefreshClickListener(activity, diag));

        TextView current = diag.findViewById(R.id.viz_keys_current);
        // The slider works on the stored preference value, so 26 is taken back off: the default
        // volume of 88 shows as 62.
        int progress = activity.getDefaultVolume() - 26;
        current.setText(String.valueOf(progress));

        SeekBar volumeSlider = diag.findViewById(R.id.volumeSlider);
        volumeSlider.setProgress(progress);
        // VolumeSeekBarListener receives the label so it can show the slider value as it moves.
        volumeSlider.setOnSeekBarChangeListener(new VolumeSeekBarListener(activity, current));

        diag.show();
    }

    // Instrument
    public static void onActionClick(ViewMyRecordedMidiMusicActivity activity)
    {
        // The song, if any is running, is paused while the dialog is open.
        pauseForDialog();

        final Dialog diag = createTitledDialog(activity, R.layout.dialog_instruments, R.string.dialog_page_title_instrument);

        diag.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissDialogListener(activity, diag));
        // Each instrument row has its own listener, which receives the dialog as well as the page.
        diag.findViewById(R.id.instr_c_grand_piano).setOnClickListener(new RecordedInstrumentDefaultClickListener(activity, diag));
        diag.findViewById(R.id.instr_c_organ).setOnClickListener(new RecordedInstrumentPianoClickListener(activity, diag));
        diag.findViewById(R.id.instr_more_main_container).setOnClickListener(new RecordedLearnClickListener(activity, diag, new Bundle()));

        diag.show();
    }

    /**
     * Pauses whatever set the static field holds, which may belong to another page. It is a no-op
     * when nothing is running.
     */
    public static void pauseForDialog()
    {
        if (animatorSet != null && animatorSet.isRunning())
        {
            animatorSet.pause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recorded_midi_music_view);
        // Empties the stored page-to-return-to preference as the page opens.
        AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");

        handler = new Handler(Looper.getMainLooper());
        // There are two main-thread handlers so note timers and page tasks can be cleared
        // separately: clearRecordedNotes empties only noteHandler, and prepareToLeave also empties
        // handler.
        noteHandler = new Handler(Looper.getMainLooper());

        // Intent extras win; the stored "playing now" values are the fallback when a field is
        // missing.
        playingSongId = getIntent().getIntExtra("playingNowSongId", AppPrefs.getInt(getApplicationContext(), "playingNowSongId", 0));
        songTitle = getIntent().getStringExtra("playingNowSong");
        songTitle = (songTitle == null ? AppPrefs.getString(getApplicationContext(), "playingNowSong", "") : songTitle);
        songArtist = getString(R.string.my_songs_artist);
        startRequested = getIntent().getBooleanExtra("restartSongGame", false);

        mode = AppPrefs.getInt(getApplicationContext(), KEY_IS_PLAYING, 1) == 2 ? 2 : 1;
        // the screen sounds the notes itself only when they are watched
        playMode = (mode == 2 ? 1 : 2);
        playbackState = 0;
        // Notes are audible unless the MIDI play mode preference is exactly
        // "currentMidiSendsOnly".
        noteSoundOn = !AppPrefs.getString(getApplicationContext(), "currentMidiPlayMode", "currentMidiSendsAndAudible").equals("currentMidiSendsOnly");
        currentInstrument = AppPrefs.getInt(getApplicationContext(), "currInstr", 0);
        userId = AccountViewModel.getLoggedInUserId(this);

        // Ads are off for ad-free users and for any app store other than googlePlay.
        adsDisabled = AppPrefs.isAdsFree(this) || !AppPrefs.getAppStore(this).equals("googlePlay");
        gamesPlayed = AppPrefs.getInt(getApplicationContext(), "chanceToDisplayAds", 0);
        // This counter rises by one on every open of the page.
        AppPrefs.putInt(getApplicationContext(), "chanceToDisplayAds", gamesPlayed + 1);
        // Writes the symbol style back so the preference exists, with icons as the default, for
        // the other code that reads it.
        AppPrefs.putString(getApplicationContext(), "symbolStyle", AppPrefs.getString(getApplicationContext(), "symbolStyle", "symbolStyleIcons"));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24_white);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());

        titleView = findViewById(R.id.toolbar_page_title);
        recordingLabel = songTitle;
        authorLabel = getString(R.string.text_recorded_by);
        titleView.setText(recordingLabel);

        parentView = findViewById(R.id.parent_view);
        recordedContainer = findViewById(R.id.page_loading_frameLayout);
        loadingView = findViewById(R.id.page_loading_progress);
        // The loader stays up until updateRecordingList hides it.
        loadingView.show();

        mainScrollView = findViewById(R.id.scrollView);
        topScrollView = findViewById(R.id.scrollView_top);
        tilesContainer = findViewById(R.id.container_recorded_tiles);
        playerContainer = findViewById(R.id.player_container);
        blackKeysContainer = findViewById(R.id.container_recycler_key_black);
        blackTopKeysContainer = findViewById(R.id.container_recycler_key_black_top);

        playPauseButton = findViewById(R.id.playPauseButton);
        playPauseButton.setImageDrawable(getDrawable(R.drawable.ic_round_play_circle_filled_40));
        playPauseButton.setOnClickListener(new RecordedPauseListener(this));

        keyLabelButton = findViewById(R.id.current_key_label);
        keyLabelButton.setOnClickListener(new KeyLabelDialogClickListener(this));

        notesSymbolButton = findViewById(R.id.current_notes_symbol);
        notesSymbolButton.setOnClickListener(new NotesSymbolDialogClickListener(this));

        volumeButton = findViewById(R.id.current_volume);
        volumeButton.setOnClickListener(new RecordedActionClickListener(this));

        instrumentButton = findViewById(R.id.current_instrument);
        instrumentButton.setOnClickListener(new RecordedActionListener(this));

        // setInstrument must run before the MIDI controller below is built, since that takes
        // pianoController. reloadInstrument must come after instrumentButton is found.
        setupKeyboard();
        setInstrument(currentInstrument);
        reloadInstrument();

        // a MIDI keyboard can be played along with, where the device has MIDI
        connectMidiButton = findViewById(R.id.connect_to_midi_device);
        if (getSystemService(Context.MIDI_SERVICE) != null)
        {
            playbackController = new MidiDeviceListController(this, pianoController, false);
            // The static MIDI listener is what prepareToLeave later removes.
            MidiPortReceiver.listener = new RecordedAudioReceiver(this);
            connectMidiButton.setOnClickListener(new RecordedSettingsClick(this));
        }
        else
        {
            connectMidiButton.setVisibility(View.GONE);
        }

        signInView = new ViewModelProvider(this).get(AccountViewModel.class);
        // signInHelper refers to the same view as parentView.
        signInHelper = parentView;

        recordingViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // RecordedTitleObserver is attached to the logged-in user's data.
        userViewModel.getUser(userId).observe(this, new RecordedTitleObserver(this));

        // Loading is posted, so it begins only after onCreate has returned.
        handler.post(new RecordedLoadRunnable(this));

        // Ids up to 1 get the login warning 3 s after opening.
        if (userId <= 1)
        {
            handler.postDelayed(new LoginWarningRunnable(this), 3000);
        }
    }

    public final void setupKeyboard()
    {
        whiteKeysRecycler = findViewById(R.id.recycler_key_white);
        blackKeysRecycler = findViewById(R.id.recycler_key_black);
        whiteTopKeysRecycler = findViewById(R.id.recycler_key_white_top);
        blackTopKeysRecycler = findViewById(R.id.recycler_key_black_top);

        // All four key rows lay out horizontally.
        whiteKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        whiteTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        whiteKeysAdapter = new WhiteKeyAdapter(this);
        blackKeysAdapter = new BlackKeyAdapter(this);
        whiteTopKeysAdapter = new WhiteTopKeyAdapter(this);
        blackTopKeysAdapter = new BlackTopKeyAdapter(this);

        // White and black keys get separate touch handlers; the top rows below have their touches
        // taken by blocker listeners.
        whiteKeysAdapter.keyListener = new RecordedTouchListener(this);
        blackKeysAdapter.keyListener = new RecordedTouchCallback(this);

        whiteTopKeysRecycler.setOnTouchListener(new RecordedTouchBlocker(this));
        blackTopKeysRecycler.setOnTouchListener(new ConsumeTouchListener(this));

        // User scrolling is off everywhere: the page moves only through posted
        // RecordedScrollRunnable tasks.
        mainScrollView.setEnableScrolling(false);
        topScrollView.setEnableScrolling(false);
        whiteKeysRecycler.setEnableScrolling(false);
        blackKeysRecycler.setEnableScrolling(false);
        whiteTopKeysRecycler.setEnableScrolling(false);
        blackTopKeysRecycler.setEnableScrolling(false);

        // Key width: the visible keys fill the screen, trimmed down to a multiple of 4
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        int visibleKeys = AppPrefs.getKeyCount(this);
        // The dp width is divided with integer division before conversion, then rounded down to a
        // multiple of 4. For example, 400 dp over 10 keys gives 40 dp; if that converts to 105 px,
        // 105 % 4 = 1 leaves 104.
        keyWidth = AppUtils.dpToPx(this, screenWidth / visibleKeys);
        keyWidth = keyWidth - (keyWidth % 4);
        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", keyWidth);

        LinearLayout.LayoutParams playerStyle = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
        // 2/7 of the screen height, divided first: 700 dp gives 100 × 2 = 200 dp.
        playerStyle.height = AppUtils.dpToPx(this, 2 * (screenHeight / 7));
        playerContainer.setLayoutParams(playerStyle);

        // Black rows are shifted half a key right, with a matching negative right margin, and the
        // black key row is half the player's height.
        int half = keyWidth / 2;
        FrameLayout.LayoutParams blackStyle = (FrameLayout.LayoutParams) blackKeysContainer.getLayoutParams();
        blackStyle.height = playerStyle.height / 2;
        blackStyle.setMargins(half, 0, -half, 0);
        blackKeysContainer.setLayoutParams(blackStyle);
        FrameLayout.LayoutParams blackTopStyle = (FrameLayout.LayoutParams) blackTopKeysContainer.getLayoutParams();
        blackTopStyle.setMargins(half, 0, -half, 0);
        blackTopKeysContainer.setLayoutParams(blackTopStyle);

        AppUtils.setKeyIds(whiteKeysAdapter, blackKeysAdapter, whiteTopKeysAdapter, blackTopKeysAdapter);

        // each key row is as wide as its 52 keys: a row sized to the screen would bind only a screenful of keys
        for (RecyclerViewSyntaxia row : new RecyclerViewSyntaxia[]{whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler})
        {
            ViewGroup.LayoutParams rowStyle = row.getLayoutParams();
            rowStyle.width = keyWidth * 52;
            row.setLayoutParams(rowStyle);
        }

        whiteKeysRecycler.setAdapter(whiteKeysAdapter);
        blackKeysRecycler.setAdapter(blackKeysAdapter);
        whiteTopKeysRecycler.setAdapter(whiteTopKeysAdapter);
        blackTopKeysRecycler.setAdapter(blackTopKeysAdapter);

        // start around the middle C
        mainScrollView.post(new RecordedScrollRunnable(this, keyX(24) - (visibleKeys / 2) * keyWidth));
    }

    // Left edge of a key on the keyboard: white keys 1-52, black keys 53-104 sit between white b-52 and b-51
    public final int keyX(int key)
    {
        if (key > 52)
        {
            // With width 104, black key 54 starts at 2×104 − 34 = 174. Its tile is 69 px wide, so
            // it straddles the 208 px border between white keys 2 and 3.
            return (key - 52) * keyWidth - keyWidth / 3;
        }
        return (key - 1) * keyWidth;
    }

    public final View keyView(int key)
    {
        // Views come from KeyViewManager's static maps, so a key whose view is not bound returns
        // null.
        return key > 52 ? KeyViewManager.blackKeyViews.get(key) : KeyViewManager.whiteKeyViews.get(key);
    }

    public final void markKey(int key, boolean pressed)
    {
        // An unbound key is skipped silently: the note still sounds but nothing is drawn.
        if (keyView(key) == null)
        {
            return;
        }

        if (key > 52)
        {
            if (pressed) keyViews.pressBlackKey(getApplicationContext(), key);
            else keyViews.resetBlackKey(getApplicationContext(), key);
        }
        else
        {
            if (pressed) keyViews.pressWhiteKey(getApplicationContext(), key);
            else keyViews.resetWhiteKey(getApplicationContext(), key);
        }
    }

    public final float getFallDistance()
    {
        int height = tilesContainer.getHeight();
        // The 200 dp fallback lets tiles be sized and animated before the first layout.
        return height > 0 ? height : AppUtils.dpToPx(this, 200);
    }

    // The recording's note-on and note-off events become the falling notes
    public final void readNotes(List<SongEvent> events)
    {
        // Rebuilding from scratch keeps the three parallel lists the same length.
        noteKeys.clear();
        noteTimes.clear();
        noteLengths.clear();

        long onTime = 0;
        long offTime = 0;
        for (SongEvent event : events)
        {
            int note = notePitch(event);
            Integer key = NoteTables.getReversedIndex().get(note);
            // An event whose pitch has no keyboard key is dropped, whether note on or note off.
            if (key == null)
            {
                continue;
            }

            // Status 144 is the MIDI note-on; every other status is handled as a note-off.
            if (event.status == 144)
            {
                // The first note starts at 0, and each later note-on adds its gap, read from
                // hand1Length, to the last start.
                onTime = noteKeys.isEmpty() ? 0 : onTime + noteGap(event);
                noteKeys.add(key);
                noteTimes.add(onTime);
                noteLengths.add(0L);
            }
            else
            {
                // Note-off gaps build their own running total, separate from the note-on times.
                offTime += noteGap(event);
                for (int i = noteKeys.size() - 1; i >= 0; i--)
                {
                    // Closes the latest still-open note on this key, so repeated notes on one key
                    // close in turn. A closed note ends at least 100 ms after it starts: a start
                    // of 1000 with an end of 1050 gives 100.
                    if (noteKeys.get(i).equals(key) && noteLengths.get(i) == 0L)
                    {
                        noteLengths.set(i, Math.max(100L, offTime - noteTimes.get(i)));
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < noteLengths.size(); i++)
        {
            // A note with no matching note-off gets 400 ms.
            if (noteLengths.get(i) == 0L)
            {
                noteLengths.set(i, 400L);
            }
        }
    }

    public static int notePitch(SongEvent event)
    {
        try
        {
            // A null or non-numeric hand1Sound lands in the catch, since both failures are
            // RuntimeExceptions, and becomes 0, which is then looked up like any other pitch.
            return Integer.parseInt(event.hand1Sound.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    public static long noteGap(SongEvent event)
    {
        // Negative gaps count as 0, so note times never go backwards.
        return Math.max(0, event.hand1Length);
    }

    public final void buildTiles()
    {
        tilesContainer.removeAllViews();
        tiles.clear();

        float fallDistance = getFallDistance();
        int minHeight = AppUtils.dpToPx(this, 24);
        for (int i = 0; i < noteKeys.size(); i++)
        {
            int key = noteKeys.get(i);
            // Black tiles are 2/3 of a key wide. White tiles are 4 px narrower than the key and
            // shifted 2 px in, leaving a gap on each side.
            int width = key > 52 ? (keyWidth * 2) / 3 : keyWidth - 4;
            // A fall distance of 800 px makes a 500 ms note 200 px tall. A 50 ms note would be 20
            // px, so it is raised to 24 dp.
            int height = Math.max(minHeight, Math.round(noteLengths.get(i) * fallDistance / FALL_MILLIS));

            TextView tile = new TextView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = key > 52 ? keyX(key) : keyX(key) + 2;
            params.gravity = Gravity.TOP | Gravity.START;
            tile.setLayoutParams(params);
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            tile.setBackgroundColor(getColor(key > 52 ? R.color.colorPurpleDark : R.color.colorPinkDarker));
            // Tiles start just above the container, so none shows before its fall begins.
            tile.setTranslationY(-height);
            tile.setContentDescription(NoteTables.noteNames.get(key));

            tiles.add(tile);
            tilesContainer.addView(tile);
        }

        // Symbols are applied last, after every tile exists.
        applySymbols(this);
    }

    public final void resetScore()
    {
        // Clears note timers and input state as well as the counters, so a fresh run starts with
        // nothing sounding.
        clearRecordedNotes(this);
        stopTimers(this);
        hits = 0;
        misses = 0;
        gameOver = false;
        tilesLanded = false;
    }

    public final void onTilesLanded()
    {
        tilesLanded = true;
        checkGameEnd();
    }

    // The game ends once every note has landed and, when played along, has been played
    public final void checkGameEnd()
    {
        // tilesLanded is set once the whole set has ended, and pendingNotes is empty once every
        // play-along note has been matched. gameOver stops a second end task from being posted.
        if (tilesLanded && pendingNotes.isEmpty() && !gameOver)
        {
            gameOver = true;
            // The end task goes on noteHandler, so clearing the note timers within the 1 s delay
            // also cancels the end of the game.
            noteHandler.postDelayed(new RecordedGameEndTask(this), 1000);
        }
    }

    public void showMessage(String msg)
    {
        SnackbarHelper.showSnackbar(this, parentView, msg, getString(R.string.action_ok), -1);
    }

    public void setInstrument(int instrument)
    {
        currentInstrument = instrument;

        // The previous synthesizer is shut down before a new one replaces it.
        if (pianoController != null)
        {
            pianoController.shutdown();
        }

        pianoController = new MidiPlayer();
        pianoController.openDriver(this);
        pianoController.programChange(MidiPlayer.defaultInstrument, instrument);
        pianoController.setVolume(getDefaultVolume());

        // KeyViewManager is rebuilt around the new player, so key presses reach the current
        // instrument.
        keyViews = new KeyViewManager(pianoController);
        signInClient = pianoController;
    }

    public void reloadInstrument()
    {
        instrumentButton.setImageDrawable(getApplicationContext().getResources().getDrawable(AppUtils.getInstrumentIconRes(currentInstrument), getTheme()));
    }

    // The volume pref keeps the slider position: the volume is 26 above it
    public int getDefaultVolume()
    {
        return AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 62) + 26;
    }

    public void refresh()
    {
        // Tile symbols are reapplied and the key adapters rebind, which picks up a changed key
        // label.
        applySymbols(this);
        whiteKeysAdapter.notifyDataSetChanged();
        blackKeysAdapter.notifyDataSetChanged();
    }

    public void refreshRecordings()
    {
        // Resets state and shows the loader again before a new load is requested.
        resetScore();
        recordedContainer.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    public void updateRecordingList(List items, Boolean startNow)
    {
        // A null list is read as an empty recording; otherwise the raw list is cast to SongEvent
        // entries.
        readNotes(items == null ? new ArrayList<>() : (List<SongEvent>) items);
        buildTiles();

        loadingView.hide();
        handler.post(new HideRecordedViewRunnable(this));

        if (noteKeys.isEmpty())
        {
            // An empty result gets a snackbar even when a start was requested.
            showMessage(getString(R.string.text_recording_has_no_notes));
        }
        else if (startNow)
        {
            startPlayback(this);
        }
    }

    public void updateScrollState()
    {
        // For example, scrollX 1872 with width 104 gives 18 + 1 = 19. Width 0 falls back to key 1.
        firstVisibleKey = keyWidth > 0 ? mainScrollView.getScrollX() / keyWidth + 1 : 1;
    }

    public void scrollToKey(int key)
    {
        int visibleKeys = AppPrefs.getKeyCount(this);
        int x = keyX(key);
        int left = (firstVisibleKey - 1) * keyWidth;
        // The page scrolls only when the key's span leaves the visible window, and then centres
        // the key. Starting from key 19 with 10 keys of 104 px, the window is 1872–2912; key 30 at
        // 3016 sends a scroll to 2496.
        if (x < left || x + keyWidth > left + visibleKeys * keyWidth)
        {
            int target = Math.max(0, x - (visibleKeys / 2) * keyWidth);
            handler.post(new RecordedScrollRunnable(this, target));
        }
    }

    // Playing along: the key sounds, and a waiting note whose key it is gets played
    public void handleKeyDown(MotionEvent event, int key)
    {
        // The pressed key always sounds, whether it matches a note or not.
        pressKey(this, key, false);

        for (int i = 0; i < pendingNotes.size(); i++)
        {
            int index = pendingNotes.get(i);
            // The first waiting note on this key is matched, and only one note per press.
            if (noteKeys.get(index) == key)
            {
                pendingNotes.remove(i);
                hits++;
                // The song resumes only when no landed note is still waiting.
                if (pendingNotes.isEmpty() && animatorSet != null && animatorSet.isPaused())
                {
                    animatorSet.resume();
                }
                checkGameEnd();
                return;
            }
        }
        // Any press that matches no waiting note counts as a miss, including presses made while
        // nothing is waiting.
        misses++;
    }

    // Watching: a landed note sounds on its key for its length
    public void playNote(View view, int index)
    {
        int key = noteKeys.get(index);
        markKey(key, true);
        pianoController.playNote(NoteTables.keyIndex.get(key));
        soundingNotes.add(index);
        noteHandler.postDelayed(new RecordedDelayedRunnable(this, index), noteLengths.get(index));
    }

    public void playNoteDirect(int index)
    {
        // Sounds the note without marking a key, as used when its key view is not bound; the
        // note-off timer still lifts it after its length.
        pianoController.playNote(NoteTables.keyIndex.get(noteKeys.get(index)));
        soundingNotes.add(index);
        noteHandler.postDelayed(new RecordedDelayedRunnable(this, index), noteLengths.get(index));
    }

    // Notes from a connected MIDI keyboard, as the on-screen keys: status -112 note on, -128 note off
    public void onMidiMessage(byte[] msg)
    {
        // A 3-byte message is read from the start; any other length skips one leading byte.
        int offset = msg.length == 3 ? 0 : 1;
        if (msg.length < offset + 2)
        {
            return;
        }

        // The high nibble is kept and cast to byte, so 0x90 becomes -112 and 0x80 becomes -128.
        final int command = (byte) (msg[offset] & 0xF0);
        // A note-on with velocity 0 is handled as a note-off.
        final int status = (command == -112 && msg.length > offset + 2 && msg[offset + 2] == 0) ? -128 : command;
        Integer key = NoteTables.getReversedIndex().get(msg[offset + 1] - 20);
        if (key == null)
        {
            return;
        }

        final int pressed = key;
        if (status == -112)
        {
            // The work is posted to the main-looper handler so key views and note lists are
            // touched on the main thread.
            handler.post(() -> {
                // In a play-along run a press counts toward the score. With no run active it just
                // sounds. During a watched song it is ignored.
                if (touchEnabled && mode == 1) handleKeyDown(null, pressed);
                else if (!touchEnabled) pressKey(this, pressed, false);
            });
        }
        else if (status == -128)
        {
            handler.post(() -> releaseKey(this, pressed));
        }
    }

    // Before an interstitial: the song is over, the screen may sleep
    public void resetGame()
    {
        stopTimers(this);
        // Clears the keep-awake flag that startPlayback set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onGameFinished()
    {
        int total = noteKeys.size();
        // Watching always scores 100. Playing along scores hits over notes: 15 of 20 gives 75.
        int percent = (mode == 1 && total > 0) ? (hits * 100) / total : 100;
        // Accuracy is hits over presses: 15 hits and 5 misses gives 75. With no presses it is 0
        // when playing along and 100 when watching.
        int accuracy = (hits + misses) > 0 ? (hits * 100) / (hits + misses) : (mode == 1 ? 0 : 100);
        // 75 percent earns 2 stars; the thresholds are 90, 60 and 30.
        int stars = percent >= 90 ? 3 : (percent >= 60 ? 2 : (percent >= 30 ? 1 : 0));

        AppPrefs.putString(getApplicationContext(), "modePLayOrLearn", "modeRecordedSongs");
        AppPrefs.putInt(getApplicationContext(), "playingNowSongId", playingSongId);
        AppPrefs.putString(getApplicationContext(), "playingNowSong", songTitle);
        AppPrefs.putString(getApplicationContext(), "playingNowSongBy", songArtist);
        // songId|sessionCount|bestCount|fullScore|score|score%|accuracy%|fluency%|level|stars|stars
        AppPrefs.putString(getApplicationContext(), "tutorialLastPlayedGradeRemark", DialogHelper.newBuilder(String.valueOf(playingSongId))
                .append("|").append(openCount).append("|").append(hits).append("|").append(total).append("|").append(mode == 1 ? hits : total)
                .append("|").append(percent).append("|").append(accuracy).append("|").append(percent).append("|").append(mode)
                .append("|").append(stars).append("|").append(stars).toString());
        AppPrefs.lastScore = percent;
        AppPrefs.lastStars = stars;

        // Stops this page's song and hookups before the result page opens.
        prepareToLeave(this);
        ActivityNavigator.startActivity(this, ResultActivity.class, new Bundle());
        finish();
    }

    public void onKeysLabelClicked(View view)
    {
        String label = AppUtils.getCheckedKeyLabel(view);
        // A null label leaves the preference and keys unchanged.
        if (label == null)
        {
            return;
        }

        // The chosen label is stored in the keyLabel preference, and refresh redraws the keys with
        // it.
        keyLabelChanged = true;
        AppPrefs.putString(getApplicationContext(), "keyLabel", label);
        refresh();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPrefs.applyScreenOptions(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Pauses the static set, which may be another page's; nothing here resumes it.
        if (animatorSet != null && animatorSet.isRunning())
        {
            animatorSet.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Leaves the page's song and timers, then shuts down the synthesizer.
        prepareToLeave(this);
        if (pianoController != null)
        {
            pianoController.shutdown();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closes DialogHelper's dialogs; those made by createTitledDialog are not among them.
        DialogHelper.closeCurrentDialogs();
        prepareToLeave(this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // The account item is hidden on this page.
        menu.findItem(R.id.header_menu_account).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The song is stopped for every menu item, before the item itself is handled.
        prepareToLeave(this);

        boolean result = AppUtils.handleMenuItem(this, item);
        if (!result)
        {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
