/*
 * Shows the saved accounts in a vertical list, either for signing in or, when the launching intent
 * sets "pageLoginOrManage_Manage", for managing them. onCreate reads that mode once and sets up
 * the toolbar. onResume handles the footer ad, sends an already logged-in user to the profile
 * screen when not in manage mode, and binds the list, its observer and its click handlers.
 * Selecting an account goes to a redirect class from AccountDialogs, and deleting an account goes
 * to a separate handler. The static message helpers show text in the no-user label and hide it
 * again after five seconds.
 */
package com.jalsanix.piano_tiles_and_learn.account.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.prefs.AppPrefs;

import android.content.res.ColorStateList;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActivityNavigator;
import app.dialogs.AdManager;
import app.account.ui.AccountListAdapter;
import app.user.viewmodel.UserViewModel;
import app.util.AppUtils;
import app.account.dialog.AccountDialogs;
import app.account.ui.listener.AccountActionListener;
import app.account.ui.listener.AccountItemListener;
import app.account.ui.listener.AccountsLoadedObserver;
import app.account.ui.listener.HideAnimationRunnable;
import app.account.ui.listener.LoginBackClickListener;
import app.account.ui.listener.OpenCreateClickListener;
import app.account.ui2.AccountViewModel;
import app.viewmodel2.SongViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;

import java.util.ArrayList;

public class AccountLoginOrManageActivity extends AppCompatActivity {


    public View parentView;
    public MaterialToolbar toolbar;
    public ActionBar actionBar;
    public TextView pageTitle;
    public UserViewModel avatarViewModel;
    public AccountViewModel accountViewModel;
    public EditText usernameInput;
    public EditText avatarUrlInput;
    public ImageView profileIconView;
    public TextView loginOrManageButton;
    public TextView createAccountButton;
    public RecyclerView pageRecyclerView;
    public TextView noUserText;
    public LinearLayout createAccountContainer;
    /**
     * Both manage flags are set to the same intent value in onCreate.
     */
    public boolean manageMode;
    public boolean isManageMode;
    public AccountListAdapter accountAdapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login_or_manage);
        AppUtils.startPrefetch();

        // The mode defaults to false, which means sign-in, when the extra is absent.
        manageMode = getIntent().getBooleanExtra("pageLoginOrManage_Manage", false);
        isManageMode = manageMode;


        toolbar = findViewById(R.id.toolbar);
        pageTitle = findViewById(R.id.page_title);
        toolbar.setTitle("");

        // The same flag picks both this title and the main button's label in onResume.
        pageTitle.setText(getString(manageMode ? R.string.action_manage_accounts : R.string.action_sign_in));

        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                getApplicationContext(),
                R.drawable.ic_round_arrow_back_24));
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();


        AdView adView = findViewById(R.id.footer_adView);
        // As in the create screen, a missing store preference counts as "googlePlay", and unknown
        // stores leave the ad view as the layout defines it.
        String currentAppStore = AppPrefs.getString(getApplicationContext(), "currentAppStore", "googlePlay");
        if(currentAppStore.equals("googlePlay")) {
            boolean isRemoveAdsEnabled = AppPrefs.isAdsFree(this);
            if (!isRemoveAdsEnabled) {
                adView.setVisibility(View.VISIBLE);
                AdManager.init(this);
                adView.loadAd(AdManager.adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        else if(currentAppStore.equals("amazonAppStore")){
            adView.setVisibility(View.GONE);
        }

        //if already logged in, redirect to profile
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Only sign-in mode redirects a logged-in user. The profile screen is opened with an empty
        // bundle, and the rest of onResume still runs afterwards.
        if(!manageMode && accountViewModel.isLoggedIn(this)){
            ActivityNavigator.open(this, ProfileActivity.class, new Bundle());
        }

        parentView = findViewById(R.id.parent_view);
        avatarViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        SongViewModel songViewModel = new ViewModelProvider(this).get(SongViewModel.class);


        usernameInput = findViewById(R.id.username);
        avatarUrlInput= findViewById(R.id.avatar_url);
        profileIconView = findViewById(R.id.profile_me_icon);
        loginOrManageButton = findViewById(R.id.login_or_manage_account);
        loginOrManageButton.setText(getString(manageMode ? R.string.action_manage_accounts : R.string.action_sign_in));
        createAccountButton = findViewById(R.id.action_account_create);
        createAccountContainer = findViewById(R.id.action_account_create_container);
        noUserText = findViewById(R.id.action_account_no_user);
        // The no-user label stays hidden until showErrorMessage or showMessage fills it.
        noUserText.setVisibility(View.GONE);


        //init recyclerview
        new ArrayList<>();
        pageRecyclerView = findViewById(R.id.page_recyclerview);
        accountAdapter = new AccountListAdapter(getApplicationContext());
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        pageRecyclerView.setLayoutManager(layoutManager);
        pageRecyclerView.setAdapter(accountAdapter);

        //get saved accounts
        avatarViewModel.getUsers().observe(this, new AccountsLoadedObserver(this));



        //create account click
        createAccountButton.setOnClickListener(new OpenCreateClickListener(this));

        //item select
        Class clazz = AccountDialogs.getRedirectClass(this);
        AccountItemListener accountItemListener = new AccountItemListener(this, clazz);
        // Item selection and deletion use separate handler fields on the adapter.
        accountAdapter.applyHandler = accountItemListener;


        AccountActionListener accountActionListener = new AccountActionListener(this);
        accountAdapter.deleteHandler = accountActionListener;

    }

    /**
     * Reuses the no-user label as a message area in maroon. Each call posts its own hide runnable
     * 5000 ms later, so calls made close together each schedule their own hide.
     */
    public static void showErrorMessage(AccountLoginOrManageActivity page, String message) {

        page.noUserText.setText(message);
        page.noUserText.setVisibility(View.VISIBLE);
        page.noUserText.animate().scaleX(1);
        page.noUserText.setTextColor(ColorStateList.valueOf(page.getResources().getColor(R.color.colorMaroonDark)));

        Handler handler = new Handler(Looper.myLooper());
        HideAnimationRunnable hideAnimationRunnable = new HideAnimationRunnable(page);
        handler.postDelayed(hideAnimationRunnable, 5000);
    }

    /**
     * Plain messages share the error path, including the maroon colour and the five-second hide.
     */
    public static void showMessage(AccountLoginOrManageActivity page, String message) {
        showErrorMessage(page, message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.header_menu_common, menu);

        //hide account item
        MenuItem menuItem = menu.findItem(R.id.header_menu_account);
        // The account entry is hidden because this screen already handles accounts.
        menuItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The shared handler goes first, and the framework default is used only when it declines
        // the item.
        boolean res = AppUtils.handleMenuItem(this, item);
        if(!res) res = super.onOptionsItemSelected(item);
        return res;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
