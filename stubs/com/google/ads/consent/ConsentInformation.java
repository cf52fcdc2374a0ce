package com.google.ads.consent;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Google ads consent library's ConsentInformation (not served by the registries): one instance
 * per application, its test-device list, and the device's hashed id. The update task asks nothing (no network).
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    /** Hashed ids of the devices that count as test devices. */
    public final List<String> testDevices = new ArrayList<>();
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public boolean isTestDevice() {
        return testDevices.contains(getHashedDeviceId());
    }

    /** The upper-case MD5 hex of the device's ANDROID_ID ("emulator" where there is none). */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "emulator";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The consent information request to the ads server. This stand-in reaches no server: {@link #execute} asks
     * nothing and calls the listener back with nothing.
     */
    public static class ConsentInfoUpdateTask {

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
        }

        /**
         * This does nothing in this stub, so the listener is never called. The consent library
         * requests the status and calls it back.
         */
        public void execute(Void... params) {
        }
    }
}
