/*
 * Opens a dialog that lists the bundled avatars in a grid. A click builds a transparent,
 * cancelable dialog and sizes the grid columns from string resources. It then fills an
 * AvatarListAdapter from the avatar text and icon arrays and routes picks to CreateAccountCallback
 * instead of the activity's own avatar listener. A close button and a title finish the setup
 * before the dialog is shown.
 */
package app.account.ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.CloseDialogClickListener;
import app.account.dialog.CreateAccountCallback;
import app.account.ui.AvatarListAdapter;
import app.util.DrawableItem;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.AccountCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreAvatarsClickListener implements View.OnClickListener {
    public final AccountCreateActivity activity;

    public MoreAvatarsClickListener(AccountCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountDialogs helper = new AccountDialogs();
        // The Activity reference backs the Dialog and the grid layout, while the adapter and the
        // resource arrays use the application context.
        Activity activity = this.activity;
        Context context = this.activity.getApplicationContext();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.account_dialog_more_avatars);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // The column count comes from avatar_count, with one fewer on small screens, e.g. 5
        // becomes 4. The string must parse as an integer, or valueOf throws NumberFormatException.
        int avatarCount = Integer.valueOf(this.activity.getString(R.string.avatar_count));
        if (AccountDialogs.isSmallScreen(context)) {
            avatarCount--;
        }
        RecyclerView recyclerView = dialog.findViewById(R.id.page_recyclerview_dialog);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, avatarCount));
        AvatarListAdapter avatarListAdapter = new AvatarListAdapter(context);
        recyclerView.setAdapter(avatarListAdapter);
        // The same AccountDialogs helper and dialog are shared with the close listener set below.
        avatarListAdapter.selectListener = new CreateAccountCallback(helper, activity, dialog);

        List<DrawableItem> items = new ArrayList<>();
        String[] itemTexts = context.getResources().getStringArray(R.array.avatar_texts);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.avatar_icons);
        // avatar_count_all sets how many items are built, and avatar_texts needs at least that
        // many entries or itemTexts[i] throws ArrayIndexOutOfBoundsException.
        int avatarCountAll = Integer.valueOf(this.activity.getString(R.string.avatar_count_all));
        for (int i = 0; i < avatarCountAll; i++) {
            DrawableItem item = new DrawableItem();
            item.titleText = itemTexts[i];
            item.normalIcon = icons.getDrawable(i);
            items.add(item);
        }
        avatarListAdapter.avatars = items;
        avatarListAdapter.notifyDataSetChanged();

        dialog.findViewById(R.id.dialog_btn_close)
                .setOnClickListener(new CloseDialogClickListener(helper, dialog));
        ((TextView)dialog.findViewById(R.id.dialog_title)).setText(activity.getResources().getString(R.string.title_avatar_choose_more_title));

        dialog.findViewById(R.id.parent_view_dialog);
        dialog.show();
    }
}
