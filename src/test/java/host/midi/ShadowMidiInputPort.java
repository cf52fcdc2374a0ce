package host.midi;

import android.media.midi.MidiInputPort;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device's input port as the app holds it: the bytes the app sends go straight to the {@link VirtualKeyboard}
 * (on a phone they go through a file descriptor to the device server).
 */
@Implements(MidiInputPort.class)
public class ShadowMidiInputPort {

    @RealObject
    private MidiInputPort realPort;
    private boolean closed;

    @Implementation
    public void onSend(byte[] msg, int offset, int count, long timestamp) {
        // Only a VirtualKeyboard server receives the bytes. After close(), or with any other
        // server, sends are dropped without error.
        Object server = ReflectionHelpers.getField(realPort, "mDeviceServer");
        if (!closed && server instanceof VirtualKeyboard) {
            ((VirtualKeyboard) server).receive(msg, offset, count);
        }
    }

    @Implementation
    public void close() {
        closed = true;
    }
}
