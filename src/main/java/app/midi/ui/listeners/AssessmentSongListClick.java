/*
 * Opens the song list dialog on the assessment screen. It builds and sizes the dialog, and gives
 * the close button a dismiss listener. It creates a new SongsAdapter in a vertical list and stores
 * both on the activity. The adapter's two callbacks receive the dialog. The genre's songs come
 * from the activity's music catalog as LiveData and are handed to an AssessmentResultsObserver
 * tied to the activity's lifecycle.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.dao.MusicCatalog.AssessmentItem;
import app.helper.DialogHelper;
import app.instrument.ui.SongsAdapter;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class AssessmentSongListClick implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;
    public AssessmentSongListClick(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        final Dialog dialog = DialogHelper.createDialog(activity, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_midi_music_list);
        final View closeButton = DialogHelper.setupDialog(0, dialog.getWindow(), dialog,
                true, R.id.dialog_btn_close);
        // The close listener gets the dialog so it can dismiss this exact instance.
        closeButton.setOnClickListener(new AssessmentDismissDialogClickListener(activity,dialog));

        final View parentLayout = DialogHelper.setupTitle(activity, R.string.page_title_lesson_songs,
                dialog.findViewById(R.id.dialog_title),
                dialog,
                R.id.parent_view_dialog);
        // Resizing follows the title setup because setupTitle returns the layout that gets
        // resized.
        AppUtils.resizeToScreen(activity, parentLayout);

        // Each click makes a fresh adapter and replaces the one stored on the activity, so the
        // activity always refers to the list in the newest dialog.
        activity.songsAdapter = new SongsAdapter(
                activity.getApplicationContext()
        );

        activity.songsRecycler =   dialog.findViewById(R.id.page_recyclerview);

        final LinearLayoutManager llm = new LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
        );
        activity.songsRecycler.setLayoutManager(llm);
        activity.songsRecycler.setAdapter(activity.songsAdapter);
        // Both callbacks take the dialog, so picking a song to learn or to play can close it.
        activity.songsAdapter.learnCallback = new AssessmentPickDialogListener(activity,dialog);
        activity.songsAdapter.playCallback = new AssessmentChoiceDialogListener(activity,dialog);
        // The observer also receives the LiveData itself, and observing with the activity as owner
        // stops updates once the activity is destroyed.
        final LiveData<List<AssessmentItem>> liveCatalog = activity.musicCatalog.loadSongsByGenre(activity.catalogKey);
        liveCatalog.observe(activity, new AssessmentResultsObserver(activity,dialog,liveCatalog));
        // The dialog is shown only after the adapter and observer are wired, so the list can fill
        // as soon as data arrives.
        dialog.show();
    }
}
