/*
 * Shows a rewarded-video screen that loads an ad and then sends the user back to the piano or
 * learn page. onCreate reads the ad-free flag and the app store from preferences, shows a loading
 * overlay, and schedules a delayed runnable. It also records the return target from the intent and
 * reads the stored reward states. onResume requests a rewarded video only when ads apply. The
 * reward callback, the back key and the toolbar icon all lead into returnToPage, which picks the
 * destination activity from pageBackTo.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.resources.StringResources;
import app.dialogs.SnackbarHelper;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.viewmodel2.SongViewModel;
import app.ui.listeners.AdmobRewardsInstrumentLoadRunnable;
import app.ui.listeners.InstrumentsRewardsClickListener;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;

public class AdmobRewardsInstrumentActivity extends AppCompatActivity implements RewardedVideoAdListener {

    public Toolbar toolbar;
    public TextView playButton;
    public LinearLayout grandLayout;

    /**
     * Read from preferences in onCreate and checked again in onResume to decide whether an ad is
     * requested.
     */
    public Boolean adsFree;
    /**
     * True only when the stored store name is exactly "googlePlay".
     */
    public Boolean isGooglePlay;
    public FrameLayout loadingFrame;
    public TextView loadingText;

    /**
     * Forwarded as the song id when returning to the learn page.
     */
    public int songRewardState;
    public int instrumentRewardState;
    /**
     * Return target read from the intent, with "pianoPage" as the fallback, so it is never null
     * after onCreate.
     */
    public String pageBackTo = "";
    public SongViewModel rewardsViewModel;
    /**
     * Created anew on each onResume where ads apply, so it stays null when they do not.
     */
    public RewardedVideoAd rewardedVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admob_interstitial_instrument);

        // Missing preference defaults to false, so ads apply unless the flag was stored as true.
        this.adsFree = AppPrefs.getBoolean(getApplicationContext(), "com.jalsanix.piano_tiles_and_learn.adsfree", false);
        boolean showAds = false;
        // A missing preference counts as "googlePlay"; any other stored value, for example
        // "otherStore", makes this false and suppresses ads.
        this.isGooglePlay = Boolean.valueOf(AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay"));
        if (!this.adsFree && this.isGooglePlay.booleanValue()) {
            showAds = true;
        }

        String introLoadstring = getString(R.string.intro_loading_video);
        loadingFrame = findViewById(R.id.page_loading_frameLayout);
        loadingFrame.setVisibility(View.VISIBLE);
        loadingText = findViewById(R.id.page_loading_setting_up);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(introLoadstring);
        // The handler uses the calling thread's looper, and the runnable receives this activity
        // and runs after 5000 ms.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new AdmobRewardsInstrumentLoadRunnable(this), 5000);

        this.pageBackTo = getIntent().getStringExtra("pageBackToFromIntent");
        // An absent or empty extra becomes "pianoPage"; returnToPage treats every value except
        // "learnPage" as the piano page.
        if (this.pageBackTo == null || this.pageBackTo.equals("")) {
            this.pageBackTo = "pianoPage";
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_40);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        // The navigation icon returns to the previous page in the same way as the back key.
        toolbar.setNavigationOnClickListener(view -> {
            returnToPage();
        });

        TextView pageTitle = findViewById(R.id.toolbar_page_title);
        pageTitle.setText("Videos");

        playButton = findViewById(R.id.play_instrument);
        playButton.setText(R.string.text_admob_continue);
        this.pageBackTo = getIntent().getStringExtra("pageBackToFromIntent");
        if (this.pageBackTo == null || this.pageBackTo.equals("")) {
            this.pageBackTo = "pianoPage";
        }

        // Both states default to 1 when nothing is stored.
        songRewardState = AppPrefs.getInt(getApplicationContext(), "unlockSongRewardVideo", 1);
        instrumentRewardState = AppPrefs.getInt(getApplicationContext(), "unlockInstrumentRewardVideo", 1);

        grandLayout = findViewById(R.id.grand_layout);
        // A tap anywhere on the root layout is handled by a listener that holds this activity.
        grandLayout.setOnClickListener(new InstrumentsRewardsClickListener(this));

        UserViewModel viewModel2 = (UserViewModel) new ViewModelProvider(this).get(UserViewModel.class);

        rewardsViewModel = new ViewModelProvider(this).get(SongViewModel.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is the same condition as in onCreate. It is re-evaluated on every resume, so a
        // fresh ad is requested each time the screen comes back.
        if (!this.adsFree && this.isGooglePlay.booleanValue()) {
            // AdManager.init runs before AdManager.adRequest is read in the loadAd call.
            AdManager.init(this);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
            // The listener is attached before loadAd so that load and reward callbacks arrive
            // here.
            rewardedVideoAd.setRewardedVideoAdListener(this);
            rewardedVideoAd.loadAd(getString(StringResources.rewarded_video_ads), AdManager.adRequest);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        SnackbarHelper.logInfo("great god - onRewardedVideoAdLoaded ");
    }

    /**
     * Builds a cancelable dialog offering to retry the video or go back. Dismissing it by cancel
     * leaves the user on this screen.
     */
    public void showRetryDialog() {
        Dialog dialogVersionExchange = new Dialog(this);
        dialogVersionExchange.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialogVersionExchange.setContentView(R.layout.dialog_rewards_video_for_instrument);
        dialogVersionExchange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogVersionExchange.setCancelable(true);
        View closeBtn = dialogVersionExchange.findViewById(R.id.dialog_btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
            }
        });
        // The dialog's root view is sized to the screen before it is shown.
        AppUtils.resizeToScreen(this, dialogVersionExchange.findViewById(R.id.parent_view_dialog));
        TextView dialogVersionExchangeTitle = dialogVersionExchange.findViewById(R.id.dialog_title);
        dialogVersionExchangeTitle.setText(getString(R.string.text_exchange_rewards_video));
        TextView songExchangeTitle = dialogVersionExchange.findViewById(R.id.song_exchange_title);
        songExchangeTitle.setText("Video was not loaded - retry?");
        TextView unlockSongOkButton = dialogVersionExchange.findViewById(R.id.btn_unlock_song);
        unlockSongOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
                Bundle bundle = new Bundle();
                ((ActivityNavigator) null).navigate(AdmobRewardsInstrumentActivity.this, AdmobRewardsInstrumentActivity.class, bundle);
            }
        });
        TextView unlockSongCnButton = dialogVersionExchange.findViewById(R.id.btn_unlock_song_go_back);
        // The go-back button is made visible explicitly. It dismisses the dialog before navigating
        // so the dialog is not left attached to this activity.
        unlockSongCnButton.setVisibility(View.VISIBLE);
        unlockSongCnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
                returnToPage();
            }
        });
        dialogVersionExchange.show();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        returnToPage();
    }

    @Override
    public void onRewardedVideoStarted() {
        SnackbarHelper.logInfo("great god - onRewardedVideoStarted ");
    }

    @Override
    public void onRewardedVideoCompleted() {
        SnackbarHelper.logInfo("great god - onRewardedVideoCompleted ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        returnToPage();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
        SnackbarHelper.logInfo("great god - onRewardedVideoAdOpened ");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        SnackbarHelper.logInfo("great god - onRewardedVideoAdLeftApplication ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        SnackbarHelper.logInfo("great god - onRewardedVideoAdClosed ");
    }

    /**
     * Builds the navigation target on each call. The piano page gets an empty bundle, and the
     * learn page gets the song id and a loading flag.
     */
    public void returnToPage() {
        Bundle bundle = new Bundle();
        Class<?> cls = PianoActivity.class;
        // pageBackTo is safe to dereference because onCreate replaces null. For example, with
        // "learnPage" and no stored preference, LearnActivity opens with playingNowSongId 1 and
        // isLoading 0.
        if (this.pageBackTo.equals("learnPage")) {
            bundle.putInt("playingNowSongId", this.songRewardState);
            bundle.putInt("isLoading", 0);
            cls = LearnActivity.class;
        }
        ActivityNavigator.navigate(this, cls, bundle);
    }
}
