/*
 * Shows the result of one saved lesson assessment. The time stamp passed in the intent selects the
 * assessment, its song is then loaded by the assessment's song id, and the header and note list
 * are filled from those records. Views, listeners, observers and view models are all set up in
 * onResume rather than onCreate, so they are rebuilt each time the screen returns to the
 * foreground. The static helpers take the activity as their first argument and work through its
 * public fields, so the listener and observer classes it hands itself to can drive the screen. The
 * interstitial ad slot is cleared and reloaded whenever the screen stops or the user leaves for
 * the assessment list.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import app.prefs.AppPrefs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Assessment;
import app.viewmodel.AssessmentStatsViewModel;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.util.AppUtils;
import app.data.dao.MusicCatalog;
import app.results.adapter.AssessmentAdapter;
import app.loader.GradeManager;
import app.ui.listeners.AssessmentBackDialogListener;
import app.ui.listeners.AssessmentErrorDialogListener;
import app.ui.listeners.ResultAssessmentDeleteListener;
import app.ui.listeners.ResultAssessmentGradingListener;
import app.ui.listeners.ResultAssessmentOptionListener;
import app.ui.listeners.ResultAssessmentSaveListener;
import app.ui.listeners.ResultAssessmentToggleListener;
import app.ui.listeners.ResultBackClickListener;
import app.ui.listeners.ResultCancelDialogListener;
import app.ui.listeners.ResultClosePromptListener;
import app.ui.listeners.ResultDismissDialogListener;
import app.ui.listeners.ResultGameOverClickListener;
import app.ui.listeners.ResultLeaderboardObserver;
import app.ui.listeners.ResultRecordObserver;
import app.ui.listeners.ResultRetryClickListener;
import app.module.piano.listeners.ResultShareClickListener;
import app.ui.listeners.ResultViewMusicListener;
import app.ui.assessment.NoteScoreAdapter;
import app.viewmodel2.SongViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;

/**
 * Fields are public and mostly filled in onResume or by the static helpers below; assessment stays
 * null until loadSongForAssessment has run.
 */
public class ResultAssessmentActivity extends AppCompatActivity {

