/*
 * Finishes a connection once the platform has opened the chosen device, picking ports by the
 * direction in the shared connection state. In receive-only mode it connects the device's output
 * port to the shared port receiver so the app can read MIDI from it; otherwise it connects an
 * input port and hands the receiver to the player so outgoing notes reach the device. A null
 * device or a failed port hookup produces a snackbar.
 */
package app.midi.connect;

import app.prefs.AppPrefs;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiOutputPort;

import app.dialogs.SnackbarHelper;
import app.midi.device.MidiConnector;
import app.midi.receiver.MidiPortReceiver;
import app.midi.synth.MidiPlayer;

import com.jalsanix.piano_tiles_and_learn.R;

public class PortOpenedCallback implements MidiConnector.DeviceOpenedListener {
    public final MidiConnectionState connection;

    public final MidiDeviceInfo deviceInfo;

    @Override
    public void onDeviceOpened(MidiDevice md) {
        if (md != null) {
            MidiConnectionState mConnection = this.connection;
            MidiDeviceInfo deviceInfo = this.deviceInfo;
            // Read at open time, so it holds the value DeviceConnectTask set just before opening.
            boolean receive_only = mConnection.receiveOnly;

            if (receive_only) {
                // A device with no ports at all skips both branches without any message.
                if (deviceInfo.getInputPortCount() > 0 || deviceInfo.getOutputPortCount() > 0) {
                    MidiDeviceInfo.PortInfo[] ports = deviceInfo.getPorts();
                    MidiOutputPort out = null;
                    for (MidiDeviceInfo.PortInfo info : ports) {
                        int portIndex = info.getPortNumber();
                        boolean outputPort = info.getType() == MidiDeviceInfo.PortInfo.TYPE_OUTPUT;
                        if (outputPort) {
                            // Once the receiver reports a non-null output port, later output ports
                            // are skipped; if a connect leaves it null, the next output port is
                            // tried.
                            if (out == null) {
                                mConnection.portConnection.connectOutput(md, portIndex);
                                out = mConnection.portConnection.outputPort;
                            }
                        }
                    }

                    // Judged on the shared receiver after the loop; null means no output port
                    // could be connected.
                    if (mConnection.portConnection.outputPort == null) {
                        SnackbarHelper.showSnackbar(mConnection.activity, mConnection.activity.findViewById(R.id.parent_view),
                                "Unable to received MIDI from this device",
                                mConnection.activity.getString(R.string.action_ok),
                                0);
                        SnackbarHelper.logInfo("Unable to received MIDI from this device");
                    }
                }
            } else {
                if (deviceInfo.getInputPortCount() > 0 || deviceInfo.getOutputPortCount() > 0) {
                    MidiDeviceInfo.PortInfo[] ports = deviceInfo.getPorts();
                    MidiInputPort in = null;
                    for (MidiDeviceInfo.PortInfo info : ports) {
                        int portIndex = info.getPortNumber();
                        boolean isInputPort = info.getType() == MidiDeviceInfo.PortInfo.TYPE_INPUT;
                        if (isInputPort) {
                            // Same rule as for output: the first input port that the receiver
                            // reports as opened wins.
                            if (in == null) {
                                mConnection.portConnection.connectInput(md, portIndex);
                                in = mConnection.portConnection.inputPort;
                                // A MidiInputPort is a MidiReceiver, so the opened port is also
                                // kept as the connection's receiver.
                                mConnection.receiver = in;
                            }
                        }
                    }
                    MidiPortReceiver mPRec = mConnection.portConnection;
                    // On success the player is pointed at the port receiver and muted, and the
                    // play mode changes to send-only, replacing the receive-only value
                    // DeviceConnectTask wrote.
                    if(mPRec.inputPort != null){
                        //Next is acutal forwarding
                        MidiPlayer session = mConnection.session;
                        session.sharedStore = mPRec;
                        session.muted = true;
                        AppPrefs.putString(mConnection.activity.getApplicationContext(), "currentMidiPlayMode", "currentMidiSendsOnly");
                    } else {
                        SnackbarHelper.showSnackbar(mConnection.activity, mConnection.activity.findViewById(R.id.parent_view),
                                "Unable to send MIDI to this device",
                                mConnection.activity.getString(R.string.action_ok),
                                0);
                        SnackbarHelper.logInfo("Unable to send MIDI to this device");
                    }
                }
            }
        } else {
            // Reached when the platform delivers no device.
            SnackbarHelper.showSnackbar(this.connection.activity, this.connection.activity.findViewById(R.id.parent_view),
                    "Unable to connect to the Midi device",
                    this.connection.activity.getString(R.string.action_ok),
                    0);
        }
    }

    public PortOpenedCallback(MidiConnectionState connection, MidiDeviceInfo deviceInfo) {
        this.connection = connection;
        this.deviceInfo = deviceInfo;
    }
}
