/*
 * Sends a play-icon click to the adapter's playListener with the row's SongEvent. Because the
 * field is read on each click, a listener assigned after binding still receives it.
 */
package app.ui.adapter;

import android.view.View;

import app.model.SongEvent;

public class PlayClickListener implements View.OnClickListener {

    public final RecordingAdapter adapter;
    public final SongEvent recording;

    public PlayClickListener(RecordingAdapter adapter, SongEvent recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {
        if (adapter.playListener != null) {
            adapter.playListener.onPlayClick(view, this.recording);
        }
    }
}
