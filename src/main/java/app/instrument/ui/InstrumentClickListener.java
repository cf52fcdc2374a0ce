/*
 * Handles a tap on one instrument row. A record with totalScore 1 becomes the current instrument
 * unless it already is, and the user then goes back to the screen named by the instruments
 * activity's pageBackToFromIntent. Any other record opens a watch-video dialog when its sessionId
 * is odd, or the coin exchange dialog when it is even. Nothing happens while the adapter's
 * selectListener is unset.
 */
package app.instrument.ui;

import app.prefs.AppPrefs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.dialogs.ActivityNavigator;
import app.dialogs.SnackbarHelper;
import app.storage.entity.SessionRecord;
import app.helper.DialogHelper;
import app.ui.listeners.InstrumentsDismissClickListener;
import app.ui.listeners.InstrumentsItemListener;
import app.ui.listeners.UnlockInstrumentClickListener;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class InstrumentClickListener implements View.OnClickListener  {
    public final InstrumentAdapter adapter;
    public final SessionRecord instrument;

    public InstrumentClickListener(final InstrumentAdapter adapter, final SessionRecord item) {
        this.adapter = adapter;
        this.instrument = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            // selectListener must be an InstrumentsItemListener, whose activity field supplies the
            // InstrumentsActivity used for preferences, strings and navigation.
            InstrumentsItemListener itemListener = (InstrumentsItemListener) adapter.selectListener;
            if (instrument.totalScore == 1) {
                // "currInstr" holds the trackIndex of the current instrument, 0 when unset;
                // tapping the one already chosen only shows a snackbar.
                if (AppPrefs.getInt(itemListener.activity.getApplicationContext(), "currInstr", 0) == instrument.trackIndex) {
                    InstrumentsActivity activity = itemListener.activity;
                    SnackbarHelper.showSnackbar(activity, activity.parentView, activity.getString(R.string.instrument_current_already),
                            itemListener.activity.getString(R.string.action_ok), -1);
                } else {
                    // The choice is saved before navigating, and the bundle carries the playing
                    // song id and the return page on to the next screen.
                    AppPrefs.putInt(itemListener.activity.getApplicationContext(), "currInstr", instrument.trackIndex);
                    Bundle bundle = new Bundle();
                    bundle.putInt("playingNowSongId", itemListener.activity.playingNowSongId);
                    bundle.putString("pageBackToFromIntent", itemListener.activity.pageBackToFromIntent);
                    // return to the page the instruments screen was opened from
                    Class targetClass;
                    // For example, "learnMidiTest" opens the assessment screen, and any unmatched
                    // value falls back to the piano screen; pageBackToFromIntent must not be null,
                    // since equals is called on it.
                    if (itemListener.activity.pageBackToFromIntent.equals("learnPage")) {
                        targetClass = LearnActivity.class;
                    } else if (itemListener.activity.pageBackToFromIntent.equals("learnMyRecording")) {
                        targetClass = ViewMyRecordedMidiMusicActivity.class;
                    } else if (itemListener.activity.pageBackToFromIntent.equals("learnMidiDevice")) {
                        targetClass = ViewMidiDeviceActivity.class;
                    } else if (itemListener.activity.pageBackToFromIntent.equals("learnMidiTest")) {
                        targetClass = ViewMusicAssessmentActivity.class;
                    } else {
                        targetClass = PianoActivity.class;
                    }
                    ActivityNavigator.navigateTo(itemListener.activity, targetClass, bundle);
                }
            } else {
                InstrumentsActivity activity = itemListener.activity;
                // This is the same parity rule as the adapter's status icon, so a row that showed
                // the video icon opens the video dialog here.
                if (instrument.sessionId % 2 == 1) {
                    Dialog dialog = new Dialog(activity);
                    // requestWindowFeature must come before setContentView, or the platform
                    // throws.
                    dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
                    dialog.setContentView(R.layout.dialog_rewards_video_for_instrument);
                    ((TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title))
                            .setText(activity.getApplicationContext().getResources()
                            .getString(R.string.text_exchange_rewards_video_instrument));
                    // The dialog root is sized to the screen, and then the close and unlock
                    // buttons are wired; the unlock listener receives the dialog and the record.
                    AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
                    dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new InstrumentsDismissClickListener(activity, dialog));
                    ((TextView) dialog.findViewById(R.id.song_exchange_title))
                            .setText(activity.getString(R.string.text_exchange_watch_video) + ": " + instrument.mode);
                    ((TextView) dialog.findViewById(R.id.btn_unlock_song)).setOnClickListener(new UnlockInstrumentClickListener(activity, dialog, instrument));
                    dialog.show();
                } else {
                    // Even session ids go to the coin exchange dialog, which a static method on
                    // InstrumentsActivity shows.
                    InstrumentsActivity.showCoinsExchangeDialog(activity, instrument);
                }
            }
        }
    }
}
