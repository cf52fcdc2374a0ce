package app.dialogs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the mobile ads are initialized: from then on ads can be requested.
 */
public class AdRequestListener implements OnInitializationCompleteListener {
    public final AdManager adManager;

    /**
     * May be null: AdManager.init passes null, and it is never read here.
     */
    public AdRequestListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdManager.initialized = true;
        // Builds a default request only when none exists, so one made from the consent answer is
        // kept.
        if (AdManager.adRequest == null) {
            AdManager.adRequest = new AdRequest.Builder().build();
        }
    }
}
