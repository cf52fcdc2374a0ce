/*
 * Sends an export-control click to the adapter's exportListener with the row's SongEvent. The
 * listener is read when clicked, and a null one leaves the click unhandled.
 */
package app.ui.adapter;

import android.view.View;

import app.model.SongEvent;

public class ExportClickListener implements View.OnClickListener {

    public final RecordingAdapter adapter;
    public final SongEvent recording;

    public ExportClickListener(RecordingAdapter adapter, SongEvent recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {
        if (adapter.exportListener != null) {
            adapter.exportListener.onExportClick(view, this.recording);
        }
    }
}
