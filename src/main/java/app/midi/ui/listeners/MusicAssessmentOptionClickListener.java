/*
 * On click, scrolls the assessment piano through the activity's static scrollPianoBy with false
 * then true. These are the same arguments the MIDI device option listener uses on its own screen.
 */
package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class MusicAssessmentOptionClickListener implements View.OnClickListener {
    public final ViewMusicAssessmentActivity activity;

    public MusicAssessmentOptionClickListener(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewMusicAssessmentActivity.scrollPianoBy(activity, false, true);
    }
}
