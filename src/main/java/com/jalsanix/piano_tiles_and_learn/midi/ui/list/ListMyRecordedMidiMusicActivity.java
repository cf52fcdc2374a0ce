/*
 * Lists the logged-in user's recorded songs and lets each row be played, learned, renamed, deleted
 * or exported. onCreate wires the toolbar and a vertical RecyclerView whose adapter holds five
 * per-row listeners, each built with this activity. It then observes the view model's recordings
 * for the user. The activity owns the recordings MutableLiveData: mergeRecordings writes it, and
 * RecordedMusicListObserver is registered on it. The static helpers take the activity as a
 * parameter so the listener classes can call back into it. Opening a recording stores a mode in
 * preferences and navigates to the view screen with the song's id and title in a Bundle.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.list;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.util.AppUtils;
import app.account.ui2.AccountViewModel;
import app.model.SongEvent;
import app.ui.adapter.RecordingAdapter;
import app.ui.midilist.RecordedMusicCancelListener;
import app.ui.midilist.RecordedMusicClickListener;
import app.ui.midilist.RecordedMusicDeleteListener;
import app.ui.midilist.RecordedMusicItemListener;
import app.ui.midilist.RecordedMusicListObserver;
import app.ui.midilist.RecordedMusicLoadObserver;
import app.ui.midilist.RecordedMusicOptionsListener;
import app.ui.midilist.RecordedMusicPlayListener;
import app.ui.midilist.RecordedMusicRenameListener;
import app.ui.midilist.RecordedMusicShareListener;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "My recordings": the songs the user recorded on the piano or the MIDI device screen, with play along, watch,
 * rename, delete and export for each one.
 */
public class ListMyRecordedMidiMusicActivity extends AppCompatActivity {
    /**
     * Preference key shared with the view screen: playRecording stores 1 and learnRecording stores
     * 2, just before openRecording.
     */
    private static final String KEY_IS_PLAYING = "isPlayingOrWatching";
    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;
    public TextView emptyMessage;
    public View parentView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecordingAdapter recordingAdapter;
    public SheetMusicViewModel sheetMusicViewModel;
    public SongRenameViewModel songRenameViewModel;
    /**
     * Created in onCreate before any load is observed, and set only by mergeRecordings.
     */
    public MutableLiveData<List<SongEvent>> recordings;
    public int userId;

    // The recordings as saved with their notes, with the titles they were renamed to since
    public static void mergeRecordings(ListMyRecordedMidiMusicActivity activity, List songs, List<SongEvent> toRename) {
        List<SongEvent> merged = new ArrayList<>();
        if (songs != null) {
            // Unchecked cast: if songs holds anything other than SongEvent, the enhanced for loop
            // below throws ClassCastException.
            merged.addAll((List<SongEvent>) songs);
        }

        if (toRename != null) {
            for (SongEvent renamed : toRename) {
                for (SongEvent song : merged) {
                    if (song.id == renamed.id && renamed.title != null && !renamed.title.trim().isEmpty()) {
                        song.title = renamed.title;
                    }
                }
            }
        }

        // setValue has to run on the main thread, as LiveData requires.
        activity.recordings.setValue(merged);
    }

    public static void playRecording(ListMyRecordedMidiMusicActivity activity, View view, SongEvent song) {
        AppPrefs.putInt(activity.getApplicationContext(), KEY_IS_PLAYING, 1);
        activity.openRecording(song);
    }

    public static void learnRecording(ListMyRecordedMidiMusicActivity activity, View view, SongEvent song) {
        AppPrefs.putInt(activity.getApplicationContext(), KEY_IS_PLAYING, 2);
        activity.openRecording(song);
    }

