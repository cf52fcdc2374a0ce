/*
 * Switches the recorded-music screen to instrument 0 from a dialog. If that instrument is already
 * current, it only shows a message. Otherwise it saves 0 under currInstr, sets and reloads the
 * instrument, and notifies the activity through onInstrumentChanged.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

import app.prefs.AppPrefs;

public class RecordedInstrumentDefaultClickListener implements View.OnClickListener
{
    public final ViewMyRecordedMidiMusicActivity activity;
    public final Dialog dialog;
    public RecordedInstrumentDefaultClickListener(ViewMyRecordedMidiMusicActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        // The dialog is already closed in both branches, so picking the current instrument ends
        // with only the message and no reload.
        if (activity.currentInstrument == 0)
        {
            String info = activity.getString(R.string.instrument_current_already);
            String close = activity.getString(R.string.action_ok);
            activity.showMessage(info);
        }
        else
        {
            // The preference is written before setInstrument and reloadInstrument, so the saved
            // choice is already 0 while the instrument reloads.
            AppPrefs.putInt(activity.getApplicationContext(), "currInstr", 0);
            activity.setInstrument(0);
            activity.reloadInstrument();
            ViewMyRecordedMidiMusicActivity.onInstrumentChanged(activity, true);
        }
    }
}
