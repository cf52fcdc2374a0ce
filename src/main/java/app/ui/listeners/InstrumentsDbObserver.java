package app.ui.listeners;

import app.piano.repository.PianoRepository;
import app.storage.entity.SessionRecord;

import b.a.b.a.a_2;

import com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase;
import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

import java.util.List;

import a.o.q;

public class InstrumentsDbObserver implements q {


    public final InstrumentsActivity activity;

    @Override
    public void a(Object o) {
        List<SessionRecord> instruments = ((List<SessionRecord>) o);

        try {
            for (SessionRecord instrument : instruments) {
                if (instrument.playedAt != null && instrument.playedAt.getTime() > 0) {
                    if (InstrumentsActivity.daysSince(activity, instrument.playedAt) > 7) {
                        final int instrumentId = instrument.sessionId;
                        final PianoRepository repository = activity.userViewModel.pianoRepository;
                        ProjectDatabase.databaseWriteExecutor.execute(() -> repository.updateUnlocked(instrumentId, 0, null));
                        instrument.totalScore = 0;
                    }
                }
            }
            activity.instrumentAdapter.instruments = instruments;
            activity.instrumentAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            a_2.A(e, a_2.s("initInstrumentsFromDb - "));
        }
    }

    public InstrumentsDbObserver(InstrumentsActivity activity) {
        this.activity = activity;
    }
}
