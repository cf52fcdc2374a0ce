/*
 * Saves the current recording under a label made of a fixed prefix and the current date string. It
 * then hides the save button and enables the clear button with the deep blue tint.
 */
package learn.listeners;

import android.content.res.ColorStateList;
import android.view.View;

import app.helper.DialogHelper;

import app.util.AppUtils;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class RecordSongClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        String label = DialogHelper.newBuilder("My Midi Song - ")
                .append(AppUtils.getCurrentDateString()).toString();
        activity.metronome.saveRecording(true,label);
        // With the save button hidden, it cannot be pressed again until another path shows it, as
        // the stop branch of the record button does.
        activity.saveNotesButton.setVisibility(View.GONE);
        activity.clearNotesButton.setEnabled(true);
        activity.clearNotesButton
                .setImageTintList(ColorStateList
                        .valueOf(activity.getResources().getColor(R.color.blue_deeped)));
    }
    public final LearnActivity activity;

    public RecordSongClick(LearnActivity learnActivity) {
        activity = learnActivity;
    }
}
