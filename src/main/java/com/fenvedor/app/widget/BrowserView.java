/*
 * Creates a WebView with JavaScript and DOM storage turned on, with typed setters for its page and
 * chrome clients. onDestroy is meant to be the host screen's last call: it stops loading, detaches
 * the view from its parent and destroys it. The view must not be used after that.
 */
package com.fenvedor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser: a WebView with JavaScript on, its page and chrome clients, and the host
 * screen's lifecycle calls (onResume and onPause come with WebView).
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setBrowserViewClient(BrowserWebClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    public void onDestroy() {
        stopLoading();
        // The view is removed from its parent first so that destroy runs on a detached view. A
        // view with no parent goes straight to destroy.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    /**
     * Keeps the pages that the browser opens inside it.
     */
    public static class BrowserWebClient extends WebViewClient {
    }

    public static class BrowserChromeClient extends WebChromeClient {

        public BrowserChromeClient(BrowserView view) {
        }
    }
}
