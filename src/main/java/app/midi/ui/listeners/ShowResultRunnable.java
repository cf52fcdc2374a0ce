/*
 * Clears the shared showResult flag and then opens the result screen with an empty bundle.
 * Afterwards it resets the assessment with only the first reset flag set.
 */
package app.midi.ui.listeners;

import android.os.Bundle;

import app.prefs.AppPrefs;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultActivity;

public class ShowResultRunnable implements Runnable {
    public final ViewMusicAssessmentActivity activity;


    public ShowResultRunnable(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // showResult is a static field on the preferences class, so clearing it here is visible to
        // every reader of that field.
        AppPrefs.showResult = false;

        Bundle bundle = new Bundle();

        ActivityNavigator.navigate(activity, ResultActivity.class, bundle);

        activity.resetState(true, false, false);
    }
}
