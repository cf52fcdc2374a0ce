/*
 * Shows a feedback form: a toolbar with back and overflow icons, a text field, and a submit button
 * whose FeedbackSubmitListener is given that field. onResume shows or hides the footer banner by
 * app store and ads-free flag, then applies the screen options from AppPrefs.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.AppPrefs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialogs.AdManager;
import app.ui.listeners.FeedbackBackListener;
import app.ui.listeners.FeedbackSubmitListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

public class FeedbackActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public View parentView;
    public TextView pageTitle, submitButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);

        // The toolbar's own title is blanked so the page_title TextView carries the heading.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_feedback));
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));

        // Set custom back/up navigation icon
        Drawable backIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24);
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // Enable the Up button

        // Navigation clicks are handled by FeedbackBackListener instead of the default up action.
        toolbar.setNavigationOnClickListener(new FeedbackBackListener(this));

        parentView = findViewById(R.id.parent_view);
        submitButton = findViewById(R.id.dialog_btn_submit);

        EditText contentEditText = findViewById(R.id.dialog_content_edit_text);

        // The listener receives the EditText instance itself rather than a string taken at this
        // point.
        submitButton.setOnClickListener(new FeedbackSubmitListener(this, contentEditText));
    }

    @Override // only add the close button
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.header_close_only, menu);
        return true;
    }

    @Override // handle clicks on Menu items
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Close acts like the back button; any other item falls through to the superclass.
        if (id == R.id.header_menu_close) {
            onBackPressed(); // Handle close menu item click
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        AdView adView = findViewById(R.id.footer_adView);
        // With no saved value, the store defaults to googlePlay. Any value other than the two
        // known stores leaves the banner's visibility as the layout has it.
        Boolean isGooglePlayStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay");
        Boolean isAmazonAppStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore");
        if (isGooglePlayStore) {
            if (!AppPrefs.isAdsFree(this)) { // show ads
                adView.setVisibility(View.VISIBLE);
                AdManager.initialize(this);
                AdRequest adRequest = AdManager.adRequest;
                adView.loadAd(adRequest);
            } else adView.setVisibility(View.GONE);
        } else if (isAmazonAppStore) {
            adView.setVisibility(View.GONE);
        }

        // Screen options are applied on every resume, after the banner has been decided.
        AppPrefs.applyScreenOptions(this);
    }
}
