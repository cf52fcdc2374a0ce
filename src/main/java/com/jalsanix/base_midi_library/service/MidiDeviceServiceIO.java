/*
 * Exposes one MIDI input port whose receiver is a handler shared through a static field of
 * MidiConnector, so the service and other code feed the same object. When the host opens input
 * port 0, the service connects that handler's input and output ports if they are still null. When
 * port 0 is closed, or the service closes or is destroyed, it closes the handler. The
 * inputPortOpen flag limits connecting to the change from closed to open.
 */
package com.jalsanix.base_midi_library.service;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceService;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiReceiver;

import app.midi.device.MidiConnector;
import app.midi.receiver.MidiPortReceiver;
import app.midi.logging.MidiMessageLogger;

public class MidiDeviceServiceIO extends MidiDeviceService {

    public MidiConnector midiCore;
    public MidiPortReceiver midiDeviceHandler;
    public boolean inputPortOpen;

    public MidiDeviceServiceIO(){
        midiCore = new MidiConnector();
        // The handler is read from the static field rather than created, so every instance of this
        // service shares it.
        midiDeviceHandler = MidiConnector.sharedCache;
    }

    @Override
    public void onClose(){
        super.onClose();
        midiDeviceHandler.close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The logger is set in onCreate rather than in the constructor because it is built with
        // this service as its argument.
        midiDeviceHandler.setMessageLogger(new MidiMessageLogger(this));
    }

    @Override
    public void onDestroy(){
        midiDeviceHandler.close();
        super.onDestroy();
    }

    @Override
    public void onDeviceStatusChanged(MidiDeviceStatus status){
        // The flag makes repeated "port 0 open" status updates connect only once; later open
        // updates fall through both branches and do nothing.
        if(status.isInputPortOpen(0) && !inputPortOpen){
            MidiPortReceiver handler = midiDeviceHandler;
            //open the ports that are not open yet
            if(handler.inputPort == null){
                MidiDevice device = handler.device;
                if(device != null){
                    handler.connectInput(device, handler.inputPortNumber);
                }
            }
            if(handler.outputPort == null){
                MidiDevice device = handler.device;
                if(device != null){
                    handler.connectOutput(device, handler.outputPortNumber);
                }
            }
            inputPortOpen = true;
        }
        else if(!status.isInputPortOpen(0)){
            midiDeviceHandler.close();
            inputPortOpen = false;
        }
    }

    @Override
    public MidiReceiver[] onGetInputPortReceivers() {
        // The array has one element, so the service offers exactly one input port, index 0,
        // matching the port checked above.
        return new MidiReceiver[] { midiDeviceHandler };
    }
}
