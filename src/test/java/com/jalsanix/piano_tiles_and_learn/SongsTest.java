/*
 * Drives the song book through Robolectric from a fresh install and checks its screens, its
 * database rows and its preferences. Each test opens the activity with openSongs, brings a tab's
 * list up with songList, finds a row by its title with row, and taps views or ⋮ menu items. Room
 * writes happen on other threads, so checks poll with waitUntil, which sleeps in real time and
 * advances the main looper in turns. The setup closes the databases and drops the earlier
 * application before each test, and the after-hook closes them again.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialogs.AdManager;
import app.prefs.AppPrefs;
import app.ui.handlers.songs.PlaylistFragment;
import app.ui.handlers.songs.SongsFragment;

/**
 * The song book (Home → Songs): the genre tabs and their songs, picking a song, the playlist, unlocking a song with
 * coins or a rewarded video, and the import of the songs that the bundled CSV holds beyond the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    // tabs: the playlist, then one per genre that has a tab of its own (ids 3 and 4 in the shipped database)
    private static final int PLAYLIST_TAB = 0;
    /**
     * Tab positions in the pager, used both with setCurrentItem and with the tab layout's
     * getTabAt.
     */
    private static final int CLASSICAL_TAB = 1;
    private static final int NURSERY_TAB = 2;
    // Classical holds Ode to Joy and Fur Elise, plus Lullaby once the first start has imported the CSV's newer songs
    private static final int CLASSICAL_SONGS = 3;

    /**
     * Resolved again in each setup, after the earlier application has been dropped, so that
     * preferences and the database belong to this test's install.
     */
    private Application app;

    @Before
    public void freshInstall() {
        // The databases are closed before the earlier application is forgotten, so that no open
        // database carries over into the new install.
        closeDatabases();
        PianoTest.forgetEarlierApplication();
        // The static rewarded-ad reference is reset so that no ad object is left over when a test
        // opens the video screen.
        AdManager.rewardedVideoAd = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabases() {
        TilesPlayTest.closeDatabases();
    }

    @Test
    public void theGenreTabsListTheirSongsWithScoresAndASongOpensTheChooser() {
        // Every test first waits here until the tabs exist, since they are only filled in after
        // setup returns.
        SongsActivity songs = openSongs();

        assertEquals(3, songs.tabLayout.getTabCount());
        assertEquals("Playlist", songs.tabLayout.getTabAt(PLAYLIST_TAB).getText().toString());
        assertEquals("Classical", songs.tabLayout.getTabAt(CLASSICAL_TAB).getText().toString());
        assertEquals("Nursery Rhymes", songs.tabLayout.getTabAt(NURSERY_TAB).getText().toString());

        // Waiting for exactly three rows also waits for the first-start CSV import, which adds
        // Lullaby to this tab.
        RecyclerView classical = songList(songs, CLASSICAL_TAB, CLASSICAL_SONGS);
        View odeToJoy = row(classical, "Ode to Joy");
        assertEquals("by Ludwig van Beethoven", text(odeToJoy, R.id.brief));
        // A free song shows its play score and its learn score, both 0 for a new player.
        assertEquals("0", text(odeToJoy, R.id.score_p));
        assertEquals("0", text(odeToJoy, R.id.score_l));
        // Fur Elise still has a price, so its play-score slot shows the price of 50 coins where a
        // score would go.
        assertEquals("50", text(row(classical, "Fur Elise"), R.id.score_p));

        // Tapping the play area starts the chooser with the song's id, title and artist as extras,
        // and stores the play mode and the current tab in the preferences.
        odeToJoy.findViewById(R.id.song_play_container).performClick();
        Intent chooser = shadowOf(songs).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(2, chooser.getIntExtra("playingNowSongId", 0));
        assertEquals("Ode to Joy", chooser.getStringExtra("playingNowSong"));
        assertEquals("Ludwig van Beethoven", chooser.getStringExtra("playingNowSongBy"));
        assertEquals("modePlay", AppPrefs.getString(app, "modePLayOrLearn", ""));
        // The song book saves the tab it was on, here position 1, before it starts the chooser.
        assertEquals(CLASSICAL_TAB, AppPrefs.getInt(app, "setCurrentTab", -1));
        // a new player has no score for the song: all nine grades are 0
        waitUntil(() -> "0|0|0|0|0|0|0|0|0|".equals(AppPrefs.getString(app, "grades_song", "")));

        // The row is looked up again so that it is laid out before the learn area is tapped; this
        // tap differs only in the stored mode.
        row(classical, "Ode to Joy").findViewById(R.id.song_learn_container).performClick();
        assertEquals(ChooserActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("modeLearn", AppPrefs.getString(app, "modePLayOrLearn", ""));
    }

    @Test
    public void aSongIsAddedToThePlaylistOnceShownInItsTabAndRemoved() {
        // Mary Had a Little Lamb is song id 3 and Twinkle Twinkle Little Star is song id 1, as the
        // playlist queries below show.
        SongsActivity songs = openSongs();
        // The playlist starts with two songs, and Twinkle is one of them, since it is already
        // there when it is added below.
        RecyclerView playlist = songList(songs, PLAYLIST_TAB, 2);
        RecyclerView nursery = songList(songs, NURSERY_TAB, 3);

        // Adding goes through the row's ⋮ menu. The snackbar shows at once, while the playlist row
        // and the refreshed list come later from the database.
        pickMenuItem(row(nursery, "Mary Had a Little Lamb").findViewById(R.id.more), R.id.action_playlist);
        assertShown(songs, "Mary Had a Little Lamb has been added to playlist");
        // The list grows from 2 to 3 rows only after the playlist row has been written.
        waitUntil(() -> count("SELECT * FROM playlist WHERE s = 3") == 1);
        waitUntil(() -> playlist.getAdapter().getItemCount() == 3);
        View mary = row(playlist, "Mary Had a Little Lamb");
        assertEquals("by Traditional", text(mary, R.id.brief));

        // A song already in the playlist is refused with a message and no second row is written,
        // so the count for song 1 stays 1.
        pickMenuItem(row(nursery, "Twinkle Twinkle Little Star").findViewById(R.id.more), R.id.action_playlist);
        assertShown(songs, "Twinkle Twinkle Little Star is already in your playlist");
        assertEquals(1, count("SELECT * FROM playlist WHERE s = 1"));

        // Removing is done from the row in the playlist tab, not from the genre tab.
        pickMenuItem(mary.findViewById(R.id.more), R.id.action_playlist_remove);
        assertShown(songs, "Mary Had a Little Lamb has been removed");
        waitUntil(() -> count("SELECT * FROM playlist WHERE s = 3") == 0);
        waitUntil(() -> playlist.getAdapter().getItemCount() == 2);
        // The static id set that backs the playlist is cleared of song 3 too, not only the table.
        assertFalse(SongsActivity.songIds.contains(3));
    }

    /** Leaderboard from a row's ⋮: with nobody signed in, the sign-in screen (the host's) is started for request 100,
     *  and when it returns the song book's own handler shows that the sign-in failed. */
    @Test
    public void theLeaderboardAsksForASignInAndShowsItsFailure() {
        SongsActivity songs = openSongs();
        RecyclerView nursery = songList(songs, NURSERY_TAB, 3);
        pickMenuItem(row(nursery, "Mary Had a Little Lamb").findViewById(R.id.more), R.id.action_leaderboard);
        // Request code 100 is the one the song book's result handler answers.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(songs).getNextStartedActivityForResult();
        assertEquals(100, signIn.requestCode);

        // A cancelled result stands for a failed sign-in; idle lets the handler post its dialog.
        shadowOf(songs).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The message is the login error text directly followed by the login failed text, with
        // nothing in between.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.games_login_error) + app.getString(R.string.games_login_failed),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aCoinPricedSongIsUnlockedWithEnoughCoins() {
        // The coins are set before the activity opens, so the song book reads 120 when it starts.
        PianoInstrumentsTest.setGuestCoins(120);
        SongsActivity songs = openSongs();
        // The second field of the overall grades follows the guest coins: 120 here, 70 after the
        // purchase.
        waitUntil(() -> AppPrefs.getString(app, "grades_overall", "").equals("1|120|0|0|"));
        RecyclerView classical = songList(songs, CLASSICAL_TAB, CLASSICAL_SONGS);

        // A priced song opens the exchange dialog instead of the chooser, showing the balance of
        // 120 and the cost of 50.
        row(classical, "Fur Elise").findViewById(R.id.song_play_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Fur Elise", text(dialog, R.id.song_exchange_title));
        assertEquals("120", text(dialog, R.id.coins_total));
        assertEquals("50", text(dialog, R.id.coins_cost));
        assertNull(shadowOf(songs).getNextStartedActivity());

        // Unlocking with 120 coins for a price of 50 leaves 120 − 50 = 70. The toolbar shows this
        // at once, while the song's price of 0, the stored coins and the grades follow from the
        // database.
        dialog.findViewById(R.id.btn_unlock_song).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("70", ((TextView) songs.findViewById(R.id.toolbar_coins)).getText().toString());
        waitUntil(() -> count("SELECT * FROM song WHERE id = 4 AND coin_cost = 0") == 1);
        waitUntil(() -> PianoInstrumentsTest.guestCoins() == 70);
        waitUntil(() -> AppPrefs.getString(app, "grades_overall", "").equals("1|70|0|0|"));

        // the row now shows the scores and plays like any free song
        waitUntil(() -> "0".equals(text(row(classical, "Fur Elise"), R.id.score_p)));
        // After unlocking, the same tap starts the chooser for song 4 like any free song.
        row(classical, "Fur Elise").findViewById(R.id.song_play_container).performClick();
        Intent chooser = shadowOf(songs).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(4, chooser.getIntExtra("playingNowSongId", 0));
    }

    @Test
    public void withTooFewCoinsTheButtonTellsHowManyMoreAreNeededAndOnlyCloses() {
        // Twenty coins against a price of 50 leaves a shortfall of 50 − 20 = 30, which the button
        // text shows.
        PianoInstrumentsTest.setGuestCoins(20);
        SongsActivity songs = openSongs();
        waitUntil(() -> AppPrefs.getString(app, "grades_overall", "").equals("1|20|0|0|"));
        RecyclerView classical = songList(songs, CLASSICAL_TAB, CLASSICAL_SONGS);

        row(classical, "Fur Elise").findViewById(R.id.song_learn_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("30 more coins needed", text(dialog, R.id.btn_unlock_song));
        // With a shortfall the button only dismisses the dialog: the song keeps its price of 50
        // and the guest keeps 20 coins.
        dialog.findViewById(R.id.btn_unlock_song).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(1, count("SELECT * FROM song WHERE id = 4 AND coin_cost = 50"));
        assertEquals(20, PianoInstrumentsTest.guestCoins());

        // the purchase itself refuses a shortfall
        assertEquals(songs.getString(R.string.coins_not_enough), SongsActivity.purchaseSong(songs, 4, 50, 20));
        // purchaseSong was given 4, 50 and 20, matching song 4's price and the guest's coins, and
        // returned the not-enough text. After idling, the row still costs 50.
        idle();
        assertEquals(1, count("SELECT * FROM song WHERE id = 4 AND coin_cost = 50"));
    }

    @Test
    public void aVideoSongOpensTheRewardedVideoWhichNeverLoadsSoItOffersARetryAndUnlocksNothing() {
        SongsActivity songs = openSongs();
        RecyclerView nursery = songList(songs, NURSERY_TAB, 3);
        // A song that is unlocked by a video shows the video label in its score slot instead of a
        // price.
        assertEquals(songs.getString(R.string.text_video_name), text(row(nursery, "Happy Birthday"), R.id.score_p));

        // Unlike the coin dialog, this dialog takes the rewards-video title and starts the video
        // screen.
        row(nursery, "Happy Birthday").findViewById(R.id.song_play_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(songs.getString(R.string.text_exchange_rewards_video), text(dialog, R.id.dialog_title));
        assertEquals("Happy Birthday", text(dialog, R.id.song_exchange_title));
        dialog.findViewById(R.id.btn_unlock_song).performClick();
        // The button stores 5 under unlockSongRewardVideo before it starts the video screen.
        assertEquals(5, AppPrefs.getInt(app, "unlockSongRewardVideo", 0));
        Intent video = shadowOf(songs).getNextStartedActivity();
        assertEquals(AdmobRewardsActivity.class.getName(), video.getComponent().getClassName());

        // The started intent is replayed into a real activity so that its own timers can run.
        AdmobRewardsActivity rewards = Robolectric.buildActivity(AdmobRewardsActivity.class, video).setup().get();
        // The video screen picks up the stored 5 as its reward state.
        assertEquals(5, rewards.songRewardState);
        // the loading runnable (5 s) finds no video and, 2 s later, offers to retry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Eight seconds of looper time cover the five-second loading step plus the two-second
        // delay before the retry dialog, with one second to spare.
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals("Video was not loaded - retry?", text(retry, R.id.song_exchange_title));
        // Only the retry dialog shows the go-back button.
        assertEquals(View.VISIBLE, retry.findViewById(R.id.btn_unlock_song_go_back).getVisibility());
        // No video played, so song 5's coin_cost is still 777777 and the song is not unlocked.
        assertEquals(1, count("SELECT * FROM song WHERE id = 5 AND coin_cost = 777777"));

        // retry opens the video screen again; go back returns to the songs
        retry.findViewById(R.id.btn_unlock_song).performClick();
        assertFalse(retry.isShowing());
        // Retrying dismisses the dialog and starts the video screen again from the video screen
        // itself.
        assertEquals(AdmobRewardsActivity.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());
        retry.findViewById(R.id.btn_unlock_song_go_back).performClick();
        // Go back starts the song book.
        assertEquals(SongsActivity.class.getName(), shadowOf(rewards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoScreenOffGooglePlayLoadsNoAdAndClosesCleanly() {
        // With this store value set, the video screen loads no ad. The test passes if a full
        // lifecycle from create to destroy throws nothing.
        AppPrefs.putString(app, "currentAppStore", "amazonAppStore");
        Robolectric.buildActivity(AdmobRewardsActivity.class, new Intent(app, AdmobRewardsActivity.class)).setup().pause().stop().destroy();
    }

    @Test
    public void theSongsOfTheBundledCsvNewerThanTheDatabaseAreImported() {
        // A fresh install has no imported CSV id yet, so the fallback 0 comes back.
        assertEquals(0, AppPrefs.getInt(app, "mostRecSongIdInCSV", 0));
        SongsActivity songs = openSongs();

        // The CSV's highest song id, 6, is already stored by the time setup returns, while the
        // rows themselves are written later.
        assertEquals(6, AppPrefs.getInt(app, "mostRecSongIdInCSV", 0));
        waitUntil(() -> count("SELECT * FROM song WHERE id = 6 AND t = 'Lullaby'") == 1);
        waitUntil(() -> count("SELECT * FROM artist WHERE id = 4 AND t = 'Johannes Brahms'") == 1);
        // Genre 3 is the one shown in the Classical tab, so Lullaby joins Ode to Joy and Fur Elise
        // there.
        waitUntil(() -> count("SELECT * FROM songgenres WHERE s = 6 AND g = 3") == 1);
        // the rows already in the database are left as they are
        assertEquals(6, count("SELECT * FROM song"));
        // Six songs in all means only Lullaby was added and no existing song was inserted twice.
        waitUntil(() -> AppPrefs.getInt(app, "mostRecSongIdLoc", 0) >= 5);

        RecyclerView classical = songList(songs, CLASSICAL_TAB, CLASSICAL_SONGS);
        // The new song's artist comes from the imported artist row.
        assertEquals("by Johannes Brahms", text(row(classical, "Lullaby"), R.id.brief));
    }

    // --- helpers

    private SongsActivity openSongs() {
        // as the home tile opens it: an empty bundle
        Intent intent = new Intent(app, SongsActivity.class).putExtras(new Bundle());
        // setup runs create, start, resume and visible, so the activity is on screen before any
        // check.
        SongsActivity songs = Robolectric.buildActivity(SongsActivity.class, intent).setup().get();
        // The tabs are added after setup returns, so the caller would otherwise see an empty tab
        // layout.
        waitUntil(() -> songs.tabLayout.getTabCount() > 0);
        return songs;
    }

    /** Shows the tab and waits until its list holds the given number of songs. */
    private static RecyclerView songList(SongsActivity songs, int tab, int size) {
        // Selecting the tab makes the pager create that page's fragment view; idle runs the posted
        // work.
        songs.viewPager.setCurrentItem(tab);
        idle();
        SongsActivity.SongsPagerAdapter pager = (SongsActivity.SongsPagerAdapter) songs.viewPager.getAdapter();
        // getView is null until the fragment's view is created, which the assert below catches.
        View root = pager.getItem(tab).getView();
        assertNotNull(root);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The list fills from the database later, so this waits for both the adapter and the exact
        // row count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        return list;
    }

    private static View row(RecyclerView list, String title) {
        // The list is measured and laid out at a fixed 1080 × 4000 px so that view holders exist
        // for every row that fits. A row below 4000 px has no holder and ends in the
        // AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that has no bound holder, so
            // those rows are skipped.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(text(holder.itemView, R.id.title))) {
                return holder.itemView;
            }
        }
        // Reached when no laid-out row's title view equals the title exactly.
        throw new AssertionError("no row " + title);
    }

    /** Opens the row's ⋮ popup menu and taps the item. */
    static void pickMenuItem(View more, int itemId) {
        more.performClick();
        idle();
        // The popup menu is taken as the application's latest popup window, so it must have been
        // opened by the click above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The popup's items sit in a ListView inside its content view, which is searched depth
        // first.
        ListView list = find(popup.getContentView(), ListView.class);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                // A fresh item view is built for the click, since the menu's own views may not be
                // laid out.
                list.performItemClick(items.getView(i, null, list), i, items.getItemId(i));
                idle();
                return;
            }
        }
        // Reached when the menu has no item with that id, for example when it is missing on this
        // tab.
        throw new AssertionError("no menu item " + itemId);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts as a match, and children are searched in order; the first match
        // found is returned, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A snackbar (or any view) of the screen shows the text. */
    static void assertShown(Activity activity, String expected) {
        idle();
        // idle runs first so that a snackbar posted by the last action is already attached to the
        // window.
        assertTrue("not shown: " + expected, PianoTest.showsText(activity.getWindow().getDecorView(), expected));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run while Room's executors work. */
    static void waitUntil(BooleanSupplier condition) {
        // At most 150 rounds: up to 3 s of real sleep for background threads and 15 s of looper
        // time. The condition is tested before each round, so a true condition returns at once.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Looper time moves on by 100 ms each round, so delayed main-thread tasks run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The last test of the condition fails the test when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        // Five rounds of 20 ms real sleep, each followed by running the tasks that are due on the
        // main looper, without moving its clock on.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int count(String sql) {
        // The database instance is fetched each time, and try-with-resources closes the cursor;
        // the result is the number of rows the query returns.
        try (Cursor cursor = ProjectDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query(sql)) {
            return cursor.getCount();
        }
    }
}
