/*
 * Shows the about page: a toolbar with a back arrow and a separate title view, a version line, and
 * tappable rows for FAQ, sharing, developer email and privacy policy. Each row is handled by its
 * own listener object, which is given this activity. onCreate wires the views once. onResume
 * decides, each time the page comes back, whether the footer banner ad is shown, based on the
 * stored store value and the ads-free flag. The options menu reuses the common header menu, drops
 * its own about entry, hides the account entry and adds an our-apps entry that is handled here;
 * other items go to the shared menu handler.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.prefs.AppPrefs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.AboutBackListener;
import app.ui.listeners.AboutEmailClickListener;
import app.ui.listeners.AboutFaqListener;
import app.ui.listeners.AboutShareListener;
import app.ui.listeners.PrivacyPolicyClickListener;
import app.util.AppUtils;
import app.dialogs.AdManager;
import app.dialogs.ActivityNavigator;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

public class AboutActivity extends AppCompatActivity {

    public TextView pageTitle;
    public View parentView;
    public TextView versionNumber;

    public LinearLayout
            versionContainer,
            faqContainer,
            privacyContainer,
            devEmailContainer;

    public ActionBar actionBar;
    public MaterialToolbar toolbar;

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        // The built-in toolbar title is blanked so the heading appears only in the page_title
        // TextView.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_about));
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24));

        setSupportActionBar(toolbar);

        // getSupportActionBar is read after setSupportActionBar so it returns the bar backed by
        // this toolbar; the next call assumes it is non-null.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // A listener set on the toolbar directly receives clicks on the navigation arrow.
        toolbar.setNavigationOnClickListener(new AboutBackListener(this));

        parentView = (View) findViewById(R.id.parent_view);
        versionNumber = (TextView) findViewById(R.id.about_app_version_number);

        faqContainer = findViewById(R.id.about_app_faq_container);

        versionContainer = findViewById(R.id.about_app_version_number_container);
        devEmailContainer = findViewById(R.id.activity_about_dev_email_container);
        privacyContainer = findViewById(R.id.about_app_privacy_container);
        // The version label is a fixed literal, not read from package info, so it must be edited
        // by hand for each release.
        versionNumber.setText("1.0.0.87");

        faqContainer.setOnClickListener(new AboutFaqListener(this));

        // Tapping the version row starts the share listener.
        versionContainer.setOnClickListener(new AboutShareListener(this));

        devEmailContainer.setOnClickListener(new AboutEmailClickListener(this));
        privacyContainer.setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        AdView mAdView = findViewById(R.id.footer_adView);
        // The banner shows and an ad is requested only when the store value is "googlePlay" (also
        // the default when unset) and the user is not ads-free; AdManager.init runs before
        // AdManager.adRequest is read.
        if (AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            if (!AppPrefs.isAdsFree(this)) {
                mAdView.setVisibility(View.VISIBLE);
                AdManager.init(this);
                mAdView.loadAd(AdManager.adRequest);
            } else {
                mAdView.setVisibility(View.GONE);

            }
        } else if (AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore")) {
            mAdView.setVisibility(View.GONE);
        }

        // Screen options are applied on every resume, whichever store branch ran.
        AppPrefs.applyScreenOptions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // removeItem is given the id that findItem returns, so the inflated menu must contain
        // header_menu_about or findItem yields null and this throws.
        menu.removeItem(menu.findItem(R.id.header_menu_about).getItemId());
        menu.findItem(R.id.header_menu_account).setVisible(false);
        // The added item reuses the id header_menu_our_apps so onOptionsItemSelected can match it.
        menu.add(Menu.NONE, R.id.header_menu_our_apps, Menu.NONE, R.string.menu_action_our_apps);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Our-apps is checked before the shared handler; anything AppUtils.handleMenuItem reports
        // as unhandled falls through to the framework default.
        if (item.getItemId() == R.id.header_menu_our_apps) {
            ActivityNavigator.navigate(this, OurAppsActivity.class, new Bundle());
            return true;
        }
        boolean success = AppUtils.handleMenuItem(this, item);
        if (success) {
            return success;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
