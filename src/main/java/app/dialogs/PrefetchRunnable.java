package app.dialogs;

import app.util.AppUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Checks in the background that the device is online: AppUtils.isReady is set when a network interface other than
 * the loopback one is up. It sends nothing.
 */
public class PrefetchRunnable implements Runnable {

    @Override
    public void run() {
        boolean online = false;
        try {
            // A null enumeration or any other failure is caught and counts as offline.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // One non-loopback interface that is up is enough. Up does not prove the internet
                // can be reached.
                online |= networkInterface.isUp() && !networkInterface.isLoopback();
            }
        } catch (SocketException | RuntimeException e) {
            SnackbarHelper.logInfo("PrefetchRunnable - offline: " + e.getMessage());
        }
        // Written even after a failure, so an earlier true is cleared.
        AppUtils.isReady = online;
    }
}
