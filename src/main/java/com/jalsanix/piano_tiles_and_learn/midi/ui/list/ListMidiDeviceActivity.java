/*
 * Lists the MIDI devices the platform reports and records the device and song the user picks in
 * shared preferences. onCreate builds the toolbar and the RecyclerView adapter. Only on API 23 (M)
 * and later does it create the MidiDeviceManager and call loadMidiDevices, which fills the adapter
 * and registers a device callback that onDestroy unregisters. showDeviceChange turns a reported
 * device change into a snackbar. The public static helpers take the activity as an explicit
 * argument: saveDeviceAndObserve stores the chosen device and then watches the sheet-music list
 * for selectedId, while openSongLearning and returnHome open other screens.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.list;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.content.pm.PackageManager;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.util.AppUtils;
import app.account.ui2.AccountViewModel;
import app.ui.midilist.MidiDeviceAddedListener;
import app.ui.midilist.MidiDeviceItemClickListener;
import app.ui.midilist.MidiDeviceItemLongClickListener;
import app.ui.midilist.MidiDeviceObserver;
import app.ui.midilist.MidiDeviceRefreshListener;
import app.ui.midilist.MidiDeviceRemovedListener;
import app.ui.adapter.DeviceAdapter;
import app.midi.device.MidiConnector;
import app.midi.device.MidiDeviceCallback;
import app.midi.device.MidiDeviceManager;
import app.midi.model.SongMeta;
import app.viewmodel.SheetMusicViewModel;
import app.model.SongEvent;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import java.util.ArrayList;

public class ListMidiDeviceActivity extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public TextView pageTitle;
    public LinearLayoutManager layoutManager;
    public TextView emptyMessage;
    public RecyclerView recyclerView;
    public AccountViewModel deviceViewModel;
    /**
     * Logged-in user id from AccountViewModel, set in onCreate and used as the key for the
     * sheet-music query in saveDeviceAndObserve.
     */
    public int selectedId;
    public MidiManager midiManager;
    public View parentView;
    /**
     * Stays null below API 23 because onCreate only creates it inside the version check, so
     * loadMidiDevices may only run after that check.
     */
    public MidiDeviceManager midiHelper;
    public ActionBar actionBar;
    public DeviceAdapter deviceAdapter;
    /**
     * Set only by loadMidiDevices; onDestroy treats a non-null value as the sign that a callback
     * is registered.
     */
    private MidiDeviceCallback deviceCallback;

    /**
     * Device fields travel in SongMeta slots: title holds the name, artist the product and album
     * the manufacturer, the same mapping loadMidiDevices uses. The prefs, including level 10 and
     * the play mode, are written before the observer is attached, so the observer can already read
     * them.
     */
    public static void saveDeviceAndObserve(final ListMidiDeviceActivity activity, final SongMeta device) {
        AppPrefs.putString(activity.getApplicationContext(), "currentMidiDeviceName", device.title);
        AppPrefs.putString(activity.getApplicationContext(), "currentMidiDeviceProduct", device.artist);
        AppPrefs.putString(activity.getApplicationContext(), "currentMidiDeviceManufacturer", device.album);

        AppPrefs.putInt(activity.getApplicationContext(), "tutorialPlayingLevel", 10);
        AppPrefs.putString(activity.getApplicationContext(), "currentMidiPlayMode", "currentMidiSendsAndAudible");

        ViewModelProvider provider = new ViewModelProvider(activity);
        SheetMusicViewModel sheetModel = provider.get(SheetMusicViewModel.class);

        // The query is keyed by selectedId, so onCreate must have run first; the observer is bound
        // to this activity's lifecycle and is dropped when the activity is destroyed.
        sheetModel.getSheetMusicList(activity.selectedId).observe(activity, new MidiDeviceObserver(activity));
    }

    /**
     * Switches the stored mode to learn, then passes the song id, title, an isLoading flag of 1
     * and a fixed artist string to ViewMidiDeviceActivity.
     */
    public static void openSongLearning(ListMidiDeviceActivity activity, SongEvent song) {
        AppPrefs.putString(activity.getApplicationContext(), "modePLayOrLearn", "modeLearn");
        Bundle boundle = new Bundle(); // this implements the Parcelable interface
        boundle.putInt("playingNowSongId", song.songId);
        boundle.putString("playingNowSong", song.title);
        boundle.putInt("isLoading", 1);
        boundle.putString("playingNowSongBy", activity.getString(R.string.my_songs_artist));

        ActivityNavigator.navigate(activity, ViewMidiDeviceActivity.class, boundle);
    }

    public static void returnHome(ListMidiDeviceActivity activity) {
        ActivityNavigator.navigate(activity, HomeActivity.class, new Bundle()); // this implements the Parcelable interface
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. A missing store pref counts as googlePlay, so the banner loads
        // unless the user is ad-free. amazonAppStore hides it, and any other value leaves its
        // visibility as the layout set it.
        AdView adView = findViewById(R.id.footer_adView);

        if (AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            if (!AppPrefs.isAdsFree(this)) {
                adView.setVisibility(View.VISIBLE);
                AdManager.initialize(this);
                adView.loadAd(AdManager.adRequest);
            }
            else {
                adView.setVisibility(View.GONE);
            }
        }
        else if (AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")) {
            adView.setVisibility(View.GONE);
        }

        AppPrefs.applyScreenOptions(this);
    }

    /**
     * Bundle.getString returns null for an absent property, so a device without product or
     * manufacturer prints "null" in the text. The disconnect text is the default and is replaced
     * only when newDevice is true.
     */
    public void showDeviceChange(MidiDeviceInfo deviceInfo, boolean newDevice) {
        String productName = deviceInfo.getProperties().getString("product");
        String manufacturerName = deviceInfo.getProperties().getString("manufacturer");
        String msg = "A device has been disconnected: " + productName + " (" + manufacturerName + ")";
        if (newDevice) msg = "A new device is detected: " + productName + " (" + manufacturerName + ")";

        // The same text is shown with an OK action and also written to the log.
        SnackbarHelper.showSnackbar(this, this.parentView, msg, getString(R.string.action_ok), 0);
        SnackbarHelper.logInfo(" device change: " + msg);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midi_devices);

        ViewModelProvider provider = new ViewModelProvider(this);
        deviceViewModel = provider.get(AccountViewModel.class);
        selectedId = AccountViewModel.getLoggedInUserId(this);
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        pageTitle = (TextView) findViewById(R.id.page_title);

        // Set Page Title
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_midi_devices));

        // Set Buttons
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_home_24));
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The home-styled navigation icon is handled by MidiDeviceRefreshListener, which replaces
        // the toolbar's own navigation click handling.
        toolbar.setNavigationOnClickListener(new MidiDeviceRefreshListener(this));

        parentView = findViewById(R.id.parent_view);

        emptyMessage = (TextView) findViewById(R.id.show_if_list_is_empty);

        deviceAdapter = new DeviceAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_midi_devices);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(deviceAdapter);

        // bind event listeners
        deviceAdapter.outputPortListener = new MidiDeviceItemClickListener(this);
        // Row clicks are handled through the adapter's two listener fields, each built around this
        // activity.
        deviceAdapter.inputPortListener = new MidiDeviceItemLongClickListener(this);

        // load midi devices
        if (!this.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MIDI) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Device does not support MIDI.
        }

        // if sdk < M, do nothing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MidiManager only exists from API 23, so all MIDI setup sits behind this check.
            midiHelper = new MidiDeviceManager(this);
            midiManager = midiHelper.midiManager;
            MidiConnector midiConnector = new MidiConnector(this, midiManager, midiHelper);

            // load devices
            loadMidiDevices();
        }
    }

    /**
     * Resets the stored device count to 0 before reading, so the pref never keeps the previous
     * count while loading. Example: three reported devices give three SongMeta rows, a stored
     * count of 3 and one adapter refresh; zero devices leave the adapter untouched and reveal the
     * empty message.
     */
    public final void loadMidiDevices() {
        AppPrefs.putInt(getApplicationContext(), "currentNoOfMidiDevices", 0);
        int devicesCount = 0;

        MidiDeviceInfo[] infos = midiHelper.loadDevices();

        ArrayList<SongMeta> devices = new ArrayList<>();
        for (MidiDeviceInfo info : infos) {
            devicesCount++;

            Bundle properties = info.getProperties();
            String deviceName = properties.getString(MidiDeviceInfo.PROPERTY_NAME);
            String deviceProduct = properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            String deviceManufacturer = properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);

            SongMeta entry = new SongMeta();
            entry.title = deviceName;
            entry.artist = deviceProduct;
            entry.album = deviceManufacturer;

            devices.add(entry);
        }

        AppPrefs.putInt(getApplicationContext(), "currentNoOfMidiDevices", devicesCount);


        // Only a non-empty list replaces the adapter's data, and devicesLoaded is set before
        // notifyDataSetChanged so the redraw sees both.
        if (!devices.isEmpty()) {
            deviceAdapter.devices = devices;
            deviceAdapter.devicesLoaded = true;
            deviceAdapter.notifyDataSetChanged();
        }
        else {
            emptyMessage.setVisibility(View.VISIBLE);
        }

        // register midiListener
        deviceCallback = new MidiDeviceCallback(midiHelper);
        // Callbacks are delivered on the calling thread's looper, which is the main thread when
        // reached from onCreate. The added and removed listeners are attached to midiHelper right
        // after registration.
        midiHelper.midiManager.registerDeviceCallback(deviceCallback, new Handler(Looper.myLooper()));
        midiHelper.addedListener = new MidiDeviceAddedListener(this);
        midiHelper.removedListener = new MidiDeviceRemovedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);

        // hide the account menu item
        MenuItem itemRemove = menu.findItem(R.id.header_menu_account);
        // The account entry is hidden rather than removed; the inflated menu must contain it, or
        // findItem returns null.
        itemRemove.setVisible(false);

        return true;
    }

    @Override
    public void onDestroy() {
        // Guarded because a callback is registered only on API 23 and later; clearing the field
        // stops a second call from unregistering again.
        if (deviceCallback != null) {
            midiHelper.midiManager.unregisterDeviceCallback(deviceCallback);
            deviceCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu items are globaly handled via utility function
        final boolean handled = AppUtils.handleMenuItem(this, item);
        // Items the utility does not handle go to the default activity handling.
        if (!handled) {
            return super.onOptionsItemSelected(item);
        } else {
            return handled;
        }
    }
}
