/*
 * Runs the song search screen: typing toggles the clear button and the search-history suggestions,
 * and a submitted query is matched against the song repository through a LiveData watched by
 * SearchResultsObserver. initComponent creates the views and adapters before onCreate attaches
 * listeners and handlers to them, so that order must hold. Static helpers take the activity as
 * their first argument and work through its public fields for playlist adds, coin charges and
 * searching. The back button and the toolbar arrow both open SongsActivity.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.dialogs.SnackbarHelper;
import app.user.viewmodel.UserViewModel;
import app.piano.repository.PianoRepository;
import app.data.dao.MusicCatalog;
import app.storage.entity.HistoryRecord;
import app.account.ui2.AccountViewModel;
import app.loader.GradeManager;
import app.ui.listeners.ExchangeCoinsDialogListener;
import app.ui.listeners.RewardsVideoDialogListener;
import app.ui.listeners.SearchActivityCallback;
import app.ui.listeners.SearchClearClickListener;
import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.SearchRefreshClickListener;
import app.ui.listeners.SearchResultListener;
import app.ui.listeners.SearchResultsObserver;
import app.ui.listeners.SearchSongSelectListener;
import app.ui.listeners.SearchSubmitClickListener;
import app.ui.listeners.SearchTextClearClickListener;
import app.ui.listeners.SearchTouchListener;
import app.instrument.ui.SearchResultsAdapter;
import app.instrument.ui.SearchSuggestionsAdapter;
import app.viewmodel2.InstrumentViewModel;
import app.viewmodel2.SongViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends AppCompatActivity {

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	public static void hideKeyboard(SearchActivity context) {

		View view = context.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	public static void hideSuggestions(SearchActivity context) {
		context.suggestionLayout.setVisibility(View.GONE);
	}

	public ProgressBar progressBar;
	public View parentView;
	public LinearLayout suggestionLayout;
	public LinearLayout noResultLayout, resultsLayout;
	public TextView noResultText, resultInfoText;
	public EditText searchInput;
	public ImageButton clearButton;
	public GradeManager searchHelper;
	public int userId;
	public RecyclerView resultsRecycler, suggestionRecycler;
	public AdManager sharedHelper;
	public LinearLayoutManager resultsLayoutManager;
	public AccountViewModel playlistViewModel;
	public SearchResultsAdapter resultsAdapter;
	public Toolbar toolbar;
	public UserViewModel coinViewModel;
	public InstrumentViewModel songViewModel;
	public SongViewModel songRepository;
	public String query;
	public SearchSuggestionsAdapter suggestionAdapter;
	public View rootLayout;
	public View suggestionsView;
	public AdManager leaderboard = new AdManager();
	/**
	 * The LiveData of the latest search, kept so its observers can be removed before a new search
	 * starts.
	 */
	private LiveData searchResults;

	public void goToSongs(View view) {
		Bundle bundle = new Bundle();
		ActivityNavigator.navigate(this, SongsActivity.class, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

		// The toolbar arrow opens SongsActivity, the same as onBackPressed.
		toolbar.setNavigationOnClickListener(this::goToSongs);

		// Must run first: the adapters, input field and clear button used below are created here.
		initComponent();

		sharedHelper = new AdManager();
		playlistViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
		// The user id comes from AccountViewModel and feeds both the grade observer and later coin
		// updates.
		userId = AccountViewModel.getLoggedInUserId(this);
		searchHelper = new GradeManager();
		searchHelper.observeGrades(this, this, this, userId);

		coinViewModel = new ViewModelProvider(this).get(UserViewModel.class);
		songRepository = new ViewModelProvider(this).get(SongViewModel.class);
		songViewModel = new ViewModelProvider(this).get(InstrumentViewModel.class);

		// Possible only after initComponent has created the suggestion adapter.
		suggestionAdapter.host = new SearchActivityCallback(this);

		ImageButton mGoToPlaySearch = findViewById(R.id.btn_submit_search);
		mGoToPlaySearch.setOnClickListener(new SearchSubmitClickListener(this));

		RelativeLayout mParent = findViewById(R.id.browse_page_main_container);
		mParent.setOnClickListener(new SearchRefreshClickListener(this));

		clearButton.setOnClickListener(new SearchClearClickListener(this));

		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchInput.setOnTouchListener(new SearchTouchListener(this));

		// A view keeps one click listener, so this replaces SearchClearClickListener, set above on
		// the same button.
		clearButton.setOnClickListener(new SearchTextClearClickListener(this));

		// Listen to the clicks on each single item of the adapter
		resultsAdapter.moreMenuHost = new SearchResultListener(this);
		// Each of these four handlers receives this activity, so row actions can reach its view
		// models and static helpers.
		resultsAdapter.fallbackHandler = new SearchSongSelectListener(this);

		resultsAdapter.levelHandler = new ExchangeCoinsDialogListener(this);

		resultsAdapter.videoHandler = new RewardsVideoDialogListener(this);

		searchInput.addTextChangedListener(searchTextWatcher);
	}


	/**
	 * Looks the id up in the static SongsActivity.songIds list; a match shows an
	 * already-in-playlist snackbar, otherwise a HistoryRecord with the song's id and a label from
	 * mSong.t is saved.
	 */
	public static void addSongToPlaylist(SearchActivity context, MusicCatalog.AssessmentItem mSong) {

		// Check if Song already in playlist
		Boolean mAdd = false;
		// Stops at the first equal id; an empty list means the song is treated as new.
		for (Integer checker : SongsActivity.songIds) {

			if (checker == mSong.id) {
				mAdd = true;
				break;
			}

		}

		if (!mAdd) {
			// Add Song to playlist
			HistoryRecord mHistory = new HistoryRecord();
			mHistory.entryId = mSong.id;
			mHistory.label = mSong.t;

			Date date = new Date();
			long time = date.getTime();
			// Both offsets are zero, so the date keeps the current time: time - 0 + 0.
			long day = TimeUnit.DAYS.toMillis(0);
			long hour = TimeUnit.HOURS.toMillis(0);
			date.setTime(time - day + hour);
			mHistory.createdAt = date;

			// If saving throws, the exception is dropped and no snackbar is shown.
			try {
				context.songViewModel.saveRecord(mHistory);
				SnackbarHelper.showSnackbar(context, context.parentView, mSong.t + " has been added to playlist", context.getString(R.string.action_ok), Snackbar.LENGTH_LONG);
			} catch (Exception e) {
			}
		} else {
			SnackbarHelper.showSnackbar(context, context.parentView, mSong.t + " is already in your playlist", context.getString(R.string.action_ok), Snackbar.LENGTH_LONG);
		}
	}

	public static void addToPlaylist(SearchActivity context, MusicCatalog.AssessmentItem song) {
		addSongToPlaylist(context, song);
	}

	public static void search(SearchActivity context) {
		performSearch(context);
	}

	/**
	 * Returns an empty string on success or the not-enough-coins message. Example: 100 coins and a
	 * cost of 30 leave 70, which is stored; 20 coins and a cost of 30 give -10, so nothing
	 * changes. A cost equal to the balance is allowed and leaves 0.
	 */
	public static String chargeCoinsForSong(SearchActivity context, int songId, int effective_coin, int available_coins) {
		int temp = available_coins - effective_coin;
		if (temp >= 0) {
			// Saves a score of 0 for the song, writes the new balance, then re-observes grades for
			// the same user.
			context.songRepository.saveSongScore(songId, 0);
			context.coinViewModel.updateUserCoinCount(context.userId, temp);
			context.searchHelper.observeGrades(context, context, context, context.userId);
			return "";
		} else {
			return context.getString(R.string.coins_not_enough);
		}
	}

	/**
	 * Builds every view reference and both adapters, which onCreate and the text watcher rely on.
	 */
	void initComponent() {

		this.progressBar = findViewById(R.id.progress_bar);
		this.noResultText = findViewById(R.id.txt_no_result);
		this.resultInfoText = findViewById(R.id.txt_result_info);

		this.noResultLayout = findViewById(R.id.lyt_no_result);
		this.resultsLayout = findViewById(R.id.lyt_results);

		this.searchInput = findViewById(R.id.et_search);

		// searchTextWatcher is a field initializer, so it is already set when this runs.
		this.searchInput.addTextChangedListener(searchTextWatcher);
		this.clearButton = findViewById(R.id.bt_clear);
		this.clearButton.setVisibility(View.GONE);
		this.resultsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		this.resultsRecycler = findViewById(R.id.recycler_results);
		this.resultsRecycler.setLayoutManager(resultsLayoutManager);
		this.resultsRecycler.setHasFixedSize(true);
		this.resultsAdapter = new SearchResultsAdapter(this);
		this.resultsRecycler.setAdapter(resultsAdapter);

		this.suggestionLayout = findViewById(R.id.lyt_suggestion);
		this.suggestionRecycler = findViewById(R.id.recyclerSuggestion);
		this.suggestionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		this.suggestionRecycler.setHasFixedSize(true);
		this.suggestionAdapter = new SearchSuggestionsAdapter(this);
		this.suggestionRecycler.setAdapter(suggestionAdapter);

		parentView = findViewById(R.id.parent_view);
		// rootLayout and suggestionsView are aliases of parentView and suggestionLayout.
		rootLayout = parentView;
		suggestionsView = suggestionLayout;
	}

	public TextWatcher searchTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// Whitespace-only text counts as empty: the clear button, suggestions and no-result
			// text are hidden.
			if (charSequence.toString().trim().length() == 0) {
				clearButton.setVisibility(View.GONE);
				hideSuggestions(SearchActivity.this);
				noResultText.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
			// Any edit hides the previous results until a new search runs.
			resultsLayout.setVisibility(View.GONE);
		}

		public void afterTextChanged(Editable editable) {
			// Reads the field rather than the editable; an empty trimmed query leaves the
			// suggestions hidden, as onTextChanged set them.
			String query = searchInput.getText().toString().trim();
			if (query.equals("") && query.length() == 0) {
				return;
			}
			// Show the search history, newest first
			suggestionAdapter.history = suggestionAdapter.loadHistory();
			Collections.reverse(suggestionAdapter.history);
			// The history is reloaded on every edit, so the suggestions include searches added
			// since the last one.
			suggestionAdapter.notifyDataSetChanged();
			suggestionLayout.setVisibility(View.VISIBLE);
		}
	};

	public static void performSearch(SearchActivity context) {
		// The progress bar is shown first; this method hides it again only for an empty query.
		context.progressBar.setVisibility(View.VISIBLE);
		hideSuggestions(context);
		String query = context.searchInput.getText().toString().trim();
		if (!query.equals("")) {
			if (query.equals("") && query.length() >= 1) {

				context.progressBar.setVisibility(View.GONE);
				SnackbarHelper.showSnackbar(context, context.parentView, context.getString(R.string.search_error_no_text), context.getString(R.string.action_ok), Snackbar.LENGTH_SHORT);

			} else {
				// The query is stored in the search history before the lookup runs.
				context.suggestionAdapter.addSearchHistory(query);
				// Wrapped in % signs, the SQL LIKE wildcard: "moon" becomes "%moon%".
				String pattern = "%" + query + "%";
				PianoRepository repo = context.songRepository.database;
				// Observers of the previous search are removed first, so older results stop
				// reaching this screen.
				if (context.searchResults != null) {
					context.searchResults.removeObservers(context);
				}
				context.searchResults = repo.getSearchSuggestions(pattern);
				// SearchResultsObserver receives the trimmed query along with the activity.
				context.searchResults.observe(context, new SearchResultsObserver(context, query));

			}
		} else {

			context.progressBar.setVisibility(View.GONE);
			SnackbarHelper.showSnackbar(context, context.parentView, context.getString(R.string.search_error_no_text), context.getString(R.string.action_ok), Snackbar.LENGTH_SHORT);

		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens SongsActivity instead of the default back behaviour.
		Bundle mBundle = new Bundle();
		ActivityNavigator.navigate(this, SongsActivity.class, mBundle);
	}

}
