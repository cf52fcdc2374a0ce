/*
 * Click handler that shows or hides the actions panel on the assessment result screen. It keeps
 * the toggle's label and arrow icon in step with the panel's visibility.
 */
package app.ui.listeners;

import android.view.View;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.ResultAssessmentActivity;

public class ResultAssessmentToggleListener implements View.OnClickListener {
    public final ResultAssessmentActivity activity;

    public ResultAssessmentToggleListener(
            ResultAssessmentActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden: a panel that is VISIBLE or INVISIBLE goes to GONE on a
        // click.
        if (activity.actionsContainer.getVisibility() == View.GONE) {
            // Showing the panel switches the label to the hide text and the icon to the down
            // arrow.
            activity.actionsContainer.setVisibility(View.VISIBLE);
            activity.actionsToggleText.setText(
                    activity.getResources().getString(
                            R.string.page_result_assessment_actions_hide
                    ));
            activity.actionsToggleButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.ic_round_arrow_circle_down_36)
            );
        } else {
            // Hiding the panel switches the label to the show text and the icon to the up arrow.
            activity.actionsContainer.setVisibility(View.GONE);
            activity.actionsToggleText.setText(
                    activity.getResources().getString(
                            R.string.page_result_assessment_actions_show
                    ));
            activity.actionsToggleButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.ic_round_arrow_circle_up_36)
            );
        }
    }
}
