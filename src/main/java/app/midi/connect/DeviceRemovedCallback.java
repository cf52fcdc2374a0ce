/*
 * Handles a MIDI device removal by comparing the device count saved in preferences with the
 * controller's current list, and refreshes and reports only when that count has fallen.
 */
package app.midi.connect;

import app.prefs.AppPrefs;

import android.media.midi.MidiDeviceInfo;

import app.midi.device.MidiDeviceManager;

public class DeviceRemovedCallback implements MidiDeviceManager.DeviceRemovedListener {
    public final MidiDeviceListController controller;

    @Override
    public void onDeviceRemoved(MidiDeviceInfo info) {
        int prevMidiDevices = AppPrefs.getInt(controller.activity.getApplicationContext(), "currentNoOfMidiDevices", 0);
        int newMidiDevices = this.controller.listDevices().size();
        // A stored count of 2 with 1 device now listed refreshes; an equal or larger current count
        // does nothing.
        if(newMidiDevices < prevMidiDevices) {
            this.controller.updateDeviceList(controller.autoConnect, null);
            this.controller.notifyDeviceChange(info, false);
        }
    }

    public DeviceRemovedCallback(MidiDeviceListController controller) {
        this.controller = controller;
    }
}
