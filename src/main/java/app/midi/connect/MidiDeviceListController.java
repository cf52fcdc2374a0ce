/*
 * Drives the MIDI device picker: it lists attached devices as SongMeta rows, shows them in a
 * dialog, and starts a delayed connection when the user taps a port button. The constructor builds
 * the device manager, connector and connection state that the connection tasks share. Opening the
 * dialog creates the adapter and then calls updateDeviceList, which fills it and installs added
 * and removed listeners that call back into updateDeviceList and notifyDeviceChange. listDevices
 * also stores the visible device count that those listeners compare against.
 */
package app.midi.connect;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.SnackbarHelper;
import app.util.AppUtils;
import app.ui.adapter.DeviceAdapter;
import app.midi.device.MidiConnector;
import app.midi.device.MidiDeviceCallback;
import app.midi.device.MidiDeviceManager;
import app.midi.synth.MidiPlayer;
import app.midi.model.SongMeta;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

public class MidiDeviceListController {

    public Activity activity;
    public MidiPlayer session;
    public boolean autoConnect;

    public MidiDeviceManager deviceManager;
    public MidiManager midiManager;
    public MidiConnectionState connection;
    public MidiConnector portOpener;
    public DeviceAdapter adapter;
    public RecyclerView deviceList;

    /**
     * When false, devices whose manufacturer contains "Syntaxia" are hidden by listDevices.
     */
    public boolean includeSyntaxiaDevices = false;

    /**
     * Registered with the platform at most once per controller, on the first updateDeviceList
     * call.
     */
    private MidiDeviceCallback deviceCallback;

    /**
     * Closes any open port receiver, then schedules DeviceConnectTask three seconds later on the
     * caller's looper. receiveOnly is true from the input-port button and false from the
     * output-port button.
     */
    public static void connectAfterDelay(MidiDeviceListController controller, SongMeta device, boolean  receiveOnly){
        // The flag is fixed at true, so isPlayingOrWatching is always stored as 1.
        boolean airplayingOrWatching = true;
        AppPrefs.putInt(controller.activity.getApplicationContext(), "isPlayingOrWatching", airplayingOrWatching ? 1:0);
        if(controller.connection.portConnection != null)
            controller.connection.portConnection.close();
        new Handler(Looper.myLooper()).postDelayed(new DeviceConnectTask(controller, device, receiveOnly), 3000);
    }

    public MidiDeviceListController(Activity activity, MidiPlayer session, boolean  autoConnect) {
        this.activity = activity;
        this.session = session;
        this.autoConnect = autoConnect;

        deviceManager = new MidiDeviceManager(activity);
        midiManager = deviceManager.midiManager;
        portOpener = new MidiConnector(this.activity, midiManager, deviceManager);

        connection = new MidiConnectionState(this.activity, session, deviceManager, midiManager, portOpener, this.autoConnect);
    }


    /**
     * Needs showDeviceDialog to have created the adapter first. With an empty list the empty-text
     * view is shown only when a dialog is given, and inputPortVisible keeps its previous value.
     */
    public final void updateDeviceList(boolean  autoConnect, Dialog dialog){
        List<SongMeta> devices = listDevices();
        if(!devices.isEmpty()) {
            adapter.devices = devices;
            adapter.inputPortVisible = autoConnect;
            adapter.notifyDataSetChanged();
        } else {
            adapter.devices = devices;
            adapter.notifyDataSetChanged();
            if(dialog != null){
                TextView tv = dialog.findViewById(R.id.show_if_list_is_empty);
                tv.setVisibility(View.VISIBLE);
            }
        }
        // Later calls skip registration and only replace the added and removed listeners, so the
        // next device event uses the newest dialog and mode.
        if(deviceCallback == null) {
            deviceCallback = new MidiDeviceCallback(deviceManager);
            deviceManager.midiManager.registerDeviceCallback(deviceCallback, new Handler(Looper.myLooper()));
        }
        deviceManager.addedListener = new DeviceAddedCallback(this, autoConnect, dialog);
        deviceManager.removedListener = new DeviceRemovedCallback(this);
    }

