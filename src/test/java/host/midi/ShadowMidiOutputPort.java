package host.midi;

import android.media.midi.IMidiDeviceServer;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiReceiver;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * A device's output port as the app holds it: the receivers the app connects to it are joined to the
 * {@link VirtualKeyboard}, which sends them what it plays (on a phone a thread reads them from a file descriptor).
 */
@Implements(MidiOutputPort.class)
public class ShadowMidiOutputPort {

    /**
     * Null when the port was built on a server that is not a VirtualKeyboard. Receivers are then
     * only tracked and never joined.
     */
    private VirtualKeyboard keyboard;
    private final List<MidiReceiver> receivers = new ArrayList<>();

    @Implementation
    protected void __constructor__(IMidiDeviceServer server, IBinder token, FileDescriptor fd, int portNumber) {
        if (server instanceof VirtualKeyboard) {
            keyboard = (VirtualKeyboard) server;
        }
    }

    @Implementation
    public void onConnect(MidiReceiver receiver) {
        receivers.add(receiver);
        if (keyboard != null) {
            keyboard.connect(receiver);
        }
    }

    @Implementation
    public void onDisconnect(MidiReceiver receiver) {
        receivers.remove(receiver);
        if (keyboard != null) {
            keyboard.disconnect(receiver);
        }
    }

    @Implementation
    public void close() {
        // This iterates a copy because onDisconnect removes from receivers. Each receiver is
        // detached from the keyboard, and the list ends empty.
        for (MidiReceiver receiver : new ArrayList<>(receivers)) {
            onDisconnect(receiver);
        }
    }
}
