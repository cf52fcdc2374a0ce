package app.loader;

import a.o.k;
import a.o.q;
import a.v.t;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import app.core.piano.storage.entity.Song;
import app.support.text.format.TextUtil;

public class MostRecentSongObserver implements q {

    public final Activity activity;
    public final LiveData liveData;
    public final k lifecycleOwner;

    @Override
    public void a(Object o) {
        Song song = (Song) o;
        try {
            if (song != null) {
                int songId = song.id;
                t.N0(this.activity.getApplicationContext(), "mostRecSongIdLoc", songId);
            }
            this.liveData.j(this.lifecycleOwner);
        }
        catch (IndexOutOfBoundsException e) {
            TextUtil.reportError(e, TextUtil.builder("initInstrumentsFromDb - "));
        }
    }
    public MostRecentSongObserver(OngoingUpdateLoader ongoingUpdateLoader, Activity activity, LiveData liveData, k lifecycleOwner) {
        this.activity = activity;
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
    }
}
