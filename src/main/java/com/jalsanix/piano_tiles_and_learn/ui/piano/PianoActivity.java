/*
 * Runs a two-row on-screen piano (white and black key lists inside one horizontal scroll view)
 * that plays through a MIDI synth and can echo presses to an external MIDI device. onResume builds
 * everything each time the screen returns: views and listeners, a fresh synth and view models, key
 * rows sized from the visible-key preference, then setInstrument, which opens the synth driver and
 * creates the touch handlers, recording controller and SoundPool. State lives in public fields,
 * and the static helpers take the activity as their first argument. Key width is stored under
 * "pKeyWidth" and read back by the scroll helpers, so layout sizing has to run before any
 * scrolling. releaseAudio tears the audio down again on stop, destroy, back, any menu selection
 * and before leaving for another screen.
 */
package com.jalsanix.piano_tiles_and_learn.ui.piano;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.midi.connect.MidiDeviceListController;
import app.midi.receiver.MidiPortReceiver;
import app.midi.recording.RecordingController;
import app.midi.synth.MidiPlayer;
import app.account.ui2.AccountViewModel;
import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.model.SongEvent;
import app.music.tables.NoteTables;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.listener.DismissDialogListener;
import app.piano.listener.DismissRefreshListener;
import app.piano.listener.DismissSetRateListener;
import app.piano.listener.DisableAndDismissListener;
import app.piano.listener.HideViewRunnable;
import app.piano.listener.KeyLabelClickListener;
import app.piano.listener.NoOpDialogListener;
import app.piano.listener.OpenInstrumentsListener;
import app.piano.listener.PianoDialogDoneListener;
import app.piano.listener.PianoMenuClickListener;
import app.piano.listener.PianoMetronomeClickListener;
import app.piano.listener.PianoPlayClickListener;
import app.piano.listener.PianoPlaybackClickListener;
import app.piano.listener.PianoRecordClickListener;
import app.piano.listener.PianoTempoSeekBarListener;
import app.piano.listener.PianoTouchListener;
import app.piano.listener.PianoToggleBothClickListener;
import app.piano.listener.PianoToggleClickListener;
import app.piano.listener.PlayToggleListener;
import app.piano.listener.RecordButtonClickListener;
import app.piano.listener.RecordingDeleteConfirmListener;
import app.piano.listener.RecordingListOpenListener;
import app.piano.listener.ResetTempoListener;
import app.piano.listener.SaveSongClickListener;
import app.piano.listener.ScrollRunnable;
import app.piano.listener.SelectAltInstrumentListener;
import app.piano.listener.SelectDefaultInstrumentListener;
import app.piano.listener.TempoClickListener;
import app.piano.listener.TempoDecrementListener;
import app.piano.listener.TempoIncrementListener;
import app.piano.listener.TempoSeekBarListener;
import app.piano.listener.TouchEventListener;
import app.piano.listener.VizKeysClickListener;
import app.piano.listener.VolumeSeekBarListener;
import app.helper.DialogHelper;
import app.ui.touch.SequenceTouchHandler;
import app.ui.touch.KeyViewManager;
import app.ui.touch.PianoTouchHandler;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.base_library.view.HorizontalScrollViewSyntaxia;
import com.jalsanix.base_library.view.RecyclerViewSyntaxia;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;

import java.io.IOException;
import java.util.ArrayList;

public class PianoActivity extends AppCompatActivity {

    public View parentView;
    public Toolbar toolbar;
    public HorizontalScrollViewSyntaxia keyboardScrollView;
    public LinearLayout playerContainer; //player_container
    public LinearLayout blackKeysContainer; // container_recycler_key_black
    public RecyclerViewSyntaxia whiteKeysRecycler; // recycler_key_white
    public RecyclerViewSyntaxia blackKeysRecycler; // recycler_key_black
    public WhiteKeyAdapter whiteKeysAdapter;
    public BlackKeyAdapter blackKeysAdapter;
    public LinearLayoutManager whiteKeysLayoutManager;
    public LinearLayoutManager blackKeysLayoutManager;

    /**
     * Created in setInstrument and released and nulled in releaseAudio, so it is null from onStop
     * until the next onResume.
     */
    public SoundPool soundPool;
    /**
     * Id returned by SoundPool.load for the metronome asset; it keeps its previous value (0 at
     * first) if opening the asset throws.
     */
    public int metronomeSoundId;
    /**
     * Read from the "currInstr" preference, where 777 marks a value that was never set;
     * setInstrument replaces it and updates the button icon.
     */
    public int currentInstrument;

    public ImageButton instrumentButton;
    public ImageButton playPauseButton;
    public ImageButton connectMidiButton;
    public ImageButton recordButton;
    public ImageButton scrollForwardStepButton;
    public ImageButton scrollForwardLeapButton;
    public ImageButton scrollBackStepButton;
    public ImageButton scrollBackLeapButton;
    public AppCompatSeekBar pianoSeekBar;
    public AppCompatSeekBar tempoSeekBar;
    public AppCompatSeekBar volumeSeekBar;
    public ImageView myRecordedSongsButton;
    public ImageButton tempoButton;
    public ImageButton volumeButton;
    public ImageView saveNotesButton;
    public FrameLayout setupLoadingView;
    public TextView setupLoadingText;

