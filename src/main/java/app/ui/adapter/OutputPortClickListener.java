/*
 * Sends an output-port click to the DeviceAdapter's outputPortListener with the row's SongMeta.
 * The listener is read at click time, and a null one makes the click a no-op.
 */
package app.ui.adapter;

import android.view.View;

import app.midi.model.SongMeta;

public class OutputPortClickListener implements View.OnClickListener {

    public final DeviceAdapter adapter;
    public final SongMeta device;

    public OutputPortClickListener(DeviceAdapter adapter, SongMeta device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        if (adapter.outputPortListener != null) {
            adapter.outputPortListener.onOutputPortClick(view, this.device);
        }
    }
}
