package app.tiles.listeners;

import androidx.lifecycle.Observer;

import app.support.common.helpers.DialogHelper;
import app.util.AppUtils;
import app.data.dao.AssessmentItem;

import a.v.t;

import com.jalsanix.piano_tiles_and_learn.ui.tiles.TilesActivity;

public class SongObserver implements Observer<AssessmentItem> {
    public final TilesActivity activity;

    public SongObserver(TilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AssessmentItem connectionLiveObject) {
        try {
            AppUtils.connectionCallback = connectionLiveObject;
            activity.titleText.setText(AppUtils.connectionCallback.title + " - " + AppUtils.connectionCallback.subtitle);
            t.P0(activity.getApplicationContext(), "currLbId", connectionLiveObject.id);
        }catch (IndexOutOfBoundsException e) {
            String errString = "LearnActivity:initSongAndUserObjects - ";
            DialogHelper.logError(e, DialogHelper.buildMessage(errString));
        }
    }
}
