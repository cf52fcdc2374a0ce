/*
 * Builds and shows the song list dialog. It wires the close button, sizes the title to the screen
 * and attaches a new SongsAdapter to the dialog's recycler view. The adapter's learn and play
 * callbacks both get the dialog, so a selection can act on it. The songs come later from
 * songsByGenre, called with scrollStep, through an observer that holds the dialog and the same
 * LiveData.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.helper.DialogHelper;

import app.instrument.ui.SongsAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class MidiListDialogClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        final LearnActivity currentActivity = activity;
        final Dialog dialog =
                DialogHelper.createDialog(currentActivity,Window.FEATURE_ACTION_MODE_OVERLAY,R.layout.dialog_midi_music_list);
        DialogHelper.setupDialog(0,dialog.getWindow(),dialog,true,R.id.dialog_btn_close)
                .setOnClickListener(new DialogDismissListener(currentActivity,dialog));
        AppUtils.resizeToScreen(currentActivity,DialogHelper.setupTitle(currentActivity,R.string.page_title_lesson_songs,(TextView)dialog.findViewById(R.id.dialog_title),dialog,R.id.parent_view_dialog));
        // The adapter and recycler view are stored in activity fields, so each click replaces
        // those from an earlier dialog.
        currentActivity.midiDeviceHolder = new SongsAdapter(currentActivity.getApplicationContext());
        currentActivity.spareRecycler = dialog.findViewById(R.id.page_recyclerview);
        // An orientation of 1 gives a vertical list, and false keeps the order unreversed.
        currentActivity.spareRecycler.setLayoutManager(new LinearLayoutManager(currentActivity, 1, false));
        currentActivity.spareRecycler.setAdapter(currentActivity.midiDeviceHolder);
        currentActivity.midiDeviceHolder.learnCallback = new SongSelectListener(currentActivity,dialog);
        currentActivity.midiDeviceHolder.playCallback = new ItemSelectListener(currentActivity,dialog);
        final LiveData listData = currentActivity.songDetailViewModel.songsByGenre(currentActivity.scrollStep);
        // The observer is registered before the dialog is shown, so the list can fill in while the
        // dialog is already open.
        listData.observe(currentActivity,new UniqueSongsObserver(currentActivity,dialog, listData));
        dialog.show();
    }

    public final LearnActivity activity;

    public MidiListDialogClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
