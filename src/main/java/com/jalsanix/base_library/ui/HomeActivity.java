/*
 * Sets up the home screen. It inflates the layout and shows the title in its own text view rather
 * than as the toolbar title. It installs the toolbar as the action bar with a back-arrow icon.
 * Both the system back key and the toolbar's navigation tap go to back-press helpers that take
 * this activity.
 */
package com.jalsanix.base_library.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.resources.DrawableRes;
import com.jalsanix.piano_tiles_and_learn.R;
import app.resources.StringResources;
import app.home.BackPressListener;

import com.google.android.material.appbar.MaterialToolbar;

public class HomeActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public TextView pageTitle;
    public ActionBar actionBar;
    public View parentView;

    @Override
    public void onBackPressed() {
        BackPressHandler.handleBackPress(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home); // set layout

        toolbar = (MaterialToolbar) findViewById(R.id.toolbar); // get toolbar
        pageTitle = (TextView) findViewById(R.id.page_title); // get page title
        // The toolbar title is emptied so only the separate page-title view shows text.
        toolbar.setTitle(""); // set title
        pageTitle.setText(getString(StringResources.page_title_home)); // set text

        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(),
                DrawableRes.ic_round_arrow_back_24)); // set navigation icon

        // getSupportActionBar below returns the bar wrapping this toolbar only after this call, so
        // the order matters.
        setSupportActionBar(toolbar); // set Action bar

        actionBar = getSupportActionBar(); // get action bar
        actionBar.setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationOnClickListener(new BackPressListener(this)); // listener

        parentView = (View) this.findViewById(R.id.parent_view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
