/*
 * Runs a music lesson on a scrollable 52-white-key keyboard. onCreate lays out the keys, builds
 * the sound player, and observes the song, user, score, stats and sheet-music LiveData; the sheet
 * music reaches populateTabs, and buildNotes makes one tile per record. startGame plays one linear
 * fall animator per tile in sequence, each carrying a NoteAnimationListener for its tile. Keys
 * come from touch or from MIDI bytes, are posted to the main-thread handler, and are logged with
 * timestamps while assessmentState is 1. When checkNote finds all of the waiting note's keys
 * played, it resumes the animation or ends the lesson. gradeAttempt turns the logged times into an
 * Assessment, which is inserted on the database executor before ResultAssessmentActivity opens.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.AppPrefs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import app.data.AssessmentDao;
import app.data.dao.MusicCatalog;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.helper.DialogHelper;
import app.instrument.ui.SongsAdapter;
import app.loader.GradeManager;
import app.midi.connect.MidiDeviceListController;
import app.midi.receiver.MidiPortReceiver;
import app.midi.synth.MidiPlayer;
import app.midi.ui.listeners.AssessmentActionClickListener;
import app.midi.ui.listeners.AssessmentActionListener;
import app.midi.ui.listeners.AssessmentDialogCloseListener;
import app.midi.ui.listeners.AssessmentHideRunnable;
import app.midi.ui.listeners.AssessmentInstrumentDialogClick;
import app.midi.ui.listeners.AssessmentInstrumentResetClickListener;
import app.midi.ui.listeners.AssessmentTabsObserver;
import app.midi.ui.listeners.AssessmentListRunnable;
import app.midi.ui.listeners.AssessmentNotePlayRunnable;
import app.midi.ui.listeners.AssessmentNoteReleaseRunnable;
import app.midi.ui.listeners.AssessmentOpenInstrumentsClick;
import app.midi.ui.listeners.AssessmentOptionClickListener;
import app.midi.ui.listeners.AssessmentPanelToggleClick;
import app.midi.ui.listeners.AssessmentPlayClickListener;
import app.midi.ui.listeners.AssessmentTempoClickListener;
import app.midi.ui.listeners.AssessmentPlayDialogClickListener;
import app.midi.ui.listeners.AssessmentPlayListener;
import app.midi.ui.listeners.AssessmentRateDialogClickListener;
import app.midi.ui.listeners.AssessmentReplayListener;
import app.midi.ui.listeners.AssessmentResetListener;
import app.midi.ui.listeners.AssessmentResultObserver;
import app.midi.ui.listeners.AssessmentResumeDialogClick;
import app.midi.ui.listeners.AssessmentScrollRunnable;
import app.midi.ui.listeners.AssessmentSecondaryClickListener;
import app.midi.ui.listeners.AssessmentSeekBarListener;
import app.midi.ui.listeners.AssessmentSpeedSeekBarListener;
import app.midi.ui.listeners.AssessmentSessionObserver;
import app.midi.ui.listeners.AssessmentSettingsObserver;
import app.midi.ui.listeners.AssessmentSongListClick;
import app.midi.ui.listeners.AssessmentSongNameClick;
import app.midi.ui.listeners.AssessmentSongObserver;
import app.midi.ui.listeners.AssessmentStartClick;
import app.midi.ui.listeners.AssessmentStateObserver;
import app.midi.ui.listeners.AssessmentTempoSeekListener;
import app.midi.ui.listeners.AssessmentToggleRecordClickListener;
import app.midi.ui.listeners.AssessmentTouchBlocker;
import app.midi.ui.listeners.AssessmentBlackKeysTouchBlocker;
import app.midi.ui.listeners.AssessmentTouchListener;
import app.midi.ui.listeners.AssessmentBlackKeyTouchListener;
import app.midi.ui.listeners.AssessmentUpdateRunnable;
import app.midi.ui.listeners.AssessmentValueObserver;
import app.midi.ui.listeners.DeleteRecordConfirmListener;
import app.midi.ui.listeners.DismissAndResetClickListener;
import app.midi.ui.listeners.AssessmentKeyLabelDialogClickListener;
import app.midi.ui.listeners.MidiInputDataListener;
import app.midi.ui.listeners.MusicAssessmentClickListener;
import app.midi.ui.listeners.MusicAssessmentOptionClickListener;
import app.midi.ui.listeners.MusicAssessmentUpdateRunnable;
import app.midi.ui.listeners.NoOpDialogClickListener;
import app.midi.ui.listeners.NoteAnimationListener;
import app.midi.ui.listeners.NoteTapTask;
import app.midi.ui.listeners.OpenListAfterDialogListener;
import app.midi.ui.listeners.OpenRecordingsDialogClickListener;
import app.midi.ui.listeners.PausedAnimationResumeListener;
import app.midi.ui.listeners.PianoVolumeSeekBarListener;
import app.midi.ui.listeners.PlayIconResetAnimatorListener;
import app.midi.ui.listeners.PlaybackToggleClickListener;
import app.midi.ui.listeners.ResetPlaybackClickListener;
import app.midi.ui.listeners.SymbolSettingsClickListener;
import app.model.Assessment;
import app.model.SongEvent;
import app.music.tables.NoteTables;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.BlackTopKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.keyboard.WhiteTopKeyAdapter;
import app.repository.AssessmentRepository;
import app.storage.entity.ExtendedHistoryRecord;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;
import app.viewmodel.AssessmentStatsViewModel;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;
import app.viewmodel2.ScoreViewModel;
import app.viewmodel2.SongViewModel;
import app.user.viewmodel.UserViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.base_library.view.HorizontalScrollViewSyntaxia;
import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.base_library.view.ViewSyntaxia;
import com.jalsanix.base_midi_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A music lesson (assessment): the notes of a lesson song fall one by one onto the keyboard and stop on it;
 * the player plays the highlighted keys (by touch or from a MIDI keyboard), which lets the next note fall.
 * The notes played and their times are recorded; at the end the attempt is graded, saved and shown in
 * {@link ResultAssessmentActivity}.
 */
public class ViewMusicAssessmentActivity extends AppCompatActivity
{
    /**
     * Preference key counting lessons started; startGame increments it only when asked to count
     * the game.
     */
    private static final String KEY_GAMES_PLAYED = "lessonsPlayed";

    // the running note animation, under the names its listeners use
    public static AnimatorSet animatorSet, currentAnimator, gameAnimator, activeAnimator;

    // 1: each note waits for its keys; 2: the notes keep falling (the pause dialog pauses them)
    public int currentMode, mode, playbackState, animationType;
    /**
     * assessmentState is 1 while a tile rests on the keyboard and its keys count as answers, and 0
     * otherwise. sequenceCounter counts tiles passed or answered. lastPosition -1 means no
     * position yet.
     */
    public int playMode, assessmentState, currentInstrument, lastPosition, sequenceCounter, gamesPlayed, playingSongId, userId, catalogKey, seekBarProgress, loopSoundId, loopStreamId, streamId, keyWidth;
    /**
     * SystemClock.uptimeMillis at the start of a run and again each time a tile stops.
     */
    public long lastTime;
    public float playbackSpeed, selectedSpeed;
    /**
     * gameOver is set by finishLesson; it stops updateProgress from rescheduling itself.
     */
    public boolean isPlaying, playing, keysHighlighted, restPending, replayRequested, styleChanged, keyLabelChanged, adsDisabled, gameOver, adShowing;

