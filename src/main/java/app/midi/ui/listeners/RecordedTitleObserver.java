package app.midi.ui.listeners;

import a.o.q;
import a.v.t;
import app.account.User;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedTitleObserver implements q {
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedTitleObserver(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        User user = (User) o;
        t.h = user;
        String title = user.name;
        if (!title.isEmpty()) {
            activity.titleView.setText(activity.recordingLabel + " " + activity.authorLabel + " " + title);
        }
    }
}
