/*
 * Shows a frequently-asked-questions page: a toolbar with a back icon and a WebView that loads an
 * HTML page bundled in the app's assets. The page is reached through a WebViewAssetLoader, so it
 * is requested by an https URL rather than a file URL. onResume decides the footer banner from the
 * stored app-store name and the ads-free flag, and loads an ad only for Google Play without
 * ads-free.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.webkit.WebViewAssetLoader;

import app.dialogs.AdManager;
import app.ui.listeners.AssetWebViewClient;
import app.ui.listeners.FaqBackListener;
import app.util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

public class FAQsActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public View parentView;
    public TextView pageTitle;
    public WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);

        // The toolbar's own title is blanked so that only the custom page_title TextView shows the
        // heading.
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_app_title_faqs));

        // Set custom back/up navigation icon
        Drawable backIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_round_arrow_back_24);
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // Enable the Up button

        // Navigation icon clicks go to FaqBackListener, replacing the default up handling.
        toolbar.setNavigationOnClickListener(new FaqBackListener(this));

        parentView = findViewById(R.id.parent_view);

        webView = findViewById(R.id.page_faqs_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the page, while all four file and content access flags are
        // off, so local files are not reachable through file or content URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false); // no access to the local file system
        webSettings.setAllowContentAccess(false); // forbid use of content providers
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // serves the bundled assets under https://appassets.androidplatform.net/assets/
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .setDomain("appassets.androidplatform.net")
                .setHttpAllowed(false)
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(FAQsActivity.this))
                .build();

        AssetWebViewClient assetWebViewClient = new AssetWebViewClient(FAQsActivity.this, assetLoader);
        webView.setWebViewClient(assetWebViewClient);
        // The /assets/ path handler resolves this URL to www/faqs/index.html inside the app's
        // assets folder.
        webView.loadUrl("https://appassets.androidplatform.net/assets/www/faqs/index.html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // Removes the songbook item and hides the account item, keeping the rest of
        // header_menu_common.
        menu.removeItem(menu.findItem(R.id.header_menu_assessment_songbook).getItemId());
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override // handle clicks on Menu items
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = AppUtils.handleMenuItem(this, item);
        // Equivalent to handled || super.onOptionsItemSelected(item): the superclass is asked only
        // when AppUtils did not handle the item.
        return !handled ? super.onOptionsItemSelected(item) : handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        AdView adView = findViewById(R.id.footer_adView);
        // The store name defaults to googlePlay, so a device with no saved value takes the ad
        // path. A value matching neither store leaves the banner's visibility as the layout sets
        // it.
        Boolean isGooglePlayStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay");
        Boolean isAmazonAppStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("amazonAppStore");
        if (isGooglePlayStore) {
            if (!AppPrefs.isAdsFree(this)) { // show ads
                adView.setVisibility(View.VISIBLE);
                // Initialization runs before the shared AdManager.adRequest is read and passed to
                // loadAd.
                AdManager.initialize(this);
                AdRequest adRequest = AdManager.adRequest;
                adView.loadAd(adRequest);
            } else adView.setVisibility(View.GONE);
        } else if (isAmazonAppStore) {
            adView.setVisibility(View.GONE);
        }
    }
}