    /**
     * Deletion happens only through the OK button, whose RecordedMusicDeleteListener carries the
     * song; Cancel gets its own listener.
     */
    public static void deleteRecording(ListMyRecordedMidiMusicActivity activity, SongEvent song) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.delete_midi_song_message) + ": " + song.title);
        builder.setTitle(activity.getString(R.string.delete_midi_song_title));
        builder.setNegativeButton(activity.getString(R.string.action_cancel), new RecordedMusicCancelListener(activity));
        builder.setPositiveButton(activity.getString(R.string.action_ok), new RecordedMusicDeleteListener(activity, song));
        builder.show();
    }

    /**
     * Back goes to HomeActivity with an empty Bundle instead of returning to the previous screen.
     */
    public static void onBackClicked(ListMyRecordedMidiMusicActivity activity) {
        ActivityNavigator.navigate(activity, HomeActivity.class, new Bundle());
    }

    /**
     * Always writes "modeLearn" for modePLayOrLearn; the play-or-learn choice travels separately
     * in KEY_IS_PLAYING, set by the caller.
     */
    public final void openRecording(SongEvent song) {
        AppPrefs.putString(getApplicationContext(), "modePLayOrLearn", "modeLearn");

        Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", song.id);
        bundle.putString("playingNowSong", song.title);
        // The view screen gets isLoading 0, and the artist is the fixed my_songs_artist string
        // rather than a per-song value.
        bundle.putInt("isLoading", 0);
        bundle.putString("playingNowSongBy", getString(R.string.my_songs_artist));

        ActivityNavigator.navigate(this, ViewMyRecordedMidiMusicActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recorded_midi_music_list);

        // Read first, because the recordings query at the end of onCreate is keyed on it.
        userId = AccountViewModel.getLoggedInUserId(this);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        // The toolbar's own title is blanked; the page title TextView shows the heading instead.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_recordings));

        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_home_24));
        // getSupportActionBar only returns this toolbar's bar after setSupportActionBar; called
        // earlier, it would give null and the next call would fail.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new RecordedMusicClickListener(this));

        parentView = findViewById(R.id.parent_view);
        emptyMessage = findViewById(R.id.show_if_list_is_empty);

        recordingAdapter = new RecordingAdapter(this);
        recyclerView = findViewById(R.id.page_recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recordingAdapter);

        // Each row action is an adapter field, and every listener receives this activity so it can
        // reach the static helpers above.
        recordingAdapter.playListener = new RecordedMusicItemListener(this);
        recordingAdapter.learnListener = new RecordedMusicOptionsListener(this);
        recordingAdapter.renameListener = new RecordedMusicRenameListener(this);
        recordingAdapter.deleteListener = new RecordedMusicPlayListener(this);
        recordingAdapter.exportListener = new RecordedMusicShareListener(this);

        ViewModelProvider provider = new ViewModelProvider(this);
        sheetMusicViewModel = provider.get(SheetMusicViewModel.class);
        songRenameViewModel = provider.get(SongRenameViewModel.class);

        // The target of mergeRecordings exists and is observed before the load below is observed.
        recordings = new MutableLiveData<>();
        recordings.observe(this, new RecordedMusicListObserver(this));

        LiveData<List<SongEvent>> songs = sheetMusicViewModel.getRecordings(userId);
        // The observer also gets the LiveData itself, alongside the activity.
        songs.observe(this, new RecordedMusicLoadObserver(this, songs));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the ad's visibility follows the current store and ads-free
        // preferences.
        AdView adView = findViewById(R.id.footer_adView);

        // The banner is shown and loaded only when the app store preference equals "googlePlay"
        // and the user is not ads-free; otherwise it is GONE.
        if (AppPrefs.getAppStore(this).equals("googlePlay") && !AppPrefs.isAdsFree(this)) {
            adView.setVisibility(View.VISIBLE);
            AdManager.initialize(this);
            adView.loadAd(AdManager.adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        AppPrefs.applyScreenOptions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // The shared header menu is reused with the account and my-songs items hidden on this
        // screen.
        menu.findItem(R.id.header_menu_account).setVisible(false);
        menu.findItem(R.id.header_menu_my_songs).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared handler gets first chance; only items it does not handle fall through to the
        // framework.
        boolean handled = AppUtils.handleMenuItem(this, item);
        if (!handled) {
            return super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
