/*
 * Builds the home screen. It inflates the layout and sets up the toolbar, with the page name in a
 * separate title view and HomeBackListener on the navigation icon. It fills a vertical
 * RecyclerView with the tiles from homeItems through a HomeItemAdapter and sends taps to
 * HomeItemClickListener. Last, it posts AdsConsentInitTask on the root view, after consentCallback
 * has been created. The options menu reuses the common header menu and gives
 * AppUtils.handleMenuItem the first try at each selection.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.dialogs.AdManager;
import app.instrument.ui.HomeItemAdapter;
import app.ui.listeners.AdsConsentInitTask;
import app.ui.listeners.HomeBackListener;
import app.ui.listeners.HomeConsentCallback;
import app.ui.listeners.HomeItemClickListener;
import app.util.AppUtils;
import app.util.DrawableItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the feature tiles (piano, songs, MIDI device, recordings, assessments, lessons).
 */
public class HomeActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public TextView pageTitle;
    public ActionBar actionBar;
    public View parentView;
    public RecyclerView recyclerView;
    public HomeItemAdapter homeItemAdapter;
    public HomeConsentCallback consentCallback;
    /**
     * Created together with the activity, before onCreate runs.
     */
    public AdManager adManager = new AdManager();

    @Override
    public void onBackPressed() {
        // Back closes this activity and the activities below it in the task that share its
        // affinity, so leaving home does not return to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        pageTitle = (TextView) findViewById(R.id.page_title);
        // The toolbar's own title is blanked; the page name is shown in the page_title view
        // instead.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_home));
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24));

        // This must come before getSupportActionBar below, which returns null until a toolbar has
        // been installed as the action bar.
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationOnClickListener(new HomeBackListener(this));

        parentView = (View) findViewById(R.id.parent_view);

        homeItemAdapter = new HomeItemAdapter(this, "homePage");
        homeItemAdapter.items = homeItems();
        // The items and the click listener are set through fields after construction, and both are
        // in place before the adapter is attached to the list.
        homeItemAdapter.clickListener = new HomeItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.page_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(homeItemAdapter);

        consentCallback = new HomeConsentCallback(this);
        // Posting defers consent and ad start-up until the root view has been attached and laid
        // out; consentCallback is assigned just above, so it already exists when the task runs.
        parentView.post(new AdsConsentInitTask(this));
    }

    /**
     * The feature tiles; each tag names the screen that HomeItemClickListener opens.
     */
    public List<DrawableItem> homeItems() {
        // There are seven tiles, shown top to bottom in this order; several share an icon, so the
        // title and tag are what set them apart.
        List<DrawableItem> items = new ArrayList<>();
        items.add(homeItem(R.string.home_tile_piano, "PianoActivity", R.drawable.ic_round_library_music_40));
        items.add(homeItem(R.string.page_title_song, "SongActivity", R.drawable.ic_round_queue_music_40));
        items.add(homeItem(R.string.menu_action_midi_device, "ViewMidiDeviceActivity", R.drawable.ic_round_library_music_40));
        items.add(homeItem(R.string.page_title_midi_devices, "ListMidiDeviceActivity", R.drawable.ic_round_library_music_40));
        items.add(homeItem(R.string.page_title_recordings, "ListMyRecordedMidiMusicActivity", R.drawable.ic_round_queue_music_40));
        items.add(homeItem(R.string.page_title_assessment_songbook, "ListMusicAssessmentActivity", R.drawable.ic_outline_grade_24));
        items.add(homeItem(R.string.home_tile_lesson, "ViewUploadMusicActivity", R.drawable.ic_round_grade_24));
        return items;
    }

    /**
     * Resolves the title string and the icon on each call, and gives every tile the same
     * play-circle drawable as its selected icon.
     */
    public DrawableItem homeItem(int titleRes, String tag, int iconRes) {
        DrawableItem item = new DrawableItem();
        item.titleText = getString(titleRes);
        item.tag = tag;
        item.normalIcon = getDrawable(iconRes);
        item.selectedIcon = getDrawable(R.drawable.ic_baseline_play_circle_filled_36);
        return item;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // The common menu's home entry is removed here, which requires header_menu_home to exist
        // in that menu resource; otherwise findItem returns null and this line throws.
        menu.removeItem(menu.findItem(R.id.header_menu_home).getItemId());
        // The account entry stays in the menu but is hidden.
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The framework default runs only when AppUtils reports the item as unhandled.
        boolean success = AppUtils.handleMenuItem(this, item);
        if (success) {
            return success;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
