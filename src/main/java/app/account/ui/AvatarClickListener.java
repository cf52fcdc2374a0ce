/*
 * Forwards a tap on an avatar row, with that row's avatar, to the adapter's select listener, read
 * at click time; a null listener ignores the tap.
 */
package app.account.ui;

import android.view.View;

import app.util.DrawableItem;

public class AvatarClickListener implements View.OnClickListener {
    public final AvatarListAdapter owner;
    public final DrawableItem avatar;

    public AvatarClickListener(AvatarListAdapter owner, DrawableItem avatar) {
        this.owner = owner;
        this.avatar = avatar;
    }

    @Override
    public void onClick(View view) {
        AvatarListAdapter.AvatarSelectListener selectListener = owner.selectListener;
        if(selectListener != null)
            selectListener.onAvatarSelected(view, avatar);
    }
}
