/*
 * Click handler for a grading row's delete icon. It forwards the clicked view and the row's bound
 * attempt to the adapter's itemCallback, reads that callback at click time, and does nothing while
 * it is null.
 */
package app.results.adapter;

import android.view.View;

import app.data.AssessmentDao;

public class ItemActionClickListener implements View.OnClickListener {
    public final GradingAdapter adapter;
    public final AssessmentDao.PerformanceStats attempt;

    public ItemActionClickListener(GradingAdapter adapter, AssessmentDao.PerformanceStats attempt) {
        this.adapter = adapter;
        this.attempt = attempt;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemCallback != null) {
            adapter.itemCallback.onItemClick(view, attempt);
        }
    }

}
