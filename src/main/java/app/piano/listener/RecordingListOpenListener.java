/*
 * Builds and shows a new recordings dialog on every click: it inflates the list layout, sizes it
 * to the screen, installs a fresh RecordingAdapter on the activity with five row-action handlers,
 * and observes the recordings for the current midiDeviceIndex. RecordingsLoadObserver later fills
 * the list or reveals the empty message.
 */
package app.piano.listener;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DialogHelper;

import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

import java.util.List;

public class RecordingListOpenListener implements View.OnClickListener {
    public final PianoActivity activity;

    public RecordingListOpenListener(PianoActivity activity) {
        this.activity = activity;
    }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        final PianoActivity act = activity;
        final Dialog dialog = new Dialog(act);

        // The window feature has to be requested before setContentView; Android throws if a
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_midi_music_list);
        View dialogCancel = DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close);
        dialogCancel.setOnClickListener(new PianoDialogCancelListener(act, dialog));
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(act.getApplicationContext().getResources().getString(R.string.page_title_recordings));

        final View container = dialog.findViewById(R.id.parent_view_dialog);
        AppUtils.resizeToScreen(activity, container);

        // The new adapter replaces any earlier one on the activity, so the delete, rename and load
        // handlers reach the list now on screen through act.unusedKeyData.
        act.unusedKeyData = new RecordingAdapter(act);
        act.unusedRecycler = dialog.findViewById(R.id.page_recyclerview);
        final RecyclerView recycler = act.unusedRecycler;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(act.unusedKeyData);
        // Rename goes to RecordingRenameHandler, play to RecordingShareHandler, learn to
        // RecordingEditHandler, delete to RecordingSelectHandler and export to
        // RecordingPlayHandler; play and learn also get the dialog so they can close it.
        act.unusedKeyData.renameListener = new RecordingRenameHandler(act);
        act.unusedKeyData.playListener = new RecordingShareHandler(act, dialog);
        act.unusedKeyData.learnListener = new RecordingEditHandler(act, dialog);
        act.unusedKeyData.deleteListener = new RecordingSelectHandler(act);
        act.unusedKeyData.exportListener = new RecordingPlayHandler(act);

        LiveData<List<SongEvent>> recordings = act.songViewModel.getRecordings(act.midiDeviceIndex);
        // The observer is given the LiveData so it can remove itself after the first value, making
        // this a one-time load for each opening of the dialog.
        recordings.observe(act, new RecordingsLoadObserver(act, dialog, recordings));
        dialog.show();
    }
}