	public MaterialToolbar toolbar;
	public ActionBar actionBar;
	public String songName;
	public String artistName;
	public LinearLayoutManager layoutManager;
	public AdManager adManager;
	public String playMode, pageAfterGame;
	public int modeState, userId;
	public long assessmentTime;
	public RecyclerView recyclerView;
	public AssessmentAdapter assessmentAdapter;
	public TextView songTitle, songArtist, songScore, songScoreDate, submitButton, actionsToggleText;
	public ImageButton deleteButton;
	public ImageView saveButton, actionsToggleButton, star1, star2, star3, star4, star5;
	public AssessmentStatsViewModel statsViewModel;
	public GradeManager gradeManager;
	public Assessment assessment;
	public MusicCatalog.AssessmentItem assessmentItem;
	public LinearLayout actionsToggleContainer, actionsContainer;
	public View parentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_assessment);

		AppUtils.startPrefetch();

		parentView = findViewById(R.id.parent_view);
	}


	@Override
	public void onResume() {
		super.onResume();

		// Falls back to user id 1 when no logged-in profile id is stored.
		userId = AppPrefs.getInt(getApplicationContext(), "profileLoggedInUserId", 1);

		Intent mFromIntent = getIntent();
		// The assessment is keyed by this time stamp; without the extra, the current time is used
		// as the key.
		assessmentTime = mFromIntent.getLongExtra("assessTimeRes", System.currentTimeMillis());
		gradeManager = new GradeManager();
		// A new GradeManager is created and observed on every resume.
		gradeManager.observeGrades(this, this, this, userId);

		adManager = new AdManager();

		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("");
		int iconColor = R.drawable.ic_round_arrow_back_24_white;
		toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), iconColor));
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		// getSupportActionBar is non-null here because setSupportActionBar was called just before.
		actionBar.setDisplayHomeAsUpEnabled(true);

		toolbar.setNavigationOnClickListener(new ResultBackClickListener(this));



		// Must be set before back can be pressed, since onBackPressed compares it with
		// "modeLesson"; the default "modeUndecided" leads to the normal back behaviour.
		playMode = AppPrefs.getString(getApplicationContext(), "modePLayOrLearn", "modeUndecided");

		// One NoteScoreAdapter instance is kept in both fields, so code using either field works
		// on the list the RecyclerView shows.
		assessmentAdapter = pageAdapter = new NoteScoreAdapter(this);
		// Orientation 1 is LinearLayoutManager.VERTICAL; items are not reversed and the list
		// starts at the top.
		layoutManager = new LinearLayoutManager(this, 1, false);
		layoutManager.scrollToPosition(0);

		recyclerView = findViewById(R.id.page_recyclerview);
		recyclerView.setAdapter(assessmentAdapter);
		recyclerView.setLayoutManager(layoutManager);


		songTitle = findViewById(R.id.song_title);
		songArtist = findViewById(R.id.song_artist);
		songScore = findViewById(R.id.song_score);
		songScoreDate = findViewById(R.id.song_score_date);
		submitButton = findViewById(R.id.btn_submit_assessment);
		saveButton = findViewById(R.id.result_save_assessment);
		deleteButton = findViewById(R.id.header_menu_delete);
		actionsContainer = findViewById(R.id.result_actions_container);
		actionsToggleButton = findViewById(R.id.result_actions_toggle_btn);
		actionsToggleText = findViewById(R.id.result_actions_toggle_text);
		actionsToggleContainer = findViewById(R.id.result_actions_toggle_container);
		star1 = findViewById(R.id.star_1);
		star2 = findViewById(R.id.star_2);
		star3 = findViewById(R.id.star_3);
		star4 = findViewById(R.id.star_4);
		star5 = findViewById(R.id.star_5);

		statsViewModel = new ViewModelProvider(this).get(AssessmentStatsViewModel.class);
		// The assessment is read by its time stamp; ResultRecordObserver receives both the
		// activity and the LiveData it watches.
		LiveData mAssessmentData = statsViewModel.loadSong(assessmentTime);
		mAssessmentData.observe(this, new ResultRecordObserver(this, mAssessmentData));

		// An empty bundle handed to ResultViewMusicListener.
		final Bundle mBundle = new Bundle();
		ImageView mGoToRestart = findViewById(R.id.result_gotoRestart);
		mGoToRestart.setOnClickListener(new ResultViewMusicListener(this, mBundle));

		ImageView mGoToSongList = findViewById(R.id.result_gotoSongList);
		mGoToSongList.setOnClickListener(new ResultRetryClickListener(this));

		ImageView mGoToShare = findViewById(R.id.result_gotoShare);
		mGoToShare.setOnClickListener(new ResultShareClickListener(this));

		ImageView mGoToLeaderboard = findViewById(R.id.result_gotoLeaderBoard);
		mGoToLeaderboard.setOnClickListener(new ResultClosePromptListener(this));

		ImageButton mMenuClose = findViewById(R.id.header_menu_close);
		mMenuClose.setOnClickListener(new ResultGameOverClickListener(this));

		submitButton.setOnClickListener(new ResultAssessmentOptionListener(this));

		saveButton.setOnClickListener(new ResultAssessmentSaveListener(this));

		deleteButton.setOnClickListener(new ResultAssessmentDeleteListener(this));

		ImageView mGoToGradingPage = findViewById(R.id.result_gotoGradingPage);
		mGoToGradingPage.setOnClickListener(new ResultAssessmentGradingListener(this));

		// Short screens keep the actions behind a toggle
		if (getResources().getConfiguration().screenHeightDp > 408){
			// A screen height of 409dp or more shows the actions inline; at exactly 408dp or less
			// the toggle is shown instead.
			actionsContainer.setVisibility(View.VISIBLE);
			actionsToggleContainer.setVisibility(View.GONE);
		} else {
			actionsContainer.setVisibility(View.GONE);
			actionsToggleContainer.setVisibility( View.VISIBLE);
		}

		actionsToggleContainer.setOnClickListener(new ResultAssessmentToggleListener(this));

		AppPrefs.applyScreenOptions(this);

		// Copied into nextPage, whose default is also the empty string, meaning no page was
		// requested after the game.
		pageAfterGame = AppPrefs.getString(getApplicationContext(), "pageToGoToAfterGame", "");
		nextPage = pageAfterGame;
	}

	/**
	 * Drops any interstitial held in AdManager's static slot, starts loading a fresh one, and
	 * clears the shared shown flag so it reads as not yet shown.
	 */
	public void resetInterstitial() {
		b.c.b.a.a.j mInterstitialAd = AdManager.interstitialAd;
		if (mInterstitialAd != null) {
			mInterstitialAd.c(null);
			AdManager.interstitialAd = null;
		}
		AdManager.loadAd(this);
		AppPrefs.interstitialShown = false;
	}

	@Override
	public void onBackPressed() {
		// playMode is set in onResume, which Android runs before the user can press back.
		if (playMode.equals("modeLesson")) {
			goToAssessmentList();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Resets the interstitial before navigating, so the ad state is fresh when the list screen
	 * opens.
	 */
	public void goToAssessmentList() {
		resetInterstitial();

		Bundle mBundle = new Bundle();
		ActivityNavigator.navigate(this, ListMusicAssessmentActivity.class, mBundle);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Runs on every stop, including when another screen covers this one.
		resetInterstitial();
	}

	/**
	 * Reads assessment.status, so loadSongForAssessment must have stored an assessment first; with
	 * none this throws a NullPointerException.
	 */
	public final void updateSubmitState(boolean state, boolean freshPage, boolean coinsIncrease) {
		// Show the save button only while nothing has been submitted
		if (assessment.status == 0) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}

		// coinsIncrease hides the save button even for an assessment that was never submitted.
		if (coinsIncrease) {
			saveButton.setVisibility(View.GONE);
		}

		int mSubmitCount =  assessment.status;
		deleteButton.setVisibility(View.VISIBLE);
		String mSubmitActionPlaceholder = getString(R.string.action_submit);

		// The label depends on status: 2 or more, or a fresh page, gives the submit-again text;
		// exactly 1 gives the plain submit text; 0 without a fresh page leaves the current text as
		// it is.
		if ((mSubmitCount > 1) || freshPage) {
			mSubmitActionPlaceholder = getString(R.string.action_submit_again);
			submitButton.setText(mSubmitActionPlaceholder);
		} else if (mSubmitCount == 1) {
			submitButton.setText(mSubmitActionPlaceholder);
		}
		// Whatever label was chosen, the button ends hidden here; only its text is prepared.
		submitButton.setVisibility(View.GONE);
	}

	/**
	 * Writes the row's names into the songName and artistName fields as well as the header views,
	 * so those fields follow the last row shown, and keeps the row in assessmentItem.
	 */
	public static void showSongDetails(ResultAssessmentActivity context, MusicCatalog.AssessmentItem mResult) {
		int songId = mResult.id;

		String nameSong = context.songName = mResult.t;
		String nameArtist = context.artistName = mResult.artistName;

		context.songTitle.setText(nameSong);
		context.songArtist.setText(nameArtist);

		context.assessmentItem = mResult;

	}

	public static void loadSongForAssessment(ResultAssessmentActivity context, Assessment mAssessment) {

		// The song is looked up by the assessment's songId; ResultLeaderboardObserver receives the
		// activity, the assessment and the LiveData it watches.
		LiveData<MusicCatalog.AssessmentItem> mFetch = new ViewModelProvider(context).get(SongViewModel.class).loadSong(mAssessment.songId);
		mFetch.observe(context, new ResultLeaderboardObserver(context, mAssessment, mFetch));
		context.assessment = mAssessment;
	}

	public static void openLeaderboard(ResultAssessmentActivity context) {
		// Uses the stored leaderboard id, falling back to the leaderboard_soulful string resource
		// when none was saved.
		String leaderBoardId = AppPrefs.getString(context, "currLbId", context.getString(R.string.leaderboard_soulful));

		// The flag defaults to true, so a missing preference goes straight to the leaderboard;
		// when it is false, an indefinite snackbar offers to open SettingsActivity.
		boolean playLogIn = AppPrefs.getBoolean(context.getApplicationContext(), "gamesLeaLogin", true);
		if (playLogIn) {
			context.adManager.showLeaderboard(context, true, leaderBoardId);
		} else {
			SnackbarHelper.showSnackbarOpenActivity(context, context.findViewById(R.id.parent_view), context.getString(R.string.enable_leaderboard_in_settings), context.getString(R.string.action_ok), Snackbar.LENGTH_INDEFINITE, SettingsActivity.class);
		}
	}

	public static void showSubmitDialog(ResultAssessmentActivity context) {
		// Cancel is handled by ResultCancelDialogListener and the submit action by
		// AssessmentErrorDialogListener; the dialog is shown as soon as it is built.
		AlertDialog mSubmitDialog = new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.page_submit_assessment_message))
				.setTitle(context.getString(R.string.page_submit_assessment_title))
				.setNegativeButton(context.getString(R.string.action_cancel), new ResultCancelDialogListener(context))
				.setPositiveButton(context.getString(R.string.action_submit), new AssessmentErrorDialogListener(context))
				.show();
	}

	public static void showDeleteDialog(ResultAssessmentActivity context) {
		// Cancel is handled by ResultDismissDialogListener and delete by
		// AssessmentBackDialogListener.
		AlertDialog mDeleteDialog = new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.page_delete_assessment_message_result_p))
				.setTitle(context.getString(R.string.page_delete_assessment_title_result))
				.setNegativeButton(context.getString(R.string.action_cancel), new ResultDismissDialogListener(context))
				.setPositiveButton(context.getString(R.string.action_delete), new AssessmentBackDialogListener(context))
				.show();
	}

	// the lesson song's row, for the restart button
	public MusicCatalog.AssessmentItem song;
	// the lesson's score in %
	public int selectedIndex;
	/**
	 * A second AdManager, separate from adManager, built when the activity object is constructed
	 * rather than in onResume.
	 */
	public AdManager leaderboardClient = new AdManager();
	public NoteScoreAdapter pageAdapter;
	// a page to open after the game (then no score goes to the leaderboard)
	public String nextPage = "";

	/**
	 * A null row is ignored; otherwise it is kept in song and shown in the header through
	 * showSongDetails.
	 */
	public static void bindSongInfo(ResultAssessmentActivity context, MusicCatalog.AssessmentItem item) {
		if (item != null) {
			context.song = item;
			showSongDetails(context, item);
		}
	}

	// the saved lesson, once read: its song is loaded, then its notes are shown
	public static void observeAssessment(ResultAssessmentActivity context, Assessment mAssessment) {
		// A null assessment leaves the screen unchanged.
		if (mAssessment != null) {
			loadSongForAssessment(context, mAssessment);
		}
	}

	// leaving the result for another screen
	public void resetGameState() {
		// Clears the stored after-game page so the next read of that preference returns the empty
		// string, then resets the interstitial.
		AppPrefs.putString(getApplicationContext(), "pageToGoToAfterGame", "");
		resetInterstitial();
	}
}
