/*
 * Click handler for a GradingAdapter row's main container. When the adapter's gradeCallback is
 * set, it casts that callback to GradingSummaryClickHolder to reach its activity. A row grouping
 * more than one attempt opens a summary for the attempt and song. Any other row is labelled Review
 * and opens the review for the attempt's date.
 */
package app.results.adapter;

import android.view.View;

import app.account.ui.user.listeners.GradingSummaryClickHolder;
import app.data.AssessmentDao;
import app.data.dao.MusicCatalog;

import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;

public class AttemptClickListener implements View.OnClickListener {
    public final GradingAdapter adapter;
    public final AssessmentDao.PerformanceStats attempt;
    public final MusicCatalog.AssessmentItem song;
    public final GradingAdapter.GradingViewHolder holder;

    public AttemptClickListener(GradingAdapter adapter, AssessmentDao.PerformanceStats attempt,
                                MusicCatalog.AssessmentItem song, GradingAdapter.GradingViewHolder holder) {
        this.adapter = adapter;
        this.attempt = attempt;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        GradingAdapter.ReviewCallback callback = adapter.gradeCallback;
        if (callback != null) {
            // if there are more than one assessment, then show summary, else proceed with showing review
            if (attempt.count > 1)
                GradingActivity.showSummary(((GradingSummaryClickHolder) callback).activity, attempt, song);
            else {
                // Sets the label again at click time; it matches what onBindViewHolder already
                // shows for single attempts.
                holder.selectText.setText("Review");
                GradingActivity.showReview(((GradingSummaryClickHolder) adapter.gradeCallback).activity, attempt.date);
            }
        }
    }
}
