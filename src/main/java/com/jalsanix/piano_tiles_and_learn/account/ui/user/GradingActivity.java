/*
 * Runs the grades screen as a chain of LiveData loads. refreshGrading observes the logged-in user
 * and installs GradingProgressCallback as the account view model's loginListener. showRecord takes
 * the resulting totals and observes the best score per song through GradingListObserver.
 * showSummary, showReview and deleteAttempt are static entry points that take the activity, for
 * the adapter callbacks and listener classes wired in onCreate. The id that refreshGrading stores
 * in songId keys every later query, so refreshGrading must run before the others, as onCreate
 * does.
 */
package com.jalsanix.piano_tiles_and_learn.account.ui.user;

import androidx.appcompat.app.ActionBar;
import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.user.listeners.CancelDialogClickListener;
import app.account.ui.user.listeners.DeleteGradingConfirmListener;
import app.account.ui.user.listeners.DismissDialogClickListener;
import app.account.ui.user.listeners.GradingAccountClickListener;
import app.account.ui.user.listeners.GradingActivityHolder;
import app.account.ui.user.listeners.GradingClickListenerHolder;
import app.account.ui.user.listeners.GradingEntriesObserver;
import app.account.ui.user.listeners.GradingListObserver;
import app.account.ui.user.listeners.GradingNoopClickListener;
import app.account.ui.user.listeners.GradingProgressCallback;
import app.account.ui.user.listeners.GradingReviewClickListener;
import app.account.ui.user.listeners.GradingSummaryClickHolder;
import app.account.ui.user.listeners.GradingSummaryHolder;
import app.account.ui.user.listeners.OpenAssessmentButtonListener;
import app.account.ui.user.listeners.OpenAssessmentListListener;
import app.account.ui2.AccountViewModel;
import app.account.ui2.LoginResultObserver;
import app.data.AssessmentDao;
import app.data.dao.MusicCatalog;
import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.model.Assessment;
import app.results.adapter.GradingAdapter;
import app.results.adapter.ProgressAdapter;
import app.user.model.User;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.viewmodel.AssessmentStatsViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

import java.util.List;

/**
 * "Assessment grades": the logged-in user's best grade per lesson song; a song with several attempts opens the
 * list of its attempts, an attempt opens its review; an attempt can be deleted.
 */
