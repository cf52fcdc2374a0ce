/*
 * Relays the result of an asynchronous MidiManager device open to the listener held by its
 * MidiConnector. That listener is cast to PortOpenedCallback before the call.
 */
package app.midi.device;

import android.media.midi.MidiDevice;
import android.media.midi.MidiManager;

import app.midi.connect.PortOpenedCallback;

public class DeviceOpenListener implements MidiManager.OnDeviceOpenedListener {

    public final MidiConnector owner;

    public DeviceOpenListener(MidiConnector parent) {
        owner = parent;
    }

    @Override
    public void onDeviceOpened(MidiDevice device) {
        // A non-null device is passed through when a listener is set. A null device reaches the
        // listener as null.
        if (device != null) {
            if (owner.listener != null) {
                ((PortOpenedCallback) owner.listener).onDeviceOpened(device);
                return;
            }
        }
        ((PortOpenedCallback) owner.listener).onDeviceOpened(null);
    }
}
