/*
 * Walks the app from its launcher screen through Robolectric, with native graphics on a 360 × 640
 * dp screen. After a screen is set up, the main looper runs, then the screen's texts are printed
 * and a PNG is saved. The walk then moves to whatever activity that screen started. When a screen
 * starts nothing, the next text from the tap property is found and clicked. The walk stops when
 * nothing is started or after 20 screens.
 */
package com.jalsanix.piano_tiles_and_learn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.jalsanix.piano_tiles_and_learn.ui.IntroActivity;

/**
 * The start: the host's part. Starts the launcher the manifest names under Robolectric, lets the main looper run,
 * follows on to each activity the current one starts, saves a screenshot of each screen to target/screens/ and prints
 * the texts on screen. -Dtap="Songs,Play" taps, on each screen in turn, the view showing that text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        List<String> taps = new ArrayList<>();
        // The property is split on commas, with blanks trimmed and empty entries dropped;
        // "Songs,Play" gives two taps, one for each of the first two screens that start nothing by
        // themselves.
        for (String tap : System.getProperty("tap", "").split(",")) if (!tap.trim().isEmpty()) taps.add(tap.trim());
        Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // A null activity ends the walk, as does screen 20.
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            // Six rounds give 3 s of looper time and 0.6 s of real time for delayed posts and
            // background work.
            for (int i = 0; i < 6; i++) { // the main looper's time, and real time for the database threads
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            show(activity, screen);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // A tap is used up only when the screen started nothing on its own, and each screen
            // uses at most one tap.
            if (next == null && !taps.isEmpty()) {
                // find needs the whole text to match; if no view matches, the tap is still used up
                // and the walk stops.
                View view = find(activity.getWindow().getDecorView(), taps.remove(0));
                if (view != null) {
                    // The walk goes up to the first view with a click listener. If none has one,
                    // it ends at the top view, and the click there does nothing.
                    View clickable = view;
                    while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                    clickable.performClick();
                    // Three seconds of looper time let the click's posted work start the next
                    // activity.
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
            }
            // Each next activity is built fresh from the started intent, so its extras reach it.
            activity = next == null ? null : start(next);
        }
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup drives the activity from create to visible, as the launcher walk needs.
        return controller.setup().get();
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen " + screen + ": " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String text : texts) System.out.println("  " + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A screen that is not laid out yet has zero size and gets no picture, only its printed
        // texts.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by screen number and class, for example 3-HomeActivity.png, so later
            // screens of the same class don't overwrite earlier ones.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    static void texts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are collected depth first in child order, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }

    static View find(View view, String text) {
        // contentEquals compares the whole text, so a view whose text only contains the wanted
        // text does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
