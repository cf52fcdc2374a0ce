package app.midi.connect;

import a.v.t;

import android.app.Dialog;
import android.media.midi.MidiDeviceInfo;

import app.midi.device.MidiDeviceManager;

public class DeviceAddedCallback implements MidiDeviceManager.DeviceAddedListener {
    public final MidiDeviceListController controller;
    public final boolean receiveOnly;
    public final Dialog dialog;

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        int prevMidiDevices = t.Z(controller.activity.getApplicationContext(), "currentNoOfMidiDevices", 0);
        int newMidiDevices = controller.deviceManager.loadDevices().length;
        if(newMidiDevices > prevMidiDevices) {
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
