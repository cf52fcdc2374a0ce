/*
 * Builds a vertical list with one HomeItemAdapter row per entry in the string array our_apps, and
 * sends taps to OurAppsItemClickListener. The toolbar arrow and the close button each have their
 * own listener.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.widget.TextView;

import app.instrument.ui.HomeItemAdapter;
import app.ui.listeners.OurAppsBackClickListener;
import app.ui.listeners.OurAppsExitClickListener;
import app.ui.listeners.OurAppsItemClickListener;
import app.util.DrawableItem;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The publisher's apps (res array our_apps: "title|package"); a tap opens the app's store page.
 */
public class OurAppsActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public TextView pageTitle;
    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public HomeItemAdapter appsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        // The toolbar's own title is blanked; the page name goes into the separate page_title
        // view.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_our_apps));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24));
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Unlike the home screen, the up arrow is enabled here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new OurAppsBackClickListener(this));
        findViewById(R.id.dialog_btn_close).setOnClickListener(new OurAppsExitClickListener(this));
        ((TextView) findViewById(R.id.page_desc)).setText(getString(R.string.page_desc_our_apps));

        List<DrawableItem> items = new ArrayList<>();
        // Each entry needs a "|" with text after it, or the [1] index below throws. For example,
        // "Name|pkg" gives the title "Name" and a subtitle of the google_play_store_api string
        // followed by "pkg".
        for (String app : getResources().getStringArray(R.array.our_apps)) {
            DrawableItem item = new DrawableItem();
            item.titleText = app.split("\\|")[0];
            item.subtitleText = getString(R.string.google_play_store_api) + app.split("\\|")[1];
            item.normalIcon = getDrawable(R.drawable.ic_round_library_music_40);
            // Every row gets the same two icons.
            item.selectedIcon = getDrawable(R.drawable.ic_baseline_play_circle_filled_36);
            items.add(item);
        }
        appsAdapter = new HomeItemAdapter(this, "ourAppsPage");
        appsAdapter.items = items;
        // The items and the listener are set before the adapter is attached.
        appsAdapter.clickListener = new OurAppsItemClickListener(this);

        recyclerView = findViewById(R.id.page_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(appsAdapter);
    }
}
