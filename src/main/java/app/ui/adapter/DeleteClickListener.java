/*
 * Sends a delete-control click to the adapter's deleteListener with the row's SongEvent. The
 * listener is read at click time, so a null one means the click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.model.SongEvent;

public class DeleteClickListener implements View.OnClickListener {

    public final RecordingAdapter adapter;
    public final SongEvent recording;

    public DeleteClickListener(RecordingAdapter adapter, SongEvent recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {
        if (adapter.deleteListener != null) {
            this.adapter.deleteListener.onDeleteClick(view, this.recording);
        }
    }
}
