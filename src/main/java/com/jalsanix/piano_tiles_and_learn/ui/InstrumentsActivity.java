/*
 * Lists the rows of the Room table instrument in a RecyclerView. A LiveData built on Room's
 * invalidation tracker makes any write to that table reload the list through
 * InstrumentsDbObserver, and selections go through InstrumentsItemListener. The coin exchange
 * dialog reads the balance from the grades_overall preference. If the balance covers
 * instrumentCoinCost, unlockWithCoins marks the instrument unlocked on the database executor,
 * stores the reduced balance through coinsViewModel and observes grades again. onCreate must run
 * first, because it creates userViewModel, coinsViewModel, gradeManager and userId, which those
 * methods read.
 */
package com.jalsanix.piano_tiles_and_learn.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;
import app.prefs.AppPrefs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.account.ui2.AccountViewModel;
import app.data.dao.InstrumentDaoImpl;
import app.data.dao.InstrumentLoader;
import app.dialogs.AppDialogs;
import app.dialogs.SnackbarHelper;
import app.helper.DialogHelper;
import app.instrument.ui.InstrumentAdapter;
import app.loader.GradeManager;
import app.piano.repository.PianoRepository;
import app.storage.entity.SessionRecord;
import app.ui.listeners.InstrumentsCancelClickListener;
import app.ui.listeners.InstrumentsDbObserver;
import app.ui.listeners.InstrumentsItemListener;
import app.util.AppUtils;
import app.viewmodel2.UserViewModel;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;

import java.util.Date;
import java.util.List;

/**
 * The instruments: the unlocked ones can be chosen (pref currInstr, then back to the page that opened this one),
 * a locked one with an odd id is unlocked by a rewarded video, one with an even id with coins. Unlocks last 7 days.
 */
public class InstrumentsActivity extends AppCompatActivity {

    /**
     * Price of one unlock in coins; the dialog compares the balance with it and computes the
     * shortfall text from it.
     */
    public static final int instrumentCoinCost = 100;

    public MaterialToolbar toolbar;
    public View parentView;
    public RecyclerView recyclerView;
    public InstrumentAdapter instrumentAdapter;

    public int playingNowSongId;
    /**
     * Both values are read from the launching Intent in onCreate.
     */
    public String pageBackToFromIntent;

    public UserViewModel userViewModel;
    /**
     * A second view model with the same simple name from another package; here it is used to write
     * the coin balance.
     */
    public app.user.viewmodel.UserViewModel coinsViewModel;
    public GradeManager gradeManager;
    public AppDialogs billingManager;
    /**
     * The logged-in user's id, fetched once in onCreate.
     */
    public int userId;

    /**
     * Counts whole days by integer division of the millisecond gap by 86,400,000. For example, 36
     * hours gives 1 and 48 hours gives 2. Because division truncates toward zero, a date 12 hours
     * in the future gives 0 and one 30 hours ahead gives -1.
     */
    public static long daysSince(InstrumentsActivity activity, Date date) {
        return (System.currentTimeMillis() - date.getTime()) / (24L * 60 * 60 * 1000);
    }

