/* Stand-in for the Tencent TBS X5 SDK (no registry here serves it): the X5 web view, here on Android's own WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {

    final android.webkit.WebView view;

    public WebView(Context context) {
        super(context);
        view = new android.webkit.WebView(context);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The X5 core's extension: none, since the system core renders the page. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return new WebSettings(view.getSettings());
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void setWebViewClient(WebViewClient client) {
        // The given client is never used: pages load in place with no callbacks, whereas the X5
        // WebView calls the client set here.
        view.setWebViewClient(new android.webkit.WebViewClient());
    }

    public void setWebChromeClient(WebChromeClient client) {
        // The given client is never used, so none of its callbacks run; the X5 WebView calls the
        // client set here.
        view.setWebChromeClient(new android.webkit.WebChromeClient());
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (view != null) {
            view.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (view != null) {
            view.setHorizontalScrollBarEnabled(enabled);
        }
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(view.getHitTestResult());
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void reload() {
        view.reload();
    }

    public void destroy() {
        view.destroy();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public boolean canGoForward() {
        return view.canGoForward();
    }

    public void goForward() {
        view.goForward();
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public static class HitTestResult {

        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;

        private final android.webkit.WebView.HitTestResult result;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            this.result = result;
        }

        public int getType() {
            return result == null ? android.webkit.WebView.HitTestResult.UNKNOWN_TYPE : result.getType();
        }

        public String getExtra() {
            return result == null ? null : result.getExtra();
        }
    }
}
