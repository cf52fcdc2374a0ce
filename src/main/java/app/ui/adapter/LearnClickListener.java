/*
 * Sends a learn-icon click to the adapter's learnListener with the row's SongEvent, reading the
 * listener at click time. While the listener is null, the click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.model.SongEvent;

public class LearnClickListener implements View.OnClickListener {

    public final RecordingAdapter adapter;
    public final SongEvent recording;

    public LearnClickListener(RecordingAdapter adapter, SongEvent recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {
        if (adapter.learnListener != null) {
            adapter.learnListener.onLearnClick(view, this.recording);
        }
    }
}
