/*
 * Opens the key-label dialog from the learn screen: it pauses running playback, builds the dialog
 * with its title, sizes it to the screen, wires the close button to a
 * DismissAndResumeClickListener, and checks the radio button that matches the saved keyLabel
 * preference.
 */
package learn.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import app.helper.DialogHelper;
import app.prefs.AppPrefs;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class KeyLabelDialogListener implements View.OnClickListener {
    public final LearnActivity activity;

    public KeyLabelDialogListener(LearnActivity activity) {
        this.activity = activity; }
/*-------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View view) {
        // pause a running playback while the dialog is open
        if (LearnActivity.playbackAnimators != null && LearnActivity.playbackAnimators.isRunning())
            LearnActivity.playbackAnimators.pause();

        final LearnActivity act = activity;
        final Dialog dialog = DialogHelper.createDialog(act, Window.FEATURE_ACTION_MODE_OVERLAY, R.layout.dialog_keys_label);
        // The view returned by setupTitle is the one resized to the screen; parent is then reused
        // for the close button and the chosen radio button.
        View parent = DialogHelper.setupTitle(act, R.string.dialog_page_title_key_label,
                (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title), dialog, R.id.parent_view_dialog);
        AppUtils.resizeToScreen(act, parent);

        parent = dialog.findViewById(R.id.dialog_btn_close);
        parent.setOnClickListener(new DismissAndResumeClickListener(act, dialog));

        //set label state
        final String keyLabel = AppPrefs.getString(act.getApplicationContext(), "keyLabel", "ABCD_Style");
        // The saved keyLabel picks the radio button: ABCD_Style, also the default when nothing is
        // stored, checks abcd, doReMi checks doremi, and any other value checks none.
        parent = dialog.findViewById(keyLabel.equals("ABCD_Style")? R.id.radioButton_abcd :
                keyLabel.equals("doReMi")? R.id.radioButton_doremi : R.id.radioButton_none);
        ((RadioButton) parent).setChecked(true);

        dialog.show();
    }
}