    public ViewSyntaxia currentNote;
    /**
     * Tiles in lesson order; each tile's sequence position is its index plus one.
     */
    public List<ViewSyntaxia> sequenceNotes = new ArrayList<>();
    public List songList;
    /**
     * The waiting note's answer list, shared by reference with timesByPosition and keyWindows. A
     * press adds "name|uptime" and a release adds "-uptime".
     */
    public List<String> currentTimes = new ArrayList<>();
    /**
     * Every press of the attempt across all notes, in the same "name|uptime" form.
     */
    public List<String> playedNotes = new ArrayList<>();
    /**
     * Answer lists keyed by sequence position; a tile without an entry never stopped on the
     * keyboard and is skipped by gradeAttempt.
     */
    public Map<Integer, List<String>> timesByPosition = new HashMap<>();
    /**
     * Hand-1 keys of the waiting note not yet played; each play removes one occurrence.
     */
    public List<Integer> pendingKeys = new ArrayList<>();
    // the answer each held key was played for
    public Map<Integer, List<String>> keyWindows = new HashMap<>();
    public String songTitle = "", songArtist = "";

    public Toolbar toolbar;
    public ActionBar actionBar;
    public View parentView, loopIndicator, songPanel, overlayView, overlayBackground, saveContainer;
    public TextView statusText, titleText, coinsText;
    public ContentLoadingProgressBar loadingView;
    public ProgressBar songProgressBar;
    public FrameLayout notesContainer;
    public HorizontalScrollViewSyntaxia mainScrollView, topScrollView;
    public RecyclerViewSyntaxia whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler;
    public LinearLayout playerContainer, blackKeysContainer, blackTopKeysContainer;
    public AppCompatSeekBar pianoSlider;
    public ImageButton loopButton, tempoButton, volumeButton, keyLabelButton, symbolButton, instrumentButton, speedButton, connectMidiButton, songsButton;
    public ImageView playButton, pauseButton, replayButton, startButton, saveButton, recordButton, clearNotesButton, saveNotesButton, recordedSongsButton;

    public WhiteKeyAdapter whiteKeysAdapter;
    public BlackKeyAdapter blackKeysAdapter;
    public WhiteTopKeyAdapter whiteTopKeysAdapter;
    public BlackTopKeyAdapter blackTopKeysAdapter;
    public RecordingAdapter recordingAdapter;
    public RecyclerView recordingRecycler, songsRecycler;
    public SongsAdapter songsAdapter;

    public Handler handler;
    public SoundPool soundPool;
    public MidiPlayer pianoSound;
    /**
     * All four names point to one LessonKeyboard; setInstrument replaces them together.
     */
    public LessonKeyboard keyHighlighter, noteHighlighter, noteSounds, noteTracker;
    /**
     * Both names point to one LessonRecorder, rebuilt with each new player.
     */
    public LessonRecorder recorder, songSaver;
    public MidiDeviceListController playController;
    public AdManager adManager;
    public BillingClient billingClient;

    public AssessmentStatsViewModel viewModel;
    public SongViewModel musicCatalog;
    public SheetMusicViewModel recordingsViewModel;
    public SongRenameViewModel recordingViewModel;

    public ViewMusicAssessmentActivity()
    {
        // A main-looper handler, so runnables posted from the database executor or MIDI callbacks
        // run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        animationType = currentMode = mode = playbackState = 1;
        playMode = 1;
        lastPosition = -1;
        playbackSpeed = selectedSpeed = 1.0f;
    }

    /* ---------- the lesson ---------- */

    // the song's name and artist, when the song row is loaded
    public static void setSongItem(ViewMusicAssessmentActivity activity, MusicCatalog.AssessmentItem item)
    {
        // A missing song row changes nothing; the title read from preferences in onCreate stays.
        if (item == null)
        {
            return;
        }
        activity.songTitle = item.t;
        activity.songArtist = item.artistName;
        activity.titleText.setText(item.t);
    }

    // the lesson's notes, one falling tile each; the lesson starts once they are shown
    public static void populateTabs(ViewMusicAssessmentActivity activity, List records, Boolean startNow)
    {
        // Unchecked cast: every record must be an ExtendedHistoryRecord.
        activity.buildNotes((List<ExtendedHistoryRecord>) records);
        activity.loadingView.hide();
        // With no tiles, an error is shown and the lesson never starts on its own.
        if (activity.sequenceNotes.isEmpty())
        {
            activity.statusText.setText(activity.getString(R.string.error_loading_songs_assessment));
            return;
        }
        if (startNow)
        {
            // Starts one second later through AssessmentHideRunnable.
            activity.handler.postDelayed(new AssessmentHideRunnable(activity), 1000);
        }
    }

    /**
     * Tiles are 3/4 of a key wide, 20 px tall per hand-1 length unit (at least 20), and start just
     * above the container. A white key p is placed at (p-1)*w + w/8, and a black key p at (p-53)*w
     * + w/2 + w/8. Example with w 40 (tile 30): white key 3 gives x 85, centred in the key's 80 to
     * 120 span; black key 55 gives x 105.
     */
    public final void buildNotes(List<ExtendedHistoryRecord> records)
    {
        // the keys' lanes stay, the notes of an earlier load go
        for (ViewSyntaxia note : sequenceNotes)
        {
            // Only the old tiles are removed; the container's other children stay.
            notesContainer.removeView(note);
        }
        sequenceNotes = new ArrayList<>();
        // 200 is above any key number (104 at most); if every record is a rest it stays 200 and no
        // scroll is posted.
        int minPosition = 200;
        // Written by layoutKeys; if it is still 0, every tile is 1 px wide and sits at x 0.
        int keyWidthPx = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", 0);
        int tileWidth = keyWidthPx / 2 + keyWidthPx / 4;

        for (int x = 0; x < records.size(); x++)
        {
            ExtendedHistoryRecord record = records.get(x);
            ViewSyntaxia note = new ViewSyntaxia(getApplicationContext());
            String hand1Notes = record.hand1Sound;
            ArrayList<Integer> hand1Positions = notePositions(hand1Notes);
            ArrayList<Integer> hand2Positions = notePositions(record.hand2Sound);

            note.setHand_1_Notes(hand1Notes);
            note.setHand_2_Notes(record.hand2Sound);
            note.setHand_1_Positions(hand1Positions);
            note.setHand_2_Positions(hand2Positions);
            // Beats times unit duration. startGame uses this value as the fall time and
            // gradeAttempt as the expected hold, both in milliseconds.
            note.setHand_1_NoteLength(record.hand1Length * record.unitBeatDuration);
            note.setHand_2_NoteLength(record.hand2Length * record.unitBeatDuration);
            note.setBarNo(record.barNo);
            note.setSequencePosition(x + 1);

            // A hand-1 length of 0 still gives a 20 px tile.
            int tileHeight = Math.max(record.hand1Length, 1) * 20;
            float tileX = 0;
            if (hand1Positions.isEmpty())
            {
                // a rest: nothing to play, never stops on a key
                note.setPosition(-2);
                // Rest tiles fall unseen; prepareNote keeps them hidden.
                note.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Only the first hand-1 key places the tile, so a chord shares one tile at its
                // first key.
                int position = hand1Positions.get(0);
                note.setPosition(position);
                // Black keys are folded to 1-52 by subtracting 52, so they compare with white keys
                // when finding the lowest note.
                minPosition = Math.min(minPosition, position > 52 ? position - 52 : position);
                tileX = position > 52 ? (position - 53) * keyWidthPx + keyWidthPx / 2 + keyWidthPx / 8 : (position - 1) * keyWidthPx + keyWidthPx / 8;
                note.setVisibility(View.VISIBLE);
            }
            note.setLayoutParams(new FrameLayout.LayoutParams(Math.max(tileWidth, 1), tileHeight));
            note.setX(tileX);
            note.setY(-tileHeight);
            notesContainer.addView(note);
            sequenceNotes.add(note);
        }

        // bring the lowest note of the lesson into view
        if (minPosition < 200)
        {
            // Scrolls three keys left of the lowest note, clamped at 0 (lowest 10, w 40 gives 280
            // px). It is posted so it runs after the new layout.
            mainScrollView.post(new AssessmentScrollRunnable(this, Math.max(minPosition - 3, 0) * keyWidthPx));
        }
        // Resets the progress bar's maximum to the new tile count.
        updateProgress(this);
    }

