package app.ui.listeners;

import a.z.a_2;

import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsanix.piano_tiles_and_learn.ui.FAQsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

/**
 * A {@link WebViewClient} that intercepts requests from WebView to provide assets within the
 * application's assets directory.
 */
public class AssetWebViewClient extends WebViewClient {
    public final a_2 assetLoader;
    public final FAQsActivity activity;

    /**
     * Creates a new instance with the provided {@link a_2} instance.
     */
    public AssetWebViewClient(FAQsActivity activity, a_2 assetLoader) {
        this.activity = activity;
        this.assetLoader = assetLoader;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        Iterator<a_2.c_2> iterator = assetLoader.a.iterator();
        while (iterator.hasNext()) {
            a_2.c_2 matcher = iterator.next();
            a_2.b_2 handler;
            if (url.getScheme().equals("http") && !matcher.a
                    || !url.getScheme().equals("http") && !url.getScheme().equals("https")
                    || !url.getAuthority().equals(matcher.b) || !url.getPath().startsWith(matcher.c)) {
                handler = null;
            } else {
                handler = matcher.d;
            }
            if (handler == null) {
                continue;
            }
            String suffixPath = url.getPath().replaceFirst(matcher.c, "");
            a_2.a_3 assetsHandler = (a_2.a_3) handler;
            try {
                a.z.b.a_2 assetHelper = assetsHandler.a;
                // asset paths are relative, so a leading slash is stripped
                String assetPath = suffixPath.length() > 1 && suffixPath.charAt(0) == '/'
                        ? suffixPath.substring(1) : suffixPath;
                InputStream stream = assetHelper.a.getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
                InputStream input = assetPath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                String mimeType = URLConnection.guessContentTypeFromName(suffixPath);
                return new WebResourceResponse(mimeType == null ? "text/plain" : mimeType, null, input);
            } catch (IOException e) {
                Log.e("WebViewAssetLoader", "Error opening asset path: " + suffixPath, e);
                return new WebResourceResponse(null, null, null);
            }
        }
        return null;
    }
}
