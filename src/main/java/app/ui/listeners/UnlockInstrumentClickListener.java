/*
 * Unlocks an instrument and opens the rewards instrument screen. The dialog is closed, the track
 * index and the song and instrument ids are saved to preferences, and the instrument is marked
 * unlocked with the current time. The next activity then starts with the song id and return page
 * as extras.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialogs.ActivityNavigator;
import app.piano.repository.PianoRepository;
import app.prefs.AppPrefs;
import app.storage.entity.SessionRecord;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.AdmobRewardsInstrumentActivity;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

import java.util.Date;

public class UnlockInstrumentClickListener implements View.OnClickListener {

    public final InstrumentsActivity activity;
    public final Dialog dialog;
    public final SessionRecord instrument;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final int instrumentNumber = instrument.trackIndex;
        // "currInstr" stores trackIndex, while "unlockInstrumentRewardVideo" and the database
        // write use sessionId, so the two ids need not match.
        AppPrefs.putInt(activity.getApplicationContext(), "currInstr", instrumentNumber);
        Bundle bundle = new Bundle();
        bundle.putInt("playingNowSongId", activity.playingNowSongId);
        bundle.putString("pageBackToFromIntent", activity.pageBackToFromIntent);
        AppPrefs.putInt(activity.getApplicationContext(), "unlockSongRewardVideo", activity.playingNowSongId);
        AppPrefs.putInt(activity.getApplicationContext(), "unlockInstrumentRewardVideo", instrument.sessionId);

        final int instrumentId = instrument.sessionId;
        final Date unlockedAt = new Date();
        final PianoRepository repository = activity.userViewModel.database;
        // The write is queued on the database executor and not awaited, so the next activity can
        // start before the unlock is stored; InstrumentsDbObserver reverses it with
        // updateUnlocked(id, 0, null).
        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.updateUnlocked(instrumentId, 1, unlockedAt));

        ActivityNavigator.startActivity(activity, AdmobRewardsInstrumentActivity.class, bundle);
    }

    public UnlockInstrumentClickListener(InstrumentsActivity activity, Dialog dialog, SessionRecord instrument) {
        this.activity = activity;
        this.dialog = dialog;
        this.instrument = instrument;
    }
}
