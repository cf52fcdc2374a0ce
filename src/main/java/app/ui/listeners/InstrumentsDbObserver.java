/*
 * Receives the instrument list from the database, relocks each instrument last played more than
 * seven days ago, and hands the list to the instrument adapter for redraw.
 */
package app.ui.listeners;

import app.piano.repository.PianoRepository;
import app.storage.entity.SessionRecord;

import app.helper.DialogHelper;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

import java.util.List;

import androidx.lifecycle.Observer;

public class InstrumentsDbObserver implements Observer {


    public final InstrumentsActivity activity;

    @Override
    public void onChanged(Object o) {
        List<SessionRecord> instruments = ((List<SessionRecord>) o);

        try {
            for (SessionRecord instrument : instruments) {
                if (instrument.playedAt != null && instrument.playedAt.getTime() > 0) {
                    // Strictly more than 7: eight days since playedAt relocks, exactly seven does
                    // not; records with no playedAt or a time of 0 were skipped above.
                    if (InstrumentsActivity.daysSince(activity, instrument.playedAt) > 7) {
                        final int instrumentId = instrument.sessionId;
                        final PianoRepository repository = activity.userViewModel.database;
                        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.updateUnlocked(instrumentId, 0, null));
                        // The relock write is asynchronous, so totalScore is also cleared on the
                        // in-memory record so that the adapter shows the reset at once.
                        instrument.totalScore = 0;
                    }
                }
            }
            activity.instrumentAdapter.instruments = instruments;
            activity.instrumentAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException is logged with this prefix; if it is thrown in the
            // loop, the adapter keeps its previous list.
            DialogHelper.logError(e, DialogHelper.newBuilder("initInstrumentsFromDb - "));
        }
    }

    public InstrumentsDbObserver(InstrumentsActivity activity) {
        this.activity = activity;
    }
}
