/*
 * Builds and shows the recordings dialog. It uses the music list layout, a close button that only
 * dismisses, a title sized to the screen, and a RecordingAdapter on the dialog's recycler view.
 * Five listeners are set on the adapter. Only play and learn receive the dialog, while rename,
 * delete and export get just the activity. Recordings for the activity's level come from the view
 * model through an observer that holds both the dialog and the LiveData.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.helper.DialogHelper;

import app.ui.adapter.RecordingAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class RecordingsDialogClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        final LearnActivity currentActivity = activity;
        final Dialog dialog =
                DialogHelper.createDialog(currentActivity,Window.FEATURE_ACTION_MODE_OVERLAY,R.layout.dialog_midi_music_list);
        DialogHelper.setupDialog(0,dialog.getWindow(),dialog,true,R.id.dialog_btn_close)
                .setOnClickListener(new DismissOnlyClickListener(currentActivity,dialog));
        AppUtils.resizeToScreen(currentActivity,DialogHelper.setupTitle(currentActivity,R.string.page_title_recordings,(TextView)dialog.findViewById(R.id.dialog_title),dialog,R.id.parent_view_dialog));
        // The adapter and recycler view are kept in activity fields, so each click replaces the
        // ones from any earlier dialog.
        currentActivity.adsHelper = new RecordingAdapter(currentActivity);
        currentActivity.keysRecycler = dialog.findViewById(R.id.page_recyclerview);
        // An orientation of 1 makes the list vertical, and false keeps it unreversed.
        currentActivity.keysRecycler.setLayoutManager(new LinearLayoutManager(currentActivity, 1, false));
        currentActivity.keysRecycler.setAdapter(currentActivity.adsHelper);
        currentActivity.adsHelper.renameListener = new NoteTouchCallback(currentActivity);
        currentActivity.adsHelper.playListener = new DismissAndShowCallback(currentActivity,dialog);
        currentActivity.adsHelper.learnListener = new DismissAndShowOtherCallback(currentActivity,dialog);
        currentActivity.adsHelper.deleteListener = new ShowCallback(currentActivity);
        currentActivity.adsHelper.exportListener = new ShowHelpCallback(currentActivity);
        // The list is filtered by the activity's level, so the dialog shows only the recordings
        // stored for that level.
        final LiveData listData = currentActivity.recordedSongsViewModel.recordingsFor(currentActivity.level);
        listData.observe(currentActivity, new InstrumentListObserver(currentActivity,dialog, listData));
        dialog.show();
    }

    public final LearnActivity activity;

    public RecordingsDialogClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
