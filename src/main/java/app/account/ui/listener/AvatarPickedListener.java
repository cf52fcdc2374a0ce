/*
 * Forwards an avatar chosen in AvatarListAdapter to the create-account activity by passing the
 * item's titleText and the item itself to setAvatar.
 */
package app.account.ui.listener;

import android.view.View;

import app.account.ui.AvatarListAdapter;
import app.util.DrawableItem;

import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

public class AvatarPickedListener implements AvatarListAdapter.AvatarSelectListener {
    public final AccountCreateActivity activity;

    public AvatarPickedListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarSelected(View view, DrawableItem item) {
        // Unlike AvatarUrlValidObserver, which passes null, this call supplies the DrawableItem.
        activity.setAvatar(item.titleText, item);
    }
}