    /**
     * Acts only when devices exist and AppUtils.isOnline is false; setting the flag makes later
     * calls do nothing until it is cleared elsewhere. The dialog opens three seconds later in
     * receive-only mode with the available-devices panel shown.
     */
    public void showDeviceListIfAvailable(){
        boolean gotFreshConnection = listDevices().size() > 0;
        if(gotFreshConnection && !AppUtils.isOnline){
            AppUtils.isOnline = true;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(connection.portConnection == null){
                        showDeviceDialog(true, true);
                    }
                    showDeviceDialog(true, true);
                }
            }, 3000);
        }
    }

    /**
     * receiveOnly becomes the adapter's inputPortVisible through updateDeviceList; showAvailable
     * shows the available-devices panel and is also passed to the dialog setup.
     */
    public void showDeviceDialog(final boolean  receiveOnly, boolean showAvailable){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_midi_device_list);
        View close_me = DialogHelper.setupDialog(0, dialog.getWindow(), dialog, showAvailable, R.id.dialog_btn_close);
        close_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(activity.getApplicationContext().getResources().getString(R.string.page_title_midi_devices_list));
        if(showAvailable) {
            LinearLayout available_container = dialog.findViewById(R.id.available_devices_info_container);
            available_container.setVisibility(View.VISIBLE);
        }

        View dialogView = dialog.findViewById(R.id.parent_view_dialog);
        AppUtils.resizeToScreen(activity, dialogView);

        // A fresh adapter is made for each dialog and kept in the field, so updateDeviceList and
        // the device listeners write to the latest dialog's list.
        adapter = new DeviceAdapter(activity);
        deviceList = (RecyclerView) dialog.findViewById(R.id.page_recyclerview);
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
        deviceList.setAdapter(adapter);


        // Both port handlers dismiss the dialog at once; the connection itself starts after the
        // delay in connectAfterDelay.
        adapter.inputPortListener = new DeviceAdapter.InputPortListener() {
            @Override
            public void onInputPortClick(View v, SongMeta device) {
                connectAfterDelay(MidiDeviceListController.this, device, true);
                dialog.dismiss();
            }
        };
        adapter.outputPortListener = new DeviceAdapter.OutputPortListener() {
            @Override
            public void onOutputPortClick(View v, SongMeta device) {
                connectAfterDelay(MidiDeviceListController.this, device, false);
                dialog.dismiss();
            }
        };

        // Filling the list has to come after the adapter is attached; it also binds the device
        // listeners to this dialog.
        updateDeviceList(receiveOnly, dialog);

        dialog.show();
    }

    /**
     * Builds one SongMeta per shown device, with the name in title, product in artist and
     * manufacturer in album.
     */
    public final List<SongMeta> listDevices() {
        MidiDeviceInfo[] infos = deviceManager.loadDevices();
        List<SongMeta> showedDevices = new ArrayList<>();
        int howMany = 0;
        for (MidiDeviceInfo info : infos) {
            Bundle bundle = info.getProperties();
            String manufacturer = bundle.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);

            // A manufacturer containing "SyntaxiaTestingDevice" is always skipped; any other
            // containing "Syntaxia" is skipped unless includeSyntaxiaDevices is true. A device
            // with no manufacturer is always kept.
            if (manufacturer != null && (manufacturer.contains("SyntaxiaTestingDevice") || (!includeSyntaxiaDevices && manufacturer.contains("Syntaxia")))) {
                continue;
            }

            // Counts only shown devices, so howMany always equals the size of showedDevices.
            howMany++;

            Bundle properties = info.getProperties();
            String name = properties.getString(MidiDeviceInfo.PROPERTY_NAME);
            String product = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            String theManufacturer = properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
            SongMeta meta = new SongMeta();
            meta.title = name;
            meta.artist = product;
            meta.album = theManufacturer;
            showedDevices.add(meta);
        }

        // The filtered count is stored, while the added and removed callbacks compare it with the
        // unfiltered length from loadDevices.
        AppPrefs.putInt(activity.getApplicationContext(), "currentNoOfMidiDevices", howMany);
        return showedDevices;
    }

    /**
     * b selects the text: true announces a new device, false a disconnection; the same message is
     * shown and logged.
     */
    public void notifyDeviceChange(MidiDeviceInfo info, boolean b) {
        Bundle bundle = info.getProperties();

        String product = bundle.getString(MidiDeviceInfo.PROPERTY_PRODUCT);
        String manufacturer = bundle.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);

        String message = "A device has been disconnected: " + product + " (" + manufacturer + ")";

        if (b) {
            message = "A new device is detected: " + product + " (" + manufacturer + ")";
        }
        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.parent_view),
                message,
                activity.getString(R.string.action_ok),
                0);

        SnackbarHelper.logInfo( " device change: " + message);
    }
}
