/*
 * Shows a rewarded-video page: a loading overlay with a message, a toolbar, and a continue button
 * inside a tappable layout handled by RewardsClickListener. onCreate sets up the views and
 * schedules RewardsAdLoadRunnable five seconds later. When the user is not ads-free and the store
 * value is googlePlay, onResume loads the rewarded ad held statically in AdManager and registers
 * this activity as its listener. A load failure brings up a retry dialog. A reward or a closed ad
 * triggers a fresh load, and after a reward the user goes to SongsActivity, which is also where
 * back and the toolbar arrow lead.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.app.Dialog;
import android.content.Context;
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

import app.resources.StringResources;
import app.util.AppUtils;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.ui.listeners.RewardsAdLoadRunnable;
import app.ui.listeners.RewardsClickListener;
import app.viewmodel2.SongViewModel;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

public class AdmobRewardsActivity extends AppCompatActivity implements RewardedVideoAdListener {

    public Toolbar toolbar;

    public SongViewModel viewModel;
    public AdManager adHelper;
    /**
     * Local reference to the shared AdManager.rewardedVideoAd, set only in onResume when an ad is
     * requested; it stays null otherwise, which onPause and onDestroy check.
     */
    public RewardedVideoAd rewardedVideoAd;

    public TextView playButton;
    public LinearLayout grandLayout;
    public View parentView;
    /**
     * Read from the unlockSongRewardVideo preference, giving 1 when it was never stored.
     */
    public int songRewardState;
    public FrameLayout loadingFrame;
    public TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admobinterstitial);

        String introLoadstring = getString(R.string.intro_loading_video);
        loadingFrame = findViewById(R.id.page_loading_frameLayout);
        loadingFrame.setVisibility(View.VISIBLE);
        loadingText = findViewById(R.id.page_loading_setting_up);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(introLoadstring);
        // The handler uses the current thread's looper (the main thread during onCreate) and runs
        // RewardsAdLoadRunnable 5000 ms after the loading overlay is made visible.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new RewardsAdLoadRunnable(this), 5000);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_40);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        // The navigation arrow goes to SongsActivity rather than simply finishing, the same as
        // onBackPressed.
        toolbar.setNavigationOnClickListener(view -> {
            goToSongs();
        });

        TextView pageTitle = findViewById(R.id.toolbar_page_title);
        pageTitle.setText("Videos");
        parentView = findViewById(R.id.parent_view);
        playButton = findViewById(R.id.play_song_rewards_video);
        playButton.setText(R.string.text_admob_continue);
        songRewardState = AppPrefs.getInt(getApplicationContext(), "unlockSongRewardVideo", 1);


        grandLayout = findViewById(R.id.grand_layout);
        grandLayout.setOnClickListener(new RewardsClickListener(this));

        // A ViewModelProvider scoped to this activity returns the same SongViewModel across
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(SongViewModel.class);
        adHelper = new AdManager();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested only for a non-ads-free user whose store value is googlePlay (the
        // default when unset); otherwise no load happens and rewardedVideoAd keeps its previous
        // value.
        if (!AppPrefs.isAdsFree(this)) {
            if (AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
                AdManager.init(this);
                Context context = getApplicationContext();
                // The shared rewarded ad is created once and reports to this activity
                if (AdManager.rewardedVideoAd == null) {
                    AdManager.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                }
                // The listener is reassigned on every resume, so the shared instance reports to
                // the most recently resumed AdmobRewardsActivity.
                AdManager.rewardedVideoAd.setRewardedVideoAdListener(this);
                // The load uses the ad unit from the string resource and AdManager.adRequest,
                // which is read after init was called above.
                AdManager.rewardedVideoAd.loadAd(context.getString(StringResources.rewarded_video_ads), AdManager.adRequest);
                rewardedVideoAd = AdManager.rewardedVideoAd;
            }
        }
        AppPrefs.applyScreenOptions(this);
    }




    /**
     * Builds a new dialog on each call from dialog_rewards_video_for_song, with a transparent
     * window background so only the layout's own shape shows; it is cancelable, and the close
     * button only dismisses it.
     */
    public void showRetryDialog() {
        final Dialog dialogVersionExchange = new Dialog(this);
        dialogVersionExchange.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialogVersionExchange.setContentView(R.layout.dialog_rewards_video_for_song);
        dialogVersionExchange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogVersionExchange.setCancelable(true);
        TextView dialogVersionExchangeTitle = dialogVersionExchange.findViewById(R.id.dialog_title);
        dialogVersionExchangeTitle.setText(getApplicationContext().getResources().getString(R.string.text_exchange_rewards_video));
        AppUtils.resizeToScreen(this, dialogVersionExchange.findViewById(R.id.parent_view_dialog));
        dialogVersionExchange.findViewById(R.id.dialog_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
            }
        });
        TextView songExchangeTitle = dialogVersionExchange.findViewById(R.id.song_exchange_title);
        songExchangeTitle.setText("Video was not loaded - retry?");
        // The unlock button acts as retry: it dismisses the dialog and opens AdmobRewardsActivity
        // again with an empty bundle.
        TextView unlockSongOkButton = dialogVersionExchange.findViewById(R.id.btn_unlock_song);
        unlockSongOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
                Bundle bundle = new Bundle();
                ActivityNavigator.navigate(AdmobRewardsActivity.this, AdmobRewardsActivity.class, bundle);
            }
        });
        // The go-back button is made visible here and leads to SongsActivity.
        TextView unlockSongCnButton = dialogVersionExchange.findViewById(R.id.btn_unlock_song_go_back);
        unlockSongCnButton.setVisibility(View.VISIBLE);
        unlockSongCnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersionExchange.dismiss();
                Bundle bundle = new Bundle();
                ActivityNavigator.navigate(AdmobRewardsActivity.this, SongsActivity.class, bundle);
            }
        });
        dialogVersionExchange.show();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * The error code is not inspected; every load failure shows the same retry dialog.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showRetryDialog();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * After the ad closes, a new one is loaded into the shared instance; the user stays on this
     * page.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        AdManager.init(this);
        RewardedVideoAd currentAd = AdManager.rewardedVideoAd;
        if (currentAd != null) {
            currentAd.loadAd(this.getString(StringResources.rewarded_video_ads), AdManager.adRequest);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    /**
     * A reward first starts loading the next ad and then navigates to SongsActivity; rewardItem's
     * amount and type are not read.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        AdManager.init(this);
        RewardedVideoAd currentAd = AdManager.rewardedVideoAd;
        if (currentAd != null) {
            currentAd.loadAd(this.getString(StringResources.rewarded_video_ads), AdManager.adRequest);
        }
        goToSongs();
    }

    @Override
    public void onDestroy() {
        // The SDK destroy is forwarded with this context before the superclass call and is skipped
        // when no ad was requested.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause is forwarded to the ad only when onResume obtained one.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    /**
     * Back navigates to SongsActivity instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        goToSongs();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    public void goToSongs() {
        Bundle bundle = new Bundle();
        ActivityNavigator.navigate(this, SongsActivity.class, bundle);
    }
}
