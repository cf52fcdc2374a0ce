/*
 * Drives a recording session of played notes. It toggles static recording and paused flags, swaps
 * the record icon, and sets timing fields on the SheetMusicStore shared with MidiPlayer. Played
 * notes collect in the static SheetMusicStore.records list. saveRecording stamps them with a song
 * number one above the latest stored one, writes them and a SongRecord on the database executor,
 * and opens a rename dialog. observeLatestSong keeps pageIndex current, so it should be running
 * before a save; until a row arrives, pageIndex stays 0 and the save uses number 1.
 */
package app.midi.recording;

import androidx.lifecycle.LifecycleOwner;
import androidx.room.RoomSQLiteQuery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import app.repository.PerformanceRepository;
import app.repository.SheetMusicRepository;
import app.data.SheetMusicDaoImpl;
import app.data.SingleSongLoader;
import app.model.BaseRecord;
import app.model.SongEvent;
import app.model.SongRecord;
import app.midi.model.SheetMusicStore;
import app.midi.synth.MidiPlayer;
import app.ui.dialog.CloseClickListener;
import app.ui.dialog.SubmitTextClickListener;
import app.util.AppUtils;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;

import com.jalsanix.base_midi_library.db.ProjectDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordingController {

    /**
     * Static, so every controller shares one flag.
     */
    public static boolean recording;

    public Activity activity;
    public int instrumentId;
    public ImageView recordIcon;
    /**
     * This is the same object MidiPlayer records notes through, so flags set here decide whether
     * and how MidiPlayer logs notes.
     */
    public SheetMusicStore recordingClock;
    /**
     * Holds the largest stored recording number (column s), or 0 when none exists; saveRecording
     * adds one to it.
     */
    public int pageIndex;

    public static boolean paused;
    public SheetMusicViewModel midiHelper;
    public SongRenameViewModel sessionCallback;

    public RecordingController(Activity activity, int instrumentId, ImageView recordIcon,
                               MidiPlayer midiPlayer, SheetMusicViewModel midiHelper, SongRenameViewModel callback) {
        this.activity = activity;
        this.instrumentId = instrumentId;
        this.recordIcon = recordIcon;
        this.midiHelper = midiHelper;
        this.sessionCallback = callback;
        pageIndex = 0;
        recordingClock = midiPlayer.recorder;

    }

    public void showRecordingStarted() {
        recording = true;
        paused = false;
        // MidiPlayer checks isRecording before logging any note.
        recordingClock.isRecording = true;
        recordIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_round_record_stop_36));
    }

    public void showRecordingStopped() {
        paused = true;
        // isRecording turns false, but isPaused stays set. When showRecordingStarted turns
        // recording back on, the next sendNoteOn shifts its last-note times by the time since
        // pausedAt.
        recordingClock.pausedAt = System.currentTimeMillis();
        recordingClock.isPaused = true;
        recordingClock.isRecording = false;


        recordIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_round_record_start_36));
    }

    public void observeLatestSong(LifecycleOwner owner) {

        paused = false;
        recording = false;
        clearRecordedNotes();
        SheetMusicDaoImpl sheetMusicDao = (SheetMusicDaoImpl) midiHelper.sheetMusicRepository.sheetMusicDao;
        // Selects the single row with the largest s. The LiveData reruns the query whenever
        // midi_sheetmusic changes, so pageIndex follows each insert.
        RoomSQLiteQuery latestQuery = RoomSQLiteQuery.acquire("SELECT * FROM midi_sheetmusic Order By s DESC Limit 1", 0);
        sheetMusicDao.__db.getInvalidationTracker().createLiveData(new String[]{"midi_sheetmusic"}, false,
                new SingleSongLoader(sheetMusicDao, latestQuery)).observe(owner,
                o -> {
                    // An empty table yields null, which resets pageIndex to 0.
                    BaseRecord recent = (SongEvent) o;
                    if (recent != null) {
                        pageIndex = recent.s;
                    } else {
                        pageIndex = 0;
                    }

                });
    }

    public void saveRecording(boolean order, String songTitle) {

        // This runs even when order is false, so the session is stopped and its timing cleared
        // whether or not anything is saved.
        resetState();
        if (order) {
            // For example, a latest stored s of 5 gives songId 6 for every record in this take.
            int songId = pageIndex + 1;
            List<SongEvent> midiRecords = new ArrayList<>();
            if (SheetMusicStore.records != null && !SheetMusicStore.records.isEmpty()) {
                int section = 1;
                for (int i = 0; i < SheetMusicStore.records.size(); i = i + 1) {
                    SongEvent record = SheetMusicStore.records.get(i);
                    record.title = songTitle;
                    record.s = songId;
                    record.seq = i + 1;
                    record.barNo = section;
                    record.userId = instrumentId;
                    midiRecords.add(record);
                    // Four records make one bar. Records 1 to 4 get barNo 1 and 5 to 8 get barNo
                    // 2; at i = 3 the fourth record is done, so section becomes 2 for i = 4.
                    if ((i + 1) % 4 == 0) {
                        section = section + 1;
                    }
                }
                if (!midiRecords.isEmpty()) {
                    final SongEvent first = midiRecords.get(0);
                    SongRecord songRec = new SongRecord();
                    songRec.songId = songId;
                    songRec.title = first.title;
                    songRec.userId = first.userId;
                    SheetMusicRepository sheetMusicRepository = midiHelper.sheetMusicRepository;
                    // midiRecords is a separate list, so clearing SheetMusicStore.records at the
                    // end does not empty what the executor inserts.
                    ProjectDatabase.databaseWriteExecutor.execute(() -> sheetMusicRepository.insertRecords(midiRecords));
                    Dialog renameDialog = new Dialog(activity);
                    renameDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
                    renameDialog.setContentView(R.layout.dialog_midi_song_title);
                    // Color 0 is fully transparent, so only the layout's own background shows.
                    renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    renameDialog.setCancelable(true);
                    renameDialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new CloseClickListener(renameDialog));
                    ((TextView) renameDialog.findViewById(R.id.dialog_title))
                            .setText(activity.getApplicationContext().getResources()
                            .getString(R.string.dialog_page_title_update_midi_title));
                    AppUtils.resizeToScreen(activity, renameDialog.findViewById(R.id.parent_view_dialog));
                    renameDialog.show();
                    EditText nameInput = (EditText) renameDialog.findViewById(R.id.editText_midi_name);
                    // The field is prefilled with the title the records were just saved under.
                    // Submit is given songId so the rename targets this recording.
                    nameInput.setText(songTitle);
                    ((TextView) renameDialog.findViewById(R.id.dialog_btn_submit))
                            .setOnClickListener(new SubmitTextClickListener(renameDialog, nameInput, sessionCallback, songId));

                    PerformanceRepository songRepository = sessionCallback.repository;
                    ProjectDatabase.databaseWriteExecutor.execute(() -> songRepository.insertSong(songRec));
                    clearRecordedNotes();
                }

            }


        }
    }

    /**
     * Starts a fresh take: buffered notes are dropped and every timing field is zeroed, so the
     * next note-on restarts the clock.
     */
    public void discardRecording() {
        clearRecordedNotes();

        showRecordingStarted();
        recordingClock.noteGap = 0L;
        recordingClock.isTiming = false;
        recordingClock.lastNoteOnTime = 0L;
        recordingClock.lastNoteOffTime = 0L;
        recordingClock.pausedAt = 0L;
        recordingClock.pauseSpan = 0L;
        recordingClock.isRecording = true;

    }

    public void resetState() {
        showRecordingStopped();
        // Clearing isTiming makes the next recorded note-on start the clock afresh instead of
        // measuring a gap from stale times.
        recordingClock.noteGap = 0L;
        recordingClock.isTiming = false;
        recordingClock.lastNoteOnTime = 0L;
        recordingClock.lastNoteOffTime = 0L;
        recordingClock.pausedAt = 0L;
        recordingClock.pauseSpan = 0L;
        recordingClock.isRecording = false;
        recording = false;
        paused = false;
    }

    public void clearRecordedNotes() {
        // A null list is left as it is.
        if (SheetMusicStore.records != null) {
            SheetMusicStore.records.clear();
            SheetMusicStore.records = new ArrayList<>();
        }
    }


}
