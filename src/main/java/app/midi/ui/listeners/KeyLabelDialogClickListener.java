/*
 * Opens the key-label dialog on the recorded-music screen. A running tiles animation is paused
 * first. The dialog is then built from its layout with a title, sized to the screen and given a
 * close handler. The radio button matching the stored "keyLabel" preference is checked before the
 * dialog shows.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import app.helper.DialogHelper;
import app.prefs.AppPrefs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class KeyLabelDialogClickListener  implements View.OnClickListener{
    private final ViewMyRecordedMidiMusicActivity activity;

    public KeyLabelDialogClickListener(ViewMyRecordedMidiMusicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // tilesAnimator is static on the activity and may not exist yet, hence the null check; it
        // is paused only while running.
        if(ViewMyRecordedMidiMusicActivity.tilesAnimator != null && ViewMyRecordedMidiMusicActivity.tilesAnimator.isRunning()){
            ViewMyRecordedMidiMusicActivity.tilesAnimator.pause();
        }

        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_keys_label);

        // setupDialog returns the view for the id passed, here the title, which is cast to
        // TextView.
        TextView titleView = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        titleView.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_page_title_key_label));

        app.util.AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));

        final View closeButton = dialog.findViewById(R.id.dialog_btn_close);
        // The close button only dismisses this dialog through its listener.
        closeButton.setOnClickListener(new DismissDialogListener(activity, dialog));


        // "ABCD_Style" is the fallback when no preference was stored, so a fresh install opens
        // with the ABCD button checked.
        final String labelPref = AppPrefs.getString(activity.getApplicationContext(),"keyLabel","ABCD_Style");

        RadioButton radioButton;
        if(labelPref.equals("ABCD_Style")){
            radioButton = dialog.findViewById(R.id.radioButton_abcd);
        }else if(labelPref.equals("doReMi")){
            radioButton = dialog.findViewById(R.id.radioButton_doremi);
        }else {
            radioButton = dialog.findViewById(R.id.radioButton_none);
        }

        radioButton.setChecked(true);

        // The dialog is shown only after the current choice is checked, so it opens with that
        // choice already selected.
        dialog.show();

    }

}
