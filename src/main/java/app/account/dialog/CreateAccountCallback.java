/*
 * Avatar selection callback that sets the chosen avatar on the create-account screen and then
 * closes the picker dialog.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.account.ui.AvatarListAdapter;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

import app.util.DrawableItem;

public class CreateAccountCallback implements AvatarListAdapter.AvatarSelectListener {

    public final Activity activity;
    public final Dialog dialog;

    public CreateAccountCallback(AccountDialogs accountDialogs, Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The activity passed in must be an AccountCreateActivity or the cast fails. The item's title
     * text is used as the avatar name.
     */
    @Override
    public void onAvatarSelected(View view, DrawableItem item) {
        ((AccountCreateActivity)activity).setAvatar(item.titleText, item);

        dialog.dismiss();
    }
}
