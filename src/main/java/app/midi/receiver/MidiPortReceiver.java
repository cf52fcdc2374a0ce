/*
 * Wraps one MIDI device's ports. connectOutput opens the device's output port and connects this
 * receiver to it, so the bytes the device plays arrive in onSend. onSend forwards them first to
 * this instance's messageLogger and then to the static listener. connectInput opens the device's
 * input port and returns it as the receiver that callers send bytes to. Each connect call closes
 * the port it replaces, and close shuts both ports.
 */
package app.midi.receiver;

import android.media.midi.MidiDevice;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiReceiver;

import app.dialogs.SnackbarHelper;

import java.io.IOException;

public class MidiPortReceiver extends MidiReceiver {
    public MidiOutputPort outputPort;
    public int outputPortNumber;
    public MidiInputPort inputPort;
    public int inputPortNumber;
    public MidiDevice device;

    /**
     * Both closes share one try, so if closing the input port throws, the output port close is
     * skipped and the stack trace is printed.
     */
    public void close() {
        try {
            if (null != this.inputPort) {
                this.inputPort.close();
            }
            if (null != this.outputPort) {
                this.outputPort.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier input port is closed first, so this object holds at most one open input port. If
     * that close fails, the trace is printed and the new port is still opened.
     */
    public MidiReceiver connectInput(MidiDevice device, int portNumber) {
        if (inputPort != null) {
            try {
                inputPort.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.inputPort = device.openInputPort(portNumber);
        this.inputPortNumber = portNumber;
        this.device = device;
        // Callers send MIDI bytes to the device through the returned port.
        return this.inputPort;
    }

    public MidiOutputPort connectOutput(MidiDevice device, int portNumber) {
        if (outputPort != null) {
            try {
                outputPort.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.outputPort = device.openOutputPort(portNumber);
        // What the device plays comes out of its output port: it is sent on to this receiver
        if (this.outputPort != null) {
            this.outputPort.connect(this);
        }
        // The port number and device are recorded even when openOutputPort returned null.
        this.outputPortNumber = portNumber;
        this.device = device;
        return this.outputPort;
    }

    @Override
    public void onSend(byte[] data, int offset, int count, long timestamp) {
        if (messageLogger != null) {
            messageLogger.onMessage(data, offset, count, timestamp);
        }
        if (listener != null) {
            SnackbarHelper.logError("testMDS msgreceived " + "testMDS onSend: ");
            listener.onMessage(data, offset, count, timestamp);
        }
    }

    @Override
    public void send(byte[] msg, int offset, int count) throws IOException {
        super.send(msg, offset, count);
    }

    @Override
    public void send(byte[] msg, int offset, int count, long timestamp) throws IOException {
        super.send(msg, offset, count, timestamp);
    }

    public interface MessageListener{
        void onMessage(byte[] msg, int offset, int count, long timestamp);
    }
    /**
     * This field is static, so the listener set last receives the messages from every
     * MidiPortReceiver instance.
     */
    public static MessageListener listener;

    // Logs every message the receiver gets (the app's MIDI device service)
    public MessageListener messageLogger;

    public void setMessageLogger(MessageListener logger) {
        this.messageLogger = logger;
    }
}
