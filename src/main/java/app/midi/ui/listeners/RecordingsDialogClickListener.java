/*
 * Opens the recordings dialog on the MIDI device screen. The dialog is built and sized to the
 * screen. A new RecordingAdapter is stored on the activity, bound to a vertical RecyclerView and
 * given rename, play, learn, delete and export callbacks. The recordings LiveData for the
 * activity's connectedDeviceCount is then observed to fill the list, and the dialog is shown.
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
import app.ui.adapter.RecordingAdapter;
import app.model.SongEvent;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;

import java.util.List;

public class RecordingsDialogClickListener implements View.OnClickListener {

    private final ViewMidiDeviceActivity activity;

    public RecordingsDialogClickListener(ViewMidiDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.setContentView(R.layout.dialog_midi_music_list);

            // setupDialog returns the view for the id passed, here the close button.
            final View closeButton = DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_btn_close);

            closeButton.setOnClickListener(new DismissDialogClickListener(activity, dialog));

            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            // The title is looked up directly because setupDialog was handed the close button's
            // id.
            titleView.setText(activity.getApplicationContext().getResources().getString(R.string.page_title_recordings));

            app.util.AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));


            // for the history list first
            activity.deviceConnectionHelper = new RecordingAdapter(activity);

            // ui
            activity.historyRecycler = (RecyclerView)dialog.findViewById(R.id.page_recyclerview);
            // Each open creates a fresh adapter and recycler binding on the activity, replacing
            // the ones from any earlier dialog.
            activity.historyRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.historyRecycler.setAdapter(activity.deviceConnectionHelper);

            activity.deviceConnectionHelper.renameListener= new MidiItemSelectListener(activity);

            // The play and learn callbacks receive this dialog as well as the activity; rename,
            // delete and export get only the activity.
            activity.deviceConnectionHelper.playListener= new DismissingItemClickCallback(activity, dialog);

            activity.deviceConnectionHelper.learnListener = new DismissingDeviceCallback(activity, dialog);

            activity.deviceConnectionHelper.deleteListener= new DeviceItemCallback(activity);

            activity.deviceConnectionHelper.exportListener = new MidiDeviceCallback(activity);

                // connectedDeviceCount is the argument used to query the recordings list.
                final LiveData<List<SongEvent>> data = activity.songListViewModel.getRecordings(activity.connectedDeviceCount);

                // The observer gets the dialog and this LiveData along with the activity. It is
                // bound to the activity's lifecycle, so it only receives values while the activity
                // is active.
                data.observe(activity, new MidiDeviceListObserver(activity, dialog, data));

            // The dialog is shown once observation is set up; rows fill in when the LiveData
            // delivers a list.
            dialog.show();
    }
}
