package app.ui.listeners;

import androidx.webkit.WebViewAssetLoader;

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
    public final WebViewAssetLoader assetLoader;
    public final FAQsActivity activity;

    /**
     * Creates a new instance with the provided {@link a_2} instance.
     */
    public AssetWebViewClient(FAQsActivity activity, WebViewAssetLoader assetLoader) {
        this.activity = activity;
        this.assetLoader = assetLoader;
    }

    /**
     * Every WebView request is handed to the asset loader. When it returns null, WebView loads the
     * URL itself as usual, so only paths the loader is configured for are served from app assets.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        return assetLoader.shouldInterceptRequest(url);
    }
}
