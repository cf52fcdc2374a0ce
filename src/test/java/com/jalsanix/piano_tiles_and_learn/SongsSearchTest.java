/*
 * Drives SearchActivity as the player reaches it from SongsActivity: text is set on searchInput,
 * the submit button is clicked, and then SongsTest.waitUntil waits until the results adapter holds
 * songs and the progress bar is hidden, because results arrive asynchronously. Each test starts
 * from a fresh install: databases are closed and the earlier Application is forgotten before a new
 * one is taken, and the databases are closed again afterwards. The result and suggestion lists are
 * RecyclerViews measured and laid out by hand, so their view holders exist before rows are read or
 * clicked. Coins, unlocks and playlists are checked through AppPrefs and SQL counts on the app's
 * databases.
 */
package com.jalsanix.piano_tiles_and_learn;

import static com.jalsanix.piano_tiles_and_learn.SongsTest.assertShown;
import static com.jalsanix.piano_tiles_and_learn.SongsTest.count;
import static com.jalsanix.piano_tiles_and_learn.SongsTest.idle;
import static com.jalsanix.piano_tiles_and_learn.SongsTest.pickMenuItem;
import static com.jalsanix.piano_tiles_and_learn.SongsTest.text;
import static com.jalsanix.piano_tiles_and_learn.SongsTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.ChooserActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SearchActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executors;

import app.prefs.AppPrefs;
import app.repository.AccountRepository;

/**
 * The song search (Songs → search button): titles matching the typed words with the words highlighted, the
 * empty-query message, the search history, and acting on a result (choose, unlock with coins or a video, playlist).
 */
@RunWith(RobolectricTestRunner.class)
public class SongsSearchTest {

    private Application app;

