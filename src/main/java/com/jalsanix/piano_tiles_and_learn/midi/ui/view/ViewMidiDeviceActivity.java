/*
 * Runs a scrolling on-screen piano that plays through a MidiPlayer and mirrors notes to and from a
 * connected MIDI device. Touches go from onTouchEvent to a SequenceTouchHandler, whose static
 * flags then drive the note-on and note-off bytes sent by sendMidiMessage. Bytes arriving from the
 * device are decoded in handleMidiMessage and posted to the main handler through onNoteOn and
 * onNoteOff. Tempo, volume, key width, visible keys, labels and slider position live in AppPrefs
 * and are edited through small dialogs built by the static helpers. onResume builds the views
 * once, then calls layoutKeys, updateKeyLayout and setInstrument in that order; stopPlayback tears
 * down the sound on stop, back and exit, and each later onResume rebuilds it through
 * setInstrument.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.c.b.a.a.j;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.helper.DialogHelper;
import app.dialogs.SnackbarHelper;
import app.loader.GradeManager;
import app.music.tables.NoteTables;
import app.util.AppUtils;
import app.ui.adapter.RecordingAdapter;
import app.model.SongEvent;
import app.midi.receiver.MidiPortReceiver;
import app.midi.recording.RecordingController;
import app.midi.synth.MidiPlayer;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;
import app.account.dialog.AccountDialogs;
import app.account.ui2.AccountViewModel;
import app.midi.connect.MidiDeviceListController;
import app.midi.ui.listeners.ClearSongListClickListener;
import app.midi.ui.listeners.DeviceActivityRunnable;
import app.midi.ui.listeners.DeviceCloseListener;
import app.midi.ui.listeners.DeviceDecrementListener;
import app.midi.ui.listeners.DeviceDialogConfirmListener;
import app.midi.ui.listeners.DeviceHideRunnable;
import app.midi.ui.listeners.DeviceIncrementListener;
import app.midi.ui.listeners.DevicePlayToggleListener;
import app.midi.ui.listeners.DevicePlaybackListener;
import app.midi.ui.listeners.DeviceRecordClickListener;
import app.midi.ui.listeners.DeviceResetTempoListener;
import app.midi.ui.listeners.DeviceStartClickListener;
import app.midi.ui.listeners.InstrumentResetClickListener;
import app.midi.ui.listeners.MidiDeviceActionClickListener;
import app.midi.ui.listeners.MidiDeviceAltOptionClickListener;
import app.midi.ui.listeners.MidiDeviceBackClick;
import app.midi.ui.listeners.MidiDeviceCloseClick;
import app.midi.ui.listeners.MidiDeviceDialogCloseListener;
import app.midi.ui.listeners.MidiDeviceDialogConfirmListener;
import app.midi.ui.listeners.MidiDeviceDialogDismissListener;
import app.midi.ui.listeners.MidiDeviceInstrumentDialogClick;
import app.midi.ui.listeners.MidiDeviceKeyScrollRunnable;
import app.midi.ui.listeners.MidiDeviceMidiDataListener;
import app.midi.ui.listeners.MidiDeviceNoOpClickListener;
import app.midi.ui.listeners.MidiDeviceOpenInstrumentsClick;
import app.midi.ui.listeners.MidiDeviceOptionClickListener;
import app.midi.ui.listeners.MidiDevicePianoVolumeSeekListener;
import app.midi.ui.listeners.MidiDevicePlayClickListener;
import app.midi.ui.listeners.MidiDeviceRateDialogListener;
import app.midi.ui.listeners.MidiDeviceRemoveListener;
import app.midi.ui.listeners.MidiDeviceScrollRunnable;
import app.midi.ui.listeners.MidiDeviceSettingsClick;
import app.midi.ui.listeners.MidiDeviceTempoSeekListener;
import app.midi.ui.listeners.MidiDeviceTouchBlocker;
import app.midi.ui.listeners.MidiDeviceBlackKeysTouchBlocker;
import app.midi.ui.listeners.MidiKeyTouchListener;
import app.midi.ui.listeners.MidiNoteRunnable;
import app.midi.ui.listeners.MidiTouchListener;
import app.midi.ui.listeners.MidiVolumeSeekBarListener;
import app.midi.ui.listeners.RecordingsDialogClickListener;
import app.midi.ui.listeners.SaveMidiSongClickListener;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.BlackTopKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.keyboard.WhiteTopKeyAdapter;
import app.ui.touch.KeyViewManager;
import app.ui.touch.SequenceTouchHandler;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.base_library.view.HorizontalScrollViewSyntaxia;
import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewMidiDeviceActivity extends AppCompatActivity
{
    /**
     * Preference key holding the play mode: playSong writes 1 and watchSong writes 2. The first
     * onResume reads it into playMode with 1 as the default, and setInstrument hides the grade
     * views when it is 2.
     */
    private static final String KEY_IS_PLAYING = "isPlayingOrWatching";
    public Handler mainHandler;
    public Handler delayedHandler;
    /**
     * displayNotesEnabled is reloaded from the "displayMusicNotesPlayed" preference on every
     * onResume and gates appendPlayedNote. keyLabelChanged is set by onKeysLabelClicked whenever a
     * label style is chosen and is never cleared in this class.
     */
    public boolean displayNotesEnabled, keyLabelChanged;
    /**
     * keyWidth is a white key's width in pixels, mirrored in the "pKeyWidth" preference by
     * updateKeyLayout. currentKeyIndex follows the piano slider as progress / 2 - 1, so progress
     * 44 gives 21. A touchDirection above zero makes onTouchEvent snap to touchedKeyView, and
     * touchOffset carries that snap into later events. centerKey and visibleKeyCount are set by
     * layoutKeys.
     */
    public int keyWidth, touchOffset, touchDirection, currentKeyIndex, visibleKeyCount, centerKey, playingSongId, isLoading, playMode, keyBaseline, currentInstrument, baselineOffset, connectedDeviceCount, adDisplayChance, metronomeSoundId, metronomeStreamId;
    public View parentView, touchedKeyView;
    public Boolean touchStarted;
    public String midiPlayMode, pageToGoToAfterGame;
    /**
     * Every note tile added by appendPlayedNote is kept here as well as in playedTilesContainer.
     * The list is created in the first onResume, before any tile can be appended.
     */
    public List<TextView> playedNoteLabels;
    public SequenceTouchHandler keyboardTouchHandler;
    public KeyViewManager keyPressTracker;
    public GradeManager permissionHelper;
    public MidiPlayer midiNoteDispatcher;
    public AdManager coinsHelper;
    public j adLoader;
    public AccountViewModel accountViewModel;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public TextView gradeText, coinsText, loadingText;
    public ProgressBar songProgressBar;
    /**
     * mainScrollView holds the playing rows and topScrollView the top rows. scrollPianoBy and
     * scrollPianoTo move both by the same amount so the two stay aligned, and neither scrolls by
     * drag because onResume turns that off. playedTilesScrollView holds the strip of played-note
     * tiles.
     */
    public HorizontalScrollViewSyntaxia mainScrollView, topScrollView, playedTilesScrollView;
    public RecyclerViewSyntaxia whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler;
    public LinearLayout playerContainer, blackKeysContainer, blackTopKeysContainer, playedNotesContainer, playedTilesContainer;
    public FrameLayout loadingFrame;
    /**
     * tempoSlider and volumeSlider point at the slider in the most recently opened tempo or volume
     * dialog and are replaced each time one is shown. pianoSlider is the keyboard position slider,
     * whose progress is stored as "pianoScrollSliderPos".
     */
    public AppCompatSeekBar pianoSlider, tempoSlider, volumeSlider;

    public ImageButton metronomeButton, tempoButton, volumeButton, keyLabelButton, instrumentButton, vizPianoKeysButton, scrollForwardStepButton, scrollForwardLeapButton, scrollBackStepButton, scrollBackLeapButton, connectMidiButton;
    public ImageView recordButton, recordedSongsButton, clearNotesButton, saveNotesButton;

    public LinearLayoutManager whiteLayoutManager, blackLayoutManager, whiteTopLayoutManager, blackTopLayoutManager;
    public WhiteKeyAdapter whiteKeysAdapter;
    public BlackKeyAdapter blackKeysAdapter;
    public WhiteTopKeyAdapter whiteTopKeysAdapter;
    public BlackTopKeyAdapter blackTopKeysAdapter;
    public RecordingAdapter deviceConnectionHelper;
    public MidiDeviceListController midiController;
    /**
     * Taken from the controller's connection in setInstrument and closed in onDestroy before
     * stopPlayback runs.
     */
    public MidiPortReceiver midiDeviceConnection;
    public int streamId; // the metronome stream, 0 when stopped

    public RecyclerView historyRecycler;
    public SoundPool soundPool;
    public SheetMusicViewModel songListViewModel;
    /**
     * Replaced by a new RecordingController on every setInstrument call. stopPlayback resets its
     * state and clears its recorded notes.
     */
    public RecordingController songPlayer;
    public SongRenameViewModel recordViewModel;

    /**
     * Sets defaults that the first onResume later overwrites: layoutKeys recomputes
     * visibleKeyCount, centerKey and currentKeyIndex. keyBaseline 200 with baselineOffset 0 keeps
     * layoutKeys out of its baseline branch, which needs a value under 200 and an offset above 0.
     * Both Handlers use the no-argument constructor, so they bind to the looper of the thread that
     * creates the activity. For an activity the system starts, that is the main thread.
     */
    public ViewMidiDeviceActivity()
    {
        touchedKeyView = null;
        touchStarted = false;
        touchDirection = 0;
        keyWidth = 0;
        visibleKeyCount = 12;
        centerKey = 20;
        currentKeyIndex = 20;
        playMode = 0;
        keyBaseline = 200;
        baselineOffset = 0;

        mainHandler = new Handler();
        delayedHandler = new Handler();
    }

    /**
     * Static wrappers such as this one and the two below only forward to the matching instance
     * method of the given activity.
     */
    public static float getTempoValue(ViewMidiDeviceActivity activity)
    {
        return activity.getTempo();
    }

    public static void recordClicked(ViewMidiDeviceActivity activity)
    {
        activity. showRecordLoginWarning();
    }

    public static void refreshKeyLayout(ViewMidiDeviceActivity activity, boolean refreshRects)
    {
        activity. updateKeyLayout(refreshRects);
    }

    /**
     * Builds the tempo dialog. Its label shows the tempo multiplier as a percentage rounded down
     * to a multiple of 5, and its slider maps a multiplier of 2.8 to progress 100. The activity's
     * tempoSlider field is replaced with this dialog's slider, so code that reads
     * activity.tempoSlider after this call reaches this dialog.
     */
    public static void showTempoDialog(ViewMidiDeviceActivity activity)
    {
        final Dialog diag = new Dialog(activity);
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        diag.setContentView(R.layout.dialog_tempo);

        Window window = diag.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        TextView diagDialogTitle = diag.findViewById(R.id.dialog_title);
        diagDialogTitle.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_tempo));

        AppUtils.resizeToScreen(activity, diag.findViewById(R.id.parent_view_dialog));

        View cancelButton =  diag.findViewById(R.id.dialog_btn_close);
        cancelButton.setOnClickListener(new MidiDeviceRateDialogListener(activity, diag));

        diag.show();

        TextView tempoView = diag.findViewById(R.id.viz_keys_current);
        // Integer division by 5 and then multiplying by 5 floors the value to a multiple of 5. A
        // stored tempo of 0.375 gives 37.5, cast to 37, then 35; the default 1.0 gives 100.
        String tempo = String.valueOf(((int) (activity.getTempo() * 100 ) / 5) * 5);
        tempoView.setText(tempo);

        activity.tempoSlider =  diag.findViewById(R.id.tempoSlider);

        // Progress is the tempo as a share of 2.8: the default 1.0 gives about 35.7, which
        // AppUtils.roundFloat turns into an integer.
        float val = (activity.getTempo() / 2.8f) * 100;

        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices take the plain setter.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            activity.tempoSlider.setProgress(AppUtils.roundFloat(val), true);
        }
        else
        {
            activity.tempoSlider.setProgress(AppUtils.roundFloat(val));
        }

        activity.tempoSlider.setOnSeekBarChangeListener(new MidiDeviceTempoSeekListener(activity, tempoView));
    }

    /**
     * Builds the volume dialog. The slider and its label both start at getPianoVolume, which is 88
     * when nothing is stored. A Yes/No pair chooses whether notes sent to the device also sound
     * locally; setMidiDeviceSoundOnOff handles those same two radio IDs.
     */
    public static void showVolumeDialog(ViewMidiDeviceActivity activity)
    {
        final Dialog diag = new Dialog(activity);
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        diag.setContentView(R.layout.dialog_piano_volume_device);

        Window window = diag.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        TextView diagDialogTitle = diag.findViewById(R.id.dialog_title);
        diagDialogTitle.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_volume));
        AppUtils.resizeToScreen(activity,  diag.findViewById(R.id.parent_view_dialog));

        View cancelButton =  diag.findViewById(R.id.dialog_btn_close);
        cancelButton.setOnClickListener(new MidiDeviceDialogConfirmListener(activity, diag));

        TextView vizKeys =  diag.findViewById(R.id.viz_keys_current);
        vizKeys.setText(String.valueOf(activity.getPianoVolume()));

        activity.volumeSlider =  diag.findViewById(R.id.volumeSlider);
        activity.volumeSlider.setProgress(activity. getPianoVolume());
        activity.volumeSlider.setOnSeekBarChangeListener(new MidiDevicePianoVolumeSeekListener(activity, vizKeys));

        RadioButton connectedDeviceAudibleYesButton =  diag.findViewById(R.id.connected_device_sound_audible_yes);
        RadioButton connectedDeviceAudibleNoButton =  diag.findViewById(R.id.connected_device_sound_audible_no);

        // Only the exact value "currentMidiSendsOnly" selects No; any other stored mode, including
        // a missing one, selects Yes. The first onResume writes "currentMidiSendsAndAudible", so a
        // fresh screen opens on Yes.
        String currentAudiblePlayMode = AppPrefs.getString(activity.getApplicationContext(), "currentMidiPlayMode", "currentMidiSendsAndAudible");

        if(!currentAudiblePlayMode.equals("currentMidiSendsOnly"))
        {
            connectedDeviceAudibleYesButton.setChecked(true);
        }
        else
        {
            connectedDeviceAudibleNoButton.setChecked(true);
        }

        diag.show();
    }

    // the volume button
    public static void handleActionClick(ViewMidiDeviceActivity activity)
    {
        showVolumeDialog(activity);
    }

    /**
     * Builds the dialog for how many keys are visible. Its label starts at
     * AppPrefs.getVisibleKeys, and the decrease, increase and reset views each get a listener
     * built with that label.
     */
    public static void showVizKeysDialog(ViewMidiDeviceActivity activity)
    {
        final Dialog diag = new Dialog(activity);
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        diag.setContentView(R.layout.dialog_viz_piano_keys);

        Window window = diag.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        View cancelButton = diag.findViewById(R.id.dialog_btn_close);
        cancelButton.setOnClickListener(new DeviceDialogConfirmListener(activity, diag));
        TextView diagDialogTitle =  diag.findViewById(R.id.dialog_title);
        diagDialogTitle.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_viz_keys));
        AppUtils.resizeToScreen(activity,  diag.findViewById(R.id.parent_view_dialog));

        diag.show();

        TextView dec =  diag.findViewById(R.id.viz_keys_decrease);
        TextView vizKeys =  diag.findViewById(R.id.viz_keys_current);
        TextView inc =  diag.findViewById(R.id.viz_keys_increase);
        TextView reset =  diag.findViewById(R.id.viz_keys_reset_default);

        int keysVisible = AppPrefs.getVisibleKeys(activity);

        String val = String.valueOf(keysVisible);
        vizKeys.setText(val);

        dec.setOnClickListener(new DeviceDecrementListener(activity, vizKeys));
        inc.setOnClickListener(new DeviceIncrementListener(activity, vizKeys));
        reset.setOnClickListener(new DeviceResetTempoListener(activity, vizKeys));
    }

    /**
     * getVisKeys reads through AppPrefs.getVisibleKeys, while setVisKeys writes the "visKeys" key
     * directly. layoutKeys and the scroll methods size the keyboard from AppPrefs.getKeyCount
     * instead.
     */
    public static int getVisKeys(ViewMidiDeviceActivity activity)
    {
        return AppPrefs.getVisibleKeys(activity);
    }

    public static void setVisKeys(ViewMidiDeviceActivity activity, int count)
    {
        AppPrefs.putInt(activity.getApplicationContext(), "visKeys", count);
    }

    /**
     * Shows the key label dialog with the radio button that matches the "keyLabel" preference
     * checked, default "ABCD_Style"; onKeysLabelClicked stores the user's choice.
     */
    public static void showKeyLabelDialog(ViewMidiDeviceActivity activity)
    {
        final Dialog diag = new Dialog(activity);
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        diag.setContentView(R.layout.dialog_keys_label);

        Window window = diag.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        TextView diagDialogTitle = diag.findViewById(R.id.dialog_title);
        diagDialogTitle.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_key_label));
        AppUtils.resizeToScreen(activity, diag.findViewById(R.id.parent_view_dialog));

        View cancelButton =  diag.findViewById(R.id.dialog_btn_close);
        cancelButton.setOnClickListener(new MidiDeviceDialogDismissListener(activity, diag));

        String labelStyle = AppPrefs.getString(activity.getApplicationContext(), "keyLabel", "ABCD_Style");

        RadioButton toSet = null;
        if(labelStyle.equals("ABCD_Style"))
        {
            toSet =  diag.findViewById(R.id.radioButton_abcd);
        }
        else if(labelStyle.equals("doReMi"))
        {
            toSet =  diag.findViewById(R.id.radioButton_doremi);
        }
        else //None
        {
            // Any value other than the two named styles, including the "noKey" that
            // onKeysLabelClicked stores for None, checks the None button.
            toSet =  diag.findViewById(R.id.radioButton_none);
        }

        toSet.setChecked(true);

        diag.show();
    }


    /**
     * Shows the instrument picker. The grand piano and organ rows each get their own listener, and
     * the row for more instruments gets a listener with an empty Bundle; every listener also
     * receives the dialog.
     */
    public static void showInstrumentDialog(ViewMidiDeviceActivity activity)
    {
        final Dialog diag = new Dialog(activity);
        diag.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        diag.setContentView(R.layout.dialog_instruments);

        Window window = diag.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        diag.setCancelable(true);
        View cancelButton = diag.findViewById(R.id.dialog_btn_close);
        cancelButton.setOnClickListener(new MidiDeviceDialogCloseListener(activity, diag));

        TextView diagDialogTitle =  diag.findViewById(R.id.dialog_title);
        diagDialogTitle.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_instrument));

        AppUtils.resizeToScreen(activity,  diag.findViewById(R.id.parent_view_dialog));

        diag.findViewById(R.id.instr_c_grand_piano).setOnClickListener(new InstrumentResetClickListener(activity, diag));
        diag.findViewById(R.id.instr_c_organ).setOnClickListener(new MidiDeviceInstrumentDialogClick(activity, diag));

        Bundle b = new Bundle();
        diag.findViewById(R.id.instr_more_main_container).setOnClickListener(new MidiDeviceOpenInstrumentsClick(activity, diag, b));

        diag.show();
    }

    /**
     * Maps a progress value to round(70 + 2.1 × progress), clamped to 70..280. When roundToNearest
     * is true, the result is floored to a multiple of 5 by integer division. Progress 10 gives 70
     * + 21 = 91, or 90 with rounding; progress 0 gives 70 and 100 gives 280, so the clamps only
     * act for values outside 0..100. roundToNearest is a boxed Boolean, so a null argument throws
     * when it is unboxed.
     */
    public static int calculateKeyWidth(ViewMidiDeviceActivity activity, int int1, Boolean roundToNearest)
    {
        int keyWidth = 0;
        String sit1 = String.valueOf(int1);
        if(sit1.contains("."))
        {
            sit1 = sit1.replace(",", ".");
            int1 = Integer.valueOf(sit1);
        }

        float con1 = (float) (int1 * 2.1);

        sit1 = String.valueOf(con1);
        if(sit1.contains("."))
        {
            sit1 = sit1.replace(",", ".");
            con1 = Float.valueOf(sit1);
        }

        keyWidth = AppUtils.roundFloat(70 + con1);
        keyWidth = (keyWidth > 280 ? 280 : keyWidth);
        keyWidth = (keyWidth < 70 ? 70 : keyWidth);
        keyWidth = (roundToNearest? (keyWidth / 5) * 5 : keyWidth);

        return keyWidth;
    }

    // tempo slider 0..100 -> beats per minute 70..280
    public static int computeTempo(ViewMidiDeviceActivity activity, int progress, boolean roundTo5)
    {
        return calculateKeyWidth(activity, progress, roundTo5);
    }

    /**
     * Asks before deleting, with the song's title appended to the message. Cancel and OK each get
     * a listener built with the activity, and only OK's listener also receives the song.
     */
    public static void showDeleteSongDialog(ViewMidiDeviceActivity activity, SongEvent song)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.delete_midi_song_message) + ": " + song.title);
        builder.setTitle(activity.getString(R.string.delete_midi_song_title));
        builder.setNegativeButton(activity.getString(R.string.action_cancel), new MidiDeviceNoOpClickListener(activity));
        builder.setPositiveButton(activity.getString(R.string.action_ok), new MidiDeviceRemoveListener(activity, song));
        builder.show();
    }

    /**
     * The clicked view is ignored here and in playSongClicked; the two differ only in calling
     * watchSong or playSong.
     */
    public static void watchSongClicked(ViewMidiDeviceActivity activity, View view, SongEvent song)
    {
        activity. watchSong(song);
    }

    public static void playSongClicked(ViewMidiDeviceActivity activity, View view, SongEvent song)
    {
        activity. playSong(song);
    }

    /**
     * Moves both keyboard rows by one white key, or by a screenful of keys when isLeap is true,
     * then works out the slider progress for the new position. The width is read from "pKeyWidth"
     * before updateKeyLayout rewrites it, so the step uses the stored width. With a stored width
     * of 0 the step is 0, and the division below gives NaN or Infinity, which Math.round turns
     * into 0 or Integer.MAX_VALUE.
     */
    public static void scrollPianoBy(ViewMidiDeviceActivity activity, boolean isLeap, boolean isForward)
    {
        int keyWidth = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);
        float keyWidthBase = keyWidth;

        int keyCount = AppPrefs.getKeyCount(activity);
        float keyCountFloat = keyCount;

        float step = keyWidthBase;

        // A leap is the width of all visible keys: a 100 px key with 12 visible keys moves 1200
        // px.
        if (isLeap)
        {
            step *= keyCountFloat;
        }

        step = (isForward? step : -step);

        // scrollBy adds the step to wherever each row already is, rather than moving to a fixed
        // position.
        activity.mainScrollView.scrollBy(Math.round(step), +activity.mainScrollView.getScrollY());
        activity.topScrollView.scrollBy(Math.round(step), +activity.mainScrollView.getScrollY());

        activity.updateKeyLayout(false);

        // Turns the new scroll position back into slider progress. leftIndex counts the keys,
        // whole and partial, past the left edge, and progress starts as 2 + 2 × leftIndex, so 1000
        // px at 100 px per key gives 22.
        float xPos = activity.mainScrollView.getScrollX();
        float leftIndex = xPos / keyWidth;
        float diff = (float) keyCountFloat / 6;
        float calculatedIndex = 2 + leftIndex * 2;

        // Above 50, progress gets an extra shift that grows with the visible key count. With 12
        // keys diff is 2, so 55 becomes 55 + 4 + 12 = 71, 65 becomes 65 + 8 + 12 = 85, and
        // anything over 90 gains 24.
        if (calculatedIndex > 90)
        {
            calculatedIndex += keyCountFloat * 2;
        }
        else if (calculatedIndex > 60)
        {
            calculatedIndex += diff * 4 + keyCountFloat;
        }
        else if (calculatedIndex > 50)
        {
            calculatedIndex += diff * 2 + keyCountFloat;
        }

        activity.pianoSlider.setProgress(Math.round(calculatedIndex));
        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", Math.round(calculatedIndex));
        // The key index is the inverse of progress = 2 × (index + 1): progress 22 gives 10.
        activity.currentKeyIndex = Math.round(calculatedIndex / 2.0F - 1.0F);
    }

    /**
     * Scrolls both rows so that a slider position maps to a key. Half the position gives the key
     * offset, and above 60 that offset is pulled back by keyCount - 2 × (keyCount / 6). With 12
     * visible keys, position 70 gives half 35, an offset of 35 - 8 = 27 and a scroll of 27 key
     * widths. currentKeyIndex comes from the half before the pull-back, 34 in this example, and
     * the position is saved as "pianoScrollSliderPos".
     */
    public static void scrollPianoTo(ViewMidiDeviceActivity activity, int position)
    {
        int keyWidth = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);

        int keyCount = AppPrefs.getKeyCount(activity);

        int half = position / 2;
        int keyOffset = half;

        if(position > 60)
        {
            keyOffset -= (keyCount - ((keyCount / 6) * 2));
        }

        int scrollX = keyOffset * keyWidth;

        activity.mainScrollView.scrollTo(scrollX, 0);
        activity.topScrollView.scrollTo(scrollX, 0);

        activity.updateKeyLayout(false);

        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", position);
        activity.currentKeyIndex = half - 1;
    }

    /**
     * Maps the device note index through NoteTables.getReversedIndex and posts the key update to
     * mainHandler, so the view work runs on that handler's looper whatever thread delivered the
     * MIDI data. The cast unboxes the map value, so an index missing from the table throws a
     * NullPointerException.
     */
    public void onNoteOn(int index)
    {
        int mm = (Integer) NoteTables.getReversedIndex().get(index);
        mainHandler.post(new MidiDeviceKeyScrollRunnable(this, mm));
    }

    // a key played on the MIDI device shows in the strip of played notes
    public void highlightKey(int key)
    {
        appendPlayedNote(key);
    }

    // the keyboard was scrolled: the key rects are measured again for touch
    public void onKeyboardScrolled(boolean refreshRects)
    {
        updateKeyLayout(refreshRects);
    }

    /**
     * Stops the sound at once using the unmapped index, then posts the key's view update with the
     * mapped index. The sound ends on the calling thread without waiting for the main looper.
     */
    public void onNoteOff(int index)
    {
        int mm = (Integer) NoteTables.getReversedIndex().get(index);
        midiNoteDispatcher.stopNote(index);
        mainHandler.post(new MidiNoteRunnable(this, mm));
    }

    /**
     * Converts each touch into screen-like coordinates, lets keyboardTouchHandler decide which
     * keys are pressed and released, then reads that handler's static results to send MIDI to the
     * device and add note tiles. It returns true on every path, so the activity consumes every
     * touch it receives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float fx = 0;
        float fy = 0;

        int rawX = 0;
        int rawY = 0;

        // The action index of the changing finger picks its coordinates. Its pointer ID, which
        // stays the same while the finger is down, is what the touch handler receives.
        int index = event.getActionIndex();
        int pos = event.getPointerId(index);

        fx = event.getX(index);
        fy = event.getY(index);
        // Negative coordinates are clamped to 0, so rawX can only fall below 0 later through a
        // negative touchOffset or a negative key left edge.
        rawX = (int) Math.max(fx, 0);
        rawY = (int) Math.max(fy, 0);

        // getRawX(int) and getRawY(int) exist only from API 29 (Q), so newer devices use screen
        // coordinates and older ones keep the event's own coordinates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            fx = event.getRawX(index);
            fy = event.getRawY(index);
            rawX = (int) Math.max(fx, 0);
            rawY = (int) Math.max(fy, 0);
        }

        // While touchDirection is above zero, the touch snaps to the middle of touchedKeyView, its
        // left edge plus half a key, and touchOffset records the gap between that edge and the
        // finger. Other events are shifted by the saved offset plus half a key instead. With a
        // left edge of 300, a key width of 100 and a finger at 320, rawX becomes 350 and
        // touchOffset -20.
        if (this.touchDirection > 0)
        {
            int col = this.touchedKeyView.getLeft();
            col = col + (this.keyWidth / 2);
            this.touchOffset = this.touchedKeyView.getLeft() - rawX;
            rawX = col;

            // Before API 29 the y value is still relative, so the black keys container's screen y
            // is added to bring it toward the screen-space rects that updateKeyLayout registers.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                int[] pos2 = new int[2];
                blackKeysContainer.getLocationOnScreen(pos2);
                rawY = pos2[1] + rawY;
            }
        }
        else
        {
            rawX = rawX + this.touchOffset;
            rawX = rawX + (this.keyWidth / 2);
        }

        // A true touchStarted turns snapping off for the next events; this event has already used
        // the snapped values.
        if (touchStarted)
        {
            touchDirection = 0;
        }

        // A negative x ends handling here: the event is consumed and the touch handler never sees
        // it.
        if (rawX < 0)
        {

            return true;
        }

        keyboardTouchHandler.handleTouch(getApplicationContext(), event, rawX, rawY, pos, this.keyWidth, this.touchOffset);

        // Notes are written to the device only when a receiver is present and autoConnect is off;
        // otherwise touches only add tiles.
        if (midiController.connection.receiver != null && !midiController.autoConnect)
        {
            if (SequenceTouchHandler.touchActive)
            {
                // Key indices become MIDI notes by adding 20, the reverse of the 20 that
                // handleMidiMessage subtracts, so a table value of 1 gives note 21. 144 (0x90) is
                // the note-on status for channel 1.
                int whichKey = SequenceTouchHandler.lastPressedKey;
                int mm = NoteTables.keyIndex.get(whichKey) + 20;
                sendMidiMessage(144, mm);

                // getAction keeps the pointer index bits, so a second finger's ACTION_POINTER_DOWN
                // matches neither case and adds no tile, although its note-on above is still sent.
                int mCase = event.getAction();

                switch (mCase)
                {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        appendPlayedNote(SequenceTouchHandler.lastPressedKey);
                        break;
                }

                // Clearing the flag stops the same press from being sent again on the next event.
                SequenceTouchHandler.touchActive = false;
            }

            // 128 (0x80) is note-off, and each released key gets one message.
            if (SequenceTouchHandler.touchReleased)
            {
                for (int key : SequenceTouchHandler.releasedKeys)
                {
                    int mm = NoteTables.keyIndex.get(key) + 20;
                    sendMidiMessage(128, mm);
                }
                // each released key is sent once
                SequenceTouchHandler.releasedKeys.clear();

                SequenceTouchHandler.touchReleased = false;
            }
        }
        else
        {
            // Without the device link only a tile is added, and touchActive is not reset in this
            // branch.
            if (SequenceTouchHandler.touchActive)
            {
                int mCase = event.getAction();

                switch (mCase)
                {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:

                        appendPlayedNote(SequenceTouchHandler.lastPressedKey);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Sends one three-byte message: the status byte, the note, and MidiPlayer.volume as the
     * velocity. Casting each int to byte keeps its low 8 bits, so 144 becomes 0x90. A failed send
     * is printed and logged but not rethrown, so that note is simply not delivered.
     */
    public final void sendMidiMessage(int value, int midiNote)
    {
        byte[] buffer = new byte[]{(byte) value, (byte) midiNote, (byte) MidiPlayer.volume};

        try
        {
            midiController.connection.receiver.send(buffer, 0, 3, System.nanoTime());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            SnackbarHelper.logError("ViewMidiDeviceActivity::writeMidiData " + e.getMessage());
        }
    }

    /**
     * The tempo is a multiplier with a default of 1.0. showTempoDialog shows it × 100 and maps 2.8
     * to the top of the slider.
     */
    public final float getTempo()
    {
        return AppPrefs.getFloat(getApplicationContext(), "tempoV", 1.0F);
    }

    /**
     * Defaults to 88 when nothing is stored. The value is used as the volume slider's progress and
     * passed to MidiPlayer.setVolume in setInstrument.
     */
    public final int getPianoVolume()
    {
        return AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 88);
    }

    /**
     * Recomputes the white key width as the screen width in dp divided by the visible key count,
     * rounded and converted to pixels, so 720 dp with 12 keys gives 60 dp. The result replaces the
     * width that layoutKeys stored and is saved before fitKeyRows reads keyWidth. Only the two
     * playing rows are told their data changed.
     */
    public final void updateKeyLayout(boolean refreshRects)
    {
        whiteKeysAdapter.notifyDataSetChanged();
        blackKeysAdapter.notifyDataSetChanged();

        keyWidth = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", 0);

        int keyCount = AppPrefs.getKeyCount(this);
        float keyCountFloat = keyCount;
        int screenWidth = getResources().getConfiguration().screenWidthDp;

        keyWidth = AppUtils.dpToPx(this, (int) Math.round(screenWidth / keyCountFloat));

        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", keyWidth);
        fitKeyRows();

        // When refreshRects is true, the key rects are registered with keyPressTracker in screen
        // coordinates. Screen positions and heights are real only after the views have been laid
        // out and read 0 before the first layout pass; onResume calls this method with false.
        if (refreshRects)
        {
            int[] pos2 = new int[2];

            playerContainer.getLocationOnScreen(pos2);
            int mHeight = playerContainer.getHeight();
            int top = pos2[1];

            blackKeysContainer.getLocationOnScreen(pos2);
            int bottom = top;
            int diff = blackKeysContainer.getHeight();
            bottom = bottom + diff;

            // White key rects span the full player container height from its top. Black key rects
            // span only the black keys container's height from that same top and also receive
            // keyWidth.
            keyPressTracker.registerKeyRectsNoOffset(whiteKeysRecycler, top, top + mHeight);
            keyPressTracker.registerKeyRects(keyWidth, blackKeysRecycler, top, bottom);
        }
    }

    // each key row is as wide as all its keys: with a size to fill, a RecyclerView in the scroll view binds only a screenful
    public final void fitKeyRows()
    {
        // Each row's width is keyWidth × its item count, so 52 keys of 60 px give 3120 px. The
        // row's adapter must already be set; onResume sets all four before its first call here.
        for (RecyclerViewSyntaxia keyRow : new RecyclerViewSyntaxia[]{whiteKeysRecycler, blackKeysRecycler, whiteTopKeysRecycler, blackTopKeysRecycler})
        {
            ViewGroup.LayoutParams rowParams = keyRow.getLayoutParams();
            rowParams.width = keyWidth * keyRow.getAdapter().getItemCount();
            keyRow.setLayoutParams(rowParams);
        }
    }

    /**
     * Sizes the keyboard from the screen. The player container takes 3/7 of the screen height, so
     * 700 dp gives 300 dp before conversion to pixels, and the black keys container gets half of
     * those pixels.
     */
    public final void layoutKeys()
    {
        int screenWidth = this.getResources().getConfiguration().screenWidthDp;
        int screenHeight = this.getResources().getConfiguration().screenHeightDp;

        ViewGroup.MarginLayoutParams src = (ViewGroup.MarginLayoutParams) playerContainer.getLayoutParams();
        int playersContainerHeight = 0;

        playersContainerHeight = 3 * (screenHeight / 7);
        playersContainerHeight = AppUtils.dpToPx(this, playersContainerHeight);

        src.height = playersContainerHeight;
        playerContainer.setLayoutParams(src);

        LinearLayout.MarginLayoutParams blackKeysContainerStyle = (LinearLayout.MarginLayoutParams) blackKeysContainer.getLayoutParams();
        blackKeysContainerStyle.height = (playersContainerHeight / 2);

        // Outside the baseline branch, the visible window is centred in the 52 keys: 12 visible
        // keys give (52 - 12) / 2 = 20.
        visibleKeyCount = AppPrefs.getKeyCount(this);
        centerKey = (52 - visibleKeyCount) / 2;
        int bb = keyBaseline;

        // The baseline branch runs only when keyBaseline is under 200 and baselineOffset is
        // positive. With keyBaseline 20, baselineOffset 20 and 12 visible keys, bOffset is 21 - 17
        // = 4 and centerKey is 20 - ((12 - 4) / 2 + 3) = 13. An odd bOffset is raised by one and
        // keyBaseline lowered by one. A negative odd value has a remainder of -1 in Java and is
        // left unchanged.
        if ((bb < 200) && (baselineOffset > 0))
        {
            int bOffset = (baselineOffset + 1) - (bb - 3);
            int mod = bOffset % 2;
            bOffset = (mod == 1 ? ++bOffset : bOffset);

            keyBaseline = (mod == 1? keyBaseline - 1 : keyBaseline);

            if (bOffset < visibleKeyCount)
            {
                centerKey = keyBaseline - (((visibleKeyCount - bOffset) / 2) + 3);
            }
            else
            {
                centerKey = keyBaseline - 3;
            }
        }

        currentKeyIndex = centerKey;

        // The division is done in whole dp before conversion, so 720 dp / 12 keys gives 60 dp.
        // updateKeyLayout replaces the stored width, and onResume runs it right after this method.
        int whiteKeyWidth = AppUtils.dpToPx(this, screenWidth / visibleKeyCount);

        // Trim the key width down to a multiple of 4
        int lim = 4;
        int mod = whiteKeyWidth % lim;
        whiteKeyWidth = whiteKeyWidth + (mod < lim ? (mod - lim) : 0);

        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", whiteKeyWidth);

        int half = whiteKeyWidth / 2;

        // Both black-key rows are moved right by half a white key, with the same amount set as a
        // negative end margin.
        blackKeysContainerStyle.setMargins(half, 0, -half, 0);
        blackKeysContainer.setLayoutParams(blackKeysContainerStyle);

        LinearLayout.MarginLayoutParams blackKeysContainerTopStyle = (LinearLayout.MarginLayoutParams) blackTopKeysContainer.getLayoutParams();
        blackKeysContainerTopStyle.setMargins(half, 0, -half, 0);
        blackTopKeysContainer.setLayoutParams(blackKeysContainerTopStyle);
    }

    /**
     * Rebuilds the whole sound and MIDI chain for an instrument. The old MidiPlayer is shut down
     * and a new one created, and the touch tracker, recording controller, device controller and
     * SoundPool are all built again around it. stopPlayback releases these, and each later
     * onResume calls this method to restore them.
     */
    public void setInstrument(final int instrument)
    {
        // Mode 2, written by watchSong, hides the grade text and two spacers; mode 1 changes
        // nothing here.
        if (playMode == 1)
        {

        }
        else if (playMode == 2)
        {
            gradeText.setVisibility(View.GONE);
            findViewById(R.id.learn_page_spacer_2).setVisibility(View.GONE);
            findViewById(R.id.learn_page_spacer_3).setVisibility(View.GONE);
        }

        currentInstrument = instrument;

        instrumentButton.setImageDrawable(getApplicationContext().getResources().getDrawable(AppUtils.getInstrumentIconRes(currentInstrument), this.getTheme()));

        if (midiNoteDispatcher != null)
        {
            midiNoteDispatcher.shutdown();
        }

        // updateMidiSendMode writes to the new player's muted field, so it must come after this
        // line. Called earlier, it would set the field on the player being shut down, or throw if
        // there is none.
        midiNoteDispatcher = new MidiPlayer();
        updateMidiSendMode(midiPlayMode);
        midiNoteDispatcher.openDriver(this);

        // The tracker and the touch handler are rebuilt so touches play through the new player,
        // not the one shut down above.
        keyPressTracker = new KeyViewManager(midiNoteDispatcher);
        keyboardTouchHandler = new SequenceTouchHandler(keyPressTracker);

        midiNoteDispatcher.setVolume(getPianoVolume());

        // Each call builds a new controller bound to the record button and both view models. It
        // then starts observing the latest song with this activity as the owner.
        songPlayer = new RecordingController(this, connectedDeviceCount, recordButton, midiNoteDispatcher, songListViewModel, recordViewModel);
        songPlayer.observeLatestSong(this);

        midiController = new MidiDeviceListController(this, midiNoteDispatcher, true);
        midiDeviceConnection = midiController.connection.portConnection;
        // The listener is a static field, so port data goes to whichever activity called
        // setInstrument most recently.
        MidiPortReceiver.listener = new MidiDeviceMidiDataListener(this);

        // A value above 1 shows the device list here; onCreateOptionsMenu handles 1 or less with a
        // delayed runnable.
        if (connectedDeviceCount > 1)
        {
            midiController.showDeviceListIfAvailable();
        }

        connectMidiButton =  findViewById(R.id.connect_to_midi_device);
        connectMidiButton.setOnClickListener(new MidiDevicePlayClickListener(this));

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // A fresh pool is built on each call, since stopPlayback releases the old one; up to 20
        // streams can play at once.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(20)
                .setAudioAttributes(attributes)
                .build();

        // If the asset can't be opened, the error is only printed and metronomeSoundId keeps its
        // earlier value, which is 0 for a new activity.
        try
        {
            AssetFileDescriptor afd = getAssets().openFd("sound/common/metronome.mp3");
            metronomeSoundId = soundPool.load(afd, 0);

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        int keyWidth = 0;

        keyWidth = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", 0);
        float keyWidthFloat = keyWidth;
        int pos = 44;
        // The saved slider position, default 44, sets currentKeyIndex to round(pos / 2 - 1), so 44
        // gives 21.
        pos = AppPrefs.getInt(getApplicationContext(), "pianoScrollSliderPos", pos);

        pianoSlider.setProgress(pos);

        float diff = (pos / 2.0f);
        diff += -1.0f;
        currentKeyIndex = Math.round(diff);

        // MidiDeviceScrollRunnable gets the pixel offset after 3000 ms, for example 21 × 100 =
        // 2100 with 100 px keys. The width used is the one saved when this line runs, not when the
        // runnable fires.
        mainScrollView.postDelayed(new MidiDeviceScrollRunnable(this, diff * keyWidthFloat), 3000);
    }

    /**
     * Shows a long snackbar on parentView, which is assigned only in the setup branch of the first
     * onResume.
     */
    public void showSnackbar(String msg)
    {
        Snackbar snackbar = Snackbar.make(parentView, msg, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.yellow_800));
        ColorStateList colorStateList = ColorStateList.valueOf(this.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        snackbar.getView().setBackgroundTintList(colorStateList);
        snackbar.setTextColor(getResources().getColor(R.color.colorWhite));

        snackbar.show();
    }

    /**
     * Releases what setInstrument built. The SoundPool is released and nulled, so a second call
     * skips it; the recording is reset, its notes are cleared and the save button is hidden. The
     * MidiPlayer is shut down but stays in its field until setInstrument replaces it. The method
     * also clears "pageToGoToAfterGame", the same value onCreate clears.
     */
    public void stopPlayback()
    {
        if (soundPool != null)
        {
            soundPool.release();
            soundPool = null;
        }

        if (adLoader != null)
        {
            adLoader.c(null);
            adLoader = null;
        }

        if (midiNoteDispatcher != null)
        {
            midiNoteDispatcher.shutdown();
        }

        if (songPlayer != null)
        {
            songPlayer.resetState();
            songPlayer.clearRecordedNotes();
        }

        saveNotesButton.setVisibility(View.GONE);

        AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");
    }

    /**
     * When display is on, adds a tile with the note's name to the played strip. The size comes
     * from keyWidth: m = (keyWidth / 2 + keyWidth / 4) / 2, so 100 px keys give m = 37 and a 74 ×
     * 37 px tile.
     */
    public void appendPlayedNote(int index)
    {
        if (displayNotesEnabled)
        {
            int l = keyWidth / 2;
            int m = (l + (keyWidth / 4));
            m = m / 2;

            TextView textView = new TextView(this.getApplicationContext());

            LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(m * 2, m);
            params.setMarginEnd(AppUtils.pxToDp(this, 1));

            textView.setLayoutParams(params);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.border_radius_corner_no_border_no_padding);

            // The name comes from NoteTables.noteNames by key index, with any "_sharp" shown as
            // "#".
            String s = NoteTables.noteNames.get(index).replace("_sharp", "#");
            textView.setText(s);

            playedNoteLabels.add(textView);
            playedTilesContainer.addView(textView);
            // Scrolling to the right end keeps the newest tile in view.
            playedTilesScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /**
     * Click handler for the device sound radio buttons. Events for a button becoming unchecked,
     * and unknown IDs, return at once. Only a newly checked mode is stored, applied to the player
     * and saved as "currentMidiPlayMode".
     */
    public void setMidiDeviceSoundOnOff(View v)
    {
        boolean checked = ((RadioButton) v).isChecked();
        String mode = null;

        switch (v.getId())
        {
            case R.id.connected_device_sound_audible_no:
                if (checked)
                {
                    mode = "currentMidiSendsOnly";
                }
                else
                {
                    return;
                }
                break;

            case R.id.connected_device_sound_audible_yes:
                if (checked)
                {
                    mode = "currentMidiSendsAndAudible";
                }
                else
                {
                    return;
                }
                break;

            default:
                return;
        }

        midiPlayMode = mode;
        updateMidiSendMode(mode);
        AppPrefs.putString(getApplicationContext(), "currentMidiPlayMode", mode);
    }

    /**
     * Local sound is muted for "currentMidiSendsOnly" or "currentMidiReceivesOnly", and any other
     * mode unmutes it. midiNoteDispatcher must be set and the mode must not be null.
     */
    public final void updateMidiSendMode(String mode)
    {
        midiNoteDispatcher.muted = mode.equals("currentMidiSendsOnly") || mode.equals("currentMidiReceivesOnly");
    }

    /**
     * Stops all sound and recording, then opens the recorded-song screen with the song's ID and
     * title, isLoading 0 and the artist string.
     */
    public final void openRecordedSong(SongEvent song)
    {
        stopPlayback();

        Bundle bb = new Bundle();
        bb.putInt("playingNowSongId", song.id);
        bb.putString("playingNowSong", song.title);
        bb.putInt("isLoading", 0);
        bb.putString("playingNowSongBy", getString(R.string.my_songs_artist));

        ActivityNavigator.openActivity(this, ViewMyRecordedMidiMusicActivity.class, bb);
    }

    /**
     * Writes play mode 2 before opening the song, and playSong below writes 1, so the preference
     * holds the choice by the time the next screen starts.
     */
    public final void watchSong(SongEvent song)
    {
        AppPrefs.putInt(getApplicationContext(), KEY_IS_PLAYING, 2);

        openRecordedSong(song);
    }

    public final void playSong(SongEvent song)
    {
        AppPrefs.putInt(getApplicationContext(), KEY_IS_PLAYING, 1);

        openRecordedSong(song);
    }

    /**
     * Shows a sign-in message in parentView, passing this class and the current player.
     */
    public final void  showRecordLoginWarning()
    {
        AccountDialogs am = new AccountDialogs();
        am. showSignInMessage(this, this.accountViewModel, ViewMidiDeviceActivity.class, parentView, getResources().getString(R.string.action_account_login_warning_message_record), midiNoteDispatcher);
    }

    /**
     * Hides the save button and disables the clear button, tinting it grey.
     */
    public void hideSaveButton()
    {
        saveNotesButton.setVisibility(View.GONE);
        clearNotesButton.setEnabled(false);
        clearNotesButton.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorLightGreyDark)));
    }

    /**
     * Open dialogs are closed and the sound stopped before super runs.
     */
    @Override
    public void onBackPressed()
    {
        DialogHelper.closeCurrentDialogs();
        stopPlayback();
        // back (or the toolbar's arrow) leaves the screen for the one it was opened from
        super.onBackPressed();
    }

    /**
     * Uses the shared header menu without its MIDI device entry and with the account entry hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        menu.removeItem(menu.findItem(R.id.header_menu_midi_device).getItemId());
        menu.findItem(R.id.header_menu_account).setVisible(false);

        // For a value of 1 or less, DeviceActivityRunnable runs after 3000 ms; setInstrument
        // handles values above 1.
        if (connectedDeviceCount <= 1)
        {
            delayedHandler.postDelayed(new DeviceActivityRunnable(this), 3000);
        }

        return true;
    }

    /**
     * Any menu choice stops playback first, even one that neither AppUtils nor the superclass
     * handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        stopPlayback();

        boolean result = AppUtils.handleMenuItem(this, item);

        if (!result)
        {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Nothing extra happens on pause; teardown happens in onStop.
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Every resume reloads the after-game page and applies the keep-awake flag and the
     * note-display choice. The first resume is detected by playedNotesContainer still being null.
     * It reads the intent, sets up the toolbar, account and grades, and builds the keyboard unless
     * a page is waiting. Later resumes only call setInstrument to restore the sound chain that
     * stopPlayback released.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        pageToGoToAfterGame = AppPrefs.getString(getApplicationContext(), "pageToGoToAfterGame", "");

        // Keep-awake defaults to on, and the flag is only ever added in this class, never cleared.
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true))
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (playedNotesContainer == null)
        {
            playedTilesScrollView =  findViewById(R.id.scrollView_played_tiles);
            playedNotesContainer =  findViewById(R.id.scrollView_played_tiles_container);

            toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24_white);
            toolbar.setOverflowIcon(this.getDrawable(R.drawable.ic_baseline_more_vert_40));

            toolbar.setNavigationOnClickListener((View v) -> onBackPressed());

            // A missing extra gives 1, and an ID of 0 is also turned into 1.
            playingSongId = getIntent().getIntExtra("playingNowSongId", 1);
            playingSongId = (playingSongId == 0? 1 : playingSongId);
            // isLoading defaults to 1, which shows the setup overlay; DeviceHideRunnable gets it
            // after 3000 ms.
            isLoading = getIntent().getIntExtra("isLoading", 1);
            playMode = AppPrefs.getInt(getApplicationContext(), KEY_IS_PLAYING, 1);
            currentInstrument = AppPrefs.getInt(this, "currInstr", 0);

            coinsHelper = new AdManager();

            accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

            // connectedDeviceCount holds whatever AccountViewModel.getLoggedInUserId returns. It
            // goes to GradeManager and later to RecordingController, and chooses between the two
            // device-list paths in setInstrument and onCreateOptionsMenu.
            connectedDeviceCount = AccountViewModel.getLoggedInUserId(this);
            permissionHelper = new GradeManager();
            permissionHelper.observeGrades(this, this, this, connectedDeviceCount);

            // The send mode is reset to audible on each first resume, so a choice made in an
            // earlier screen's volume dialog does not carry over.
            AppPrefs.putString(getApplicationContext(), "currentMidiPlayMode", "currentMidiSendsAndAudible");
            midiPlayMode = "currentMidiSendsAndAudible";

            // The keyboard is only set up when no page is waiting to be opened after a game
            if (pageToGoToAfterGame.trim().equals(""))
            {
                if (isLoading == 1)
                {
                    loadingFrame =  findViewById(R.id.page_loading_frameLayout);
                    loadingFrame.setVisibility(View.VISIBLE);

                    loadingText =  findViewById(R.id.page_loading_setting_up);
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText("Setting up...");

                    Handler loadingHandler = new Handler(Looper.myLooper());

                    loadingHandler.postDelayed(new DeviceHideRunnable(this), 3000);
                }

                songListViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
                recordViewModel = new ViewModelProvider(this).get(SongRenameViewModel.class);

                mainScrollView =  findViewById(R.id.scrollView);
                topScrollView =  findViewById(R.id.scrollView_top);
                playedTilesContainer =  findViewById(R.id.container_played_tiles);
                playedNoteLabels = new ArrayList<>();

                metronomeButton =  findViewById(R.id.playPauseButtonMetronome);
                metronomeButton.setOnClickListener(new DevicePlayToggleListener(this));

                tempoButton =  findViewById(R.id.current_tempo);
                tempoButton.setOnClickListener(new DeviceCloseListener(this));

                recordButton =  findViewById(R.id.current_record);
                recordButton.setOnClickListener(new DevicePlaybackListener(this));

                clearNotesButton =  findViewById(R.id.current_notes_clear);
                clearNotesButton.setOnClickListener(new ClearSongListClickListener(this));

                saveNotesButton =  findViewById(R.id.current_notes_save);
                saveNotesButton.setOnClickListener(new SaveMidiSongClickListener(this));

                recordedSongsButton =  findViewById(R.id.list_my_recorded_songs);
                recordedSongsButton.setOnClickListener(new RecordingsDialogClickListener(this));

                volumeButton =  findViewById(R.id.current_volume);
                volumeButton.setOnClickListener(new MidiDeviceActionClickListener(this));

                vizPianoKeysButton =  findViewById(R.id.current_viz_piano_keys);
                vizPianoKeysButton.setOnClickListener(new MidiDeviceBackClick(this));
                vizPianoKeysButton.setVisibility(View.GONE);

                keyLabelButton =  findViewById(R.id.current_key_label);
                keyLabelButton.setOnClickListener(new MidiDeviceCloseClick(this));

                instrumentButton =  findViewById(R.id.current_instrument);
                instrumentButton.setOnClickListener(new MidiDeviceSettingsClick(this));

                pianoSlider =  findViewById(R.id.pianoSlider);

                songProgressBar =  findViewById(R.id.song_progressbar);
                songProgressBar.setProgress(0);

                parentView =  findViewById(R.id.parent_view);
                gradeText =  findViewById(R.id.song_grade_overall);

                playerContainer =  findViewById(R.id.player_container);
                blackKeysContainer =  findViewById(R.id.container_recycler_key_black);
                blackTopKeysContainer =  findViewById(R.id.container_recycler_key_black_top);

                whiteLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                blackLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                whiteTopLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                blackTopLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

                whiteKeysRecycler =  findViewById(R.id.recycler_key_white);
                whiteKeysRecycler.setLayoutManager(whiteLayoutManager);
                whiteKeysAdapter = new WhiteKeyAdapter(this);
                whiteKeysRecycler.setAdapter(whiteKeysAdapter);

                blackKeysRecycler =  findViewById(R.id.recycler_key_black);
                blackKeysRecycler.setLayoutManager(blackLayoutManager);
                blackKeysAdapter = new BlackKeyAdapter(this);
                blackKeysRecycler.setAdapter(blackKeysAdapter);

                whiteTopKeysRecycler =  findViewById(R.id.recycler_key_white_top);
                whiteTopKeysRecycler.setLayoutManager(whiteTopLayoutManager);
                whiteTopKeysAdapter = new WhiteTopKeyAdapter(this);
                whiteTopKeysRecycler.setAdapter(whiteTopKeysAdapter);

                blackTopKeysRecycler =  findViewById(R.id.recycler_key_black_top);
                blackTopKeysRecycler.setLayoutManager(blackTopLayoutManager);
                blackTopKeysAdapter = new BlackTopKeyAdapter(this);
                blackTopKeysRecycler.setAdapter(blackTopKeysAdapter);

                // The two top rows get their own touch listeners, and only the two playing rows
                // get key listeners further down.
                whiteTopKeysRecycler.setOnTouchListener(new MidiDeviceTouchBlocker(this));
                blackTopKeysRecycler.setOnTouchListener(new MidiDeviceBlackKeysTouchBlocker(this));

                // Drag scrolling is turned off on every scroll view and row, so the keyboard moves
                // only through scrollBy and scrollTo calls in code such as scrollPianoBy and
                // scrollPianoTo.
                mainScrollView.setEnableScrolling(false);
                whiteKeysRecycler.setEnableScrolling(false);
                blackKeysRecycler.setEnableScrolling(false);

                whiteTopKeysRecycler.setEnableScrolling(false);
                blackTopKeysRecycler.setEnableScrolling(false);

                topScrollView.setEnableScrolling(false);

                mainScrollView.setSmoothScrollingEnabled(true);
                topScrollView.setSmoothScrollingEnabled(true);

                whiteKeysAdapter.keyListener = new MidiKeyTouchListener(this);
                blackKeysAdapter.keyListener = new MidiTouchListener(this);

                scrollBackStepButton =  findViewById(R.id.piano_scroll_back_step);
                scrollBackStepButton.setOnClickListener(new DeviceRecordClickListener(this));

                scrollBackLeapButton =  findViewById(R.id.piano_scroll_back_leap);
                scrollBackLeapButton.setOnClickListener(new DeviceStartClickListener(this));

                scrollForwardStepButton =  findViewById(R.id.piano_scroll_forward_step);
                scrollForwardStepButton.setOnClickListener(new MidiDeviceOptionClickListener(this));

                scrollForwardLeapButton =  findViewById(R.id.piano_scroll_forward_leap);
                scrollForwardLeapButton.setOnClickListener(new MidiDeviceAltOptionClickListener(this));

                pianoSlider.setOnSeekBarChangeListener(new MidiVolumeSeekBarListener(this));
                // layoutKeys runs before the key lists exist and before updateKeyLayout, which
                // then replaces the width layoutKeys saved and fits the rows to their 52 items.
                layoutKeys();

                // The 52 white IDs run from 1 to 52 and the 52 black IDs from 53 to 104. Each list
                // is shared by a playing row and its top row.
                ArrayList<Integer> keyIds = new ArrayList<>();
                int mStart = 1;

                for (int i = 0; i < (49 + 3); i++)
                {
                    keyIds.add(i + mStart);
                }

                whiteKeysAdapter.keyIds = keyIds;
                whiteKeysAdapter.notifyDataSetChanged();
                whiteTopKeysAdapter.keyIds = keyIds;
                whiteTopKeysAdapter.notifyDataSetChanged();

                mStart = 53;

                ArrayList<Integer> blackKeys = new ArrayList<>();

                for (int i = 0; i < (49 + 3); i++)
                {
                    blackKeys.add(i + mStart);
                }

                blackKeysAdapter.keyIds = blackKeys;
                blackKeysAdapter.notifyDataSetChanged();
                blackTopKeysAdapter.keyIds = blackKeys;
                blackTopKeysAdapter.notifyDataSetChanged();

                whiteTopKeysAdapter.backgroundColor = R.color.colorBlueGreyFunky_1;

                updateKeyLayout(false);

                // setInstrument must come after the setup above, because it reads pianoSlider,
                // recordButton, instrumentButton, mainScrollView, both view models and the saved
                // key width.
                setInstrument(currentInstrument);

                coinsText =  findViewById(R.id.toolbar_coins);

                GradeManager.showOverallGrade(this, coinsText);
                // The "chanceToDisplayAds" counter goes up by one on each first resume.
                adDisplayChance = AppPrefs.getInt(getApplicationContext(), "chanceToDisplayAds", 0);
                AppPrefs.putInt(getApplicationContext(), "chanceToDisplayAds", adDisplayChance + 1);
                adLoader = AdManager.createAdLoader(this);
            }
        }
        else
        {
            currentInstrument =  AppPrefs.getInt(this, "currInstr", 0);
            setInstrument(currentInstrument);
        }

        // This is read on every resume, so a change made on another screen shows when the user
        // returns.
        displayNotesEnabled = AppPrefs.getBoolean(getApplicationContext(), "displayMusicNotesPlayed", true);
        if (displayNotesEnabled)
        {
            playedNotesContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            playedNotesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing "pageToGoToAfterGame" before the first onResume reads it lets that resume build the
     * keyboard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learn_device);
        AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");
    }

    /**
     * The port connection is closed before stopPlayback. A stopPlayback after an earlier onStop
     * finds the SoundPool already null.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (midiDeviceConnection != null)
        {
            midiDeviceConnection.close();
        }
        stopPlayback();
    }

    /**
     * Stopping releases the sound here, and the next onResume rebuilds it through setInstrument.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        stopPlayback();
    }

    // Status bytes as signed values: -112 note on, -128 note off, -80 control change, -64 program change
    public void handleMidiMessage(byte[] msg)
    {
        // Decodes one message by its length. Masking with 0xF0 keeps only the message type, so any
        // channel matches. Three bytes are read as status, data1 and data2. Longer messages are
        // read one byte later, with byte 0 skipped. Two bytes go straight to the player, and
        // shorter messages are ignored.
        int status = 0;

        if (msg.length == 3)
        {
            status = (byte) (msg[0] & 0xF0);
            SnackbarHelper.logInfo("status receiver 1 testMDS status: " + Byte.toString(msg[0]) + ", pos: " + Byte.toString(msg[1]));

            // A note-on with velocity 0 fails this test and falls through to the next branch,
            // where it is handled as a note-off, as MIDI allows. Notes are shifted down by 20, so
            // note 21 becomes index 1.
            if (status == -112 && msg[2] != 0)
            {
                int note = Integer.parseInt(Byte.toString(msg[1])) - 20;
                onNoteOn(note);
            }
            else if (status == -128 || status == -112)
            {
                int note = Integer.parseInt(Byte.toString(msg[1])) - 20;
                onNoteOff(note);
            }
            else if (status == -80 && msg[1] == 7)
            {
                // Control change number 7 is channel volume, and its value, 0 to 127, goes to
                // setVolume. Other controller numbers are ignored.
                int volume = Integer.parseInt(Byte.toString(msg[2]));
                midiNoteDispatcher.setVolume(volume);
            }
            else if (status == -64)
            {
                // A program change carries the program number as its only data byte, and it is
                // applied to MidiPlayer.defaultInstrument.
                int instr = Integer.parseInt(Byte.toString(msg[1]));

                midiNoteDispatcher.programChange(MidiPlayer.defaultInstrument, instr);
            }
        }
        else if (msg.length == 2)
        {
            // Two-byte messages are passed to the player unchanged, with no check here.
            midiNoteDispatcher.sendShortMessage(msg[0], msg[1]);
        }
        else if (msg.length > 3)
        {
            // The same decoding as above, with every index one higher.
            status = (byte) (msg[1] & 0xF0);
            SnackbarHelper.logInfo("status receiver 2 testMDS status: " + Byte.toString(msg[1]) + ", pos: " + Byte.toString(msg[2]));

            if (status == -112 && msg[3] != 0)
            {
                int note = Integer.parseInt(Byte.toString(msg[2])) - 20;
                onNoteOn(note);
            }
            else if (status == -128 || status == -112)
            {
                int note = Integer.parseInt(Byte.toString(msg[2])) - 20;
                onNoteOff(note);
            }
            else if (status == -80 && msg[2] == 7)
            {
                int volume = Integer.parseInt(Byte.toString(msg[3]));
                midiNoteDispatcher.setVolume(volume);
            }
            else if (status == -64)
            {
                int instr = Integer.parseInt(Byte.toString(msg[2]));

                midiNoteDispatcher.programChange(MidiPlayer.defaultInstrument, instr);
            }
        }
    }

    /**
     * Click handler for the key label dialog. The checked button's style, "noKey", "doReMi" or
     * "ABCD_Style", is saved as "keyLabel" and keyLabelChanged is set. Unchecked events and other
     * IDs return without saving.
     */
    public void onKeysLabelClicked(View view)
    {
        String var = null;
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId())
        {
            case R.id.radioButton_none:
                if (checked)
                {
                    var = "noKey";
                    keyLabelChanged = true;
                }
                else
                {
                    return;
                }

                break;

            case R.id.radioButton_doremi:
                if (checked)
                {
                    var = "doReMi";
                    keyLabelChanged = true;
                }
                else
                {
                    return;
                }

                break;

            case R.id.radioButton_abcd:
                if (checked)
                {
                    var = "ABCD_Style";
                    keyLabelChanged = true;
                }
                else
                {
                    return;
                }

                break;

            default:
                return;
        }

        AppPrefs.putString(getApplicationContext(), "keyLabel", var);
    }

   }
