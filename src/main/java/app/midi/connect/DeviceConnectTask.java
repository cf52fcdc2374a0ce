/*
 * Runs after a delay to connect to the device the user picked. It saves the chosen device's name,
 * product and manufacturer to preferences, reads product and manufacturer back, and takes the
 * first attached device whose properties match both. A match that is not Bluetooth is opened
 * through the shared MidiConnector, with a PortOpenedCallback installed to choose ports once it
 * opens; no match shows a snackbar. The direction flag is copied onto the connection state before
 * the search and onto the controller's autoConnect at the end.
 */
package app.midi.connect;

import app.prefs.AppPrefs;

import android.media.midi.MidiDeviceInfo;
import android.os.Handler;
import android.os.Looper;

import app.dialogs.SnackbarHelper;
import app.midi.device.DeviceOpenListener;
import app.midi.device.MidiConnector;
import app.midi.model.SongMeta;

import com.jalsanix.piano_tiles_and_learn.R;

public class DeviceConnectTask implements Runnable {
    public final MidiDeviceListController controller;
    public final SongMeta device;
    public final boolean receiveOnly;

    @Override
    public void run() {
        MidiDeviceListController mControl = controller;
        SongMeta device = this.device;
        boolean receiveOnly = this.receiveOnly;
        // on click of device update deviceName and deveiceMode
        AppPrefs.putString(mControl.activity.getApplicationContext(), "currentMidiDeviceName", device.title);
        AppPrefs.putString(mControl.activity.getApplicationContext(), "currentMidiDeviceProduct", device.artist);
        AppPrefs.putString(mControl.activity.getApplicationContext(), "currentMidiDeviceManufacturer", device.album);
        AppPrefs.putInt(mControl.activity.getApplicationContext(), "tutorialPlayingLevel", 10);
        // The mode starts as receive-only for both directions; PortOpenedCallback changes it to
        // send-only only after an input port is connected.
        AppPrefs.putString(mControl.activity.getApplicationContext(), "currentMidiPlayMode", "currentMidiReceivesOnly");

        MidiConnectionState mConnection = mControl.connection;
        // PortOpenedCallback reads this flag to choose output or input ports, so it has to be set
        // before the device is opened.
        mConnection.receiveOnly = receiveOnly;
        AppPrefs.getString(mConnection.activity.getApplicationContext(), "currentMidiDeviceName", "");
        String deviceProduct = AppPrefs.getString(mConnection.activity.getApplicationContext(), "currentMidiDeviceProduct", "");
        String deviceManufacturer = AppPrefs.getString(mConnection.activity.getApplicationContext(), "currentMidiDeviceManufacturer", "");
        MidiDeviceInfo targetDevice = null;
        MidiDeviceInfo[] devices = mConnection.deviceManager.loadDevices();
        for (MidiDeviceInfo info : devices) {
            String manufacturer = info.getProperties().getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
            // The device name is not compared, only product and manufacturer; Objects.equals keeps
            // a device lacking either property from throwing.
            if (java.util.Objects.equals(info.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT), deviceProduct) && java.util.Objects.equals(manufacturer, deviceManufacturer)) {
                targetDevice = info;
                break;
            }
        }

        if (targetDevice != null) {
            // Bluetooth devices are not opened here
            if (targetDevice.getType() != MidiDeviceInfo.TYPE_BLUETOOTH) {
                MidiConnector mConnect = mConnection.portOpener;
                // The open result is delivered through a handler on this thread's looper, so it
                // cannot arrive before the listener assignment on the next line has run.
                mConnect.midiManager.openDevice(targetDevice, new DeviceOpenListener(mConnect), new Handler(Looper.myLooper()));
                mConnection.portOpener.listener = new PortOpenedCallback(mConnection, targetDevice);
            }
        } else {
            SnackbarHelper.showSnackbar(mConnection.activity, mConnection.activity.findViewById(R.id.parent_view),
                    "Unable to connect to the Midi device",
                    mConnection.activity.getString(R.string.action_ok),
                    0);
        }
        mControl.autoConnect = receiveOnly;
    }

    public DeviceConnectTask(MidiDeviceListController controller, SongMeta device, boolean receiveOnly) {
        this.controller = controller;
        this.device = device;
        this.receiveOnly = receiveOnly;
    }
}