    @Before
    public void freshInstall() {
        // Closes any databases left open before the earlier application is forgotten, so the new
        // application opens its own.
        closeDatabases();
        PianoTest.forgetEarlierApplication();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabases() {
        TilesPlayTest.closeDatabases();
    }

    @Test
    public void titlesMatchingTheWordsAreListedHighlightedAndAResultOpensTheChooser() {
        SearchActivity search = openSearch();

        // Two words that match one title; each word is highlighted where it appears.
        search.searchInput.setText("little star");
        search.findViewById(R.id.btn_submit_search).performClick();
        RecyclerView results = results(search, 1);
        assertEquals(View.VISIBLE, search.resultsLayout.getVisibility());
        assertEquals(View.GONE, search.noResultLayout.getVisibility());

        View twinkle = results.findViewHolderForAdapterPosition(0).itemView;
        TextView title = twinkle.findViewById(R.id.title);
        assertEquals("Twinkle Twinkle Little Star", title.getText().toString());
        // The row shows "by " before the author, while the chooser extra at 450 carries the author
        // alone.
        assertEquals("by Traditional", text(twinkle, R.id.brief));
        Spanned spanned = (Spanned) title.getText();
        // both typed words are coloured and underlined where they stand in the title
        assertArrayEquals(new int[]{16, 23}, starts(spanned, spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)));
        assertArrayEquals(new int[]{16, 23}, starts(spanned, spanned.getSpans(0, spanned.length(), UnderlineSpan.class)));
        // Starts are sorted because span order is not relied on. "Little" begins at 16 and "Star"
        // at 23 in "Twinkle Twinkle Little Star", and this span's exclusive end, 22, is 16 plus
        // the six letters of "Little".
        assertEquals(22, spanned.getSpanEnd(spanned.getSpans(0, spanned.length(), UnderlineSpan.class)[0]));

        // Clicking the row's play control opens the chooser with the song's id, title and author,
        // and stores "modeLearn" as the mode.
        twinkle.findViewById(R.id.song_play_container).performClick();
        Intent chooser = shadowOf(search).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("playingNowSongId", 0));
        assertEquals("Twinkle Twinkle Little Star", chooser.getStringExtra("playingNowSong"));
        assertEquals("Traditional", chooser.getStringExtra("playingNowSongBy"));
        assertEquals("modeLearn", AppPrefs.getString(app, "modePLayOrLearn", ""));
    }

    @Test
    public void anEmptyQueryAsksForTextAndSearchesNothing() {
        SearchActivity search = openSearch();

        // Input of only spaces counts as empty, so the query is trimmed before it is checked.
        search.searchInput.setText("   ");
        search.findViewById(R.id.btn_submit_search).performClick();
        assertShown(search, search.getString(R.string.search_error_no_text));
        assertEquals(View.GONE, search.progressBar.getVisibility());
        // A null song list shows that no search was run at all.
        assertNull(search.resultsAdapter.songs);
    }

    @Test
    public void searchesAreKeptAsHistoryNewestFirstAndASuggestionSearchesAgain() {
        SearchActivity search = openSearch();
        search.searchInput.setText("lamb");
        search.findViewById(R.id.btn_submit_search).performClick();
        results(search, 1);
        search.searchInput.setText("joy");
        search.findViewById(R.id.btn_submit_search).performClick();
        results(search, 1);
        // a repeated search moves to the top instead of being listed twice
        search.searchInput.setText("lamb");
        search.findViewById(R.id.btn_submit_search).performClick();
        results(search, 1);

        // Typing "l" opens the suggestions with both past searches, newest first. "joy" is listed
        // even though it has no "l", so the history is not filtered by the typed text here.
        search.searchInput.setText("l");
        idle();
        assertEquals(View.VISIBLE, search.suggestionLayout.getVisibility());
        assertEquals(2, search.suggestionAdapter.getItemCount());
        assertEquals("lamb", search.suggestionAdapter.history.get(0));
        assertEquals("joy", search.suggestionAdapter.history.get(1));

        RecyclerView suggestions = search.suggestionRecycler;
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1080, 2000);
        // Clicking position 1, "joy", copies it into the input, runs that search and hides the
        // suggestions.
        suggestions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lyt_parent).performClick();
        assertEquals("joy", search.searchInput.getText().toString());
        RecyclerView results = results(search, 1);
        assertEquals("Ode to Joy", text(results.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals(View.GONE, search.suggestionLayout.getVisibility());
    }

    @Test
    public void aLockedResultIsUnlockedWithCoinsOrSentToTheVideoAndAResultGoesToThePlaylist() throws Exception {
        AccountRepository accounts = new AccountRepository(app);
        // The account row must exist before coins can be set on it.
        waitUntil(() -> accounts.database.getOpenHelper().getReadableDatabase().query("SELECT * FROM user WHERE id = 1").getCount() == 1);
        // The coin update runs on another thread, and get() waits for it to finish before the
        // search opens.
        Executors.newSingleThreadExecutor().submit(() -> accounts.updateCoins(1, 120)).get();
        SearchActivity search = openSearch();
        // Waits until the stored summary string shows the new coin total of 120.
        waitUntil(() -> AppPrefs.getString(app, "grades_overall", "").equals("1|120|0|0|"));

        search.searchInput.setText("elise");
        search.findViewById(R.id.btn_submit_search).performClick();
        View furElise = results(search, 1).findViewHolderForAdapterPosition(0).itemView;
        // The row's cost is 50 coins, which the exchange dialog offers against the 120 held.
        assertEquals("50", text(furElise, R.id.score_l));
        furElise.findViewById(R.id.song_learn_container).performClick();
        Dialog coins = ShadowDialog.getLatestDialog();
        assertEquals("Fur Elise", text(coins, R.id.song_exchange_title));
        assertEquals("120", text(coins, R.id.coins_total));
        coins.findViewById(R.id.btn_unlock_song).performClick();
        assertFalse(coins.isShowing());
        // Unlocking sets song 4's coin cost to 0, and the total drops from 120 to 70, that is, by
        // the 50 shown.
        waitUntil(() -> count("SELECT * FROM song WHERE id = 4 AND coin_cost = 0") == 1);
        waitUntil(() -> AppPrefs.getString(app, "grades_overall", "").equals("1|70|0|0|"));

        search.searchInput.setText("birthday");
        search.findViewById(R.id.btn_submit_search).performClick();
        View birthday = results(search, 1).findViewHolderForAdapterPosition(0).itemView;
        birthday.findViewById(R.id.song_play_container).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals("Happy Birthday", text(video, R.id.song_exchange_title));
        // This song's dialog sends the player to the reward video instead, storing 5 under
        // unlockSongRewardVideo; the same id is used in the playlist query below.
        video.findViewById(R.id.btn_unlock_song).performClick();
        assertEquals(5, AppPrefs.getInt(app, "unlockSongRewardVideo", 0));
        assertEquals(AdmobRewardsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Picks the playlist action from the row's overflow menu.
        pickMenuItem(birthday.findViewById(R.id.more), R.id.action_playlist);
        // shown once the snackbar before it is gone
        waitUntil(() -> PianoTest.showsText(search.getWindow().getDecorView(), "Happy Birthday has been added to playlist"));
        waitUntil(() -> count("SELECT * FROM playlist WHERE s = 5") == 1);
    }

    // --- helpers

    /** Songs, then its search button, as the player reaches the search. */
    private SearchActivity openSearch() {
        // Songs is opened with an empty extras bundle, and its tabs are awaited before the header
        // search button is clicked.
        Intent intent = new Intent(app, SongsActivity.class).putExtras(new Bundle());
        SongsActivity songs = Robolectric.buildActivity(SongsActivity.class, intent).setup().get();
        waitUntil(() -> songs.tabLayout.getTabCount() > 0);
        songs.findViewById(R.id.header_search_btn).performClick();
        Intent next = shadowOf(songs).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /**
     * Waits for exactly the given number of songs with the progress bar hidden. The fixed
     * 4000-pixel-high layout then lets every result row get a view holder.
     */
    private static RecyclerView results(SearchActivity search, int size) {
        waitUntil(() -> search.resultsAdapter.songs != null && search.resultsAdapter.getItemCount() == size
                && search.progressBar.getVisibility() == View.GONE);
        RecyclerView list = search.resultsRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Collects each span's start and sorts them ascending, so the assertions do not depend on the
     * order getSpans returns.
     */
    private static int[] starts(Spanned spanned, Object[] spans) {
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = spanned.getSpanStart(spans[i]);
        }
        java.util.Arrays.sort(starts);
        return starts;
    }
}
