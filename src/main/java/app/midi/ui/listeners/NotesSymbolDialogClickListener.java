/*
 * Opens the notes-symbol dialog on the recorded-music screen. A running tiles animation is paused
 * first. The dialog is built, titled and sized to the screen, with its stave section hidden and
 * the default tile name shown. Close and three symbol-type containers get their own listeners
 * before the dialog is shown.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class NotesSymbolDialogClickListener implements View.OnClickListener {
    private final ViewMyRecordedMidiMusicActivity activity;

    public  NotesSymbolDialogClickListener(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        // tilesAnimator is static and may be null before playback starts; it is paused only while
        // running.
        if(ViewMyRecordedMidiMusicActivity.tilesAnimator != null && ViewMyRecordedMidiMusicActivity.tilesAnimator.isRunning()){
            ViewMyRecordedMidiMusicActivity.tilesAnimator.pause();
        }

        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_notes_symbol);


        // setupDialog returns the view for the id passed, here the title, which is cast to
        // TextView.
        TextView titleView = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        titleView.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_notes_symbol));

        app.util.AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));


        // The stave section starts hidden whatever was chosen before.
        dialog.findViewById(R.id.stave_content_container_parent).setVisibility(View.GONE);

        // set the symbol name upon opening the dialog, we use default one
        ((TextView) dialog.findViewById(R.id.symbol_tile_name)).setText("Rectangular tiles");

        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissDialogListener(activity, dialog));

        // Each symbol-type container gets its own listener holding the activity and this same
        // dialog.
        dialog.findViewById(R.id.symbol_icon_container).setOnClickListener(new SymbolIconsDialogClickListener(activity, dialog));

        dialog.findViewById(R.id.symbol_tile_container).setOnClickListener(new SymbolTilesDialogClickListener(activity, dialog));

        dialog.findViewById(R.id.symbol_note_container).setOnClickListener(new SymbolNoteDialogClickListener(activity, dialog));

        // The dialog is shown last, once every click handler is attached.
        dialog.show();

    }

}
