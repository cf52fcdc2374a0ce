/*
 * Walks through the account screens with Robolectric: creating, editing, logging in, switching,
 * logging out and deleting. Each test starts from a fresh install holding only the guest (id 1)
 * and seeds other accounts with raw SQL. It starts activities from the intents the previous page
 * fired, then checks the logged-in user id pref and the user table. Avatar URLs are checked
 * against a local HTTP server or a closed loopback port. Every started activity, and the server,
 * are shut down after the test.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.PianoTest.idle;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.next;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.text;
import static com.jalsanix.piano_tiles_and_learn.PianoTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.base_library.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountLoginOrManageActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import app.util.AppUtils;

/**
 * Accounts: create an account (name and avatar checks, avatar by URL), edit it, log in as another,
 * switch, log out back to the guest, delete an account in manage mode and the errors outside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsScreensTest {

    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Created only by serveImage; close stops it when it is set.
     */
    private HttpServer server;

    @Before
    public void freshInstall() {
        // Resetting the three database singletons makes each test open new databases.
        ProjectDatabase.INSTANCE = null;
        com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE = null;
        com.jalsanix.base_midi_library.db.ProjectDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        // the device counts as online (a network interface is up); addresses are the test's own, on loopback
        AppUtils.isReady = true;
        // Cleared here because the avatar test waits for isLoading to turn true, and a value left
        // over from an earlier test would satisfy that wait at once.
        AppUtils.isLoading = false;
        AppUtils.currentProfile = null;
        // Waits for the guest row to be created before any test relies on ids.
        waitUntil(() -> intQuery("SELECT COUNT(*) FROM user WHERE id = 1") == 1, 5000);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Drives every started activity to destroyed, so none keeps observing a database that
            // is about to close.
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        PianoTest.closeDatabases();
    }

    // --- create an account ---

    @Test
    public void aGuestCreatesAliceWithAvatarThreeAndIsLoggedInAndRedirected() {
        // menu -> Profile -> account button (guest) -> login page -> create
        ProfileActivity profile = start(new Intent(app, ProfileActivity.class));
        // As guest, the profile's account button opens the login page, which shows its no-account
        // text since only the guest exists.
        profile.findViewById(R.id.action_account).performClick();
        AccountLoginOrManageActivity login = start(next(profile, AccountLoginOrManageActivity.class));
        waitUntil(() -> login.noUserText.getVisibility() == View.VISIBLE, 5000);
        assertEquals("No account yet", text(login, R.id.action_account_no_user));
        login.findViewById(R.id.action_account_create).performClick();
        AccountCreateActivity create = start(next(login, AccountCreateActivity.class));
        // The suggestions reflect stored accounts; waiting for them makes sure the page has loaded
        // before anything is typed.
        waitUntil(() -> create.accountViewModel.urlSuggestions.getValue() != null, 5000);
        assertEquals(create.getString(R.string.action_account_create), text(create, R.id.creating_or_editing_account));

        create.usernameInput.setText("Alice");
        // Adapter position 2 is the third avatar, stored as "Avatar 3". In general, position n
        // gives "Avatar n+1", as position 7 gives "Avatar 8" in the edit test.
        avatarRow(create.pageRecyclerView, 2).performClick();
        assertEquals("Avatar 3", AppPrefs.getString(app, "profileAvatarURL", ""));
        assertEquals(View.VISIBLE, create.currentAvatarContainer.getVisibility());
        create.createAccountButton.performClick();

        // stored, logged in, sent on to the page that asked for the login (none: home)
        Intent redirect = waitForNext(create);
        // With no page recorded to return to, the redirect goes home, and the create page
        // finishes.
        assertEquals(HomeActivity.class.getName(), redirect.getComponent().getClassName());
        assertTrue(create.isFinishing());
        // The default of 1 matches the guest, so reading 2 proves the pref was written with the
        // new account's id, the next one after the guest.
        assertEquals(2, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
        try (Cursor row = db().query("SELECT username, name, iconUrl FROM user WHERE id = 2")) {
            assertTrue(row.moveToFirst());
            assertEquals("Alice", row.getString(0));
            assertEquals("Alice", row.getString(1));
            assertEquals("Avatar 3", row.getString(2));
        }
    }

    @Test
    public void theCreatePageRefusesAShortOrTakenNameAndAMissingAvatar() {
        // An existing account that the new name will clash with.
        insertUser(2, "Alice", "Avatar 3");
        AccountCreateActivity create = startCreate();
        // Waits until the suggestions hold the stored name in lower case, so the name check below
        // has the existing account to compare with.
        waitUntil(() -> create.accountViewModel.urlSuggestions.getValue() != null
                && create.accountViewModel.urlSuggestions.getValue().contains("alice"), 5000);

        // no avatar
        create.usernameInput.setText("Carol");
        create.createAccountButton.performClick();
        // With no avatar chosen, create is refused with the empty-avatar error.
        assertEquals(create.getString(R.string.prompt_avatar_empty_error), text(create, R.id.avatar_url_error));
        assertEquals(View.VISIBLE, create.avatarUrlError.getVisibility());

        // a name too short
        avatarRow(create.pageRecyclerView, 0).performClick();
        create.usernameInput.setText("Al");
        // Two characters are too short, and the error appears as soon as the text changes, before
        // create is pressed.
        assertEquals(create.getString(R.string.invalid_name), create.usernameInput.getError().toString());
        create.createAccountButton.performClick();

        // a name taken, in any case
        create.usernameInput.setText("aLiCe");
        // The taken-name check ignores case: mixed-case input matches the stored name.
        assertEquals(create.getString(R.string.user_with_name_exists), create.usernameInput.getError().toString());
        create.createAccountButton.performClick();
        // None of the three attempts may have stored a row, logged in or started a page; idling
        // first gives any write time to happen.
        idle(500);
        assertEquals(1, intQuery("SELECT COUNT(*) FROM user WHERE id > 1"));
        assertEquals(1, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
        assertTrue(shadowOf(create).getNextStartedActivity() == null);
    }

    @Test
    public void anAvatarUrlMustBeAUrlThatAnswersWithAnImage() throws Exception {
        AccountCreateActivity create = startCreate();
        create.usernameInput.setText("Dave");

        // not a URL
        typeUrl(create, "not a url");
        assertEquals(create.getString(R.string.prompt_avatar_invalid_url_error), text(create, R.id.avatar_url_error));
        // Reading with a default of "x" shows the pref was written as empty, not merely left
        // unset.
        assertEquals("", AppPrefs.getString(app, "profileAvatarURL", "x"));

        // a URL nobody answers (a closed port on loopback)
        String silent = "http://127.0.0.1:" + freePort() + "/avatar.png";
        typeUrl(create, silent);
        // Both real time and main-looper time are given before the not-found error is read.
        TilesPlayTest.sleep(500);
        idle(1700);
        assertEquals(create.getString(R.string.prompt_avatar_not_found_error), text(create, R.id.avatar_url_error));
        create.createAccountButton.performClick();
        idle(500);
        // With the avatar refused, pressing create stores nothing.
        assertEquals(0, intQuery("SELECT COUNT(*) FROM user WHERE id > 1"));

        // a URL that answers with an image: kept as the avatar, and the account can be created
        String answering = serveImage();
        typeUrl(create, answering);
        // The page sets the loading flag while it fetches the image; waiting for the flag shows
        // the request started before looper time is advanced.
        waitUntil(() -> AppUtils.isLoading, 5000);
        idle(1700);
        // An answering image URL becomes the avatar pref itself and clears the error.
        assertEquals(answering, AppPrefs.getString(app, "profileAvatarURL", ""));
        assertEquals(View.GONE, create.avatarUrlError.getVisibility());
        create.createAccountButton.performClick();
        waitForNext(create);
        // The stored icon value is the URL itself, not an avatar label.
        assertEquals(answering, stringQuery("SELECT iconUrl FROM user WHERE name = 'Dave'"));
    }

    @Test
    public void theSignInPromptBeforeRecordingLeadsToANewAccountAndBackToThePiano() {
        // the free piano, opened from its home tile
        PianoActivity piano = PianoTest.openPianoFromHome();
        // A guest pressing record gets a login warning instead of starting a recording.
        piano.findViewById(R.id.current_record).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(piano.getString(R.string.action_account_login_warning_message_record), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        // the login dialog remembers the page that asked
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(piano.getString(R.string.action_account_login_warning_title),
                ((TextView) login.findViewById(R.id.dialog_title)).getText().toString());
        // The pref holds the simple class name of the page to return to after login.
        assertEquals("PianoActivity", AppPrefs.getString(app, "redirectAfterLogin", ""));
        login.findViewById(R.id.action_account_create).performClick();
        AccountCreateActivity create = start(next(piano, AccountCreateActivity.class));
        waitUntil(() -> create.accountViewModel.urlSuggestions.getValue() != null, 5000);
        create.usernameInput.setText("Bob");
        avatarRow(create.pageRecyclerView, 0).performClick();
        create.createAccountButton.performClick();

        // After the account is created, the redirect follows that pref back to the piano rather
        // than home.
        assertEquals(PianoActivity.class.getName(), waitForNext(create).getComponent().getClassName());
        assertEquals(2, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
    }

    // --- edit the account ---

    @Test
    public void aLoggedInUserEditsNameAndAvatarFromTheProfile() {
        insertUser(2, "Alice", "Avatar 3");
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        ProfileActivity profile = start(new Intent(app, ProfileActivity.class));
        // When logged in, the profile's account button opens the create page in edit mode,
        // prefilled with the stored name.
        profile.findViewById(R.id.action_account).performClick();
        AccountCreateActivity edit = start(next(profile, AccountCreateActivity.class));
        waitUntil(() -> "Alice".equals(edit.usernameInput.getText().toString()), 5000);
        assertEquals(edit.getString(R.string.action_account_edit), text(edit, R.id.creating_or_editing_account));
        assertEquals(View.GONE, edit.loginContainer.getVisibility());

        edit.usernameInput.setText("Alicia");
        // "more avatars": the whole set, in a dialog that closes on the choice
        edit.moreIconView.performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        RecyclerView all = more.findViewById(R.id.page_recyclerview_dialog);
        idle(100);
        assertEquals(10, all.getAdapter().getItemCount());
        // Scrolling first gives position 7 a view holder; avatarRow fails for positions that are
        // not laid out.
        all.scrollToPosition(7);
        idle(100);
        avatarRow(all, 7).performClick();
        assertFalse(more.isShowing());
        // Saving in edit mode updates row 2 in place: the count stays at two, and the user stays
        // logged in as 2.
        edit.createAccountButton.performClick();
        waitUntil(() -> "Alicia".equals(stringQuery("SELECT username FROM user WHERE id = 2")), 5000);
        assertEquals("Alicia", stringQuery("SELECT name FROM user WHERE id = 2"));
        assertEquals("Avatar 8", stringQuery("SELECT iconUrl FROM user WHERE id = 2"));
        assertEquals(2, intQuery("SELECT COUNT(*) FROM user"));
        assertEquals(2, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
    }

    // --- log in as another, switch, log out ---

    @Test
    public void theAccountMenuLogsInAsAnotherSwitchesAndLogsOutToTheGuest() {
        // Two accounts besides the guest, with nobody logged in.
        insertUser(2, "Alice", "Avatar 3");
        insertUser(3, "Bob", "Avatar 1");
        ProfileActivity profile = start(new Intent(app, ProfileActivity.class));

        // guest: the login dialog, then the list of accounts
        shadowOf(profile).clickMenuItem(R.id.header_menu_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The login button closes the account dialog and starts the login page.
        dialog.findViewById(R.id.action_account_login).performClick();
        assertFalse(dialog.isShowing());
        AccountLoginOrManageActivity login = start(next(profile, AccountLoginOrManageActivity.class));
        RecyclerView accounts = login.pageRecyclerView;
        // The list shows the two stored accounts but not the guest.
        waitUntil(() -> accounts.getChildCount() == 2, 5000);
        View bob = accountRow(accounts, "Bob");
        bob.performClick();
        // Tapping a row logs in as that account, id 3 here.
        assertEquals(3, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
        // on to the page the dialog was opened for
        assertEquals(ViewMusicAssessmentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // logged in: change account
        ProfileActivity profile2 = start(new Intent(app, ProfileActivity.class));
        shadowOf(profile2).clickMenuItem(R.id.header_menu_account);
        // Change account first logs out to the guest (id 1) and then opens the account list.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_account_change).performClick();
        assertEquals(1, AppPrefs.getInt(app, "profileLoggedInUserId", 1));
        AccountLoginOrManageActivity switchPage = start(next(profile2, AccountLoginOrManageActivity.class));
        waitUntil(() -> switchPage.pageRecyclerView.getChildCount() == 2, 5000);
        accountRow(switchPage.pageRecyclerView, "Alice").performClick();
        assertEquals(2, AppPrefs.getInt(app, "profileLoggedInUserId", 1));

        // log out: back to the guest, at home
        ProfileActivity profile3 = start(new Intent(app, ProfileActivity.class));
        // Waiting for the name shows the profile has loaded the logged-in account before its menu
        // is used.
        waitUntil(() -> "Alice".equals(text(profile3, R.id.profile_me_name)), 5000);
        shadowOf(profile3).clickMenuItem(R.id.header_menu_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_account_logout).performClick();
        // The default here is 2, so reading 1 proves the pref was rewritten to the guest.
        assertEquals(1, AppPrefs.getInt(app, "profileLoggedInUserId", 2));
        assertEquals(HomeActivity.class.getName(), next(profile3, HomeActivity.class).getComponent().getClassName());
    }

    // --- delete an account ---

    @Test
    public void manageModeDeletesAnAccountAfterConfirmationAndLogsItOut() {
        insertUser(2, "Alice", "Avatar 3");
        insertUser(3, "Bob", "Avatar 1");
        AppPrefs.putInt(app, "profileLoggedInUserId", 2);
        ProfileActivity profile = start(new Intent(app, ProfileActivity.class));
        profile.findViewById(R.id.action_manage_accounts).performClick();
        AccountLoginOrManageActivity manage = start(next(profile, AccountLoginOrManageActivity.class));
        // The manage-accounts button opens the account list in manage mode, with its own title.
        assertTrue(manage.isManageMode);
        assertEquals(manage.getString(R.string.action_manage_accounts), text(manage, R.id.page_title));
        waitUntil(() -> manage.pageRecyclerView.getChildCount() == 2, 5000);
        // The logged-in account's row shows the name followed by the "you" label.
        assertEquals("Alice " + manage.getString(R.string.action_account_you),
                ((TextView) accountRow(manage.pageRecyclerView, "Alice").findViewById(R.id.profile_me_name)).getText().toString());

        // another account cannot be applied here
        accountRow(manage.pageRecyclerView, "Bob").performClick();
        // In manage mode, tapping another account does not log in; it shows the role error in the
        // no-user text view.
        assertEquals(manage.getString(R.string.action_account_delete_user_role_error), text(manage, R.id.action_account_no_user));

        accountRow(manage.pageRecyclerView, "Alice").findViewById(R.id.profile_me_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the logged-in account, logs out to the guest and shrinks the list,
        // while the other account stays.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> intQuery("SELECT COUNT(*) FROM user WHERE id = 2") == 0, 5000);
        assertEquals(1, AppPrefs.getInt(app, "profileLoggedInUserId", 2));
        waitUntil(() -> manage.pageRecyclerView.getChildCount() == 1, 5000);
        assertEquals(1, intQuery("SELECT COUNT(*) FROM user WHERE id = 3"));
    }

    @Test
    public void deletingIsRefusedOutsideManageModeAndForTheGuest() {
        insertUser(3, "Bob", "Avatar 1");
        // the login page (not manage mode)
        AccountLoginOrManageActivity login = start(new Intent(app, AccountLoginOrManageActivity.class));
        waitUntil(() -> login.pageRecyclerView.getChildCount() == 1, 5000);
        // Outside manage mode, the delete button only shows a permission error.
        accountRow(login.pageRecyclerView, "Bob").findViewById(R.id.profile_me_delete).performClick();
        assertEquals(login.getString(R.string.action_account_delete_user_permission_error), text(login, R.id.action_account_no_user));

        // manage mode, but nobody logged in
        AccountLoginOrManageActivity manage = start(new Intent(app, AccountLoginOrManageActivity.class)
                .putExtra("pageLoginOrManage_Manage", true));
        // The pageLoginOrManage_Manage extra puts this page in manage mode, and its list shows the
        // one stored account.
        waitUntil(() -> manage.pageRecyclerView.getChildCount() == 1, 5000);
        accountRow(manage.pageRecyclerView, "Bob").findViewById(R.id.profile_me_delete).performClick();
        // With the guest logged in, manage mode refuses with the login error instead.
        assertEquals(manage.getString(R.string.action_account_delete_user_login_error), text(manage, R.id.action_account_no_user));
        idle(500);
        // After any delete has had time to run, the account is still stored.
        assertEquals(1, intQuery("SELECT COUNT(*) FROM user WHERE id = 3"));
    }

    // --- helpers ---

    private AccountCreateActivity startCreate() {
        // Starts the create page directly, with the guest logged in, and waits for its suggestions
        // to load.
        AccountCreateActivity create = start(new Intent(app, AccountCreateActivity.class));
        waitUntil(() -> create.accountViewModel.urlSuggestions.getValue() != null, 5000);
        return create;
    }

    private void typeUrl(AccountCreateActivity create, String url) {
        create.avatarUrlInput.setText(url);
        // Sending the done action submits the URL as the keyboard would, and the short idle lets
        // the page react.
        create.avatarUrlInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(10);
    }

    private String serveImage() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // PNG bytes held as base64, served as they are.
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        server.createContext("/avatar.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length matches the body, and the response body is closed after it is
            // written.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        // Registers Picasso's content provider under the app's authority, setting Picasso up in
        // the test before the image is requested.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
    }

    private static int freePort() throws Exception {
        // Binds any free loopback port and releases it on return, so the number points at nothing
        // listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private <T extends Activity> T start(Intent intent) {
        // The activity class is read from the intent's component, so start can take intents fired
        // by earlier pages.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) classOf(intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(100);
        return controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent waitForNext(Activity from) {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda; the first non-null next
        // started activity ends the wait.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static View avatarRow(RecyclerView avatars, int position) {
        // Holders exist only for laid-out positions, so a position off screen gives null and fails
        // with its number.
        RecyclerView.ViewHolder holder = avatars.findViewHolderForAdapterPosition(position);
        assertNotNull("no avatar " + position, holder);
        // The clickable area is the holder's grand_layout view.
        return holder.itemView.findViewById(R.id.grand_layout);
    }

    private static View accountRow(RecyclerView accounts, String name) {
        for (int i = 0; i < accounts.getChildCount(); i++) {
            View row = accounts.getChildAt(i);
            // Prefix matching lets the logged-in row, whose name carries a suffix, be found by the
            // plain name.
            if (((TextView) row.findViewById(R.id.profile_me_name)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError("no account row " + name);
    }

    private SupportSQLiteDatabase db() {
        return ProjectDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private void insertUser(int id, String name, String avatar) {
        // A positional insert in the user table's column order: username and name are both the
        // given name, and every column after the icon is zero.
        db().execSQL("INSERT INTO user VALUES (" + id + ",'" + name + "','" + name + "','','','','" + avatar + "',0,0,0,0,0,0,0,0,0,0,0)");
    }

    private int intQuery(String sql) {
        // Counts are read from the accounts database through PianoTest's shared helper.
        return PianoTest.intQuery(db(), sql);
    }

    private String stringQuery(String sql) {
        try (Cursor cursor = db().query(sql)) {
            // Returns null when no row matches.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
