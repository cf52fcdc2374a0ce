/*
 * Sends an input-port click to the DeviceAdapter's inputPortListener with the row's SongMeta. The
 * listener is read when clicked, so a null one simply swallows the click.
 */
package app.ui.adapter;

import android.view.View;

import app.midi.model.SongMeta;

public class InputPortClickListener implements View.OnClickListener {

    public final DeviceAdapter adapter;
    public final SongMeta device;

    public InputPortClickListener(DeviceAdapter adapter, SongMeta device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        if (adapter.inputPortListener != null) {
            adapter.inputPortListener.onInputPortClick(view, this.device);
        }
    }
}
