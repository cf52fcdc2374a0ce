package app.dialogs;

import app.util.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background that the device is online: AppUtils.isReady is set when a web server answers.
 */
public class PrefetchRunnable implements Runnable {

    // the address asked; it answers 204 (no content) when the device is online
    public static String checkUrl = "https://clients3.google.com/generate_204";
    public static int timeoutMillis = 5000;

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            AppUtils.isReady = code > 0;
        } catch (IOException | RuntimeException e) {
            AppUtils.isReady = false;
            SnackbarHelper.logInfo("PrefetchRunnable - offline: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
