/*
 * Builds the account creation screen: a toolbar with a back action, a footer ad chosen by app
 * store and ads-free state, a grid of preset avatars, and inputs for a username and an avatar URL.
 * All setup happens in onResume, so views, adapters, observers and listeners are bound again each
 * time the activity returns to the foreground. The listener and observer classes receive this
 * activity and work through its public fields. They call back into setAvatar, saveAvatarUrl and
 * the create-button helpers. The chosen avatar is kept in the "profileAvatarURL" preference until
 * the account is saved.
 */
package com.jalsanix.piano_tiles_and_learn.account.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.model.User;
import app.dialogs.AdManager;
import app.account.ui.AvatarListAdapter;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.util.DrawableItem;
import app.account.dialog.AccountDialogs;
import app.account.ui.listener.AccountListObserver;
import app.account.ui.listener.AvatarPickedListener;
import app.account.ui.listener.AvatarUrlTextWatcher;
import app.account.ui.listener.AvatarUrlValidObserver;
import app.account.ui.listener.BackClickListener;
import app.account.ui.listener.EditorActionListener;
import app.account.ui.listener.LoadAvatarRunnable;
import app.account.ui.listener.MoreAvatarsClickListener;
import app.account.ui.listener.NameTextWatcher;
import app.account.ui.listener.NameValidationObserver;
import app.account.ui.listener.OpenLoginClickListener;
import app.account.ui.listener.SaveAccountClickListener;
import app.account.ui.listener.SelectedAccountObserver;
import app.account.ui.listener.SubmitClickListener;
import app.account.ui2.AccountViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;

import java.util.ArrayList;
import java.util.List;

public class AccountCreateActivity extends AppCompatActivity {


