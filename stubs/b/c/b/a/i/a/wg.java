package b.c.b.a.i.a;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Stand-in for the shrunk implementation class of Google Play services ads' RewardItem (not served by the
 * registries): the type the app's shrunk listeners take; no reward is ever given, so none is ever made.
 */
public class wg implements RewardItem {
}