public class GradingActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;
    public TextView summaryText;
    public AccountViewModel accountViewModel;
    public UserViewModel userViewModel;
    public AssessmentStatsViewModel statsViewModel;
    public GradingAdapter gradingAdapter;
    /**
     * Not attached to the page list; showSummary puts it into each attempts dialog, so one adapter
     * serves every dialog opened.
     */
    public ProgressAdapter progressAdapter;
    public View emptyView;
    public RecyclerView listView;
    // the id the grades are read for: the logged-in user's (set by refreshGrading)
    public int songId;
    public AdManager leaderboardHelper = new AdManager();
    /**
     * Kept so the next refreshGrading can detach the observers of the previous user LiveData.
     */
    public LiveData<User> user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_grading);
        AppUtils.startPrefetch();

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        toolbar.setTitle("");
        pageTitle.setText(getString(R.string.page_title_assessment_grades));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                getApplicationContext(),
                R.drawable.ic_round_arrow_back_24));
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // All three come from this activity's ViewModelProvider, so they survive a rotation along
        // with the LiveData they hand out.
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        statsViewModel = new ViewModelProvider(this).get(AssessmentStatsViewModel.class);

        summaryText = findViewById(R.id.grading_summary);
        summaryText.setOnClickListener(new GradingNoopClickListener(this));
        emptyView = findViewById(R.id.page_empty);
        listView = findViewById(R.id.page_recyclerview);

        gradingAdapter = new GradingAdapter(this);
        gradingAdapter.shareCallback = new GradingSummaryHolder(this);
        gradingAdapter.gradeCallback = new GradingSummaryClickHolder(this);
        // the delete icon of a song graded once: that attempt, found by its date
        gradingAdapter.itemCallback = (view, item) -> {
            // The attempt is looked up by its date; the observer removes itself on the first
            // value, so a later emission of the same LiveData cannot raise the confirm dialog
            // again.
            LiveData<Assessment> attempt = statsViewModel.loadSong(item.date);
            attempt.observe(this, new Observer<Assessment>() {
                @Override
                public void onChanged(Assessment assessment) {
                    attempt.removeObserver(this);
                    // Null when no attempt has that date, and then nothing happens.
                    if (assessment != null) {
                        deleteAttempt(GradingActivity.this, assessment);
                    }
                }
            });
        };
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(gradingAdapter);

        progressAdapter = new ProgressAdapter(this);
        progressAdapter.reviewCallback = new GradingActivityHolder(this);
        progressAdapter.itemCallback = new GradingClickListenerHolder(this);

        findViewById(R.id.action_account).setOnClickListener(new GradingAccountClickListener(this));
        findViewById(R.id.action_refresh).setOnClickListener(new GradingReviewClickListener(this));
        findViewById(R.id.action_assessments).setOnClickListener(new OpenAssessmentButtonListener(this));
        findViewById(R.id.action_assessments_card).setOnClickListener(new OpenAssessmentListListener(this));

        // First load; it also sets songId, which every query below depends on.
        refreshGrading(this);
    }

    /**
     * Loads the logged-in user; GradingProgressCallback then reads the totals, which load the grades list.
     */
    public static void refreshGrading(GradingActivity activity) {
        // Read again on every refresh, so switching accounts picks up the new id.
        activity.songId = AccountViewModel.getLoggedInUserId(activity);
        // Replaced on every refresh, so only this page's callback is attached to the account view
        // model.
        activity.accountViewModel.loginListener = new GradingProgressCallback(activity);
        // Without removing them, each refresh would leave the earlier LiveData's observer active,
        // and the login result would be handled once for each past refresh.
        if (activity.user != null) {
            activity.user.removeObservers(activity);
        }
        activity.user = activity.userViewModel.getUser(activity.songId);
        activity.user.observe(activity, new LoginResultObserver(activity.accountViewModel));
    }

    /**
     * Shows the user's totals and loads the best grade per song.
     */
    public static void showRecord(GradingActivity activity, AssessmentDao.PerformanceStats total) {
        // Null totals or a count below 1 both mean nothing has been graded yet; returning here
        // also avoids dividing by zero below.
        if (total == null || total.count < 1) {
            activity.showEmptyState();
            return;
        }
        // The count is rounded to an int before the average is taken; for example, count 3 with
        // score 255 shows 3 attempts averaging 85.
        int count = Math.round(total.count);
        activity.summaryText.setText(activity.getString(R.string.grading_summary_format,
                count, Math.round(total.score / count)));
        activity.listView.setVisibility(View.VISIBLE);
        // Queried with songId, which holds the logged-in user's id.
        LiveData<List<AssessmentDao.PerformanceStats>> best = activity.statsViewModel.getBestScores(activity.songId);
        best.observe(activity, new GradingListObserver(activity, best));
    }

    /**
     * Opens the review of the attempt taken at the given time.
     */
    public static void showReview(GradingActivity activity, long date) {
        // The attempt is identified only by its time, passed as a long under assessTimeRes to
        // ResultAssessmentActivity.
        Bundle bundle = new Bundle();
        bundle.putLong("assessTimeRes", date);
        ActivityNavigator.navigate(activity, ResultAssessmentActivity.class, bundle);
    }

    /**
     * Lists the attempts at one song in a dialog.
     */
    public static void showSummary(GradingActivity activity, AssessmentDao.PerformanceStats stats, MusicCatalog.AssessmentItem song) {
        Dialog dialog = new Dialog(activity);
        // The title bar is dropped; the layout's own dialog_title carries the song name instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.account_dialog_grading_attempts);
        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(activity.getString(R.string.page_title_song_assessment_attempts) + ": " + song.t);
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new DismissDialogClickListener(activity, dialog));
        RecyclerView attemptsView = dialog.findViewById(R.id.page_recyclerview_dialog);
        attemptsView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The activity's single progressAdapter is reused, so every attempts dialog shows the same
        // adapter instance with the callbacks set in onCreate.
        attemptsView.setAdapter(activity.progressAdapter);

        // The first argument is the user id held in songId, the second the song's id from the
        // tapped row.
        LiveData<List<Assessment>> attempts = activity.statsViewModel.getAttempts(activity.songId, stats.songId);
        attempts.observe(activity, new GradingEntriesObserver(activity, attempts));
        // Shown at once; the attempts list fills in whenever the LiveData delivers.
        dialog.show();
    }

    /**
     * Asks before deleting the attempt.
     */
    public static void deleteAttempt(GradingActivity activity, Assessment attempt) {
        // The attempt goes only to the positive button's listener; the negative one gets just the
        // activity.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.page_delete_assessment_title))
                .setMessage(activity.getString(R.string.page_delete_assessment_message))
                .setPositiveButton(activity.getString(R.string.action_delete), new DeleteGradingConfirmListener(activity, attempt))
                .setNegativeButton(activity.getString(R.string.action_cancel), new CancelDialogClickListener(activity))
                .show();
    }

    /**
     * Blanks the summary and shows the empty view in place of the list; showRecord calls it when
     * there is nothing graded.
     */
    public void showEmptyState() {
        summaryText.setText("");
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.header_menu_common, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the account item opens the login or the logout dialog
        boolean res = AppUtils.handleHeaderMenu(this, item, accountViewModel);
        // Items that handleHeaderMenu does not take fall back to the default handling.
        if (!res) res = super.onOptionsItemSelected(item);
        return res;
    }
}