    // key numbers of "C4|E_flat4|rest": white keys 1-52, black keys 53-104
    public static ArrayList<Integer> notePositions(String notes)
    {
        // Null, blank or any string containing "rest" gives an empty list, so a chord that
        // includes a rest is treated entirely as a rest.
        ArrayList<Integer> positions = new ArrayList<>();
        if (notes == null || notes.trim().isEmpty() || notes.contains("rest"))
        {
            return positions;
        }
        // The bracket keeps | literal, since split takes a regex where a bare | means alternation.
        for (String note : notes.split("[|]"))
        {
            // The last character is the octave, so octaves must be a single digit. An empty piece,
            // such as one between two adjacent | characters, makes substring(-1) throw.
            int last = note.length() - 1;
            String octave = note.substring(last);
            String name = note.substring(0, last).toLowerCase();
            int index = AppUtils.getNoteIndex(octave, name);
            if (name.contains("sharp") || name.contains("flat"))
            {
                // Sharps and flats move up by 52, into the black-key range 53-104.
                index = index + 52;
            }
            positions.add(index);
        }
        return positions;
    }

    // the notes start falling, one after the other
    public void startGame(boolean countGame)
    {
        // The previous set is cancelled first, so its listeners cannot act on the new run.
        resetGame();
        playedNotes = new ArrayList<>();
        currentTimes = new ArrayList<>();
        timesByPosition = new HashMap<>();
        sequenceCounter = 0;
        gameOver = false;
        // No tiles: the reset happens, but the overlay stays and nothing starts.
        if (sequenceNotes.isEmpty())
        {
            return;
        }
        if (countGame)
        {
            gamesPlayed = AppPrefs.getInt(getApplicationContext(), KEY_GAMES_PLAYED, 0) + 1;
            AppPrefs.putInt(getApplicationContext(), KEY_GAMES_PLAYED, gamesPlayed);
        }
        // Undoes the NOT_TOUCHABLE flag that finishLesson sets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        overlayView.setVisibility(View.GONE);
        overlayBackground.setVisibility(View.GONE);

        // Playback speed multiplies the saved tempo; a speed of 0 or below counts as 1.
        float tempo = getTempoValue(this) * (playbackSpeed > 0 ? playbackSpeed : 1.0f);
        // Each tile ends with its bottom at the container's bottom edge; 1 px is the fallback
        // before layout.
        int fallTo = Math.max(notesContainer.getHeight(), 1);
        List<Animator> tileAnimators = new ArrayList<>();
        String symbolStyle = AppPrefs.getString(getApplicationContext(), "symbolStyle", "symbolStyleTiles");
        for (ViewSyntaxia note : sequenceNotes)
        {
            int tileHeight = note.getLayoutParams().height;
            note.setY(-tileHeight);
            applySymbolStyle(note, symbolStyle);
            noteHighlighter.highlight(note, 1);
            ObjectAnimator tileAnimator = ObjectAnimator.ofFloat(note, "y", -tileHeight, fallTo - tileHeight);
            tileAnimator.setInterpolator(new LinearInterpolator());
            // Duration is max(length, 200) / tempo ms. With tempo 1.0 and speed 1.5, a 500 ms note
            // falls in 333 ms, and a 100 ms note in 200/1.5 = 133 ms.
            tileAnimator.setDuration((long) (Math.max(note.getHand_1_NoteLength(), 200) / tempo));
            tileAnimator.addListener(new NoteAnimationListener(this, note, note.getHand_1_Notes()));
            tileAnimators.add(tileAnimator);
        }
        AnimatorSet set = new AnimatorSet();
        // Sequential play: each tile starts only after the previous one ends, so one tile moves at
        // a time.
        set.playSequentially(tileAnimators);
        set.addListener(new PlayIconResetAnimatorListener(this));
        // The four static names share one set, and resetGame clears all of them at once.
        animatorSet = currentAnimator = gameAnimator = activeAnimator = set;

        isPlaying = playing = true;
        playButton.setImageDrawable(getDrawable(R.drawable.ic_outline_pause_circle_outline_36));
        statusText.setText(getString(R.string.text_play_along));
        lastTime = SystemClock.uptimeMillis();
        set.start();
        // Starts the 500 ms progress poll that updateProgress keeps rescheduling.
        handler.postDelayed(new AssessmentUpdateRunnable(this), 500);
    }

    // the notes as tiles (the length of the note) or as round symbols
    public final void applySymbolStyle(ViewSyntaxia note, String symbolStyle)
    {
        // Tiles are tinted blue for black keys and orange for white keys; the other style uses the
        // round right-hand shape with no tint.
        if (symbolStyle.equals("symbolStyleTiles"))
        {
            note.setBackgroundResource(R.drawable.border_radius_corner_no_padding);
            note.setBackgroundTintList(ColorStateList.valueOf(getColor(note.getPosition() > 52 ? R.color.colorBlueDark : R.color.orange_700)));
        }
        else
        {
            note.setBackgroundResource(R.drawable.border_shape_piano_tile_right_hand);
            note.setBackgroundTintList(null);
        }
    }

