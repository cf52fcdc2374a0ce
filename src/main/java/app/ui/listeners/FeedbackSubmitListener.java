/*
 * Click handler that passes the typed feedback to AppDialogs.createFeedbackIntent along with the
 * activity's parentView, then replaces the input with a confirmation message.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import app.dialogs.AppDialogs;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final EditText inputText;

    public FeedbackSubmitListener(FeedbackActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        String feedbackText = inputText.getText().toString();
        AppDialogs.createFeedbackIntent(activity, activity.parentView, feedbackText);
        // The text was read before this line, so the confirmation is never sent. The input is
        // overwritten whatever was entered, empty text included.
        inputText.setText(activity.getString(R.string.feedback_success_confirmation));
    }
}
