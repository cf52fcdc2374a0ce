/*
 * Extends c_2 and overrides its methods for the recorded-music screen. a(), e() and c(k) each call
 * the activity's onAdFinished, a() then also reloads through the activity's adManager, and g(),
 * l(), f() and d() have empty bodies.
 */
package app.midi.ui.listeners;

import b.c.b.a.a.c_2;
import b.c.b.a.a.k;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;

public class RecordedMusicAdCallback extends c_2
{
    public final ViewMyRecordedMidiMusicActivity activity;

    public RecordedMusicAdCallback(ViewMyRecordedMidiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a()
    {
        ViewMyRecordedMidiMusicActivity.onAdFinished(activity);
        // Only a() reloads. e() and c(k) end the same way without calling reloadAd.
        activity.adManager.reloadAd(activity);
    }

    @Override
    public void e() {
        ViewMyRecordedMidiMusicActivity.onAdFinished(activity);
    }

    @Override
    public void c(k adError) {
        ViewMyRecordedMidiMusicActivity.onAdFinished(activity);
    }

    @Override
    public void g() {
    }

    @Override
    public void l() {
    }

    @Override
    public void f() {
    }

    @Override
    public void d() {
    }
}
