package host.midi;

import android.media.midi.IMidiDeviceListener;
import android.media.midi.IMidiDeviceOpenCallback;
import android.media.midi.IMidiDeviceServer;
import android.media.midi.IMidiManager;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Android MIDI system service (`Context.MIDI_SERVICE`, which the Robolectric host does not have).
 * The framework's own {@link android.media.midi.MidiManager} talks to it as it would to the system: it offers one
 * device, a {@link VirtualKeyboard} (plugged in at the start; {@link #unplug()}/{@link #plug()} stand for pulling
 * and putting back its cable, which the registered device callbacks hear), and opens it for the app. A registered
 * device server is offered as one more device; no MIDI device service is run: `getServiceDeviceInfo` answers none.
 * The Robolectric side (`src/test/java/host/midi`) hands it out as the "midi" binder and carries the bytes through
 * the ports.
 */
public class VirtualMidiService extends IMidiManager.Stub {

    private static VirtualMidiService instance = new VirtualMidiService();

    public final VirtualKeyboard keyboard = new VirtualKeyboard();
    public boolean plugged = true;
    /** The devices of registered device servers, offered after the keyboard. */
    private final List<MidiDeviceInfo> servers = new CopyOnWriteArrayList<>();
    private final List<IMidiDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public static VirtualMidiService get() {
        return instance;
    }

    /** A fresh system: the keyboard plugged in, nothing registered, nothing received. */
    public static void reset() {
        instance = new VirtualMidiService();
    }

    public static VirtualKeyboard keyboard() {
        return instance.keyboard;
    }

    public void unplug() throws RemoteException {
        plugged = false;
        for (IMidiDeviceListener listener : listeners) {
            listener.onDeviceRemoved(keyboard.info);
        }
    }

    public void plug() throws RemoteException {
        plugged = true;
        for (IMidiDeviceListener listener : listeners) {
            listener.onDeviceAdded(keyboard.info);
        }
    }

    @Override
    public MidiDeviceInfo[] getDevices() {
        List<MidiDeviceInfo> devices = new ArrayList<>(servers);
        if (plugged) {
            devices.add(0, keyboard.info);
        }
        return devices.toArray(new MidiDeviceInfo[0]);
    }

    @Override
    public MidiDeviceInfo[] getDevicesForTransport(int transport) {
        return getDevices();
    }

    @Override
    public void registerListener(IBinder clientToken, IMidiDeviceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(IBinder clientToken, IMidiDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void openDevice(IBinder clientToken, MidiDeviceInfo device, IMidiDeviceOpenCallback callback) throws RemoteException {
        if (plugged && device != null && device.getId() == keyboard.info.getId()) {
            callback.onDeviceOpened(keyboard, new Binder());
        } else {
            callback.onDeviceOpened(null, null);
        }
    }

    @Override
    public void openBluetoothDevice(IBinder clientToken, android.bluetooth.BluetoothDevice bluetoothDevice, IMidiDeviceOpenCallback callback) throws RemoteException {
        callback.onDeviceOpened(null, null);
    }

    @Override
    public void closeDevice(IBinder clientToken, IBinder deviceToken) {
    }

    @Override
    public MidiDeviceInfo registerDeviceServer(IMidiDeviceServer server, int numInputPorts, int numOutputPorts, String[] inputPortNames, String[] outputPortNames, Bundle properties, int type, int defaultProtocol) {
        MidiDeviceInfo info = new MidiDeviceInfo(type, 2 + servers.size(), numInputPorts, numOutputPorts, inputPortNames,
                outputPortNames, properties, false, defaultProtocol);
        servers.add(info);
        return info;
    }

    @Override
    public void unregisterDeviceServer(IMidiDeviceServer server) {
    }

    @Override
    public MidiDeviceInfo getServiceDeviceInfo(String packageName, String className) {
        return null;
    }

    @Override
    public MidiDeviceStatus getDeviceStatus(MidiDeviceInfo deviceInfo) {
        return null;
    }

    @Override
    public void setDeviceStatus(IMidiDeviceServer server, MidiDeviceStatus status) {
    }

    @Override
    public void updateTotalBytes(IMidiDeviceServer server, int inputBytes, int outputBytes) {
    }
}
