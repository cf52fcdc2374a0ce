package app.midi.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class AssessmentPlayClickListener2 implements View.OnClickListener{
    private final ViewMusicAssessmentActivity activity;

    public AssessmentPlayClickListener2(ViewMusicAssessmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        ViewMusicAssessmentActivity.handlePlayClick(activity);

    }
}
