/*
 * Probes a URL on whatever thread runs it and stores the result in the static AppUtils.isLoading
 * flag. The flag is true only for a 200 answer whose content type starts with image/. It is false
 * for any other code, a missing type, or an I/O or runtime error.
 */
package app.dialogs;

import app.util.AppUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background that an image address can be loaded: AppUtils.isLoading is set when the server
 * answers it with an image.
 */
public class TaskRunnable implements Runnable {

    /**
     * Static, so it is shared by every probe; it bounds both connecting and reading, in
     * milliseconds.
     */
    public static int timeoutMillis = 5000;

    public final String url;

    public TaskRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            String type = connection.getContentType();
            AppUtils.isLoading = code == HttpURLConnection.HTTP_OK && type != null && type.startsWith("image/");
        } catch (IOException | RuntimeException e) {
            AppUtils.isLoading = false;
            SnackbarHelper.logInfo("TaskRunnable - " + url + " not loaded: " + e.getMessage());
        } finally {
            // The connection is still null when building the URL or opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
