package app.ui.listeners;

import androidx.lifecycle.LiveData;

import a.o.q;
import app.model.Assessment;

import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultRecordObserver implements q {

    public final ResultAssessmentActivity activity;
    public final LiveData<Assessment> data;

    @Override
    public void a(Object o) {
        Assessment resultAssessment = (Assessment) o;

        ResultAssessmentActivity.observeAssessment(activity, resultAssessment);

        data.j(activity);
    }

    public ResultRecordObserver(ResultAssessmentActivity activity, LiveData<Assessment> data) {
        this.activity = activity;
        this.data = data;
    }
}
