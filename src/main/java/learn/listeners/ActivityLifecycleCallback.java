/*
 * Subclass of c_2 that sends three of its callbacks, c, e and a, to LearnActivity.continueAfterAd
 * for the held activity. The other four overrides have empty bodies.
 */
package learn.listeners;

import b.c.b.a.a.c_2;
import b.c.b.a.a.k;

import com.jalsanix.piano_tiles_and_learn.ui.learn.LearnActivity;

public class ActivityLifecycleCallback extends c_2 {
    private final LearnActivity activity;

    public ActivityLifecycleCallback(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {

    }

    @Override
    public void c(k error) {
        LearnActivity.continueAfterAd(activity);
    }

    @Override
    public void e() {
        LearnActivity.continueAfterAd(activity);
    }

    /**
     * Unlike c and e, this callback also calls the activity's navigator.showAd, after
     * continueAfterAd returns.
     */
    @Override
    public void a() {
        LearnActivity.continueAfterAd(activity);
        activity.navigator.showAd(activity);
    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public void l() {

    }
}