    /**
     * Rebuilt by every setInstrument call, wrapping the KeyViewManager created in the same call.
     */
    public PianoTouchHandler keyTouchHandler;
    public KeyViewManager keyPressHandler;
    /**
     * A new instance is made in every onResume, after the previous one is shut down.
     */
    public MidiPlayer synth;
    /**
     * Only constructed on API 23 and above; every use in this class sits behind the same version
     * check.
     */
    public MidiDeviceListController midiConnection;
    public RecordingController playbackController;
    /**
     * Set from AccountViewModel.getLoggedInUserId in onResume and handed to the
     * RecordingController.
     */
    public int midiDeviceIndex;
    /**
     * Used by onTouchEvent: while dragCount is above zero, touches are measured from this view's
     * left edge.
     */
    public View dragAnchorView = null;
    public Boolean touchDragInit = false;
    public int dragCount;
    /**
     * Horizontal correction, in pixels, added to touch x outside a drag; it is recomputed during a
     * drag and persists between events.
     */
    public int dragOffset = 0;
    /**
     * Width of one white key in pixels, rewritten by both updateLayoutSizes and updateKeyLayout.
     */
    public int keyWidth = 0;

    public AccountViewModel midiViewModel;
    public SheetMusicViewModel songViewModel;
    public SongRenameViewModel learnViewModel;

    public RecordingAdapter unusedKeyData; // the recordings dialog's adapter
    public RecyclerView unusedRecycler; // the recordings dialog's list
    public int unusedSoundId; // the metronome stream, 0 when stopped

