/*
 * Drives the settings screen and the app's side screens under Robolectric: it builds activities,
 * clicks their views or calls onOptionsItemSelected directly, then checks what was written to
 * AppPrefs, which intent was started, or what a dialog or window shows. Static state is shared
 * between tests: purchases registered on BillingClient and AppUtils.isReady. setUp and tearDown
 * reset both, so each test starts with no purchase and not ready, and the purchase tests set
 * isReady themselves before opening the purchase screen. Started intents are taken one at a time
 * through nextStarted, so each one must be read right after the click that started it.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.jalsanix.base_library.billing.activity.InAppPurchaseSingleActivity;
import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;
import com.jalsanix.piano_tiles_and_learn.ui.FAQsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.FeedbackActivity;
import com.jalsanix.piano_tiles_and_learn.ui.OurAppsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.prefs.AppPrefs;
import app.util.AppUtils;

/**
 * Settings and the app's side screens: a setting kept and acted on, rating, sharing, feedback,
 * about's links, the FAQ from the assets, our apps, the header menu, the ads-free purchase and the leaderboards.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The ads-free product id. It is both the product the purchase screen is expected to offer and
     * the AppPrefs key under which an owned purchase is recorded.
     */
    private static final String ADS_FREE = "com.jalsanix.piano_tiles_and_learn.adsfree";
    private Application app;

    @Before
    public void setUp() {
        // A fresh Application for each test; every pref read and resource string lookup goes
        // through it.
        app = RuntimeEnvironment.getApplication();
        // Clears purchases added with addTestPurchase, so one test's owned purchase cannot make
        // another test's app ads-free.
        BillingClient.resetTestPurchases();
        // isReady is static and is left false here, so only the tests that set it to true take the
        // ready path.
        AppUtils.isReady = false;
    }

    @After
    public void tearDown() {
        BillingClient.resetTestPurchases();
        // The same reset after the test, so nothing carries over into the next test class that
        // runs in this process.
        AppUtils.isReady = false;
    }

    private void idle() {
        // Runs the main looper's tasks that fall within the next 1500 ms of virtual time, so
        // posted or delayed UI work has run before the test asserts, such as a shown message or
        // the purchase screen's result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, or null when none is left;
        // the rating test relies on the null.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Depth-first search of a view tree for a TextView whose text contains the given text, not
     * equals it. This finds a message without knowing its view id.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the first view, in depth-first order, that has a click listener and returns
     * performClick's result. Returns false when no view in the tree has one. This is used on a
     * list row whose clickable child is not known by id.
     */
    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The keep-awake switch starts checked. Clicking its container row stores false, which a newly
     * built SettingsActivity reads back. Other screens are then built without FLAG_KEEP_SCREEN_ON,
     * until a second click turns it back on.
     */
    @Test
    public void keepScreenOnIsKeptAndActedOn() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.keepScreenAwakeBtn.isChecked());
        settings.findViewById(R.id.activity_settings_keep_screen_awake_container).performClick();
        // The default passed is true, so this only passes if false was actually written.
        assertFalse(AppPrefs.getBoolean(app, "keep_screen_awake_", true));

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(reopened.keepScreenAwakeBtn.isChecked());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Masking the flags word leaves just that one bit; 0 means the window has no
        // keep-screen-on flag.
        assertEquals(0, about.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        reopened.findViewById(R.id.activity_settings_keep_screen_awake_container).performClick();
        // A newly built screen is checked because the earlier About screen was set up under the
        // old value.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /** The notes strip, stave and both-hands switches: kept on reopening, read by the lesson's screen. */
    @Test
    public void notesStaveAndHandsAreKeptAndActedOnByTheLesson() {
        // Starts from reset databases, so the lesson opened below runs on known data.
        PianoTest.resetDatabases();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Only the notes strip and both-hands rows are clicked; the stave switch is left alone and
        // stays checked, as asserted below.
        settings.findViewById(R.id.activity_settings_display_music_note_container).performClick();
        settings.findViewById(R.id.activity_settings_play_both_hands_container).performClick();
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(reopened.displayMusicNoteBtn.isChecked());
        assertFalse(reopened.playBothHandsBtn.isChecked());
        assertTrue(reopened.displayStaveBtn.isChecked());

        LearnActivity learn = LearnTest.openLearn(R.id.learn_piano_medium, true);
        learn.symbolButton.performClick();
        Dialog symbols = ShadowDialog.getLatestDialog();
        // With the stave on, the lesson's symbol dialog has the single-stave option selected.
        assertTrue(((RadioButton) symbols.findViewById(R.id.display_stave_single)).isChecked());
        symbols.dismiss();
        learn.playPauseButton.performClick();
        LearnTest.idle(600);
        assertEquals(3, LearnTest.notesOn().size()); // both hands off: the F3 under D4 stays silent
        // After 600 ms of play, no child views have been added to playedTilesContainer, which
        // matches the notes strip being switched off.
        assertEquals(0, learn.playedTilesContainer.getChildCount());

        // The stave is turned off through the first reopened instance. The check builds yet
        // another instance, because each one shows the value stored when it was created.
        reopened.findViewById(R.id.activity_settings_display_stave_container).performClick();
        assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().displayStaveBtn.isChecked());
        // The same lesson, not rebuilt, now shows the no-stave option, so its dialog reads the
        // setting each time it opens.
        learn.symbolButton.performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.display_stave_no)).isChecked());
    }

    /** The two library modules' own home screens open; back on the accounts library's one closes the app. */
    @Test
    public void theLibraryHomeScreensOpen() {
        // Fully qualified names are needed because both library modules declare a class named
        // HomeActivity.
        com.jalsanix.base_library.ui.HomeActivity accounts =
                Robolectric.buildActivity(com.jalsanix.base_library.ui.HomeActivity.class).setup().get();
        assertEquals(app.getString(R.string.page_title_home), accounts.pageTitle.getText().toString());
        accounts.onBackPressed(); // the system's back: the screen shows no back arrow (home-as-up is off)
        assertTrue(accounts.isFinishing());
        com.jalsanix.base_midi_library.ui.HomeActivity midi =
                Robolectric.buildActivity(com.jalsanix.base_midi_library.ui.HomeActivity.class).setup().get();
        // Only the presence of the MIDI home screen's list is checked.
        assertNotNull(midi.findViewById(R.id.page_recyclerview));
    }

    /**
     * A three-star rating starts a view intent for this app's store page and stores
     * userClickedRating. A one-star rating starts nothing and shows the error text instead.
     */
    @Test
    public void ratingOpensTheStoreFromTwoStarsAndOtherwiseShowsTheError() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.menu_action_rate_app_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.appRatingBar)).setRating(3f);
        dialog.findViewById(R.id.btn_rate_app_yes).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data URI ends with the package name, so it points at this app's own page.
        assertTrue(store.getDataString().endsWith(app.getPackageName()));
        assertTrue(AppPrefs.getBoolean(app, "userClickedRating", false));

        settings.findViewById(R.id.menu_action_rate_app_container).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.appRatingBar)).setRating(1f);
        dialog.findViewById(R.id.btn_rate_app_yes).performClick();
        // The error appears through posted UI work, so the looper is idled before the view tree is
        // searched.
        idle();
        // Null because the store intent above was already taken, and the low rating started
        // nothing new.
        assertEquals(null, nextStarted());
        assertTrue(showsText(settings.getWindow().getDecorView(), app.getString(R.string.rate_app_text_error)));
    }

    @Test
    public void shareSendsTheStoreLink() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.menu_action_share_container).performClick();
        Intent chooser = nextStarted();
        // Sharing goes through a chooser, and the actual ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(app.getString(R.string.google_play_store_api) + app.getPackageName()));
    }

    /** The store row opens the app's page in the Play store; it is not offered for another store. */
    @Test
    public void theStoreRowOpensTheStorePageOnGooglePlayOnly() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.menu_action_reset_ads_container).performClick();
        // The store row's URI is built from a different resource, google_api_rate, plus the
        // package name.
        assertEquals(app.getString(R.string.google_api_rate) + app.getPackageName(), nextStarted().getDataString());

        // A different currentAppStore value is stored before the screen is built. That screen then
        // hides both the store row and the go-ads-free row.
        AppPrefs.putString(app, "currentAppStore", "amazonAppStore");
        SettingsActivity amazon = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, amazon.findViewById(R.id.menu_action_reset_ads_container).getVisibility());
        assertEquals(View.GONE, amazon.findViewById(R.id.settings_action_go_adsfree_container).getVisibility());
    }

    @Test
    public void feedbackBuildsTheEmailWithDeviceInfoAndText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.dialog_content_edit_text)).setText("The tiles are too fast");
        feedback.findViewById(R.id.dialog_btn_submit).performClick();
        // The feedback submit starts a chooser; the email intent is unwrapped from its
        // EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.activity_about_dev_email), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body carries a device line and the typed text after a "feedback : " prefix.
        assertTrue(body.contains("Device OS: Android"));
        assertTrue(body.contains("feedback : The tiles are too fast"));
    }

    @Test
    public void aboutLinksOpenStorePrivacyEmailAndFaq() {
        // Each click's intent is taken right after it, so the four assertions stay in step with
        // the four rows.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_app_version_number_container).performClick();
        assertEquals(app.getString(R.string.google_play_store_api) + app.getPackageName(), nextStarted().getDataString());
        about.findViewById(R.id.about_app_privacy_container).performClick();
        assertEquals(app.getString(R.string.apps_privacy_policy_url), nextStarted().getDataString());
        about.findViewById(R.id.activity_about_dev_email_container).performClick();
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.activity_about_dev_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        about.findViewById(R.id.about_app_faq_container).performClick();
        assertEquals(FAQsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void faqPageIsServedFromTheAssets() throws Exception {
        FAQsActivity faqs = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        WebView webView = faqs.webView;
        String url = shadowOf(webView).getLastLoadedUrl();
        // The FAQ is requested by URL, and the WebViewClient has to answer that URL from the app's
        // assets.
        assertEquals("https://appassets.androidplatform.net/assets/www/faqs/index.html", url);
        // A minimal main-frame GET request for that URL, with no headers, is handed straight to
        // the client's shouldInterceptRequest, so the interception is tested without loading a
        // page.
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // A null response would mean the client passes the request on rather than answering it.
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
        InputStream in = response.getData();
        String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // Lowercased first, so the tag matches whatever its case in the asset.
        assertTrue(html.toLowerCase().contains("<html"));
    }

    @Test
    public void ourAppsOpensFromAboutListsAndOpensAStorePage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The menu choice is made by calling onOptionsItemSelected with a RoboMenuItem, in place
        // of inflating and tapping the header menu.
        about.onOptionsItemSelected(new RoboMenuItem(R.id.header_menu_our_apps));
        Intent open = nextStarted();
        assertEquals(OurAppsActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured intent, so the screen receives whatever extras About put on it.
        OurAppsActivity ourApps = Robolectric.buildActivity(OurAppsActivity.class, open).setup().get();
        RecyclerView list = ourApps.recyclerView;
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView create its rows; without
        // it, getChildAt(0) would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // One list item for each entry of the our_apps string array.
        assertEquals(app.getResources().getStringArray(R.array.our_apps).length, list.getAdapter().getItemCount());
        assertTrue(clickFirstClickable(list.getChildAt(0)));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith(app.getString(R.string.google_play_store_api)));
    }

    @Test
    public void headerMenuItemsReachTheirScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.onOptionsItemSelected(new RoboMenuItem(R.id.header_menu_settings));
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        about.onOptionsItemSelected(new RoboMenuItem(R.id.header_menu_feedback));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Opens the purchase screen the way a user reaches it: the go-VIP menu item on About opens a
     * dialog, and its submit button starts InAppPurchaseSingleActivity. The screen is then built
     * from that exact intent.
     */
    private InAppPurchaseSingleActivity openPurchaseFromVipDialog() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.onOptionsItemSelected(new RoboMenuItem(R.id.header_menu_go_vip));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_submit).performClick();
        Intent open = nextStarted();
        assertEquals(InAppPurchaseSingleActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(InAppPurchaseSingleActivity.class, open).setup().get();
    }

    @Test
    public void purchaseScreenStaysUnpaidSoAdsStay() {
        // Set before the screen opens, so it takes the ready path; with no test purchase
        // registered, the product is reported as not available.
        AppUtils.isReady = true;
        InAppPurchaseSingleActivity purchase = openPurchaseFromVipDialog();
        idle();
        assertEquals(ADS_FREE, purchase.productId);
        assertEquals(app.getString(R.string.in_app_product_not_available), purchase.messageText.getText().toString());
        assertFalse(AppPrefs.isAdsFree(app));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The footer ad on a newly built screen stays visible because nothing was bought.
        assertEquals(View.VISIBLE, about.findViewById(R.id.footer_adView).getVisibility());
    }

    @Test
    public void purchaseScreenOfflineShowsItsMessage() throws Exception {
        InAppPurchaseSingleActivity purchase = openPurchaseFromVipDialog();
        // The screen opens while isReady is still false from setUp, and idling then brings up the
        // offline message.
        Thread.sleep(300);
        AppUtils.isReady = false;
        idle();
        assertEquals(app.getString(R.string.device_offline_error), purchase.messageText.getText().toString());
        assertFalse(AppPrefs.isAdsFree(app));
    }

    @Test
    public void ownedPurchaseMakesTheAppAdsFree() throws Exception {
        // Registers an owned purchase of the ads-free product, given as JSON with productId and
        // acknowledged set to true, and an empty second argument.
        BillingClient.addTestPurchase(new Purchase("{\"productId\":\"" + ADS_FREE + "\",\"acknowledged\":true}", ""));
        AppUtils.isReady = true;
        openPurchaseFromVipDialog();
        idle();
        // The purchase is recorded under the product id key, and isAdsFree then reports true.
        assertTrue(AppPrefs.getBoolean(app, ADS_FREE, false));
        assertTrue(AppPrefs.isAdsFree(app));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Every newly built screen now hides the ad, and Settings also hides both the store row
        // and the go-ads-free row.
        assertEquals(View.GONE, about.findViewById(R.id.footer_adView).getVisibility());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_action_go_adsfree_container).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.menu_action_reset_ads_container).getVisibility());
    }

    /**
     * Switching the games login off stores false under gamesLeaLogin. The result screen's
     * leaderboard button then shows a message asking to enable it in settings.
     */
    @Test
    public void gamesLoginSwitchedOffMakesTheLeaderboardAskToEnableIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.activity_settings_login_to_g_games_container).performClick();
        // The default passed is true, so only an explicit false passes.
        assertFalse(AppPrefs.getBoolean(app, "gamesLeaLogin", true));
        assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().loginToGamesBtn.isChecked());

        ResultAssessmentActivity result = Robolectric.buildActivity(ResultAssessmentActivity.class).setup().get();
        result.findViewById(R.id.result_gotoLeaderBoard).performClick();
        // Idled so the posted message is in the view tree before it is searched.
        idle();
        assertTrue(showsText(result.getWindow().getDecorView(), app.getString(R.string.enable_leaderboard_in_settings)));
    }
}
