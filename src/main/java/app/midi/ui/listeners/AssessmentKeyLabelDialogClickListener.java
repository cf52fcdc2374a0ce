/*
 * Opens the key-label settings dialog from the assessment screen. It first pauses the shared note
 * animator, so notes stop moving while the dialog is open. Then it builds the dialog, wires its
 * close button and checks the radio button that matches the stored key-label preference before
 * showing it.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import app.prefs.AppPrefs;

import app.helper.DialogHelper;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentKeyLabelDialogClickListener implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;

    public AssessmentKeyLabelDialogClickListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentAnimator is a static field shared with the activity. It can be null before any
        // playback has started, which is why it is checked before pausing.
        if (ViewMusicAssessmentActivity.currentAnimator != null && ViewMusicAssessmentActivity.currentAnimator.isRunning()) {
            ViewMusicAssessmentActivity.currentAnimator.pause();
        }
        final Dialog dialog = DialogHelper.createDialog(activity, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_keys_label);
        TextView title = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title);
        // The view returned by setupTitle is passed on to be resized for the current screen.
        AppUtils.resizeToScreen(activity, DialogHelper.setupTitle(activity, R.string.dialog_page_title_key_label, title, dialog, R.id.parent_view_dialog));

        View btnClose = dialog.findViewById(R.id.dialog_btn_close);
        btnClose.setOnClickListener(new AssessmentDialogDismissListener(activity, dialog));
        // A missing preference reads as ABCD_Style, so a first launch shows the letter option
        // checked. Any stored value other than the two known ones checks the "none" button.
        String keyLabel = AppPrefs.getString(activity.getApplicationContext(), "keyLabel", "ABCD_Style");
        if(keyLabel.equals("ABCD_Style")){
            ((RadioButton)dialog.findViewById(R.id.radioButton_abcd )).setChecked(true);
        }
        else if(keyLabel.equals("doReMi")){
            ((RadioButton)dialog.findViewById(R.id.radioButton_doremi )).setChecked(true);
        }
        else {
            ((RadioButton)dialog.findViewById(R.id.radioButton_none )).setChecked(true);
        }

        dialog.show();
    }
}
