/*
 * Reacts to a newly attached MIDI device by comparing the device count stored in preferences with
 * a fresh count from the device manager. Only when the count grew does it rebuild the controller's
 * device list for the remembered dialog and mode, and then announce the new device.
 */
package app.midi.connect;

import app.prefs.AppPrefs;

import android.app.Dialog;
import android.media.midi.MidiDeviceInfo;

import app.midi.device.MidiDeviceManager;

public class DeviceAddedCallback implements MidiDeviceManager.DeviceAddedListener {
    public final MidiDeviceListController controller;
    public final boolean receiveOnly;
    public final Dialog dialog;

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        int prevMidiDevices = AppPrefs.getInt(controller.activity.getApplicationContext(), "currentNoOfMidiDevices", 0);
        int newMidiDevices = controller.deviceManager.loadDevices().length;
        if(newMidiDevices > prevMidiDevices) {
            // Rebuilding the list through listDevices also rewrites the stored count.
            controller.updateDeviceList(receiveOnly, dialog);
            controller.notifyDeviceChange(info, true);
        }
    }

    public DeviceAddedCallback(MidiDeviceListController controller, boolean receiveOnly, Dialog dialog) {
        this.controller = controller;
        this.receiveOnly = receiveOnly;
        this.dialog = dialog;
    }
}
