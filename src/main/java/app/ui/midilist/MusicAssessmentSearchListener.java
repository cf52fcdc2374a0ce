/*
 * Opens the search screen when its view is clicked, navigating from the assessment list activity
 * through ActivityNavigator with an empty Bundle, so no extras are passed.
 */
package app.ui.midilist;

import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;

import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;

public class MusicAssessmentSearchListener implements View.OnClickListener {
    public final ListMusicAssessmentActivity activity;

    public MusicAssessmentSearchListener(ListMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(activity, SearchActivity.class, new Bundle());
    }
}
