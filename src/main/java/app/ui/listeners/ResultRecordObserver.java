/*
 * Takes the first Assessment emitted by the LiveData, passes it to
 * ResultAssessmentActivity.observeAssessment, then removes the activity's observers from that
 * LiveData so later emissions are not handled.
 */
package app.ui.listeners;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import app.model.Assessment;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultRecordObserver implements Observer {

    public final ResultAssessmentActivity activity;
    public final LiveData<Assessment> data;

    @Override
    public void onChanged(Object o) {
        Assessment resultAssessment = (Assessment) o;

        ResultAssessmentActivity.observeAssessment(activity, resultAssessment);

        data.removeObservers(activity);
    }

    public ResultRecordObserver(ResultAssessmentActivity activity, LiveData<Assessment> data) {
        this.activity = activity;
        this.data = data;
    }
}