    /**
     * Every dialog here follows the same order: content view, setupDialog, title, resize to the
     * screen, listeners, show. The value setupDialog returns is used as the view whose id is
     * passed last, here the close button.
     */
    public static void showInstrumentDialog(PianoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_instruments);
        DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close)
                .setOnClickListener(new DismissDialogListener(activity, dialog));
        ((TextView) dialog.findViewById(R.id.dialog_title))
                .setText(activity.getApplicationContext().getResources().getString(R.string.page_title_instrument));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        View.OnClickListener instrument1Listener = new SelectDefaultInstrumentListener(activity, dialog);
        dialog.findViewById(R.id.instr_c_grand_piano).setOnClickListener(instrument1Listener);

        View.OnClickListener instrument2Listener = new SelectAltInstrumentListener(activity, dialog);
        dialog.findViewById(R.id.instr_c_organ).setOnClickListener(instrument2Listener);

        // The bundle goes to the listener empty.
        Bundle bundle = new Bundle();
        View.OnClickListener moreInstrumentListener = new OpenInstrumentsListener(activity, dialog, bundle);
        dialog.findViewById(R.id.instr_more_main_container).setOnClickListener(moreInstrumentListener);
        dialog.show();
    }

    /**
     * Returns the "tempoV" preference, 1.0 when unset.
     */
    public static float getTempoValue(PianoActivity activity) {
        return activity.readTempo();
    }

    public static void watchSongFromView(PianoActivity activity,View view, SongEvent song) {
        activity.startWatchingSong(song);
    }

    public static void playSongFromView(PianoActivity activity, View view, SongEvent song) {
        activity.startPlayingSong(song);
    }

    public static void updateKeyLayoutFromActivity(PianoActivity activity,Boolean scrollKeyboard) {
        activity.updateKeyLayout(scrollKeyboard);
    }

    /**
     * Rebinds both key rows, then recomputes the key width as screen width in dp divided by the
     * visible white keys, converted to pixels. Example: 411 dp and 7 keys give 58 dp after integer
     * division. The visible-key count must not be zero. The width is saved for the scroll helpers,
     * and the rows are widened to match.
     */
    public final void updateKeyLayout(Boolean scrollKeyboard) {
        whiteKeysAdapter.notifyDataSetChanged();
        blackKeysAdapter.notifyDataSetChanged();
        int startingWhiteKeyIndex = getKeysPerScreen(this);
        int configuredScreenWidth = getResources().getConfiguration().screenWidthDp / startingWhiteKeyIndex;
        this.keyWidth = AppUtils.dpToPx(this, configuredScreenWidth);
        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", this.keyWidth);
        fitKeyRows();
        // Only when asked does it hand the rows' screen bounds to keyPressHandler for hit testing.
        // That needs the views to be laid out, so onResume passes false.
        if (scrollKeyboard) {
            int[] whiteKeyboardLocation = new int[2];
            playerContainer.getLocationOnScreen(whiteKeyboardLocation);
            int whiteKeyboardHeight = playerContainer.getHeight();
            int whiteLocationY = whiteKeyboardLocation[1];
            int whiteLocationTop = whiteLocationY + whiteKeyboardHeight;
            blackKeysContainer.getLocationOnScreen(whiteKeyboardLocation);
            // This is a bottom y rather than a height: the black row is registered from the white
            // container's top down to that top plus the black container's height.
            int blackKeyboardHeight = blackKeysContainer.getHeight() + whiteLocationY;
            this.keyPressHandler.registerKeyRectsNoOffset(this.whiteKeysRecycler, whiteLocationY, whiteLocationTop);
            this.keyPressHandler.registerKeyRects(this.keyWidth, this.blackKeysRecycler, whiteLocationY, blackKeyboardHeight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_piano);
    }

    /**
     * Safe to reach more than once: the pool is nulled after release, but the synth is not, so
     * resetState and shutdown run on every call. playbackController is expected to exist whenever
     * synth does, which holds once setInstrument has run.
     */
    public void releaseAudio() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        if (synth != null) {
            this.playbackController.resetState();
            this.synth.shutdown();
        }

        // Mirrors the API check under which midiConnection is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MidiPortReceiver midiInputReceiver = this.midiConnection.connection.portConnection;
            if (midiInputReceiver != null) {
                midiInputReceiver.close();
            }
        }
    }

    // each key row is as wide as all its keys: with a size to fill, a RecyclerView in the scroll view binds only a screenful
    public final void fitKeyRows() {
        // Example: 150 px keys and 52 white items make the white row 7800 px wide.
        ViewGroup.LayoutParams whiteRowParams = whiteKeysRecycler.getLayoutParams();
        whiteRowParams.width = keyWidth * whiteKeysAdapter.getItemCount();
        whiteKeysRecycler.setLayoutParams(whiteRowParams);
        ViewGroup.LayoutParams blackRowParams = blackKeysRecycler.getLayoutParams();
        blackRowParams.width = keyWidth * blackKeysAdapter.getItemCount();
        blackKeysRecycler.setLayoutParams(blackRowParams);
    }

    /**
     * Makes the keyboard container as tall as the screen, converted from dp to px, and gives the
     * black row 3/7 of that height. The division happens first, so 1000 px gives 142 × 3 = 426. It
     * computes the same key width as updateKeyLayout.
     */
    public final void updateLayoutSizes() {
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        ViewGroup.MarginLayoutParams keyboardContainerParams = (ViewGroup.MarginLayoutParams) playerContainer.getLayoutParams();
        keyboardContainerParams.height = AppUtils.dpToPx(this, screenHeight);
        playerContainer.setLayoutParams(keyboardContainerParams);

        ViewGroup.MarginLayoutParams blackKeyParams = (ViewGroup.MarginLayoutParams) blackKeysContainer.getLayoutParams();
        blackKeyParams.height = keyboardContainerParams.height / 7 * 3;
        int keysPerScreen = getKeysPerScreen(this);
        int w = screenWidth / keysPerScreen;
        w = AppUtils.dpToPx(this, w);
        this.keyWidth = w;
        AppPrefs.putInt(getApplicationContext(), "pKeyWidth", w);
        // With a 150 px key, the black row gets a 75 px left margin and a −75 px right margin, so
        // its keys sit half a key to the right of the white ones.
        int marginSize = this.keyWidth / 2;
        int left = marginSize;
        blackKeyParams.setMargins(left, 0, -marginSize, 0);
        blackKeysContainer.setLayoutParams(blackKeyParams);
    }

    /**
     * Order matters: the driver is opened before the KeyViewManager is built on the synth, and the
     * touch handler wraps that manager. recordButton, midiDeviceIndex and both view models must
     * already be set, which onResume does before calling this.
     */
    public void setInstrument(int instrument) {
        this.currentInstrument = instrument;
        this.instrumentButton.setImageDrawable(getApplicationContext().getResources().getDrawable(AppUtils.getInstrumentIconRes(this.currentInstrument), getTheme()));
        this.synth.openDriver(this);
        KeyViewManager midiKeyEventHandler = new KeyViewManager(this.synth);
        this.keyPressHandler = midiKeyEventHandler;
        this.keyTouchHandler = new PianoTouchHandler(midiKeyEventHandler);
        // Volume comes from the "pianoVolumeV" preference, 88 by default.
        this.synth.setVolume(getVolume());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.midiConnection = new MidiDeviceListController(this, this.synth, false);
        }

        connectMidiButton = (ImageButton) findViewById(R.id.connect_to_midi_device);
        // The button gets a listener only where the MIDI device API exists; otherwise it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            this.connectMidiButton.setOnClickListener(new PianoMetronomeClickListener(this));
        else
            this.connectMidiButton.setVisibility(View.GONE);
        this.playbackController = new RecordingController(
                this, midiDeviceIndex, recordButton, this.synth, songViewModel, learnViewModel
        );
        playbackController.observeLatestSong(this);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Up to 20 sounds may play at the same time.
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(20)
                .setAudioAttributes(audioAttributes)
                .build();
        try {
            // A missing or unreadable asset only prints the stack trace, and setup carries on
            // without a new metronome sound.
            this.metronomeSoundId = this.soundPool.load(getAssets().openFd("sound/common/metronome.mp3"), 0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stored slider position defaults to 40. The key width defaults to 0 before any layout
        // pass has saved one, and then the initial scroll offset is 0.
        int progressHolder = AppPrefs.getInt(getApplicationContext(), "pianoScrollSliderPos", 40);
        int keyWd = AppPrefs.getInt(getApplicationContext(), "pKeyWidth", 0);
        this.pianoSeekBar.setProgress(progressHolder);

        // The slider counts two steps per white key. Example: position 40 with 150 px keys gives
        // 20 × 150 = 3000 px. The post waits 3 s, the same delay onResume uses for its loading
        // overlay.
        progressHolder = (progressHolder / 2) * keyWd;
        int finalProgressHolder = progressHolder;
        keyboardScrollView.postDelayed(new ScrollRunnable(this, finalProgressHolder), 3000);

    }

    /**
     * Also used as the volume dialog's starting slider value and label.
     */
    public final int getVolume() {
        int volume;
        volume = AppPrefs.getInt(getApplicationContext(), "pianoVolumeV", 88);

        return volume;
    }

    /**
     * Shows the stored visible-key count. The decrement, increment and reset listeners all receive
     * the same TextView holding that count.
     */
    public static void showVizKeysDialog(PianoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_viz_piano_keys);
        DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close)
                .setOnClickListener(new PianoDialogDoneListener(activity, dialog));
        ((TextView) dialog.findViewById(R.id.dialog_title))
                .setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_viz_keys));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.show();
        TextView decrease = (TextView) dialog.findViewById(R.id.viz_keys_decrease);
        TextView current = (TextView) dialog.findViewById(R.id.viz_keys_current);
        TextView increase = (TextView) dialog.findViewById(R.id.viz_keys_increase);
        TextView reset = (TextView) dialog.findViewById(R.id.viz_keys_reset_default);
        int visKeys = AppPrefs.getVisibleKeys(activity);
        current.setText(String.valueOf(visKeys));
        decrease.setOnClickListener(new TempoDecrementListener(activity, current));
        increase.setOnClickListener(new TempoIncrementListener(activity, current));
        reset.setOnClickListener(new ResetTempoListener(activity, current));
    }

    /**
     * Any stored label other than "ABCD_Style" or "doReMi", including the "noKey" that
     * onKeysLabelClicked writes, checks the "none" button.
     */
    public static void showKeyLabelDialog(PianoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_keys_label);
        DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close)
                .setOnClickListener(new DisableAndDismissListener(activity, dialog));
        ((TextView) dialog.findViewById(R.id.dialog_title))
                .setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_key_label));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        String prefKeyLabel = AppPrefs.getString(activity.getApplicationContext(), "keyLabel", "ABCD_Style");
        ((RadioButton) dialog.findViewById(
                prefKeyLabel.equals("ABCD_Style") ? R.id.radioButton_abcd :
                        prefKeyLabel.equals("doReMi") ? R.id.radioButton_doremi : R.id.radioButton_none
        )).setChecked(true);

        dialog.show();
    }

    /**
     * The song title is appended to the delete message after a colon.
     */
    public static void showDeleteSongDialog(PianoActivity activity, SongEvent songInfo) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.delete_midi_song_message) + ": " + songInfo.title)
                .setTitle(activity.getString(R.string.delete_midi_song_title))
                .setNegativeButton(activity.getString(R.string.action_cancel), new NoOpDialogListener(activity))
                .setPositiveButton(activity.getString(R.string.action_ok), new RecordingDeleteConfirmListener(activity, songInfo)).show();
    }

    /**
     * Maps 0..100 to round(x × 2.1 + 70), clamped to 70..280 and, when scrollKeys is true, floored
     * to a multiple of 5. Examples: 50 gives 175.0, so 175; 40 gives 154.0, which becomes 150 when
     * flooring. Negative input ends at 70 and input above 100 ends at 280.
     */
    public static int computeKeyWidth(PianoActivity activity,int screenWidth, Boolean scrollKeys) {
        int modifiedScreenWidth = screenWidth;
        int batchOf5 = 5;
        String checkModifiedScreenWidth = String.valueOf(modifiedScreenWidth);
        if (checkModifiedScreenWidth.contains(".")) {
            checkModifiedScreenWidth.replace(",", ".");
            modifiedScreenWidth = Integer.valueOf(checkModifiedScreenWidth);
        }
        float scaledWidth = (float) (modifiedScreenWidth * 2.1) + 70;
        String checkModifiedWidth = String.valueOf(scaledWidth);
        if (checkModifiedWidth.contains(".")) {
            checkModifiedWidth.replace(",", ".");
            scaledWidth = Float.valueOf(checkModifiedWidth);
        }
        modifiedScreenWidth = AppUtils.roundFloat(scaledWidth);
        if (modifiedScreenWidth > 280) {
            modifiedScreenWidth = 280;
        }

        if (modifiedScreenWidth < 70) {
            modifiedScreenWidth = 70;
        }
        // Integer division drops the remainder, e.g. 154 / 5 * 5 = 150.
        if (true == scrollKeys) {
            modifiedScreenWidth = (modifiedScreenWidth / batchOf5) * batchOf5;
        }
        return modifiedScreenWidth;
    }

    /**
     * Here setupDialog is given the title id and the close button is wired separately. Each call
     * points tempoSeekBar at this dialog's slider, replacing any earlier one.
     */
    public static void showTempoDialog(PianoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_tempo);
        ((TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title))
                .setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_tempo));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissSetRateListener(activity, dialog));
        dialog.show();
        TextView current = (TextView) dialog.findViewById(R.id.viz_keys_current);
        // The label shows tempo × 100 floored to a multiple of 5: 1.0 shows 100, and 1.23 gives
        // 123, then 120.
        int finalValue = (int) (activity.readTempo() * 100) / 5 * 5;
        current.setText(String.valueOf(finalValue));
        activity.tempoSeekBar = (AppCompatSeekBar) dialog.findViewById(R.id.tempoSlider);
        // The slider runs 0..100 over a tempo of 0..2.8, so the default 1.0 lands near 35.7 before
        // rounding.
        float readValue = activity.readTempo() / 2.8f * 100;
        activity.tempoSeekBar.setProgress(AppUtils.roundFloat(readValue));
        activity.tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekBarListener(activity, current));
    }

    public final float readTempo() {
        return AppPrefs.getFloat(getApplicationContext(), "tempoV", 1.0f);
    }

    /**
     * The label and the slider both start from the stored volume, and volumeSeekBar is pointed at
     * this dialog's slider.
     */
    public static void showVolumeDialog(PianoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_piano_volume);
        ((TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title))
                .setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_volume));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissRefreshListener(activity, dialog));
        dialog.show();
        TextView current = (TextView) dialog.findViewById(R.id.viz_keys_current);
        int soundVolume = activity.getVolume();
        current.setText(String.valueOf(soundVolume));
        activity.volumeSeekBar = (AppCompatSeekBar) dialog.findViewById(R.id.volumeSlider);
        activity.volumeSeekBar.setProgress(soundVolume);
        activity.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(activity, current));
    }

    /**
     * Writes the visible white-key count under "visKeys".
     */
    public static void saveVisibleKeys(PianoActivity activity,int numberOfKeys) {
        AppPrefs.putInt(activity.getApplicationContext(), "visKeys", numberOfKeys);
    }

    public void showSnackbar(String snackBarMessage) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(this.parentView, snackBarMessage, 0);
        snackbar.setActionTextColor(getResources().getColor(R.color.yellow_800));
        ColorStateList colorSnackMessage = ColorStateList.valueOf(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        snackbar.getView().setBackgroundTintList(colorSnackMessage);
        snackbar.setTextColor(getResources().getColor(R.color.colorWhite));
        snackbar.show();
    }

    /**
     * Sends one standard three-byte MIDI channel message to the connected device: a status byte
     * (0x90 note on, 0x80 note off on channel 1), the note, then MidiPlayer.volume as velocity.
     * Each value is cast to a byte, keeping its low 8 bits. The timestamp is System.nanoTime. A
     * send failure is logged and not rethrown.
     */
    public final void writeMidiData(int command, int data) {
        byte[] buffer = new byte[3];

        buffer[0] = (byte) (command);
        buffer[1] = (byte) (data);
        buffer[2] = (byte) (MidiPlayer.volume);
        try {
            this.midiConnection.connection.receiver.send(buffer, 0, buffer.length, System.nanoTime());
        } catch (IOException e) {
            e.printStackTrace();
            SnackbarHelper.logError("LearnActivity::writeMidiData " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Audio is released before leaving so the synth and SoundPool do not keep running behind
        // the home screen.
        releaseAudio();
        Bundle bundle = new Bundle();
        ActivityNavigator.navigate(this, HomeActivity.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // This screen's own entry is removed and the account entry is hidden.
        menu.removeItem(menu.findItem(R.id.header_menu_play_piano).getItemId());
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Usually runs after onStop has already released; the null check keeps the pool from being
        // released twice.
        releaseAudio();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Audio is released for every item, including items the helper does not handle and passes
        // to the superclass.
        releaseAudio();
        boolean helperItemSelected = AppUtils.handleMenuItem(this,item);
        if (!helperItemSelected) {
            return super.onOptionsItemSelected(item);
        }
        return helperItemSelected;
    }

    /**
     * Checked buttons store one of three label values; a view that reports unchecked changes
     * nothing.
     */
    public void onKeysLabelClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        if (checked) {
            switch (view.getId()) {
                case R.id.radioButton_abcd:
                    AppPrefs.putString(getApplicationContext(), "keyLabel", "ABCD_Style");
                    break;
                case R.id.radioButton_doremi:
                    AppPrefs.putString(getApplicationContext(), "keyLabel", "doReMi");
                    break;
                case R.id.radioButton_none:
                    AppPrefs.putString(getApplicationContext(), "keyLabel", "noKey");
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseAudio();
    }

    /**
     * All setup is done here rather than in onCreate, so views, listeners, synth and key rows are
     * rebuilt each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The screen stays awake unless the preference was turned off; the default is on.
        if (AppPrefs.getBoolean(getApplicationContext(), "keep_screen_awake_", true)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar();

        toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_40);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        setupLoadingView = findViewById(R.id.page_loading_frameLayout);
        // The loading overlay is shown straight away and handed to HideViewRunnable after 3 s.
        setupLoadingView.setVisibility(View.VISIBLE);
        setupLoadingText = findViewById(R.id.page_loading_setting_up);
        setupLoadingText.setVisibility(View.VISIBLE);
        setupLoadingText.setText(getString(R.string.intro_play_midi_piano));
        Handler hideViewHandler = new Handler(Looper.myLooper());
        hideViewHandler.postDelayed(new HideViewRunnable(this),3000);

        parentView = findViewById(R.id.parent_view);
        // On first run the 777 sentinel is replaced by instrument 0, and 0 is saved.
        currentInstrument = AppPrefs.getInt(this, "currInstr", 777);
        if (currentInstrument == 777) {
            AppPrefs.putInt(this, "currInstr", 0);
            currentInstrument = 0;
        }
        pianoSeekBar = (AppCompatSeekBar) findViewById(R.id.pianoSlider);
        keyboardScrollView = findViewById(R.id.scrollView);
        playPauseButton = findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new PlayToggleListener(this));
        ImageButton recordingToggle = findViewById(R.id.current_key_label);
        recordingToggle.setOnClickListener(new KeyLabelClickListener(this));
        ImageButton repeatToggle = findViewById(R.id.current_viz_piano_keys);
        repeatToggle.setOnClickListener(new VizKeysClickListener(this));
        tempoButton = findViewById(R.id.current_tempo);
        tempoButton.setOnClickListener(new TempoClickListener(this));
        volumeButton = findViewById(R.id.current_volume);
        volumeButton.setOnClickListener(new PianoRecordClickListener(this));
        recordButton = findViewById(R.id.current_record);
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        saveNotesButton = findViewById(R.id.current_notes_save);
        saveNotesButton.setOnClickListener(new SaveSongClickListener(this));
        myRecordedSongsButton = findViewById(R.id.list_my_recorded_songs);
        myRecordedSongsButton.setOnClickListener(new RecordingListOpenListener(this));
        instrumentButton = findViewById(R.id.current_instrument);
        instrumentButton.setOnClickListener(new PianoMenuClickListener(this));
        scrollBackStepButton = findViewById(R.id.piano_scroll_back_step);
        scrollBackStepButton.setOnClickListener(new PianoPlaybackClickListener(this));
        scrollBackLeapButton = findViewById(R.id.piano_scroll_back_leap);
        scrollBackLeapButton.setOnClickListener(new PianoPlayClickListener(this));
        scrollForwardStepButton = findViewById(R.id.piano_scroll_forward_step);
        scrollForwardStepButton.setOnClickListener(new PianoToggleClickListener(this));
        scrollForwardLeapButton = findViewById(R.id.piano_scroll_forward_leap);
        scrollForwardLeapButton.setOnClickListener(new PianoToggleBothClickListener(this));
        pianoSeekBar.setAlpha(0.7f);
        pianoSeekBar.setOnSeekBarChangeListener(new PianoTempoSeekBarListener(this));
        // The previous synth is shut down before it is replaced, so a resume does not leave two
        // running.
        if (synth != null) {
            synth.shutdown();
        }
        synth = new MidiPlayer();
        midiViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        midiDeviceIndex = AccountViewModel.getLoggedInUserId(this);

        // The view models are only looked up when missing, keeping the same instances across
        // resumes of this activity.
        if (songViewModel == null) {
            songViewModel = new ViewModelProvider(this).get(SheetMusicViewModel.class);
        }
        if (learnViewModel == null) {
            learnViewModel = new ViewModelProvider(this).get(SongRenameViewModel.class);
        }

        instrumentButton = findViewById(R.id.current_instrument);
        playerContainer = findViewById(R.id.player_container);
        blackKeysContainer = findViewById(R.id.container_recycler_key_black);
        // Orientation 0 is horizontal and not reversed, so each row lays its keys out side by
        // side.
        this.whiteKeysLayoutManager = new LinearLayoutManager(this, 0, false);
        this.blackKeysLayoutManager = new LinearLayoutManager(this, 0, false);
        this.whiteKeysRecycler = findViewById(R.id.recycler_key_white);
        this.whiteKeysRecycler.setLayoutManager(this.whiteKeysLayoutManager);
        this.whiteKeysAdapter = new WhiteKeyAdapter(this);
        this.whiteKeysRecycler.setAdapter(this.whiteKeysAdapter);
        this.blackKeysRecycler = findViewById(R.id.recycler_key_black);
        this.blackKeysRecycler.setLayoutManager(this.blackKeysLayoutManager);
        this.blackKeysAdapter = new BlackKeyAdapter(this);
        this.blackKeysRecycler.setAdapter(this.blackKeysAdapter);
        // Scrolling is switched off on the scroll view and both rows; the keyboard moves only
        // through scrollTo and scrollBy in the helpers below.
        this.keyboardScrollView.setEnableScrolling(false);
        this.whiteKeysRecycler.setEnableScrolling(false);
        this.blackKeysRecycler.setEnableScrolling(false);
        this.whiteKeysAdapter.keyListener = new PianoTouchListener(this);
        this.blackKeysAdapter.keyListener = new TouchEventListener(this);
        // Sizes the containers and sets keyWidth before the key lists are filled and measured.
        updateLayoutSizes();
        ArrayList<Integer> keyboardAView = new ArrayList<>();

        // appendKeyIndex adds the index to the list and returns the next index
        for (int i = 1; i <= 52; i = DialogHelper.appendKeyIndex(i, keyboardAView, i, 1)) {
        }
        this.whiteKeysAdapter.keyIds = keyboardAView;
        this.whiteKeysAdapter.notifyDataSetChanged();
        keyboardAView = new ArrayList<>();
        // The black row uses the next block of indices, 53 up to 104.
        for (int i = 53; i <= 104; i = DialogHelper.appendKeyIndex(i, keyboardAView, i, 1)) {
        }
        this.blackKeysAdapter.keyIds = keyboardAView;
        this.blackKeysAdapter.notifyDataSetChanged();
        // Passes false so no touch rectangles are registered before the views have a position on
        // screen.
        updateKeyLayout(false);
        // Runs last because it needs recordButton, the view models and midiDeviceIndex set above.
        setInstrument(this.currentInstrument);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the pointer that caused this event. Negative coordinates are clamped to 0. From
        // API 29, raw screen coordinates replace view-relative ones.
        int eventPointerIndex = event.getActionIndex();
        int eventPointerId = event.getPointerId(eventPointerIndex);
        int eventX = (int) Math.max(event.getX(eventPointerIndex), 0);
        int eventY = (int) Math.max(event.getY(eventPointerIndex), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            eventX = (int) Math.max(event.getRawX(eventPointerIndex), 0);
            eventY = (int) Math.max(event.getRawY(eventPointerIndex), 0);
        }
        int touchedX = 0;
        // During a drag, x is the anchor key's centre (left edge plus half a key), and dragOffset
        // is reset to the anchor's left minus the touch x. Before API 29, the black container's
        // screen y is added to the y value.
        if (dragCount > 0) {
            int left = dragAnchorView.getLeft();
            touchedX = left + (keyWidth / 2);
            dragOffset = dragAnchorView.getLeft() - eventX;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                int[] position = new int[2];
                blackKeysContainer.getLocationOnScreen(position);
                eventY += position[1];
            }
        } else {
            // Outside a drag, x is shifted by the stored offset and half a key. Example: touch
            // 400, offset −30 and 150 px keys give 400 − 30 + 75 = 445.
            touchedX = eventX + dragOffset + (keyWidth / 2);
        }
        if (touchDragInit) {
            dragCount = 0;
        }
        // A negative x is consumed without reaching the key handler.
        if (touchedX < 0) {
            return true;
        }
        this.keyTouchHandler.handleTouch(getApplicationContext(), event, touchedX, eventY, eventPointerId, keyWidth, dragOffset);
        // With a device receiver present and autoConnect off, the key pressed by the handler is
        // sent as a note-on, and the released keys as note-offs. The static flags and the list are
        // cleared so each note goes out once. The note is the NoteTables.keyIndex value plus 20,
        // so a mapped 40 sends note 60.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MidiDeviceListController midiConnection = this.midiConnection;
            if (midiConnection.connection.receiver != null && !midiConnection.autoConnect) {
                if (SequenceTouchHandler.touchActive) {
                    int touchValue = SequenceTouchHandler.lastPressedKey;
                    touchValue = NoteTables.keyIndex.get(touchValue);
                    this.writeMidiData(0x90, touchValue + 20);
                    SequenceTouchHandler.touchActive = false;
                }
                if (SequenceTouchHandler.touchReleased) {
                    for (int key : SequenceTouchHandler.releasedKeys) {
                        key = NoteTables.keyIndex.get(key);
                        this.writeMidiData(0x80, key + 20);
                    }
                    SequenceTouchHandler.releasedKeys.clear();
                    SequenceTouchHandler.touchReleased = false;
                }
            }
        }
        // Every touch is reported as consumed.
        return true;
    }

    /**
     * keyNo is a slider position, two per white key, so the target key is keyNo / 2. Above 60 it
     * is pulled back by keysPerScreen − 2 × (keysPerScreen / 6). Example: 7 keys give 7 − 2 = 5,
     * so keyNo 70 scrolls to key 30, i.e. 30 × the stored width. The position is then saved as the
     * slider preference.
     */
    public static void scrollToKey(PianoActivity activity, int keyNo) {

        int keyWd = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);
        int keysPerScreen = getKeysPerScreen(activity);
        int keyIndex = keyNo / 2;
        int adjust = keysPerScreen - (keysPerScreen / 6) * 2;
        if (keyNo > 60) {
            keyIndex -= adjust;
        }
        activity.keyboardScrollView.scrollTo(keyWd * keyIndex,0);
        activity.updateKeyLayout(false);
        AppPrefs.putInt(activity.getApplicationContext(),"pianoScrollSliderPos",keyNo);

    }

    /**
     * Moves by one key, or by one key less than a screenful when moveBy3 is set, backwards when
     * scrollAhead is false. It then reads the clamped scrollX back and turns it into a slider
     * position. Example: 150 px keys, scrollX 4500 and 7 keys give 30 × 2 + 2 = 62, which is above
     * 60, so 62 + 4 × 1 + 7 = 73. The stored key width must be non-zero here.
     */
    public static void scrollPiano(PianoActivity activity, boolean moveBy3, boolean scrollAhead) {
        int keyWd = AppPrefs.getInt(activity.getApplicationContext(), "pKeyWidth", 0);
        int keysPerScreen = getKeysPerScreen(activity);
        int widthOfScreenMinusOne = 0;
        if (moveBy3) {
            widthOfScreenMinusOne = (keyWd * keysPerScreen) - keyWd;
        } else {
            widthOfScreenMinusOne = keyWd;
        }
        int scrollKeyboardBy;
        if (!scrollAhead) {
            scrollKeyboardBy = (widthOfScreenMinusOne * -1);
        } else {
            scrollKeyboardBy = widthOfScreenMinusOne;
        }
        // The vertical argument is the view's current scrollY, so only the horizontal position
        // changes.
        activity.keyboardScrollView.scrollBy(scrollKeyboardBy, activity.keyboardScrollView.getScrollY());
        activity.updateKeyLayout(false);
        int keyNoDetectedDragged = (activity.keyboardScrollView.getScrollX() / keyWd);
        int tolerance = keysPerScreen / 6;
        keyNoDetectedDragged = keyNoDetectedDragged * 2;
        keyNoDetectedDragged += 2;
        if (keyNoDetectedDragged > 90) {
            keyNoDetectedDragged += keysPerScreen * 2;
        } else if (keyNoDetectedDragged > 60) {
            keyNoDetectedDragged += (tolerance * 4);
            keyNoDetectedDragged += keysPerScreen;
        } else if (keyNoDetectedDragged > 50) {
            keyNoDetectedDragged += (tolerance * 2);
            keyNoDetectedDragged += keysPerScreen;
        }
        activity.pianoSeekBar.setProgress(keyNoDetectedDragged);
        AppPrefs.putInt(activity.getApplicationContext(), "pianoScrollSliderPos", keyNoDetectedDragged);
    }

    /**
     * Audio is released before the song screen opens. The song's id and title, an isLoading flag
     * of 0 and the "my songs" artist string travel in the bundle.
     */
    public final void startLearnMode(SongEvent songInfo) {
        releaseAudio();
        AppPrefs.putString(getApplicationContext(), "modePLayOrLearn", "modeLearn");
        Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", songInfo.songId);
        bundle.putString("playingNowSong", songInfo.title);
        bundle.putInt("isLoading", 0);
        bundle.putString("playingNowSongBy", getString(R.string.my_songs_artist));
        ActivityNavigator.navigate(this, ViewMyRecordedMidiMusicActivity.class, bundle);
    }

    /**
     * Mode 1 is stored before startLearnMode navigates; startWatchingSong stores 2 instead.
     */
    public final void startPlayingSong(SongEvent selSong) {
        AppPrefs.putInt(getApplicationContext(), "isPlayingOrWatching", 1);
        startLearnMode(selSong);
    }

    public final void startWatchingSong(SongEvent selSong) {
        AppPrefs.putInt(getApplicationContext(), "isPlayingOrWatching", 2);
        startLearnMode(selSong);
    }

    /**
     * The visible white-key count that every width and scroll calculation here divides by.
     */
    public static int getKeysPerScreen(PianoActivity pianoActivity) {
        return AppPrefs.getVisibleKeys(pianoActivity);
    }

    public static void openMenu(PianoActivity activity) {
        activity.openOptionsMenu();
    }

    public static void openOptions(PianoActivity activity) {
        showVizKeysDialog(activity);
    }

    /**
     * Audio is released before the settings screen opens.
     */
    public static void openSettings(PianoActivity activity) {
        activity.releaseAudio();
        ActivityNavigator.navigate(activity, SettingsActivity.class, new Bundle());
    }

    // the number of white keys on screen
    public static int getTempo(PianoActivity activity) {
        return getKeysPerScreen(activity);
    }

    /**
     * Stores the number of white keys shown, through saveVisibleKeys.
     */
    public static void setTempo(PianoActivity activity, int numberOfKeys) {
        saveVisibleKeys(activity, numberOfKeys);
    }

    // the metronome rate
    public static float getTempoRate(PianoActivity activity) {
        return activity.readTempo();
    }

    // the key label dialog closes: the keys are bound again with the chosen labels
    public static void setEnabledState(PianoActivity activity, Boolean scrollKeyboard) {
        activity.updateKeyLayout(scrollKeyboard);
    }

    // tempo slider 0..100 -> beats per minute 70..280
    public static int convertTempo(PianoActivity activity, int progress, Boolean roundTo5) {
        return computeKeyWidth(activity, progress, roundTo5);
    }

    /**
     * Only resizes the containers and the key width; the rows are neither rebound nor widened,
     * unlike setChanged.
     */
    public final void applyChanges() {
        updateLayoutSizes();
    }

    /**
     * Passing true also registers the key touch rectangles, which needs the rows to be laid out.
     */
    public final void setChanged(boolean scrollKeyboard) {
        updateKeyLayout(scrollKeyboard);
    }
}