    // stops the notes and puts them back above the keyboard; the answers stay until the next start
    public void resetGame()
    {
        // The set is taken locally and the statics are cleared before cancelling, so any code
        // reading them during the cancel sees null.
        AnimatorSet set = animatorSet;
        animatorSet = currentAnimator = gameAnimator = activeAnimator = null;
        if (set != null)
        {
            for (Animator child : set.getChildAnimations())
            {
                // Listeners are removed before cancel, because cancel reports onAnimationCancel
                // and onAnimationEnd to registered listeners; that would reach
                // NoteAnimationListener and PlayIconResetAnimatorListener.
                child.removeAllListeners();
            }
            set.removeAllListeners();
            set.cancel();
        }
        // Drops every pending runnable on this handler: progress polls, the delayed start, the
        // end-of-game task and any scheduled key releases.
        handler.removeCallbacksAndMessages(null);
        keyHighlighter.clearHighlights();
        keysHighlighted = false;
        assessmentState = 0;
        currentNote = null;
        lastPosition = -1;
        pendingKeys.clear();
        isPlaying = playing = false;
        // Tiles go back above the keyboard, while timesByPosition is kept until startGame replaces
        // it.
        for (ViewSyntaxia note : sequenceNotes)
        {
            note.setY(-note.getLayoutParams().height);
        }
        // Guarded because playButton may not be set yet.
        if (playButton != null)
        {
            playButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_play_circle_filled_36));
        }
    }

    public static void onFirstNoteStart(ViewMusicAssessmentActivity activity, ViewSyntaxia note)
    {
        activity.statusText.setText(activity.getString(R.string.text_play_along) + ": " + activity.songTitle);
    }

    // a rest: nothing to play
    public void prepareNote(ViewSyntaxia note)
    {
        note.setVisibility(View.INVISIBLE);
        // If the last tile is a rest, the lesson ends here, since no key will answer it.
        if (note.getSequencePosition() == sequenceNotes.size())
        {
            finishLesson();
        }
    }

    public void updateCurrentPosition(int position)
    {
        // Counts a passed tile; the position argument is not read.
        sequenceCounter++;
        updateProgress(this);
    }

    // the note stopped on the keyboard: from now on the keys played are its answer
    public void processNote(ViewSyntaxia note)
    {
        // From here on, presses count. The new list is stored under this tile's position before
        // any press is logged into it.
        assessmentState = 1;
        currentTimes = new ArrayList<>();
        timesByPosition.put(note.getSequencePosition(), currentTimes);
        lastTime = SystemClock.uptimeMillis();
        // A copy, so the removals in checkNote leave the tile's own list intact for grading.
        pendingKeys = new ArrayList<>(note.getHand_1_Positions());
        // Example: "c_sharp4,e4" shows as "C#4 E4".
        statusText.setText(expectedNoteNames(note).toUpperCase().replace("_SHARP", "#").replace(",", " "));
    }

    // a key played while a note waits
    public void processNote(int key)
    {
        if (assessmentState == 1)
        {
            // Logged before checkNote, because checkNote can set the state to 0, after which
            // onNoteDown would skip the press.
            onNoteDown(this, key);
            checkNote(key);
        }
    }

    public void addSequenceNote(ViewSyntaxia note)
    {
        keyHighlighter.clearHighlights();
        keysHighlighted = false;
    }

    public static void onSequenceStep(ViewMusicAssessmentActivity activity)
    {
        activity.keyHighlighter.clearHighlights();
        activity.keysHighlighted = false;
    }

    public void advanceSequence()
    {
        updateProgress(this);
    }

    // the key played is one of the waiting note's keys: once all of them are played the next note falls
    public void checkNote(int key)
    {
        // Without a waiting tile (state 0 or currentNote null), a key changes nothing here.
        if (assessmentState != 1 || currentNote == null)
        {
            return;
        }
        // Integer.valueOf makes this remove the value; a plain int would call remove(index).
        pendingKeys.remove(Integer.valueOf(key));
        // A wrong key or an unfinished chord waits; the press was still logged by onNoteDown.
        if (!pendingKeys.isEmpty())
        {
            return;
        }
        assessmentState = 0;
        keyHighlighter.clearHighlights();
        keysHighlighted = false;
        // The answered tile drops to half opacity.
        noteHighlighter.highlight(currentNote, 2);
        sequenceCounter++;
        songProgressBar.setProgress(sequenceCounter);
        handler.post(new MusicAssessmentUpdateRunnable(this));
        // The last tile ends the lesson; otherwise a paused animation resumes so the next tile
        // falls.
        if (currentNote.getSequencePosition() == sequenceNotes.size())
        {
            finishLesson();
        }
        else if (currentAnimator != null && currentAnimator.isPaused())
        {
            currentAnimator.resume();
        }
    }

    public final void finishLesson()
    {
        gameOver = true;
        assessmentState = 0;
        // Touch stays blocked until startGame clears it. AssessmentGameEndTask runs two seconds
        // later, unless resetGame clears the handler first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        handler.postDelayed(new app.midi.ui.listeners.AssessmentGameEndTask(this), 2000);
    }

    public static void onNoteDown(ViewMusicAssessmentActivity activity, int key)
    {
        if (activity.assessmentState == 1)
        {
            // noteNames gives the key's name; the uptime lets gradeAttempt measure how long the
            // note was held.
            String entry = NoteTables.noteNames.get(key) + "|" + SystemClock.uptimeMillis();
            activity.currentTimes.add(entry);
            activity.playedNotes.add(entry);
            // Remembers which note's list this key was pressed into, so a release after the next
            // tile has stopped still goes to the right list.
            activity.keyWindows.put(key, activity.currentTimes);
        }
    }

    // a key let go: the time goes to the note it was played for
    public void onNoteReleased(int key)
    {
        // Removed, so a second release without a new press adds nothing; a key released with no
        // logged press is ignored.
        List<String> times = keyWindows.remove(key);
        if (times != null)
        {
            times.add("-" + SystemClock.uptimeMillis());
        }
    }

    // a key is touched (down) or let go
    public static void handleKeyTouch(ViewMusicAssessmentActivity activity, View keyView, MotionEvent event, int key, boolean released)
    {
        // Both paths are posted to the main handler and are not run inline in the touch callback.
        if (released)
        {
            activity.handler.post(new AssessmentNoteReleaseRunnable(activity, key));
        }
        else
        {
            activity.handler.post(new AssessmentNotePlayRunnable(activity, key));
        }
    }

    // a note played on a MIDI keyboard
    public void onNotePressed(int key)
    {
        // A MIDI press is checked, tracked and sounded, then released 300 ms later regardless of
        // when the note-off arrives.
        checkNote(key);
        noteTracker.track(key);
        // Keys above 52 are black keys.
        if (key > 52)
        {
            noteSounds.playUpper(getApplicationContext(), key);
        }
        else
        {
            noteSounds.playLower(getApplicationContext(), key);
        }
        handler.postDelayed(new AssessmentNoteReleaseRunnable(this, key), 300);
    }

    // plays a key as if it was touched
    public void replayNote(View view, int key)
    {
        // A simulated touch: press now, release after 300 ms.
        handler.post(new AssessmentNotePlayRunnable(this, key));
        handler.postDelayed(new AssessmentNoteReleaseRunnable(this, key), 300);
    }

    // Status bytes as signed values: -112 note on, -128 note off, -80 control change, -64 program change
    public void handleMidiMessage(byte[] msg)
    {
        // A 3-byte message starts at index 0; any other length is read from index 1, as with a
        // one-byte prefix.
        int offset = msg.length == 3 ? 0 : 1;
        if (msg.length < offset + 2)
        {
            return;
        }
        // The mask drops the channel, and the byte cast keeps it signed. Example: 0x93 (note on,
        // channel 4) becomes 0x90, which is -112.
        int status = (byte) (msg[offset] & 0xF0);
        // A note-on with velocity 0 is a note-off, as the MIDI standard allows.
        if (status == -112 && msg[offset + 2] == 0)
        {
            status = -128;
        }
        // MIDI note 21 becomes 1 and 60 becomes 40.
        int note = msg[offset + 1] - 20;
        // Null for notes outside the table; their on and off events are then ignored.
        Integer key = NoteTables.getReversedIndex().get(note);
        if (status == -112 && key != null)
        {
            handler.post(new NoteTapTask(this, key));
        }
        else if (status == -128 && key != null)
        {
            handler.post(new AssessmentNoteReleaseRunnable(this, key));
        }
        else if (status == -80 && msg[offset + 1] == 7)
        {
            pianoSound.setVolume(msg[offset + 2]);
        }
        else if (status == -64)
        {
            // The program number selects the sound on the default instrument.
            pianoSound.programChange(MidiPlayer.defaultInstrument, msg[offset + 1]);
        }
    }

    public static void updateProgress(ViewMusicAssessmentActivity activity)
    {
        int total = activity.sequenceNotes.size();
        // A maximum of at least 1 keeps the bar valid when there are no tiles.
        activity.songProgressBar.setMax(Math.max(total, 1));
        activity.songProgressBar.setProgress(activity.sequenceCounter);
        // Reschedules itself only while playing and not over; resetGame and stopTimers end the
        // loop by clearing the handler.
        if (activity.isPlaying && !activity.gameOver)
        {
            activity.handler.postDelayed(new AssessmentUpdateRunnable(activity), 500);
        }
    }

    // the notes answered so far
    public static void updateAssessment(ViewMusicAssessmentActivity activity)
    {
        activity.statusText.setText(activity.sequenceCounter + " / " + activity.sequenceNotes.size());
    }

    public static void stopTimers(ViewMusicAssessmentActivity activity)
    {
        activity.handler.removeCallbacksAndMessages(null);
        // Only a started metronome stream is stopped; both stream ids return to 0.
        if (activity.soundPool != null && activity.loopStreamId > 0)
        {
            activity.soundPool.stop(activity.loopStreamId);
            activity.loopStreamId = activity.streamId = 0;
        }
        activity.isPlaying = activity.playing = false;
    }

    // the end of the lesson: the attempt is graded and saved (unsaved until the player keeps it), then shown
    public void onGameFinished()
    {
        // Null when no tile ever stopped on the keyboard; nothing is saved and the lesson list
        // opens.
        final Assessment assessment = gradeAttempt();
        AppPrefs.putString(getApplicationContext(), "modePLayOrLearn", "modeLesson");
        if (assessment == null)
        {
            ActivityNavigator.navigate(this, ListMusicAssessmentActivity.class, new Bundle());
            return;
        }
        final AssessmentRepository repository = viewModel.repository;
        // The insert runs off the main thread. The handler brings navigation back to the main
        // thread only after the row is written, so the result screen can find it.
        ProjectDatabase.executor.execute(() -> {
            repository.insert(assessment);
            handler.post(() -> showResult(assessment.date));
        });
    }

    public final void showResult(long date)
    {
        Bundle bundle = new Bundle();
        // The result screen looks the attempt up by its date.
        bundle.putLong("assessTimeRes", date);
        ActivityNavigator.navigate(this, ResultAssessmentActivity.class, bundle);
        // Stops timers and sounds after navigating.
        resetState(true, false, false);
    }

    public static void onAdFinished(ViewMusicAssessmentActivity activity)
    {
        String page = AppPrefs.getString(activity.getApplicationContext(), "pageToGoToAfterGame", "");
        // Acts only when the preference is "adsServedIfNeeded". It is cleared first, so a second
        // ad event cannot finish the game twice.
        if (page.equals("adsServedIfNeeded"))
        {
            AppPrefs.putString(activity.getApplicationContext(), "pageToGoToAfterGame", "");
            activity.onGameFinished();
        }
    }

    /*
     * One record per note answered: "bar-position-expected notes-expected ms=played notes-held ms", records joined
     * by "|". A note's grade is 0.8 of its notes' score and 0.2 of its duration's score; the attempt's score is
     * the mean of its notes' grades.
     */
    public final Assessment gradeAttempt()
    {
        StringBuilder plays = new StringBuilder();
        float noteSum = 0, durationSum = 0, totalSum = 0;
        float durationScore = 0;
        int count = 0;
        for (ViewSyntaxia note : sequenceNotes)
        {
            List<String> times = timesByPosition.get(note.getSequencePosition());
            // Tiles that never stopped have no list and are neither recorded nor counted in the
            // means.
            if (times == null)
            {
                continue;
            }
            String expected = expectedNoteNames(note);
            long expectedDuration = Math.max(note.getHand_1_NoteLength(), 1);
            List<String> played = new ArrayList<>();
            long firstPress = 0, lastRelease = 0;
            // Presses and releases come in time order; the first press and the last release set
            // the held time.
            for (String time : times)
            {
                if (time.startsWith("-"))
                {
                    lastRelease = Long.parseLong(time.substring(1));
                }
                else
                {
                    String[] parts = time.split("[|]");
                    played.add(parts[0].toLowerCase());
                    if (firstPress == 0)
                    {
                        firstPress = Long.parseLong(parts[1]);
                    }
                }
            }
            // With no release after the first press, the duration is 1; the duration score then
            // stays 0. Example: ["c4|1000", "e4|1100", "-1600"] gives "c4,e4" held 600 ms.
            long playedDuration = (firstPress > 0 && lastRelease > firstPress) ? lastRelease - firstPress : 1;
            String playedText = TextUtils.join(",", played);
            float noteScore = GradeManager.calculateMatchPercent(expected, playedText);
            // Reset for each note, because it is declared outside the loop.
            durationScore = 0;
            if (playedDuration > 1)
            {
                durationScore = GradeManager.percentFromRatio(expectedDuration, playedDuration);
            }
            noteSum += noteScore;
            durationSum += durationScore;
            // Example: a note score of 100 and a duration score of 80 grade 0.2*80 + 0.8*100 = 96.
            totalSum += 0.2f * durationScore + 0.8f * noteScore;
            count++;
            if (plays.length() > 0)
            {
                plays.append("|");
            }
            plays.append(note.getBarNo()).append("-").append(note.getSequencePosition()).append("-")
                    .append(expected).append("-").append(expectedDuration).append("=")
                    .append(playedText).append("-").append(playedDuration);
        }
        // No graded note means no Assessment.
        if (count == 0)
        {
            return null;
        }
        Assessment assessment = new Assessment();
        assessment.songId = playingSongId;
        assessment.userId = userId;
        assessment.status = 0;
        assessment.date = System.currentTimeMillis();
        assessment.plays = plays.toString();
        // Accuracy is the mean note score, sync the mean duration score, and score the mean
        // weighted grade.
        assessment.perfAccuracy = noteSum / count;
        assessment.perfSync = durationSum / count;
        assessment.perfScore = totalSum / count;
        return assessment;
    }

    // "c4,e4" for a note's keys
    public static String expectedNoteNames(ViewSyntaxia note)
    {
        List<String> names = new ArrayList<>();
        for (Integer position : note.getHand_1_Positions())
        {
            // Lower-cased to match the lower-cased played names in gradeAttempt.
            names.add(NoteTables.noteNames.get(position).toLowerCase());
        }
        return TextUtils.join(",", names);
    }

    public void startPlayback(boolean restart, boolean fromStart, boolean follow)
    {
        // fromStart becomes startGame's countGame flag.
        if (restart)
        {
            resetGame();
        }
        startGame(fromStart);
    }

    public void resetState(boolean stopSounds, boolean restart, boolean follow)
    {
        resetGame();
        // Sounds stop as well: metronome, timers and every key still sounding.
        if (stopSounds)
        {
            stopTimers(this);
            noteSounds.releaseAll(getApplicationContext());
        }
        if (restart)
        {
            // A restart counts as a new game played.
            startGame(true);
        }
    }

    public void setSongState(boolean stopSounds, boolean restart, boolean follow)
    {
        resetState(stopSounds, restart, follow);
    }

    public static void showPauseDialog(ViewMusicAssessmentActivity activity)
    {
        // Close and continue resume, restart resets, and the last button opens the lesson
        // songbook.
        Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_cancel_animation, false, R.string.dialog_page_title_pause);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new AssessmentResumeDialogClick(activity, dialog));
        dialog.findViewById(R.id.result_gotoContinue).setOnClickListener(new PausedAnimationResumeListener(activity, dialog));
        dialog.findViewById(R.id.result_gotoRestart).setOnClickListener(new DismissAndResetClickListener(activity, dialog));
        TextView songsListText = dialog.findViewById(R.id.result_gotoSongList_text);
        songsListText.setText(activity.getString(R.string.page_title_assessment_songbook));
        dialog.findViewById(R.id.result_gotoSongList).setOnClickListener(new OpenListAfterDialogListener(activity, dialog, new Bundle()));
        dialog.show();
    }

    /* ---------- tools ---------- */

    public void showMessage(String message)
    {
        SnackbarHelper.showSnackbar(this, parentView, message, getString(R.string.action_ok), Snackbar.LENGTH_LONG);
    }

    public void showSnackbar(String message)
    {
        AppUtils.showLongSnackbar(this, parentView, message);
    }

    public static void onSaveClicked(ViewMusicAssessmentActivity activity)
    {
        // Opens the save panel and greys out its own button.
        activity.saveContainer.setVisibility(View.VISIBLE);
        activity.saveButton.setEnabled(false);
        activity.saveButton.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.colorLightGreyDark)));
    }

    public void refreshRecordButtons()
    {
        // After the recorded notes are cleared, there is nothing left to save.
        saveNotesButton.setVisibility(View.GONE);
        clearNotesButton.setEnabled(false);
        clearNotesButton.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorLightGreyDark)));
    }

    public static float getTempoValue(ViewMusicAssessmentActivity activity)
    {
        // Stored tempo factor, 1.0 when unset.
        return AppPrefs.getFloat(activity.getApplicationContext(), "tempoV", 1.0f);
    }

    // the tempo shown for a slider position: 70 to 280, in steps of 5 when rounded
    public static int computeTempo(ViewMusicAssessmentActivity activity, int progress, boolean roundToNearest)
    {
        return AppUtils.getSliderTempo(progress, roundToNearest);
    }

    public String formatSeekBarProgress(int progress)
    {
        // Maps slider 0..100 to speed 0.4..2.0. Example: 50 gives 0.4 + 0.8 = 1.2, shown as
        // "x1.2".
        selectedSpeed = 0.4f + progress * 1.6f / 100.0f;
        return speedLabel(selectedSpeed);
    }

    public String speedLabel(float speed)
    {
        // Locale.US forces a dot as the decimal mark.
        return "x" + String.format(java.util.Locale.US, "%.1f", speed);
    }

    // the speed dialog; its close button starts the lesson at that speed
    public static void playAssessment(ViewMusicAssessmentActivity activity)
    {
        Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_tempo, true, R.string.text_play_assessment_loading);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new AssessmentPlayDialogClickListener(activity, dialog));
        TextView speedText = dialog.findViewById(R.id.viz_keys_current);
        activity.selectedSpeed = activity.playbackSpeed;
        speedText.setText(activity.speedLabel(activity.playbackSpeed));
        AppCompatSeekBar slider = dialog.findViewById(R.id.tempoSlider);
        // The inverse of formatSeekBarProgress: speed 1.0 gives 37.5, rounded to 38.
        slider.setProgress(Math.round((activity.playbackSpeed - 0.4f) * 100 / 1.6f));
        slider.setOnSeekBarChangeListener(new AssessmentSpeedSeekBarListener(activity, speedText));
        dialog.show();
    }

    // the tempo dialog (the metronome's rate)
    public static void showTempoDialog(ViewMusicAssessmentActivity activity)
    {
        Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_tempo, true, R.string.dialog_page_title_tempo);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new AssessmentRateDialogClickListener(activity, dialog));
        TextView tempoText = dialog.findViewById(R.id.viz_keys_current);
        float tempo = getTempoValue(activity);
        // Shown as a whole multiple of 5: 1.23 gives 123, then 24*5 = 120.
        tempoText.setText(String.valueOf(((int) (tempo * 100) / 5) * 5));
        AppCompatSeekBar slider = dialog.findViewById(R.id.tempoSlider);
        // Slider 100 stands for a factor of 2.8; 1.0 gives about 35.7 before rounding.
        slider.setProgress(AppUtils.roundFloat((tempo / 2.8f) * 100));
        slider.setOnSeekBarChangeListener(new AssessmentTempoSeekListener(activity, tempoText));
        dialog.show();
    }

    // the instrument dialog
    public static void handleSecondaryClick(ViewMusicAssessmentActivity activity)
    {
        Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_instruments, true, R.string.dialog_page_title_instrument);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new AssessmentDialogCloseListener(activity, dialog));
        dialog.findViewById(R.id.instr_c_grand_piano).setOnClickListener(new AssessmentInstrumentResetClickListener(activity, dialog));
        dialog.findViewById(R.id.instr_c_organ).setOnClickListener(new AssessmentInstrumentDialogClick(activity, dialog));
        dialog.findViewById(R.id.instr_more_main_container).setOnClickListener(new AssessmentOpenInstrumentsClick(activity, dialog, new Bundle()));
        dialog.show();
    }

    // the volume dialog
    public static void onActionClicked(ViewMusicAssessmentActivity activity)
    {
        Dialog dialog = AppUtils.createTitledDialog(activity, R.layout.dialog_piano_volume, true, R.string.dialog_page_title_volume);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new ResetPlaybackClickListener(activity, dialog));
        TextView volumeText = dialog.findViewById(R.id.viz_keys_current);
        // The stored value, since getDefaultVolume adds 26. The default 62 plays at 88 and shows
        // 62.
        int volume = activity.getDefaultVolume() - 26;
        volumeText.setText(String.valueOf(volume));
        AppCompatSeekBar slider = dialog.findViewById(R.id.volumeSlider);
        slider.setProgress(volume);
        slider.setOnSeekBarChangeListener(new PianoVolumeSeekBarListener(activity, volumeText));
        dialog.show();
    }

    // the volume kept by the volume dialog (its slider shows the volume less 26)
    public int getDefaultVolume()
    {
        return AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 62) + 26;
    }

    public void setInstrument(int instrument)
    {
        currentInstrument = instrument;
        instrumentButton.setImageDrawable(getDrawable(AppUtils.getInstrumentIconRes(currentInstrument)));

        if (pianoSound != null)
        {
            // The old player is shut down before a new one takes its place.
            pianoSound.shutdown();
        }
        pianoSound = new MidiPlayer();
        pianoSound.openDriver(this);
        pianoSound.setVolume(getDefaultVolume());

        // Highlighted key numbers carry over to the new keyboard, so a later clearHighlights still
        // covers them.
        List<Integer> highlighted = keyHighlighter != null ? keyHighlighter.highlightedKeys : new ArrayList<>();
        keyHighlighter = noteHighlighter = noteSounds = noteTracker = new LessonKeyboard(pianoSound);
        keyHighlighter.highlightedKeys.addAll(highlighted);

        // Rebuilt because the recorder takes the player and instrument at construction.
        recorder = songSaver = new LessonRecorder(this, currentInstrument, recordButton, pianoSound, recordingsViewModel, recordingViewModel);
        recorder.observeLatestSong(this);

        playController = new MidiDeviceListController(this, pianoSound, true);
        // A static hook: MIDI input now reaches this activity until onDestroy clears it.
        MidiPortReceiver.listener = new MidiInputDataListener(this);
    }

    public static void scrollPianoBy(ViewMusicAssessmentActivity activity, boolean isLeap, boolean isForward)
    {
        int keyWidth = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);
        // A leap scrolls one screen of keys; a step scrolls one key.
        float step = isLeap ? keyWidth * AppPrefs.getKeyCount(activity) : keyWidth;
        step = isForward ? step : -step;
        activity.mainScrollView.scrollBy(Math.round(step), 0);
        activity.topScrollView.scrollBy(Math.round(step), 0);
        // Moves the slider to match the new scroll position.
        activity.onKeyboardScrolled(false);
    }

    public static void onActionClick(ViewMusicAssessmentActivity activity, boolean isLeap, boolean isForward)
    {
        scrollPianoBy(activity, isLeap, isForward);
    }

    public static void handleOptionClick(ViewMusicAssessmentActivity activity, boolean isLeap, boolean isForward)
    {
        scrollPianoBy(activity, isLeap, isForward);
    }

    // the keyboard slider: 0 the lowest keys, 100 the highest
    public static void applyPercent(ViewMusicAssessmentActivity activity, int percent)
    {
        int keyWidth = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);
        int visible = AppPrefs.getKeyCount(activity);
        // The scroll range is (52 - visible) keys. Example: 13 visible keys, w 40 and 50% give
        // 39*40*0.5 = 780 px.
        int scrollX = Math.round((52 - visible) * keyWidth * percent / 100.0f);
        activity.mainScrollView.scrollTo(scrollX, 0);
        activity.topScrollView.scrollTo(scrollX, 0);
        activity.onKeyboardScrolled(false);
    }

    public void onKeyboardScrolled(boolean refreshKeys)
    {
        int keyWidth = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", 0);
        int visible = AppPrefs.getKeyCount(this);
        if (keyWidth > 0)
        {
            // The inverse of applyPercent; the divisor is at least 1.
            int percent = Math.round(mainScrollView.getScrollX() * 100.0f / Math.max((52 - visible) * keyWidth, 1));
            pianoSlider.setProgress(percent);
        }
        updateKeyLayout(refreshKeys);
    }

    public void updateKeyLayout(boolean refreshKeys)
    {
        if (refreshKeys)
        {
            whiteKeysAdapter.notifyDataSetChanged();
            blackKeysAdapter.notifyDataSetChanged();
        }
        keyLabelChanged = false;
    }

    public final void layoutKeys()
    {
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        int screenHeight = getResources().getConfiguration().screenHeightDp;

        ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
        // The keyboard takes 2/7 of the screen height, computed in whole dp.
        containerParams.height = AppUtils.dpToPx(this, 2 * (screenHeight / 7));
        playerContainer.setLayoutParams(containerParams);

        int visibleKeyCount = AppPrefs.getKeyCount(this);
        // Key width is screen width in dp over visible keys, converted to px and rounded down to a
        // multiple of 4, so halves and quarters are whole (105 becomes 104).
        keyWidth = AppUtils.dpToPx(this, screenWidth / visibleKeyCount);
        keyWidth = keyWidth - keyWidth % 4;
        // Saved for buildNotes and the scroll helpers, which read it from preferences.
        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", keyWidth);

        // the whole keyboard (52 white keys) is laid out; the scroll views show a part of it
        for (RecyclerView keys : new RecyclerView[]{whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler})
        {
            ViewGroup.LayoutParams keysParams = keys.getLayoutParams();
            keysParams.width = 52 * keyWidth;
            keys.setLayoutParams(keysParams);
        }

        int half = keyWidth / 2;
        LinearLayout.MarginLayoutParams blackParams = (LinearLayout.MarginLayoutParams) blackKeysContainer.getLayoutParams();
        blackParams.height = containerParams.height / 2;
        // The black rows shift half a key right; the negative right margin keeps their width.
        blackParams.setMargins(half, 0, -half, 0);
        blackKeysContainer.setLayoutParams(blackParams);
        LinearLayout.MarginLayoutParams blackTopParams = (LinearLayout.MarginLayoutParams) blackTopKeysContainer.getLayoutParams();
        blackTopParams.setMargins(half, 0, -half, 0);
        blackTopKeysContainer.setLayoutParams(blackTopParams);
    }

    /* ---------- lists ---------- */

    public static void showItems(ViewMusicAssessmentActivity activity, List items)
    {
        activity.handler.post(new AssessmentListRunnable(activity, items, true));
    }

    // the lesson songs of the level, in the lesson songs dialog when it is open
    public void updateList(List items, Boolean toShow)
    {
        // Kept even when not shown, so the songs dialog can use it later.
        songList = items;
        if (toShow && songsAdapter != null)
        {
            songsAdapter.songs = items;
            songsAdapter.notifyDataSetChanged();
        }
    }

    public static void onAssessmentPicked(ViewMusicAssessmentActivity activity, View view, MusicCatalog.AssessmentItem item)
    {
        activity.openLesson(item);
    }

    public static void onAssessmentChosen(ViewMusicAssessmentActivity activity, View view, MusicCatalog.AssessmentItem item)
    {
        activity.openLesson(item);
    }

    // another lesson song: the screen opens again on it
    public final void openLesson(MusicCatalog.AssessmentItem item)
    {
        // The new song goes into preferences, and a fresh instance opens on it. Its empty Bundle
        // makes onCreate fall back to the stored song id.
        resetState(true, false, false);
        AppPrefs.putInt(getApplicationContext(), "playingNowSongId", item.id);
        AppPrefs.putString(getApplicationContext(), "playingNowSong", item.t);
        AppPrefs.putString(getApplicationContext(), "playingNowSongBy", item.artistName);
        ActivityNavigator.navigate(this, ViewMusicAssessmentActivity.class, new Bundle());
        finish();
    }

    // a recording, watched or played along in the recordings screen
    public static void playSong(ViewMusicAssessmentActivity activity, View view, SongEvent song)
    {
        // Here playing stores 2 and learning stores 1.
        AppPrefs.putInt(activity.getApplicationContext(), "isPlayingOrWatching", 2);
        activity.openRecording(song);
    }

    public static void learnSong(ViewMusicAssessmentActivity activity, View view, SongEvent song)
    {
        AppPrefs.putInt(activity.getApplicationContext(), "isPlayingOrWatching", 1);
        activity.openRecording(song);
    }

    public final void openRecording(SongEvent song)
    {
        resetState(true, false, false);
        AppUtils.openRecording(this, song);
    }

    public static void deleteSong(ViewMusicAssessmentActivity activity, SongEvent song)
    {
        AppUtils.confirmDeleteRecording(activity, song, new NoOpDialogClickListener(activity), new DeleteRecordConfirmListener(activity, song));
    }

    // the average of the player's saved lessons
    public static void onStatsLoaded(ViewMusicAssessmentActivity activity, AssessmentDao.PerformanceStats stats)
    {
        if (stats != null && stats.count > 0)
        {
            activity.coinsText.setText(Math.round(stats.score / stats.count) + "%");
        }
    }

    public void onKeysLabelClicked(View view)
    {
        String label = AppUtils.getCheckedKeyLabel(view);
        // Nothing is stored when no label is checked.
        if (label == null)
        {
            return;
        }
        keyLabelChanged = true;
        AppPrefs.putString(getApplicationContext(), "keyLabel", label);
    }

    /* ---------- life cycle ---------- */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_assessment);
        // Clears any pending after-game redirect left from before.
        AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");

        parentView = findViewById(R.id.parent_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24_white);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());
        titleText = findViewById(R.id.toolbar_page_title);
        titleText.setText(getString(R.string.music_lesson_page_title));
        coinsText = findViewById(R.id.toolbar_coins);

        // The song id comes from the intent extra, else the stored song, else 1.
        playingSongId = getIntent().getIntExtra("playingNowSongId", AppPrefs.getInt(getApplicationContext(), "playingNowSongId", 1));
        songTitle = AppPrefs.getString(getApplicationContext(), "playingNowSong", "");
        userId = AppPrefs.getInt(getApplicationContext(), "profileLoggedInUserId", 1);
        catalogKey = AppPrefs.getInt(getApplicationContext(), "lessonGenreId", 1);
        currentInstrument = AppPrefs.getInt(getApplicationContext(), "currInstr", 0);
        adsDisabled = AppPrefs.isAdsFree(getApplicationContext());
        gamesPlayed = AppPrefs.getInt(getApplicationContext(), KEY_GAMES_PLAYED, 0);

        viewModel = new ViewModelProvider(this).get(AssessmentStatsViewModel.class);
        musicCatalog = new ViewModelProvider(this).get(SongViewModel.class);
        recordingsViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        recordingViewModel = new ViewModelProvider(this).get(SongRenameViewModel.class);

        overlayView = findViewById(R.id.lesson_overlay);
        overlayBackground = findViewById(R.id.lesson_overlay_background);
        loadingView = findViewById(R.id.lesson_loading);
        statusText = findViewById(R.id.lesson_status);
        songPanel = findViewById(R.id.lesson_song_panel);
        saveContainer = findViewById(R.id.lesson_save_container);
        songProgressBar = findViewById(R.id.song_progressbar);
        notesContainer = findViewById(R.id.container_falling_notes);

        loopButton = findViewById(R.id.playPauseButtonMetronome);
        loopButton.setOnClickListener(new PlaybackToggleClickListener(this));
        loopIndicator = findViewById(R.id.metronome_indicator);
        connectMidiButton = findViewById(R.id.connect_to_midi_device);
        connectMidiButton.setOnClickListener(new AssessmentPlayClickListener(this));
        instrumentButton = findViewById(R.id.current_instrument);
        instrumentButton.setOnClickListener(new AssessmentSecondaryClickListener(this));
        keyLabelButton = findViewById(R.id.current_key_label);
        keyLabelButton.setOnClickListener(new AssessmentKeyLabelDialogClickListener(this));
        symbolButton = findViewById(R.id.current_notes_symbol);
        symbolButton.setOnClickListener(new SymbolSettingsClickListener(this));
        tempoButton = findViewById(R.id.current_tempo);
        tempoButton.setOnClickListener(new AssessmentTempoClickListener(this));
        speedButton = findViewById(R.id.current_speed);
        speedButton.setOnClickListener(new MusicAssessmentClickListener(this));
        volumeButton = findViewById(R.id.current_volume);
        volumeButton.setOnClickListener(new AssessmentActionClickListener(this));
        recordButton = findViewById(R.id.current_record);
        recordButton.setOnClickListener(new AssessmentToggleRecordClickListener(this));
        clearNotesButton = findViewById(R.id.current_notes_clear);
        clearNotesButton.setOnClickListener((View v) -> {
            recorder.clearRecordedNotes();
            refreshRecordButtons();
        });
        saveButton = findViewById(R.id.lesson_save_open);
        saveButton.setOnClickListener((View v) -> onSaveClicked(this));
        saveNotesButton = findViewById(R.id.current_notes_save);
        saveNotesButton.setOnClickListener(new AssessmentSongNameClick(this));
        recordedSongsButton = findViewById(R.id.list_my_recorded_songs);
        recordedSongsButton.setOnClickListener(new OpenRecordingsDialogClickListener(this));
        songsButton = findViewById(R.id.list_lesson_songs);
        songsButton.setOnClickListener(new AssessmentSongListClick(this));

        // One view serves as both play and pause.
        playButton = pauseButton = findViewById(R.id.lesson_play);
        playButton.setOnClickListener(new AssessmentPlayListener(this));
        replayButton = findViewById(R.id.lesson_replay);
        replayButton.setOnClickListener(new AssessmentReplayListener(this));
        startButton = findViewById(R.id.lesson_start);
        startButton.setOnClickListener(new AssessmentStartClick(this));
        findViewById(R.id.lesson_song_panel_toggle).setOnClickListener(new AssessmentPanelToggleClick(this));

        pianoSlider = findViewById(R.id.pianoSlider);
        pianoSlider.setOnSeekBarChangeListener(new AssessmentSeekBarListener(this));
        findViewById(R.id.piano_scroll_back_step).setOnClickListener(new AssessmentActionListener(this));
        findViewById(R.id.piano_scroll_back_leap).setOnClickListener(new AssessmentResetListener(this));
        findViewById(R.id.piano_scroll_forward_step).setOnClickListener(new MusicAssessmentOptionClickListener(this));
        findViewById(R.id.piano_scroll_forward_leap).setOnClickListener(new AssessmentOptionClickListener(this));

        mainScrollView = findViewById(R.id.scrollView);
        topScrollView = findViewById(R.id.scrollView_top);
        playerContainer = findViewById(R.id.player_container);
        blackKeysContainer = findViewById(R.id.container_recycler_key_black);
        blackTopKeysContainer = findViewById(R.id.container_recycler_key_black_top);
        whiteKeysRecycler = findViewById(R.id.recycler_key_white);
        blackKeysRecycler = findViewById(R.id.recycler_key_black);
        whiteTopKeysRecycler = findViewById(R.id.recycler_key_white_top);
        blackTopKeysRecycler = findViewById(R.id.recycler_key_black_top);

        whiteKeysAdapter = new WhiteKeyAdapter(this);
        blackKeysAdapter = new BlackKeyAdapter(this);
        whiteTopKeysAdapter = new WhiteTopKeyAdapter(this);
        blackTopKeysAdapter = new BlackTopKeyAdapter(this);
        whiteKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        whiteTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blackTopKeysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        whiteKeysRecycler.setAdapter(whiteKeysAdapter);
        blackKeysRecycler.setAdapter(blackKeysAdapter);
        whiteTopKeysRecycler.setAdapter(whiteTopKeysAdapter);
        blackTopKeysRecycler.setAdapter(blackTopKeysAdapter);
        whiteKeysAdapter.keyListener = new AssessmentTouchListener(this);
        blackKeysAdapter.keyListener = new AssessmentBlackKeyTouchListener(this);
        // The top key rows get touch blockers, so only the main rows play.
        whiteTopKeysRecycler.setOnTouchListener(new AssessmentTouchBlocker(this));
        blackTopKeysRecycler.setOnTouchListener(new AssessmentBlackKeysTouchBlocker(this));
        // Direct scrolling is off; only the slider and the step and leap buttons move the
        // keyboard.
        mainScrollView.setEnableScrolling(false);
        topScrollView.setEnableScrolling(false);
        whiteKeysRecycler.setEnableScrolling(false);
        blackKeysRecycler.setEnableScrolling(false);
        whiteTopKeysRecycler.setEnableScrolling(false);
        blackTopKeysRecycler.setEnableScrolling(false);

        // Layout comes first, because it stores the key width that buildNotes needs later.
        layoutKeys();
        AppUtils.setKeyIds(whiteKeysAdapter, blackKeysAdapter, whiteTopKeysAdapter, blackTopKeysAdapter);
        whiteKeysAdapter.notifyDataSetChanged();
        blackKeysAdapter.notifyDataSetChanged();
        whiteTopKeysAdapter.notifyDataSetChanged();
        blackTopKeysAdapter.notifyDataSetChanged();

        // The player and keyboard objects must exist before any key can be played.
        setInstrument(currentInstrument);

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // If the metronome asset fails to load, the error is logged and loopSoundId stays 0.
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        try
        {
            AssetFileDescriptor afd = getAssets().openFd("sound/common/metronome.mp3");
            loopSoundId = soundPool.load(afd, 0);
        }
        catch (IOException e)
        {
            SnackbarHelper.logError("ViewMusicAssessmentActivity::metronome " + e.getMessage());
        }

        // the song, the player, the player's scores, then the lesson's notes
        statusText.setText(getString(R.string.text_play_assessment_loading));
        // The overlay stays up until startGame hides it.
        overlayView.setVisibility(View.VISIBLE);
        overlayBackground.setVisibility(View.VISIBLE);
        loadingView.show();
        musicCatalog.loadSong(playingSongId).observe(this, new AssessmentSongObserver(this));
        LiveData userData = new ViewModelProvider(this).get(UserViewModel.class).getUser(userId);
        userData.observe(this, new AssessmentStateObserver(this, userData));
        ScoreViewModel scoreViewModel = new ViewModelProvider(this).get(ScoreViewModel.class);
        LiveData sessionData = scoreViewModel.loadSongScore(userId, playingSongId);
        sessionData.observe(this, new AssessmentSessionObserver(this, sessionData));
        LiveData statsData = scoreViewModel.loadPlayStats(userId);
        statsData.observe(this, new AssessmentSettingsObserver(this, statsData));
        LiveData countData = scoreViewModel.loadActiveSongCount();
        countData.observe(this, new AssessmentValueObserver(this, countData));
        viewModel.getTotalScores(userId).observe(this, new AssessmentResultObserver(this));
        LiveData notesData = new ViewModelProvider(this).get(app.viewmodel2.SheetMusicViewModel.class).loadSheetMusic(playingSongId);
        notesData.observe(this, new AssessmentTabsObserver(this, Boolean.TRUE, notesData));
        adManager = AdManager.createAd(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Keeps the screen on unless the preference is turned off; it is on by default.
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        int instrument = AppPrefs.getInt(getApplicationContext(), "currInstr", 0);
        // The player is rebuilt only if the instrument was changed elsewhere.
        if (instrument != currentInstrument)
        {
            setInstrument(instrument);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Only mode 2 pauses the animation when the screen stops.
        if (animatorSet != null && animatorSet.isRunning() && currentMode == 2)
        {
            animatorSet.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the animation and handler, then releases the sound pool and the player.
        resetGame();
        if (soundPool != null)
        {
            soundPool.release();
            soundPool = null;
        }
        if (pianoSound != null)
        {
            pianoSound.shutdown();
        }
        // MIDI keyboard notes no longer come here
        if (MidiPortReceiver.listener instanceof MidiInputDataListener && ((MidiInputDataListener) MidiPortReceiver.listener).activity == this)
        {
            // Cleared only if the listener still points to this activity, so a newer instance
            // keeps its own.
            MidiPortReceiver.listener = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Dialogs close and sounds stop before going to the lesson list.
        DialogHelper.closeCurrentDialogs();
        resetState(true, false, false);
        ActivityNavigator.navigate(this, ListMusicAssessmentActivity.class, new Bundle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item stops the lesson first, even one the menu handler does not take.
        resetState(true, false, false);
        boolean result = AppUtils.handleMenuItem(this, item);
        if (!result)
        {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
