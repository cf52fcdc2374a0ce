/*
 * Leaves the assessment screen for the instruments list. It closes the dialog, updates the song
 * state, and fills the shared bundle with the current song and a return page before navigating.
 */
package app.midi.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

public class AssessmentOpenInstrumentsClick implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;
    public final Dialog dialog;
    public final Bundle bundle;
    public AssessmentOpenInstrumentsClick(final ViewMusicAssessmentActivity activity, final Dialog dialog, final Bundle bundle) {
        this.activity = activity;
        this.dialog = dialog;
        this.bundle = bundle;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // The song state is changed before navigating, while the activity is still in front.
        activity.setSongState(true, false, false);
        // These two extras tell the instruments screen which song was playing and which page to go
        // back to, here "learnMidiTest".
        bundle.putInt("playingNowSongId", activity.playingSongId);
        bundle.putString("pageBackToFromIntent", "learnMidiTest");
        ActivityNavigator.navigateTo(activity, InstrumentsActivity.class, bundle);
    }
}
