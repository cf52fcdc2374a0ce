/*
 * Shows the stored users as rows, each with a name, an avatar and a delete button. The caller sets
 * accounts, applyHandler and deleteHandler directly; while accounts is null the list has no rows.
 * Each bind marks the logged-in user by appending a suffix to the name. It uses a bundled avatar
 * drawable when one matches, or loads the image from its URL. It also attaches fresh apply and
 * delete listeners, which read the handlers from this adapter only when tapped, so handlers set
 * after binding still take effect.
 */
package app.account.ui;

import app.prefs.AppPrefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarImageLoader;
import app.user.model.User;
import com.jalsanix.piano_tiles_and_learn.R;
import app.resources.StringResources;
import app.util.AppUtils;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    public final Context context;
    public List<User> accounts;
    public LayoutInflater inflater;
    public AccountApplyHandler applyHandler;
    public AccountDeleteHandler deleteHandler;
    public AccountListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        AppUtils.startPrefetch();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = inflater.inflate(R.layout.account_item_login, parent, false);
        return new AccountViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        if (accounts != null) {
            final User item = accounts.get(position);
            String name = item.name;
            // The logged-in id is read on every bind, defaulting to 1, so with nothing stored the
            // user with id 1 gets the suffix; a change of login shows only on rows bound
            // afterwards.
            if(AppPrefs.getInt(context, "profileLoggedInUserId", 1) == item.id)
                name = name + " " + context.getString(StringResources.action_account_you);
            holder.nameText.setText(name);

            int drawableId = AppUtils.getAvatarResId(item.iconUrl);
            // A result of 0 means no bundled drawable matches iconUrl, so the image is fetched
            // remotely instead.
            if(drawableId == 0) {
                // No bundled avatar: load it from its URL.
                String avatarUrl = item.iconUrl;
                AppUtils.startTask(avatarUrl);
                AvatarImageLoader.loadAvatar(context, holder.avatarIcon, avatarUrl);
            }
            else{
                holder.avatarIcon.setImageDrawable(context.getDrawable(drawableId));
            }

            // Descriptions use the row position, e.g. row 2 gives "2 avatar" and "apply 2 avatar".
            holder.avatarIcon.setContentDescription(position + " avatar");

            holder.container.setContentDescription("apply "+position + " avatar");

            // New listeners are created on every bind, so a recycled holder always acts on the
            // user it was last bound to.
            holder.container.setOnClickListener(new AccountApplyClickListener(this, item));
            holder.deleteButton.setOnClickListener(new AccountDeleteClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        if (accounts == null)
            return 0;
        return accounts.size();
    }

    /**
     * Looks up the row's child views once per inflated row so binds reuse them.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView avatarIcon;
        public ImageView deleteButton;
        public View container;
        public AccountViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.profile_me_name);
            avatarIcon = itemView.findViewById(R.id.profile_me_avatar_icon);
            deleteButton = itemView.findViewById(R.id.profile_me_delete);
            container = itemView.findViewById(R.id.grand_layout);
        }
    }

    /**
     * Both handler interfaces declare no methods; the click listeners cast them to concrete
     * listener classes to reach the activity.
     */
    public interface AccountApplyHandler {
    }
    public interface AccountDeleteHandler {
    }
}
