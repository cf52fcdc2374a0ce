/*
 * Saves the current MIDI recording under a generated name, hides the save panel, and re-enables
 * and recolours the save button.
 */
package app.midi.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.helper.DialogHelper;
import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentSongNameClick implements View.OnClickListener {

    public final ViewMusicAssessmentActivity activity;
    public AssessmentSongNameClick(final ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The name is "My Midi Song - " followed by AppUtils' current date string.
        final String songName = DialogHelper.newBuilder("My Midi Song - ").append(AppUtils.getCurrentDateString()).toString();
        activity.songSaver.save(true,songName);
        activity.saveContainer.setVisibility(View.GONE);
        // The button is enabled and given the blue_deeped tint together, so it looks active again
        // after the save.
        activity.saveButton.setEnabled(true);
        activity.saveButton.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.blue_deeped)));
    }
}
