/*
 * Callback tied to the assessment activity. Three of its overrides, e, a and c, call the
 * activity's static onAdFinished; a then also shows an interstitial through AdManager, after
 * onAdFinished has run. The remaining overrides have empty bodies.
 */
package app.midi.ui.listeners;

import app.dialogs.AdManager;

import b.c.b.a.a.c_2;
import b.c.b.a.a.k;

import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;

public class MusicAssessmentCallback extends c_2 {

    public final ViewMusicAssessmentActivity activity;

    public MusicAssessmentCallback(ViewMusicAssessmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {

    }

    @Override
    public void f() {

    }

    @Override
    public void e() {
        ViewMusicAssessmentActivity.onAdFinished(activity);
    }

    @Override
    public void a() {
        ViewMusicAssessmentActivity.onAdFinished(activity);
        AdManager.showInterstitial(activity);
    }

    @Override
    public void l() {

    }

    @Override
    public void c(k error) {
        ViewMusicAssessmentActivity.onAdFinished(activity);
    }

    @Override
    public void d() {

    }
}
