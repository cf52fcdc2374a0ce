package app.dialogs;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.widget.TextView;

import app.user.model.User;
import app.user.viewmodel.UserViewModel;

public class GradeManager {

    public UserViewModel viewModel;
    public String grades;

    public static void showOverallGrade(final Activity activity, final TextView txtView) {
        int finalValue = Integer.valueOf(AppPrefs.getString(activity.getApplicationContext(), "grades_overall", "0|0|0|0|").split("[|]")[1]);
        if (txtView != null) {
            txtView.setText(String.valueOf(finalValue));
        }
    }

    public static int getOverallGradeValue(final Activity activity) {
        return Integer.valueOf(AppPrefs.getString(activity.getApplicationContext(), "grades_overall", "0|0|0|0|").split("[|]")[3]);
    }

    public String appendGrade(final int v) {
        this.grades += v + "|";
        return this.grades;
    }

    public void observeGrades(final Activity activity, final ViewModelStoreOwner activityOwner, final LifecycleOwner owner, final int songId) {
        // assign UserViewModel
        this.viewModel = new ViewModelProvider(activityOwner).get(UserViewModel.class);

        // set user id
        int loggedInUserId = AppPrefs.getInt(activity, "profileLoggedInUserId", 1);

        this.viewModel.getUser(loggedInUserId).observe(owner, new Observer() {
            @Override
            public void onChanged(Object object) {
                User user = (User) object;

                if (user != null) {
                    try {
                        // start a fresh record for each update
                        grades = "";
                        // append all the grades here
                        appendGrade(user.id);
                        appendGrade(user.coins);
                        appendGrade(Math.round(user.score));
                        String allGrades = appendGrade(user.isRatedApp);
                        AppPrefs.putString(activity.getApplicationContext(), "grades_overall", allGrades);

                    } catch (Exception e) {
                        SnackbarHelper.logError("UtilGradeManager:getSongGrades - " + e.getMessage());
                    }
                }
            }
        });
    }
}