    public View parentView;
    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;
    public UserViewModel avatarViewModel;
    public AccountViewModel accountViewModel;
    public EditText usernameInput;
    public EditText avatarUrlInput;
    public TextView avatarUrlError;
    public TextView creatingOrEditingText;
    public TextView createAccountButton;
    public TextView maxUsersError;
    public TextView moreIconView;
    public ImageView profileIconView;
    public ImageView profileIconButton;
    public RecyclerView pageRecyclerView;
    public LinearLayout loginContainer;
    public AvatarListAdapter avatarAdapter;
    public GridLayoutManager gridLayoutManager;
    public LinearLayout currentAvatarContainer;
    public User currentSession;
    public int avatarCount;
    public List<DrawableItem> avatarItems;
    public int accountCount;
    public boolean avatarUrlValid;
    public boolean hasAvatarChoices;
    public boolean usernameValid;
    public String selectedAvatarUrl;
    public Drawable selectedAvatarDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_create_or_edit);
        // The layout is inflated here because onResume looks up its views each time it runs.
        AppUtils.startPrefetch();
    }

    @Override
    public void onResume() {
        super.onResume();

        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        // The toolbar title is emptied so that only the separate page_title view shows the
        // heading.
        toolbar.setTitle("");

        pageTitle.setText(getString(R.string.action_sign_in));

        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                getApplicationContext(),
                R.drawable.ic_round_arrow_back_24));
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        AdView adView = findViewById(R.id.footer_adView);
        // A missing store preference counts as "googlePlay". Any value other than the two below
        // leaves the ad view as the layout defines it.
        String currentAppStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay");
        if(currentAppStore.equals("googlePlay")) {
            boolean isRemoveAdsEnabled = AppPrefs.isAdsFree(this);
            if (!isRemoveAdsEnabled) {
                adView.setVisibility(View.VISIBLE);
                // AdManager is initialised before its shared request is used to load the banner.
                AdManager.init(this);
                adView.loadAd(AdManager.adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        else if(currentAppStore.equals("amazonAppStore")){
            adView.setVisibility(View.GONE);
        }

        parentView = findViewById(R.id.parent_view);
        avatarViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        usernameInput = findViewById(R.id.username);

        avatarUrlInput= findViewById(R.id.avatar_url);
        creatingOrEditingText = findViewById(R.id.creating_or_editing_account);
        createAccountButton = findViewById(R.id.action_account_create);
        moreIconView = findViewById(R.id.profile_me_icon_more);
        profileIconView = findViewById(R.id.profile_me_icon);
        profileIconButton = findViewById(R.id.profile_me_icon_btn);

        maxUsersError = findViewById(R.id.max_no_of_users_error);
        maxUsersError.setVisibility(View.GONE);

        //current avatar container
        currentAvatarContainer = findViewById(R.id.current_avatar_container);
        currentAvatarContainer.setVisibility(View.GONE);

        loginContainer = findViewById(R.id.action_account_login_container);

        avatarItems = new ArrayList<>();

        // The flags and the selected URL are reset on every resume, so state from an earlier visit
        // does not carry over.
        avatarUrlValid = true;
        hasAvatarChoices = true;
        usernameValid = true;
        selectedAvatarUrl = "";

        avatarUrlError = findViewById(R.id.avatar_url_error);

        //init avatars recyclerview
        avatarCount = Integer.valueOf(getString(R.string.avatar_count));
        if(AccountDialogs.isSmallScreen(getApplicationContext())) avatarCount--;
        pageRecyclerView = findViewById(R.id.page_recyclerview);
        avatarAdapter = new AvatarListAdapter(getApplicationContext());
        gridLayoutManager = new GridLayoutManager(this, avatarCount);
        pageRecyclerView.setLayoutManager(gridLayoutManager);
        pageRecyclerView.setAdapter(avatarAdapter);
        avatarAdapter.selectListener = new AvatarPickedListener(this);

        String[] titles = getApplicationContext().getResources().getStringArray(R.array.avatar_texts);
        TypedArray icons = getApplicationContext().getResources().obtainTypedArray(R.array.avatar_icons);

        // Entry i is read from both resource arrays, so each array needs at least avatarCount
        // entries.
        for (int i = 0; i < avatarCount; ++i) {
            DrawableItem item = new DrawableItem();
            item.titleText = titles[i];
            item.normalIcon = icons.getDrawable(i);
            avatarItems.add(item);
        }
        // The adapter is given the filled list and then told to redraw it.
        avatarAdapter.avatars = avatarItems;
        avatarAdapter.notifyDataSetChanged();


        //username
        accountViewModel.loggedInUser.observe(this, new NameValidationObserver(this));
        NameTextWatcher nameTextWatcher = new NameTextWatcher(this);
        usernameInput.addTextChangedListener(nameTextWatcher);


        //avatar
        AppPrefs.putString(getApplicationContext(), "profileAvatarURL", "");
        accountViewModel.urlValid.observe(this, new AvatarUrlValidObserver(this));
        AvatarUrlTextWatcher avatarUrlTextWatcher = new AvatarUrlTextWatcher(this);
        avatarUrlInput.addTextChangedListener(avatarUrlTextWatcher);
        avatarUrlInput.setOnEditorActionListener(new EditorActionListener(this));
        profileIconButton.setOnClickListener(new SubmitClickListener(this));
        moreIconView.setOnClickListener(new MoreAvatarsClickListener(this));
        loginContainer.setOnClickListener(new OpenLoginClickListener(this));


        //create on click
        Class clazz = AccountDialogs.getRedirectClass(this);
        createAccountButton.setOnClickListener(new SaveAccountClickListener(this, clazz));

        //observe current account
        avatarViewModel.getUser(1).observe(this, new SelectedAccountObserver(this));


        // The count is reset before the users observer is attached, so the 50-account limit in
        // updateCreateButton uses only what that observer reports.
        accountCount = 0;
        avatarViewModel.getUsers().observe(this, new AccountListObserver(this));


    }

    /**
     * Returns false when nobody is logged in. Otherwise it compares case-sensitively with the
     * session's username, so currentSession must be set whenever isLoggedIn is true.
     */
    public final boolean isCurrentUsername(String name) {

        if(!accountViewModel.isLoggedIn(this)) return false;
        return (currentSession.username.equals(name));

    }

    public void setAvatar(String newAvatarURL, DrawableItem item) {
        // The button state is refreshed before either branch, so the account limit is checked on
        // every avatar change.
        updateCreateButton();

        // A non-null item means a preset from the grid was picked. Its title text, not a URL, is
        // stored as the avatar value, and the URL field is emptied.
        if(item != null) {
            //set selected avatar icon

            selectedAvatarDrawable = item.normalIcon;
            profileIconView.setImageDrawable(selectedAvatarDrawable);

            //clear avatarUrlInput url input
            saveAvatarUrl(item.titleText);
            avatarUrlInput.setText("");
            avatarUrlInput.setHint(getString(R.string.action_account_avatar_is_set));
            avatarUrlInput.clearFocus();
            //update input border color
            avatarUrlInput.setBackground(getResources().getDrawable(R.drawable.border_radius_5_bordered_feedback));
        }
        else {

            //handle the typed url after a delay
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new LoadAvatarRunnable(this, newAvatarURL), 1600);
        }

        //update avatar container if needed
        if(currentAvatarContainer.getVisibility() == View.GONE) {
            currentAvatarContainer.setVisibility(View.VISIBLE);
            currentAvatarContainer.animate().scaleX(1);
        }


    }

    /**
     * Marks both inputs as not yet valid and hides the URL error, then stores the trimmed value.
     * For example, "  cat " is saved as "cat".
     */
    public final void saveAvatarUrl(String avatarURL) {

        this.avatarUrlValid = false;
        this.usernameValid = false;
        this.avatarUrlError.setVisibility(View.GONE);

        //temp save of the avatar url
        AppPrefs.putString(getApplicationContext(), "profileAvatarURL", avatarURL.trim());
    }

    /**
     * A static entry point that does the same as calling updateCreateButton on the activity.
     */
    public static void updateCreateButtonFor(AccountCreateActivity activity) {
        activity.updateCreateButton();
    }

    // called after the name or the avatar URL was checked
    public static void refreshCreateButton(AccountCreateActivity activity) {
        activity.updateCreateButton();
    }

    /**
     * Does nothing while logged in. Otherwise more than 50 accounts shows the limit error and
     * disables the button: 51 blocks creation, while 50 still allows it.
     */
    public final void updateCreateButton() {
        if(accountViewModel.isLoggedIn(this)) return;

        //update create button
        if(accountCount > 50){
            maxUsersError.setVisibility(View.VISIBLE);
            createAccountButton.setEnabled(false);
        }
        else{
            maxUsersError.setVisibility(View.GONE);
            createAccountButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.header_menu_common, menu);

        //hide account item
        MenuItem menuItem = menu.findItem(R.id.header_menu_account);
        menuItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The shared menu handler gets the first chance, and the framework default runs only when
        // it returns false.
        boolean res = AppUtils.handleMenuItem(this, item);
        if(!res) res = super.onOptionsItemSelected(item);
        return res;
    }
}
