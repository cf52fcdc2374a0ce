/*
 * Shows the splash layout, then a Handler on the main looper runs IntroStartRunnable after
 * INTRO_DELAY milliseconds, which is two seconds. startIntro opens HomeActivity and finishes this
 * activity, so back does not return to the splash.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dialogs.ActivityNavigator;
import app.ui.listeners.IntroStartRunnable;

import com.jalsanix.piano_tiles_and_learn.R;

/**
 * The splash screen the launcher opens; after a short delay it goes on to the home screen.
 */
public class IntroActivity extends AppCompatActivity {

    public static final long INTRO_DELAY = 2000;

    public Handler handler;

    public static void startIntro(IntroActivity activity) {
        ActivityNavigator.navigate(activity, HomeActivity.class, new Bundle());
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new IntroStartRunnable(this), INTRO_DELAY);
    }
}
