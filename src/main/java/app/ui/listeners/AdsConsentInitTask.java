package app.ui.listeners;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import app.dialogs.AdManager;
import app.dialogs.AdRequestListener;
import app.dialogs.ConsentUpdateListener;
import b.c.b.a.f.b_2;
import b.c.b.a.i.a.ci2;
import b.c.b.a.i.a.fj2;
import b.c.b.a.i.a.jl2;
import b.c.b.a.i.a.ok2;
import b.c.b.a.i.a.pa;
import b.c.b.a.i.a.pk2;
import b.c.b.a.i.a.qk2;
import b.c.b.a.i.a.ua;
import b.c.b.a.i.a.ym;

import com.google.ads.consent.ConsentInformation;
import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;

import java.util.Arrays;

/**
 * Initializes mobile ads and requests the user's ad consent information.
 */

public class AdsConsentInitTask implements Runnable {
    public final HomeActivity activity;

    public AdsConsentInitTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeActivity activity = this.activity;
        Context context = activity;
        AdManager adManager = activity.adManager;
        if (!a.v.t.l0(activity)
                && a.v.t.d0(activity.getApplicationContext(), "currentAppStore", "googlePlay").equals("googlePlay")) {
            AdRequestListener initListener = new AdRequestListener(adManager);
            ok2 manager = ok2.d();
            synchronized (manager.a_5) {
                if (!manager.c) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        if (pa.b == null) {
                            pa.b = new pa();
                        }
                        pa.b.b(activity, null);
                        manager.c(activity);
                        manager.c = true;
                        manager.b_4.W1(manager.new a_2(initListener, null));
                        manager.b_4.h2(new ua());
                        manager.b_4.M0();
                        fj2 service = manager.b_4;
                        Runnable runnable = () -> manager.a(context);
                        service.C7(null, new b_2<>(runnable));
                        if (manager.e.a != -1 || manager.e.b != -1) {
                            b.c.b.a.a.o configuration = manager.e;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                manager.b_4.l7(new jl2(configuration));
                            } catch (RemoteException e) {
                                a.v.t.E3("Unable to set request configuration parcel.", e);
                            }
                        }
                        b.c.b.a.i.a.s.a(activity);
                        b.c.b.a.i.a.i<Boolean> flag = b.c.b.a.i.a.s.v2;
                        if (!ci2.j.f.a(flag).booleanValue() && !manager.b().endsWith("0")) {
                            a.v.t.b4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            manager.f = new pk2(manager);
                            ym.b_4.post(new qk2(manager, initListener));
                        }
                    } catch (RemoteException e) {
                        a.v.t.I3("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }
            ConsentInformation information = ConsentInformation.getInstance(activity.getApplicationContext());
            ConsentInformation testInformation = ConsentInformation.getInstance(activity.getApplicationContext());
            String testDevice = activity.getString(R.string.google_consent_form_test_ads_new);
            testInformation.testDevices.add(testDevice);
            String[] publisherIds = {activity.getString(R.string.app_publisher_id)};
            ConsentUpdateListener consentListener = new ConsentUpdateListener(adManager, activity);
            String message;
            if (information.isTestDevice()) {
                message = "This request is sent from a test device.";
            } else {
                String deviceId = information.getHashedDeviceId();
                message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                        + "\") to get test ads on this device.";
            }
            Log.i("ConsentInformation", message);
            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                    information, Arrays.asList(publisherIds), consentListener).execute(new Void[0]);
        }
    }
}
