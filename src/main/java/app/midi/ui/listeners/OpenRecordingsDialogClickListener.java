/*
 * Opens a dialog listing the user's recordings. Each click builds a new dialog and
 * RecordingAdapter, stores the adapter and its RecyclerView on the activity, and attaches five row
 * handlers. It then observes the recordings view model for the current user, and MusicListObserver
 * receives both the dialog and the LiveData. The dialog is shown last, once everything is wired.
 */
package app.midi.ui.listeners;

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
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class OpenRecordingsDialogClickListener implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;

    public OpenRecordingsDialogClickListener(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Dialog dialog = DialogHelper.createDialog(activity, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_midi_music_list);
        // Here setupDialog returns the view with id dialog_btn_close, which gets the cancel
        // listener.
        View close = DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close);
        close.setOnClickListener(new AssessmentCancelClickListener(activity, dialog));

        TextView pageTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        AppUtils.resizeToScreen(activity, DialogHelper.setupTitle(activity, R.string.page_title_recordings, pageTitle, dialog, R.id.parent_view_dialog));

        // A fresh adapter replaces any earlier one on the activity, so activity.recordingAdapter
        // always refers to the list in the latest dialog.
        activity.recordingAdapter = new RecordingAdapter(activity);
        activity.recordingRecycler = (RecyclerView) dialog.findViewById(R.id.page_recyclerview);
        activity.recordingRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.recordingRecycler.setAdapter(activity.recordingAdapter);

        activity.recordingAdapter.renameListener = new AssessmentItemListener(activity);
        // The play and learn handlers also receive the dialog; the rename, delete and export
        // handlers get only the activity.
        activity.recordingAdapter.playListener = new AssessmentConfirmListener(activity, dialog);
        activity.recordingAdapter.learnListener = new AssessmentDialogListener(activity, dialog);
        activity.recordingAdapter.deleteListener = new AssessmentSelectListener(activity);
        activity.recordingAdapter.exportListener = new AssessmentItemClickListener(activity);

        LiveData<List<SongEvent>> liveData = activity.recordingsViewModel.getSheetMusicList(activity.userId);
        // The activity is the lifecycle owner, so delivery to MusicListObserver stops when the
        // activity is destroyed.
        liveData.observe(activity, new MusicListObserver(activity, dialog, liveData));

        dialog.show();
    }
}