    /**
     * Builds a new dialog on each call, shows the instrument name, the current balance and the
     * cost, and wires the unlock button based on whether the balance is enough.
     */
    public static void showCoinsExchangeDialog(InstrumentsActivity activity, SessionRecord instrument) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        dialog.setContentView(R.layout.dialog_coins_for_song);
        ((TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, true, R.id.dialog_title))
                .setText(activity.getString(R.string.text_exchange_coins));
        AppUtils.resizeToScreen(activity, dialog.findViewById(R.id.parent_view_dialog));
        dialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new InstrumentsCancelClickListener(activity, dialog));
        // the user's coins are the second field of the overall grades
        String[] gradesOverall = AppPrefs.getString(activity.getApplicationContext(), "grades_overall", "0|0|0|0|").split("[|]");
        // split drops trailing empty strings, so the default "0|0|0|0|" gives four fields and a
        // balance of 0.
        final int coins = Integer.valueOf(gradesOverall[1]);
        ((TextView) dialog.findViewById(R.id.song_exchange_title)).setText(instrument.mode);
        ((TextView) dialog.findViewById(R.id.coins_total)).setText(String.valueOf(coins));
        ((TextView) dialog.findViewById(R.id.coins_cost)).setText(String.valueOf(instrumentCoinCost));
        TextView unlockButton = dialog.findViewById(R.id.btn_unlock_song);
        // The comparison is inclusive, so exactly 100 coins is enough and leaves a balance of 0
        // after unlocking.
        if (coins >= instrumentCoinCost) {
            unlockButton.setOnClickListener(view -> {
                dialog.dismiss();
                // The dialog is dismissed first; the unlock then uses the balance read when the
                // dialog opened, not a fresh read.
                activity.unlockWithCoins(instrument, coins);
            });
        } else {
            // With too few coins the button only closes the dialog, loses its icons, turns dark
            // red and shows the shortfall; for example, a balance of 30 shows "70 " followed by
            // the coins_more_needed text.
            unlockButton.setOnClickListener(new InstrumentsCancelClickListener(activity, dialog));
            unlockButton.setCompoundDrawables(null, null, null, null);
            unlockButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorRedDarker)));
            unlockButton.setText((instrumentCoinCost - coins) + " " + activity.getString(R.string.coins_more_needed));
        }
        dialog.show();
    }

    /**
     * The unlock flag 1 and the timestamp are written on ProjectDatabase's write executor, off the
     * calling thread. The coin update, the grade observer and the snackbar run at once on the
     * caller's thread, so the snackbar can appear before the row is written. The list from
     * loadInstruments refreshes once that write lands.
     */
    public final void unlockWithCoins(SessionRecord instrument, int coins) {
        final int instrumentId = instrument.sessionId;
        // The unlock time is taken here, on the calling thread, and captured by the background
        // write.
        final Date unlockedAt = new Date();
        final PianoRepository repository = userViewModel.database;
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.updateUnlocked(instrumentId, 1, unlockedAt));
        // The new balance is the dialog's balance minus the cost; for example, 250 passes 150.
        coinsViewModel.updateScoreByLevel(userId, coins - instrumentCoinCost);
        // Registers the grades observer again for this user, with the same arguments as in
        // onCreate, after the coin change.
        gradeManager.observeGrades(this, this, this, userId);
        SnackbarHelper.showSnackbar(this, parentView, getString(R.string.instrument_unlocked, instrument.mode), getString(R.string.action_ok), -1);
    }

    /**
     * Builds a LiveData by hand from a query with no arguments, sorted by column o. The
     * invalidation tracker re-runs InstrumentLoader whenever the instrument table changes, and the
     * false argument means the query runs outside a transaction. The cast requires the DAO held in
     * tempoDao to be an InstrumentDaoImpl; any other type throws a ClassCastException.
     */
    public final LiveData<List<SessionRecord>> loadInstruments() {
        InstrumentDaoImpl instrumentDao = (InstrumentDaoImpl) userViewModel.database.tempoDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM instrument ORDER BY o ASC", 0);
        return instrumentDao.database.getInvalidationTracker().createLiveData(new String[]{"instrument"}, false,
                new InstrumentLoader(instrumentDao, query));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruments);

        // Defaults to 0 when the extra is missing.
        playingNowSongId = getIntent().getIntExtra("playingNowSongId", 0);
        pageBackToFromIntent = getIntent().getStringExtra("pageBackToFromIntent");
        // A missing extra and an empty one both fall back to pianoPage.
        if (pageBackToFromIntent == null || pageBackToFromIntent.equals("")) {
            pageBackToFromIntent = "pianoPage";
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.page_title_instrument));
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_baseline_more_vert_40));
        toolbar.setNavigationIcon(R.drawable.ic_round_arrow_back_24);
        setSupportActionBar(toolbar);
        // The toolbar arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        parentView = findViewById(R.id.parent_view);

        // Both view models are scoped to this activity; each class gets its own instance, which is
        // kept across configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        userViewModel = provider.get(UserViewModel.class);
        coinsViewModel = provider.get(app.user.viewmodel.UserViewModel.class);
        gradeManager = new GradeManager();
        billingManager = new AppDialogs();
        // The user id must be fetched before observeGrades, which receives it.
        userId = AccountViewModel.getLoggedInUserId(this);
        gradeManager.observeGrades(this, this, this, userId);

        instrumentAdapter = new InstrumentAdapter(this);
        // The selection listener is set before the adapter is attached to the list.
        instrumentAdapter.selectListener = new InstrumentsItemListener(this);
        recyclerView = findViewById(R.id.recycler_view_instruments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(instrumentAdapter);

        // This activity is the lifecycle owner, so list updates arrive only while it is at least
        // started, and observation ends when it is destroyed.
        loadInstruments().observe(this, new InstrumentsDbObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen options are applied again on every resume, not only at creation.
        AppPrefs.applyScreenOptions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.header_menu_common, menu);
        // Unlike the home screen, the home entry stays in the menu; only the account entry is
        // hidden.
        menu.findItem(R.id.header_menu_account).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The framework default runs only when AppUtils reports the item as unhandled.
        if (!AppUtils.handleMenuItem(this, item)) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
