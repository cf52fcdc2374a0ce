/*
 * Takes one list emission from LiveData and shows it in the assessment activity unless it is null,
 * then detaches itself.
 */
package app.midi.ui.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

import java.util.List;

public class AssessmentListObserver implements Observer<List>
{
    public final LiveData liveData;
    public final ViewMusicAssessmentActivity activity;

    public AssessmentListObserver(ViewMusicAssessmentActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }
    @Override
    public void onChanged(List assessmentItems) {
        List data = assessmentItems;
        if(data != null)
        {
            ViewMusicAssessmentActivity.showItems(activity, data);
        }
        // This runs even when the list is null. removeObservers(activity) removes every observer
        // this activity owns on this LiveData, not just this one, so later emissions are ignored.
        liveData.removeObservers(activity);
    }
}
