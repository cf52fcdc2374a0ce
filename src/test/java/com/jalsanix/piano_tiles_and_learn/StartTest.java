/*
 * Checks the launch path: the splash screen starts nothing until its delay has passed and then
 * starts the home screen. The home screen shows seven tiles, and its second tile carries the song
 * book title and opens the song book.
 */
package com.jalsanix.piano_tiles_and_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.IntroActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheSplashThenTheHomeTilesWhichOpenTheirScreens() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Right after setup the splash has not moved on yet.
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Advancing the looper by exactly the intro delay is enough for the splash to start the
        // home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IntroActivity.INTRO_DELAY));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView tiles = home.findViewById(R.id.page_recyclerview);
        // A spec of 0 is unspecified with size 0; the fixed layout that follows is what gives the
        // tiles their holders.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        // Seven tiles in the adapter, and position 1 is checked as the songs tile.
        assertEquals(7, tiles.getAdapter().getItemCount());
        TextView songsTile = tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.page_text_1);
        assertEquals(home.getString(R.string.page_title_song), songsTile.getText().toString());

        // The click goes to the tile's grand_layout view, which is the one holding the listener
        // that starts the song book.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grand_layout).performClick();
        Intent songs = shadowOf(home).getNextStartedActivity();
        assertNotNull(songs);
        assertEquals(SongsActivity.class.getName(), songs.getComponent().getClassName());
    }
}
