package host.midi;

import android.media.midi.IMidiDeviceServer;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiReceiver;
import android.os.Bundle;
import android.os.IBinder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a USB MIDI keyboard: the one device {@link VirtualMidiService} offers, with one input port and one
 * output port. {@link #play} is a key played on it: the bytes go to every receiver the app connected to its output
 * port. What the app sends to its input port is kept in {@link #received}. It makes no sound.
 */
public class VirtualKeyboard extends IMidiDeviceServer.Stub {

    public static final String NAME = "Virtual MIDI Keyboard";
    public static final String PRODUCT = "Virtual Keyboard 49";
    public static final String MANUFACTURER = "Host Stand-in";

    public final MidiDeviceInfo info;

    /** The MIDI messages the app sent to the keyboard's input port, oldest first. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();

    /** The app's receivers connected to the keyboard's output port. */
    public final List<MidiReceiver> outputReceivers = new CopyOnWriteArrayList<>();

    public VirtualKeyboard() {
        Bundle properties = new Bundle();
        properties.putString(MidiDeviceInfo.PROPERTY_NAME, NAME);
        properties.putString(MidiDeviceInfo.PROPERTY_PRODUCT, PRODUCT);
        properties.putString(MidiDeviceInfo.PROPERTY_MANUFACTURER, MANUFACTURER);
        info = new MidiDeviceInfo(MidiDeviceInfo.TYPE_USB, 1, 1, 1, new String[] {"in"}, new String[] {"out"},
                properties, false, MidiDeviceInfo.PROTOCOL_UNKNOWN);
    }

    /** A message played on the keyboard, e.g. 0x90, 0x3C, 0x64 (note on C4). */
    public void play(int... message) throws IOException {
        byte[] bytes = new byte[message.length];
        for (int i = 0; i < message.length; i++) {
            bytes[i] = (byte) message[i];
        }
        for (MidiReceiver receiver : outputReceivers) {
            receiver.send(bytes, 0, bytes.length);
        }
    }

    /** Bytes arriving at the keyboard's input port. */
    public void receive(byte[] data, int offset, int count) {
        received.add(Arrays.copyOfRange(data, offset, offset + count));
    }

    public void connect(MidiReceiver receiver) {
        outputReceivers.add(receiver);
    }

    public void disconnect(MidiReceiver receiver) {
        outputReceivers.remove(receiver);
    }

    @Override
    public FileDescriptor openInputPort(IBinder token, int portNumber) {
        // The descriptor is new and tied to no socket, unlike the real server's socket pair; bytes
        // pass only through play and receive.
        return portNumber == 0 ? new FileDescriptor() : null;
    }

    @Override
    public FileDescriptor openOutputPort(IBinder token, int portNumber) {
        return portNumber == 0 ? new FileDescriptor() : null;
    }

    /**
     * This closes nothing, whereas the real server closes the port; receivers stay connected until
     * disconnect.
     */
    @Override
    public void closePort(IBinder token) {
    }

    @Override
    public void closeDevice() {
    }

    @Override
    public int connectPorts(IBinder token, FileDescriptor fd, int outputPortNumber) {
        return 0;
    }

    @Override
    public MidiDeviceInfo getDeviceInfo() {
        return info;
    }

    @Override
    public void setDeviceInfo(MidiDeviceInfo deviceInfo) {
    }
}
