/*
 * Shows SongMeta entries as device rows in a RecyclerView, inflating item_midi_device once per
 * holder and filling it in onBindViewHolder. Each bind attaches new input-port and output-port
 * click listeners that capture that row's entry. When clicked, they call whichever
 * InputPortListener or OutputPortListener the owner has stored on the adapter. The owner also
 * supplies the devices list and decides whether the input port button shows.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.midi.model.SongMeta;
import app.res.drawable.R;

import app.helper.DialogHelper;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    // When false the input port button is hidden
    public boolean inputPortVisible = false;

    public static interface InputPortListener {
        public void onInputPortClick(View view, SongMeta p);
    }

    public static interface OutputPortListener {
        public void onOutputPortClick(View view, SongMeta p);
    }

    /**
     * Both listeners start null and the click listener classes check for null, so a port does
     * nothing until the owner assigns a listener.
     */
    public InputPortListener inputPortListener;
    public OutputPortListener outputPortListener;

    // Device list
    public List<SongMeta> devices;
    // True once the device list has been read
    public boolean devicesLoaded;
    public Activity activity;

    public DeviceAdapter(Activity activity) {
        this.activity = activity;
        this.activity.getApplicationContext();

        inflater = LayoutInflater.from(this.activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_midi_device, parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        if (devices.size() > 0) {
            SongMeta device = devices.get(position);
            // Product shows the artist, manufacturer the album and name the title; for album
            // "Live" the manufacturer line reads "by Live".
            deviceHolder.product.setText(device.artist);
            deviceHolder.manufacturer.setText(DialogHelper.newBuilder("by ").append(device.album).toString());

            // A null or empty title hides the name view with GONE so it takes no space; a
            // non-empty title sets it visible again, which matters for recycled holders.
            if (device.title != null && !device.title.equals("")) {
                deviceHolder.name.setText(device.title);
                deviceHolder.name.setVisibility(View.VISIBLE);
            } else {
                deviceHolder.name.setVisibility(View.GONE);
            }

            if (inputPortVisible) {
                deviceHolder.inputPort.setOnClickListener(new InputPortClickListener(this, device));
            } else {
                deviceHolder.inputPort.setVisibility(View.GONE);
            }
            // A new listener per bind ties the click to this position's SongMeta, since a recycled
            // holder may earlier have shown another device.
            deviceHolder.outputPort.setOnClickListener(new OutputPortClickListener(this, device));
        } else {
            deviceHolder.name.setText("No content");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not called before devices is
        // assigned.
        return devices != null ? devices.size() : 0;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView manufacturer;
        public TextView product;
        public ImageView icon;
        public TextView inputPort;
        public TextView outputPort;
        public LinearLayout layout;

        public DeviceViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.device_name);
            product = view.findViewById(R.id.device_product);
            manufacturer = view.findViewById(R.id.device_manufacturer);
            icon = view.findViewById(R.id.device_icon);
            inputPort = view.findViewById(R.id.connect_input_port);
            outputPort = view.findViewById(R.id.connect_output_port);
            layout = view.findViewById(R.id.grand_layout);
        }
    }

}
